/*
 * Plain AbstractFacade for AbrirCajon entities, with no added queries.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.AbrirCajon;

public class AbrirCajonController extends AbstractFacade<AbrirCajon> {

    public AbrirCajonController() {super(AbrirCajon.class);}
    
}

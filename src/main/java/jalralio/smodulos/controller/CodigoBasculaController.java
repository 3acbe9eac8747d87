/*
 * Exposes the inherited AbstractFacade operations for CodigoBascula entities without adding any.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.CodigoBascula;

public class CodigoBasculaController extends AbstractFacade<CodigoBascula>{

    public CodigoBasculaController() {
        super(CodigoBascula.class);
    }
    
}

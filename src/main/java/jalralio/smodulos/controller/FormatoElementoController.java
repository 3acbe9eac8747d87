/*
 * Persistence facade for FormatoElemento with no members beyond the base class.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.FormatoElemento;

public class FormatoElementoController extends AbstractFacade<FormatoElemento> {

    public FormatoElementoController() {
        super(FormatoElemento.class);
    }

}

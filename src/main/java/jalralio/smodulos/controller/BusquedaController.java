/*
 * Binds the inherited AbstractFacade operations to the Busqueda entity, adding nothing.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.Busqueda;

public class BusquedaController extends AbstractFacade<Busqueda> {

    public BusquedaController() {
        super(Busqueda.class);
    }

}

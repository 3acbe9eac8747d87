/*
 * Binds AbstractFacade to ImportarArticulo; the constructor passes the entity class to the parent.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.ImportarArticulo;

public class ImportarArticuloController extends AbstractFacade<ImportarArticulo> {

    public ImportarArticuloController() {
        super(ImportarArticulo.class);
    }
}

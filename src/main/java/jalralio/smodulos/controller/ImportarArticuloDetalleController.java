/*
 * Binds AbstractFacade to ImportarArticuloDetalle, whose constructor only passes that entity class
 * to the parent.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.ImportarArticuloDetalle;

public class ImportarArticuloDetalleController extends AbstractFacade<ImportarArticuloDetalle> {

    public ImportarArticuloDetalleController() {
        super(ImportarArticuloDetalle.class);
    }
}

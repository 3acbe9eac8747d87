/*
 * Binds the generic AbstractFacade persistence operations to the Subversion entity and adds
 * nothing of its own.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.Subversion;

public class SubversionController extends AbstractFacade<Subversion> {

    public SubversionController() {
        super(Subversion.class);
    }
    
}

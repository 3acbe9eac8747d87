/*
 * Generic facade for Korsan entities, adding nothing to AbstractFacade's operations.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.Korsan;

public class KorsanController extends AbstractFacade<Korsan> {
    public KorsanController()
	{
		super(Korsan.class);
	}
}

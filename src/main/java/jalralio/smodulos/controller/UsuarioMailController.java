/*
 * Gives UsuarioMail entities the generic AbstractFacade operations, with no queries of its own.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.UsuarioMail;

public class UsuarioMailController extends AbstractFacade<UsuarioMail>
{
	
	public UsuarioMailController() {
		super(UsuarioMail.class);
	}

}

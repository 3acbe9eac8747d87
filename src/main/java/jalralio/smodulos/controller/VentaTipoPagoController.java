/*
 * Exposes the generic AbstractFacade operations for VentaTipoPago and adds nothing else.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.VentaTipoPago;

public class VentaTipoPagoController extends AbstractFacade<VentaTipoPago>
{

	public VentaTipoPagoController() {
		super(VentaTipoPago.class);
	}
	
}

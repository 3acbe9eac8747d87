/*
 * Exposes the generic persistence facade for TipoPago entities plus six named integer constants, 1
 * to 6, for callers to use instead of bare numbers.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.TipoPago;

public class TipoPagoController extends AbstractFacade<TipoPago> {

    public static final int EFECTIVO = 1;
    public static final int CHEQUE = 2;
    public static final int CREDITO = 3;
    public static final int TRANSFERENCIA = 4;
    public static final int VALES = 5;
    public static final int TARJETA = 6;

    public TipoPagoController() {
        super(TipoPago.class);
    }    
}

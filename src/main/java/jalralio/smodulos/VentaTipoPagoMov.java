/*
 * Read-only pair. Callers of getMovimiento must check for null, since a payment with no matching
 * movement still produces a row.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.VentaTipoPago;

/**
 * Pairs a sale payment with the cash movement it generated. movimiento is null when no movement
 * matches the payment.
 */
public class VentaTipoPagoMov {
    private VentaTipoPago ventaTipoPago;
    private Movimiento movimiento;

    public VentaTipoPagoMov(VentaTipoPago ventaTipoPago, Movimiento movimiento) {
        this.ventaTipoPago = ventaTipoPago;
        this.movimiento = movimiento;
    }

    public VentaTipoPago getVentaTipoPago() {
        return ventaTipoPago;
    }

    public Movimiento getMovimiento() {
        return movimiento;
    }
}

package jalralio.smodulos;

import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.NotaCreditoTipoPago;

/**
 * Pairs a credit note payment with the cash movement it generated. movimiento is null when no movement
 * matches the payment.
 */
public class NotaCreditoTipoPagoMov {
    /**
     * Callers of getMovimiento must handle null, since a payment with no matching movement still
     * produces a row.
     */
    private NotaCreditoTipoPago notaCreditoTipoPago;
    private Movimiento movimiento;

    public NotaCreditoTipoPagoMov(NotaCreditoTipoPago notaCreditoTipoPago, Movimiento movimiento) {
        this.notaCreditoTipoPago = notaCreditoTipoPago;
        this.movimiento = movimiento;
    }

    public NotaCreditoTipoPago getNotaCreditoTipoPago() {
        return notaCreditoTipoPago;
    }

    public Movimiento getMovimiento() {
        return movimiento;
    }
}

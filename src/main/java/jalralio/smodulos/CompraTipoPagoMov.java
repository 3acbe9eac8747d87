package jalralio.smodulos;

import jalralio.smodulos.jpa.CompraTipoPago;
import jalralio.smodulos.jpa.Movimiento;

/**
 * Pairs a purchase payment with the cash movement it generated. movimiento is null when no movement
 * matches the payment.
 */
public class CompraTipoPagoMov {
    /**
     * Callers of getMovimiento must handle null, since a payment with no matching movement still
     * produces a row.
     */
    private CompraTipoPago compraTipoPago;
    private Movimiento movimiento;

    public CompraTipoPagoMov(CompraTipoPago compraTipoPago, Movimiento movimiento) {
        this.compraTipoPago = compraTipoPago;
        this.movimiento = movimiento;
    }

    public CompraTipoPago getCompraTipoPago() {
        return compraTipoPago;
    }

    public Movimiento getMovimiento() {
        return movimiento;
    }
}

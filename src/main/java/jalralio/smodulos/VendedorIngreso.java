/*
 * Read-only pair set in the constructor. ingreso keeps the scale of whatever BigDecimal was passed
 * in.
 */
package jalralio.smodulos;

import java.math.BigDecimal;

import jalralio.smodulos.jpa.Vendedor;

/**
 * Pairs a vendor with the net income of its sales in a period.
 */
public class VendedorIngreso {
    private Vendedor vendedor;
    private BigDecimal ingreso;

    public VendedorIngreso(Vendedor vendedor, BigDecimal ingreso) {
        this.vendedor = vendedor;
        this.ingreso = ingreso;
    }

    public Vendedor getVendedor() {
        return vendedor;
    }

    public BigDecimal getIngreso() {
        return ingreso;
    }
}

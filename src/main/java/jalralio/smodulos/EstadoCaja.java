/*
 * Read-only snapshot of one register, with five per-payment-type amounts fixed at construction.
 * Nothing here adds them up or compares them with the Caja's own total, so a caller wanting the
 * grand total sums the five itself.
 */
package jalralio.smodulos;

import java.math.BigDecimal;

import jalralio.smodulos.jpa.Caja;

/**
 * State of one cash register: the net total of its movements per payment type. The amounts are
 * stored exactly as given.
 */
public class EstadoCaja {
    private Caja caja;
    private BigDecimal efectivo;
    private BigDecimal cheque;
    private BigDecimal transferencia;
    private BigDecimal vale;
    private BigDecimal tarjeta;

    /**
     * The five amounts are positional and share the BigDecimal type, so swapping two at a call
     * site compiles and silently mislabels them.
     */
    public EstadoCaja(Caja caja, BigDecimal efectivo, BigDecimal cheque, BigDecimal transferencia, BigDecimal vale, BigDecimal tarjeta) {
        this.caja = caja;
        this.efectivo = efectivo;
        this.cheque = cheque;
        this.transferencia = transferencia;
        this.vale = vale;
        this.tarjeta = tarjeta;
    }

    public Caja getCaja() {
        return caja;
    }

    public BigDecimal getEfectivo() {
        return efectivo;
    }

    public BigDecimal getCheque() {
        return cheque;
    }

    public BigDecimal getTransferencia() {
        return transferencia;
    }

    public BigDecimal getVale() {
        return vale;
    }

    public BigDecimal getTarjeta() {
        return tarjeta;
    }
}

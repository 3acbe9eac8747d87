/*
 * Flattens one customer credit and its sale into plain values for display. These values are the
 * amounts owed, the payments split into earlier ones and the last one, and the type and folio of
 * the sale's document. All of it is computed once in the constructor from the entity graph and the
 * two debt totals the caller passes in. The setters only overwrite single fields and recompute
 * nothing, so otrosCred keeps whatever the constructor derived unless it is set directly.
 */
package jalralio.smodulos;

import java.math.BigDecimal;
import java.util.Date;

import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.Factura;
import jalralio.smodulos.jpa.Facturacbb;
import jalralio.smodulos.jpa.Facturacfdi;
import jalralio.smodulos.jpa.Venta;

public class AbonoCredito {

    private Cliente cliente;
    private String documento;
    private String folio;
    private Date fechaVen;
    private Date fecha;
    /**
     * Money fields start at zero, so a credit with no payments yields 0 rather than null for
     * abonosAnt and ultimoAbo.
     */
    private BigDecimal saldoIni = BigDecimal.ZERO;
    private BigDecimal abonosAnt = BigDecimal.ZERO;
    private BigDecimal ultimoAbo = BigDecimal.ZERO;
    private BigDecimal saldoDoc = BigDecimal.ZERO;
    private BigDecimal otrosCred = BigDecimal.ZERO;
    private BigDecimal saldoFin = BigDecimal.ZERO;
    private Date fechaGen;
    /**
     * Stays null when the credit has no payments.
     */
    private Date fechaUltAbo;
    private long ventaId;

    /**
     * deuda is the open balance of this credit and deudaGlobal the customer's balance over all
     * documents. deudaGlobal must not be null because the constructor subtracts from it. cc must
     * have a sale, since its id, date and linked documents are read without checks.
     */
    public AbonoCredito(CreditoCliente cc, BigDecimal deuda, BigDecimal deudaGlobal, Date fechaGen) {
        Venta venta = cc.getVenta();
        ventaId = venta.getVenId();
        cliente = cc.getCliente();
        fecha = cc.getVenta().getFecha();
        fechaVen = cc.getFechaLimite();
        this.fechaGen = fechaGen;
        // After the initial total, otrosCred is derived as deudaGlobal minus deuda, e.g. 1000 -
        // 300 = 700 owed on other documents.
        saldoIni = cc.getTotal();
        //Saldo global de cliente
        saldoFin = deudaGlobal;
        //Saldo de este documento
        saldoDoc = deuda;
        //Otros creditos de cliente en otros documentos
        otrosCred = saldoFin.subtract(saldoDoc);
        // Payments are taken in list order: the last entry gives the latest payment and its date,
        // and all earlier ones are summed into abonosAnt. With payments 100, 50 and 30, abonosAnt
        // is 150 and ultimoAbo 30. With one payment abonosAnt stays 0, and with none both stay 0
        // and fechaUltAbo stays null.
        for (int i = 0; i < cc.getAbonoClienteList().size(); i++) {
            AbonoCliente ac = cc.getAbonoClienteList().get(i);
            if (i == cc.getAbonoClienteList().size() - 1) {
                ultimoAbo = ac.getTotal();
                fechaUltAbo = ac.getFecha();
            } else {
                abonosAnt = abonosAnt.add(ac.getTotal());
            }
        }
        // The first linked document found wins, in the order ticket, sale note, remission,
        // invoice, CBB invoice, CFDI invoice. Only the first element of an invoice list is used.
        // If nothing is linked, folio and documento remain null.
        if (venta.getTicket() != null) {
            folio = "" + venta.getTicket().getTicId();
            documento = "TICKET";
        } else if (venta.getNota() != null) {
            folio = "" + venta.getNota().getNotId();
            documento = "NOTA DE VENTA";
        } else if (venta.getRemision() != null) {
            folio = "" + venta.getRemision().getRemId();
            documento = "REMISIÓN";
        } else if (!venta.getFacturaList().isEmpty()) {
            folio = "" + venta.getFacturaList().get(0).getFolio();
            documento = "FACTURA";
        } else if (!venta.getFacturacbbList().isEmpty()) {
            // A non-empty series is joined with a dash, so series "A" and folio 15 give "A-15",
            // while an empty series gives just "15".
            folio = (venta.getFacturacbbList().get(0).getCodigo().getSerie().equals("") ? "" : venta.getFacturacbbList().get(0).getCodigo().getSerie() + "-") + venta.getFacturacbbList().get(0).getFolio();
            documento = "FACTURA CBB";
        } else if (!venta.getFacturacfdiList().isEmpty()) {
            // Same series-and-dash rule as the CBB branch, using the CFDI series.
            folio = (venta.getFacturacfdiList().get(0).getSerieCfdi().getSerie().equals("") ? "" : venta.getFacturacfdiList().get(0).getSerieCfdi().getSerie() + "-") + venta.getFacturacfdiList().get(0).getFolio();
            documento = "FACTURA CFDI";
        }
    }

    public Date getFechaUltAbo() {
        return fechaUltAbo;
    }

    public void setFechaUltAbo(Date fechaUltAbo) {
        this.fechaUltAbo = fechaUltAbo;
    }

    public Date getFechaGen() {
        return fechaGen;
    }

    public void setFechaGen(Date fechaGen) {
        this.fechaGen = fechaGen;
    }

    public BigDecimal getSaldoFin() {
        return saldoFin;
    }

    public void setSaldoFin(BigDecimal saldoFin) {
        this.saldoFin = saldoFin;
    }

    public BigDecimal getOtrosCred() {
        return otrosCred;
    }

    public void setOtrosCred(BigDecimal otrosCred) {
        this.otrosCred = otrosCred;
    }

    public BigDecimal getSaldoDoc() {
        return saldoDoc;
    }

    public void setSaldoDoc(BigDecimal saldoDoc) {
        this.saldoDoc = saldoDoc;
    }

    public BigDecimal getUltimoAbo() {
        return ultimoAbo;
    }

    public void setUltimoAbo(BigDecimal ultimoAbo) {
        this.ultimoAbo = ultimoAbo;
    }

    public BigDecimal getAbonosAnt() {
        return abonosAnt;
    }

    public void setAbonosAnt(BigDecimal abonosAnt) {
        this.abonosAnt = abonosAnt;
    }

    public BigDecimal getSaldoIni() {
        return saldoIni;
    }

    public void setSaldoIni(BigDecimal saldoIni) {
        this.saldoIni = saldoIni;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getFechaVen() {
        return fechaVen;
    }

    public void setFechaVen(Date fechaVen) {
        this.fechaVen = fechaVen;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public long getVentaId() {
        return ventaId;
    }

    public void setVentaId(long ventaId) {
        this.ventaId = ventaId;
    }

}

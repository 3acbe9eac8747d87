package jalralio.smodulos;

import java.math.BigDecimal;

import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.Venta;

/**< Clase auxiliar para obtener los datos de la deuda de un cliente
 */
public class CreditoDeuda {
    private CreditoCliente creditoCliente;/**< Credito a que pertence la deuda */
    private BigDecimal deuda;/**< Importe de la deuda */
    private long folio;/**< Folio impreso del documento */
    private String serie = "";/**< Serie del documento, legal o CBB */
    private String documento = "";/**< Documento: ticket, nota, remision, factura, CBB o CFDI */
    private long ventaId;/**< Id de la venta que pertence la deuda */

    /** Constructor de la clase auxiliar, obtiene el folio, la serie y el documento
     * de la venta del credito
     * @param creditoCliente Credito a que pertence la deuda */
    public CreditoDeuda(CreditoCliente creditoCliente, BigDecimal deuda) {
        this.creditoCliente = creditoCliente;
        this.deuda = deuda;

        Venta venta = creditoCliente.getVenta();
        // creditoCliente and its venta must be non-null, and the three invoice lists must be
        // non-null for the checks below to run.
        ventaId = venta.getVenId();
        // If the sale has none of these documents, folio stays 0, documento stays "" and serie
        // stays "".
        if ( venta.getTicket() != null){
            this.folio = venta.getTicket().getTicId();
            this.documento = "TIC";
        }else if ( venta.getNota() != null){
            this.folio = venta.getNota().getNotId();
            this.documento = "NOT";
        } else if ( venta.getRemision() != null){
            this.folio = venta.getRemision().getRemId();
            this.documento = "REM";
        } else if ( !venta.getFacturaList().isEmpty()){
            this.folio = venta.getFacturaList().get(0).getFolio();
            this.documento = "FAC";
        } else if ( !venta.getFacturacbbList().isEmpty()){
            // serie is filled only for CBB and CFDI, from the first element of each list; the
            // other types keep the empty serie.
            this.folio = venta.getFacturacbbList().get(0).getFolio();
            this.serie = venta.getFacturacbbList().get(0).getCodigo().getSerie();
            this.documento = "CBB";
        }else if ( !venta.getFacturacfdiList().isEmpty()){
            this.folio = venta.getFacturacfdiList().get(0).getFolio();
            this.serie = venta.getFacturacfdiList().get(0).getSerieCfdi().getSerie();
            this.documento = "CFDI";
        }
    }

    /**< Obtiene el valor de documento. */
    public String getDocumento() {
        return documento;
    }

    /**< Asigna el valor de documento. */
    public void setDocumento(String documento) {
        this.documento = documento;
    }

    /**< Obtiene el valor de serie. */
    public String getSerie() {
        return serie;
    }

    /**< Asigna el valor de serie. */
    public void setSerie(String serie) {
        this.serie = serie;
    }

    /**< Obtiene el valor de folio. */
    public long getFolio() {
        return folio;
    }

    /**< Asigna el valor de folio. */
    public void setFolio(long folio) {
        this.folio = folio;
    }

    /**< Obtiene el valor de deuda. */
    public BigDecimal getDeuda() {
        return deuda;
    }

    /**< Asigna el valor de deuda. */
    public void setDeuda(BigDecimal deuda) {
        this.deuda = deuda;
    }

    /**< Obtiene el valor de creditoCliente. */
    public CreditoCliente getCreditoCliente() {
        return creditoCliente;
    }

    /**< Asigna el valor de creditoCliente. */
    public void setCreditoCliente(CreditoCliente creditoCliente) {
        this.creditoCliente = creditoCliente;
    }

    /**< Obtiene el valor de ventaId. */
    public long getVentaId() {
        return ventaId;
    }

    /**< Asigna el valor de ventaId. */
    public void setVentaId(long ventaId) {
        this.ventaId = ventaId;
    }

}

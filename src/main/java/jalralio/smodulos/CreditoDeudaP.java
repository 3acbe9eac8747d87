package jalralio.smodulos;

import java.math.BigDecimal;

import jalralio.smodulos.jpa.CreditoProveedor;

/**< Clase auxiliar para obtener los datos de la deuda con un proveedor
 */
public class CreditoDeudaP {
    private CreditoProveedor creditoProveedor;/**< Credito a que pertence la deuda */
    private BigDecimal deuda;/**< Importe de la deuda */
    private String folio;/**< Folio impreso del documento */

    /** Constructor de la clase auxiliar, obtiene el folio de la compra del credito
     * @param creditoProveedor Credito a que pertence la deuda */
    public CreditoDeudaP(CreditoProveedor creditoProveedor, BigDecimal deuda) {
        // creditoProveedor and its compra must be non-null. folio is copied once here.
        this.creditoProveedor = creditoProveedor;
        this.deuda = deuda;
        folio = creditoProveedor.getCompra().getFolio();
    }

    /**< Obtiene el valor de folio. */
    public String getFolio() {
        return folio;
    }

    /**< Asigna el valor de folio. */
    public void setFolio(String folio) {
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

    /**< Obtiene el valor de creditoProveedor. */
    public CreditoProveedor getCreditoProveedor() {
        return creditoProveedor;
    }

    /**< Asigna el valor de creditoProveedor. */
    public void setCreditoProveedor(CreditoProveedor creditoProveedor) {
        // Does not refresh folio, which still holds the folio of the credit given to the
        // constructor.
        this.creditoProveedor = creditoProveedor;
    }
    
}

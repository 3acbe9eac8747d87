/*
 * Resolves a typed or scanned sale code into a VentaGeneral. The first three characters, compared
 * case-insensitively, choose one of six document types, and the remainder is parsed as the numeric
 * id passed to a shared VentaController. setEMF configures that single controller for every
 * implementer, and getTooltipText renders the prefix list as HTML for a Swing tooltip.
 */
package jalralio.smodulos.util;

import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.VentaGeneral;
import jalralio.smodulos.controller.VentaController;

public interface IBuscadorVentas {

    public static final String REMISION = "REM";
    public static final String NOTA_VENTA = "NOT";
    public static final String TICKET = "TIC";
    public static final String FACTURA = "FAC";
    public static final String FACTURACBB = "CBB";
    public static final String FACTURACFDI = "CFD";

    /**
     * Interface fields are implicitly static and final, so all implementers share this one
     * controller. Calling setEMF through any implementer affects all of them.
     */
    public static final VentaController ventaController = new VentaController();

    public default VentaGeneral getVenta(String codigo) {
        try {
            // "tic42" yields "TIC" and id 42. A code shorter than three characters throws here and
            // ends up returning null.
            String documento = codigo.substring(0, 3);
            System.out.println("Documento: " + documento);
            Long id;
            // The lookup always receives the uppercase constant, not the case the user typed.
            switch (documento.toUpperCase()) {
                case REMISION:
                    // parseUnsignedLong rejects a minus sign and an empty remainder, so "TIC"
                    // alone or "TIC-5" returns null through the catch. Values above Long.MAX_VALUE
                    // are accepted but wrap to a negative long.
                    id = Long.parseUnsignedLong(codigo.substring(3));
                    return ventaController.obtenerVentaDocumento(REMISION, id);
                case NOTA_VENTA:
                    id = Long.parseUnsignedLong(codigo.substring(3));
                    return ventaController.obtenerVentaDocumento(NOTA_VENTA, id);
                case TICKET:
                    id = Long.parseUnsignedLong(codigo.substring(3));
                    return ventaController.obtenerVentaDocumento(TICKET, id);
                case FACTURA:
                    id = Long.parseUnsignedLong(codigo.substring(3));
                    return ventaController.obtenerVentaDocumento(FACTURA, id);
                case FACTURACBB:
                    id = Long.parseUnsignedLong(codigo.substring(3));
                    return ventaController.obtenerVentaDocumento(FACTURACBB, id);
                case FACTURACFDI:
                    id = Long.parseUnsignedLong(codigo.substring(3));
                    return ventaController.obtenerVentaDocumento(FACTURACFDI, id);
                default:
                    return null;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    public default void setEMF(EntityManagerFactory emf) {
        ventaController.setEntityManagerFactory(emf);
    }

    /**
     * Swing renders a tooltip starting with "<html>" as HTML. Each prefix is shown bold on its own
     * line next to the document name.
     */
    public default String getTooltipText() {
        String tooptipText = "<html>"
                + "<b>" + TICKET + "</b>-Ticket<br>"
                + "<b>" + NOTA_VENTA + "</b>-Nota de Venta<br>"
                + "<b>" + REMISION + "</b>-Remisión<br>"
                + "<b>" + FACTURA + "</b>-Factura<br>"
                + "<b>" + FACTURACBB + "</b>-Factura CBB<br>"
                + "<b>" + FACTURACFDI + "</b>-Factura CFDI<br>"
                + "</html>";
        return tooptipText;
    }
}

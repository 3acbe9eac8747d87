/*
 * Holds the data read from one XML fiscal document as a bound bean: fiscal folio, issuer and
 * receiver tax id and business name, issue date, total, status text and a download link. Each
 * setter saves the old value, stores the new one, then fires a property change under the matching
 * name constant. Listeners registered through addPropertyChangeListener can keep a view in step
 * with every edit. The date is kept as text, as read.
 */
package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;

/**
 * Clase auxiliar para guardar la informacion de un nodo (Documento XML) 
 * 
 */
public class XMLInfo {
    
    /**
     * The status texts offered for setStatus, which still accepts any string.
     */
    public static String STATUS_CANCELADO = "Cancelado";
    public static String STATUS_VIGENTE = "Vigente";
    
    private String folioFiscal;
    /**
     * The event name for the fiscal folio is spelled "folioFIscal", which differs from the field
     * name. Listeners should compare against this constant, not the field name.
     */
    public static String FOLIO_FISCAL_PROP = "folioFIscal";
    
    private String RFCEmisor;
    public static String RFC_EMISOR_PROP = "RFCEmisor";
    
    private String razonSocialEmisor;
    public static String RAZON_SOCIAL_EMISOR_PROP = "razonSocialEmisor";
    
    private String razonSocialReceptor;
    public static String RAZON_SOCIAL_RECEPTOR_PROP = "razonSocialReceptor";
    
    private String RFCReceptor;
    public static String RFC_RECEPTOR_PROP = "RFCReceptor";
    
    private String fecha;
    /**
     * The issue date is reported under the name "fecha".
     */
    public static String FECHA_EMISION_PROP = "fecha";
    
    private BigDecimal total;
    public static String TOTAL_PROP = "total";
    
    private String status;
    public static String STATUS_PROP = "status";
    
    private String linkDescarga;
    public static String LINK_DESCARGA_PROP = "linkDescarga";
    
    /**
     * Events use this object as their source and reach only listeners added through
     * addPropertyChangeListener.
     */
    private PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
    
    
    public String getFolioFiscal() {
        return folioFiscal;
    }

    /**
     * No event fires when old and new are equal and non-null. Setting null over null still fires
     * one.
     */
    public void setFolioFiscal(String folioFiscal) {
        String oldfolioFiscal = this.folioFiscal;
        this.folioFiscal = folioFiscal;
        propertyChange.firePropertyChange(FOLIO_FISCAL_PROP, oldfolioFiscal, folioFiscal);
    }

    public String getRFCEmisor() {
        return RFCEmisor;
    }

    public void setRFCEmisor(String RFCEmisor) {
        String oldRFCEmisor = this.RFCEmisor;
        this.RFCEmisor = RFCEmisor;
        propertyChange.firePropertyChange(RFC_EMISOR_PROP, oldRFCEmisor, RFCEmisor);
    }

    public String getRazonSocialEmisor() {
        return razonSocialEmisor;
    }

    public void setRazonSocialEmisor(String razonSocialEmisor) {
        String oldRazonSocialEMisor = this.razonSocialEmisor;
        this.razonSocialEmisor = razonSocialEmisor;
        propertyChange.firePropertyChange(RAZON_SOCIAL_EMISOR_PROP, oldRazonSocialEMisor, razonSocialEmisor);
    }

    public String getRazonSocialReceptor() {
        return razonSocialReceptor;
    }

    public void setRazonSocialReceptor(String razonSocialReceptor) {
        String oldRazonSocialReceptor = this.razonSocialReceptor;
        this.razonSocialReceptor = razonSocialReceptor;
        propertyChange.firePropertyChange(RAZON_SOCIAL_RECEPTOR_PROP, oldRazonSocialReceptor, razonSocialReceptor);
    }

    public String getRFCReceptor() {
        return RFCReceptor;
    }

    public void setRFCReceptor(String RFCReceptor) {
        String oldRFCReceptor = this.RFCReceptor;
        this.RFCReceptor = RFCReceptor;
        propertyChange.firePropertyChange(RFC_RECEPTOR_PROP, oldRFCReceptor, RFCReceptor);
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        String oldFecha = this.fecha;
        this.fecha = fecha;
        propertyChange.firePropertyChange(FECHA_EMISION_PROP, oldFecha, fecha);
    }

    public BigDecimal getTotal() {
        return total;
    }

    /**
     * BigDecimal values are compared with equals, which counts scale. Changing 1.0 to 1.00
     * therefore still fires an event.
     */
    public void setTotal(BigDecimal total) {
        BigDecimal oldTotal = this.total;
        this.total = total;
        propertyChange.firePropertyChange(TOTAL_PROP, oldTotal, total);
    }

    public String getStatus() {
        return status;
    }

    /**
     * The status text is stored and reported as given. Callers use STATUS_CANCELADO or
     * STATUS_VIGENTE for the known states.
     */
    public void setStatus(String status) {
        String oldStatus = this.status;
        this.status = status;
        propertyChange.firePropertyChange(STATUS_PROP, oldStatus, status);
    }

    public String getLinkDescarga() {
        return linkDescarga;
    }

    /**
     * Listeners receive the old and new link under LINK_DESCARGA_PROP, in the same pattern as the
     * other setters.
     */
    public void setLinkDescarga(String linkDescarga) {
        String oldlinkDescarga = this.linkDescarga;
        this.linkDescarga = linkDescarga;
        propertyChange.firePropertyChange(LINK_DESCARGA_PROP, oldlinkDescarga, linkDescarga);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChange.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChange.removePropertyChangeListener(listener);
    }
    
}

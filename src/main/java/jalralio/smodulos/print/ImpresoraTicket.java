/*
 * Bean holding the settings for a ticket printer. These are the printer name, a javax.print
 * PrintService, two Secuencia values, flags for opening the cash drawer and cutting the paper, a
 * protocol flag, a paper width in mm and logo and mark flags. Each setter stores the value and
 * then fires a PropertyChangeEvent through the public propertyChangeSupport. Impresora uses the
 * same propertyChangeSupport, so listeners added to either class see every setting change. An
 * event fires only when the old and new values differ.
 */
package jalralio.smodulos.print;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.print.PrintService;

import jalralio.smodulos.jpa.Secuencia;

public class ImpresoraTicket implements ISecuencia {

    /**
     * Public so subclasses can fire events on it. It is built with this bean as the event source.
     * Field initialization runs before any subclass constructor body, which is why Impresora's
     * constructor can call setImpresora.
     */
    public PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String impresora;
    public static final String PROP_IMPRESORA = "impresora";

    /**
     * Held separately from the impresora name; no setter here derives one from the other.
     */
    private PrintService printService;
    public static final String PROP_PRINTSERVICE = "printService";

    private Secuencia secuencia;
    public static final String PROP_SECUENCIA = "secuencia";

    private boolean abrirCajon;
    public static final String PROP_ABRIRCAJON = "abrirCajon";

    private boolean cortarPapel;
    public static final String PROP_CORTARPAPEL = "cortarPapel";

    /**
     * Second Secuencia, separate from secuencia; each has its own property name so a listener can
     * tell which one changed.
     */
    private Secuencia secuenciaC;
    public static final String PROP_SECUENCIAC = "secuenciaC";

    private boolean protocoloTradicional;
    public static final String PROP_PROTOCOLOTRADICIONAL = "protocoloTradicional";

    /**
     * Starts at 58. setMm accepts any int without a range check.
     */
    private int mm = 58;
    public static final String PROP_MM = "mm";

    /**
     * Both start false, the same value a boolean field would have without the initializer.
     */
    private boolean impLogo = false;
    public static final String PROP_IMPLOGO = "impLogo";

    private boolean impMarca = false;
    public static final String PROP_IMPMARCA = "impMarca";

    public boolean isCortarPapel() {
        return cortarPapel;
    }

    public void setCortarPapel(boolean cortarPapel) {
        boolean oldCortarPapel = this.cortarPapel;
        this.cortarPapel = cortarPapel;
        propertyChangeSupport.firePropertyChange(PROP_CORTARPAPEL, oldCortarPapel, cortarPapel);
    }

    @Override
    public Secuencia getSecuenciaC() {
        return secuenciaC;
    }

    @Override
    public void setSecuenciaC(Secuencia secuenciaC) {
        Secuencia oldSecuenciaC = this.secuenciaC;
        this.secuenciaC = secuenciaC;
        // Fires only under PROP_SECUENCIAC, never under PROP_SECUENCIA, even if both Secuencia
        // objects are equal.
        propertyChangeSupport.firePropertyChange(PROP_SECUENCIAC, oldSecuenciaC, secuenciaC);
    }

    public boolean isAbrirCajon() {
        return abrirCajon;
    }

    public void setAbrirCajon(boolean abrirCajon) {
        boolean oldAbrirCajon = this.abrirCajon;
        this.abrirCajon = abrirCajon;
        propertyChangeSupport.firePropertyChange(PROP_ABRIRCAJON, oldAbrirCajon, abrirCajon);
    }

    public PrintService getPrintService() {
        return printService;
    }

    public void setPrintService(PrintService printService) {
        PrintService oldPrintService = this.printService;
        this.printService = printService;
        // PrintService values are compared with equals, so assigning an equal service sends no
        // event.
        propertyChangeSupport.firePropertyChange(PROP_PRINTSERVICE, oldPrintService, printService);
    }

    public String getImpresora() {
        return impresora;
    }

    public void setImpresora(String impresora) {
        String oldImpresora = this.impresora;
        this.impresora = impresora;
        propertyChangeSupport.firePropertyChange(PROP_IMPRESORA, oldImpresora, impresora);
    }

    @Override
    public Secuencia getSecuencia() {
        return secuencia;
    }

    @Override
    public void setSecuencia(Secuencia secuencia) {
        Secuencia oldSecuencia = this.secuencia;
        this.secuencia = secuencia;
        // A null to null change fires nothing, while null to a Secuencia fires with a null old
        // value.
        propertyChangeSupport.firePropertyChange(PROP_SECUENCIA, oldSecuencia, secuencia);
    }

    public boolean isProtocoloTradicional() {
        return protocoloTradicional;
    }

    public void setProtocoloTradicional(boolean protocoloTradicional) {
        boolean oldProtocoloTradicional = this.protocoloTradicional;
        this.protocoloTradicional = protocoloTradicional;
        propertyChangeSupport.firePropertyChange(PROP_PROTOCOLOTRADICIONAL, oldProtocoloTradicional, protocoloTradicional);
    }

    public boolean isImpLogo() {
        return impLogo;
    }

    public void setImpLogo(boolean impLogo) {
        boolean oldImpLogo = this.impLogo;
        this.impLogo = impLogo;
        propertyChangeSupport.firePropertyChange(PROP_IMPLOGO, oldImpLogo, impLogo);
    }

    public boolean isImpMarca() {
        return impMarca;
    }

    public void setImpMarca(boolean impMarca) {
        boolean oldImpMarca = this.impMarca;
        this.impMarca = impMarca;
        propertyChangeSupport.firePropertyChange(PROP_IMPMARCA, oldImpMarca, impMarca);
    }

    public int getMm() {
        return mm;
    }

    public void setMm(int mm) {
        int oldMm = this.mm;
        this.mm = mm;
        // Example: changing the width from the default 58 to 80 fires an event named "mm" with old
        // value 58 and new value 80.
        propertyChangeSupport.firePropertyChange(PROP_MM, oldMm, mm);
    }

    /**
     * The listener receives changes to every property; there is no per-name registration here.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}

/*
 * Holds one inventory adjustment row: previous stock, new stock and their difference for an item
 * code, plus a date range. It is a JavaBean that reports its setter calls to registered
 * PropertyChangeListeners. The difference is derived inside setNvaExist and setAntExist, which
 * round their input to DECIMALES places and recompute difeExist as new minus previous unless the
 * row is marked new. setIsNuevo does not recompute, so the flag must be set before the quantities
 * for the difference to follow it. Equality and hashing use the code alone.
 */
package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

public class ArticuloAjuste {

    /**
     * Being transient, the listener registry is skipped by Java serialization of the row.
     */
    private final transient PropertyChangeSupport propertyChangeSupport;
    private String clave;
    public static final String PROP_CLAVE = "clave";
    private String claveAlterna;
    public static final String PROP_CLAVEALTERNA = "claveAlterna";
    private String descripcion;
    public static final String PROP_DESCRIPCION = "descripcion";
    private BigDecimal nvaExist;
    public static final String PROP_NVAEXIST = "nvaExist";
    private BigDecimal antExist;
    public static final String PROP_ANTEXIST = "antExist";
    private boolean isNuevo;
    public static final String PROP_ISNUEVO = "isNuevo";

    /**
     * Scale for the three quantities. It is static and non-final, so a change affects every
     * instance on later construction or set, not values already stored.
     */
    public static int DECIMALES = 4;
    private BigDecimal difeExist;
    public static final String PROP_DIFEEXIST = "difeExist";
    
    private Date fechaFinal;
    public static final String PROP_FECHAFINAL = "fechaFinal";
    
    private Date fechaInicial;
    public static final String PROP_FECHAINICIAL = "fechaInicial";

    /**
     * Quantities start at zero with scale DECIMALES, so setAntExist can subtract from nvaExist
     * right away.
     */
    public ArticuloAjuste() {
        propertyChangeSupport = new PropertyChangeSupport(this);
        difeExist = new BigDecimal("0").setScale(DECIMALES);
        nvaExist = new BigDecimal("0").setScale(DECIMALES);
        antExist = new BigDecimal("0").setScale(DECIMALES);
    }

    /**
     * Only the previous stock and the difference are zeroed; nvaExist is stored as given, without
     * rounding, and difeExist is not derived from it.
     */
    public ArticuloAjuste(String clave, BigDecimal nvaExist) {
        propertyChangeSupport = new PropertyChangeSupport(this);
        difeExist = new BigDecimal("0").setScale(DECIMALES);
        antExist = new BigDecimal("0").setScale(DECIMALES);
        this.clave = clave;
        this.nvaExist = nvaExist;
    }

    /**
     * Takes every value as given: nothing is rounded and difeExist is not checked against nvaExist
     * minus antExist.
     */
    public ArticuloAjuste(String clave, String descripcion,
            BigDecimal nvaExist, BigDecimal antExist, BigDecimal difeExist, boolean isNuevo) {
        propertyChangeSupport = new PropertyChangeSupport(this);
        this.clave = clave;
        this.descripcion = descripcion;
        this.nvaExist = nvaExist;
        this.antExist = antExist;
        this.difeExist = difeExist;
        this.isNuevo = isNuevo;
    }

    public Date getFechaInicial() {
        return fechaInicial;
    }

    public void setFechaInicial(Date fechaInicial) {
        Date oldFechaInicial = this.fechaInicial;
        this.fechaInicial = fechaInicial;
        propertyChangeSupport.firePropertyChange(PROP_FECHAINICIAL, oldFechaInicial, fechaInicial);
    }

    public Date getFechaFinal() {
        return fechaFinal;
    }

    public void setFechaFinal(Date fechaFinal) {
        Date oldFechaFinal = this.fechaFinal;
        this.fechaFinal = fechaFinal;
        propertyChangeSupport.firePropertyChange(PROP_FECHAFINAL, oldFechaFinal, fechaFinal);
    }

    public BigDecimal getDifeExist() {
        return difeExist;
    }

    /**
     * PropertyChangeSupport skips the event when old and new are equal and non-null. BigDecimal
     * equality includes scale, so 0 and 0.0000 still produce an event.
     */
    public void setDifeExist(BigDecimal difeExist) {
        BigDecimal oldDifeExis = this.difeExist;
        this.difeExist = difeExist;
        propertyChangeSupport.firePropertyChange(PROP_DIFEEXIST, oldDifeExis, difeExist);
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        String oldClave = this.clave;
        this.clave = clave;
        propertyChangeSupport.firePropertyChange(PROP_CLAVE, oldClave, clave);
    }

    public String getClaveAlterna() {
        return claveAlterna;
    }

    public void setClaveAlterna(String claveAlterna) {
        String oldClaveAlterna = this.claveAlterna;
        this.claveAlterna = claveAlterna;
        propertyChangeSupport.firePropertyChange(PROP_CLAVEALTERNA, oldClaveAlterna, claveAlterna);
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        String oldDescripcion = this.descripcion;
        this.descripcion = descripcion;
        propertyChangeSupport.firePropertyChange(PROP_DESCRIPCION, oldDescripcion, descripcion);
    }

    public BigDecimal getNvaExist() {
        return nvaExist;
    }

    /**
     * A null value skips rounding and the difference and is stored as null. Example with antExist
     * 10.0000: 12.34567 rounds HALF_UP to 12.3457 and difeExist becomes 2.3457. For a new row
     * difeExist is set to zero with scale 0, because the whole quantity is stored rather than
     * adjusted.
     */
    public void setNvaExist(BigDecimal nvaExist) {
        if (nvaExist != null) {
            nvaExist = nvaExist.setScale(DECIMALES, BigDecimal.ROUND_HALF_UP);
            if (!isNuevo()) {//Si no es articulo nuevo el articulo se ajusta
                setDifeExist(nvaExist.subtract(antExist));//diferencia nueva - anterior = diferencia
                //Si es un articulo nuevo no se ajusta toda la existencia se almacena
            } else {
                setDifeExist(BigDecimal.ZERO);
            }
        }
        // A listener on difeExist that reads getNvaExist still sees the old value, because this
        // field is assigned only after setDifeExist has fired.
        BigDecimal oldNvaExist = this.nvaExist;
        this.nvaExist = nvaExist;
        propertyChangeSupport.firePropertyChange("nvaExist", oldNvaExist, nvaExist);
    }

    public BigDecimal getAntExist() {
        return antExist;
    }

    /**
     * Mirrors setNvaExist using the stored nvaExist: with nvaExist 5.0000 and input 7.5, antExist
     * becomes 7.5000 and difeExist -2.5000.
     */
    public void setAntExist(BigDecimal antExist) {
        if (antExist != null) {
            antExist = antExist.setScale(DECIMALES, BigDecimal.ROUND_HALF_UP);
            if (!isNuevo()) {//Si es articulo nuevo no se ajusta, se agrega directo
                setDifeExist(nvaExist.subtract(antExist));
            } else {
                setDifeExist(BigDecimal.ZERO);
            }
        }
        BigDecimal oldAntExist = this.antExist;
        this.antExist = antExist;
        propertyChangeSupport.firePropertyChange(PROP_ANTEXIST, oldAntExist, antExist);
    }

    /**
     * Changing the flag leaves difeExist as it was; call setNvaExist or setAntExist afterwards to
     * recompute it.
     */
    public void setIsNuevo(boolean isNuevo) {
        boolean oldIsNuevo = this.isNuevo;
        this.isNuevo = isNuevo;
        propertyChangeSupport.firePropertyChange(PROP_ISNUEVO, oldIsNuevo, isNuevo);
    }

    public boolean isNuevo() {
        return isNuevo;
    }

    /**
     * Derived from clave alone, matching equals; a null clave hashes as 0, giving 19 * 3 = 57.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 19 * hash + Objects.hashCode(this.clave);
        return hash;
    }

    /**
     * Rows with the same clave are equal whatever their quantities, so a collection lookup finds a
     * row by code. Classes are compared exactly, so a subclass instance never equals this class.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        final ArticuloAjuste other = (ArticuloAjuste) obj;
        if (!Objects.equals(this.clave, other.clave)) {
            return false;
        }
        return true;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}

/*
 * Wraps one stored `Propiedad`, copying its singular and plural text and deriving a three-letter
 * code once in the constructor. Its three setters fire change events to listeners on this wrapper;
 * `setPropiedad` fires none.
 */
package jalralio.smodulos.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jalralio.smodulos.jpa.Propiedad;

public class PropiedadesWrapper {

    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public Propiedad propiedad; // Encapsula la entidad Propiedad

    private String singular; //Valor en singular
    public static final String PROP_SINGULAR = "singular";

    private String plural;   //Valor en plural
    public static final String PROP_PLURAL = "plural";

    private String apocope;   //Valor con el apocope correspondiente
    public static final String PROP_APOCOPE = "apocope";

    /**
     * The argument must be non-null with a non-null singular value, or the constructor throws
     * NullPointerException.
     */
    public PropiedadesWrapper(Propiedad propiedad) {
        this.propiedad = propiedad;
        singular = propiedad.getValorSing();
        plural = propiedad.getValorPlur();

        // Asignar el apocope dependiendo los valores extraidos de la bd
        if (propiedad.getValorSing().length() >= 3) {
            apocope = propiedad.getValorSing().substring(0, 3).toUpperCase();
        } else {
            // Shorter singulars fall back to a fixed code chosen by name, e.g. name "Factura" with
            // singular "Fa" gives "FAC".
            if (propiedad.getNombre().equals("Ticket")) {
                apocope = "TIC";
            } else if (propiedad.getNombre().equals("Factura")) {
                apocope = "FAC";
            } else if (propiedad.getNombre().equals("Nota de Venta")) {
                apocope = "NOT";
            } else if (propiedad.getNombre().equals("Remision")) {
                apocope = "REM";
            } else {
                // Any other name with a short singular gets "NON".
                apocope = "NON";
            }
        }

    }

    public String getPlural() {
        return plural;
    }

    public void setPlural(String plural) {
        String oldPlural = this.plural;
        this.plural = plural;
        propertyChangeSupport.firePropertyChange(PROP_PLURAL, oldPlural, plural);
    }

    public String getSingular() {
        return singular;
    }

    /**
     * Does not recompute the apocope; after `setSingular("Remision")` on a wrapper first built
     * from "Ticket", the apocope stays "TIC".
     */
    public void setSingular(String singular) {
        String oldSingular = this.singular;
        this.singular = singular;
        propertyChangeSupport.firePropertyChange(PROP_SINGULAR, oldSingular, singular);
    }

    public Propiedad getPropiedad() {
        return propiedad;
    }

    /**
     * Only swaps the entity: singular, plural and apocope keep the values copied earlier, and no
     * event fires.
     */
    public void setPropiedad(Propiedad propiedad) {
        this.propiedad = propiedad;
    }

    public String getApocope() {
        return apocope;
    }

    public void setApocope(String apocope) {
        String oldApocope = this.apocope;
        this.apocope = apocope;
        propertyChangeSupport.firePropertyChange(PROP_APOCOPE, oldApocope, apocope);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

}

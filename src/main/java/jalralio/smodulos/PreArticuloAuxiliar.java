/*
 * Wraps a PreArticulo and keeps its net price derived from the sale price and tax list through
 * Calculador. precioNeto is recomputed whenever a non-null PreArticulo arrives, and both
 * properties fire change events for bound listeners. Equality and hashing delegate entirely to the
 * wrapped PreArticulo.
 */
package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;

import jalralio.smodulos.jpa.PreArticulo;
import jalralio.smodulos.util.Calculador;

public class PreArticuloAuxiliar {
    private Calculador calc=new Calculador();
    //Eventos
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
    //Propiedades de la clase
    private PreArticulo preArticulo;
    public static final String PROP_PREARTICULO = "preArticulo";
    //Precio Neto del pre articulo
    private BigDecimal precioNeto;
    public static final String PROP_PRECIONETO = "precioNeto";
        
    public PreArticuloAuxiliar(PreArticulo preArticulo) {
        this.preArticulo=preArticulo;
        // Runs before any listener can register, so this first precioNeto event reaches no one;
        // preArticulo must be non-null here because calcular reads it unguarded.
        calcular();
    }
    
    /**
     * This runs from the constructor and from setPreArticulo, so precioNeto follows the current
     * preArticulo.
     */
    private void calcular(){
        // The result goes through setPrecioNeto rather than the field, so recalculation always
        // notifies listeners of the new net price.
        setPrecioNeto(calc.calcularPrecioConImpuestos(preArticulo.getPrecioVenta(), preArticulo.getImpuestoList(), false, BigDecimal.ZERO,2));
    }
    
    @Override
    public int hashCode() {
        int hash = 0;
        // Delegates to the wrapped object, giving 0 when it is null.
        hash += (preArticulo != null ? preArticulo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PreArticuloAuxiliar)) {
            return false;
        }
        PreArticuloAuxiliar other = (PreArticuloAuxiliar) obj;
        // Calls equals on the other wrapper's PreArticulo, so that value must be non-null.
        if (!other.getPreArticulo().equals(this.preArticulo)) {
            return false;
        }
        return true;
    }
    
    //////////////////////Get and Set
    public BigDecimal getPrecioNeto() {
        return precioNeto;
    }

    public void setPrecioNeto(BigDecimal precioNeto) {
        BigDecimal oldPrecioNeto = this.precioNeto;
        this.precioNeto = precioNeto;
        propertyChangeSupport.firePropertyChange(PROP_PRECIONETO, oldPrecioNeto, precioNeto);
    }
    
    public PreArticulo getPreArticulo() {
        return preArticulo;
    }

    public void setPreArticulo(PreArticulo preArticulo) {
        PreArticulo oldPreArticulo = this.preArticulo;
        this.preArticulo = preArticulo;
        // A null PreArticulo leaves precioNeto at its previous value instead of clearing it.
        if (preArticulo != null) {
            // Listeners therefore get the precioNeto event before the preArticulo event for the
            // same change.
            calcular();
        }
        propertyChangeSupport.firePropertyChange(PROP_PREARTICULO, oldPreArticulo, preArticulo);
    }


    ////////////////////Property Change Support
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
  
}

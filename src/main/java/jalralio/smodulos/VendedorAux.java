/*
 * Wraps a Vendedor with a seleccionado flag and notifies registered PropertyChangeListeners when
 * either one changes, after the new value is stored. Equality and hash code depend only on the
 * wrapped Vendedor, so wrappers of equal sellers compare equal whatever their selection.
 */
package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jalralio.smodulos.jpa.Vendedor;

public class VendedorAux {
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
    private Vendedor vendedor;
    public static final String PROP_VENDEDOR = "vendedor";
    private boolean seleccionado;
    public static final String PROP_SELECCIONADO = "seleccionado";

    /**
     * Sets both fields directly, so building a wrapper fires no change event.
     */
    public VendedorAux(Vendedor vendedor, boolean seleccionado) {
        this.vendedor = vendedor;
        this.seleccionado = seleccionado;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        boolean oldSeleccionado = this.seleccionado;
        this.seleccionado = seleccionado;
        propertyChangeSupport.firePropertyChange(PROP_SELECCIONADO, oldSeleccionado, seleccionado);
    }

    public Vendedor getVendedor() {
        return vendedor;
    }

    public void setVendedor(Vendedor vendedor) {
        Vendedor oldVendedor = this.vendedor;
        this.vendedor = vendedor;
        propertyChangeSupport.firePropertyChange(PROP_VENDEDOR, oldVendedor, vendedor);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    @Override
    public int hashCode() {
        // Uses only the vendedor's hash, or 0 when it is null, matching equals.
        int hash = 0;
        hash += (this.vendedor != null ? this.vendedor.hashCode() : 0);
        return hash;
    }
    
    @Override
    public boolean equals(Object obj){
        // Also rejects null, since instanceof is false for null.
        if (!(obj instanceof VendedorAux)) {
            return false;
        }
        VendedorAux other = (VendedorAux) obj;
        // Two wrappers holding null are equal; otherwise the other's Vendedor.equals decides, so
        // contains or key lookups ignore seleccionado.
        if (other.getVendedor() == null ? this.vendedor != null : !other.getVendedor().equals(this.vendedor)) {
            return false;
        }
        return true;
    }
}

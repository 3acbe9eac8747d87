/*
 * Printer settings bean that extends the ticket settings of ImpresoraTicket with per-document
 * options. It adds a tipo label, a Formato, a copy count tantos, a line count and a set of boolean
 * flags for which fields to print. Each setter stores the new value and then fires a
 * PropertyChangeEvent through the inherited propertyChangeSupport, passing the old and new values.
 * PropertyChangeSupport fires nothing when the old and new values are equal, so setting a value
 * that is already in place notifies no listener. The class implements IFormato, so code holding
 * only that interface can hand it a Formato.
 */
package jalralio.smodulos.print;

import java.beans.PropertyChangeListener;

import jalralio.smodulos.jpa.Formato;

public class Impresora extends ImpresoraTicket implements IFormato {

    private String tipo;
    /**
     * The PROP_ constants are the property names sent in each event. A listener that filters by
     * name has to match these exact strings.
     */
    public static final String PROP_TIPO = "tipo";

    private Formato formato;
    public static final String PROP_FORMATO = "formato";

    private boolean imprimir;
    public static final String PROP_IMPRIMIR = "imprimir";

    /**
     * No range check is made on tantos. It is 0 unless set, and a negative value is stored as
     * given.
     */
    private int tantos;
    public static final String PROP_TANTOS = "tantos";

    private boolean imprimirDetalle;
    public static final String PROP_IMPRIMIRDETALLE = "imprimirDetalle";

    private boolean imprimirCaracteristicas;
    public static final String PROP_IMPRIMIRCARACTERISTICAS = "imprimirCaracteristicas";

    private boolean imprimirClave;
    public static final String PROP_IMPRIMIRCLAVE = "imprimirClave";

    private boolean imprimirDescuento;
    public static final String PROP_IMPRIMIRDESCUENTO = "imprimirDescuento";

    private boolean imprimirPeso;
    public static final String PROP_IMPRIMIRPESO = "imprimirPeso";

    private boolean imprimirRepresentante;
    public static final String PROP_IMPRIMIRREPRESENTANTE = "imprimirRepresentante";

    private boolean imprimirVendedor;
    public static final String PROP_IMPRIMIRVENDEDOR = "imprimirVendedor";

    private boolean imprimirLote;
    public static final String PROP_IMPRIMIRLOTE = "imprimirLote";

    /**
     * Starts at 0; neither constructor sets it.
     */
    private int lineas;
    public static final String PROP_LINEAS = "lineas";

    private boolean imprimirBarras;
    public static final String PROP_IMPRIMIRBARRAS = "imprimirBarras";

    /**
     * Only tipo is set. Every flag is false, tantos and lineas are 0, and formato and impresora
     * are null. Assigning fields directly fires no events.
     */
    public Impresora(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Fields are assigned directly except impresora, which goes through setImpresora and fires
     * PROP_IMPRESORA. No listener can be registered yet, so no one receives that event. The flags
     * for descuento, peso, representante, vendedor, lote and barras are not parameters, so they
     * start false.
     */
    public Impresora(String tipo, String impresora, Formato formato, boolean imprimir, int tantos, boolean imprimirDetalle, boolean imprimirCaracteristicas, boolean imprimirClave) {
        this.tipo = tipo;
        this.setImpresora(impresora);
        this.formato = formato;
        this.imprimir = imprimir;
        this.tantos = tantos;
        this.imprimirDetalle = imprimirDetalle;
        this.imprimirCaracteristicas = imprimirCaracteristicas;
        this.imprimirClave = imprimirClave;
    }

    public int getLineas() {
        return lineas;
    }

    public void setLineas(int lineas) {
        int oldLineas = this.lineas;
        this.lineas = lineas;
        // this.lineas already equals the argument here, so the event carries the old value and the
        // new one.
        propertyChangeSupport.firePropertyChange(PROP_LINEAS, oldLineas, this.lineas);
    }

    public boolean isImprimirClave() {
        return imprimirClave;
    }

    public void setImprimirClave(boolean imprimirClave) {
        boolean oldImprimirClave = this.imprimirClave;
        this.imprimirClave = imprimirClave;
        propertyChangeSupport.firePropertyChange(PROP_IMPRIMIRCLAVE, oldImprimirClave, imprimirClave);
    }

    public boolean isImprimirCaracteristicas() {
        return imprimirCaracteristicas;
    }

    public void setImprimirCaracteristicas(boolean imprimirCaracteristicas) {
        boolean oldImprimirCaracteristicas = this.imprimirCaracteristicas;
        this.imprimirCaracteristicas = imprimirCaracteristicas;
        propertyChangeSupport.firePropertyChange(PROP_IMPRIMIRCARACTERISTICAS, oldImprimirCaracteristicas, imprimirCaracteristicas);
    }

    public boolean isImprimirDescuento() {
        return imprimirDescuento;
    }

    public void setImprimirDescuento(boolean imprimirDescuento) {
        boolean oldImprimirDescuento = this.imprimirDescuento;
        this.imprimirDescuento = imprimirDescuento;
        propertyChangeSupport.firePropertyChange(PROP_IMPRIMIRDESCUENTO, oldImprimirDescuento, imprimirDescuento);
    }

    public boolean isImprimirPeso() {
        return imprimirPeso;
    }

    public void setImprimirPeso(boolean imprimirPeso) {
        boolean oldImprimirPeso = this.imprimirPeso;
        this.imprimirPeso = imprimirPeso;
        propertyChangeSupport.firePropertyChange(PROP_IMPRIMIRPESO, oldImprimirPeso, imprimirPeso);
    }

    public boolean isImprimirRepresentante() {
        return imprimirRepresentante;
    }

    public void setImprimirRepresentante(boolean imprimirRepresentante) {
        boolean oldImprimirRepresentante = this.imprimirRepresentante;
        this.imprimirRepresentante = imprimirRepresentante;
        propertyChangeSupport.firePropertyChange(PROP_IMPRIMIRREPRESENTANTE, oldImprimirRepresentante, imprimirRepresentante);
    }

    public boolean isImprimirVendedor() {
        return imprimirVendedor;
    }

    public void setImprimirVendedor(boolean imprimirVendedor) {
        boolean oldImprimirVendedor = this.imprimirVendedor;
        this.imprimirVendedor = imprimirVendedor;
        propertyChangeSupport.firePropertyChange(PROP_IMPRIMIRVENDEDOR, oldImprimirVendedor, imprimirVendedor);
    }

    public boolean isImprimirLote() {
        return imprimirLote;
    }

    public void setImprimirLote(boolean imprimirLote) {
        boolean oldImprimirLote = this.imprimirLote;
        this.imprimirLote = imprimirLote;
        propertyChangeSupport.firePropertyChange(PROP_IMPRIMIRLOTE, oldImprimirLote, imprimirLote);
    }

    public boolean isImprimirDetalle() {
        return imprimirDetalle;
    }

    public void setImprimirDetalle(boolean imprimirDetalle) {
        boolean oldImprimirDetalle = this.imprimirDetalle;
        this.imprimirDetalle = imprimirDetalle;
        propertyChangeSupport.firePropertyChange(PROP_IMPRIMIRDETALLE, oldImprimirDetalle, imprimirDetalle);
    }

    public int getTantos() {
        return tantos;
    }

    /**
     * Example: changing tantos from 1 to 3 sends listeners an event named "tantos" with old value
     * 1 and new value 3; a second setTantos(3) sends nothing.
     */
    public void setTantos(int tantos) {
        int oldTantos = this.tantos;
        this.tantos = tantos;
        propertyChangeSupport.firePropertyChange(PROP_TANTOS, oldTantos, tantos);
    }

    public boolean isImprimir() {
        return imprimir;
    }

    public void setImprimir(boolean imprimir) {
        boolean oldImprimir = this.imprimir;
        this.imprimir = imprimir;
        propertyChangeSupport.firePropertyChange(PROP_IMPRIMIR, oldImprimir, imprimir);
    }

    public boolean isImprimirBarras() {
        return imprimirBarras;
    }

    public void setImprimirBarras(boolean barras) {
        boolean oldBarras = this.imprimirBarras;
        this.imprimirBarras = barras;
        // The argument is named barras. The event reads the field after assignment, which holds
        // the same value.
        propertyChangeSupport.firePropertyChange(PROP_IMPRIMIRBARRAS, oldBarras, imprimirBarras);
    }

    public Formato getFormato() {
        return formato;
    }

    @Override
    public void setFormato(Formato formato) {
        Formato oldFormato = this.formato;
        this.formato = formato;
        // PropertyChangeSupport compares the two Formato objects with equals, so replacing one
        // with an equal instance notifies no one.
        propertyChangeSupport.firePropertyChange(PROP_FORMATO, oldFormato, formato);
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Unlike the constructors, this setter announces the change under PROP_TIPO.
     */
    public void setTipo(String tipo) {
        String oldTipo = this.tipo;
        this.tipo = tipo;
        propertyChangeSupport.firePropertyChange(PROP_TIPO, oldTipo, tipo);
    }

    /**
     * Delegates to the same propertyChangeSupport the superclass uses, so one listener receives
     * events from both this class's setters and ImpresoraTicket's.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}

/*
 * Holds one row of an article's movement history: type, date, before and after quantities, entry
 * and exit amounts, balance, user, related ids and a selection flag. Each setter stores the new
 * value, then reports the old and new values through one shared PropertyChangeSupport, so
 * listeners added with addPropertyChangeListener see every change. No value is checked or derived;
 * saldo, antes and despues are kept exactly as the caller sets them.
 */
package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.Date;

public class HistorialArticulo {
    /**
     * Transient, so the listener list is left out if the row is serialized. It is built with this
     * bean as the source, so every event names this row.
     */
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
    private Long id;
    /**
     * The PROP_ constants are the property names sent with each event; a listener that filters by
     * name must compare against these.
     */
    public static final String PROP_ID="id";
    private String tipo;
    public static final String PROP_TIPO="tipo";
    private Date fecha;
    public static final String PROP_FECHA="fecha";
    private BigDecimal antes;
    public static final String PROP_ANTES="antes";
    private BigDecimal despues;
    public static final String PROP_DESPUES="despues";
    private BigDecimal entrada;
    public static final String PROP_ENTRADA="entrada";
    private BigDecimal salida;
    public static final String PROP_SALIDA="salida";
    private Integer registro;
    public static final String PROP_REGISTRO="registro";
    private String usuario;
    public static final String PROP_USUARIO="usuario";
    private Integer movimiento;
    public static final String PROP_MOVIMIENTO="movimiento";
    /**
     * Starts false, so a new row is unselected until setSeleccionado(true) fires its first event.
     */
    private boolean seleccionado = false;
    public static final String PROP_SELECCIONADO="seleccionado";

    private Long relId;
    public static final String PROP_RELID="relId";

    public static final String PROP_SALDO = "saldo";
    private BigDecimal saldo;

    public Integer getMovimiento() {
        return movimiento;
    }

    public void setMovimiento(Integer movimiento) {
        Integer oldMovimiento = this.movimiento;
        this.movimiento = movimiento;
        // PropertyChangeSupport sends nothing when the old and new values are equal and non-null,
        // so setting the same number twice notifies only once; every setter below behaves the same
        // way.
        propertyChangeSupport.firePropertyChange(PROP_MOVIMIENTO, oldMovimiento, movimiento);
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        String oldUsuario = this.usuario;
        this.usuario = usuario;
        propertyChangeSupport.firePropertyChange(PROP_USUARIO, oldUsuario, usuario);
    }

    public Integer getRegistro() {
        return registro;
    }

    public void setRegistro(Integer registro) {
        Integer oldRegistro = this.registro;
        this.registro = registro;
        propertyChangeSupport.firePropertyChange(PROP_REGISTRO, oldRegistro, registro);
    }

    public BigDecimal getSalida() {
        return salida;
    }

    public void setSalida(BigDecimal salida) {
        BigDecimal oldSalida = this.salida;
        this.salida = salida;
        propertyChangeSupport.firePropertyChange(PROP_SALIDA, oldSalida, salida);
    }

    public BigDecimal getEntrada() {
        return entrada;
    }

    public void setEntrada(BigDecimal entrada) {
        BigDecimal oldEntrada = this.entrada;
        this.entrada = entrada;
        propertyChangeSupport.firePropertyChange(PROP_ENTRADA, oldEntrada, entrada);
    }

    public BigDecimal getDespues() {
        return despues;
    }

    public void setDespues(BigDecimal despues) {
        BigDecimal oldDespues = this.despues;
        this.despues = despues;
        propertyChangeSupport.firePropertyChange(PROP_DESPUES, oldDespues, despues);
    }

    public BigDecimal getAntes() {
        return antes;
    }

    public void setAntes(BigDecimal antes) {
        BigDecimal oldAntes = this.antes;
        this.antes = antes;
        propertyChangeSupport.firePropertyChange(PROP_ANTES, oldAntes, antes);
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        Date oldFecha = this.fecha;
        this.fecha = fecha;
        propertyChangeSupport.firePropertyChange(PROP_FECHA, oldFecha, fecha);
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        String oldTipo = this.tipo;
        this.tipo = tipo;
        propertyChangeSupport.firePropertyChange(PROP_TIPO, oldTipo, tipo);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        Long oldId = this.id;
        this.id = id;
        propertyChangeSupport.firePropertyChange(PROP_ID, oldId, id);
    }
    
    /**
     * Always returns an empty string and has no field or event behind it.
     */
    public String getBlanco(){
        return "";
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        // The boolean values are boxed for the event, so setting the same flag again fires
        // nothing.
        boolean oldSeleccionado = this.seleccionado;
        this.seleccionado = seleccionado;
        propertyChangeSupport.firePropertyChange(PROP_SELECCIONADO, oldSeleccionado, seleccionado);
    }

    public Long getRelId() {
        return relId;
    }

    public void setRelId(Long relId) {
        Long oldRelId = this.relId;
        this.relId = relId;
        propertyChangeSupport.firePropertyChange(PROP_RELID, oldRelId, relId);
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        BigDecimal oldSaldo = this.saldo;
        this.saldo = saldo;
        propertyChangeSupport.firePropertyChange(PROP_SALDO, oldSaldo, saldo);
    }

    /**
     * A listener gets only the changes made after it is added. The same listener added twice is
     * called twice for each change.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the listener; removing one that was never added does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
}

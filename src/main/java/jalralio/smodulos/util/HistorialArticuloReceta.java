/*
 * Carries one line of a prescription log as a plain bean: when and what moved, how much, the
 * prescriber's data, the prescription's folios, the lot and the stock after the movement. The
 * class has only the default constructor and a getter and setter per field. Each field holds
 * whatever value its setter received, and stays null (or false, for retener) when its setter is
 * never called. Nothing is derived or checked here; all values come from the caller.
 */
package jalralio.smodulos.util;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One movement of an article sold with a prescription, for the prescription log. Filled by the
 * setters from native query rows.
 */
public class HistorialArticuloReceta {
    private Date fecha;/**< Date of the movement (the Historial date) */
    /**
     * clave, descripcion and caracteristicas are stored as given; nothing trims or validates them.
     */
    private String clave;
    private String descripcion;
    private String caracteristicas;
    /**
     * BigDecimal keeps quantities exact, as with cantLote and existencia, so a fractional amount
     * such as 0.5 stays 0.5.
     */
    private BigDecimal cantidad;
    private String nombre;/**< Name of the prescriber */
    private String cedula;/**< Professional licence of the prescriber */
    private String domicilio;/**< Address of the prescriber */
    private String folio;/**< Folio printed on the prescription */
    private Long tipo;/**< 1 for stock coming in, 0 for stock going out */
    private String mov;/**< Kind of movement (V sale, VC cancelled sale, C purchase, ...) */
    private String info;/**< Document that made the movement */
    private String folioInterno;/**< Internal id of the prescription */
    private boolean retener;/**< The prescription is retained */
    private String numLote;/**< Lot number, when the article has lots */
    private Date fechaCad;/**< Expiry date of the lot */
    private BigDecimal cantLote;/**< Quantity taken from the lot */
    private BigDecimal existencia;/**< Stock of the article after the movement */

    /**
     * The Date is stored and returned as the same object, not copied, so a caller that changes it
     * changes this bean.
     */
    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getCaracteristicas() {
        return caracteristicas;
    }

    public void setCaracteristicas(String caracteristicas) {
        this.caracteristicas = caracteristicas;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getCedula() {
        return cedula;
    }

    public void setCedula(String cedula) {
        this.cedula = cedula;
    }

    public String getDomicilio() {
        return domicilio;
    }

    public void setDomicilio(String domicilio) {
        this.domicilio = domicilio;
    }

    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    /**
     * May be null if no value was set; unboxing a null value throws NullPointerException.
     */
    public Long getTipo() {
        return tipo;
    }

    public void setTipo(Long tipo) {
        this.tipo = tipo;
    }

    public String getMov() {
        return mov;
    }

    public void setMov(String mov) {
        this.mov = mov;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getFolioInterno() {
        return folioInterno;
    }

    public void setFolioInterno(String folioInterno) {
        this.folioInterno = folioInterno;
    }

    /**
     * Named isRetener so that bean tools read a property called retener from this boolean getter.
     */
    public boolean isRetener() {
        return retener;
    }

    public void setRetener(boolean retener) {
        this.retener = retener;
    }

    public String getNumLote() {
        return numLote;
    }

    public void setNumLote(String numLote) {
        this.numLote = numLote;
    }

    public Date getFechaCad() {
        return fechaCad;
    }

    public void setFechaCad(Date fechaCad) {
        this.fechaCad = fechaCad;
    }

    public BigDecimal getCantLote() {
        return cantLote;
    }

    public void setCantLote(BigDecimal cantLote) {
        this.cantLote = cantLote;
    }

    public BigDecimal getExistencia() {
        return existencia;
    }

    /**
     * existencia is stored as given; nothing recomputes it from cantidad.
     */
    public void setExistencia(BigDecimal existencia) {
        this.existencia = existencia;
    }
}

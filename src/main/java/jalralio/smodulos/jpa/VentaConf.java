/*
 * Maps one row of the ventaConf table to a JPA entity whose fields are sales and quotation
 * settings: flags, integer options, long text blocks and fixed-scale decimal amounts. The
 * persistence provider builds instances through the no-argument constructor and reads and writes
 * the fields directly, because @Id sits on a field. Application code uses the plain getters and
 * setters, none of which validate anything. Identity rests solely on vcfId, which the database
 * generates on insert, and equals, hashCode and toString all depend on it. The VentaConf.findAll
 * named query loads every row, and @XmlRootElement lets JAXB marshal an instance as an XML root
 * element.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The persistent class for the ventaConf database table.
 * 
 */
@Entity
@Table(name="ventaConf")
@XmlRootElement
@NamedQueries({
    // The query has no WHERE or ORDER BY clause, so it returns every ventaConf row in whatever
    // order the database yields. It is looked up by the name VentaConf.findAll, which must stay
    // unique among the named queries of the persistence unit.
    @NamedQuery(name = "VentaConf.findAll", query = "SELECT v FROM VentaConf v")})
public class VentaConf implements Serializable {
    // Fixing the serial version at 1L keeps Java serialization from rejecting a stream just
    // because the computed class fingerprint changed after fields were added or removed. Added
    // fields read back as their defaults and removed ones are skipped.
    private static final long serialVersionUID = 1L;
    // Primary key and the only input to equals, hashCode and toString. With IDENTITY the database
    // assigns the value when the row is inserted. An instance built by the no-arg constructor
    // therefore holds null until that insert is flushed, and then the provider writes the
    // generated key back into this field.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "vcf_id", nullable = false)
    private Integer vcfId;
    // Primitive fields such as this boolean start as false, and int fields start as 0, in a fresh
    // instance, so they always carry a value for their non-null columns. Here optional=false only
    // restates that a primitive can never be null.
    @Basic(optional = false)
    @Column(name = "mayoreo", nullable = false)
    private boolean mayoreo;
    // Reference-typed columns marked nullable=false, like this String, start out null in a new
    // instance. They must be set before persisting, or the provider or the database rejects the
    // row. The length of 45 shapes the generated column, and no Java code in this class checks it.
    @Basic(optional = false)
    @Column(name = "documento", nullable = false, length = 45)
    private String documento;
    @Basic(optional = false)
    @Column(name = "ajusteTicket", nullable = false)
    private boolean ajusteTicket;
    @Basic(optional = false)
    @Column(name = "ajusteNota", nullable = false)
    private boolean ajusteNota;
    @Basic(optional = false)
    @Column(name = "ajusteRemision", nullable = false)
    private boolean ajusteRemision;
    @Basic(optional = false)
    @Column(name = "efectosCfdi", nullable = false)
    private boolean efectosCfdi;
    @Basic(optional = false)
    @Column(name = "imprimirSub0", nullable = false)
    private boolean imprimirSub0;
    @Basic(optional = false)
    @Column(name = "venderSinInv", nullable = false)
    private boolean venderSinInv;
    @Basic(optional = false)
    @Column(name = "venderSinUtil", nullable = false)
    private boolean venderSinUtil;
    @Basic(optional = false)
    @Column(name = "usarMargenUtil", nullable = false)
    private boolean usarMargenUtil;
    @Basic(optional = false)
    @Column(name = "preguntarImprimir", nullable = false)
    private boolean preguntarImprimir;
    @Basic(optional = false)
    @Column(name = "agregarInicio", nullable = false)
    private boolean agregarInicio;
    @Basic(optional = false)
    @Column(name = "descuentoPorPrecio", nullable = false)
    private boolean descuentoPorPrecio;
    // A plain int with no range check in this class, so any value, including a negative one, is
    // stored exactly as set.
    @Basic(optional = false)
    @Column(name = "decimales", nullable = false)
    private int decimales;
    @Basic(optional = false)
    @Column(name = "moneda", nullable = false)
    private int moneda;
    @Basic(optional = false)
    @Column(name = "enviarMail", nullable = false)
    private boolean enviarMail;
    @Basic(optional = false)
    @Column(name = "solicitarCantidad", nullable = false)
    private boolean solicitarCantidad;
    @Basic(optional = false)
    @Column(name = "desglosarSubtotal", nullable = false)
    private boolean desglosarSubtotal;
    @Basic(optional = false)
    @Column(name = "impAjusteRed", nullable = false)
    private boolean impAjusteRed;
    @Basic(optional = false)
    @Column(name = "ventaGranel", nullable = false)
    private boolean ventaGranel;
    @Basic(optional = false)
    @Column(name = "mostrarLogo", nullable = false)
    private boolean mostrarLogo;
    @Basic(optional = false)
    @Column(name = "mosSucursalCFDI", nullable = false)
    private boolean mosSucursalCFDI;
    @Basic(optional = false)
    @Column(name = "mailEnvJALRALIO", nullable = false)
    private boolean mailEnvJALRALIO;
    @Basic(optional = false)
    @Column(name = "salidaLote", nullable = false)
    private int salidaLote;
    @Basic(optional = false)
    @Column(name = "validarRFC", nullable = false)
    private boolean validarRFC;
    // @Lob maps the String to a large character column rather than an ordinary VARCHAR, and length
    // 65535 is a size hint used when the schema is generated. Like cotFooter below, this field is
    // non-nullable and starts as null, so it must be assigned before the first save.
    @Basic(optional = false)
    @Lob
    @Column(name = "cotHeader", nullable = false, length = 65535)
    private String cotHeader;
    @Basic(optional = false)
    @Lob
    @Column(name = "cotFooter", nullable = false, length = 65535)
    private String cotFooter;
    @Basic(optional = false)
    @Column(name = "cotMosImg", nullable = false)
    private boolean cotMosImg;
    @Basic(optional = false)
    @Column(name = "cotMosCar", nullable = false)
    private boolean cotMosCar;
    @Basic(optional = false)
    @Column(name = "cotDesglosar", nullable = false)
    private boolean cotDesglosar;
    @Basic(optional = false)
    @Column(name = "cotDescuento", nullable = false)
    private boolean cotDescuento;
    @Basic(optional = false)
    @Column(name = "cotPeso", nullable = false)
    private boolean cotPeso;
    @Basic(optional = false)
    @Column(name = "cotMosFirma", nullable = false)
    private boolean cotMosFirma;
    @Basic(optional = false)
    @Column(name = "cotFirmaVen", nullable = false)
    private boolean cotFirmaVen;
    @Basic(optional = false)
    @Column(name = "cotLeyendaImpuestos", nullable = false)
    private boolean cotLeyendaImpuestos;
    @Basic(optional = false)
    @Column(name = "cotSinUtil", nullable = false)
    private boolean cotSinUtil;
    @Basic(optional = false)
    @Column(name = "cotMosParidad", nullable = false)
    private boolean cotMosParidad;
    @Basic(optional = false)
    @Column(name = "cotCuentas", nullable = false)
    private boolean cotCuentas;
    @Basic(optional = false)
    @Column(name = "mayoreoGlobal", nullable = false)
    private boolean mayoreoGlobal;
    // precision=20 and scale=4 give a generated column of 20 digits with 4 after the point, so the
    // largest storable magnitude is 9999999999999999.9999, which has 16 integer digits. The same
    // bounds apply to mayoreo2 through mayoreo4. These settings affect only the schema and the
    // database, not the Java value, which BigDecimal keeps at any scale.
    @Basic(optional = false)
    @Column(name = "mayoreo1", nullable = false, precision=20, scale=4)
    private BigDecimal mayoreo1;
    @Basic(optional = false)
    @Column(name = "mayoreo2", nullable = false, precision=20, scale=4)
    private BigDecimal mayoreo2;
    @Basic(optional = false)
    @Column(name = "mayoreo3", nullable = false, precision=20, scale=4)
    private BigDecimal mayoreo3;
    @Basic(optional = false)
    @Column(name = "mayoreo4", nullable = false, precision=20, scale=4)
    private BigDecimal mayoreo4;
    @Basic(optional = false)
    @Column(name = "servUnidades", nullable = false)
    private boolean servUnidades;
    @Basic(optional = false)
    @Column(name = "cerrarVentaEnter", nullable = false)
    private boolean cerrarVentaEnter;
    @Basic(optional = false)
    @Column(name = "solicitarVendedor", nullable = false)
    private boolean solicitarVendedor;
    @Basic(optional = false)
    @Column(name = "numPreCli", nullable = false)
    private boolean numPreCli;
    @Basic(optional = false)
    @Column(name = "monedero", nullable = false)
    private boolean monedero;
    // Scale 2 here, unlike the scale-4 mayoreo columns. Precision 20 leaves 18 integer digits, so
    // at most 999999999999999999.99 fits in the generated column.
    @Basic(optional = false)
    @Column(name = "porcentaje", nullable = false, precision=20, scale=2)
    private BigDecimal porcentaje;
    @Basic(optional = false)
    @Column(name = "puntos", nullable = false)
    private int puntos;
    @Basic(optional = false)
    @Column(name = "monVenta", nullable = false)
    private boolean monVenta;
    @Basic(optional = false)
    @Column(name = "monederofp", nullable = false)
    private boolean monederofp;
    @Basic(optional = false)
    @Column(name = "monMetPag", nullable = false)
    private boolean monMetPag;
    // The six mon* amounts from here through monCre share precision 20 and scale 2. All are
    // non-nullable BigDecimals that start as null in a new instance, so each one must be set
    // before the row is saved.
    @Basic(optional = false)
    @Column(name = "monEfe", nullable = false, precision=20, scale=2)
    private BigDecimal monEfe;
    @Basic(optional = false)
    @Column(name = "monChe", nullable = false, precision=20, scale=2)
    private BigDecimal monChe;
    @Basic(optional = false)
    @Column(name = "monVal", nullable = false, precision=20, scale=2)
    private BigDecimal monVal;
    @Basic(optional = false)
    @Column(name = "monTar", nullable = false, precision=20, scale=2)
    private BigDecimal monTar;
    @Basic(optional = false)
    @Column(name = "monTra", nullable = false, precision=20, scale=2)
    private BigDecimal monTra;
    @Basic(optional = false)
    @Column(name = "monCre", nullable = false, precision=20, scale=2)
    private BigDecimal monCre;
    @Basic(optional = false)
    @Column(name = "precioCliente", nullable = false)
    private int precioCliente;
    // Read and written as-is; the 25-character limit exists only in the column definition, and
    // nothing in this class trims or checks the string.
    @Basic(optional = false)
    @Column(name = "unidadPeso", nullable = false, length = 25)
    private String unidadPeso;

    // JPA needs this no-argument constructor to instantiate the rows it loads. It leaves vcfId
    // null, every primitive at false or 0, and every String and BigDecimal field null.
    public VentaConf() {
    }

    // Sets only the key, and every other field keeps its default. Because equals and hashCode look
    // only at vcfId, such an instance compares equal to a fully loaded one with the same key: new
    // VentaConf(1) equals a loaded row whose vcfId is 1.
    public VentaConf(Integer vcfId) {
        this.vcfId = vcfId;
    }

    // Assigns every mapped field from the parameter of the same name, in field declaration order.
    // Most parameters are adjacent booleans, so passing two of them in swapped order still
    // compiles and silently stores each value in the other's column. Match each argument to the
    // parameter list by name.
    public VentaConf(Integer vcfId, boolean mayoreo, String documento, boolean ajusteTicket, boolean ajusteNota, boolean ajusteRemision, boolean efectosCfdi, boolean imprimirSub0, boolean venderSinInv, boolean venderSinUtil, boolean usarMargenUtil, boolean preguntarImprimir, boolean agregarInicio, boolean descuentoPorPrecio, int decimales, int moneda, boolean enviarMail, boolean solicitarCantidad, boolean desglosarSubtotal, boolean impAjusteRed, boolean ventaGranel, boolean mostrarLogo, boolean mosSucursalCFDI, boolean mailEnvJALRALIO, int salidaLote, boolean validarRFC, String cotHeader, String cotFooter, boolean cotMosImg, boolean cotMosCar, boolean cotDesglosar, boolean cotDescuento, boolean cotPeso, boolean cotMosFirma, boolean cotFirmaVen, boolean cotLeyendaImpuestos, boolean cotSinUtil, boolean cotMosParidad, boolean cotCuentas, boolean mayoreoGlobal, BigDecimal mayoreo1, BigDecimal mayoreo2, BigDecimal mayoreo3, BigDecimal mayoreo4, boolean servUnidades, boolean cerrarVentaEnter, boolean solicitarVendedor, boolean numPreCli, boolean monedero, BigDecimal porcentaje, int puntos, boolean monVenta, boolean monederofp, boolean monMetPag, BigDecimal monEfe, BigDecimal monChe, BigDecimal monVal, BigDecimal monTar, BigDecimal monTra, BigDecimal monCre, int precioCliente, String unidadPeso) {
        this.vcfId = vcfId;
        this.mayoreo = mayoreo;
        this.documento = documento;
        this.ajusteTicket = ajusteTicket;
        this.ajusteNota = ajusteNota;
        this.ajusteRemision = ajusteRemision;
        this.efectosCfdi = efectosCfdi;
        this.imprimirSub0 = imprimirSub0;
        this.venderSinInv = venderSinInv;
        this.venderSinUtil = venderSinUtil;
        this.usarMargenUtil = usarMargenUtil;
        this.preguntarImprimir = preguntarImprimir;
        this.agregarInicio = agregarInicio;
        this.descuentoPorPrecio = descuentoPorPrecio;
        this.decimales = decimales;
        this.moneda = moneda;
        this.enviarMail = enviarMail;
        this.solicitarCantidad = solicitarCantidad;
        this.desglosarSubtotal = desglosarSubtotal;
        this.impAjusteRed = impAjusteRed;
        this.ventaGranel = ventaGranel;
        this.mostrarLogo = mostrarLogo;
        this.mosSucursalCFDI = mosSucursalCFDI;
        this.mailEnvJALRALIO = mailEnvJALRALIO;
        this.salidaLote = salidaLote;
        this.validarRFC = validarRFC;
        this.cotHeader = cotHeader;
        this.cotFooter = cotFooter;
        this.cotMosImg = cotMosImg;
        this.cotMosCar = cotMosCar;
        this.cotDesglosar = cotDesglosar;
        this.cotDescuento = cotDescuento;
        this.cotPeso = cotPeso;
        this.cotMosFirma = cotMosFirma;
        this.cotFirmaVen = cotFirmaVen;
        this.cotLeyendaImpuestos = cotLeyendaImpuestos;
        this.cotSinUtil = cotSinUtil;
        this.cotMosParidad = cotMosParidad;
        this.cotCuentas = cotCuentas;
        this.mayoreoGlobal = mayoreoGlobal;
        this.mayoreo1 = mayoreo1;
        this.mayoreo2 = mayoreo2;
        this.mayoreo3 = mayoreo3;
        this.mayoreo4 = mayoreo4;
        this.servUnidades = servUnidades;
        this.cerrarVentaEnter = cerrarVentaEnter;
        this.solicitarVendedor = solicitarVendedor;
        this.numPreCli = numPreCli;
        this.monedero = monedero;
        this.porcentaje = porcentaje;
        this.puntos = puntos;
        this.monVenta = monVenta;
        this.monederofp = monederofp;
        this.monMetPag = monMetPag;
        this.monEfe = monEfe;
        this.monChe = monChe;
        this.monVal = monVal;
        this.monTar = monTar;
        this.monTra = monTra;
        this.monCre = monCre;
        this.precioCliente = precioCliente;
        this.unidadPeso = unidadPeso;
    }

    public Integer getVcfId() {
        return vcfId;
    }

    // Changing the key also changes hashCode and equals. An instance already held in a HashSet, or
    // used as a HashMap key, can no longer be found there after this call. For an entity the
    // provider is managing, this key is the row's identity.
    public void setVcfId(Integer vcfId) {
        this.vcfId = vcfId;
    }

    // Boolean properties here use the get prefix. JavaBeans introspection and JAXB accept getX for
    // a boolean as well as isX, so each accessor still forms a property named after its field.
    public boolean getMayoreo() {
        return mayoreo;
    }

    public void setMayoreo(boolean mayoreo) {
        this.mayoreo = mayoreo;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public boolean getAjusteTicket() {
        return ajusteTicket;
    }

    public void setAjusteTicket(boolean ajusteTicket) {
        this.ajusteTicket = ajusteTicket;
    }

    public boolean getAjusteNota() {
        return ajusteNota;
    }

    public void setAjusteNota(boolean ajusteNota) {
        this.ajusteNota = ajusteNota;
    }

    public boolean getAjusteRemision() {
        return ajusteRemision;
    }

    public void setAjusteRemision(boolean ajusteRemision) {
        this.ajusteRemision = ajusteRemision;
    }

    public boolean getEfectosCfdi() {
        return efectosCfdi;
    }

    public void setEfectosCfdi(boolean efectosCfdi) {
        this.efectosCfdi = efectosCfdi;
    }

    public boolean getImprimirSub0() {
        return imprimirSub0;
    }

    public void setImprimirSub0(boolean imprimirSub0) {
        this.imprimirSub0 = imprimirSub0;
    }

    public boolean getVenderSinInv() {
        return venderSinInv;
    }

    public void setVenderSinInv(boolean venderSinInv) {
        this.venderSinInv = venderSinInv;
    }

    public boolean getVenderSinUtil() {
        return venderSinUtil;
    }

    public void setVenderSinUtil(boolean venderSinUtil) {
        this.venderSinUtil = venderSinUtil;
    }

    public boolean getUsarMargenUtil() {
        return usarMargenUtil;
    }

    public void setUsarMargenUtil(boolean usarMargenUtil) {
        this.usarMargenUtil = usarMargenUtil;
    }

    public boolean getPreguntarImprimir() {
        return preguntarImprimir;
    }

    public void setPreguntarImprimir(boolean preguntarImprimir) {
        this.preguntarImprimir = preguntarImprimir;
    }

    public boolean getAgregarInicio() {
        return agregarInicio;
    }

    public void setAgregarInicio(boolean agregarInicio) {
        this.agregarInicio = agregarInicio;
    }

    public boolean getDescuentoPorPrecio() {
        return descuentoPorPrecio;
    }

    public void setDescuentoPorPrecio(boolean descuentoPorPrecio) {
        this.descuentoPorPrecio = descuentoPorPrecio;
    }

    public int getDecimales() {
        return decimales;
    }

    public void setDecimales(int decimales) {
        this.decimales = decimales;
    }

    public int getMoneda() {
        return moneda;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }

    public boolean getEnviarMail() {
        return enviarMail;
    }

    public void setEnviarMail(boolean enviarMail) {
        this.enviarMail = enviarMail;
    }

    public boolean getSolicitarCantidad() {
        return solicitarCantidad;
    }

    public void setSolicitarCantidad(boolean solicitarCantidad) {
        this.solicitarCantidad = solicitarCantidad;
    }

    public boolean getDesglosarSubtotal() {
        return desglosarSubtotal;
    }

    public void setDesglosarSubtotal(boolean desglosarSubtotal) {
        this.desglosarSubtotal = desglosarSubtotal;
    }

    public boolean getImpAjusteRed() {
        return impAjusteRed;
    }

    public void setImpAjusteRed(boolean impAjusteRed) {
        this.impAjusteRed = impAjusteRed;
    }

    public boolean getVentaGranel() {
        return ventaGranel;
    }

    public void setVentaGranel(boolean ventaGranel) {
        this.ventaGranel = ventaGranel;
    }

    public boolean getMostrarLogo() {
        return mostrarLogo;
    }

    public void setMostrarLogo(boolean mostrarLogo) {
        this.mostrarLogo = mostrarLogo;
    }

    public boolean getMosSucursalCFDI() {
        return mosSucursalCFDI;
    }

    public void setMosSucursalCFDI(boolean mosSucursalCFDI) {
        this.mosSucursalCFDI = mosSucursalCFDI;
    }

    public boolean getMailEnvJALRALIO() {
        return mailEnvJALRALIO;
    }

    public void setMailEnvJALRALIO(boolean mailEnvJALRALIO) {
        this.mailEnvJALRALIO = mailEnvJALRALIO;
    }

    public int getSalidaLote() {
        return salidaLote;
    }

    public void setSalidaLote(int salidaLote) {
        this.salidaLote = salidaLote;
    }

    public boolean getValidarRFC() {
        return validarRFC;
    }

    public void setValidarRFC(boolean validarRFC) {
        this.validarRFC = validarRFC;
    }

    public String getCotHeader() {
        return cotHeader;
    }

    public void setCotHeader(String cotHeader) {
        this.cotHeader = cotHeader;
    }

    public String getCotFooter() {
        return cotFooter;
    }

    public void setCotFooter(String cotFooter) {
        this.cotFooter = cotFooter;
    }

    public boolean getCotMosImg() {
        return cotMosImg;
    }

    public void setCotMosImg(boolean cotMosImg) {
        this.cotMosImg = cotMosImg;
    }

    public boolean getCotMosCar() {
        return cotMosCar;
    }

    public void setCotMosCar(boolean cotMosCar) {
        this.cotMosCar = cotMosCar;
    }

    public boolean getCotDesglosar() {
        return cotDesglosar;
    }

    public void setCotDesglosar(boolean cotDesglosar) {
        this.cotDesglosar = cotDesglosar;
    }

    public boolean getCotDescuento() {
        return cotDescuento;
    }

    public void setCotDescuento(boolean cotDescuento) {
        this.cotDescuento = cotDescuento;
    }

    public boolean getCotPeso() {
        return cotPeso;
    }

    public void setCotPeso(boolean cotPeso) {
        this.cotPeso = cotPeso;
    }

    public boolean getCotMosFirma() {
        return cotMosFirma;
    }

    public void setCotMosFirma(boolean cotMosFirma) {
        this.cotMosFirma = cotMosFirma;
    }

    public boolean getCotFirmaVen() {
        return cotFirmaVen;
    }

    public void setCotFirmaVen(boolean cotFirmaVen) {
        this.cotFirmaVen = cotFirmaVen;
    }

    public boolean getCotLeyendaImpuestos() {
        return cotLeyendaImpuestos;
    }

    public void setCotLeyendaImpuestos(boolean cotLeyendaImpuestos) {
        this.cotLeyendaImpuestos = cotLeyendaImpuestos;
    }

    public boolean getCotSinUtil() {
        return cotSinUtil;
    }

    public void setCotSinUtil(boolean cotSinUtil) {
        this.cotSinUtil = cotSinUtil;
    }

    public boolean getCotMosParidad() {
        return cotMosParidad;
    }

    public void setCotMosParidad(boolean cotMosParidad) {
        this.cotMosParidad = cotMosParidad;
    }

    // The only boolean accessor here named with is rather than get. Both prefixes yield the same
    // bean property name, cotCuentas, so introspection-based callers see it like the others. Code
    // that calls the method directly must use isCotCuentas.
    public boolean isCotCuentas() {
        return cotCuentas;
    }
    
    public void setCotCuentas(boolean cotCuentas) {
        this.cotCuentas = cotCuentas;
    }

    public boolean getMayoreoGlobal() {
        return mayoreoGlobal;
    }

    public void setMayoreoGlobal(boolean mayoreoGlobal) {
        this.mayoreoGlobal = mayoreoGlobal;
    }

    // BigDecimal is immutable, so a caller cannot alter this entity's stored amount through the
    // returned reference; only setMayoreo1 replaces it.
    public BigDecimal getMayoreo1() {
        return mayoreo1;
    }

    public void setMayoreo1(BigDecimal mayoreo1) {
        this.mayoreo1 = mayoreo1;
    }

    public BigDecimal getMayoreo2() {
        return mayoreo2;
    }

    public void setMayoreo2(BigDecimal mayoreo2) {
        this.mayoreo2 = mayoreo2;
    }

    public BigDecimal getMayoreo3() {
        return mayoreo3;
    }

    public void setMayoreo3(BigDecimal mayoreo3) {
        this.mayoreo3 = mayoreo3;
    }

    public BigDecimal getMayoreo4() {
        return mayoreo4;
    }

    public void setMayoreo4(BigDecimal mayoreo4) {
        this.mayoreo4 = mayoreo4;
    }

    public boolean getServUnidades() {
        return servUnidades;
    }

    public void setServUnidades(boolean servUnidades) {
        this.servUnidades = servUnidades;
    }

    public boolean getCerrarVentaEnter() {
        return cerrarVentaEnter;
    }

    public void setCerrarVentaEnter(boolean cerrarVentaEnter) {
        this.cerrarVentaEnter = cerrarVentaEnter;
    }

    public boolean getSolicitarVendedor() {
        return solicitarVendedor;
    }

    public void setSolicitarVendedor(boolean solicitarVendedor) {
        this.solicitarVendedor = solicitarVendedor;
    }

    public boolean getNumPreCli() {
        return numPreCli;
    }

    public void setNumPreCli(boolean numPreCli) {
        this.numPreCli = numPreCli;
    }

    public boolean getMonedero() {
        return monedero;
    }

    public void setMonedero(boolean monedero) {
        this.monedero = monedero;
    }

    public BigDecimal getPorcentaje() {
        return porcentaje;
    }

    // Accepts any BigDecimal, including null or a value with more than two decimals. Such values
    // are checked or adjusted, if at all, only when the database writes the scale-2 column.
    public void setPorcentaje(BigDecimal porcentaje) {
        this.porcentaje = porcentaje;
    }

    public int getPuntos() {
        return puntos;
    }

    public void setPuntos(int puntos) {
        this.puntos = puntos;
    }

    public boolean getMonVenta() {
        return monVenta;
    }

    public void setMonVenta(boolean monVenta) {
        this.monVenta = monVenta;
    }

    public boolean getMonederofp() {
        return monederofp;
    }

    public void setMonederofp(boolean monederofp) {
        this.monederofp = monederofp;
    }

    public boolean getMonMetPag() {
        return monMetPag;
    }

    public void setMonMetPag(boolean monMetPag) {
        this.monMetPag = monMetPag;
    }

    public BigDecimal getMonEfe() {
        return monEfe;
    }

    public void setMonEfe(BigDecimal monEfe) {
        this.monEfe = monEfe;
    }

    public BigDecimal getMonChe() {
        return monChe;
    }

    public void setMonChe(BigDecimal monChe) {
        this.monChe = monChe;
    }

    public BigDecimal getMonVal() {
        return monVal;
    }

    public void setMonVal(BigDecimal monVal) {
        this.monVal = monVal;
    }

    public BigDecimal getMonTar() {
        return monTar;
    }

    public void setMonTar(BigDecimal monTar) {
        this.monTar = monTar;
    }

    public BigDecimal getMonTra() {
        return monTra;
    }

    public void setMonTra(BigDecimal monTra) {
        this.monTra = monTra;
    }

    public BigDecimal getMonCre() {
        return monCre;
    }

    public void setMonCre(BigDecimal monCre) {
        this.monCre = monCre;
    }

    public int getPrecioCliente() {
        return precioCliente;
    }

    // Stored as given with no range check. Unlike the decimal columns, this int carries no
    // precision or scale in its mapping.
    public void setPrecioCliente(int precioCliente) {
        this.precioCliente = precioCliente;
    }

    public String getUnidadPeso() {
        return unidadPeso;
    }

    // Any length is accepted here. A string longer than the 25 characters of the column definition
    // is only caught, if at all, when the row is written.
    public void setUnidadPeso(String unidadPeso) {
        this.unidadPeso = unidadPeso;
    }

    // The hash comes from vcfId alone: 0 plus Integer.hashCode, which is the int value itself. So
    // vcfId 42 hashes to 42, and a null key hashes to 0. This matches equals, so two instances
    // with the same key always land in the same hash bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (vcfId != null ? vcfId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null and for unrelated types, so those inputs return false
        // without a cast. Subclasses of VentaConf pass the check.
        if (!(object instanceof VentaConf)) {
            return false;
        }
        // This cast cannot fail, because the instanceof check above has already passed.
        VentaConf other = (VentaConf) object;
        // The result is false only when exactly one key is null, or when both are non-null and
        // differ. Traced: keys 3 and 3 give true, 3 and null give false, and null and 3 give
        // false. Two instances whose keys are both null reach the final return and give true, even
        // if every other field differs.
        if ((this.vcfId == null && other.vcfId != null) || (this.vcfId != null && !this.vcfId.equals(other.vcfId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, such as jalralio.smodulos.jpa.VentaConf[ vcfId=5 ], or vcfId=null
        // before the row is inserted. None of the other fields ever appear, so log lines stay
        // short.
        return "jalralio.smodulos.jpa.VentaConf[ vcfId=" + vcfId + " ]";
    }
    
}

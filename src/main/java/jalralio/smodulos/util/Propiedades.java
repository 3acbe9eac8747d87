/*
 * Holds the document-type settings (ticket, invoice, sales note, remission, quotation, RFC, CURP)
 * that other code reads through the shared static instance `properties`.
 * `initEntityManagerFactory` gives that instance's `PropiedadController` its factory and then
 * calls `cargarPropiedades`, which reads each setting, wraps it in a `PropiedadesWrapper` and
 * rebuilds the label lists from those wrappers. Every setter reports its change through one
 * `PropertyChangeSupport`, so listeners added with `addPropertyChangeListener` hear each field
 * that a load or reload replaces.
 */
package jalralio.smodulos.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.controller.PropiedadController;

public class Propiedades {

    /**
     * Shared instance used by `initEntityManagerFactory`; only this instance gets its controller's
     * factory set by that method.
     */
    public static final Propiedades properties = new Propiedades();

    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    //Aqui se almacena toda la lista de documentos
    public static final String PROP_LISTADOCS = "LISTA_DOCUMENTOS";
    /**
     * Documents in fixed order TICKET, FACTURA, NOTA_VENTA, REMISION; COTIZACION, RFC and CURP are
     * not in it.
     */
    public List<PropiedadesWrapper> LISTA_DOCUMENTOS;

    //Valor del Ticket
    public static final String PROP_TICKET = "TICKET";
    public PropiedadesWrapper TICKET;

    //Valor de la Factura
    public static final String PROP_FACTURA = "FACTURA";
    public PropiedadesWrapper FACTURA;

    //Valor de la Nota de Venta
    public static final String PROP_NOTA_VENTA = "NOTA_VENTA";
    public PropiedadesWrapper NOTA_VENTA;

    //Valor de la Remision
    public static final String PROP_REMISION = "REMISION";
    public PropiedadesWrapper REMISION;

    //Valor RFC
    public static final String PROP_RFC = "RFC";
    public PropiedadesWrapper RFC;

    //Valor CURP
    public static final String PROP_CURP = "CURP";
    public PropiedadesWrapper CURP;

    // LISTA DE CADENAS CON VALORES SEGUN LA PROPIEDAD SOLICITADA
    public List<String> listaDocumentosSingNor = new ArrayList<>();
    public static final String PROP_LISTADOCUMENTOSSINGNOR = "listaDocumentosSingNor";
    /**
     * These empty ArrayLists hold only until the first load, which replaces each with a fixed-size
     * list from `Arrays.asList`, so `add` or `remove` on them then throws
     * UnsupportedOperationException.
     */
    public List<String> listaDocumentosPlurNor = new ArrayList<>();
    public static final String PROP_LISTADOCUMENTOSPLURNOR = "listaDocumentosPlurNor";
    public List<String> listaDocumentosSingFac = new ArrayList<>();
    public static final String PROP_LISTADOCUMENTOSSINGFAC = "listaDocumentosSingFac";
    public List<String> listaDocumentosPlurFac = new ArrayList<>();
    public static final String PROP_LISTADOCUMENTOSPLURFAC = "listaDocumentosPlurFac";
    public List<String> listaDocumentosFormatos = new ArrayList<>();
    public static final String PROP_LISTADOCUMENTOSFORMATOS = "listaDocumentosFormatos";
    public List<String> listaDocumentosFactura = new ArrayList<>();
    public static final String PROP_LISTADOCUMENTOSFACTURA = "listaDocumentosFactura";
    public List<String> listaTiposTicket = new ArrayList<>();
    public static final String PROP_LISTATIPOSTICKET = "listaTiposTicket";

    /**
     * Each instance makes its own controller, so a `Propiedades` built with `new` has no factory
     * unless one is set on it.
     */
    private PropiedadController propiedadController = new PropiedadController();

    //Cotizacion
    public static final String PROP_COTIZACION = "COTIZACION";
    public PropiedadesWrapper COTIZACION;

    /**
     * Public, so other instances can exist; they share no fields or listeners with `properties`.
     */
    public Propiedades() {
    }

    /**
     * Carga las propiedades de los documentos desde la BD y arma las listas derivadas.
     */
    public void cargarPropiedades() {
        // Lookups run in this order; if `getPropiedad` returns null, the wrapper constructor
        // throws NullPointerException and the fields after it keep their old values.
        setTICKET(new PropiedadesWrapper(propiedadController.getPropiedad("Ticket")));
        setFACTURA(new PropiedadesWrapper(propiedadController.getPropiedad("Factura")));
        setNOTA_VENTA(new PropiedadesWrapper(propiedadController.getPropiedad("Nota de Venta")));
        setREMISION(new PropiedadesWrapper(propiedadController.getPropiedad("Remision")));
        setCOTIZACION(new PropiedadesWrapper(propiedadController.getPropiedad("Cotización")));
        // Must follow the five setters above, because it and the lists below read the fields they
        // just set.
        setLISTA_DOCUMENTOS(Arrays.asList(TICKET, FACTURA, NOTA_VENTA, REMISION));

        // The "Fac" lists leave out FACTURA: 3 entries here (ticket, sales note, remission)
        // against 4 wrapper-based entries in the "Nor" lists.
        setListaDocumentosSingFac(Arrays.asList(TICKET.getSingular(), NOTA_VENTA.getSingular(), REMISION.getSingular()));
        // 6 entries: the four wrapper singulars followed by two fixed labels.
        setListaDocumentosSingNor(Arrays.asList(TICKET.getSingular(), FACTURA.getSingular(), NOTA_VENTA.getSingular(), REMISION.getSingular(), "Factura CBB", "Factura CFDI"));
        setListaDocumentosPlurNor(Arrays.asList(TICKET.getPlural(), FACTURA.getPlural(), NOTA_VENTA.getPlural(), REMISION.getPlural(), "Facturas CBB", "Facturas CFDI"));
        setListaDocumentosPlurFac(Arrays.asList(TICKET.getPlural(), NOTA_VENTA.getPlural(), REMISION.getPlural()));
        setListaDocumentosFormatos(Arrays.asList(TICKET.getSingular(), FACTURA.getSingular(), NOTA_VENTA.getSingular(), REMISION.getSingular()));
        // 3 entries: the invoice plural plus the two fixed plural invoice labels.
        setListaDocumentosFactura(Arrays.asList(FACTURA.getPlural(), "Facturas CBB", "Facturas CFDI"));
        // 9 entries, the eighth taken from COTIZACION, which is why COTIZACION is set before this
        // line.
        setListaTiposTicket(Arrays.asList("Venta", "Movimiento de Caja", "Abono de Cliente", "Corte de Caja",
                "Abrir Cajón", "Corte de Caja Extendido", "Abono de Cliente Nuevo", COTIZACION.getSingular(), "Facturas CFDI"));

        // RFC and CURP are read after the lists and feed none of them, so a failure here leaves
        // the lists already rebuilt.
        setRFC(new PropiedadesWrapper(propiedadController.getPropiedad("RFC")));
        setCURP(new PropiedadesWrapper(propiedadController.getPropiedad("CURP")));
    }

    public void recargarPropiedades() {
        // On a reload with unchanged stored values, wrapper events still fire, since each new
        // wrapper differs from the old one under Object equality; list events do not, since the
        // new lists equal the old ones element by element.
        cargarPropiedades();
    }

    public static void initEntityManagerFactory(EntityManagerFactory emf) {
        // The factory is set before loading, so the controller already has it when
        // `cargarPropiedades` calls `getPropiedad`.
        properties.propiedadController.setEntityManagerFactory(emf);
        properties.cargarPropiedades();
    }

    public PropiedadesWrapper getTICKET() {
        return TICKET;
    }

    /**
     * Each setter assigns first and fires afterwards, so a listener reading the getter sees the
     * new value; `firePropertyChange` skips the event when old and new are equal and non-null, and
     * a first load, where the old value is null, fires with a non-null new value.
     */
    public void setTICKET(PropiedadesWrapper TICKET) {
        PropiedadesWrapper oldTicket = this.TICKET;
        this.TICKET = TICKET;
        propertyChangeSupport.firePropertyChange(PROP_TICKET, oldTicket, TICKET);
    }

    public PropiedadesWrapper getFACTURA() {
        return FACTURA;
    }

    public void setFACTURA(PropiedadesWrapper FACTURA) {
        PropiedadesWrapper oldFactura = this.FACTURA;
        this.FACTURA = FACTURA;
        propertyChangeSupport.firePropertyChange(PROP_FACTURA, oldFactura, FACTURA);
    }

    public PropiedadesWrapper getNOTA_VENTA() {
        return NOTA_VENTA;
    }

    public void setNOTA_VENTA(PropiedadesWrapper NOTA_VENTA) {
        PropiedadesWrapper oldNota = this.NOTA_VENTA;
        this.NOTA_VENTA = NOTA_VENTA;
        propertyChangeSupport.firePropertyChange(PROP_NOTA_VENTA, oldNota, NOTA_VENTA);
    }

    public PropiedadesWrapper getREMISION() {
        return REMISION;
    }

    public void setREMISION(PropiedadesWrapper REMISION) {
        PropiedadesWrapper oldRemision = this.REMISION;
        this.REMISION = REMISION;
        propertyChangeSupport.firePropertyChange(PROP_REMISION, oldRemision, REMISION);
    }

    public PropiedadesWrapper getRFC() {
        return RFC;
    }

    public void setRFC(PropiedadesWrapper RFC) {
        PropiedadesWrapper oldRfc = this.RFC;
        this.RFC = RFC;
        propertyChangeSupport.firePropertyChange(PROP_RFC, oldRfc, RFC);
    }

    public PropiedadesWrapper getCURP() {
        return CURP;
    }

    public void setCURP(PropiedadesWrapper CURP) {
        PropiedadesWrapper oldCurp = this.CURP;
        this.CURP = CURP;
        propertyChangeSupport.firePropertyChange(PROP_CURP, oldCurp, CURP);
    }

    public PropiedadesWrapper getCOTIZACION() {
        return COTIZACION;
    }

    public void setCOTIZACION(PropiedadesWrapper COTIZACION) {
        PropiedadesWrapper oldCOTIZACION = this.COTIZACION;
        this.COTIZACION = COTIZACION;
        propertyChangeSupport.firePropertyChange(PROP_COTIZACION, oldCOTIZACION, COTIZACION);
    }

    public List<PropiedadesWrapper> getLISTA_DOCUMENTOS() {
        return LISTA_DOCUMENTOS;
    }

    /**
     * The event carries the new list itself, so a listener receives the same fixed-size list that
     * the getter returns.
     */
    public void setLISTA_DOCUMENTOS(List<PropiedadesWrapper> listaDoc) {
        List<PropiedadesWrapper> oldLista = this.LISTA_DOCUMENTOS;
        this.LISTA_DOCUMENTOS = listaDoc;
        propertyChangeSupport.firePropertyChange(PROP_LISTADOCS, oldLista, listaDoc);
    }

    /**
     * @return the listaDocumentosSingNor
     */
    public List<String> getListaDocumentosSingNor() {
        return listaDocumentosSingNor;
    }

    /**
     * @param listaDocumentosSingNor the listaDocumentosSingNor to set
     */
    public void setListaDocumentosSingNor(List<String> listaDocumentosSingNor) {
        List<String> oldListaDocumentosSingNor = this.listaDocumentosSingNor;
        this.listaDocumentosSingNor = listaDocumentosSingNor;
        propertyChangeSupport.firePropertyChange(PROP_LISTADOCUMENTOSSINGNOR, oldListaDocumentosSingNor, listaDocumentosSingNor);
    }

    public List<String> getListaDocumentosPlurNor() {
        return listaDocumentosPlurNor;
    }

    public void setListaDocumentosPlurNor(List<String> listaDocumentosPlurNor) {
        List<String> oldListaDocumentosPlurNor = this.listaDocumentosPlurNor;
        this.listaDocumentosPlurNor = listaDocumentosPlurNor;
        propertyChangeSupport.firePropertyChange(PROP_LISTADOCUMENTOSPLURNOR, oldListaDocumentosPlurNor, listaDocumentosPlurNor);
    }

    public List<String> getListaDocumentosSingFac() {
        return listaDocumentosSingFac;
    }

    public void setListaDocumentosSingFac(List<String> listaDocumentosSingFac) {
        List<String> oldListaDocumentosSingFac = this.listaDocumentosSingFac;
        this.listaDocumentosSingFac = listaDocumentosSingFac;
        propertyChangeSupport.firePropertyChange(PROP_LISTADOCUMENTOSSINGFAC, oldListaDocumentosSingFac, listaDocumentosSingFac);
    }

    public List<String> getListaDocumentosPlurFac() {
        return listaDocumentosPlurFac;
    }

    public void setListaDocumentosPlurFac(List<String> listaDocumentosPlurFac) {
        List<String> oldListaDocumentosPlurFac = this.listaDocumentosPlurFac;
        this.listaDocumentosPlurFac = listaDocumentosPlurFac;
        propertyChangeSupport.firePropertyChange(PROP_LISTADOCUMENTOSPLURFAC, oldListaDocumentosPlurFac, listaDocumentosPlurFac);
    }

    public List<String> getListaDocumentosFormatos() {
        return listaDocumentosFormatos;
    }

    public void setListaDocumentosFormatos(List<String> listaDocumentosFormatos) {
        List<String> oldListaDocumentosFormatos = this.listaDocumentosFormatos;
        this.listaDocumentosFormatos = listaDocumentosFormatos;
        propertyChangeSupport.firePropertyChange(PROP_LISTADOCUMENTOSFORMATOS, oldListaDocumentosFormatos, listaDocumentosFormatos);
    }

    public List<String> getListaDocumentosFactura() {
        return listaDocumentosFactura;
    }

    public void setListaDocumentosFactura(List<String> listaDocumentosFactura) {
        List<String> oldListaDocumentosFactura = this.listaDocumentosFactura;
        this.listaDocumentosFactura = listaDocumentosFactura;
        propertyChangeSupport.firePropertyChange(PROP_LISTADOCUMENTOSFACTURA, oldListaDocumentosFactura, listaDocumentosFactura);
    }

    public List<String> getListaTiposTicket() {
        return listaTiposTicket;
    }

    public void setListaTiposTicket(List<String> listaTiposTicket) {
        List<String> oldListaTiposTicket = this.listaTiposTicket;
        this.listaTiposTicket = listaTiposTicket;
        propertyChangeSupport.firePropertyChange(PROP_LISTATIPOSTICKET, oldListaTiposTicket, listaTiposTicket);
    }

    /**
     * Listeners added here hear only this object's setters; changes made later on a wrapper, such
     * as `setSingular` on TICKET, are not forwarded here.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

}

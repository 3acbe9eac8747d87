/*
 * Wraps a credit note and its user, and at construction finds the one document the note was
 * applied to. The constructor walks the note's detail list and stops at the first detail whose
 * sale has status 1. From that sale it takes the first match in this order: ticket, remision,
 * nota, then the first entry of the factura, CBB or CFDI lists. The match goes into its typed
 * field, and a short label goes into docAplicado. Only the selection flag fires property-change
 * events; the other setters just assign.
 */
package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.Factura;
import jalralio.smodulos.jpa.Facturacbb;
import jalralio.smodulos.jpa.Facturacfdi;
import jalralio.smodulos.jpa.Nota;
import jalralio.smodulos.jpa.NotaCredito;
import jalralio.smodulos.jpa.Remision;
import jalralio.smodulos.jpa.Ticket;
import jalralio.smodulos.jpa.Usuario;
import jalralio.smodulos.jpa.Venta;

public class NotaCreditoAuxiliar {
    private NotaCredito notaCredito;
    private Usuario usuario;
    /**
     * Stays empty when no detail qualifies, or when the qualifying sale carries none of the six
     * documents.
     */
    private String docAplicado="";
    
    private Ticket ticket;
    private Nota nota;
    private Remision remision;
    private Factura factura;
    private Facturacbb facturacbb;
    private Facturacfdi facturacfdi;
    
    /**
     * Transient, so the listeners registered here are not part of the serialized state.
     */
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private boolean seleccionado=false;
    public static final String PROP_SELECCIONADO = "seleccionado";
    
    public NotaCreditoAuxiliar(NotaCredito notaCredito, Usuario usuario) {
        this.notaCredito = notaCredito;
        this.usuario=usuario;
        // A null or empty detail list skips resolution entirely, leaving every document field
        // null.
        if(notaCredito.getDetalleVList()!= null && !notaCredito.getDetalleVList().isEmpty()){
            // Solo se toma la primera venta con estatus 1
            for(DetalleV dv : notaCredito.getDetalleVList()){
                // Only the first status-1 sale is ever examined, because each branch below and the
                // trailing break all leave the loop.
                if(dv.getVenta().getStatus()==1){
                    Venta v=dv.getVenta();
                    // The if/else chain sets at most one document field, and its order is the
                    // precedence between document kinds.
                    if(v.getTicket()!=null){
                        ticket=v.getTicket();
                        docAplicado="TIC "+ticket.getTicId();
                        break;
                    }
                    else if(v.getRemision()!=null){
                        remision=v.getRemision();
                        docAplicado="REM "+remision.getRemId();
                        break;
                    }
                    else if(v.getNota()!=null){
                        nota=v.getNota();
                        docAplicado="NOT "+nota.getNotId();
                        break;
                    }
                    else if(v.getFacturaList()!= null && !v.getFacturaList().isEmpty()){
                        // Only the first invoice of the list is used, even when the sale has
                        // several.
                        factura=v.getFacturaList().get(0);
                        docAplicado ="FAC "+factura.getFolio();
                        break;
                    }
                    else if(v.getFacturacbbList()!= null && !v.getFacturacbbList().isEmpty()){
                        facturacbb=v.getFacturacbbList().get(0);
                        // The serie is prefixed with a dash only when it is non-empty, so serie
                        // "A" with folio 15 gives "CBB A-15", and an empty serie gives "CBB 15".
                        docAplicado ="CBB "+(!facturacbb.getCodigo().getSerie().equals("") ? facturacbb.getCodigo().getSerie()+"-" : "")+facturacbb.getFolio();
                        break;
                    }else if(v.getFacturacfdiList()!= null && !v.getFacturacfdiList().isEmpty()){
                        facturacfdi=v.getFacturacfdiList().get(0);
                        docAplicado ="CFDI "+facturacfdi.getSerieFolio();
                        break;
                    }
                    // Reached when the status-1 sale has no document; the loop ends here, so later
                    // details are never considered.
                    break;
                }
            }
        }
    }

    public String getDocAplicado() {
        return docAplicado;
    }

    public void setDocAplicado(String docAplicado) {
        this.docAplicado = docAplicado;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    public Nota getNota() {
        return nota;
    }

    public void setNota(Nota nota) {
        this.nota = nota;
    }

    public Remision getRemision() {
        return remision;
    }

    public void setRemision(Remision remision) {
        this.remision = remision;
    }

    public Factura getFactura() {
        return factura;
    }

    public void setFactura(Factura factura) {
        this.factura = factura;
    }

    public Facturacbb getFacturacbb() {
        return facturacbb;
    }

    public void setFacturacbb(Facturacbb facturacbb) {
        this.facturacbb = facturacbb;
    }

    public Facturacfdi getFacturacfdi() {
        return facturacfdi;
    }

    public void setFacturacfdi(Facturacfdi facturacfdi) {
        this.facturacfdi = facturacfdi;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public NotaCredito getNotaCredito() {
        return notaCredito;
    }

    public void setNotaCredito(NotaCredito notaCredito) {
        this.notaCredito = notaCredito;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    /**
     * PropertyChangeSupport skips the event when old and new values are equal, so setting the same
     * flag twice notifies listeners once.
     */
    public void setSeleccionado(boolean seleccionado) {
        boolean oldSeleccionado = this.seleccionado;
        this.seleccionado = seleccionado;
        propertyChangeSupport.firePropertyChange(PROP_SELECCIONADO, oldSeleccionado, seleccionado);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}

/*
 * Searches credit notes by a set of filter fields and shows them as a paginated list of rows, each
 * pairing a note with the user from its Historial record. inicializarBusqueda counts the matches
 * and updateListaElementos loads one page. Both build the same JPQL conditions from the current
 * field values, so they must be changed together. Most setters fire a property change and then
 * call actualizarResultados to rerun the search. The other methods cancel notes, store
 * certification data, amounts and the return flag through an EntityManager the caller passes in,
 * and compute the next folio.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.NotaCreditoAuxiliar;
import jalralio.smodulos.VentaGeneral;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Factura;
import jalralio.smodulos.jpa.Facturacbb;
import jalralio.smodulos.jpa.Facturacfdi;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.NotaCredito;
import jalralio.smodulos.jpa.SerieNotaCredito;
import jalralio.smodulos.jpa.Venta;

/**
 * Each list row is a NotaCreditoAuxiliar built from a note and a user, not the NotaCredito entity
 * itself.
 */
public class NotaCreditoController extends AbstractFacadePaginado<NotaCredito, NotaCreditoAuxiliar> {

    /**
     * Only the calendar day of fechaIni and fechaFin counts: the search moves them to the first
     * and last millisecond of their days, so both end days are included.
     */
    private Date fechaIni = new Date();
    /**
     * Nombre de la propiedad que representa el campo <code>fechaIni</code> para
     * notificación de cambios.
     */
    public static final String PROP_FECHAINI = "fechaIni";
    
    private Date fechaFin = new Date();
    /**
     * Nombre de la propiedad que representa el campo <code>fechaFin</code> para
     * notificación de cambios.
     */
    public static final String PROP_FECHAFIN = "fechaFin";
    
    private String tipo = "Todos";
    /**
     * Nombre de la propiedad que representa el campo <code>tipo</code> para
     * notificación de cambios.
     */
    public static final String PROP_TIPO = "tipo";
    
    /**
     * "Vigente" matches status 1 and "Cancelado" matches status -1; any other value shows both.
     */
    private String estado = "Vigente";
    /**
     * Nombre de la propiedad que representa el campo <code>estado</code> para
     * notificación de cambios.
     */
    public static final String PROP_ESTADO = "estado";
    
    /**
     * Filtering by article takes effect only while busArt is true and articulo is not null;
     * otherwise neither the joins nor the condition are added.
     */
    private boolean busArt = false;
    /**
     * Nombre de la propiedad que representa el campo <code>busArt</code> para
     * notificación de cambios.
     */
    public static final String PROP_BUSART = "busArt";
    
    private Articulo articulo = null;
    /**
     * Nombre de la propiedad que representa el campo <code>articulo</code> para
     * notificación de cambios.
     */
    public static final String PROP_ARTICULO = "articulo";
    
    /**
     * "Todas" skips the currency filter; any other value must equal n.monAbr exactly.
     */
    private String monAbr = "Todas";
    /**
     * Nombre de la propiedad que representa el campo <code>monAbr</code> para
     * notificación de cambios.
     */
    public static final String PROP_MONABR = "monAbr";
    
    /**
     * "Aplicada" and "Sin Aplicar" test devAplicada for true and false; "Indistinta" or any other
     * value ignores it.
     */
    private String devolucion = "Indistinta";
    /**
     * Nombre de la propiedad que representa el campo <code>devolucion</code> para
     * notificación de cambios.
     */
    public static final String PROP_DEVOLUCION = "devolucion";

    /**
     * A null cliente leaves the customer unfiltered.
     */
    private Cliente cliente;
    /**
     * Nombre de la propiedad que representa el campo <code>cliente</code> para
     * notificación de cambios.
     */
    public static final String PROP_CLIENTE = "cliente";
    
    public NotaCreditoController(){
        super(NotaCredito.class);
    }

    @Override
    public int inicializarBusqueda(){
        int count = 0;
        
        EntityManager em = getEntityManager();
        
        if(em != null){
            // The search text also counts as an amount only when new BigDecimal accepts it.
            // The same text is then passed to new BigDecimal for the busTot parameter.
            boolean busTot = false;
            try{
                new BigDecimal(getBusqueda());
                busTot = true;
            }catch(Exception ex){
                busTot = false;
            }
            
            // COUNT(DISTINCT n) is needed because the article joins yield one row per detail line,
            // so a note with three matching lines would otherwise count three times. The inner
            // join with Historial means a note without a 'NotaCredito' history row is never
            // counted. The parenthesis opened before c.nombre is closed by whichever busTot branch
            // is appended.
            String sql
                = "SELECT COUNT(DISTINCT n) FROM NotaCredito n INNER JOIN Historial h "
                +"ON h.tabla = 'NotaCredito' AND h.id = n.ncrId INNER JOIN n.cliente c INNER JOIN h.usuario u "
                +(busArt && articulo != null ? "INNER JOIN n.detalleNList dn LEFT JOIN dn.detalleV dv LEFT JOIN dv.detallePList dp " : "")
                +"WHERE n.fecha BETWEEN :fini AND :ffin AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR CONCAT('', n.folioNC) LIKE :bus OR n.serieFolio LIKE :bus "
                    +(busTot ? "OR (n.moneda1.monId = 1 AND n.total = :busTot) OR (n.moneda1.monId != 1 AND n.monTotal = :busTot)) " : ") ")
                +(busArt && articulo != null ? "AND (dn.articulo = :art OR dp.articulo1 = :art) " : "");
            
            if(tipo.equals("Nota de Crédito CFDI"))
                sql += "AND n.serieNotaCredito IS NOT NULL ";
            else if(tipo.equals("Nota de Crédito"))
                sql += "AND n.serieNotaCredito IS NULL ";
            
            if(estado.equals("Vigente"))
                sql += "AND n.status = 1 ";
            else if(estado.equals("Cancelado"))
                sql += "AND n.status = -1 ";
            
            if(!monAbr.equals("Todas"))
                sql += "AND n.monAbr = :monAbr ";
            
            if(devolucion.equals("Aplicada"))
                sql += "AND n.devAplicada = true ";
            else if(devolucion.equals("Sin Aplicar"))
                sql += "AND n.devAplicada = false ";
            
            if(cliente != null)
                sql += "AND n.cliente = :cli ";
            
            // The start is set to 00:00:00.000 and the end to 23:59:59.999 of their days, so if
            // fechaIni and fechaFin fall on the same day, BETWEEN covers that whole day.
            Calendar calIni = Calendar.getInstance();calIni.setTime(fechaIni);calIni.set(Calendar.HOUR_OF_DAY, 0);calIni.set(Calendar.MINUTE, 0);calIni.set(Calendar.SECOND, 0);calIni.set(Calendar.MILLISECOND, 0);
            Calendar calFin = Calendar.getInstance();calFin.setTime(fechaFin);calFin.set(Calendar.HOUR_OF_DAY, 23);calFin.set(Calendar.MINUTE, 59);calFin.set(Calendar.SECOND, 59);calFin.set(Calendar.MILLISECOND, 999);
            
            Query q = em.createQuery(sql);
            q.setParameter("fini", calIni.getTime());
            q.setParameter("ffin", calFin.getTime());
            // The search text is wrapped in % so it matches anywhere in the name, representative,
            // folio or series-folio.
            q.setParameter("bus", "%"+getBusqueda()+"%");
            if(busTot)
                q.setParameter("busTot", new BigDecimal(getBusqueda()));
            // Each parameter is set only under the same condition that added its placeholder,
            // because JPA rejects a parameter name the query does not contain.
            if(busArt && articulo != null)
                q.setParameter("art", articulo);
            if(!monAbr.equals("Todas"))
                q.setParameter("monAbr", monAbr);
            if(cliente != null)
                q.setParameter("cli", cliente);
            count = ((Long) q.getSingleResult()).intValue();
            
            em.close();
        }
        
        return count;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag){
        EntityManager em = getEntityManager();
        
        if(em != null){
            boolean busTot = false;
            try{
                new BigDecimal(getBusqueda());
                busTot = true;
            }catch(Exception ex){
                busTot = false;
            }
            
            setListaElementos(new ArrayList<>());
            
            String sql
                = "SELECT NEW jalralio.smodulos.NotaCreditoAuxiliar(n, u) FROM NotaCredito n INNER JOIN Historial h "
                +"ON h.tabla = 'NotaCredito' AND h.id = n.ncrId INNER JOIN n.cliente c INNER JOIN h.usuario u "
                +(busArt && articulo != null ? "INNER JOIN n.detalleNList dn LEFT JOIN dn.detalleV dv LEFT JOIN dv.detallePList dp " : "")
                +"WHERE n.fecha BETWEEN :fini AND :ffin AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR CONCAT('', n.folioNC) LIKE :bus OR n.serieFolio LIKE :bus "
                    +(busTot ? "OR (n.moneda1.monId = 1 AND n.total = :busTot) OR (n.moneda1.monId != 1 AND n.monTotal = :busTot)) " : ") ")
                +(busArt && articulo != null ? "AND (dn.articulo = :art OR dp.articulo1 = :art) " : "");
            
            if(tipo.equals("Nota de Crédito CFDI"))
                sql += "AND n.serieNotaCredito IS NOT NULL ";
            else if(tipo.equals("Nota de Crédito"))
                sql += "AND n.serieNotaCredito IS NULL ";
            
            if(estado.equals("Vigente"))
                sql += "AND n.status = 1 ";
            else if(estado.equals("Cancelado"))
                sql += "AND n.status = -1 ";
            
            if(!monAbr.equals("Todas"))
                sql += "AND n.monAbr = :monAbr ";
            
            if(devolucion.equals("Aplicada"))
                sql += "AND n.devAplicada = true ";
            else if(devolucion.equals("Sin Aplicar"))
                sql += "AND n.devAplicada = false ";
            
            if(cliente != null)
                sql += "AND n.cliente = :cli ";
            
            // GROUP BY n does the work of DISTINCT here by collapsing the repeated rows from the
            // article joins, and ordering by ncrId keeps the pages in a fixed sequence.
            sql += "GROUP BY n ORDER BY n.ncrId";
            
            Calendar calIni = Calendar.getInstance();calIni.setTime(fechaIni);calIni.set(Calendar.HOUR_OF_DAY, 0);calIni.set(Calendar.MINUTE, 0);calIni.set(Calendar.SECOND, 0);calIni.set(Calendar.MILLISECOND, 0);
            Calendar calFin = Calendar.getInstance();calFin.setTime(fechaFin);calFin.set(Calendar.HOUR_OF_DAY, 23);calFin.set(Calendar.MINUTE, 59);calFin.set(Calendar.SECOND, 59);calFin.set(Calendar.MILLISECOND, 999);
            
            Query q = em.createQuery(sql);
            q.setParameter("fini", calIni.getTime());
            q.setParameter("ffin", calFin.getTime());
            q.setParameter("bus", "%"+getBusqueda()+"%");
            if(busTot)
                q.setParameter("busTot", new BigDecimal(getBusqueda()));
            if(busArt && articulo != null)
                q.setParameter("art", articulo);
            if(!monAbr.equals("Todas"))
                q.setParameter("monAbr", monAbr);
            if(cliente != null)
                q.setParameter("cli", cliente);
            // With pagina 2 and tamPag 20 the query skips 40 rows and returns rows 41 to 60.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            setListaElementos(q.getResultList());
            
            em.close();
        }
    }

    /**
     * Builds the list row for one note by joining its Historial record and user. Returns null when
     * there is no EntityManager or no such record, or when the query throws, since every exception
     * is caught and ignored.
     */
    public NotaCreditoAuxiliar obtenerNotaCreditoAuxiliar(NotaCredito nc){
        NotaCreditoAuxiliar nca = null;
        
        EntityManager em = getEntityManager();
        
        if(em != null){
            String sql = "SELECT NEW jalralio.smodulos.NotaCreditoAuxiliar(n, u) FROM NotaCredito n INNER JOIN Historial h ON h.tabla = 'NotaCredito' AND h.id = n.ncrId INNER JOIN h.usuario u WHERE n = :nc";
            Query q = em.createQuery(sql);
            q.setParameter("nc", nc);
            // Limiting to one row keeps getSingleResult from failing when the note has several
            // Historial records.
            q.setMaxResults(1);
            try{
                nca = (NotaCreditoAuxiliar) q.getSingleResult();
            }catch(Exception ex){}
            em.close();
        }
        
        return nca;
    }

    /**
     * Cancels a note with a bulk update that sets status to -1 and records the Caja, then creates
     * a Historial entry with code 2 for the note's id and returns it. Both run on the caller's
     * EntityManager, so the caller owns the transaction. Because it is a bulk update, NotaCredito
     * instances already loaded in that manager keep their old status.
     */
    public Historial cancelarNotaCredito(NotaCredito nc, Caja c, EntityManager em){
        String sql = "UPDATE NotaCredito nc SET nc.status = -1, nc.caja1 = :caja WHERE nc = :nc ";
        Query q = em.createQuery(sql);
        q.setParameter("nc", nc);
        q.setParameter("caja", c);
        q.executeUpdate();

        return HistorialAuxiliar.historialController.createHistorial(2, NotaCredito.class.getSimpleName(), nc.getNcrId(), em);
    }
    
    /**
     * Collects the credit notes linked to a sale or an invoice. For a Venta the lookup uses its
     * ticket, else its nota, else its remision; for an invoice it matches the factura, facturacbb
     * or facturacfdi field. With rec true it also adds the notes of the documents linked one level
     * away.
     */
    public List<NotaCredito> buscarNotasPorVentaGeneral(VentaGeneral vg, boolean rec){
        List<NotaCredito> lNotCre = new ArrayList();
        
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT nc FROM NotaCredito nc ";
            
            if(vg.getVenta() != null){
                if(vg.getVenta().getTicket() != null){
                    Query q = em.createQuery("SELECT nc FROM NotaCredito nc WHERE nc.ticket = :tic");
                    q.setParameter("tic", vg.getVenta().getTicket());
                    lNotCre = q.getResultList();
                }else if(vg.getVenta().getNota() != null){
                    Query q = em.createQuery("SELECT nc FROM NotaCredito nc WHERE nc.nota = :not");
                    q.setParameter("not", vg.getVenta().getNota());
                    lNotCre = q.getResultList();
                }else if(vg.getVenta().getRemision() != null){
                    Query q = em.createQuery("SELECT nc FROM NotaCredito nc WHERE nc.remision = :rem");
                    q.setParameter("rem", vg.getVenta().getRemision());
                    lNotCre = q.getResultList();
                }
                
                if(rec){
                    for(Factura f : vg.getVenta().getFacturaList())
                        lNotCre.addAll(buscarNotasPorVentaGeneral(new VentaGeneral(f, null, null), false));
                    for(Facturacbb f : vg.getVenta().getFacturacbbList())
                        lNotCre.addAll(buscarNotasPorVentaGeneral(new VentaGeneral(f, null, null), false));
                    for(Facturacfdi f : vg.getVenta().getFacturacfdiList())
                        lNotCre.addAll(buscarNotasPorVentaGeneral(new VentaGeneral(f, null, null), false));
                }
            }else if(vg.getFactura() != null){
                Query q = em.createQuery("SELECT nc FROM NotaCredito nc WHERE nc.factura = :fac");
                q.setParameter("fac", vg.getFactura());
                lNotCre = q.getResultList();
                
                if(rec){
                    // From an invoice, the notes found for each of its sales are added as well.
                    for(Venta v : vg.getFactura().getVentaList())
                        lNotCre.addAll(buscarNotasPorVentaGeneral(new VentaGeneral(v, null, null), false));
                }
            }else if(vg.getFacturacbb() != null){
                Query q = em.createQuery("SELECT nc FROM NotaCredito nc WHERE nc.facturacbb = :fac");
                q.setParameter("fac", vg.getFacturacbb());
                lNotCre = q.getResultList();
                
                if(rec){
                    for(Venta v : vg.getFacturacbb().getVentaList())
                        lNotCre.addAll(buscarNotasPorVentaGeneral(new VentaGeneral(v, null, null), false));
                }
            }else if(vg.getFacturacfdi() != null){
                Query q = em.createQuery("SELECT nc FROM NotaCredito nc WHERE nc.facturacfdi = :fac");
                q.setParameter("fac", vg.getFacturacfdi());
                lNotCre = q.getResultList();
                
                if(rec){
                    for(Venta v : vg.getFacturacfdi().getVentaList())
                        lNotCre.addAll(buscarNotasPorVentaGeneral(new VentaGeneral(v, null, null), false));
                }
            }
            
            em.close();
        }
        
        return lNotCre;
    }

    /**
     * @return the cliente
     */
    public Cliente getCliente(){
        return cliente;
    }

    /**
     * @param cliente the cliente to set
     */
    public void setCliente(Cliente cliente){
        // Unlike the other filter setters, this one does not call actualizarResultados, so the
        // list shows the new customer only after a later search.
        Cliente oldCliente = this.cliente;
        this.cliente = cliente;
        propertyChangeSupport.firePropertyChange(PROP_CLIENTE, oldCliente, cliente);
    }

    /**
     * @return the devolucion
     */
    public String getDevolucion(){
        return devolucion;
    }

    /**
     * @param devolucion the devolucion to set
     */
    public void setDevolucion(String devolucion){
        String oldDevolucion = this.devolucion;
        this.devolucion = devolucion;
        propertyChangeSupport.firePropertyChange(PROP_DEVOLUCION, oldDevolucion, devolucion);
        // Each filter change reruns the search at once with the new value.
        actualizarResultados();
    }

    /**
     * @return the articulo
     */
    public Articulo getArticulo(){
        return articulo;
    }

    /**
     * @param articulo the articulo to set
     */
    public void setArticulo(Articulo articulo){
        Articulo oldArticulo = this.articulo;
        this.articulo = articulo;
        propertyChangeSupport.firePropertyChange(PROP_ARTICULO, oldArticulo, articulo);
        actualizarResultados();
    }

    /**
     * @return the monAbr
     */
    public String getMonAbr(){
        return monAbr;
    }

    /**
     * @param monAbr the monAbr to set
     */
    public void setMonAbr(String monAbr){
        String oldMonAbr = this.monAbr;
        this.monAbr = monAbr;
        propertyChangeSupport.firePropertyChange(PROP_MONABR, oldMonAbr, monAbr);
        actualizarResultados();
    }

    /**
     * @return the busArt
     */
    public boolean isBusArt(){
        return busArt;
    }

    /**
     * @param busArt the busArt to set
     */
    public void setBusArt(boolean busArt){
        boolean oldBusArt = this.busArt;
        this.busArt = busArt;
        propertyChangeSupport.firePropertyChange(PROP_BUSART, oldBusArt, busArt);
        actualizarResultados();
    }

    /**
     * @return the estado
     */
    public String getEstado(){
        return estado;
    }

    /**
     * @param estado the estado to set
     */
    public void setEstado(String estado){
        String oldEstado = this.estado;
        this.estado = estado;
        propertyChangeSupport.firePropertyChange(PROP_ESTADO, oldEstado, estado);
        actualizarResultados();
    }

    /**
     * @return the tipo
     */
    public String getTipo(){
        return tipo;
    }

    /**
     * @param tipo the tipo to set
     */
    public void setTipo(String tipo){
        String oldTipo = this.tipo;
        this.tipo = tipo;
        propertyChangeSupport.firePropertyChange(PROP_TIPO, oldTipo, tipo);
        actualizarResultados();
    }

    /**
     * @return the fechaIni
     */
    public Date getFechaIni(){
        return fechaIni;
    }

    /**
     * @param fechaIni the fechaIni to set
     */
    public void setFechaIni(Date fechaIni){
        Date oldFechaIni = this.fechaIni;
        this.fechaIni = fechaIni;
        propertyChangeSupport.firePropertyChange(PROP_FECHAINI, oldFechaIni, fechaIni);
        actualizarResultados();
    }

    /**
     * @return the fechaFin
     */
    public Date getFechaFin(){
        return fechaFin;
    }

    /**
     * @param fechaFin the fechaFin to set
     */
    public void setFechaFin(Date fechaFin){
        Date oldFechaFin = this.fechaFin;
        this.fechaFin = fechaFin;
        propertyChangeSupport.firePropertyChange(PROP_FECHAFIN, oldFechaFin, fechaFin);
        actualizarResultados();
    }

    /**
     * Stores the certification data of a stamped note by id through a bulk update, then flushes
     * the caller's EntityManager. Entities already loaded in em are not refreshed by the bulk
     * update.
     */
    public void actualizarTimbrado(Long id, String noSerCert, Date fechaCert, String selloDigital, String selloSat, String uuid, String cadSat, String noCer, EntityManager em) {
        String sql = "UPDATE NotaCredito n " +
                "SET n.noSerieCert = :nsc, n.fechaCert = :fc, n.selloDigital = :sd, n.selloSat = :ss, n.cadenaOriginal = :cadSat, n.uuid = :uuid, n.noCertificado = :noCer " +
                "WHERE n.ncrId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("nsc", noSerCert);
        q.setParameter("fc", fechaCert);
        q.setParameter("sd", selloDigital);
        q.setParameter("ss", selloSat);
        q.setParameter("uuid", uuid);
        q.setParameter("cadSat", cadSat);
        q.setParameter("noCer", noCer);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }

    /**
     * Sets monSubtotal for the note with this id and prints the number of updated rows and the
     * value to standard output; 0 rows means no note has that id.
     */
    public void actualizarMonSubtotal(Long id, BigDecimal sub, EntityManager em) {
        String sql = "UPDATE NotaCredito n " +
                "SET n.monSubtotal = :sub WHERE n.ncrId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("id", id);
        int n = q.executeUpdate();
        System.out.println("UPD: "+n+" >> "+sub);
        em.flush();
    }

    public void actualizarSubtotal(Long id, BigDecimal sub, EntityManager em) {
        String sql = "UPDATE NotaCredito n " +
                "SET n.subtotal = :sub " +
                "WHERE n.ncrId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }

    /**
     * Sets subtotal0 and monSubtotal0 in one statement, so the two are always written together.
     */
    public void actualizarSubtotal0(Long id, BigDecimal sub, BigDecimal monSub, EntityManager em) {
        String sql = "UPDATE NotaCredito n " +
                "SET n.subtotal0 = :sub, n.monSubtotal0 = :monSub WHERE n.ncrId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("monSub", monSub);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }

    /**
     * Returns the next folio for a series: the highest folio in it plus one, or the series'
     * folioIni when it has no notes yet, or null without an EntityManager.
     */
    public BigInteger getNextFolio(SerieNotaCredito serieNota) {
        BigInteger n = null;
        
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT n.folio+1 FROM NotaCredito n WHERE n.serieNotaCredito = :sn ORDER BY n.folio DESC";
            Query q = em.createQuery(sql);
            q.setParameter("sn", serieNota);
            q.setMaxResults(1);
            try{
                // With folios 5, 6 and 7 in the series, the descending order and the one-row limit
                // give 7+1 = 8.
                n = (BigInteger) q.getSingleResult();
                System.out.println("COD: "+n);
            }catch(Exception ex){
                n = BigInteger.valueOf(serieNota.getFolioIni());
                System.out.println("COD INI");
            }
            em.close();
        }
        
        return n;
    }
    
    /**
     * Returns the next folioNC across all notes, ignoring series: the highest plus one, or 1 when
     * there are no notes, the top value is null or the query fails.
     */
    public BigInteger getNextFolio(){
        BigInteger n = null;
        
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT n.folioNC+1 FROM NotaCredito n ORDER BY n.folioNC DESC";
            Query q = em.createQuery(sql);
            q.setMaxResults(1);
            try{
                n = (BigInteger) q.getSingleResult();
                if(n == null)
                    n = BigInteger.ONE;
            }catch(Exception ex){
                n = BigInteger.ONE;
            }
            em.close();
        }
        
        return n;
    }

    /**
     * Sets devAplicada with a bulk update on the caller's EntityManager; unlike the amount
     * updates, it does not flush.
     */
    public void actualizarDevolucion(NotaCredito nc, boolean apl, EntityManager em) {
        Query q = em.createQuery("UPDATE NotaCredito nc SET nc.devAplicada = :apl WHERE nc = :nc");
        q.setParameter("nc", nc);
        q.setParameter("apl", apl);
        q.executeUpdate();
    }
    
    @Override
    public List<NotaCreditoAuxiliar> getListaElementos(){
        return listaElementos;
    }
    
}

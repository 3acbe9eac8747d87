/*
 * Runs paginated native SQL searches over quotations joined to their client, their user and an
 * optional seller. Results are filtered by the inherited search text, an optional date range and
 * an optional currency abbreviation. inicializarBusqueda counts the matches and
 * updateListaElementos loads one page, and the two build the same WHERE clause, so a change to one
 * must be copied to the other or the page count and the pages will disagree. Each filter setter
 * fires a property change and then calls actualizarResultados. buscarPorCodigo replaces the list
 * with the single quotation matching a "COT" code, and actualizarSubtotal writes a subtotal
 * through the caller's EntityManager.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Cotizacion;
import jalralio.sutil.sql.AuxSQL;

public class CotizacionController extends AbstractFacadePaginado<Cotizacion, Cotizacion> {

    /**
     * Both dates start as the moment of construction, so with isPorFecha on and no setter call the
     * range covers only the current day.
     */
    private Date fechaIni = new Date();
    public final static String PROP_FECHAINI = "fechaIni";
    private Date fechaFin = new Date();
    public final static String PROP_FECHAFIN = "fechaFin";
    /**
     * "Todas" means no currency filter; the equals calls below need monAbr to be non-null.
     */
    private String monAbr = "Todas";
    public final static String PROP_MONABR = "monAbr";
    /**
     * Dates are bound to the query as text in this pattern, not as Date objects.
     */
    public DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * When false, the date clause and parameters 2 and 3 are left out entirely.
     */
    public boolean isPorFecha;
    public final static String PROP_ISPORFECHA = "isPorFecha";

    public CotizacionController() {
        super(Cotizacion.class);
    }

    /**
     * Inicializa la cercion para la paginación
     *
     * @return
     */
    @Override
    public int inicializarBusqueda() {
        int count = 0;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Rows with status -1 are excluded. The LEFT JOIN keeps quotations that have no
            // seller, and for those rows the ve columns are null and cannot match LIKE.
            String sql = "SELECT COUNT(*) FROM cotizacion c INNER JOIN cliente cli ON cli.cli_id = c.cli_id INNER JOIN usuario u ON u.usu_id = c.usu_id LEFT JOIN vendedor ve ON ve.vnd_id=c.vnd_id WHERE c.status != -1 ";
            // Parameter slots are fixed: 1 is the search text, 2 and 3 are the dates, 4 is the
            // currency, and 5 onward are the search words. Optional slots are simply never bound.
            if(isPorFecha){
                sql +="AND c.fecha BETWEEN ?2 AND ?3 ";
            }
             if (!monAbr.equals("Todas")) {
                sql +="AND c.monAbr = ?4 ";
            }
            sql += "AND (cli.nombre LIKE ?1 OR cli.representante LIKE ?1 OR ve.nombre LIKE ?1 OR ve.alias LIKE ?1 OR cli.mail LIKE ?1 OR c.cot_id LIKE ?1 OR c.total LIKE ?1 OR u.usuario LIKE ?1 ";
            // With "juan perez" p has two words, which adds (cli.nombre REGEXP ?5 AND cli.nombre
            // REGEXP ?6) OR (the same pair on representante), so both words must appear in one
            // column in any order. A single word uses only LIKE, and an empty search gives [""]
            // and LIKE '%%'.
            String[] p = getBusqueda().split(" ");
            if (p.length >= 2) {
                sql += "OR (";
                for (int i = 0; i < p.length; i++) {
                    // The ternary drops the AND after the last word.
                    sql += "cli.nombre REGEXP ?" + (i + 5) + " " + ((p.length == i + 1) ? "" : "AND ");
                }
                sql += ") ";
                sql += "OR (";
                for (int i = 0; i < p.length; i++) {
                    sql += "cli.representante REGEXP ?" + (i + 5) + " " + ((p.length == i + 1) ? "" : "AND ");
                }
                sql += ") ";
            }
            sql += ")";
            // The start is truncated to 00:00:00.000 and the end raised to 23:59:59.999 so that
            // BETWEEN includes both whole days.
            Calendar calIni = Calendar.getInstance();
            calIni.setTime(fechaIni);
            calIni.set(Calendar.HOUR_OF_DAY, 0);
            calIni.set(Calendar.MINUTE, 0);
            calIni.set(Calendar.SECOND, 0);
            calIni.set(Calendar.MILLISECOND, 0);
            Calendar calFin = Calendar.getInstance();
            calFin.setTime(fechaFin);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);
            Query q = em.createNativeQuery(sql);
            if(isPorFecha){
                // The pattern has no milliseconds, so the bound sent is 23:59:59.
                q.setParameter(2, df.format(calIni.getTime()));
                q.setParameter(3, df.format(calFin.getTime()));
            }
            q.setParameter(1, "%" + getBusqueda() + "%");
            if (!monAbr.equals("Todas")) {
                q.setParameter(4, monAbr);
            }
            if (p.length >= 2) {
                for (int i = 0; i < p.length; i++) {
                    // "[[:<:]]" is MySQL's word-start marker, so each word must begin a word in
                    // the column rather than match inside one.
                    q.setParameter(i + 5, "[[:<:]]" + AuxSQL.acentosRegexp(p[i]));
                }
            }
            // The native COUNT is read as a Long and narrowed to int for the paginator.
            count = ((Long) q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }

    /**
     * actualiza la lista listaElementos
     *
     * @param pagina
     * @param tamPag
     */
    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        EntityManager em = getEntityManager();
        if (em != null) {
            // The list is emptied first, so if the query throws, the old page is not left showing.
            setListaElementos(new ArrayList<>());
            String sql = "SELECT c.* FROM cotizacion c INNER JOIN cliente cli ON cli.cli_id = c.cli_id INNER JOIN usuario u ON u.usu_id = c.usu_id LEFT JOIN vendedor ve ON ve.vnd_id= c.vnd_id WHERE c.status != -1 ";
            if(isPorFecha){
                sql +="AND c.fecha BETWEEN ?2 AND ?3 ";
            }
            if (!monAbr.equals("Todas")) {
                sql +="AND c.monAbr = ?4 ";
            }
            sql += "AND (cli.nombre LIKE ?1 OR cli.representante LIKE ?1 OR ve.nombre LIKE ?1 OR ve.alias LIKE ?1 OR cli.mail LIKE ?1 OR c.cot_id LIKE ?1 OR c.total LIKE ?1 OR u.usuario LIKE ?1 ";
            String[] p = getBusqueda().split(" ");
            if (p.length >= 2) {
                sql += "OR (";
                for (int i = 0; i < p.length; i++) {
                    sql += "cli.nombre REGEXP ?" + (i + 5) + " " + ((p.length == i + 1) ? "" : "AND ");
                }
                sql += ") ";
                sql += "OR (";
                for (int i = 0; i < p.length; i++) {
                    sql += "cli.representante REGEXP ?" + (i + 5) + " " + ((p.length == i + 1) ? "" : "AND ");
                }
                sql += ") ";
            }
            // Newest id first, which gives the OFFSET paging a stable order.
            sql += ") ORDER BY c.cot_id DESC";
            Calendar calIni = Calendar.getInstance();
            calIni.setTime(fechaIni);
            calIni.set(Calendar.HOUR_OF_DAY, 0);
            calIni.set(Calendar.MINUTE, 0);
            calIni.set(Calendar.SECOND, 0);
            calIni.set(Calendar.MILLISECOND, 0);
            Calendar calFin = Calendar.getInstance();
            calFin.setTime(fechaFin);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);
            // Mapping c.* to Cotizacion returns managed entities instead of raw rows.
            Query q = em.createNativeQuery(sql, Cotizacion.class);
            if(isPorFecha){
                q.setParameter(2, df.format(calIni.getTime()));
                q.setParameter(3, df.format(calFin.getTime()));
            }            
            q.setParameter(1, "%" + getBusqueda() + "%");
            if (!monAbr.equals("Todas")) {
                q.setParameter(4, monAbr);
            }
            if(isPorFecha){
                // Prints the effective bounds to standard output.
                System.out.println("FINI: "+df.format(calIni.getTime()));
                System.out.println("FFIN: "+ df.format(calFin.getTime()));
            }            
            if (p.length >= 2) {
                for (int i = 0; i < p.length; i++) {
                    q.setParameter(i + 5, "[[:<:]]" + AuxSQL.acentosRegexp(p[i]));
                }
            }
            // pagina is zero-based: page 2 with tamPag 20 skips 40 rows and returns up to 20.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            setListaElementos(q.getResultList());
            em.close();
        }
    }

    /**
     * Filtra las cotizaciones por codigo
     *
     * @param codigo
     * @return
     */
    public boolean buscarPorCodigo(String codigo) {
        // Any exception, including a null codigo, makes the result false.
        try {
            if (!codigo.contains("COT")) {
                return false;
            }
            // Everything after the first three characters is the id, e.g. "COT125" gives "125".
            String id = codigo.substring(3);
            EntityManager em = getEntityManager();
            if (em == null) {
                return false;
            }
            try {
                // true means the query ran, even if it found nothing and the list is empty.
                setListaElementos(new ArrayList<>());
                String sql = "SELECT c.* FROM cotizacion c INNER JOIN cliente cli ON cli.cli_id = c.cli_id INNER JOIN usuario u ON u.usu_id = c.usu_id LEFT JOIN vendedor ve ON ve.vnd_id= c.vnd_id WHERE c.status != -1 AND c.cot_id=?1 ";
                Query q = em.createNativeQuery(sql, Cotizacion.class);
                q.setParameter(1, id);
                setListaElementos(q.getResultList());
                return true;
            } finally {
                em.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Actualiza el subtotal de la proforma
     *
     * @param id
     * @param sub
     * @param em
     *
     */
    public void actualizarSubtotal(Long id, BigDecimal sub, EntityManager em) {
        // This is a JPQL bulk update, so it needs the caller's active transaction and skips any
        // Cotizacion already loaded in that context.
        String sql = "UPDATE Cotizacion c SET c.subtotal = :sub WHERE c.cotId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("id", id);
        q.executeUpdate();
        // The caller owns em, so it is flushed here but not closed.
        em.flush();
    }

    /**
     * *************************************
     * GETTERS AND SETTERS
     * **************************************
     */
    public Date getFechaIni() {
        return fechaIni;
    }

    /**
     * Each filter setter reruns the search at once, so setting both dates runs it twice.
     */
    public void setFechaIni(Date fechaIni) {
        Date oldFechaIni = this.fechaIni;
        this.fechaIni = fechaIni;
        propertyChangeSupport.firePropertyChange(PROP_FECHAINI, oldFechaIni, fechaIni);
        actualizarResultados();
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        Date oldFechaFin = this.fechaFin;
        this.fechaFin = fechaFin;
        propertyChangeSupport.firePropertyChange(PROP_FECHAFIN, oldFechaFin, fechaFin);
        actualizarResultados();
    }

    public String getMonAbr() {
        return monAbr;
    }

    public void setMonAbr(String monAbr) {
        String oldMonAbr = this.monAbr;
        this.monAbr = monAbr;
        propertyChangeSupport.firePropertyChange(PROP_MONABR, oldMonAbr, monAbr);
        actualizarResultados();
    }

    public boolean getIsPorFecha() {
        return isPorFecha;
    }

    public void setIsPorFecha(boolean isPorFecha) {
        boolean oldIsPorFecha = this.isPorFecha;
        this.isPorFecha = isPorFecha;
        propertyChangeSupport.firePropertyChange(PROP_ISPORFECHA, oldIsPorFecha, isPorFecha);
        actualizarResultados();
    }

    @Override
    public List<Cotizacion> getListaElementos() {
        return listaElementos;
    }
}

/*
 * Pages through the change-history records of one entity table, joined with their cloud ids, for a
 * filtered log view. The filters are bean properties, and each setter fires its change event and
 * then calls the inherited actualizarResultados. inicializarBusqueda counts matching rows with the
 * same WHERE clause that updateListaElementos uses to read one page, so the two queries must be
 * edited together or the counts will not match the pages. Each loaded page is then given a
 * readable description looked up from the entity that each history record points to.
 */
package jalralio.smodulos.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.LogNube;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.smodulos.jpa.Unidad;

public class NubeLogController extends AbstractFacadePaginado<LogNube, LogNube>{

    private String busqueda;
    public static final String PROP_BUSQUEDA = "busqueda";
    private Date fini;
    private Date ffin;
    public static final String PROP_FFIN = "ffin";
    public static final String PROP_FINI = "fini";
    /**
     * When true, only history rows with no matching NubeId row are kept, through the n.nubId IS
     * NULL clause.
     */
    private boolean porVincular = false;
    public static final String PROP_PORVINCULAR = "porVincular";
    private boolean porActualizar = false;
    public static final String PROP_PORACTUALIZAR = "porActualizar";
    /**
     * -1 means no movement filter; any other value restricts h.movimiento to exactly that value.
     */
    private int movimiento = -1;
    public static final String PROP_MOVIMIENTO = "movimiento";
    /**
     * Table name bound to h.tabla in both queries; the h.tabla of each returned row also picks the
     * description lookup in updateListaElementos.
     */
    private String entidad;
    public static final String PROP_ENTIDAD = "entidad";
    
    public NubeLogController() {
        super(LogNube.class);
    }
    
    
    /**
     * Reads the class names listed in the permisoSync table with a native query; if the query
     * fails the error is swallowed and an empty list is returned.
     */
    public List<String> getEntidadesDisponibles(){
        EntityManager em = getEntityManager();
        List<String> entidades = new ArrayList<>();
        
        if(em.isOpen()){
            String sql = "SELECT ps.clase FROM permisoSync ps";
            Query q = em.createNativeQuery(sql);
            try{
                entidades = q.getResultList();
            }catch(Exception e){
                
            }
        
        }
        
        return entidades;
    }

    public String getEntidad() {
        return entidad;
    }

    public void setEntidad(String entidad) {
        String oldEntidad = this.entidad;
        this.entidad = entidad;
        this.propertyChangeSupport.firePropertyChange(PROP_ENTIDAD, oldEntidad, entidad);
        actualizarResultados();
    }

    public int getMovimiento() {
        return movimiento;
    }

    public void setMovimiento(int movimiento) {
        int oldMovimiento = this.movimiento;
        this.movimiento = movimiento;
        this.propertyChangeSupport.firePropertyChange(PROP_MOVIMIENTO, oldMovimiento, movimiento);
        actualizarResultados();
    }

    public boolean isPorActualizar() {
        return porActualizar;
    }

    public void setPorActualizar(boolean porActualizar) {
        boolean oldPorActualizar = this.porActualizar;
        this.porActualizar = porActualizar;
        this.propertyChangeSupport.firePropertyChange(PROP_PORACTUALIZAR, oldPorActualizar, porActualizar);
        actualizarResultados();
    }

    public boolean isPorVincular() {
        return porVincular;
    }

    public void setPorVincular(boolean porVincular) {
        boolean oldPorVincular = this.porVincular;
        this.porVincular = porVincular;
        this.propertyChangeSupport.firePropertyChange(PROP_PORVINCULAR, oldPorVincular, porVincular);
        actualizarResultados();
    }

    public Date getFini() {
        return fini;
    }

    public void setFini(Date fini) {
        Date oldFini = this.fini;
        this.fini = fini;
        this.propertyChangeSupport.firePropertyChange(PROP_FINI, oldFini, fini);
        actualizarResultados();
    }

    public Date getFfin() {
        return ffin;
    }

    public void setFfin(Date ffin) {
        Date oldFfin = this.ffin;
        this.ffin = ffin;
        this.propertyChangeSupport.firePropertyChange(PROP_FFIN, oldFfin, ffin);
        actualizarResultados();
    }

    @Override
    public int inicializarBusqueda() {
        int total = 0;
        // LEFT JOIN keeps history rows that have no cloud id yet, which the porVincular clause
        // needs in order to find them through a null n.nubId.
        String sql = "SELECT COUNT(h) FROM Historial h LEFT JOIN NubeId n ON n.nubeIdPK.entidad = h.tabla AND h.id = n.nubeIdPK.id WHERE h.tabla = :tabla";
        if(movimiento != -1){
            sql += " AND h.movimiento = :mov ";
        }
        // The date filter needs both ends; with only one of them set, no date restriction is
        // applied.
        if(fini != null && ffin != null){
            sql += " AND h.fecha BETWEEN :ini AND :fin ";
        }
        if(porVincular){
            sql += " AND n.nubId IS NULL ";
        }
        
        Query q = this.getEntityManager().createQuery(sql);
        
        q.setParameter("tabla", entidad);
        if(movimiento != -1){
            q.setParameter("mov", movimiento);
        }
        if(fini != null && ffin != null){
            // Example: fini at 15:30 becomes 00:00:00.000 of that day and ffin becomes
            // 23:59:59.999 of its day, so BETWEEN includes both whole days.
            Calendar calIni = Calendar.getInstance();
            calIni.setTime(fini);
            calIni.set(Calendar.HOUR_OF_DAY, 00);
            calIni.set(Calendar.MINUTE, 00);
            calIni.set(Calendar.SECOND, 00);
            calIni.set(Calendar.MILLISECOND, 00);

            Calendar calFin = Calendar.getInstance();
            calFin.setTime(ffin);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);
            
            q.setParameter("ini", calIni.getTime());
            q.setParameter("fin", calFin.getTime());
        }
        
        try{
            // The JPQL COUNT comes back as a Long and is narrowed to int; on any failure the error
            // is logged and 0 is returned.
            total = ((Long) q.getSingleResult()).intValue();
        }catch(Exception e){
            Logger.getLogger(NubeLogController.class.getName()).log(Level.SEVERE, null, e);
        }
        
        System.out.println("Total: " + total);
        return total;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        // Reset first, so a failed query leaves an empty page instead of the previous one.
        setListaElementos(new ArrayList<>());
        // The constructor expression builds one LogNube per joined pair, with n null for history
        // rows that have no cloud id.
        String sql = "SELECT new jalralio.smodulos.LogNube(h, n) FROM Historial h LEFT JOIN NubeId n ON n.nubeIdPK.entidad = h.tabla AND h.id = n.nubeIdPK.id WHERE h.tabla = :tabla";
        if(movimiento != -1){
            sql += " AND h.movimiento = :mov ";
        }
        if(fini != null && ffin != null){
            sql += " AND h.fecha BETWEEN :ini AND :fin ";
        }
        if(porVincular){
            sql += " AND n.nubId IS NULL ";
        }
        // Newest changes come first, and this order is the one the paging offset counts over.
        sql += " ORDER BY h.fecha DESC";
        
        Query q = this.getEntityManager().createQuery(sql);
        
        q.setParameter("tabla", entidad);
        if(movimiento != -1){
            q.setParameter("mov", movimiento);
        }
        if(fini != null && ffin != null){
            Calendar calIni = Calendar.getInstance();
            calIni.setTime(fini);
            calIni.set(Calendar.HOUR_OF_DAY, 00);
            calIni.set(Calendar.MINUTE, 00);
            calIni.set(Calendar.SECOND, 00);
            calIni.set(Calendar.MILLISECOND, 00);

            Calendar calFin = Calendar.getInstance();
            calFin.setTime(ffin);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);
            
            q.setParameter("ini", calIni.getTime());
            q.setParameter("fin", calFin.getTime());
        }
        
        // Pages are zero-based: with tamPag 20, pagina 0 reads rows 1 to 20 and pagina 2 skips 40
        // rows and reads rows 41 to 60.
        q.setFirstResult(tamPag*pagina);
        q.setMaxResults(tamPag);
        
        try{
            List<LogNube> tmp = q.getResultList();
            // A second EntityManager serves the per-row find calls that fill in the descriptions.
            EntityManager em = this.getEntityManager();
            
            // Fill in a readable description from the entity referenced by each history record
            setListaElementos(tmp.stream().map(logNube -> {
                // The history id is cast from Long to int for find; tables not listed here, and
                // ids whose entity no longer exists, keep the description the LogNube was built
                // with.
                switch(logNube.getHistorial().getTabla()){
                    case "Articulo":
                        Articulo a = em.find(Articulo.class, ((Long) logNube.getHistorial().getId()).intValue());
                        if(a != null){
                            // Articles combine clave and descripcion, while the other entities use
                            // only their nombre.
                            logNube.setDescripcion(a.getClave() + " " + a.getDescripcion());
                        }
                        break;
                    case "Unidad":
                        Unidad u = em.find(Unidad.class, ((Long) logNube.getHistorial().getId()).intValue());
                        if(u != null){
                            logNube.setDescripcion(u.getNombre());
                        }
                        break;
                    case "Departamento":
                        Departamento d= em.find(Departamento.class, ((Long) logNube.getHistorial().getId()).intValue());
                        if(d != null){
                            logNube.setDescripcion(d.getNombre());
                        }
                        break;
                    case "Categoria":
                        Categoria c= em.find(Categoria.class, ((Long) logNube.getHistorial().getId()).intValue());
                        if(c != null){
                            logNube.setDescripcion(c.getNombre());
                        }
                        break;
                    case "Impuesto":
                        Impuesto i = em.find(Impuesto.class, ((Long) logNube.getHistorial().getId()).intValue());
                        if(i != null){
                            logNube.setDescripcion(i.getNombre());
                        }
                        break;
                    case "Cliente":
                        Cliente cli = em.find(Cliente.class, ((Long) logNube.getHistorial().getId()).intValue());
                        if(cli != null){
                            logNube.setDescripcion(cli.getNombre());
                        }
                        break;    
                }
                return logNube;
            }).collect(Collectors.toList()));
           
        }catch(Exception e){
            // Any failure, including a failed cast of the id, is logged, and the page stays empty
            // from the reset at the start.
            Logger.getLogger(NubeLogController.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    @Override
    public List<LogNube> getListaElementos() {
        // Returns the inherited field itself, not a copy.
        return listaElementos;
    }
    
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Only delegates to the base handler.
        super.actionPerformed(e);
    }
    
}

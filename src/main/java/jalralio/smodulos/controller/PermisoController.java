/*
 * Queries the role-to-action permission records, both as whole lists and as yes/no checks at menu,
 * submenu, element or action level. Each method takes its own entity manager from
 * getEntityManager, runs a single query, closes the manager and returns the result. When no
 * manager is available it returns an empty list, null or false instead. Permission checks match on
 * the action's module fields menu, submenu and nombre, and the action's own nombre, and count only
 * records whose permiso flag is true.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Accion;
import jalralio.smodulos.jpa.Permiso;
import jalralio.smodulos.jpa.Rol;

public class PermisoController extends AbstractFacade<Permiso> {
    
    /**
     * Level selectors for the b argument of tienePermiso; each higher value adds one more filter
     * to the query.
     */
    public final static int MENU = 0, SUBMENU = 1, ELEMENTO = 2, ACCION = 3;
    
    /** Creates a new instance of PermisoController */
    public PermisoController() {
        super(Permiso.class);
    }
    
    public List<Permiso> findAllFetch(){
        EntityManager em = getEntityManager();
        if(em != null){
            Query q = em.createQuery("SELECT p FROM Permiso p");
            // EclipseLink batch hints load the related accion, its modulo and rol for all results
            // in a few extra queries rather than one per row, before the manager is closed.
            q.setHint("eclipselink.batch", "p.accion");
            q.setHint("eclipselink.batch", "p.accion.modulo");
            q.setHint("eclipselink.batch", "p.rol");
            List<Permiso> lista = q.getResultList();
            em.close();
            return lista;
        } else
            return new ArrayList<>();
    }
    
    /**
     * Same as the no-argument version but restricted to one role; returns an empty list when no
     * manager exists.
     */
    public List<Permiso> findAllFetch(Rol r){
        EntityManager em = getEntityManager();
        if(em != null){
            Query q = em.createQuery("SELECT p FROM Permiso p WHERE p.rol = :rol");
            q.setHint("eclipselink.batch", "p.accion");
            q.setHint("eclipselink.batch", "p.accion.modulo");
            q.setHint("eclipselink.batch", "p.rol");
            q.setParameter("rol", r);
            List<Permiso> lista = q.getResultList();
            em.close();
            return lista;
        } else
            return new ArrayList<>();
    }
    
    public Permiso buscarPermiso(Rol r, Accion a){
        Permiso p = null;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT p FROM Permiso p WHERE p.rol = :rol AND p.accion = :acc ";
            Query q = em.createQuery(sql);
            q.setParameter("rol", r);
            q.setParameter("acc", a);
            // Capping at one row keeps getSingleResult from failing on duplicates; a missing
            // record raises an exception that is swallowed, so the method returns null.
            q.setMaxResults(1);
            try {
                p = (Permiso) q.getSingleResult();
            } catch(Exception e){}
            em.close();
        }
        return p;
    }
    
    /**
     * Lists roles that have no permission row at all for the given action id, whether granted or
     * denied.
     */
    public List<Rol> rolesSinPermisoRegistrado(int accId){
        List<Rol> lRol = new ArrayList<>();
        EntityManager em = getEntityManager();
        if(em != null){
            // The action filter sits in the ON clause, not WHERE, so a role with permissions only
            // for other actions still joins to nothing and survives the IS NULL test; e.g. a role
            // with rows only for action 5 is returned for accId 7.
            String sql = "SELECT r.* FROM rol r "
                    + "LEFT JOIN permiso p ON p.rol_id = r.rol_id AND p.acc_id = ?1 "
                    + "WHERE p.rol_id IS NULL";
            Query q = em.createNativeQuery(sql, Rol.class);
            q.setParameter(1, accId);
            lRol = q.getResultList();
            em.close();
        }
        return lRol;
    }

    /**
     * Busca permiso específico.
     * @param rolId id de rol.
     * @param accId id de acción.
     * @return existencia.
     */
    public boolean buscarPermiso(int rolId, int accId){
        boolean existe = false;
        EntityManager em = getEntityManager();
        if(em != null){
            // Existence ignores the permiso flag, so a stored denial (permiso = false) still
            // counts as an existing record.
            String sql = "SELECT true FROM Permiso p "
                    + "WHERE p.rol.rolId = :rolId AND p.accion.accId = :accId ";
            Query q = em.createQuery(sql);
            q.setParameter("rolId", rolId);
            q.setParameter("accId", accId);
            q.setMaxResults(1);
            try {
                existe = q.getSingleResult() != null;
            } catch(Exception exc){
                Logger.getLogger(PermisoController.class.getName()).log(Level.SEVERE, null, exc);
            }
            em.close();
        }
        return existe;
    }
    
    /**
     * Returns the names of actions granted to the role inside one menu/submenu/element module,
     * ordered by the action's orden column.
     */
    public List<String> listaAcciones(Rol r, String men, String sub, String ele){
        List<String> acc = new ArrayList<>();
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT a.nombre FROM Permiso p "
                    + "INNER JOIN p.accion a "
                    + "INNER JOIN a.modulo m "
                    + "WHERE p.rol = :rol AND p.permiso = true AND m.menu = :men AND m.submenu = :sub "
                    + "AND m.nombre = :ele "
                    + "ORDER BY a.orden";
            Query q = em.createQuery(sql);
            q.setParameter("rol", r);
            q.setParameter("men", men);
            q.setParameter("sub", sub);
            q.setParameter("ele", ele);
            acc = q.getResultList();
            em.close();
        }
        return acc;
    }
    
    /**
     * Indica si el rol tiene permiso en el nivel indicado por b
     * (MENU, SUBMENU, ELEMENTO o ACCION).
     */
    public boolean tienePermiso(Rol r, String men, String sub, String ele, String acc, int b){
        boolean permiso = false;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "";
            // Any b outside 0..3 leaves sql empty.
            switch(b){
                case MENU:
                    sql = "SELECT p FROM Permiso p "
                            + "INNER JOIN p.accion a "
                            + "INNER JOIN a.modulo m "
                            + "WHERE p.rol = :rol AND m.menu = :men AND p.permiso = true";
                    break;
                case SUBMENU:
                    sql = "SELECT p FROM Permiso p "
                            + "INNER JOIN p.accion a "
                            + "INNER JOIN a.modulo m "
                            + "WHERE p.rol = :rol AND m.menu = :men AND m.submenu = :sub AND p.permiso = true";
                    break;
                case ELEMENTO:
                    sql = "SELECT p FROM Permiso p "
                            + "INNER JOIN p.accion a "
                            + "INNER JOIN a.modulo m "
                            + "WHERE p.rol = :rol AND m.menu = :men AND m.submenu = :sub "
                            + "AND m.nombre = :ele AND p.permiso = true";
                    break;
                case ACCION:
                    sql = "SELECT p FROM Permiso p "
                            + "INNER JOIN p.accion a "
                            + "INNER JOIN a.modulo m "
                            + "WHERE p.rol = :rol AND m.menu = :men AND m.submenu = :sub "
                            + "AND m.nombre = :ele AND a.nombre = :acc AND p.permiso = true";
                    break;
            }
            Query q = em.createQuery(sql);
            // One matching granted row is enough to answer true, so the row cap avoids loading
            // every match.
            q.setMaxResults(1);
            q.setParameter("rol", r);
            q.setParameter("men", men);
            // Only parameters that appear in the chosen query are bound, because JPA rejects a
            // named parameter the query lacks; e.g. MENU binds just rol and men, and ELEMENTO adds
            // sub and ele while acc is ignored.
            switch(b){
                case SUBMENU:
                    q.setParameter("sub", sub);
                    break;
                case ELEMENTO:
                    q.setParameter("sub", sub);
                    q.setParameter("ele", ele);
                    break;
                case ACCION:
                    q.setParameter("sub", sub);
                    q.setParameter("ele", ele);
                    q.setParameter("acc", acc);
                    break;
            }
            try {
                // No match raises an exception from getSingleResult, which is turned into false
                // here.
                permiso = q.getSingleResult() != null;
            } catch(Exception exc){
                permiso = false;
            }
            em.close();
        }
        return permiso;
    }
    
}

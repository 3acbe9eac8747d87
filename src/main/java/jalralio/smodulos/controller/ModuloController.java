/*
 * Reads Modulo entities and turns a role's permissions into a Menu, Submenu and Elemento tree.
 * findAllFetch loads all modules. generarEstructuraRol groups permissions by their module's menu,
 * submenu and name. buscarModulo finds one module by those three values, and listaModulosLocal
 * projects them into ModuloLocal objects.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.Elemento;
import jalralio.smodulos.Menu;
import jalralio.smodulos.ModuloLocal;
import jalralio.smodulos.Submenu;
import jalralio.smodulos.jpa.Modulo;
import jalralio.smodulos.jpa.Permiso;
import jalralio.smodulos.jpa.Rol;

public class ModuloController extends AbstractFacade<Modulo>
{
	public ModuloController()
	{
		super(Modulo.class);
	}

	public List<Modulo> findAllFetch()
	{
		EntityManager em = getEntityManager();
		if (em != null){
			Query q = em.createQuery("SELECT m FROM Modulo m");
			// The EclipseLink batch hint loads accionList for all returned modules in one extra
			// query instead of one query per module.
			q.setHint("eclipselink.batch", "m.accionList");
			return q.getResultList();
		} else {
			return new ArrayList<Modulo>();
		}
	}

	/**
	 * Returns an empty list for a null role. With consultar true, the role is reread from the
	 * database; any failure there is ignored and the passed role is used instead.
	 */
	public List<Menu> generarEstructuraRol(Rol r, boolean consultar)
	{
        List<Menu> lMenus = new ArrayList<Menu>();
		if (r != null){
			EntityManager em = getEntityManager();
			if (em != null && consultar){
				String sql = "SELECT r FROM Rol r WHERE r = :rol";
				Query q = em.createQuery(sql);
				q.setParameter("rol", r);
				q.setMaxResults(1);
				try{
					r = (Rol) q.getSingleResult();
				} catch (Exception e){
				}
			}
			// indexOf relies on the equals of Menu, Submenu and Elemento to reuse existing nodes.
			// For example, two permissions on the same module yield one menu, one submenu and one
			// element holding both permissions, with nodes kept in first-seen order.
			for (Permiso p : r.getPermisoList()){
				Menu m = new Menu(p.getAccion().getModulo().getMenu());
				int i = lMenus.indexOf(m);
				if (i == -1){
					lMenus.add(m);
				} else{
					m = lMenus.get(i);
				}
				Submenu s = new Submenu(p.getAccion().getModulo().getSubmenu());
				i = m.getListaSubmenu().indexOf(s);
				if (i == -1){
					m.getListaSubmenu().add(s);
				} else{
					s = (Submenu) m.getListaSubmenu().get(i);
				}
				Elemento e = new Elemento(p.getAccion().getModulo().getNombre());
				i = s.getListaElementos().indexOf(e);
				if (i == -1){
					s.getListaElementos().add(e);
				} else{
					e = (Elemento) s.getListaElementos().get(i);
				}
				e.getListaPermisos().add(p);
			}
		}
		return lMenus;
    }

	/**
	 * Returns the first module matching all three values. Returns null when none matches, when the
	 * query fails or when no EntityManager is available.
	 */
	public Modulo buscarModulo(String men, String sub, String ele)
    {
        Modulo mod = null;
        EntityManager em = getEntityManager();
        if (em != null){
            String sql = "SELECT m FROM Modulo m WHERE m.menu = :men AND m.submenu = :sub AND m.nombre = :ele";
            Query q = em.createQuery(sql);
            q.setParameter("men", men);
            q.setParameter("sub", sub);
            q.setParameter("ele", ele);
            q.setMaxResults(1);
            try{
                mod = (Modulo) q.getSingleResult();
            } catch (Exception exc){
                mod = null;
            }
            em.close();
        }
        return mod;
    }

	public List<ModuloLocal> listaModulosLocal()
	{
		List<ModuloLocal> lModLoc = new ArrayList<ModuloLocal>();
		EntityManager em = getEntityManager();
		if (em != null){
			// Each row is an Object[] of menu, submenu and nombre in that order, each cast to
			// String.
			String sql = "SELECT m.menu, m.submenu, m.nombre FROM Modulo m";
			Query q = em.createQuery(sql);
			List<Object[]> lObj = q.getResultList();
			for (Object[] obj : lObj){
				lModLoc.add(new ModuloLocal((String) obj[0], (String) obj[1], (String) obj[2]));
			}
			em.close();
		}
		return lModLoc;
    }
}

/*
 * Paged, text-filtered listing of the article lines of one AjusteInventario, filling the
 * AbstractFacadePaginado hooks. inicializarBusqueda counts matching lines and updateListaElementos
 * loads one page of them. Both use the same joins and filter over getBusqueda and the current
 * ajusteInventario, so totals and pages agree. setAjusteInventario fires its property change and
 * then calls the inherited actualizarResultados. updateExistencia runs on an EntityManager
 * supplied by the caller, while the other queries open and close their own.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.AjusteInventario;
import jalralio.smodulos.jpa.AjusteInventarioArticulo;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Usuario;

public class AjusteInventarioArticuloController extends AbstractFacadePaginado<AjusteInventarioArticulo, AjusteInventarioArticulo> {

    private AjusteInventario ajusteInventario;
    public static final String PROP_AJUSTEINVENTARIO = "ajusteInventario";

    public AjusteInventarioArticuloController() {
        super(AjusteInventarioArticulo.class);
    }

    @Override
    public int inicializarBusqueda() {
        int count = 0;
        EntityManager em = getEntityManager();
        if (em != null) {
            // The inner joins drop articles lacking a categoria or departamento. The search
            // matches anywhere in description or clave: busqueda tor becomes %tor%, and an empty
            // busqueda becomes %%.
            String sql = "SELECT COUNT(i) "
                    + "FROM AjusteInventarioArticulo i "
                    + "INNER JOIN i.articulo a "
                    + "INNER JOIN a.categoria c "
                    + "INNER JOIN c.departamento d "
                    + "WHERE i.ajusteInventario = :aju "
                    + "AND (a.descripcion LIKE :bus OR a.clave LIKE :bus) ";
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%" + getBusqueda() + "%");
            q.setParameter("aju", ajusteInventario);
            // COUNT yields a Long, which is narrowed to int.
            count = ((Long) q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        EntityManager em = getEntityManager();
        if (em != null) {
            // The list is emptied first, so it stays empty if the query below throws.
            setListaElementos(new ArrayList<AjusteInventarioArticulo>());
            //Se filtra la busqueda con la descripcion y la clave
            String sql = "SELECT i "
                    + "FROM AjusteInventarioArticulo i "
                    + "INNER JOIN i.articulo a "
                    + "INNER JOIN a.categoria c "
                    + "INNER JOIN c.departamento d "
                    + "WHERE i.ajusteInventario = :aju "
                    + "AND (a.descripcion LIKE :bus OR a.clave LIKE :bus) "
                    //no usar id el order por
                    + "ORDER BY d.nombre, c.nombre, a.descripcion, a.clave ";
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%" + getBusqueda() + "%");
            q.setParameter("aju", ajusteInventario);
            // pagina is zero-based: the parent's setPagina(3) with tamPag 20 arrives here as 2, so
            // rows 40 to 59 are read.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            //se obtienen los resultados y se acoplan a la lista
            setListaElementos(q.getResultList());
            em.close();
        }
    }

    //Actualiza la existencia del articulo y registra el inventario
    public void updateExistencia(Integer id, BigDecimal exis, Historial his, EntityManager em) {
        // This runs on the caller's EntityManager without starting a transaction, so the caller
        // must have one active for executeUpdate. The same EntityManager is then passed to
        // InventarioController.
        String sql = "UPDATE Articulo a SET a.existencia = :exis WHERE a.artId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("exis", exis);
        q.setParameter("id", id);
        q.executeUpdate();
        InventarioController.registrarInventarioPorEditar(id, his, em);
    }

    //Obtenemos el usuario por medio de Historial
    public Usuario obtenerUsuario(AjusteInventario ajuInv) {
        Usuario u = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            // The user is taken from the Historial row whose tabla is AjusteInventario and whose
            // id is the adjustment's id. No row, several rows or any other error give null.
            String sql = "SELECT h.usuario FROM Historial h WHERE h.tabla = 'AjusteInventario' AND h.id = :ajuId";
            Query q = em.createQuery(sql);
            q.setParameter("ajuId", ajuInv.getAinId());
            try {
                u = (Usuario) q.getSingleResult();
            } catch (Exception ex) {
                u = null;
            }
            em.close();
        }
        return u;
    }

    public AjusteInventario getAjusteInventario() {
        return ajusteInventario;
    }

    public void setAjusteInventario(AjusteInventario ajusteInventario) {
        AjusteInventario oldAjusteInventario = this.ajusteInventario;
        this.ajusteInventario = ajusteInventario;
        propertyChangeSupport.firePropertyChange(PROP_AJUSTEINVENTARIO,
                oldAjusteInventario, ajusteInventario);
        actualizarResultados();
    }

    @Override
    public List<AjusteInventarioArticulo> getListaElementos() {
        // This returns the held list itself, the same object last passed to setListaElementos.
        return listaElementos;
    }

}

/*
 * Builds a paged, searchable list of mobile numbers drawn from clients, suppliers and users, each
 * row tagged with its source as 'Cliente', 'Proveedor' or 'Usuario'. inicializarBusqueda counts
 * and updateListaElementos fetches one page from the same union subquery with the same filter, so
 * the two SQL texts must stay identical apart from the select list. existeCelular separately
 * checks whether a number is already stored in any of the three tables.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.ClienteSms;
import jalralio.smodulos.jpa.Cliente;

public class ClienteSmsController extends AbstractFacadePaginado<Cliente, ClienteSms>{
    
    public ClienteSmsController() {
        super(Cliente.class);
    }

    @Override
    public int inicializarBusqueda() {
        int count = 0;
        EntityManager em = getEntityManager();
        if(em != null){
            // For users the usuario column fills the representante slot, so the search text is
            // also matched against it. UNION drops identical rows, so the same tipo, names and
            // number count once.
            String sql = "SELECT COUNT(*) "
                    + "FROM ("
                        + "SELECT 'Cliente' AS tipo, c.nombre AS nombre, c.representante AS representante, c.celular AS celular "
                        + "FROM cliente c "
                        + "WHERE c.celular != '' "
                        + "UNION "
                        + "SELECT 'Proveedor', p.nombre, p.representante, p.celular "
                        + "FROM proveedor p "
                        + "WHERE p.celular != '' "
                        + "UNION "
                        + "SELECT 'Usuario', u.nombre, u.usuario, u.celular "
                        + "FROM usuario u "
                        + "WHERE u.celular != '' "
                    + ") l "
                    + "WHERE nombre LIKE ?1 OR representante LIKE ?1 OR celular LIKE ?1";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, "%" + getBusqueda() + "%");
            count = ((Long)q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        EntityManager em = getEntityManager();
        if(em != null){
            setListaElementos(new ArrayList<>());
            String sql = "SELECT * "
                    + "FROM ("
                        + "SELECT 'Cliente' AS tipo, c.nombre AS nombre, c.representante AS representante, c.celular AS celular "
                        + "FROM cliente c "
                        + "WHERE c.celular != '' "
                        + "UNION "
                        + "SELECT 'Proveedor', p.nombre, p.representante, p.celular "
                        + "FROM proveedor p "
                        + "WHERE p.celular != '' "
                        + "UNION "
                        + "SELECT 'Usuario', u.nombre, u.usuario, u.celular "
                        + "FROM usuario u "
                        + "WHERE u.celular != '' "
                    + ") l "
                    + "WHERE nombre LIKE ?1 OR representante LIKE ?1 OR celular LIKE ?1";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, "%" + getBusqueda() + "%");
            // Zero-based page: pagina 1 with tamPag 50 starts at row 50.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            List<Object[]> resultList = q.getResultList();
            List<ClienteSms> lCli = new ArrayList<>();
            for (Object[] o : resultList) {
                // Columns arrive as tipo, nombre, representante, celular and are passed to
                // ClienteSms in that order.
                lCli.add(new ClienteSms(o[0].toString(), o[1].toString(), o[2].toString(), o[3].toString()));
            }
            setListaElementos(lCli);
            em.close();
        }
    }

    /**
     * Loads every non-empty number from the three tables, keeps only digits and drops a leading
     * 044 or 045, then compares exactly with celular, which is not normalized, so the caller must
     * pass digits only without that prefix. Stored "(044) 55-1234-5678" becomes 5512345678.
     */
    public boolean existeCelular(String celular) {
        boolean existe = false;
        EntityManager em = getEntityManager();
        List<String> lElem = new ArrayList();
        if(em != null){
            String sql = "SELECT c.celular FROM Cliente c WHERE c.celular != ''";
            Query q = em.createQuery(sql);
            lElem.addAll((List<String>)q.getResultList());
            sql = "SELECT p.celular FROM Proveedor p WHERE p.celular != ''";
            q = em.createQuery(sql);
            lElem.addAll((List<String>)q.getResultList());
            sql = "SELECT u.celular FROM Usuario u WHERE u.celular != ''";
            q = em.createQuery(sql);
            lElem.addAll((List<String>)q.getResultList());
            em.close();
            for(String e : lElem){
                e = e.replaceAll("[^0-9]+", "");
                if(e.startsWith("044")){
                    e= e.substring(3);
                }
                else if(e.startsWith("045")){
                    e = e.substring(3);
                }
                if(e.equals(celular)){
                    return true;
                }
            }
        }
        // Reached only when nothing matched; the loop returns true directly on a match.
        return existe;
    }

    @Override
    public List<ClienteSms> getListaElementos() {
        return listaElementos;
    }
}

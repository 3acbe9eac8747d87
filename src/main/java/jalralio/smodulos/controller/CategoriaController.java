package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Departamento;

/**
 *
 * Controlador de las consultas de base de datos para las categorías. Se
 * utilizan Properties Change Listeners: cada propiedad está encapsulada y su
 * método set notifica, a través de propertyChangeSupport.firePropertyChange,
 * el valor anterior y el nuevo.
 *
 */
public class CategoriaController extends AbstractFacade<Categoria> {

    private EntityManagerFactory emf = null;
    //propiedades para percibir cambios en el entorno, se escuchan sus cambios a través de 
    //properyChangeListeners
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Contenedor de los categorias.
     */
    private List<Categoria> listaCategorias = new ArrayList<>();

    public static final String PROP_LISTACATEGORIAS = "listaCategorias";

    /**
     * Texto buscado al momento de recuperar los registos de base de datos.
     */
    private String busqueda = "";

    public static final String PROP_BUSQUEDA = "busqueda";

    public CategoriaController() {
        super(Categoria.class);
    }

    /**
     * Método para generar la entidad en conjunto con el histórico.
     *
     * @param cat Entidad a persistir en la base de datos.
     * @throws Exception
     */
    public void create(Categoria cat) throws Exception {
        crearConHis(cat);
        updateListaCategorias();
    }

    /**
     * Método para editar la entidad en conjunto con el histórico.
     *
     * @param cat Entidad a editar en la base de datos.
     * @throws Exception
     */
    public void edit(Categoria cat) throws Exception {
        editarNubeConHis(cat);
        updateListaCategorias();
    }

    /**
     * Lowest catId among categorías whose status is not -1. Returns null when there is none or the
     * query fails.
     */
    public Categoria obtenerPrimerCategoria() {
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT c FROM Categoria c WHERE c.status != -1 ORDER BY c.catId";
            Query q = em.createQuery(sql);
            q.setMaxResults(1);
            try {
                return (Categoria) q.getSingleResult();
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * Only categorías of this departamento with status other than -1, sorted by nombre. Returns an
     * empty list when there is no EntityManager.
     */
    public List<Categoria> obtenerCategorias(Departamento d) {
        List<Categoria> lCat = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT c FROM Categoria c WHERE c.status != -1 AND c.departamento = :dep ORDER BY c.nombre";
            Query q = em.createQuery(sql);
            q.setParameter("dep", d);
            lCat = q.getResultList();
            em.close();
        }
        return lCat;
    }

    /**
     * Método para buscar por nombre a la categoría en conflicto.
     *
     * @param nom Nombre de la Categoría parara hacer la búsqueda.
     * @param depId Identificador del departamento de la categoría.
     * @return cat
     */
    public Categoria buscarCategoria(String nom, Integer depId) {
        Categoria cat = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT c FROM Categoria c WHERE c.departamento.depId= :depId AND c.nombre = :nom ";
            Query q = em.createQuery(sql);
            q.setParameter("nom", nom);
            q.setParameter("depId", depId);
            q.setMaxResults(1);
            try {
                cat = (Categoria) q.getSingleResult();
            } catch (Exception exc) {
                cat = null;
            }
            em.close();
        }
        return cat;
    }

    /**
     * Método para buscar por nombre a la categoría en conflicto.
     *
     * @param nom Nombre de la Categoría parara hacer la búsqueda.
     * @param catId Identificador de categoría que se excluye de la búsqueda.
     * @param depId Identificador del departamento de la categoría.
     * @return cat
     */
    public Categoria buscarCategoriaDep(String nom, Integer catId, Integer depId) {
        Categoria cat = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT c FROM Categoria c WHERE c.catId != :catId AND c.departamento.depId = :depId AND c.nombre = :nom ";
            Query q = em.createQuery(sql);
            q.setParameter("nom", nom);
            q.setParameter("depId", depId);
            q.setParameter("catId", catId);
            q.setMaxResults(1);
            try {
                cat = (Categoria) q.getSingleResult();
            } catch (Exception exc) {
                cat = null;
            }
            em.close();
        }
        return cat;
    }

    public String getBusqueda() {
        return busqueda;
    }

    /**
     * Listeners see the new text before the list reloads.
     */
    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        updateListaCategorias();
    }

    /**
     * Método que se encarga de actualizar la lista de las categorías totales de
     * la base de datos.
     */
    public void updateListaCategorias() {
        EntityManager em = getEntityManager();
        if (em != null) {
            setListaCategorias(new ArrayList<>());
            // One :bus matches either the categoría name or its departamento name. Rows come
            // grouped by departamento, then by nombre.
            String sql = "SELECT c FROM Categoria c WHERE c.status != -1 AND (c.nombre LIKE :bus OR c.departamento.nombre LIKE :bus) ORDER BY c.departamento.nombre, c.nombre ";
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%" + busqueda + "%");
            setListaCategorias(q.getResultList());
            em.close();
        }
    }

    /**
     * Método para validar si la Categoría puede ser eliminada del sistema, una
     * categoría puede ser eliminada si en el sistema no cuenta con artículos
     * registrados.
     *
     * @param id Identificador de la Categoría utilizado para el filtrado
     * @return Verdadero cuando artículo registrado sea 0.
     */
    public boolean puedeRemoverse(Integer id) {
        boolean rem = false;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sqlArt = "SELECT COUNT(a) FROM Articulo a WHERE a.status != -1 AND a.categoria.catId = :id";
            Query q = em.createQuery(sqlArt);
            q.setParameter("id", id);
            long res = (long) q.getSingleResult();
            rem = res <= 0;
            em.close();
        }
        return rem;
    }

    public List<Categoria> getListaCategorias() {
        return listaCategorias;
    }

    public void setListaCategorias(List<Categoria> listaCategorias) {
        List<Categoria> oldListaCategorias = this.listaCategorias;
        this.listaCategorias = listaCategorias;
        propertyChangeSupport.firePropertyChange(PROP_LISTACATEGORIAS, oldListaCategorias, listaCategorias);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    @Override
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }
}

/*
 * Generic data access for one entity class. Each method opens its own EntityManager and closes it
 * before returning, unless it takes one from the caller. crearConHis, editarConHis and
 * editarNubeConHis save the entity and write a Historial row in one transaction, with the row's
 * user taken from HistorialAuxiliar. editarNubeConHis can also queue a NubeAct row when the entity
 * has a NubeId link. A factory must be set before any call.
 */
package jalralio.smodulos.controller;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.NubeAct;
import jalralio.smodulos.jpa.NubeId;

/**
 * Base of the controllers: reads and writes entity T through the EntityManagerFactory that the
 * host program hands in. Every method reaches the database only through getEntityManager(), which
 * subclasses may override.
 */
public abstract class AbstractFacade<T> {

    /**
     * Fixed at construction; used both for queries and as the entity name recorded in Historial
     * and NubeId lookups.
     */
    private final Class<T> entityClass;
    private EntityManagerFactory emf = null;

    public AbstractFacade(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * A new EntityManager on each call, or null while no factory is set.
     */
    public EntityManager getEntityManager() {
        return emf == null ? null : emf.createEntityManager();
    }

    /**
     * The EntityManager is closed before returning, so the entity comes back detached, and lazy
     * relations not yet loaded cannot be read from it.
     */
    public T find(Object id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(entityClass, id);
        } finally {
            em.close();
        }
    }

    /**
     * Selects every row of the entity with no filter or order, and returns them detached once the
     * EntityManager closes.
     */
    public List<T> findAll() {
        EntityManager em = getEntityManager();
        try {
            javax.persistence.criteria.CriteriaQuery<T> cq = em.getCriteriaBuilder().createQuery(entityClass);
            cq.select(cq.from(entityClass));
            return em.createQuery(cq).getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * If persist or commit throws, the finally block rolls back the still-active transaction
     * before closing, and the exception propagates.
     */
    public void crear(T entity) {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            em.persist(entity);
            em.getTransaction().commit();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    /**
     * Persists in the caller's EntityManager and transaction.
     */
    public void crear(T entity, EntityManager em) {
        // No flush, so a generated id may still be unset when this returns. crearConHis(entity,
        // em) flushes for that reason.
        em.persist(entity);
    }

    /**
     * merge works on a managed copy. The caller's object stays detached, and the copy merge
     * returns is discarded.
     */
    public void editar(T entity) {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            em.merge(entity);
            em.getTransaction().commit();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    public void crearConHis(T entity) throws Exception {
        conHis(entity, HistorialController.HIS_CREADO, false);
    }

    public void editarConHis(T entity) throws Exception {
        conHis(entity, HistorialController.HIS_EDITADO, false);
    }

    /**
     * As editarConHis; where the row has a NubeId, the edit is also marked to be sent again.
     */
    public void editarNubeConHis(T entity) throws Exception {
        conHis(entity, HistorialController.HIS_EDITADO, true);
    }

    /**
     * Persists and writes its Historial in the caller's EntityManager; the caller commits.
     */
    public Historial crearConHis(T entity, EntityManager em) throws Exception {
        em.persist(entity);
        // Flushing makes the generated id exist before historial reads it.
        em.flush();
        return historial(entity, HistorialController.HIS_CREADO, em);
    }

    private void conHis(T entity, int mov, boolean nube) throws Exception {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            T e = entity;
            // mov picks the path: a create persists the caller's object itself, while an edit
            // merges and records history against the managed copy.
            if (mov == HistorialController.HIS_CREADO) {
                em.persist(entity);
            } else {
                e = em.merge(entity);
            }
            // Writes the row now so its id exists before the Historial row reads it.
            em.flush();
            Historial his = historial(e, mov, em);
            if (nube) {
                // Looks for a NubeId whose entity name is this class's simple name and whose id
                // equals his.getId(). Only the first match is used, and with none found no NubeAct
                // is written.
                Query q = em.createQuery("SELECT n FROM NubeId n WHERE n.nubeIdPK.entidad = :ent AND n.nubeIdPK.id = :id");
                q.setParameter("ent", entityClass.getSimpleName());
                q.setParameter("id", his.getId());
                List<NubeId> l = q.getResultList();
                if (!l.isEmpty()) {
                    NubeAct na = new NubeAct(null, false);
                    na.setNubeId(l.get(0));
                    na.setHistorial(his);
                    em.persist(na);
                }
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            throw ex;
        } finally {
            em.close();
        }
    }

    private Historial historial(T entity, int mov, EntityManager em) {
        // Non-numeric ids, such as composite keys, are recorded as 0. An Integer id of 7 is stored
        // as 7L.
        Object id = em.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity);
        Historial his = new Historial(null, mov, getSystemDate(), entityClass.getSimpleName(),
                id instanceof Number ? ((Number) id).longValue() : 0L);
        // Taken from static HistorialAuxiliar state, so every controller records whichever user
        // was set last, or null if none was set.
        his.setUsuario(HistorialAuxiliar.getUsuario());
        em.persist(his);
        return his;
    }

    /**
     * The database's clock.
     */
    public Date getSystemDate() {
        // Opens a separate EntityManager, outside any transaction the caller holds, so each
        // Historial row costs one extra query.
        EntityManager em = getEntityManager();
        try {
            // Uses the database's NOW(), so history times follow the server's clock rather than
            // the JVM's.
            return (Date) em.createNativeQuery("SELECT NOW()").getSingleResult();
        } finally {
            em.close();
        }
    }
}

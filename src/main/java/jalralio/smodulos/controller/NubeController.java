/*
 * Tracks which local records still have to be sent to a remote store and which already sent
 * records have pending edits, using NubeId rows keyed by (entity simple name, local id) and
 * NubeAct rows whose actualizado flag is false. The count and list methods pair up: a count sizes
 * the work, and the matching list returns it in pages of at most max rows, often with the record's
 * Historial or NubeAct row attached. Other methods map between local ids and the remote nubId, log
 * NubeInc inconsistencies, and write Articulo, package and Compatible changes. Each method opens
 * and closes its own EntityManager from the factory given to setEntityManagerFactory, so nothing
 * is shared between calls and that setter must run first.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.eclipse.persistence.descriptors.ClassDescriptor;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.mappings.DatabaseMapping;

import jalralio.smodulos.Inventario;
import jalralio.smodulos.NubeEntidad;
import jalralio.smodulos.NubeHistorial;
import jalralio.smodulos.NubeHistorialEditar;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Compatible;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.smodulos.jpa.Monedero;
import jalralio.smodulos.jpa.MovimientoMon;
import jalralio.smodulos.jpa.NubeAct;
import jalralio.smodulos.jpa.NubeId;
import jalralio.smodulos.jpa.NubeInc;
import jalralio.smodulos.jpa.ResumenCorteCaja;
import jalralio.smodulos.jpa.Tag;

public class NubeController {
  /**
   * Set through setEntityManagerFactory; getEntityManager dereferences it on every call, so any
   * method used before the setter fails with a NullPointerException.
   */
  private EntityManagerFactory emf;
  
  /**
   * Counts rows of tipo that have no NubeId under their simple class name, meaning they were never
   * uploaded. atributoId supplies the key attribute, so for a class whose key is artId the filter
   * becomes t.artId NOT IN the NubeId ids for that class.
   */
  public <T> long registrosPorSubir(Class<T> tipo) {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      // The entity and attribute names are concatenated into the JPQL, so tipo must be a mapped
      // entity whose simple name is also its JPQL entity name.
      String sql = "SELECT COUNT(t) FROM " + tipo.getSimpleName() + " t WHERE t." + atributoId(tipo) +
              " NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = :ent)";
      Query q = em.createQuery(sql);
      q.setParameter("ent", tipo.getSimpleName());
      // COUNT in JPQL yields a Long, which is unboxed here; the result is 0 if no EntityManager
      // was obtained.
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Same count as the overload above, but the row whose key equals idNoSync is left out. For
   * example, with idNoSync 1 and pending keys 1, 4 and 9, the result is 2.
   */
  public <T> long registrosPorSubir(Class<T> tipo, Long idNoSync) {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String atributoId = atributoId(tipo);
      String sql = "SELECT COUNT(t) FROM " + tipo.getSimpleName() + " t WHERE t." + atributoId + " != :id AND t." + atributoId +
              " NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = :ent)";
      Query q = em.createQuery(sql);
      q.setParameter("ent", tipo.getSimpleName());
      q.setParameter("id", idNoSync);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Counts NubeAct markers for tipo's simple name whose actualizado is still false, that is,
   * uploaded records with unsent edits. The entity table itself isn't joined, so markers whose
   * record no longer exists are counted too.
   */
  public <T> long registrosPorEditar(Class<T> tipo) {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(na) FROM NubeAct na WHERE na.actualizado = false AND na.nubeId.nubeIdPK.entidad = :ent ";
      Query q = em.createQuery(sql);
      q.setParameter("ent", tipo.getSimpleName());
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Pending-edit count that skips the marker whose local id equals idNoSync.
   */
  public <T> long registrosPorEditar(Class<T> tipo, Long idNoSync) {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(na) FROM NubeAct na WHERE na.actualizado = false AND na.nubeId.nubeIdPK.entidad = :ent AND na.nubeId.nubeIdPK.id != :id ";
      Query q = em.createQuery(sql);
      q.setParameter("ent", tipo.getSimpleName());
      q.setParameter("id", idNoSync);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Returns up to max not-yet-uploaded rows of tipo, each wrapped as a NubeHistorial with its
   * Historial entry. Returns null, not an empty list, when no EntityManager was obtained. The raw
   * List from getResultList is returned unchecked under the generic type.
   */
  public <T> List<NubeHistorial<T>> listaRegistrosPorSubir(Class<T> tipo, int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String tipoId = atributoId(tipo);
      // LEFT JOIN keeps records that have no Historial row; for those the Historial argument
      // passed to the NubeHistorial constructor is null. Only Historial rows with the same table
      // name, the same id and movimiento 0 are matched.
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorial(t, h) FROM " + tipo.getSimpleName() + " t LEFT JOIN Historial h ON h.id = t." 
              + tipoId + " AND h.tabla = :ent AND h.movimiento = 0 " + "WHERE t." + tipoId +
              " NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = :ent)";
      Query q = em.createQuery(sql);
      q.setParameter("ent", tipo.getSimpleName());
      // max caps the page size; repeated calls return the next records only because each upload
      // adds a NubeId that removes that row from the NOT IN filter.
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  /**
   * Paged upload list that also excludes the record whose key equals idNoSync, matching the count
   * overload with the same arguments.
   */
  public <T> List<NubeHistorial<T>> listaRegistrosPorSubir(Class<T> tipo, Long idNoSync, int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String tipoId = atributoId(tipo);
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorial(t, h) FROM " + tipo.getSimpleName() + " t LEFT JOIN Historial h ON h.id = t." 
              + tipoId + " AND h.tabla = :ent AND h.movimiento = 0 WHERE t." + tipoId + " != :id AND t." + tipoId +
              " NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = :ent)";
      Query q = em.createQuery(sql);
      q.setParameter("ent", tipo.getSimpleName());
      q.setParameter("id", idNoSync);
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  /**
   * Returns up to max records of tipo paired with their unsent NubeAct marker. The INNER JOIN
   * drops markers whose local id has no matching record, so this list can be shorter than
   * registrosPorEditar reports.
   */
  public <T> List<NubeHistorialEditar<T>> listaRegistrosPorEditar(Class<T> tipo, int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorialEditar(t, na) FROM " + tipo.getSimpleName() + " t INNER JOIN NubeAct na " +
              "ON na.actualizado = false AND na.nubeId.nubeIdPK.entidad = :ent AND t." + atributoId(tipo) + " = na.nubeId.nubeIdPK.id";
      Query q = em.createQuery(sql);
      q.setParameter("ent", tipo.getSimpleName());
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  /**
   * Pending-edit list that also skips the marker for idNoSync.
   */
  public <T> List<NubeHistorialEditar<T>> listaRegistrosPorEditar(Class<T> tipo, Long idNoSync, int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorialEditar(t, na) FROM " + tipo.getSimpleName() + " t INNER JOIN NubeAct na " +
              "ON na.actualizado = false AND na.nubeId.nubeIdPK.entidad = :ent AND t." + atributoId(tipo) + " = na.nubeId.nubeIdPK.id AND na.nubeId.nubeIdPK.id != :id";
      Query q = em.createQuery(sql);
      q.setParameter("ent", tipo.getSimpleName());
      q.setParameter("id", idNoSync);
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  /**
   * Tag-specific upload list, with the entity name and key attribute written literally instead of
   * through atributoId, and sorted on the parent reference t.tag.
   */
  public List<NubeHistorial<Tag>> listaTagsPorSubir(int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorial(t, h) FROM Tag t LEFT JOIN Historial h ON h.id = t.tagId AND h.tabla = 'Tag' AND h.movimiento = 0 " +
              "WHERE t.tagId NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Tag') ORDER BY t.tag";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  /**
   * Tag-specific pending-edit list, sorted on the parent reference t.tag like listaTagsPorSubir.
   */
  public List<NubeHistorialEditar<Tag>> listaTagsPorEditar(int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorialEditar(t, na) FROM Tag t INNER JOIN NubeAct na " +
              "ON na.actualizado = false AND na.nubeId.nubeIdPK.entidad = 'Tag' AND t.tagId = na.nubeId.nubeIdPK.id ORDER BY t.tag";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  
  /**
   * Counts plain articles awaiting upload. A row counts only if paqueteList1 is empty, tipo is 0,
   * its clave doesn't contain ARTRAP, and it has no 'Articulo' NubeId.
   */
  public long articulosPorSubir() {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(a) FROM Articulo a " +
              "WHERE a.paqueteList1 IS EMPTY AND a.tipo = 0  AND a.clave NOT LIKE '%ARTRAP%' AND a.artId NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Articulo')";
      Query q = em.createQuery(sql);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Pending-edit count for plain articles. Only the empty-paqueteList1 condition applies here;
   * tipo and clave aren't filtered, unlike in the upload count.
   */
  public long articulosPorEditar() {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(a) FROM Articulo a INNER JOIN NubeAct na ON na.actualizado = false AND na.nubeId.nubeIdPK.entidad = 'Articulo' AND na.nubeId.nubeIdPK.id = a.artId " +
              "WHERE a.paqueteList1 IS EMPTY ";
      Query q = em.createQuery(sql);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Page of plain articles awaiting upload, under the same filter as articulosPorSubir, each with
   * its movimiento-0 Historial row or null.
   */
  public List<NubeHistorial<Articulo>> listaArticulosPorSubir(int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorial(a, h) FROM Articulo a LEFT JOIN Historial h ON h.id = a.artId AND h.tabla = 'Articulo' AND h.movimiento = 0 " +
              "WHERE a.paqueteList1 IS EMPTY AND a.tipo = 0 AND a.clave NOT LIKE '%ARTRAP%' AND a.artId NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Articulo')";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  /**
   * Page of plain articles with unsent 'Articulo' NubeAct markers, each paired with its marker.
   */
  public List<NubeHistorialEditar<Articulo>> listaArticulosPorEditar(int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorialEditar(a, na) FROM Articulo a INNER JOIN NubeAct na " +
              "ON na.actualizado = false AND na.nubeId.nubeIdPK.entidad = 'Articulo' AND a.artId = na.nubeId.nubeIdPK.id WHERE a.paqueteList1 IS EMPTY";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  /**
   * Counts packages, meaning articles with a non-empty paqueteList1 and tipo 0, that have no
   * 'Articulo' NubeId. Packages and plain articles share the 'Articulo' entity name in NubeId and
   * NubeAct, and only the paqueteList1 test tells them apart.
   */
  public long paquetesPorSubir() {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(a) FROM Articulo a WHERE a.paqueteList1 IS NOT EMPTY AND a.tipo = 0 AND a.artId NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Articulo')";
      Query q = em.createQuery(sql);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Pending-edit count for packages, reading the same 'Articulo' markers as articulosPorEditar but
   * keeping the rows with a non-empty paqueteList1.
   */
  public long paquetesPorEditar() {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(a) FROM Articulo a INNER JOIN NubeAct na ON na.actualizado = false AND na.nubeId.nubeIdPK.entidad = 'Articulo' AND na.nubeId.nubeIdPK.id = a.artId " +
              "WHERE a.paqueteList1 IS NOT EMPTY ";
      Query q = em.createQuery(sql);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Page of packages awaiting upload, with the same filter as paquetesPorSubir.
   */
  public List<NubeHistorial<Articulo>> listaPaquetesPorSubir(int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorial(a, h) FROM Articulo a LEFT JOIN Historial h ON h.id = a.artId AND h.tabla = 'Articulo' AND h.movimiento = 0 " +
              "WHERE a.paqueteList1 IS NOT EMPTY AND a.tipo = 0 AND a.artId NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Articulo')";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  /**
   * Page of packages with unsent 'Articulo' NubeAct markers.
   */
  public List<NubeHistorialEditar<Articulo>> listaPaquetesPorEditar(int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorialEditar(a, na) FROM Articulo a INNER JOIN NubeAct na " +
              "ON na.actualizado = false AND na.nubeId.nubeIdPK.entidad = 'Articulo' AND a.artId = na.nubeId.nubeIdPK.id WHERE a.paqueteList1 IS NOT EMPTY";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  /**
   * Counts plain articles whose 'Articulo' NubeId exists but whose 'Inventario' NubeId doesn't, so
   * inventory is only counted once the article itself has been uploaded. The Inventario NubeId
   * shares the article's artId as its key.
   */
  public long inventarioPorSubir() {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(a) FROM Articulo a WHERE a.paqueteList1 IS EMPTY AND a.artId IN " +
              "(SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Articulo' AND n.nubeIdPK.id NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Inventario'))";
      Query q = em.createQuery(sql);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Counts plain articles with an unsent 'Inventario' NubeAct marker, matched on artId.
   */
  public long inventarioPorEditar() {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(a) FROM Articulo a INNER JOIN NubeAct na ON na.actualizado = false AND na.nubeId.nubeIdPK.entidad = 'Inventario' AND na.nubeId.nubeIdPK.id = a.artId " +
              "WHERE a.paqueteList1 IS EMPTY ";
      Query q = em.createQuery(sql);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Builds Inventario value objects holding artId, existencia, invMin and invMax for up to max
   * articles, under the same conditions as inventarioPorSubir.
   */
  public List<Inventario> listaInventarioPorSubir(int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.Inventario(a.artId, a.existencia, a.invMin, a.invMax) FROM Articulo a WHERE a.paqueteList1 IS EMPTY AND a.artId IN " +
              "(SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Articulo' AND n.nubeIdPK.id NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Inventario'))";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  /**
   * The select mixes a constructor expression with the NubeAct entity, so each row comes back as
   * Object[] (Inventario at index 0, NubeAct at index 1) and is wrapped by hand. Unlike most list
   * methods, this returns an empty list rather than null when no EntityManager is obtained.
   */
  public List<NubeHistorialEditar<Inventario>> listaInventarioPorEditar(int max) {
    List<NubeHistorialEditar<Inventario>> lista = new ArrayList<>();
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.Inventario(a.artId, a.existencia, a.invMin, a.invMax), na FROM Articulo a INNER JOIN NubeAct na ON na.actualizado = false AND " +
              "na.nubeId.nubeIdPK.entidad = 'Inventario' AND na.nubeId.nubeIdPK.id = a.artId WHERE a.paqueteList1 IS EMPTY ";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      List<Object[]> lObj = q.getResultList();
      for (Object[] obj : lObj)
        lista.add(new NubeHistorialEditar<>((Inventario) obj[0], (NubeAct) obj[1]));
      em.close();
    }
    return lista;
  }
  
  /**
   * Counts MovimientoMon rows without their own NubeId whose Monedero already has a 'Monedero'
   * NubeId. A Monedero's NubeId is keyed by its client's cliId, so a movement waits until its
   * wallet has been uploaded.
   */
  public long movimientoMonPorSubir() {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(mm) FROM MovimientoMon mm WHERE mm.momId NOT IN " +
              "(SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'MovimientoMon') AND mm.monedero IN " +
              "(SELECT m FROM Monedero m WHERE m.cliente.cliId IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Monedero'))";
      Query q = em.createQuery(sql);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Page of those movements, each with its movimiento-0 Historial row or null. The filter is the
   * same as in movimientoMonPorSubir.
   */
  public List<NubeHistorial<MovimientoMon>> listaMovimientosMonPorSubir(int max) {
    List<NubeHistorial<MovimientoMon>> lMovMon = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorial(mm, h) FROM MovimientoMon mm LEFT JOIN Historial h ON h.id = mm.momId AND h.tabla = 'MovimientoMon' AND h.movimiento = 0 " +
              "WHERE mm.momId NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'MovimientoMon') AND mm.monedero IN " +
              "(SELECT m FROM Monedero m WHERE m.cliente.cliId IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Monedero'))";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      lMovMon = q.getResultList();
      em.close();
    }
    return lMovMon;
  }
  
  /**
   * Counts wallets whose client has a 'Cliente' NubeId but no 'Monedero' NubeId, keyed by cliId.
   * This orders uploads as client, then wallet, then its movements.
   */
  public long monederoPorSubir() {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(m) FROM Monedero m WHERE m.cliente.cliId IN " +
              "(SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Cliente' AND n.nubeIdPK.id NOT IN " +
              "(SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Monedero'))";
      Query q = em.createQuery(sql);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Pending-edit count for wallets, matching 'Monedero' NubeAct markers against m.cliente.cliId
   * instead of a wallet key.
   */
  public long monederoPorEditar() {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(m) FROM Monedero m INNER JOIN NubeAct na ON na.actualizado = false AND na.nubeId.nubeIdPK.entidad = 'Monedero' AND na.nubeId.nubeIdPK.id = m.cliente.cliId ";
      Query q = em.createQuery(sql);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Returns the wallet entities themselves, without Historial, for up to max wallets under the
   * same condition as monederoPorSubir.
   */
  public List<Monedero> listaMonederoPorSubir(int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT m FROM Monedero m WHERE m.cliente.cliId IN " +
              "(SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Cliente' AND n.nubeIdPK.id NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Monedero'))";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  /**
   * Selects two entities, so rows arrive as Object[] with the Monedero at index 0 and the NubeAct
   * at index 1. Returns an empty list when no EntityManager is available.
   */
  public List<NubeHistorialEditar<Monedero>> listaMonederoPorEditar(int max) {
    List<NubeHistorialEditar<Monedero>> lista = new ArrayList<>();
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT m, na FROM Monedero m INNER JOIN NubeAct na ON na.actualizado = false AND na.nubeId.nubeIdPK.entidad = 'Monedero' AND na.nubeId.nubeIdPK.id = m.cliente.cliId ";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      List<Object[]> lObj = q.getResultList();
      for (Object[] obj : lObj)
        lista.add(new NubeHistorialEditar<>((Monedero) obj[0], (NubeAct) obj[1]));
      em.close();
    }
    return lista;
  }
  
  /**
   * Counts ResumenCorteCaja rows that are linked to a corteCaja and have no 'ResumenCorteCaja'
   * NubeId. Summaries with a null corteCaja are never counted.
   */
  public long cortesCajaPorSubir() {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(r) FROM ResumenCorteCaja r WHERE r.corteCaja IS NOT NULL AND r.rccId NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'ResumenCorteCaja')";
      Query q = em.createQuery(sql);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Page of those summaries, each with its movimiento-0 Historial row or null.
   */
  public List<NubeHistorial<ResumenCorteCaja>> listaCortesCajaPorSubir(int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorial(r, h) FROM ResumenCorteCaja r LEFT JOIN Historial h ON h.id = r.rccId AND h.tabla = 'ResumenCorteCaja' AND h.movimiento = 0 " +
              "WHERE r.corteCaja IS NOT NULL AND r.rccId NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'ResumenCorteCaja')";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  /**
   * Persists one NubeId in its own transaction, which marks the record as uploaded and removes it
   * from every matching "por subir" query. A duplicate (entidad, id) key makes the commit throw,
   * and the exception reaches the caller.
   */
  public void crearNubeId(NubeId ni) {
    EntityManager em = getEntityManager();
    if (em != null) {
      try {
        em.getTransaction().begin();
        em.persist(ni);
        em.getTransaction().commit();
      }
      finally {
        em.close();
      }
    }
  }
  
  /**
   * Finds a tag by name under a given parent, or a top-level tag when padTagId is null.
   */
  public Tag buscarTag(String nom, Integer padTagId) {
    Tag tag = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT t FROM Tag t WHERE t.nombre = :nom ";
      // A null parent must be tested with IS NULL, because binding null to "= :padTagId" matches
      // nothing. The parameter is bound only in the non-null branch so that the query's parameter
      // set matches its text.
      if (padTagId == null)
        sql += "AND t.tag IS NULL";
      else
        sql += "AND t.tag.tagId = :padTagId";
      Query q = em.createQuery(sql);
      q.setParameter("nom", nom);
      if (padTagId != null)
        q.setParameter("padTagId", padTagId);
      q.setMaxResults(1);
      // getSingleResult throws when no row matches, and that exception is caught to return null.
      // setMaxResults(1) keeps duplicate names from raising a non-unique result error.
      try {
        tag = (Tag) q.getSingleResult();
      }
      catch (Exception ex) {
        tag = null;
      }
      em.close();
    }
    return tag;
  }
  
  /**
   * Reports whether a different tag, one whose tagId isn't tagId, already has this name under the
   * same parent (or at top level when padTagId is null). This is a name-clash check that ignores
   * the tag being edited.
   */
  public boolean existeTag(Integer tagId, String nom, Integer padTagId) {
    boolean existe = false;
    EntityManager em = getEntityManager();
    if (em != null) {
      // Selecting the literal true avoids loading the entity. Any matching row gives a non-null
      // result.
      String sql = "SELECT true FROM Tag t WHERE t.tagId != :tagId AND t.nombre = :nom ";
      if (padTagId == null)
        sql += "AND t.tag IS NULL";
      else
        sql += "AND t.tag.tagId = :padTagId";
      Query q = em.createQuery(sql);
      q.setParameter("nom", nom);
      q.setParameter("tagId", tagId);
      if (padTagId != null)
        q.setParameter("padTagId", padTagId);
      q.setMaxResults(1);
      try {
        // When nothing matches, getSingleResult throws and existe stays false.
        existe = (q.getSingleResult() != null);
      }
      catch (Exception e) {}
      em.close();
    }
    return existe;
  }
  
  /**
   * Reverse lookup: given a remote nubId, returns the local id stored in the NubeId for tipo, or
   * null when none is recorded.
   */
  public <T> Long buscarPorNubeId(Class<T> tipo, Long nubId) {
    Long id = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubId = :nubId AND n.nubeIdPK.entidad = :ent";
      Query q = em.createQuery(sql);
      q.setParameter("nubId", nubId);
      q.setParameter("ent", tipo.getSimpleName());
      q.setMaxResults(1);
      try {
        id = (Long) q.getSingleResult();
      }
      catch (Exception ex) {
        id = null;
      }
      em.close();
    }
    return id;
  }
  
  /**
   * Loads the first entity of tipo whose attribute campo equals valor, or returns null. campo is
   * concatenated into the JPQL, and valor is bound as a String, so campo must name a String-typed
   * attribute.
   */
  public <E> E getEntidadLocal(Class<E> tipo, String campo, String valor) {
    E entidad = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT e FROM " + tipo.getSimpleName() + " e WHERE e." + campo + " = :val";
      Query q = em.createQuery(sql);
      q.setParameter("val", valor);
      q.setMaxResults(1);
      try {
        entidad = (E) q.getSingleResult();
      }
      catch (Exception ex) {
        entidad = null;
      }
      em.close();
    }
    return entidad;
  }
  
  /**
   * Loads the local entity of tipo whose NubeId carries the given remote nubId, or returns null.
   * Together with buscarPorNubeId, this resolves remote ids back to local rows.
   */
  public <E> E findEntidadLocal(Class<E> tipo, long nubId) {
    E entidad = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT e FROM " + tipo.getSimpleName() + " e WHERE e." + atributoId(tipo) +
              " IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = :ent AND n.nubId = :nubId)";
      Query q = em.createQuery(sql);
      q.setParameter("ent", tipo.getSimpleName());
      q.setParameter("nubId", nubId);
      q.setMaxResults(1);
      try {
        entidad = (E) q.getSingleResult();
      }
      catch (Exception ex) {
        entidad= null;
      }
      em.close();
    }
    return entidad;    
  }
  
  /**
   * Returns the entity with local key id together with its NubeId, wrapped in a NubeEntidad.
   * Returns null when the record has never been uploaded, because the INNER JOIN then yields no
   * row.
   */
  public <T> NubeEntidad<T> findNubeEntidad(Class<T> tipo, Long id) {
    NubeEntidad ne = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeEntidad(t, n) FROM " + tipo.getSimpleName() + " t INNER JOIN NubeId n ON " +
              "n.nubeIdPK.entidad = :ent AND n.nubeIdPK.id = :id AND n.nubeIdPK.id = t." + atributoId(tipo);
      Query q = em.createQuery(sql);
      q.setParameter("ent", tipo.getSimpleName());
      q.setParameter("id", id);
      q.setMaxResults(1);
      try {
        ne = (NubeEntidad) q.getSingleResult();
      }
      catch (Exception ex) {
        ne = null;
      }
      em.close();
    }
    return ne;
  }
  
  /**
   * The NubeId for Compatible is keyed by the article id (see editaCompatibles). So the join
   * compares against t.articulo2.artId, the articulo column, instead of the primary key.
   */
  public <T> NubeEntidad<T> findNubeEntidadCompatible(Class<T> tipo, Long id) {
    NubeEntidad ne = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeEntidad(t, n) FROM " + tipo.getSimpleName() + " t INNER JOIN NubeId n ON " +
              "n.nubeIdPK.entidad = :ent AND n.nubeIdPK.id = :id AND n.nubeIdPK.id = t.articulo2.artId ";
      Query q = em.createQuery(sql);
      q.setParameter("ent", tipo.getSimpleName());
      q.setParameter("id", id);
      q.setMaxResults(1);
      try {
        ne = (NubeEntidad) q.getSingleResult();
      }
      catch (Exception ex) {
        ne = null;
      }
      em.close();
    }
    return ne;
  }
  
  /**
   * Logs a NubeInc for tipo and the local id, with a null first argument and the revisado flag
   * false, through crear's own transaction.
   */
  public <T> void crearInconsistencia(Class<T> tipo, long id) {
    crear(new NubeInc(null, tipo.getSimpleName(), id, false));
  }
  
  /**
   * Returns the NubeInc entries for tipo that are still unreviewed. Returns an empty list when no
   * EntityManager is available.
   */
  public <T> List<NubeInc> listaInconsistencias(Class<T> tipo) {
    List<NubeInc> lInc = new ArrayList<>();
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT n FROM NubeInc n WHERE n.entidad = :ent AND n.revisado = false";
      Query q = em.createQuery(sql);
      q.setParameter("ent", tipo.getSimpleName());
      lInc = q.getResultList();
      em.close();
    }
    return lInc;
  }
  
  /**
   * Sets the flag on the passed object first, then merges it, so the caller's instance also
   * reflects revisado = true.
   */
  public void marcarInconsistenciaRevisada(NubeInc ni) {
    ni.setRevisado(true);
    editar(ni);
  }
  
  /**
   * Plain primary-key lookup in a short-lived EntityManager. The returned entity is detached once
   * the finally block closes the manager.
   */
  public <T> T find(Class<T> entityClass, Object id) {
    EntityManager em = getEntityManager();
    try {
      return em.find(entityClass, id);
    }
    finally {
      em.close();
    }
  }
  
  /**
   * Persists and flushes inside a transaction. The flush runs the INSERT before commit, so
   * generated ids are set on entidad when this returns.
   */
  public <E> void crear(E entidad) {
    EntityManager em = getEntityManager();
    if (em != null) {
      try {
        em.getTransaction().begin();
        em.persist(entidad);
        em.flush();
        em.getTransaction().commit();
      }
      finally {
        // A transaction still active here means persist, flush or commit threw, so it is rolled
        // back before closing. The original exception then propagates.
        if (em.getTransaction().isActive())
          em.getTransaction().rollback();
        em.close();
      }
    }
  }
  
  /**
   * merge copies entidad's state onto a managed instance and commits it. The passed object itself
   * stays unmanaged.
   */
  public <E> void editar(E entidad) {
    EntityManager em = getEntityManager();
    if (em != null) {
      em.getTransaction().begin();
      em.merge(entidad);
      em.getTransaction().commit();
      em.close();
    }
  }
  
  private void testNubeArticulo(Articulo a) {
    new Articulo(null, a.getClave(), a.getClaveAlterna(), a.getDescripcion(), a.getServicio(),
            a.getLocalizacion(), a.getInvMin(), a.getInvMax(), a.getFactor(),
            a.getPrecioCompra(), a.getPreCompraProm(), a.getMargen1(), a.getMargen2(), a.getMargen3(),
            a.getMargen4(), a.getPrecio1(), a.getPrecio2(), a.getPrecio3(), a.getPrecio4(),
            a.getMayoreo1(), a.getMayoreo2(), a.getMayoreo3(), a.getMayoreo4(), a.getExistencia(),
            a.getCaracteristicas(), a.getIepsActivo(), a.getCuotaIeps(), a.getCuentaPredial(),
            a.getLote(), a.getReceta(), a.getGranel(), a.getTipo(), a.getPeso(), a.getStatus());
  }
  
  /**
   * Rewrites an existing article and its tax and tag links in a single transaction keyed by
   * a.getArtId(). Any exception rolls the transaction back and is rethrown.
   */
  public void editarArticulo(Articulo a) throws Exception {
    EntityManager em = getEntityManager();
    if (em != null) {
      try {
        em.getTransaction().begin();
        // A bulk JPQL UPDATE writes straight to the database without loading the row.
        // localizacion, invMin, invMax, existencia, cuentaPredial and tipo aren't in the SET list,
        // so their stored values survive the edit.
        String sql = "UPDATE Articulo a SET "
                + "a.clave = :cla, a.claveAlterna = :claAlt, a.descripcion = :des, a.servicio = :ser, a.factor = :fac, "
                + "a.precioCompra = :pc, a.preCompraProm = :pcp, a.margen1 = :m1, a.margen2 = :m2, a.margen3 = :m3, "
                + "a.margen4 = :m4, a.precio1 = :p1, a.precio2 = :p2, a.precio3 = :p3, a.precio4 = :p4, a.mayoreo1 = :my1, "
                + "a.mayoreo2 = :my2, a.mayoreo3 = :my3, a.mayoreo4 = :my4, a.caracteristicas = :car, a.iepsActivo = :ia, "
                + "a.cuotaIeps = :ci, a.status = :sta, a.categoria = :cat, a.unidad = :uniCom, "
                + "a.unidad1 = :uniVen, a.receta = :rec, a.lote = :lot, a.granel = :gra, a.peso = :peso WHERE a.artId = :artId";
        
        Query q = em.createQuery(sql);
        q.setParameter("cla", a.getClave());
        q.setParameter("claAlt", a.getClaveAlterna());
        q.setParameter("des", a.getDescripcion());
        q.setParameter("ser", a.getServicio());
        q.setParameter("fac", a.getFactor());
        q.setParameter("pc", a.getPrecioCompra());
        q.setParameter("pcp", a.getPreCompraProm());
        q.setParameter("m1", a.getMargen1());
        q.setParameter("m2", a.getMargen2());
        q.setParameter("m3", a.getMargen3());
        q.setParameter("m4", a.getMargen4());
        q.setParameter("p1", a.getPrecio1());
        q.setParameter("p2", a.getPrecio2());
        q.setParameter("p3", a.getPrecio3());
        q.setParameter("p4", a.getPrecio4());
        q.setParameter("my1", a.getMayoreo1());
        q.setParameter("my2", a.getMayoreo2());
        q.setParameter("my3", a.getMayoreo3());
        q.setParameter("my4", a.getMayoreo4());
        q.setParameter("car", a.getCaracteristicas());
        q.setParameter("ia", a.getIepsActivo());
        q.setParameter("ci", a.getCuotaIeps());
        q.setParameter("sta", a.getStatus());
        q.setParameter("cat", a.getCategoria());
        q.setParameter("uniCom", a.getUnidad());
        q.setParameter("uniVen", a.getUnidad1());
        q.setParameter("artId", a.getArtId());
        q.setParameter("rec", a.getReceta());
        q.setParameter("lot", a.getLote());
        q.setParameter("gra", a.getGranel());
        q.setParameter("peso", a.getPeso());
        q.executeUpdate();
        
        // The links are replaced rather than diffed: every articuloImpuesto row for the article is
        // deleted, then one row is inserted per entry of getImpuestoList. An empty list leaves the
        // article with no taxes.
        q = em.createNativeQuery("DELETE FROM articuloImpuesto WHERE art_id = ?1");
        q.setParameter(1, a.getArtId());
        q.executeUpdate();
        for (Impuesto imp : a.getImpuestoList()) {
          // VALUES is positional, so the table's columns must be in the order article id, tax id.
          // The same rule holds for articuloTag with article id, tag id.
          q = em.createNativeQuery("INSERT INTO articuloImpuesto VALUES(?1, ?2)");
          q.setParameter(1, a.getArtId());
          q.setParameter(2, imp.getImpId());
          q.executeUpdate();
        }
        
        q = em.createNativeQuery("DELETE FROM articuloTag WHERE art_id = ?1");
        q.setParameter(1, a.getArtId());
        q.executeUpdate();
        for (Tag tag : a.getTagList()) {
          q = em.createNativeQuery("INSERT INTO articuloTag VALUES(?1, ?2)");
          q.setParameter(1, a.getArtId());
          q.setParameter(2, tag.getTagId());
          q.executeUpdate();
        }
        System.out.println("SENTENCIA EDITANDO ARTICULO");
        
        em.getTransaction().commit();
      }
      catch (Exception ex) {
        if (em.getTransaction().isActive()) {
          em.getTransaction().rollback();
        }
        throw ex;
      }
      finally {
        em.close();
      }
    }
  }
  
  /**
   * Creates a package article and its component rows. lArtIds and lCant are parallel lists read by
   * index, so lArtIds must hold at least lCant.size() entries.
   */
  public void crearPaquete(Articulo p, List<Integer> lArtIds, List<BigDecimal> lCant) {
    EntityManager em = getEntityManager();
    if (em != null) {
      try {
        em.getTransaction().begin();
        em.persist(p);
        // The flush makes the persist execute now, so p.getArtId() holds the generated key before
        // the native inserts reference it.
        em.flush();
        
        // Pairs with a null on either side are skipped. For example, with lArtIds [5, null, 7] and
        // lCant [2, 1, null], only the row (package id, 5, 2) is inserted.
        for (int i = 0; i < lCant.size(); i++) {
          Integer artId = lArtIds.get(i);
          BigDecimal cant = lCant.get(i);
          if (artId == null || cant == null)
            continue;
          
          // Positional insert in the column order package id, component article id, quantity.
          Query q = em.createNativeQuery("INSERT INTO paquete VALUES(?1, ?2, ?3)");
          q.setParameter(1, p.getArtId());
          q.setParameter(2, artId);
          q.setParameter(3, cant);
          q.executeUpdate();
        }
        System.out.println("SENTENCIA CREANDO PAQUETE");
        
        em.getTransaction().commit();
      }
      finally {
        em.close();
      }
    }
  }
  
  /**
   * Applies the same field update and tax/tag relinking as editarArticulo, then replaces the
   * component rows, all in one transaction that rolls back and rethrows on any exception.
   */
  public void editarPaquete(Articulo p, List<Integer> lArtIds, List<BigDecimal> lCant) throws Exception {
    EntityManager em = getEntityManager();
    if (em != null) {
      try {
        em.getTransaction().begin();
        String sql = "UPDATE Articulo a SET "
                + "a.clave = :cla, a.claveAlterna = :claAlt, a.descripcion = :des, a.servicio = :ser, a.factor = :fac, "
                + "a.precioCompra = :pc, a.preCompraProm = :pcp, a.margen1 = :m1, a.margen2 = :m2, a.margen3 = :m3, "
                + "a.margen4 = :m4, a.precio1 = :p1, a.precio2 = :p2, a.precio3 = :p3, a.precio4 = :p4, a.mayoreo1 = :my1, "
                + "a.mayoreo2 = :my2, a.mayoreo3 = :my3, a.mayoreo4 = :my4, a.caracteristicas = :car, a.iepsActivo = :ia, "
                + "a.cuotaIeps = :ci, a.status = :sta, a.categoria = :cat, a.unidad = :uniCom, "
                + "a.unidad1 = :uniVen, a.receta = :rec, a.lote = :lot, a.granel = :gra, a.peso = :peso WHERE a.artId = :artId";
        
        Query q = em.createQuery(sql);
        q.setParameter("cla", p.getClave());
        q.setParameter("claAlt", p.getClaveAlterna());
        q.setParameter("des", p.getDescripcion());
        q.setParameter("ser", p.getServicio());
        q.setParameter("fac", p.getFactor());
        q.setParameter("pc", p.getPrecioCompra());
        q.setParameter("pcp", p.getPreCompraProm());
        q.setParameter("m1", p.getMargen1());
        q.setParameter("m2", p.getMargen2());
        q.setParameter("m3", p.getMargen3());
        q.setParameter("m4", p.getMargen4());
        q.setParameter("p1", p.getPrecio1());
        q.setParameter("p2", p.getPrecio2());
        q.setParameter("p3", p.getPrecio3());
        q.setParameter("p4", p.getPrecio4());
        q.setParameter("my1", p.getMayoreo1());
        q.setParameter("my2", p.getMayoreo2());
        q.setParameter("my3", p.getMayoreo3());
        q.setParameter("my4", p.getMayoreo4());
        q.setParameter("car", p.getCaracteristicas());
        q.setParameter("ia", p.getIepsActivo());
        q.setParameter("ci", p.getCuotaIeps());
        q.setParameter("sta", p.getStatus());
        q.setParameter("cat", p.getCategoria());
        q.setParameter("uniCom", p.getUnidad());
        q.setParameter("uniVen", p.getUnidad1());
        q.setParameter("artId", p.getArtId());
        q.setParameter("rec", p.getReceta());
        q.setParameter("lot", p.getLote());
        q.setParameter("gra", p.getGranel());
        q.setParameter("peso", p.getPeso());
        q.executeUpdate();
        
        q = em.createNativeQuery("DELETE FROM articuloImpuesto WHERE art_id = ?1");
        q.setParameter(1, p.getArtId());
        q.executeUpdate();
        for (Impuesto imp : p.getImpuestoList()) {
          q = em.createNativeQuery("INSERT INTO articuloImpuesto VALUES(?1, ?2)");
          q.setParameter(1, p.getArtId());
          q.setParameter(2, imp.getImpId());
          q.executeUpdate();
        }
        
        q = em.createNativeQuery("DELETE FROM articuloTag WHERE art_id = ?1");
        q.setParameter(1, p.getArtId());
        q.executeUpdate();
        for (Tag tag : p.getTagList()) {
          q = em.createNativeQuery("INSERT INTO articuloTag VALUES(?1, ?2)");
          q.setParameter(1, p.getArtId());
          q.setParameter(2, tag.getTagId());
          q.executeUpdate();
        }
        
        // Deletes every component row whose paquete column is this article, then reinserts from
        // the parallel lists under the same skip-null rule as crearPaquete.
        q = em.createNativeQuery("DELETE FROM paquete WHERE paquete = ?1");
        q.setParameter(1, p.getArtId());
        q.executeUpdate();
        for (int i = 0; i < lCant.size(); i++) {
          Integer artId = lArtIds.get(i);
          BigDecimal cant = lCant.get(i);
          if (artId == null || cant == null)
            continue;
          
          q = em.createNativeQuery("INSERT INTO paquete VALUES(?1, ?2, ?3)");
          q.setParameter(1, p.getArtId());
          q.setParameter(2, artId);
          q.setParameter(3, cant);
          q.executeUpdate();
        }
        System.out.println("SENTENCIA EDITANDO PAQUETE");
        
        em.getTransaction().commit();
      }
      catch (Exception ex) {
        if (em.getTransaction().isActive()) {
          em.getTransaction().rollback();
        }
        throw ex;
      }
      finally {
        em.close();
      }
    }
  }
  
  /**
   * Replaces the compatibility set of article a with the given list. Each list entry becomes a
   * Compatible(a's id, entry's id) with referencia false.
   */
  public void editaCompatibles(Articulo a, List<Articulo> compatibles) {
    EntityManager em = getEntityManager();
    // Any failure inside rolls the whole transaction back and is rethrown to the caller.
    if (em != null && em.isOpen()) {
      em.getTransaction().begin();
      try {
        // Both directions are cleared: rows where a is the compatible side and rows where a is the
        // articulo side. Each delete has its own catch, so a failing statement doesn't stop the
        // other one from running.
        try {
          String sql = "DELETE FROM compatible WHERE compatible = ?1";
          Query q = em.createNativeQuery(sql);
          q.setParameter(1, a.getArtId());
          q.executeUpdate();
        } catch (Exception e) {}
        try {
          String sql = "DELETE FROM compatible WHERE articulo = ?1";
          Query q = em.createNativeQuery(sql);
          q.setParameter(1, a.getArtId());
          q.executeUpdate();
        } catch (Exception e) {}
        
        em.flush();
        
        // The stream only builds and persists entities; they are written to the database at the
        // commit below.
        compatibles.stream().map((art) -> new Compatible(a.getArtId(), art.getArtId())).map((c) -> {
          c.setReferencia(false);
          return c;
        }).forEach((c) -> {
          em.persist(c);
        });
        
        // findNubeId and crearNubeId each open their own EntityManager, so the 'Compatible'
        // NubeId, keyed by a's artId, is committed separately from this transaction. It's created
        // only the first time a's compatibles are saved.
        NubeId ni = findNubeId("Compatible", a.getArtId().longValue());
        if (ni == null)
          crearNubeId(new NubeId("Compatible", a.getArtId()));
        
        em.getTransaction().commit();
      }
      catch (Exception e) {
        if (em.getTransaction().isActive()) {
          em.getTransaction().rollback();
        }
        throw e;
      }
      finally {
        em.close();
      }
    }
  }
  
  /**
   * Looks up the NubeId for an explicit entity name and local id, returning null when none exists.
   * Unlike the methods above, the name is passed as a string, which lets callers use names such as
   * 'Compatible'.
   */
  public NubeId findNubeId(String entidad, Long id) {
    NubeId ni = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT n FROM NubeId n WHERE n.nubeIdPK.entidad = :ent AND n.nubeIdPK.id = :id";
      Query q = em.createQuery(sql);
      q.setParameter("ent", entidad);
      q.setParameter("id", id);
      q.setMaxResults(1);
      try {
        ni = (NubeId) q.getSingleResult();
      }
      catch (Exception ex) {
        ni = null;
      }
      em.close();
    }
    return ni;
  }
  
  /**
   * Counts articles whose 'Compatible' NubeAct marker, keyed by artId, is still unsent.
   */
  public long compatiblesPorEditar() {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(a) FROM Articulo a INNER JOIN NubeAct na ON na.actualizado = false AND na.nubeId.nubeIdPK.entidad = 'Compatible' AND na.nubeId.nubeIdPK.id = a.artId ";
      Query q = em.createQuery(sql);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Page of articles with an unsent 'Compatible' marker, each paired with that marker.
   */
  public List<NubeHistorialEditar<Articulo>> listaCompatiblesPorEditar(int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorialEditar(a, na) FROM Articulo a INNER JOIN NubeAct na ON na.actualizado = false AND na.nubeId.nubeIdPK.entidad = 'Compatible' AND a.artId = na.nubeId.nubeIdPK.id ";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  /**
   * Counts articles with tipo 0 that have at least one entry in compatibleList1 and no
   * 'Compatible' NubeId yet.
   */
  public long compPorSubir() {
    long tot = 0;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT COUNT(a) FROM Articulo a WHERE a.compatibleList1 IS NOT EMPTY AND a.tipo = 0 AND a.artId NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Compatible')";
      Query q = em.createQuery(sql);
      tot = (Long) q.getSingleResult();
      em.close();
    }
    return tot;
  }
  
  /**
   * Page of articles whose compatibles haven't been uploaded. The Historial join uses table
   * 'Articulo', so the attached entry is the article's own movimiento-0 record.
   */
  public List<NubeHistorial<Articulo>> listaCompatiblesPorSubir(int max) {
    List lista = null;
    EntityManager em = getEntityManager();
    if (em != null) {
      String sql = "SELECT NEW jalralio.smodulos.NubeHistorial(a, h) FROM Articulo a LEFT JOIN Historial h ON h.id = a.artId AND h.tabla = 'Articulo' AND h.movimiento = 0 " +
              "WHERE a.compatibleList1 IS NOT EMPTY AND a.tipo = 0 AND a.artId NOT IN (SELECT n.nubeIdPK.id FROM NubeId n WHERE n.nubeIdPK.entidad = 'Compatible')";
      Query q = em.createQuery(sql);
      q.setMaxResults(max);
      lista = q.getResultList();
      em.close();
    }
    return lista;
  }
  
  // Name of the entity's primary-key attribute, read from the EclipseLink descriptor
  private <T> String atributoId(Class<T> tipo) {
    // Opens a throwaway EntityManager only to reach the EclipseLink session and its descriptor.
    // The cast works only when the JPA provider is EclipseLink, and callers that already hold an
    // EntityManager open a second one here.
    EntityManagerImpl emi = (EntityManagerImpl) getEntityManager();
    ClassDescriptor cd = emi.getSession().getDescriptor(tipo);
    emi.close();
    // Returns the first mapping, in descriptor order, flagged as primary key. If none is flagged,
    // it returns null, and callers then splice the text "null" into their JPQL.
    for (DatabaseMapping dm : cd.getMappings())
      if (dm.isPrimaryKeyMapping())
        return dm.getAttributeName();
    
    return null;
  }
  
  /**
   * Must be called before any other method, since getEntityManager relies on emf.
   */
  public void setEntityManagerFactory(EntityManagerFactory emf) {
    this.emf = emf;
  }
  
  /**
   * Each call creates a new EntityManager that the caller owns and must close. This class closes
   * every one it takes.
   */
  public EntityManager getEntityManager() {
    return emf.createEntityManager();
  }
}

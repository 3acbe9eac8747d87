/*
 * Records pending cloud updates for inventory. For each article id that has a `NubeId` row under
 * entity "Inventario", it persists a `NubeAct` tied to that `NubeId` and the given `Historial`,
 * using the caller's `EntityManager` and whatever transaction it has open. Ids with no `NubeId`
 * are skipped.
 */
package jalralio.smodulos.controller;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.NubeAct;
import jalralio.smodulos.jpa.NubeId;

public class InventarioController {

    /**
     * Applies the single-id logic to each id; an empty list persists nothing.
     */
    public static void registrarInventarioPorEditar(List<Integer> lArtIds,
	    Historial his, EntityManager em) {

	for (Integer artId : lArtIds) {
	    NubeId ni = findNubeId("Inventario", artId.longValue(), em);
	    if (ni != null) {
		NubeAct na = new NubeAct(null, false);
		na.setNubeId(ni);
		na.setHistorial(his);
		em.persist(na);
	    }
	}

    }

    public static void registrarInventarioPorEditar(Integer artId,
	    Historial his, EntityManager em) {

	NubeId ni = findNubeId("Inventario", artId.longValue(), em);
	if (ni != null) {
	    NubeAct na = new NubeAct(null, false);
	    na.setNubeId(ni);
	    na.setHistorial(his);
	    em.persist(na);
	}

    }

    /**
     * `NubeId` is keyed by entity name plus numeric id. No match, or any query error, yields null.
     */
    private static NubeId findNubeId(String entidad, Long id,
	    EntityManager em) {

	NubeId ni = null;
	if (em != null) {
	    String sql = "SELECT n FROM NubeId n WHERE n.nubeIdPK.entidad = :ent AND n.nubeIdPK.id = :id";
	    Query q = em.createQuery(sql);
	    q.setParameter("ent", entidad);
	    q.setParameter("id", id);
	    q.setMaxResults(1);
	    try {
		ni = (NubeId) q.getSingleResult();
	    } catch (Exception ex) {
		ni = null;
	    }
	}

	return ni;
    }

}

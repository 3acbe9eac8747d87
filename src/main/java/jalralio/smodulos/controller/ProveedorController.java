/*
 * Provides supplier (Proveedor) data access on top of a paginated facade: creation and edit with
 * history, a paged free-text search, debt and removal checks against active supplier credits, a
 * relevance search by name, representative and RFC, and an ordered full listing. Every query
 * method opens its own EntityManager through getEntityManager and closes it when done. When no
 * EntityManager is available, each method does nothing or returns zero, false or an empty list.
 * inicializarBusqueda and updateListaElementos both read getBusqueda, so the search text must be
 * set before either runs.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Proveedor;
import jalralio.sutil.Variacion;
import jalralio.sutil.sql.AuxSQL;

public class ProveedorController extends AbstractFacadePaginado<Proveedor, Proveedor> {

    public ProveedorController() {
        super(Proveedor.class);
    }

    /**
     * Saves through crearConHis and only then calls actualizarResultados, so an exception from
     * crearConHis skips the refresh; edit below does no refresh at all.
     */
    public void create(Proveedor proveedor) throws Exception {
        crearConHis(proveedor);
        // Actualizar resultados
        actualizarResultados();
    }

    public void edit(Proveedor proveedor) throws Exception {
        editarNubeConHis(proveedor);
    }

    @Override
    public int inicializarBusqueda() {
        int count = 0;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Consulta para obtener los resultados
            String sql = "SELECT COUNT(*) FROM proveedor p WHERE p.status != -1 AND (p.nombre LIKE ?1 OR "
                    + "p.representante LIKE ?1 OR " + "CONCAT('', p.pro_id) LIKE ?1 OR p.telefono LIKE ?1 OR "
                    + "p.celular LIKE ?1 OR p.alias LIKE ?1 ";
            // Busqueda por partes
            String[] p = getBusqueda().split(" ");
            // With two or more space-separated words, adds two alternatives: every word must start
            // a word in nombre, or every word must start a word in representante; for "juan perez"
            // the words are bound at ?2 and ?3.
            if (p.length >= 2) {
                sql += "OR (";
                for (int i = 0; i < p.length; i++) {
                    sql += " p.nombre REGEXP ?" + ((i + 2)) + " " + (p.length == i + 1 ? "" : "AND ");
                }
                sql += ") ";
                sql += "OR (";
                for (int i = 0; i < p.length; i++) {
                    sql += " p.representante REGEXP ?" + ((i + 2)) + " " + (p.length == i + 1 ? "" : "AND ");
                }
                sql += ") ";
            }
            // Closes the parenthesis opened after status != -1, so rows with status -1 stay
            // excluded from every alternative.
            sql += ")";
            Query q = em.createNativeQuery(sql);
            // ?1 is shared by every LIKE, matching the whole search text anywhere in each column,
            // including the id turned into text by CONCAT.
            q.setParameter(1, "%" + getBusqueda() + "%");
            // Busqueda por partes
            if (p.length >= 2) {
                for (int i = 0; i < p.length; i++) {
                    // [[:<:]] is the MySQL word-start anchor; numbering from i + 2 must match the
                    // placeholders built above.
                    q.setParameter(i + 2, "[[:<:]]" + AuxSQL.acentosRegexp(p[i]));
                }
            }
            count = ((Long) q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        // Uses the same filter as inicializarBusqueda but selects whole rows; the two WHERE
        // clauses must stay identical or the page count and the page contents disagree.
        EntityManager em = getEntityManager();
        if (em != null) {
            // Cleared first, so a failing query leaves an empty list instead of the previous page.
            setListaElementos(new ArrayList<>());
            // Consulta para obtener los resultados
            String sql = "SELECT * FROM proveedor p WHERE p.status != -1 AND (p.nombre LIKE ?1 OR "
                    + "p.representante LIKE ?1 OR " + "CONCAT('', p.pro_id) LIKE ?1 OR p.telefono LIKE ?1 OR "
                    + "p.celular LIKE ?1 OR p.alias LIKE ?1 ";
            // Busqueda por partes
            String[] p = getBusqueda().split(" ");
            if (p.length >= 2) {
                sql += "OR (";
                for (int i = 0; i < p.length; i++) {
                    sql += "p.nombre REGEXP ?" + ((i + 2)) + " " + (p.length == i + 1 ? "" : "AND ");
                }
                sql += ") ";
                sql += "OR (";
                for (int i = 0; i < p.length; i++) {
                    sql += "p.representante REGEXP ?" + ((i + 2)) + " " + (p.length == i + 1 ? "" : "AND ");
                }
                sql += ") ";
            }
            sql += ")";
            Query q = em.createNativeQuery(sql, Proveedor.class);
            q.setParameter(1, "%" + getBusqueda() + "%");
            // Busqueda por partes
            if (p.length >= 2) {
                for (int i = 0; i < p.length; i++) {
                    q.setParameter(i + 2, "[[:<:]]" + AuxSQL.acentosRegexp(p[i]));
                }
            }

            // Offset is page times size: pagina 2 with tamPag 20 returns rows 40 to 59.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            setListaElementos(q.getResultList());
            em.close();
        }
    }

    @Override
    public List<Proveedor> getListaElementos() {
        return listaElementos;
    }

    /**
     * Debt is the sum of totals of the supplier's active (status 1) credits minus the sum of the
     * payments applied to them.
     */
    public BigDecimal getProveedorDeuda(Proveedor p) {
        // 0.00 is returned when there is no EntityManager, when either query throws (with no
        // active credits there is no group, so getSingleResult throws), or when a sum is null.
        BigDecimal d = BigDecimal.ZERO.setScale(2);
        EntityManager em = getEntityManager();
        if (em != null) {
            // Sacar deuda por proveedor
            BigDecimal abo = null;
            BigDecimal tot = null;
            try {
                String sql = "SELECT SUM(cp.total) FROM CreditoProveedor cp INNER JOIN cp.proveedor p WHERE "
                        + "cp.status = 1 AND p = :pro GROUP BY p";
                Query q = em.createQuery(sql);
                q.setParameter("pro", p);
                q.setMaxResults(1);
                tot = (BigDecimal) q.getSingleResult();
                // Puede no haber abonos de ese proveedor
                sql = "SELECT SUM(CASE WHEN apl.total IS NULL THEN 0.00 ELSE apl.total END) FROM CreditoProveedor cp "
                        + "INNER JOIN cp.proveedor p LEFT JOIN cp.abonoProveedorList apl WHERE cp.status = 1 AND p = :pro GROUP BY p";
                // LEFT JOIN keeps credits that have no payments, and the CASE turns their null
                // payment total into 0.00.
                q = em.createQuery(sql);
                q.setParameter("pro", p);
                q.setMaxResults(1);
                abo = (BigDecimal) q.getSingleResult();
            } catch (Exception e) {

            } finally {
                em.close();
            }
            // Credits of 1000.00 and 500.00 with 300.00 paid give 1200.00.
            if (tot != null && abo != null) {
                return tot.subtract(abo);
            }
        }
        return d;
    }

    /**
     * Si un proveedor ya tiene una deuda su cuenta no puede ser removida si es
     * el caso regresar false de lo contrario true
     */
    public boolean puedeRemoverse(Integer id) {
        // Starts false, so without an EntityManager the supplier is reported as not removable.
        boolean rem = false;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT COUNT(cp) FROM CreditoProveedor cp INNER JOIN cp.proveedor p WHERE cp.status = 1 AND p.proId = :id ";
            Query q = em.createQuery(sql);
            q.setParameter("id", id);
            long res = (Long) q.getSingleResult();
            // Any active credit (status 1) blocks removal; credits in other statuses are ignored.
            rem = res <= 0;
            em.close();
        }
        return rem;
    }

    public List<Proveedor> buscarPorRelevancia(String rfc, String nom, String rep, int lim) {
        List<Proveedor> lPro = new ArrayList<>();
        EntityManager em = getEntityManager();
        boolean tieneRFC = !rfc.equals("");
        // Index of the first word parameter: ?1 to ?4 hold name and representative, and ?5 and ?6
        // hold the RFC when one is given, so words start at ?7 with an RFC and at ?5 without.
        int elementos = tieneRFC ? 7 : 5;
        if (em != null) {
            // Igualdad de rfc, nombre o representante, mayor relevancia
            StringBuilder sql = new StringBuilder(
                    "SELECT * FROM proveedor p WHERE p.pro_id NOT IN (SELECT n.id FROM nubeId n WHERE n.entidad = 'Proveedor') AND (p.nombre = ?1 OR p.representante = ?2 "
                    + (!tieneRFC ? ") " : "OR p.rfc = ?5) "));
            // Substring branch; the exact-match branch above uses ?1, ?2 and ?5.
            sql.append(
                    "UNION SELECT * FROM proveedor p WHERE p.pro_id NOT IN (SELECT n.id FROM nubeId n WHERE n.entidad = 'Proveedor') AND (p.nombre LIKE ?3 OR p.representante LIKE ?4 ")
                    .append((!tieneRFC ? ") " : "OR p.rfc LIKE ?6 ) "));
            // Construir array de palabras
            List<String> lPal = new ArrayList<>(Arrays.asList(nom.split(" ")));
            // Drops company-form tokens and DE so they are not searched as words; i-- keeps the
            // loop on the element that shifted into position i.
            for (int i = 0; i < lPal.size(); i++) {
                String p = lPal.get(i);
                if (p.toUpperCase().equals("S.A.") || p.toUpperCase().equals("C.V.") || p.toUpperCase().equals("R.L.")
                        || p.toUpperCase().equals("S.") || p.toUpperCase().equals("S.P.R.") || p.toUpperCase().equals("A.C.")
                        || p.toUpperCase().equals("S.C.") || p.toUpperCase().equals("DE") || p.toUpperCase().equals("SA")
                        || p.toUpperCase().equals("CV") || p.toUpperCase().equals("RL") || p.toUpperCase().equals("S")
                        || p.toUpperCase().equals("SPR") || p.toUpperCase().equals("AC") || p.toUpperCase().equals("SC")) {
                    lPal.remove(i);
                    i--;
                }
            }
            String[] p = lPal.toArray(new String[lPal.size()]);
            // Agregar espacios a palabras cortas para buscarlas como palabra completa
            for (int i = 0; i < p.length; i++) {
                // Pads words of up to two characters so LIKE finds them as separate words: ["al",
                // "la", "casa"] becomes "al ", " la ", "casa".
                if (p[i].length() <= 2) {
                    if (i == 0) {
                        p[i] += " ";
                    } else if (i == p.length - 1) {
                        p[i] = " " + p[i];
                    } else {
                        p[i] = " " + p[i] + " ";
                    }
                }
            }
            if (p.length >= 2) {
                // Adds one UNION branch per group size, from all words down to one. Each row of
                // Variacion.sinRepetir(p.length, i) holds 0-based word positions, which become an
                // AND group; the rows are joined by OR.
                for (int i = p.length; i > 0; i--) {
                    StringBuilder sqlOr = new StringBuilder(
                            "UNION SELECT * FROM proveedor p WHERE p.pro_id NOT IN (SELECT n.id FROM nubeId n WHERE n.entidad = 'Proveedor') AND ");
                    sqlOr.append("(");
                    int[][] pos = Variacion.sinRepetir(p.length, i);
                    for (int r = 0; r < pos.length; r++) {
                        sqlOr.append("(");
                        for (int c = 0; c < pos[r].length; c++) {
                            sqlOr.append("p.nombre LIKE ?").append((pos[r][c] + elementos));
                            if (c != pos[r].length - 1) {
                                sqlOr.append(" AND ");
                            }
                        }
                        sqlOr.append(") ");
                        if (r != pos.length - 1) {
                            sqlOr.append(" OR ");
                        }
                    }
                    sql.append(sqlOr);
                    // Closes the parenthesis opened by sqlOr.append("(").
                    sql.append(")");
                }
            }
            Query q = em.createNativeQuery(sql.toString(), Proveedor.class);
            q.setParameter(1, nom);
            q.setParameter(2, rep);
            // An empty name or representative binds "" rather than "%%", so that LIKE matches only
            // empty values instead of every row.
            q.setParameter(3, nom.equals("") ? "" : "%" + nom + "%");
            q.setParameter(4, rep.equals("") ? "" : "%" + rep + "%");
            if (tieneRFC) {
                q.setParameter(5, rfc);
                q.setParameter(6, "%" + rfc + "%");
            }

            // Word parameters are bound only when their placeholders were built, that is with at
            // least two words left after filtering.
            if (p.length >= 2) {
                for (int i = 0; i < p.length; i++) {
                    q.setParameter(i + elementos, "%" + p[i] + "%");
                }
            }
            // The limit applies to the combined UNION result.
            q.setMaxResults(lim);
            lPro = q.getResultList();
            em.close();
        }
        return lPro;
    }

    /**
     * Verifica a través del nombre si ya existe un proveedor con el mismo
     * nombre.
     *
     * @param nombre String nombre del proveedor
     * @return <code>true</code> si existe un proveedor con el mismo nombre
     * <code>false</code> de lo contrario.
     */
    public boolean existeProveedor(String nombre) {
        EntityManager em = getEntityManager();
        boolean existe = false;
        if (em != null) {
            // Buscar proveedores con el mismo nombre
            String query = "SELECT c FROM Proveedor c WHERE c.nombre = :nom ";
            Query q = em.createQuery(query);
            q.setParameter("nom", nombre);
            // Matches the exact name with no status filter, so suppliers with status -1 also
            // count.
            if (q.getResultList().size() > 0) {
                existe = true;
            }
            em.close();
        }
        return existe;
    }

    public List<Proveedor> getListaProveedores(int orden, boolean ascendente) {
        List<Proveedor> listaClientes = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT * FROM proveedor";
            // orden 0 to 4 sorts by id, representante, nombre, alias or localidad; other values
            // add no ORDER BY. No status filter is applied.
            switch (orden) {
                case 0:
                    sql += " ORDER BY pro_id";
                    break;
                case 1:
                    sql += " ORDER BY representante";
                    break;
                case 2:
                    sql += " ORDER BY nombre";
                    break;
                case 3:
                    sql += " ORDER BY alias";
                    break;
                case 4:
                    sql += " ORDER BY localidad";
                    break;
                default:
                    break;
            }
            // DESC applies to the column chosen above.
            if (!ascendente) {
                sql += " DESC";
            }
            System.out.println(sql);
            Query q = em.createNativeQuery(sql, Proveedor.class);
            listaClientes = q.getResultList();
            em.close();
        }
        return listaClientes;
    }
}

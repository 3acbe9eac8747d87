/*
 * Serves client records: a paged text search for a list view, duplicate and debt checks, lookups
 * by key or by fingerprint, address and key updates, and a word-combination search for similar
 * names. Every method opens its own EntityManager from getEntityManager, does nothing and returns
 * a default when that is null, and closes it before returning. The paged search is a pair:
 * inicializarBusqueda counts matches for the current getBusqueda() text, then updateListaElementos
 * fetches one page of ClienteAux rows with the same filter, so the two queries must be changed
 * together.
 */
package jalralio.smodulos.controller;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.DPFPTemplate;
import com.digitalpersona.onetouch.processing.DPFPImageQualityException;
import com.digitalpersona.onetouch.verification.DPFPVerification;
import com.digitalpersona.onetouch.verification.DPFPVerificationResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.codec.binary.Hex;
import org.jasypt.util.text.BasicTextEncryptor;

import jalralio.smodulos.ClienteAux;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.sutil.Variacion;
import jalralio.sutil.sql.AuxSQL;

public class ClienteController extends AbstractFacadePaginado<Cliente, ClienteAux>{
    public static final int TODOS = 0, ELIMINADOS = -1, ACTIVOS = 1;

    public ClienteController() {
        super(Cliente.class);
    }
        
    /**
     * Saves through crearConHis and then calls actualizarResultados; edit does not refresh the
     * list afterwards.
     */
    public void create(Cliente cliente) throws Exception {
        crearConHis(cliente);
        actualizarResultados();
    }

    public void edit(Cliente cliente) throws Exception{
        editarNubeConHis(cliente);
    }
    
    @Override
    public int inicializarBusqueda() {
        int count = 0;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Matches non-removed clients whose name, representative, id, key, phones or mail
            // contain the whole search text.
            String sql = "SELECT COUNT(*) FROM cliente c WHERE c.status != -1 "
                    + "AND (c.nombre LIKE ?1 OR c.representante LIKE ?1 OR c.cli_id LIKE ?1 OR c.clave LIKE ?1 OR c.telefono LIKE ?1 OR c.celular LIKE ?1 OR c.mail LIKE ?1 ";
            // Splits on single spaces, so an empty search gives one empty word and doubled spaces
            // give empty words. With two or more words, extra clauses accept a row when every word
            // appears in nombre, or every word in representante, in any order; "juan perez" adds
            // nombre REGEXP ?2 AND nombre REGEXP ?3.
            String[] p = getBusqueda().split(" ");
            if(p.length >= 2){
                sql += "OR (";
                for (int i = 0; i < p.length; i++) {
                    // Numbering starts at ?2 because ?1 is the LIKE text; AND is left off after
                    // the last word.
                    sql += "c.nombre REGEXP ?" + (i + 2) + " " + ((p.length == (i + 1)) ? "" : "AND ");
                }
                sql += ") ";
                sql += "OR (";
                for (int i = 0; i < p.length; i++) {
                    sql += "c.representante REGEXP ?" + (i + 2) + " " + ((p.length == (i + 1)) ? "" : "AND ");
                }
                sql += ") ";
            }
            sql += ")";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, "%" + getBusqueda() + "%");
            if(p.length >= 2){
                for (int i = 0; i < p.length; i++) {
                    // Each word goes through AuxSQL.acentosRegexp and is prefixed with the MySQL
                    // word-start marker [[:<:]], so it has to begin a word.
                    q.setParameter(i+2, "[[:<:]]" + AuxSQL.acentosRegexp(p[i]));
                }
            }
            count = ((Long)q.getSingleResult()).intValue();
            em.close();
        }
        return count;        
    }
    
    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        EntityManager em = getEntityManager();
        if (em != null) {
            setListaElementos(new ArrayList<>());
            // The first branch returns the client whose id equals the raw search text; the second
            // applies the same LIKE and per-word filter as inicializarBusqueda. UNION merges them
            // and drops duplicate rows. foto and huella are returned only as flags for whether
            // data is stored, and rows are mapped through the ClienteAux result mapping.
            String sql = "SELECT c.cli_id, c.clave, c.nombre, c.representante, c.telefono, c.celular, c.mail, c.precio, c.foto IS NOT NULL AS foto, c.huella IS NOT NULL AS huella, c.status "
                    + "FROM cliente c "
                        + "WHERE c.status != -1 AND c.cli_id = ?1 "
                        + "UNION "
                    + "SELECT c.cli_id, c.clave, c.nombre, c.representante, c.telefono, c.celular, c.mail, c.precio, c.foto IS NOT NULL AS foto, c.huella IS NOT NULL AS huella, c.status "
                    + "FROM cliente c "
                        + "WHERE c.status != -1 "
                        + "AND (c.nombre LIKE ?2 OR c.representante LIKE ?2 OR c.cli_id LIKE ?2 OR c.clave LIKE ?2 OR c.telefono LIKE ?2 OR c.celular LIKE ?2 OR c.mail LIKE ?2 ";
             
            String[] p = getBusqueda().split(" ");
            if(p.length >= 2){
                sql += "OR (";
                for (int i = 0; i < p.length; i++) {
                    // Word parameters start at ?3 here because ?1 is the exact id and ?2 the LIKE
                    // text.
                    sql += "c.nombre REGEXP ?" + (i + 3) + " " + ((p.length == (i + 1)) ? "" : "AND ");
                }
                sql += ") ";
                sql += "OR (";
                for (int i = 0; i < p.length; i++) {
                    sql += "c.representante REGEXP ?" + (i + 3) + " " + ((p.length == (i + 1)) ? "" : "AND ");
                }
                sql += ") ";
            }
            sql += ")";
            Query q = em.createNativeQuery(sql, "ClienteAux");
            q.setParameter(1, getBusqueda());
            q.setParameter(2, "%" + getBusqueda() + "%");
            if(p.length >= 2){
                for (int i = 0; i < p.length; i++) {
                    q.setParameter(i+3, "[[:<:]]" + AuxSQL.acentosRegexp(p[i]));
                }
            }
            // pagina is zero-based: page 2 with tamPag 20 skips 40 rows and returns up to 20.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            setListaElementos(q.getResultList());
            em.close();
        }        
    }
    
    @Override
    public List<ClienteAux> getListaElementos(){
        return listaElementos;
    }
        
    /**
     * True when any client, removed ones included, has exactly this name, domicilio and rfc; all
     * three must match.
     */
    public boolean existeCliente(String nombre, String domicilio, String rfc) {
        EntityManager em = getEntityManager();
        boolean existe = false;
        if (em != null) {
            String query = "SELECT c FROM Cliente c "
                    + "WHERE c.nombre = :nom AND c.domicilio = :dom AND c.rfc = :rfc";
            Query q = em.createQuery(query);
            q.setParameter("nom", nombre);
            q.setParameter("dom", domicilio);
            q.setParameter("rfc", rfc);
            if (q.getResultList().size() > 0) {
                existe = true;
            }
            em.close();
        }
        return existe;
    }

    /**
     * Looks for one status-1 credit of the client; getSingleResult throws when there is none, and
     * the catch turns that or any other error into false. setMaxResults(1) keeps several open
     * credits from giving a non-unique result.
     */
    public boolean tieneDeuda(Cliente c) {
        boolean t = false;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT c "
                    + "FROM CreditoCliente cc INNER JOIN cc.cliente c "
                    + "WHERE cc.status = 1 AND c = :cli ";
            Query q = em.createQuery(sql);
            q.setParameter("cli", c);
            q.setMaxResults(1);
            try {
                Cliente cli = (Cliente) q.getSingleResult();
                t = true;
            } catch (Exception ex) {
                t = false;
            }
            finally{
                em.close();
            }
        }
        return t;
    }
    
    /**
     * True only when the client with this id has no status-1 credit; with no EntityManager it
     * returns false.
     */
    public boolean puedeRemoverse(Integer id) {
        boolean rem = false;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT COUNT(cc) " +
                        "FROM CreditoCliente cc INNER JOIN cc.cliente c "
                    + "WHERE cc.status = 1 AND c.cliId = :id ";
            Query q = em.createQuery(sql);
            q.setParameter("id", id);
            long res = (long) q.getSingleResult();
            rem = res <= 0;
            em.close();
        }
        return rem;
    }    

    /**
     * Sums CreditoClienteController.calcularDeuda over the client's status-1 credits. With no
     * credits the reduce is empty and BigDecimal.ZERO is returned; any failure returns 0.00
     * instead, and finally closes the EntityManager on every return.
     */
    public BigDecimal getClienteDeuda(Cliente c) {
        BigDecimal d = BigDecimal.ZERO.setScale(2);
        EntityManager em = getEntityManager();
        if (em != null) {
            try{
                String sql = "SELECT cc "
                        + "FROM CreditoCliente cc INNER JOIN cc.cliente c "
                        + "WHERE cc.status = 1 AND c = :cli ";
                Query q = em.createQuery(sql);
                q.setParameter("cli", c);
                List<CreditoCliente> lCre = (List<CreditoCliente>) q.getResultList();
                Optional<BigDecimal> optTot = lCre.stream()
                        .map(CreditoClienteController::calcularDeuda)
                        .reduce(BigDecimal::add);
                return optTot.isPresent() ? optTot.get() : BigDecimal.ZERO;
            }
            catch(Exception e){
                return d;
            }
            finally{
                em.close();
            }            
        }
        return d;
    }

    /**
     * Clients other than id 1 whose domicilio is filled but whose noExt is empty.
     */
    public List<Cliente> getlistaClienteDom() {
        List<Cliente> lClientes = new ArrayList();
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT c FROM Cliente c WHERE c.cliId != 1 AND c.noExt = '' AND c.domicilio != ''";
            Query q = em.createQuery(sql);
            lClientes = q.getResultList();
            em.close();
        }
        return lClientes;
    }

    /**
     * Bulk JPQL update in its own transaction; it writes straight to the database, so Cliente
     * instances already loaded elsewhere keep their old address fields until reloaded. An unknown
     * id changes nothing.
     */
    public void updateDomicilio(int id, String dom, String noExt, String noInt) {
        EntityManager em = getEntityManager();
        if (em != null) {
            em.getTransaction().begin();
            String sql = "UPDATE Cliente c SET c.domicilio = :dom, c.noExt = :ext, c.noInt = :int WHERE c.cliId = :id";
            Query q = em.createQuery(sql);
            q.setParameter("dom", dom);
            q.setParameter("ext", noExt);
            q.setParameter("int", noInt);
            q.setParameter("id", id);
            q.executeUpdate();
            em.getTransaction().commit();
            em.close();
        }
    }

    /**
     * Same bulk-update pattern as updateDomicilio, setting only clave.
     */
    public void cambiarClave(Integer cliId, String clave) {
        EntityManager em = getEntityManager();
        if (em != null) {
            em.getTransaction().begin();
            String sql = "UPDATE Cliente c SET c.clave = :cla WHERE c.cliId = :cliId";
            Query q = em.createQuery(sql);
            q.setParameter("cla", clave);
            q.setParameter("cliId", cliId);
            q.executeUpdate();
            em.getTransaction().commit();
            em.close();
        }
    }
    
    /**
     * Finds another client, in any status, already using this clave, skipping the given id so a
     * client being edited does not match itself. A null clave returns null without querying; no
     * match or any error also gives null.
     */
    public Cliente buscarCliente(String cla, int id) {
        if (cla == null) {
            return null;
        }
        Cliente cli = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT c FROM Cliente c WHERE c.cliId != :id AND c.clave = :cla ";
            Query q = em.createQuery(sql);
            q.setParameter("cla", cla);
            q.setParameter("id", id);
            q.setMaxResults(1);
            try {
                cli = (Cliente) q.getSingleResult();
            } catch (Exception exc) {
                cli = null;
            }
            em.close();
        }
        return cli;
    }
    
    /**
     * Returns one non-removed client with this clave, or null when none or on error; if several
     * share it, the query does not fix which one is returned.
     */
    public Cliente buscarCliente(String cla) {
        Cliente cli = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT c FROM Cliente c WHERE c.status != -1 AND c.clave = :cla ";
            Query q = em.createQuery(sql);
            q.setParameter("cla", cla);
            q.setMaxResults(1);
            try {
                cli = (Cliente) q.getSingleResult();
            } catch (Exception exc) {
                cli = null;
            }
            em.close();
        }
        return cli;
    }

    /**
     * Returns null when there is no EntityManager, no feature set is extracted, nothing matches,
     * or the sample quality is rejected; otherwise loads the matched client with find.
     */
    public Cliente buscarCliente(DPFPSample sample, int status) {
        Cliente cli = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            try {
                DPFPFeatureSet fs = DPFPGlobal.getFeatureExtractionFactory().
                        createFeatureExtraction().createFeatureSet(sample, DPFPDataPurpose.DATA_PURPOSE_VERIFICATION);
                if(fs != null){
                    DPFPVerification verificator = DPFPGlobal.getVerificationFactory().createVerification();
                    verificator.setFARRequested(2147);
                    String sql = "SELECT c.cliId, c.huella FROM Cliente c WHERE c.huella IS NOT NULL ";
                    if(status != TODOS)
                        sql += "AND c.status = :sta ";
                    Query q = em.createQuery(sql);
                    if(status != TODOS)
                        q.setParameter("sta", status);
                    List<Object[]> lCli = q.getResultList();
                    // Cada huella está cifrada usando el id del cliente como contraseña
                    Object[] objCli = lCli.parallelStream()
                        .filter((o)->{
                            try {
                                // The stored bytes are read as a string, decrypted with
                                // BasicTextEncryptor using the id in decimal as password (id 42
                                // uses "42"), and hex-decoded into a template.
                                int cliId = (int) o[0];
                                byte[] huella = (byte[]) o[1];
                                BasicTextEncryptor bte = new BasicTextEncryptor();
                                bte.setPassword(""+cliId);
                                String dec = bte.decrypt(new String(huella));
                                DPFPTemplate t = DPFPGlobal.getTemplateFactory().createTemplate(Hex.decodeHex(dec.toCharArray()));
                                DPFPVerificationResult res = verificator.verify(fs, t);
                                return res.isVerified();
                            } catch (Exception ex1) {
                                // A failure on one row is logged and counts as no match, so the
                                // remaining rows are still checked.
                                Logger.getLogger(UsuarioController.class.getName()).
                                    log(Level.SEVERE, null, ex1);
                                return false;
                            }
                        })
                        .findAny()
                        .orElse(null);
                    // findAny on a parallel stream returns whichever matching row is found first,
                    // so with two matching templates the chosen client is not fixed.
                    if(objCli != null)
                        cli = find((int)objCli[0]);
                }
            } catch (DPFPImageQualityException ex) {
                Logger.getLogger(ClienteController.class.getName()).log(Level.SEVERE, null, ex);
            }
            em.close();
        }
        return cli;
    }

    /**
     * Active clients except id 1, ordered by cli_id, representante, nombre or localidad for orden
     * 0 to 3; DESC is added when ascendente is false.
     */
    public List<Cliente> getListaCliente(int orden, boolean ascendente) {
        List<Cliente> listaClientes = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT * FROM cliente WHERE cli_id != 1 AND status =1";
            switch (orden) {
                case 0:
                    sql += " ORDER BY cli_id";
                    break;
                case 1:
                    sql += " ORDER BY representante";
                    break;
                case 2:
                    sql += " ORDER BY nombre";
                    break;
                case 3:
                    sql += " ORDER BY localidad";
                    break;
            }
            if (!ascendente) {
                sql += " DESC";
            }
            System.out.println(sql);
            Query q = em.createNativeQuery(sql, Cliente.class);
            listaClientes = q.getResultList();
            em.close();
        }
        return listaClientes;
    }

    /**
     * Finds clients not listed in nubeId for entity Cliente whose name, representative or rfc
     * equal or contain the given ones, or whose nombre contains groups of the name's significant
     * words; lim caps the whole union.
     */
    public List<Cliente> buscarPorRelevancia(String rfc, String nom, String rep, int lim) {
        List<Cliente> lCli = new ArrayList<>();
        EntityManager em = getEntityManager();
        boolean tieneRFC = !rfc.equals("");
        // First parameter number free for name words: ?1 to ?4 are always used and ?5, ?6 only
        // with an rfc, so words start at ?7 with rfc and ?5 without.
        int elementos = tieneRFC ? 7 : 5;
        if(em != null){
            StringBuilder sql = new StringBuilder(
                    "SELECT * "
                    + "FROM cliente c "
                    + "WHERE c.cli_id NOT IN (SELECT n.id FROM nubeId n WHERE n.entidad = 'Cliente') "
                    + "AND (c.nombre = ?1 OR c.representante = ?2 " +
                        (!tieneRFC?") ":"OR c.rfc = ?5) ") +
                    "UNION "
                    + "SELECT * "
                    + "FROM cliente c "
                    + "WHERE c.cli_id NOT IN (SELECT n.id FROM nubeId n WHERE n.entidad = 'Cliente') "
                    + "AND (c.nombre LIKE ?3 OR c.representante LIKE ?4 " +
                        (!tieneRFC?") ":"OR c.rfc LIKE ?6 ) "));
            // Company-form tokens and DE are removed case-insensitively, so "Grupo Sol S.A. de
            // C.V." leaves Grupo and Sol.
            List<String> lPal = new ArrayList<>(Arrays.asList(nom.split(" ")));
            for (int i = 0; i < lPal.size(); i++) {
                String p = lPal.get(i);
                if (p.toUpperCase().equals("S.A.")
                        || p.toUpperCase().equals("C.V.")
                        || p.toUpperCase().equals("R.L.")
                        || p.toUpperCase().equals("S.")
                        || p.toUpperCase().equals("S.P.R.")
                        || p.toUpperCase().equals("A.C.")
                        || p.toUpperCase().equals("S.C.")
                        || p.toUpperCase().equals("DE")
                        || p.toUpperCase().equals("SA")
                        || p.toUpperCase().equals("CV")
                        || p.toUpperCase().equals("RL")
                        || p.toUpperCase().equals("S")
                        || p.toUpperCase().equals("SPR")
                        || p.toUpperCase().equals("AC")
                        || p.toUpperCase().equals("SC")) {
                    // Stepping back rechecks the element shifted into this slot; without it the
                    // second of two adjacent removable tokens would stay.
                    lPal.remove(i);
                    i--;
                }
            }
            String[] p = lPal.toArray(new String[]{});
            for (int i = 0; i < p.length; i++) {
                String s = p[i];
                // Words of up to two characters get spaces on their inner sides so LIKE finds them
                // as separate words: in Grupo El Sol the middle word becomes " El ", a first word
                // gets only a trailing space, a last only a leading one.
                if(s.length() <= 2){
                    if(i == 0)
                        p[i] = s + " ";
                    else if(i == p.length - 1)
                        p[i] = " " + s ;
                    else
                        p[i] = " " + s + " ";
                }
            }
            // One UNION part is added per group size, from all words down to one; each row of
            // Variacion.sinRepetir(p.length, i) is used as word positions whose LIKE conditions
            // are ANDed, and the rows are ORed.
            if(p.length >= 2){
                for (int i = p.length; i > 0; i--) {
                    StringBuilder sqlOr = new StringBuilder(
                            "UNION "
                            + "SELECT * "
                            + "FROM cliente c "
                            + "WHERE c.cli_id NOT IN (SELECT n.id FROM nubeId n WHERE n.entidad = 'Cliente') "
                            + "AND ");
                    sqlOr.append("(");
                    int[][] pos = Variacion.sinRepetir(p.length, i);
                    for(int r = 0; r < pos.length; r++){
                        sqlOr.append("(");
                        for(int c = 0; c < pos[r].length; c++){
                            // Positions are offset by elementos to address the word parameters
                            // bound below.
                            sqlOr.append("c.nombre LIKE ?").append((pos[r][c] + elementos));
                            if(c != pos[r].length - 1){
                                sqlOr.append(" AND ");
                            }
                        }
                        sqlOr.append(") ");
                        if(r != pos.length - 1)
                            sqlOr.append(" OR ");
                    }
                    sql.append(sqlOr);
                    sql.append(")");
                }
            }
            Query q = em.createNativeQuery(sql.toString(), Cliente.class);
            q.setParameter(1, nom);
            q.setParameter(2, rep);
            // An empty name or representative is bound as '' rather than '%%', so the LIKE branch
            // does not match every client.
            q.setParameter(3, nom.equals("")?"":("%" + nom + "%"));
            q.setParameter(4, rep.equals("")?"":("%" + rep + "%"));
            if(tieneRFC){
                q.setParameter(5, rfc);
                q.setParameter(6, "%" + rfc + "%");
            }
            if(p.length >= 2){
                for (int i = 0; i < p.length; i++) {
                    q.setParameter(i + elementos, "%" + p[i] + "%");
                }
            }
            q.setMaxResults(lim);
            lCli = q.getResultList();
            em.close();
        }
        return lCli;
    }
}

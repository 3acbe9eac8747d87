/*
 * Builds a searchable, paged address list that merges client, provider and selected user mail
 * addresses, and checks whether an address is already known. inicializarBusqueda and
 * updateListaElementos run the same native UNION subquery and LIKE filter on getBusqueda(); one
 * counts the rows and the other fetches a page, so counts and pages match. existeMail instead runs
 * three JPQL counts with exact matching.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.MailAuxiliar;
import jalralio.smodulos.jpa.Mail;

public class MailController extends AbstractFacadePaginado<Mail, MailAuxiliar> {
    /** Constructor */
    public MailController()
    {
        super(Mail.class);
    }

    @Override
    public int inicializarBusqueda()
    {
        int count = 0;
        EntityManager em = getEntityManager();
        if(em != null){
            // Each branch yields tipo, nombre, representante and mail. For users, the login goes
            // into representante and the Mail entity's usuario into mail. Clients and providers
            // with an empty mail are skipped, and UNION drops identical rows. The single
            // positional parameter ?1 serves all three LIKE tests.
            String sql = "SELECT COUNT(*) " +
                         "FROM (SELECT 'Cliente' AS tipo, c.nombre AS nombre, c.representante AS representante, c.mail AS mail " +
                               "FROM cliente c " +
                               "WHERE c.mail != '' " +
                               "UNION " +
                               "SELECT 'Proveedor', p.nombre, p.representante, p.mail " +
                               "FROM proveedor p " +
                               "WHERE p.mail != '' " +
                               "UNION " +
                               "SELECT 'Usuario', u.nombre, u.usuario, m.usuario " +
                               "FROM usuarioMail um " +
                               "INNER JOIN usuario u ON u.usu_id = um.usu_id " +
                               "INNER JOIN mail m ON m.mai_id = um.mai_id " +
                               "WHERE um.seleccionado = true) l " +
                         "WHERE nombre LIKE ?1 OR representante LIKE ?1 OR mail LIKE ?1";
            Query q = em.createNativeQuery(sql);
            // Wrapping the search in % turns it into a substring match. An empty search becomes
            // '%%', which matches any non-null value.
            q.setParameter(1, "%" + getBusqueda() + "%");
            count = ((Long) q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag)
    {
        EntityManager em = getEntityManager();
        if(em != null){
            setListaElementos(new ArrayList<MailAuxiliar>());
            String sql = "SELECT * FROM (SELECT 'Cliente' AS tipo, c.nombre AS nombre, c.representante AS representante, c.mail AS mail " +
                    "FROM cliente c " +
                    "WHERE c.mail != '' " +
                    "UNION " +
                    "SELECT 'Proveedor', p.nombre, p.representante, p.mail " +
                    "FROM proveedor p " +
                    "WHERE p.mail != '' " +
                    "UNION " +
                    "SELECT 'Usuario', u.nombre, u.usuario, m.usuario " +
                    "FROM usuarioMail um " +
                    "INNER JOIN usuario u ON u.usu_id = um.usu_id " +
                    "INNER JOIN mail m ON m.mai_id = um.mai_id " +
                    "WHERE um.seleccionado = true) l " +
                    "WHERE nombre LIKE ?1 OR representante LIKE ?1 OR mail LIKE ?1";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, "%" + getBusqueda() + "%");
            // Skips pagina times tamPag rows; for example, page 3 with 10 rows per page starts at
            // row 31.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            java.util.List<Object[]> resultList = q.getResultList();
            List<MailAuxiliar> lMail = new ArrayList<MailAuxiliar>();
            for (Object[] o : resultList) {
                // Columns arrive in the subquery's order: tipo, nombre, representante, mail.
                lMail.add(new MailAuxiliar(o[0].toString(),
                        o[1].toString(),
                        o[2].toString(),
                        o[3].toString()));
            }
            setListaElementos(lMail);
            em.close();
        }
    }

    /**
     * Returns true when the exact address appears as a client mail, a provider mail or a selected
     * user mail. For example, c=0, p=1, um=0 adds up to 1 and gives true. Returns false when no
     * EntityManager is available.
     */
    public boolean existeMail(String mail){
        boolean existe = false;
        EntityManager em = getEntityManager();
        if (em != null){
            String sql = "SELECT COUNT(c) FROM Cliente c " +
                         "WHERE c.mail = :mail";
            Query q = em.createQuery(sql);
            q.setParameter("mail", mail);
            int c = ((Long) q.getSingleResult()).intValue();

            sql = "SELECT COUNT(p) FROM Proveedor p " +
                  "WHERE p.mail = :mail";
            q = em.createQuery(sql);
            q.setParameter("mail", mail);
            int p = ((Long) q.getSingleResult()).intValue();

            sql = "SELECT COUNT(um) FROM UsuarioMail um " +
                  "INNER JOIN um.mail m " +
                  "WHERE um.seleccionado = true AND m.usuario = :mail";
            q = em.createQuery(sql);
            q.setParameter("mail", mail);
            int um = ((Long) q.getSingleResult()).intValue();
            em.close();

            if (p + c + um > 0){
                existe = true;
            }
        }
        return existe;
    }

	@Override
	public List<MailAuxiliar> getListaElementos()
	{
		return listaElementos;
	}
}

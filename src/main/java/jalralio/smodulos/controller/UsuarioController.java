/*
 * Manages Usuario records through several lookups: by user name with or without an active-status
 * filter, a name-clash check that skips one id, identification from a fingerprint sample, the
 * default mail of a user, and a searchable user list. The list is driven by busqueda: setting it
 * fires a property change and then reloads listaUsuarios, which fires its own change. Every query
 * opens a fresh EntityManager from the factory given to setEntityManagerFactory, so that must be
 * called first, and closes it afterwards. create and edit go through crearConHis and editarConHis.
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

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.apache.commons.codec.binary.Hex;
import org.jasypt.util.text.BasicTextEncryptor;

import jalralio.smodulos.jpa.Mail;
import jalralio.smodulos.jpa.Usuario;

public class UsuarioController extends AbstractFacade<Usuario>
{
	private EntityManagerFactory emf = null;
	private List<Usuario> listaUsuarios = new ArrayList<>();
	public static final String PROP_LISTAUSUARIOS = "listaUsuarios";
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	private String busqueda = "";
	public static final String PROP_BUSQUEDA = "busqueda";
	
	public static final int TODOS = 0;
	public static final int ELIMINADOS = -1;
	public static final int ACTIVOS = 1;
	
	public UsuarioController() {
		super(Usuario.class);
	}
	
	public void create(Usuario usuario) throws Exception
	{
		crearConHis(usuario);
	}
	
	public void edit(Usuario usuario) throws Exception
	{
		editarConHis(usuario);
	}
	
	// busca un usuario por nombre de usuario
	public Usuario buscarUsuarioPorNombre(String user)
	{
		Usuario usu = null;
                EntityManager em = getEntityManager();
		if(em != null)
		{
			// There is no status filter here, so users with any status, including -1, are found;
			// buscarUsuario(String) below adds status = 1.
			String sql = "SELECT u FROM Usuario u WHERE u.usuario = :usu ";
			Query q = em.createQuery(sql);
			q.setParameter("usu", user);
			q.setMaxResults(1);
			try
			{
				usu = (Usuario) q.getSingleResult();
			}
			catch(Exception exc)
			{
				usu = null;
			}
			em.close();
		}
		return usu;
	}
	
	// busca un usuario por nombre y estatus
	public Usuario buscarUsuario(String user)
	{
		Usuario usu = null;
                EntityManager em = getEntityManager();
		if(em != null)
		{
			String sql = "SELECT u FROM Usuario u WHERE u.usuario = :usu AND u.status = 1";
			Query q = em.createQuery(sql);
			q.setParameter("usu", user);
			q.setMaxResults(1);
			try
			{
				usu = (Usuario) q.getSingleResult();
			}
			catch(Exception exc)
			{
				usu = null;
			}
			em.close();
		}
		return usu;
	}
        
        // busca otro usuario con el mismo nombre de usuario, excluyendo el id dado
        public Usuario buscarUsuario(String user, int id)
	{
		Usuario usu = null;
                EntityManager em = getEntityManager();
		if(em != null)
		{
			// Returns any other user, whatever its status, that holds the same name, so null means
			// no record besides id uses it.
			String sql = "SELECT u FROM Usuario u WHERE u.usuId != :id AND u.usuario = :usu ";
			Query q = em.createQuery(sql);
			q.setParameter("usu", user);
                        q.setParameter("id", id);
			q.setMaxResults(1);
			try
			{
				usu = (Usuario) q.getSingleResult();
			}
			catch(Exception exc)
			{
				usu = null;
			}
			em.close();
		}
		return usu;
	}
	
        // busca un usuario según su huella, filtrando por estatus salvo que sea TODOS
	public Usuario buscarUsuario(DPFPSample sample, int status)
	{
		Usuario usu = null;
                EntityManager em = getEntityManager();
		if(em != null)
		{
			// creamos el feature set del sample
			DPFPFeatureSet fs = null;
			try {
				// If the extractor rejects the sample's image quality, the exception is logged and
				// fs stays null, so the method returns null without querying.
				fs = DPFPGlobal.getFeatureExtractionFactory().createFeatureExtraction().createFeatureSet(sample, DPFPDataPurpose.DATA_PURPOSE_VERIFICATION);
			} catch (DPFPImageQualityException ex) {
				Logger.getLogger(UsuarioController.class.getName()).log(Level.SEVERE, null, ex);
			}
			if(fs != null)
			{
				DPFPVerification verificator = DPFPGlobal.getVerificationFactory().createVerification();
				verificator.setFARRequested(2147);
				String sql = "SELECT u FROM Usuario u WHERE u.huella IS NOT NULL ";
				if(status != TODOS)
					sql += "AND u.status = :sta ";
				Query q = em.createQuery(sql);
				if(status != TODOS)
					q.setParameter("sta", status);
				List<Usuario> lUsu = q.getResultList();
				for(Usuario u : lUsu)
				{
					try
					{
						BasicTextEncryptor bte = new BasicTextEncryptor();
						// The stored huella is encrypted text whose password is the user's id as a
						// string. Decrypting it gives a hex string that decodes to the template
						// bytes.
						bte.setPassword(""+u.getUsuId());
						String dec = bte.decrypt(new String(u.getHuella()));
						DPFPTemplate t = DPFPGlobal.getTemplateFactory().createTemplate(Hex.decodeHex(dec.toCharArray()));
						DPFPVerificationResult res = verificator.verify(fs, t);
						// The first user whose template verifies is returned and the scan stops. A
						// user whose data fails to decrypt or decode is logged and skipped, never
						// treated as a match.
						if(res.isVerified())
						{
							usu = u;
							break;
						}
					}
					catch(Exception exc)
					{
						Logger.getLogger(UsuarioController.class.getName()).log(Level.SEVERE, null, exc);
					}
				}
			}
			em.close();
		}
		return usu;
	}
	
	// texto de búsqueda de usuarios
	public String getBusqueda() {
		return busqueda;
	}

	public void setBusqueda(String busqueda) {
		String oldBusqueda = this.busqueda;
		this.busqueda = busqueda;
		propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
		updateListaUsuarios();
	}
	
	public void updateListaUsuarios()
	{
		EntityManager em = getEntityManager();
		if(em != null)
		{
			// Clearing the list first fires a change before the query runs. PropertyChangeSupport
			// drops events whose old and new values are equal, so an empty result following an
			// empty list fires nothing.
			setListaUsuarios(new ArrayList<Usuario>());
			// busqueda is matched anywhere inside nombre; an empty busqueda gives the pattern %%,
			// which lists every user whose status is not -1.
			String sql = "SELECT u FROM Usuario u WHERE u.nombre LIKE :bus AND u.status != -1";
			Query q = em.createQuery(sql);
			q.setParameter("bus", "%"+busqueda+"%");
			setListaUsuarios(q.getResultList());
			em.close();
		}
	}
	
	public List<Usuario> getListaUsuarios() {
		return listaUsuarios;
	}

	public void setListaUsuarios(List<Usuario> listaUsuarios) {
		List<Usuario> oldListaUsuarios = this.listaUsuarios;
		this.listaUsuarios = listaUsuarios;
		propertyChangeSupport.firePropertyChange(PROP_LISTAUSUARIOS, oldListaUsuarios, listaUsuarios);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	} 
	
	// obtiene el mail predeterminado del usuario
	public Mail getMailPredeterminado(Usuario usu)
	{
		Mail m = null;
		EntityManager em = getEntityManager();
		if(em != null)
		{
			// buscamos el primer mail seleccionado, en caso de que no hayan se elige el primero
			String sql = "SELECT um.mail FROM UsuarioMail um WHERE um.usuario = :usu ORDER BY um.seleccionado DESC";
			Query q = em.createQuery(sql);
			q.setParameter("usu", usu);
			// Only the first row is taken; when the user has no mail at all, the exception is
			// swallowed and null is returned.
			q.setMaxResults(1);
			try
			{
				m = (Mail) q.getSingleResult();
			}
			catch(Exception e)
			{}
			em.close();
		}
		return m;
	}

	@Override
	public void setEntityManagerFactory(EntityManagerFactory emf)
	{
		this.emf = emf;
	}
	
	@Override
	public EntityManager getEntityManager()
	{
		// emf starts null, so this fails until setEntityManagerFactory has run. Each call returns
		// a new EntityManager that the caller closes.
		return emf.createEntityManager();
	}
	
}

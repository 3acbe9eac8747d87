package jalralio.smodulos.osgi;

import java.awt.Frame;

import javax.persistence.EntityManagerFactory;

/**
 * Login contract taking a parent frame, a modality flag, credentials, server, port, sinComprobarIp
 * and an EntityManagerFactory; it returns a boolean.
 */
public interface Autenticar {

    public boolean autenticar(Frame padre, boolean modal, String usuario, String clave, String servidor, String puerto, boolean sinComprobarIp, EntityManagerFactory emf);
}

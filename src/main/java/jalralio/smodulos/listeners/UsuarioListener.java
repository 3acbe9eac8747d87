package jalralio.smodulos.listeners;

import jalralio.smodulos.jpa.Usuario;

/**
 * Callback that receives a Usuario through its single method usuarioChanged.
 */
public interface UsuarioListener {

    public void usuarioChanged(Usuario usuario);
}

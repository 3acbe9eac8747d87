/*
 * Keeps the current Usuario and one HistorialController as static state shared by the whole
 * application, and tells every registered UsuarioListener whenever setUsuario is called.
 */
package jalralio.smodulos;

import java.util.ArrayList;
import java.util.List;

import jalralio.smodulos.controller.HistorialController;
import jalralio.smodulos.jpa.Usuario;
import jalralio.smodulos.listeners.UsuarioListener;

public class HistorialAuxiliar {
    public static Usuario usuario;

    public static HistorialController historialController=new HistorialController();
    private static List<UsuarioListener>listaUsuariosListener=new ArrayList<UsuarioListener>();

    public static void setUsuario(Usuario usuario){
        HistorialAuxiliar.usuario=usuario;
        // Listeners are told on every call, even when the same user is set again, in the order
        // they were added.
        usuarioChanged();
    }

    public static Usuario getUsuario(){
        return usuario;
    }

    private static void usuarioChanged(){
        for(UsuarioListener ul:listaUsuariosListener){
            ul.usuarioChanged(usuario);
        }
    }

    public static void addUsuarioListener(UsuarioListener ul){
        // Duplicates are found with equals, so adding a listener twice registers it only once.
        if(listaUsuariosListener.indexOf(ul)==-1){
            listaUsuariosListener.add(ul);
        }
    }

    public static void removeUsuarioListener(UsuarioListener ul){
        listaUsuariosListener.remove(ul);
    }
}

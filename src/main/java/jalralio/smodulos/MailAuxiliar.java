/*
 * Read-only row set once through the constructor and read through getters. tipo tells which kind
 * of record the address belongs to, so one address list can mix all three kinds.
 */
package jalralio.smodulos;

/**
 * One row of the mail address book: a client, supplier or user with its mail address.
 */
public class MailAuxiliar {
    private String tipo;/**< "Cliente", "Proveedor" or "Usuario" */
    private String nombre;
    private String representante;
    private String mail;

    public MailAuxiliar(String tipo, String nombre, String representante, String mail) {
        this.tipo = tipo;
        this.nombre = nombre;
        this.representante = representante;
        this.mail = mail;
    }

    public String getTipo() {
        return tipo;
    }

    public String getNombre() {
        return nombre;
    }

    public String getRepresentante() {
        return representante;
    }

    public String getMail() {
        return mail;
    }
}

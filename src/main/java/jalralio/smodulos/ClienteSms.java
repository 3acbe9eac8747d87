/*
 * Read-only row set once through the constructor and read through getters. tipo tells which kind
 * of record the name and number belong to, so one directory list can mix all three kinds.
 */
package jalralio.smodulos;

/**
 * One row of the mobile phone directory: a client, supplier or user with its cell number.
 */
public class ClienteSms {
    private String tipo;/**< "Cliente", "Proveedor" or "Usuario" */
    private String nombre;
    private String representante;
    private String celular;

    public ClienteSms(String tipo, String nombre, String representante, String celular) {
        this.tipo = tipo;
        this.nombre = nombre;
        this.representante = representante;
        this.celular = celular;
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

    public String getCelular() {
        return celular;
    }
}

/*
 * Stand-in for the maker's jalralio.sutil library, which no registry serves: a named value for
 * Evaluador, as ImprimirTicket.llamarMetodo builds one per getter named in an operacion.
 */
package jalralio.sutil.exp;

import java.math.BigDecimal;

public class Variable {

    private final String nombre;
    private final BigDecimal valor;

    public Variable(String nombre, BigDecimal valor) {
        this.nombre = nombre;
        this.valor = valor;
    }

    public String getNombre() {
        return nombre;
    }

    public BigDecimal getValor() {
        return valor;
    }
}

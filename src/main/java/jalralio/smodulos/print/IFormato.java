package jalralio.smodulos.print;

import jalralio.smodulos.jpa.Formato;

/**
 * Single-method interface, so a lambda can receive a Formato through it.
 */
@FunctionalInterface
public interface IFormato {

    public void setFormato(Formato formato);
}

/*
 * Read-only pair: both references are set once in the constructor and exposed only through
 * getters, with no setters. The entities themselves remain mutable objects shared with whoever
 * built the pair.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.AjusteInventario;
import jalralio.smodulos.jpa.Historial;

/**
 * Pairs an inventory adjustment with its Historial row; both are stored exactly as given.
 */
public class AjusteInventarioHistorial {
    private AjusteInventario ajusteInventario;
    private Historial historial;

    public AjusteInventarioHistorial(AjusteInventario ajusteInventario, Historial historial) {
        this.ajusteInventario = ajusteInventario;
        this.historial = historial;
    }

    public AjusteInventario getAjusteInventario() {
        return ajusteInventario;
    }

    public Historial getHistorial() {
        return historial;
    }
}

/*
 * Read-only pair: the constructor sets both references once and the getters return them; there are
 * no setters.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.InventarioInicial;
import jalralio.smodulos.jpa.Historial;

/**
 * Pairs an initial inventory with its Historial row; both are stored exactly as given.
 */
public class InventarioInicialHistorial {
    private InventarioInicial inventarioInicial;
    private Historial historial;

    public InventarioInicialHistorial(InventarioInicial inventarioInicial, Historial historial) {
        this.inventarioInicial = inventarioInicial;
        this.historial = historial;
    }

    public InventarioInicial getInventarioInicial() {
        return inventarioInicial;
    }

    public Historial getHistorial() {
        return historial;
    }
}

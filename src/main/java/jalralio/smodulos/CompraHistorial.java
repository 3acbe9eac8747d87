/*
 * Read-only pair: the constructor sets both references once and the getters return them; there are
 * no setters.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.Historial;

/**
 * Pairs a purchase with its Historial row; both are stored exactly as given.
 */
public class CompraHistorial {
    private Compra compra;
    private Historial historial;

    public CompraHistorial(Compra compra, Historial historial) {
        this.compra = compra;
        this.historial = historial;
    }

    public Compra getCompra() {
        return compra;
    }

    public Historial getHistorial() {
        return historial;
    }
}

/*
 * Read-only pair: the constructor sets both references once and the getters return them; there are
 * no setters.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.Historial;

/**
 * Pairs a cash cut with its Historial row; both are stored exactly as given.
 */
public class CorteHistorial {
    private CorteCaja corteCaja;
    private Historial historial;

    public CorteHistorial(CorteCaja corteCaja, Historial historial) {
        this.corteCaja = corteCaja;
        this.historial = historial;
    }

    public CorteCaja getCorteCaja() {
        return corteCaja;
    }

    public Historial getHistorial() {
        return historial;
    }
}

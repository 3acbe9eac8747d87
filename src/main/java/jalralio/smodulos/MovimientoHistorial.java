/*
 * Read-only pair: the constructor sets both references once and the getters return them; there are
 * no setters.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.Historial;

/**
 * Pairs a cash movement with its Historial row; both are stored exactly as given.
 */
public class MovimientoHistorial {
    private Movimiento movimiento;
    private Historial historial;

    public MovimientoHistorial(Movimiento movimiento, Historial historial) {
        this.movimiento = movimiento;
        this.historial = historial;
    }

    public Movimiento getMovimiento() {
        return movimiento;
    }

    public Historial getHistorial() {
        return historial;
    }
}

/*
 * Built in two stages: the query fills the pair, and a later pass calls setDescripcion. Code that
 * reads getDescripcion before that pass gets null. A null getNubeId marks a record still waiting
 * to be linked.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.NubeId;

/**
 * One row of the cloud-sync log: a Historial record and the NubeId that links it to the cloud,
 * or null when the record is not linked yet. Built by a JPQL constructor expression, so the
 * constructor must keep exactly these parameter types. descripcion starts null and is filled in
 * afterwards from the referenced entity.
 */
public class LogNube {
    private Historial historial;
    private NubeId nubeId;
    private String descripcion;

    public LogNube(Historial historial, NubeId nubeId) {
        this.historial = historial;
        this.nubeId = nubeId;
    }

    public Historial getHistorial() {
        return historial;
    }

    public NubeId getNubeId() {
        return nubeId;
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * The only setter, since descripcion is the only field filled after construction.
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}

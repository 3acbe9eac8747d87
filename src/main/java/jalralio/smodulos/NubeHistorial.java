/*
 * Pairs an entity of any type with the Historial record tied to it, kept in two mutable fields
 * exposed through plain getters and setters.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.Historial;

public class NubeHistorial<T> {
	private T entidad;
	private Historial historial;

	public NubeHistorial(T entidad, Historial historial) {
		this.entidad = entidad;
		this.historial = historial;
	}

	public T getEntidad() {
		return entidad;
	}

	public void setEntidad(T entidad) {
		this.entidad = entidad;
	}

	public Historial getHistorial() {
		return historial;
	}

	public void setHistorial(Historial historial) {
		this.historial = historial;
	}

	
}

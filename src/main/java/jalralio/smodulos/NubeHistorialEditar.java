/*
 * Pairs an entity of any type with its NubeAct record, kept in two mutable fields exposed through
 * plain getters and setters, without events.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.NubeAct;

public class NubeHistorialEditar<T> {
	private T entidad;
	private NubeAct nubeAct;

	public NubeHistorialEditar(T entidad, NubeAct nubeAct) {
		this.entidad = entidad;
		this.nubeAct = nubeAct;
	}

	public T getEntidad() {
		return entidad;
	}

	public void setEntidad(T entidad) {
		this.entidad = entidad;
	}

	public NubeAct getNubeAct() {
		return nubeAct;
	}

	public void setNubeAct(NubeAct nubeAct) {
		this.nubeAct = nubeAct;
	}

}

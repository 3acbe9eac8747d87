/*
 * Pairs an entity of any type with its NubeId so both travel together as one mutable value, with
 * no validation or events.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.NubeId;

public class NubeEntidad<T> {
	private T entidad;
	private NubeId nubeId;

	public NubeEntidad(T entidad, NubeId nubeId) {
		this.entidad = entidad;
		this.nubeId = nubeId;
	}

	public T getEntidad() {
		return entidad;
	}

	public void setEntidad(T entidad) {
		this.entidad = entidad;
	}

	public NubeId getNubeId() {
		return nubeId;
	}

	public void setNubeId(NubeId nubeId) {
		this.nubeId = nubeId;
	}

}

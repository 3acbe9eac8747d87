package jalralio.smodulos.print;

import jalralio.smodulos.jpa.Secuencia;

/**
 * Two getter/setter pairs for the Secuencia values secuencia and secuenciaC; ImpresoraTicket
 * implements it.
 */
public interface ISecuencia {

    public void setSecuencia(Secuencia secuencia);

    public Secuencia getSecuencia();

    public void setSecuenciaC(Secuencia secuenciaC);

    public Secuencia getSecuenciaC();
}

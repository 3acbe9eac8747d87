/*
 * Pairs an outgoing quantity with an etiqueta flag read through isEtiqueta; neither value is
 * checked or derived.
 */
package jalralio.smodulos;

import java.math.BigDecimal;

public class LoteSalida {
    private BigDecimal cant;
    private boolean etiqueta;

    public LoteSalida(BigDecimal cant,boolean etiqueta){
        this.cant=cant;
        this.etiqueta=etiqueta;
    }

    public BigDecimal getCant() {
        return cant;
    }

    public void setCant(BigDecimal cant) {
        this.cant = cant;
    }

    public boolean isEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(boolean etiqueta) {
        this.etiqueta = etiqueta;
    }
}

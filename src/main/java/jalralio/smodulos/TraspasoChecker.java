/*
 * Pairs a Traspaso with a mutable checked flag that starts false; neither setter notifies any
 * listener.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.Traspaso;

public class TraspasoChecker {
    
    private Traspaso traspaso;
    private boolean checked = false;

    public TraspasoChecker(Traspaso traspaso) {
        this.traspaso = traspaso;
    }

    public Traspaso getTraspaso() {
        return traspaso;
    }

    public void setTraspaso(Traspaso traspaso) {
        this.traspaso = traspaso;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    
}

/*
 * Event with no setters that carries an index, whether it is checked, and an associated value to a
 * LastSelectedIndexChangeListener.
 */
package jalralio.smodulos.comp;

import java.util.EventObject;

public class LastSelectedIndexChangeEvent extends EventObject {
    /**
     * The defaults -1, false and null are always replaced by the single constructor.
     */
    private int index = -1;
    private boolean checked = false;
    private Object value = null;

    public LastSelectedIndexChangeEvent(Object source, int index, boolean checked, Object value) {
      super(source);
      this.index = index;
      this.checked = checked;
      this.value = value;
    }

    public int getIndex() {
      return index;
    }

    public boolean isChecked() {
      return checked;
    }

    public Object getValue() {
        return value;
    } 
    
}

/*
 * Callback that receives a LastSelectedIndexChangeEvent through indexChanged.
 */
package jalralio.smodulos.comp;

import java.util.EventListener;

public interface LastSelectedIndexChangeListener extends EventListener {
    void indexChanged(LastSelectedIndexChangeEvent e);
  
}

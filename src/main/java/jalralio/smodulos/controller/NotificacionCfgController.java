/*
 * Gives the NotificacionCfg entity the generic persistence operations inherited from
 * AbstractFacade.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.NotificacionCfg;

public class NotificacionCfgController extends AbstractFacade<NotificacionCfg> {

    public NotificacionCfgController(){
        super(NotificacionCfg.class);
    }
    
}

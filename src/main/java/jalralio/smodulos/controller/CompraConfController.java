/*
 * Entity facade for CompraConf that adds nothing to the inherited operations.
 */
package jalralio.smodulos.controller;

import jalralio.smodulos.jpa.CompraConf;

public class CompraConfController extends AbstractFacade<CompraConf>{
    
    public CompraConfController(){
        super(CompraConf.class);
    }
}

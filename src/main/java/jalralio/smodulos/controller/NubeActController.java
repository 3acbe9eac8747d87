/*
 * Declares an empty controller class with no fields or methods.
 */
package jalralio.smodulos.controller;

public class NubeActController {
    
}

/*
 * Looks up a single Elemento by exact clase, campo and adicional values.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Elemento;

public class ElementoController extends AbstractFacade<Elemento> {

    public ElementoController(){
        super(Elemento.class);
    }
    
    //Busca un elemento en especifico
    public Elemento buscarElemento(String nom, String clase, String campo){
        // nom is compared with the adicional field. With several matches only the first row
        // returns because of setMaxResults(1), and with no match or no EntityManager the result is
        // null.
        Elemento e = null;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT e FROM Elemento e WHERE e.clase = :cla AND e.campo = :cam AND e.adicional = :nom";
            Query q = em.createQuery(sql);
            q.setParameter("cla", clase);
            q.setParameter("cam", campo);
            q.setParameter("nom", nom);
            q.setMaxResults(1);
            try{
                e = (Elemento)q.getSingleResult();
            }catch(Exception exc){
                e = null;
            }
            em.close();
        }
        return e;
    }
    
}

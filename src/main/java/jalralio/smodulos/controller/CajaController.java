package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.EstadoCaja;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Movimiento;

/**
 *
 * Controlador encargado de todas las transacciones relacionadas a las cajas;
 * también calcula el estado de cada caja por tipo de pago.
 *
 */
public class CajaController extends AbstractFacade<Caja> {
    //controlador de transacciones hacia la base de datos, inicialmente nulo.

    private EntityManagerFactory emf = null;
    //propiedades para percibir cambios en el entorno, se escuchan sus cambios a través de 
    //properyChangeListeners
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Contenedor de los cajas.
     */
    private List<Caja> listaCajas = new ArrayList<>();

    public static final String PROP_LISTACAJAS = "listaCajas";

    /**
     * Texto buscado al momento de recuperar los registos de base de datos.
     */
    private String busqueda = "";

    public static final String PROP_BUSQUEDA = "busqueda";

    /**
     * Search text for the estado list. It is kept apart from busqueda so each list filters on its
     * own.
     */
    private String busquedaEst = "";

    public static final String PROP_BUSQUEDAEST = "busquedaEst";

    private List<EstadoCaja> listaEstadoCaja = new ArrayList<>();

    public static final String PROP_LISTAESTADOCAJA = "listaEstadoCaja";

    private Date fechaAct;

    public static final String PROP_FECHAACT = "fechaAct";

    public CajaController() {
        super(Caja.class);
    }

    /**
     * Método para saber si la caja indicada ya generó algún movimiento.
     *
     * @param caj_id Identificador de la caja a consultar.
     * @return boolean que confirma true si la caja ya tiene movimientos,
     * false en su defecto.
     */
    public boolean tieneMovimientos(int caj_id) {
        EntityManager em = getEntityManager();
        boolean tiene = false;
        if (em.isOpen()) {
            try {
                String sql = "SELECT * FROM movimiento m WHERE caj_id = ?1";
                Query q = em.createNativeQuery(sql);
                q.setParameter(1, caj_id);
                q.setMaxResults(1);
                tiene = q.getSingleResult() != null;
            } catch (Exception e) {

            }
            em.close();
        }
        return tiene;
    }

    /**
     * Método para aumentar o disminuir el monto en la caja de acuerdo al tipo
     * de movimiento.
     *
     * @param caja Caja a la que se le moverá la aportación ya sea positiva o
     * negativa
     * @param mov Movimiento con el tipo y el monto a aplicar.
     * @param em EntityManager con el que se ejecuta la actualización.
     */
    public void movimientoCaja(Caja caja, Movimiento mov, EntityManager em) {
        String sql = "UPDATE Caja c ";
        if (mov.getTipo() == 1) {//aportación a la caja
            sql += "SET c.total = c.total + :mov ";
        } else if (mov.getTipo() == 2) {//retiro de la caja
            sql += "SET c.total = c.total - :mov ";
        }
        sql += "WHERE c = :caj";//se hace la actualización de la caja a través de la entidad
        Query q = em.createQuery(sql);
        q.setParameter("mov", mov.getTotal());//se cambia el valor del parámetro del montoo
        q.setParameter("caj", caja);//se establece la caja sobre la que se trabajará
        q.executeUpdate();//se actualiza el registro
    }

    /**
     * Método que se encarga de recuperar la entidad de la caja de acuerdo al
     * nombre y el id.
     *
     * @param nom nombre de la caja a buscar.
     * @param id identificador de caja que no debe coindicir con los id de caja
     * en busqueda.
     * @return Entidad de caja si existe alguna.
     */
    public Caja buscarCaja(String nom, int id) {
        Caja c = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT c FROM Caja c WHERE c.cajId != :id AND c.nombre = :nom ";
            Query q = em.createQuery(sql);
            q.setParameter("nom", nom);
            q.setParameter("id", id);
            q.setMaxResults(1);
            try {
                c = (Caja) q.getSingleResult();
            } catch (Exception exc) {
                c = null;
            }
            em.close();
        }

        return c;
    }

    /**
     * Método que lee de la base de datos el registro de movimientos aún activo
     * (corte_caja NULL) para pintar el total de cada tipo de pago en base a las
     * cajas recuperadas.
     *
     */
    public void updateListaEstadoCaja() {
        EntityManager em = getEntityManager();
        if (em != null) {
            List<Caja> lCaj = new ArrayList<>();
            String sql = "SELECT c FROM Caja c WHERE c.nombre LIKE :bus AND c.status != -1";
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%" + busquedaEst + "%");
            lCaj = q.getResultList();
            List<EstadoCaja> lEstCaj = new ArrayList<>();
            for (Caja caj : lCaj) {
                // Each total uses tipoMov 0, so aportaciones and retiros are netted. EstadoCaja
                // takes them in the order efectivo, cheque, transferencia, vale, tarjeta, which is
                // not the order computed here.
                BigDecimal efe = getTotalTipo(caj, 1, 0);//efectivo
                BigDecimal che = getTotalTipo(caj, 2, 0);//cheque
                BigDecimal val = getTotalTipo(caj, 5, 0);//vale
                BigDecimal tar = getTotalTipo(caj, 6, 0);//tarjeta
                BigDecimal tra = getTotalTipo(caj, 4, 0);//transferencia
                //se asigna el total por tipo de pago a la lista de estado de cuenta
                lEstCaj.add(new EstadoCaja(caj, efe, che, tra, val, tar));
            }
            // Clearing first forces an event even when the new list equals the old one, since
            // PropertyChangeSupport skips equal values.
            setListaEstadoCaja(new ArrayList<>());
            setListaEstadoCaja(lEstCaj);//se actualiza la lista
            setFechaAct(HistorialAuxiliar.historialController.getSystemDate());//se actualiza la fecha actual
            em.close();
        }
    }

    /**
     * Método para obtener el total de los movimientos de cada tipo de pago
     *
     * @param caja caja de la cual se recuperará la información
     * @param tipoPago tipo de pago a consultar
     * @param tipoMov tipo de movimiento a consultar
     * @return monto total por tipo de pago
     */
    private BigDecimal getTotalTipo(Caja caja, int tipoPago, int tipoMov) {
        BigDecimal tot = (BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        EntityManager em = getEntityManager();
        if (em != null) {
            //Suma neta (aportaciones menos retiros) de los movimientos que aún no
            //pertenecen a un corte de caja.
            String sql = "SELECT SUM(CASE WHEN m.tipo = 1 THEN m.total ELSE -m.total END) FROM Movimiento m WHERE m.corteCaja IS NULL AND m.caja = :caj AND m.tipoPago.tpaId = :t ";
            // tipoMov 0 means no filter on tipo. The parameter is bound only when its clause was
            // added, since binding a parameter absent from the query fails.
            if (tipoMov != 0) {
                sql += "AND m.tipo = :tipoMov";
            }
            Query q = em.createQuery(sql, BigDecimal.class);
            q.setParameter("caj", caja);
            q.setParameter("t", tipoPago);
            if (tipoMov != 0) {
                q.setParameter("tipoMov", tipoMov);
            }
            try {
                Object obj = q.getSingleResult();
                if (obj != null) {
                    // Always scale 2 with HALF_UP, so 12.345 becomes 12.35.
                    tot = ((BigDecimal) obj).setScale(2, RoundingMode.HALF_UP);
                }
            } catch (Exception ex) {
                Logger.getLogger(CajaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            em.close();
        }
        return tot;
    }

    /**
     * Método que se encarga de actualizar la lista de las cajas totales de la
     * base de datos.
     *
     */
    public void updateListaCajas() {
        EntityManager em = getEntityManager();
        if (em != null) {
            setListaCajas(new ArrayList<>());
            String sql = "SELECT c FROM Caja c WHERE c.nombre LIKE :bus AND c.status != -1";
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%" + busqueda + "%");
            setListaCajas(q.getResultList());
            em.close();
        }
    }

    public Date getFechaAct() {
        return fechaAct;
    }

    public void setFechaAct(Date fechaAct) {
        Date oldFechaAct = this.fechaAct;
        this.fechaAct = fechaAct;
        propertyChangeSupport.firePropertyChange(PROP_FECHAACT, oldFechaAct, fechaAct);
    }

    public String getBusquedaEst() {
        return busquedaEst;
    }

    public void setBusquedaEst(String busquedaEst) {
        String oldBusquedaEst = this.busquedaEst;
        this.busquedaEst = busquedaEst;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDAEST, oldBusquedaEst, busquedaEst);
        // Reloads the estado list with the new text after listeners are notified.
        updateListaEstadoCaja();
    }

    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        updateListaCajas();
    }

    public List<EstadoCaja> getListaEstadoCaja() {
        return listaEstadoCaja;
    }

    public void setListaEstadoCaja(List<EstadoCaja> listaEstadoCaja) {
        List<EstadoCaja> oldListaEstadoCaja = this.listaEstadoCaja;
        this.listaEstadoCaja = listaEstadoCaja;
        propertyChangeSupport.firePropertyChange(PROP_LISTAESTADOCAJA, oldListaEstadoCaja, listaEstadoCaja);
    }

    public List<Caja> getListaCajas() {
        return listaCajas;
    }

    public void setListaCajas(List<Caja> listaCajas) {
        List<Caja> oldListaCajas = this.listaCajas;
        this.listaCajas = listaCajas;
        propertyChangeSupport.firePropertyChange(PROP_LISTACAJAS, oldListaCajas, listaCajas);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    @Override
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }
}

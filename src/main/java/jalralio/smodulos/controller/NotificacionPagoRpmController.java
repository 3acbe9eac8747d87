/*
 * Loads payment notifications whose fecha falls between two days and exposes the result as a bound
 * property. Changing either boundary date fires that date's property event and then reruns the
 * query, which replaces the list and fires a list event, so listeners can redraw after each
 * change. The query reads through an EntityManagerFactory that must be injected with
 * setEntityManagerFactory before either date setter or updateListaNotificaciones is called,
 * because getEntityManager uses it directly.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.NotificacionPagoRpm;

public class NotificacionPagoRpmController extends AbstractFacade<NotificacionPagoRpm>{
    
    /**
     * Starts empty, and both dates default to the moment of construction, so the first query
     * covers the current day.
     */
    private List<NotificacionPagoRpm> listaNotificaciones = new ArrayList<>();
    public static final String PROP_LISTANOTIFICACIONES = "listaNotificaciones";
    private Date fechaIni = new Date();
    public static final String PROP_FECHAINI = "fechaIni";
    
    /**
     * transient keeps this support object, and the listeners registered on it, out of
     * serialization.
     */
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private Date fechaFin = new Date();
    public static final String PROP_FECHAFIN = "fechaFin";
    
    private EntityManagerFactory emf = null;
    
    
    public NotificacionPagoRpmController() {
        super(NotificacionPagoRpm.class);
    }
    
    public void updateListaNotificaciones(){
        EntityManager em = getEntityManager();
        
        // Clearing first means that when no EntityManager is available the list is empty rather
        // than stale; PropertyChangeSupport fires nothing when old and new lists are equal, so
        // replacing one empty list with another is silent.
        setListaNotificaciones(new ArrayList<>());
        
        if(em != null){
        
            String sql = "SELECT n FROM NotificacionPagoRpm n WHERE n.fecha BETWEEN :fIni AND :fFin";
        
            // Covers the whole day range from the start of fechaIni to the end of fechaFin
            Calendar calIni = Calendar.getInstance();
            calIni.setTime(fechaIni);

            calIni.set(Calendar.HOUR_OF_DAY, 00);
            calIni.set(Calendar.MINUTE, 00);
            calIni.set(Calendar.SECOND, 00);
            calIni.set(Calendar.MILLISECOND, 00);

            Calendar calFin = Calendar.getInstance();
            calFin.setTime(fechaFin);

            // Example: a fechaIni at 15:30 becomes 00:00:00.000 of its day and a fechaFin at 09:00
            // becomes 23:59:59.999 of its day, so BETWEEN keeps every record of both days.
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);

            Query q = em.createQuery(sql);
            q.setParameter("fIni", calIni.getTime());
            q.setParameter("fFin", calFin.getTime());

            // The untyped result list is stored as is, and the EntityManager is closed only after
            // the list has been assigned.
            setListaNotificaciones(q.getResultList());
            em.close();
        }
    }

    public Date getFechaFin() {
        return fechaFin;
    }
    
    public void setFechaFin(Date fechaFin) {
        Date oldFechaFin = this.fechaFin;
        this.fechaFin = fechaFin;
        propertyChangeSupport.firePropertyChange(PROP_FECHAFIN, oldFechaFin, fechaFin);
        updateListaNotificaciones();
    }
    
    public Date getFechaIni() {
        return fechaIni;
    }
    
    public void setFechaIni(Date fechaIni) {
        Date oldFechaIni = this.fechaIni;
        this.fechaIni = fechaIni;
        propertyChangeSupport.firePropertyChange(PROP_FECHAINI, oldFechaIni, fechaIni);
        updateListaNotificaciones();
    }
    
    public List<NotificacionPagoRpm> getListaNotificaciones() {
        return listaNotificaciones;
    }

    public void setListaNotificaciones(List<NotificacionPagoRpm> listaNotificaciones) {
        List<NotificacionPagoRpm> oldListaNotificaciones = this.listaNotificaciones;
        this.listaNotificaciones = listaNotificaciones;
        propertyChangeSupport.firePropertyChange(PROP_LISTANOTIFICACIONES, oldListaNotificaciones, listaNotificaciones);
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
        // Each call opens a new EntityManager, and the caller must close it, as
        // updateListaNotificaciones does.
        return this.emf.createEntityManager();
    }
}

/*
 * Builds the list of Campo fields that can still be added to a ticket format. Changing the format
 * or the part fires a change event and then rebuilds listaCampos. The rebuild maps the format's
 * tipo to an entity class name and queries fields of that class, or of any other class, depending
 * on parte. Fields with an empty clase are always included, and fields already placed on one of
 * the format's lines are left out. Fields whose tipo bitmask lacks the format's bit are then
 * dropped. existe separately checks whether a field id is present.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import jalralio.smodulos.AbonoCredito;
import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.AbrirCajon;
import jalralio.smodulos.jpa.Campo;
import jalralio.smodulos.jpa.CorteTipoPago;
import jalralio.smodulos.jpa.DetalleCot;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.FormatoTicket;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.ResumenTipoPago;

/**
 *
 * Controlador de las consultas de base de datos para los campos de los
 * formatos de ticket. Se utilizan Properties Change Listeners: cada propiedad
 * está encapsulada y su método set notifica, a través de
 * propertyChangeSupport.firePropertyChange, el valor anterior y el nuevo.
 *
 */
public class CampoController extends AbstractFacade<Campo> {

    public CampoController() {
        super(Campo.class);
    }

    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private FormatoTicket formatoTicket;
    public static final String PROP_FORMATOTICKET = "formatoTicket";

    /**
     * A value of 1 selects fields whose clase equals the format's class; any other value selects
     * fields of the other classes. Both cases also keep fields with an empty clase.
     */
    private int parte = 0;
    public static final String PROP_PARTE = "parte";

    private List<Campo> listaCampos = new ArrayList<>();
    public static final String PROP_LISTACAMPOS = "listaCampos";

 
    public void updateListaCampos() {
        EntityManager em = getEntityManager();
        // With no format there is no class to filter or format to exclude against, so listeners
        // get an empty list and nothing is queried.
        if (formatoTicket == null) {
            setListaCampos(new ArrayList<>());
            return;
        }
        if (em != null) {
            setListaCampos(new ArrayList<>());
            // Only the comparison operator changes with parte. The subquery collects every camId
            // already linked to a line of this format, so a field placed once is not offered
            // again.
            String sql = "SELECT c FROM Campo c WHERE (c.clase " + (parte == 1 ? "=" : "!=") + " :clase OR c.clase = '')"
                    + " AND c.camId NOT IN "
                    + "(SELECT lc.campo.camId"
                    + " FROM FormatoTicket ft INNER JOIN ft.lineaList l INNER JOIN l.lineaCampoList lc WHERE ft = :forTic)"
                    + " ORDER BY c.clase,c.campo,c.nombre";
            // For a tipo outside 0 to 8, clase stays "". Then parte 1 gives "c.clase = '' OR
            // c.clase = ''", so only empty-class fields remain, while any other parte gives "!= ''
            // OR = ''", so every field with a non-null clase remains.
            String clase = "";
            // Tipos 0 and 8 both map to DetalleV, so sales and returns offer fields of the same
            // class.
            switch (formatoTicket.getTipo()) {
                case 0://venta
                    clase = DetalleV.class.getName();
                    break;
                case 1://movimiento de caja
                    clase = Movimiento.class.getName();
                    break;
                case 2://abonoCliente
                    clase = AbonoCliente.class.getName();
                    break;
                case 3://Corte de Caja, Tipo Pago
                    clase = CorteTipoPago.class.getName();
                    break;
                case 4://Abrir Cajón
                    clase = AbrirCajon.class.getName();
                    break;
                case 5://Resumen Tipo Pago
                    clase = ResumenTipoPago.class.getName();
                    break;
                case 6://abono a credito
                    clase = AbonoCredito.class.getName();
                    break;
                case 7://cotización
                    clase = DetalleCot.class.getName();
                    break;
                case 8://devolución
                    clase = DetalleV.class.getName();
                    break;
            }
            Query q = em.createQuery(sql);
            q.setParameter("clase", clase);
            q.setParameter("forTic", formatoTicket);
            List<Campo> lCam = q.getResultList();
            
            //se descartan los campos cuyo tipo (máscara de bits) no incluye el tipo del formato
            int v = (int) Math.pow(2, formatoTicket.getTipo());
            for (int i = 0; i < lCam.size(); i++) {
                Campo c = lCam.get(i);
                if ((c.getTipo() & v) != v) {
                    // Removal shifts the next element into index i, so the i-- that follows makes
                    // the loop check it instead of skipping it.
                    lCam.remove(i);
                    i--;
                }
            }
            setListaCampos(lCam);
        }
    }

    /**
     * Returns true when a Campo with this id exists. A NoResultException from getSingleResult
     * means there is no such row and gives false.
     */
    public boolean existe(int cam_id) {
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT c FROM Campo c "
                    + " WHERE c.camId = :campo ";
            Query q = em.createQuery(sql);
            q.setParameter("campo", cam_id);
            q.setMaxResults(1);
            try {
                Campo campo = (Campo) q.getSingleResult();
                return campo != null;
            } catch (NoResultException ex) {
                return false;
            }
        }
        return false;
    }

    public List<Campo> getListaCampos() {
        return listaCampos;
    }

    public void setListaCampos(List<Campo> listaCampos) {
        List<Campo> oldListaCampos = this.listaCampos;
        this.listaCampos = listaCampos;
        propertyChangeSupport.firePropertyChange(PROP_LISTACAMPOS, oldListaCampos, listaCampos);
    }

    public int getParte() {
        return parte;
    }

    public void setParte(int parte) {
        int oldParte = this.parte;
        this.parte = parte;
        propertyChangeSupport.firePropertyChange(PROP_PARTE, oldParte, parte);
        // The rebuild runs after the event for the new part, so listeners see PROP_PARTE before
        // the list events.
        updateListaCampos();
    }

    public FormatoTicket getFormatoTicket() {
        return formatoTicket;
    }

    public void setFormatoTicket(FormatoTicket formatoTicket) {
        FormatoTicket oldFormatoTicket = this.formatoTicket;
        this.formatoTicket = formatoTicket;
        propertyChangeSupport.firePropertyChange(PROP_FORMATOTICKET, oldFormatoTicket, formatoTicket);
        // Like setParte, this notifies first and then rebuilds; passing null leaves an empty field
        // list.
        updateListaCampos();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}

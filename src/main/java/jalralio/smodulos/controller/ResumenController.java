/*
 * Builds summary records (Resumen) for a date range and pages through stored ones. generarResumen
 * opens one EntityManager, pulls dozens of totals, document counts and balances from a
 * ConcentradorController, and packs them into a new Resumen that it returns; nothing in this
 * method saves it. existeResumen and fechaUltimoRegistroDiario run native SQL over the resumen
 * table and skip rows with tipo 0. inicializarBusqueda and updateListaElementos supply the
 * paginated search of AbstractFacadePaginado, filtering on the date column named by fBus between
 * whole days fechaIni and fechaFin. Each setter for those three fields fires a property change and
 * then calls actualizarResultados.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import jalralio.smodulos.jpa.Resumen;

public class ResumenController extends AbstractFacadePaginado<Resumen,Resumen>{
    /**
     * Single source for every aggregate that generarResumen gathers.
     */
    private ConcentradorController concentradorController=new ConcentradorController();
    /**
     * tipo values stored in a Resumen; existeResumen and fechaUltimoRegistroDiario exclude rows
     * with TIPO_MANUAL (0) through "tipo != 0".
     */
    public static final int TIPO_MANUAL = 0;
    public static final int TIPO_DIARIO = 1;
    public static final int TIPO_MENSUAL = 2;
    
    public ResumenController(){
        super(Resumen.class);
    }
    
    /**
     * Runs every aggregate query for [fIni, fFin] on the same EntityManager, then passes the
     * results to the Resumen constructor together with the given tipo. If any query throws, the
     * exception is logged and null is returned, so callers must check for null.
     */
    public Resumen generarResumen(Date fIni,Date fFin,int tipo){
        try{
            Date fGen=getSystemDate();
            EntityManager em=getEntityManager();
            BigDecimal venCre=concentradorController.totalVentasCredito(em,fIni,fFin);
            // Cash (contado) figures are derived by subtraction, not queried: with totalVentas
            // 1000 and credit sales 300, venCon is 700.
            BigDecimal venCon=concentradorController.totalVentas(em,fIni,fFin).subtract(venCre);
            BigDecimal venCreC=concentradorController.totalVentasCreditoCanceladas(em,fIni,fFin);
            // Cancelled amounts are split the same way: total cancelled minus credit cancelled
            // gives cash cancelled.
            BigDecimal venConC=concentradorController.totalVentasCanceladas(em,fIni,fFin).subtract(venCreC);
            BigDecimal comCre=concentradorController.totalComprasCredito(em,fIni,fFin);
            BigDecimal comCon=concentradorController.totalCompras(em,fIni,fFin).subtract(comCre);
            BigDecimal comCreC=concentradorController.totalComprasCreditoCanceladas(em,fIni,fFin);
            BigDecimal comConC=concentradorController.totalComprasCanceladas(em,fIni,fFin).subtract(comCreC);
            BigDecimal notCre=concentradorController.totalNotasCredito(em,fIni,fFin);
            BigDecimal notCreC=concentradorController.totalNotasCreditoCanceladas(em,fIni,fFin);
            BigDecimal entVen=concentradorController.entradasPorVentas(em,fIni,fFin);
            BigDecimal entCre=concentradorController.entradasPorAbonosClientes(em,fIni,fFin);
            BigDecimal entComC=concentradorController.entradasPorComprasCanceladas(em,fIni,fFin);
            BigDecimal entNotC=concentradorController.entradasPorNotasCreditoCanceladas(em,fIni,fFin);
            BigDecimal entMov=concentradorController.entradasPorMovimientos(em,fIni,fFin);
            BigDecimal salCom=concentradorController.salidasPorCompras(em,fIni,fFin);
            BigDecimal salNot=concentradorController.salidasPorNotasCredito(em,fIni,fFin);
            BigDecimal salCre=concentradorController.salidasPorAbonosProveedores(em,fIni,fFin);
            BigDecimal salVenC=concentradorController.salidasPorVentasCanceladas(em,fIni,fFin);
            BigDecimal salMov=concentradorController.salidasPorMovimientos(em,fIni,fFin);
            BigDecimal utiVenCon=concentradorController.utilidadPorIngresosContado(em,fIni,fFin);
            BigDecimal utiCreRec=concentradorController.utilidadPorIngresosCredito(em,fIni,fFin);
            BigDecimal utiVen=concentradorController.utilidadPorVentas(em,fIni,fFin);
            BigDecimal utiVenCan=concentradorController.utilidadPorVentasCanceladas(em,fIni,fFin);
            // Document counts come back as Long values, one pair (generated, cancelled) per
            // document kind where a cancelled count exists.
            Long docTic=concentradorController.ticketsGenerados(em,fIni,fFin);
            Long docTicC=concentradorController.ticketsCancelados(em,fIni,fFin);
            Long docNot=concentradorController.notasGeneradas(em,fIni,fFin);
            Long docNotC=concentradorController.notasCanceladas(em,fIni,fFin);
            Long docRem=concentradorController.remisionesGeneradas(em,fIni,fFin);
            Long docRemC=concentradorController.remisionesCanceladas(em,fIni,fFin);
            Long docFac=concentradorController.facturasGeneradas(em,fIni,fFin);
            Long docFacC=concentradorController.facturasCanceladas(em,fIni,fFin);
            Long docCbb=concentradorController.facturasCbbGeneradas(em,fIni,fFin);
            Long docCbbC=concentradorController.facturasCbbCanceladas(em,fIni,fFin);
            Long docCfdi=concentradorController.facturasCfdiGeneradas(em,fIni,fFin);
            Long docCfdiC=concentradorController.facturasCfdiCanceladas(em,fIni,fFin);
            Long docCom=concentradorController.comprasGeneradas(em,fIni,fFin);
            Long docComC=concentradorController.comprasCanceladas(em,fIni,fFin);
            Long docCot=concentradorController.cotizacionesGeneradas(em,fIni,fFin);
            Long docCotC=concentradorController.cotizacionesCanceladas(em,fIni,fFin);
            Long docAjuInv=concentradorController.ajustesInventarioGenerados(em,fIni,fFin);
            Long docInvIni=concentradorController.inventariosInicialesGenerados(em,fIni,fFin);
            Long docTraInv=concentradorController.traspasosGenerados(em,fIni,fFin);
            Long docTraInvC=concentradorController.traspasosCancelados(em,fIni,fFin);
            Long docNotCre=concentradorController.notasCreditoGeneradas(em,fIni,fFin);
            Long docNotCreC=concentradorController.notasCreditoCanceladas(em,fIni,fFin);
            BigDecimal facCre=concentradorController.totalFacturasCredito(em,fIni,fFin);
            // Each invoice kind (plain, Cbb, Cfdi) repeats the total-minus-credit split for both
            // issued and cancelled invoices.
            BigDecimal facCon=concentradorController.totalFacturas(em,fIni,fFin).subtract(facCre);
            BigDecimal facCreC=concentradorController.totalFacturasCreditoCanceladas(em,fIni,fFin);
            BigDecimal facConC=concentradorController.totalFacturasCanceladas(em,fIni,fFin).subtract(facCreC);
            BigDecimal facCbbCre=concentradorController.totalFacturasCbbCredito(em,fIni,fFin);
            BigDecimal facCbbCon=concentradorController.totalFacturasCbb(em,fIni,fFin).subtract(facCbbCre);
            BigDecimal facCbbCreC=concentradorController.totalFacturasCbbCreditoCanceladas(em,fIni,fFin);
            BigDecimal facCbbConC=concentradorController.totalFacturasCbbCanceladas(em,fIni,fFin).subtract(facCbbCreC);
            BigDecimal facCfdiCre=concentradorController.totalFacturasCfdiCredito(em,fIni,fFin);
            BigDecimal facCfdiCon=concentradorController.totalFacturasCfdi(em, fIni, fFin).subtract(facCfdiCre);
            BigDecimal facCfdiCreC=concentradorController.totalFacturasCfdiCreditoCanceladas(em, fIni, fFin);
            BigDecimal facCfdiConC=concentradorController.totalFacturasCfdiCanceladas(em, fIni, fFin).subtract(facCfdiCreC);
            BigDecimal creRecFac=concentradorController.creditosRecuperadosFacturados(em,fIni,fFin);
            // These inventory and credit balances take no dates, so they reflect the state when
            // the summary is generated, not the requested range.
            BigDecimal totInvCom=concentradorController.totalInventarioCompra(em);
            BigDecimal totInvVen=concentradorController.totalInventarioVenta(em);
            BigDecimal totCreCli=concentradorController.totalCreditosClientes(em);
            BigDecimal totCreCliV=concentradorController.totalCreditosVencidosClientes(em);
            BigDecimal totCrePro=concentradorController.totalCreditosProveedores(em);
            BigDecimal totCreProV=concentradorController.totalCreditosVencidosProveedores(em);
            // The arguments must follow the Resumen constructor's order, which differs from the
            // order above (for example salCre comes before salVenC, and salNot after them). The
            // first argument is passed as null.
            Resumen res=new Resumen(null,fGen,fIni,fFin,venCon,venCre,venConC,venCreC,comCon,comCre,comConC,comCreC,notCre,notCreC,entVen,
                                           entCre,entComC,entNotC,entMov,salCom,salCre,salVenC,salNot,salMov,utiVenCon,utiCreRec,utiVen,utiVenCan,
                                           docTic,docTicC,docNot,docNotC,docRem,docRemC,docFac,docFacC,docCbb,docCbbC,docCfdi,docCfdiC,docCom,docComC,docCot,docCotC,
                                           docAjuInv,docInvIni,docTraInv,docTraInvC,docNotCre,docNotCreC,
                                           facCon,facConC,facCbbCon,facCbbConC, facCfdiCon, facCfdiConC, facCre,facCreC,
                                           facCbbCre,facCbbCreC,facCfdiCre, facCfdiCreC,
                                           creRecFac,totInvCom,totInvVen,totCreCli,totCreCliV,
                                           totCrePro,totCreProV,tipo);
            return res;
        }catch(Exception ex){
            // Reached by a failure in any of the queries above; the method then falls through to
            // return null.
            Logger.getLogger(ResumenController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
    
    /**
     * True only when at least one non-manual row has exactly these start and end days. A null
     * EntityManager leaves count null, and a failing query sets it to 0; both give false.
     */
    public boolean existeResumen(Date fIni,Date fFin){
        Long count=null;System.out.println("FINI: "+fIni);
        System.out.println("FFIN: "+fFin);
        EntityManager em=getEntityManager();
        if(em != null){
            // CAST(... AS DATE) drops the time, so a stored start of 08:15 on a given day matches
            // a parameter for that day.
            String sql="SELECT COUNT(*) FROM resumen r WHERE CAST(r.fechaIni AS DATE) "
                    + "= ?1 AND CAST(r.fechaFin AS DATE) = ?2 AND r.tipo != 0";
            Query q=em.createNativeQuery(sql);
            // TemporalType.DATE binds only the date part of the parameters, which matches the
            // casted columns.
            q.setParameter(1,fIni,TemporalType.DATE);
            q.setParameter(2,fFin,TemporalType.DATE);
            q.setMaxResults(1);
            try{
                // Any exception, including a result that is not a Long, is treated as a count of
                // 0.
                count=(Long)q.getSingleResult();
            }catch(Exception ex){
                count=(long)0;
            }
            em.close();
        }        
        return count!=null && count!=0;
    }
    
    /**
     * Returns the start day of the most recent single-day, non-manual summary. It returns null
     * when there is none, when the query fails, or when no EntityManager is available.
     */
    public Date fechaUltimoRegistroDiario(){
        Date fecha=null;
        EntityManager em=getEntityManager();
        if(em != null){
            // Rows whose start and end fall on the same calendar day are the ones treated as daily
            // here; ordering by fechaIni DESC with one result picks the latest.
            String sql="SELECT CAST(r.fechaIni AS DATE) FROM resumen r WHERE CAST(r.fechaIni AS DATE) = CAST(r.fechaFin AS DATE)"
                + " AND r.tipo != 0 ORDER BY r.fechaIni DESC";
            Query q=em.createNativeQuery(sql);
            q.setMaxResults(1);
            try{
                fecha=(Date)q.getSingleResult();
            }catch(Exception ex){
                fecha=null;
            }
            em.close();
        }
        return fecha;
    }
    
    @Override
    public int inicializarBusqueda() {
        int count=0;
        EntityManager em=getEntityManager();
        if(em != null){
            String sql="SELECT COUNT(r) FROM Resumen r ";
            // fBus must be non-null. A value other than "Generado", "Inicio" or "Fin" adds no
            // WHERE clause, so every row is counted.
            if(fBus.equals("Generado"))
                sql+="WHERE r.fechaGen BETWEEN :fIni AND :fFin";
            else if(fBus.equals("Inicio"))
                sql+="WHERE r.fechaIni BETWEEN :fIni AND :fFin";
            else if(fBus.equals("Fin"))
                sql+="WHERE r.fechaFin BETWEEN :fIni AND :fFin";
            // Widens the range to whole days: fechaIni 5 March 14:30 becomes 00:00:00.000, and
            // fechaFin becomes 23:59:59.999 on its day, so BETWEEN covers the full end day.
            Calendar calIni=Calendar.getInstance();calIni.setTime(fechaIni);
            calIni.set(Calendar.HOUR_OF_DAY, 0);
            calIni.set(Calendar.MINUTE, 0);
            calIni.set(Calendar.SECOND, 0);
            calIni.set(Calendar.MILLISECOND, 0);
            Calendar calFin=Calendar.getInstance();calFin.setTime(fechaFin);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);
            Query q=em.createQuery(sql);
            q.setParameter("fIni", calIni.getTime());
            q.setParameter("fFin", calFin.getTime());
            // A JPQL COUNT yields a Long, which is narrowed to int here.
            count=((Long)q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        EntityManager em=getEntityManager();
        if(em != null){
            // The list is reset to empty first, so it stays empty if the query below throws.
            setListaElementos(new ArrayList<Resumen>());
            String sql="SELECT * FROM resumen r ";
            if(fBus.equals("Generado"))
                sql+="WHERE r.fechaGen BETWEEN ?1 AND ?2 ";
            else if(fBus.equals("Inicio"))
                sql+="WHERE r.fechaIni BETWEEN ?1 AND ?2 ";
            else if(fBus.equals("Fin"))
                sql+="WHERE r.fechaFin BETWEEN ?1 AND ?2 ";
            // Sorting on the day of fechaGen lets rows generated on the same day fall back to
            // start and end order.
            sql+="ORDER BY CAST(r.fechaGen AS DATE), r.fechaIni, r.fechaFin";
            Calendar calIni=Calendar.getInstance();calIni.setTime(fechaIni);
            calIni.set(Calendar.HOUR_OF_DAY, 0);
            calIni.set(Calendar.MINUTE, 0);
            calIni.set(Calendar.SECOND, 0);
            calIni.set(Calendar.MILLISECOND, 0);
            Calendar calFin=Calendar.getInstance();calFin.setTime(fechaFin);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);
            // The native query is mapped to Resumen and uses the same whole-day bounds as
            // inicializarBusqueda.
            Query q=em.createNativeQuery(sql,Resumen.class);
            q.setParameter(1, calIni.getTime());
            q.setParameter(2, calFin.getTime());
            q.setFirstResult(tamPag*pagina);
            q.setMaxResults(tamPag);
            setListaElementos(q.getResultList());
            em.close();
        }
    }
    
    /*
     * getters y setters
     */
    //0.....................fbus
    private String fBus="Generado";
    public static final String PROP_FBUS="fBus";

    public String getfBus() {
        return fBus;
    }

    /**
     * The field is assigned before actualizarResultados runs, so the refresh sees the new filter.
     */
    public void setfBus(String fBus) {
        String oldfBus=this.fBus;
        this.fBus = fBus;
        propertyChangeSupport.firePropertyChange(PROP_FBUS, oldfBus, fBus);
        actualizarResultados();
    }
    
    //1.....................fechaIni;
    private Date fechaIni=new Date();
    public static final String PROP_FECHAINI="fechaIni";

    public  Date getFechaIni(){
        return fechaIni;
    }
    
    /**
     * Fires a change event for fechaIni, then refreshes the results with the new start day.
     */
    public void setFechaIni(Date fechaIni){
        Date oldFechaIni=this.fechaIni;
        this.fechaIni=fechaIni;
        propertyChangeSupport.firePropertyChange(PROP_FECHAINI, oldFechaIni, fechaIni);
        actualizarResultados();
    }
    
    //2.....................fechaFin;
    private Date fechaFin=new Date();
    public static final String PROP_FECHAFIN="fechaFin";

    public Date getFechaFin(){
        return fechaFin;
    }
    
    /**
     * Fires a change event for fechaFin, then refreshes the results with the new end day.
     */
    public void setFechaFin(Date fechaFin){
        Date oldFechaFin=this.fechaFin;
        this.fechaFin=fechaFin;
        propertyChangeSupport.firePropertyChange(PROP_FECHAFIN, oldFechaFin, fechaFin);
        actualizarResultados();
    }

    /**
     * Returns the listaElementos field as it stands, which updateListaElementos replaces on each
     * page load.
     */
    @Override
    public List<Resumen> getListaElementos() {
        return listaElementos;
    }
    
    
}

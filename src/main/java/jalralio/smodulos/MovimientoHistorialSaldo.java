/*
 * Combines a Movimiento, its Historial entry and a balance into one row. The constructor labels
 * the movement with an operation code and, where a source document exists, a document code and
 * folio. The labels are set once; the setters later change only stored values and never recompute
 * them.
 */
package jalralio.smodulos;

import java.math.BigDecimal;

import jalralio.smodulos.jpa.Factura;
import jalralio.smodulos.jpa.Facturacbb;
import jalralio.smodulos.jpa.Facturacfdi;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.Venta;

public class MovimientoHistorialSaldo {
    private Movimiento movimiento;
    private Historial historial;
    private BigDecimal saldo;
    private String operacion;
    private Object docOri;
    private Object folio;

    public MovimientoHistorialSaldo(Movimiento movimiento, Historial historial,BigDecimal saldo){
        // movimiento must not be null, because the constructor reads it at once. historial and
        // saldo are only stored.
        this.movimiento=movimiento;
        this.historial=historial;
        this.saldo=saldo;
        //Calcula la operación y el folio del documento origen.
        if(movimiento.getVenta()!=null){
            // The checks run in a fixed order: sale, purchase, credit note, then the two payment
            // kinds, so a movement linked to several takes the first match. For a sale the
            // document is chosen as ticket, remission, note, then the first entry of each invoice
            // list. If none exists, docOri and folio stay null.
            operacion="VEN";
            Venta v=movimiento.getVenta();
            if(v.getTicket()!=null){
                docOri="TIC";
                folio=v.getTicket().getTicId();
            }else if(v.getRemision()!=null){
                docOri="REM";
                folio=v.getRemision().getRemId();
            }else if(v.getNota()!=null){
                docOri="NOT";
                folio=v.getNota().getNotId();
            }else if(!v.getFacturaList().isEmpty()){
                docOri="FAC";
                // Only the first element of each invoice list is used. These lists must not be
                // null, since isEmpty is called on them.
                folio=((Factura)v.getFacturaList().get(0)).getFolio();
            }else if(!v.getFacturacbbList().isEmpty()){
                docOri="CBB";
                // The series and a dash come first only when the series is not empty: series A
                // with folio 15 gives A-15, and an empty series gives just 15.
                folio=(!((Facturacbb)v.getFacturacbbList().get(0)).getCodigo().getSerie().equals("")?
                    ((Facturacbb)v.getFacturacbbList().get(0)).getCodigo().getSerie()+"-":"")
                        +((Facturacbb)v.getFacturacbbList().get(0)).getFolio();
            }else if(!v.getFacturacfdiList().isEmpty()){
                docOri="CFDI";
                folio=((Facturacfdi)v.getFacturacfdiList().get(0)).getSerieFolio();
            }
        }else if(movimiento.getCompra()!=null){
            operacion="COM";
            docOri="COM";
            folio=movimiento.getCompra().getFolio();
        }else if(movimiento.getNotaCredito()!=null){
            operacion="DEV";
            // A credit note with no series gets NCR and its own folio. One with any series, even
            // an empty one, gets NC CFDI and the combined series-folio value.
            if(movimiento.getNotaCredito().getSerieNotaCredito()==null){
                docOri="NCR";
                folio=movimiento.getNotaCredito().getFolioNC();
            }else{
                docOri="NC CFDI";
                folio=movimiento.getNotaCredito().getSerieFolio();
            }
        }else if(movimiento.getAbonoCliente()!=null){
            // Customer payments, supplier payments and the MOV fallback set no document, so
            // getDocOri and getFolio return null for them.
            operacion="AC";
        }else if(movimiento.getAbonoProveedor()!=null){
            operacion="AP";
        }else{
            operacion="MOV";
        }
    }

    public Object getFolio() {
        return folio;
    }

    public void setFolio(Object folio) {
        this.folio = folio;
    }

    public Object getDocOri() {
        return docOri;
    }

    public void setDocOri(Object docOri) {
        this.docOri = docOri;
    }

    public String getOperacion() {
        return operacion;
    }

    public void setOperacion(String operacion) {
        this.operacion = operacion;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    public Historial getHistorial() {
        return historial;
    }

    public void setHistorial(Historial historial) {
        this.historial = historial;
    }

    public Movimiento getMovimiento() {
        return movimiento;
    }

    public void setMovimiento(Movimiento movimiento) {
        this.movimiento = movimiento;
    }

}

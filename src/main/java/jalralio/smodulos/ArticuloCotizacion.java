/*
 * Presents one quotation line through a single set of bean properties, whether the line is backed
 * by a DetalleCot with its Articulo or by a DetalleCotPre with its PreArticulo. Nearly every
 * accessor checks detalleCot first and falls back to detalleCotPre, so a read or write goes to
 * whichever detail is set. Most setters report changes through a shared PropertyChangeSupport so
 * that registered listeners see the new values. The constructors run refreshImage, buscarImpuestos
 * and buscarCaracteristicas in that order. These three methods derive the imagen and sinGravar
 * flags and fill in missing characteristics from the item. Only imagen, sinGravar and
 * monPrecioCompra are kept in this object; every other value is read from and written to the
 * wrapped detail.
 */
package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.DetalleCot;
import jalralio.smodulos.jpa.DetalleCotPre;
import jalralio.smodulos.jpa.Imagen;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.smodulos.jpa.PreArticulo;
import jalralio.smodulos.util.Calculador;

public class ArticuloCotizacion {
    /**
     * Shared by every setter that fires an event; listeners are attached through
     * addPropertyChangeListener and removed through removePropertyChangeListener.
     */
    private  PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Takes priority over detalleCotPre in every accessor; each constructor sets exactly one of
     * the two and leaves the other null.
     */
    private DetalleCot detalleCot;
    public static final String PROP_DETALLECOT = "detalleCot";
    /**
     * Used only when detalleCot is null; accessors dereference it without a check in that case, so
     * at least one of the two details must be set.
     */
    private DetalleCotPre detalleCotPre;
    public static final String PROP_DETALLECOTPRE = "detalleCotPre";
    public static final String PROP_CLAVE = "clave";
    public static final String PROP_DESCRIPCION = "descripcion";
    public static final String PROP_CANTIDAD = "cantidad";
    public static final String PROP_UNIDAD = "unidad";
    public static final String PROP_PRECIOCOMPRA = "precioCompra";
    public static final String PROP_PRECIOVENTA = "precioVenta";
    public static final String PROP_IMPORTECOMPRA = "importeCompra";
    public static final String PROP_IMPORTEVENTA = "importeVenta";
    public static final String PROP_DIFERENCIA = "diferencia";
    public static final String PROP_UTILIDAD = "utilidad";
    public static final String PROP_DESCPORCENTAJE = "descPorcentaje";
    public static final String PROP_MONPRECIOVENTA = "monPrecioVenta";
    public static final String PROP_MONIMPORTEVENTA = "monImporteVenta";
    public static final String PROP_ARTICULO = "articulo";
    public static final String PROP_DESCTOTAL = "descTotal";
    public static final String PROP_CARACTERISTICAS = "caracteristicas";
    public static final String PROP_IMPUESTOLIST = "impuestoList";
    /**
     * Derived by refreshImage from the backing item rather than read from the detail, so it
     * reflects the item's images as of the last refresh.
     */
    private boolean imagen = false;
    public static final String PROP_IMAGEN = "imagen";
    /**
     * Derived by buscarImpuestos; true means the line is treated as not taxed.
     */
    private boolean sinGravar = false;
    public static final String PROP_SINGRAVAR = "sinGravar";
    /**
     * Held only in this wrapper and never written to either detail, unlike the other mon-prefixed
     * values.
     */
    private BigDecimal monPrecioCompra;
    public static final String PROP_MONPRECIOCOMPRA = "monPrecioCompra";
    
    private Calculador calc = new Calculador();



    /**
     * The order matters: buscarImpuestos tests whether the characteristics are null before
     * buscarCaracteristicas fills them in, so swapping the two calls would change which lines
     * count as taxed. No listener can be registered yet, so the events these calls fire reach
     * nobody.
     */
    public ArticuloCotizacion(DetalleCot detalleCot) {
        this.detalleCot = detalleCot;
        this.detalleCotPre = null;
        refreshImage();
        buscarImpuestos();
        buscarCaracteristicas();
    }

    public ArticuloCotizacion(DetalleCotPre detalleCotPre) {
        this.detalleCot = null;
        this.detalleCotPre = detalleCotPre;
        refreshImage();
        buscarImpuestos();
        buscarCaracteristicas();
    }

    
    
    /**
     * Copies the item's characteristics into the detail only when the detail's text is null or
     * empty, so a text that was already set on the line is kept. For example, "" is replaced by
     * the Articulo's text, but "Color rojo" stays as it is. The item behind the detail must be
     * non-null, because it is dereferenced without a check.
     */
    public final void buscarCaracteristicas() {
        if(detalleCot != null){
            if(detalleCot.getCaracteristicas() == null || detalleCot.getCaracteristicas().isEmpty()){
                detalleCot.setCaracteristicas(detalleCot.getArticulo().getCaracteristicas());
            }
        }else{
            if(detalleCotPre != null){
                if(detalleCotPre.getCaracteristicas() == null || detalleCotPre.getCaracteristicas().isEmpty()){
                    detalleCotPre.setCaracteristicas(detalleCotPre.getPreArticulo().getCaracteristicas());
                }
            }
        }
    
    }
    /**
     * A line counts as taxed when its detail already has a non-empty tax list, or when its
     * characteristics are still null and its item has a non-empty tax list. Example: the detail
     * has an empty list, the characteristics are "" and the item has one tax; the second test
     * fails because "" is not null, so sinGravar becomes true. With null characteristics, the same
     * line gets the item's list and sinGravar becomes false. If neither detail is set, nothing
     * changes.
     */
    public final void buscarImpuestos() {        
        if(detalleCot != null){
            if((detalleCot.getImpuestoList() != null && !detalleCot.getImpuestoList().isEmpty()) || 
                    (detalleCot.getCaracteristicas() == null && detalleCot.getArticulo().getImpuestoList() != null && !detalleCot.getArticulo().getImpuestoList().isEmpty()) ){
                // When the line is taxed and the item has taxes, the detail's list is replaced
                // with the item's list, even when the detail already had a non-empty list of its
                // own.
                if(detalleCot.getArticulo().getImpuestoList() != null && !detalleCot.getArticulo().getImpuestoList().isEmpty()){
                    //Se debe de llenar la lista de impuestos con los impuestos del articulo
                    System.out.println("Poner Impuestos del Articulo.");
                    detalleCot.setImpuestoList(detalleCot.getArticulo().getImpuestoList());
                }
                System.out.println("GRAVA");
                // Set on the taxed branch whether or not the item's list was assigned above.
                setSinGravar(false);              
            }else{                
                System.out.println("NO GRAVA");
                setSinGravar(true);
            }
        }else{
            // Follows the same rule as the DetalleCot branch, using the PreArticulo's tax list.
            if(detalleCotPre != null){
                if((detalleCotPre.getImpuestoList() != null && !detalleCotPre.getImpuestoList().isEmpty()) || 
                        (detalleCotPre.getCaracteristicas() == null && detalleCotPre.getPreArticulo().getImpuestoList() != null && !detalleCotPre.getPreArticulo().getImpuestoList().isEmpty()) ){                                    
                    if(detalleCotPre.getPreArticulo().getImpuestoList() != null && !detalleCotPre.getPreArticulo().getImpuestoList().isEmpty()){
                        //Se debe de llenar la lista de impuestos con los impuestos del prearticulo
                        System.out.println("Poner Impuestos del Prearticulo:");
                        detalleCotPre.setImpuestoList(detalleCotPre.getPreArticulo().getImpuestoList());
                    }
                    
                    System.out.println("GRAVA");
                    setSinGravar(false);               
                }else{                
                    System.out.println("NO GRAVA");
                    setSinGravar(true);
                }
            }
        }
        
    }

    
    /**
     * An Articulo counts as having an image when its image list is non-empty, and a PreArticulo
     * counts when its single image is non-null. When both details are null, the flag keeps its
     * previous value.
     */
    public final void refreshImage() {
        if(detalleCot != null){
            if(detalleCot.getArticulo().getImagenList() != null && !detalleCot.getArticulo().getImagenList().isEmpty()){
                setImagen(true);
            }else{
                setImagen(false);
            }
        }else{
            if(detalleCotPre != null){
                setImagen(detalleCotPre.getPreArticulo().getImagen() != null);
            }
        }
    }

    /**
     * The initial "" is replaced on both branches, so the result is whatever the detail holds,
     * which may be null. The other getters work the same way with their own defaults.
     */
    public String getClave() {
        String clave = "";
        if(detalleCot != null){
            clave = detalleCot.getClave();
        }else{
            clave = detalleCotPre.getClave();
        }
        return clave;
    }

    /**
     * The old value is read from the detail before the write, so listeners receive the previous
     * value and the new one. PropertyChangeSupport fires nothing when the two are equal and
     * non-null.
     */
    public void setClave(String clave) {
        if(detalleCot != null){
            String oldClave = detalleCot.getClave();
            detalleCot.setClave(clave);
            propertyChangeSupport.firePropertyChange(PROP_CLAVE, oldClave, clave);
        }else{
            String oldClave = detalleCotPre.getClave();
            detalleCotPre.setClave(clave);
            propertyChangeSupport.firePropertyChange(PROP_CLAVE, oldClave, clave);
        }
    }

    public String getDescripcion() {
        String descripcion = "";
        if(detalleCot != null){
            descripcion = detalleCot.getDescripcion();
        }else{
            descripcion = detalleCotPre.getDescripcion();
        }
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        if(detalleCot != null){
            String oldDescripcion = detalleCot.getDescripcion();
            detalleCot.setDescripcion(descripcion);
            propertyChangeSupport.firePropertyChange(PROP_DESCRIPCION, oldDescripcion, descripcion);            
        }else{
            String oldDescripcion = detalleCotPre.getDescripcion();
            detalleCotPre.setDescripcion(descripcion);
            propertyChangeSupport.firePropertyChange(PROP_DESCRIPCION, oldDescripcion, descripcion);
        }
    }

    public BigDecimal getCantidad() {
        BigDecimal cantidad = BigDecimal.ZERO;
        if(detalleCot != null){
            cantidad = detalleCot.getCantidad();
        }else{
            cantidad = detalleCotPre.getCantidad();
        }
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        if(detalleCot != null){
            BigDecimal oldCantidad = detalleCot.getCantidad();
            detalleCot.setCantidad(cantidad);
            propertyChangeSupport.firePropertyChange(PROP_CANTIDAD, oldCantidad, cantidad);            
        }else{
            BigDecimal oldCantidad = detalleCotPre.getCantidad();
            detalleCotPre.setCantidad(cantidad);
            propertyChangeSupport.firePropertyChange(PROP_CANTIDAD, oldCantidad, cantidad);
        }
    }

    public String getUnidad() {
        String unidad = "";
        if(detalleCot != null){
            unidad = detalleCot.getUnidad();
        }else{
            unidad = detalleCotPre.getUnidad();
        }
        return unidad;
    }

    public void setUnidad(String unidad) {
        if(detalleCot != null){            
            String oldUnidad = detalleCot.getUnidad();
            detalleCot.setUnidad(unidad);
            propertyChangeSupport.firePropertyChange(PROP_UNIDAD, oldUnidad, unidad);
        }else{
            String oldUnidad = detalleCotPre.getUnidad();
            detalleCotPre.setUnidad(unidad);
            propertyChangeSupport.firePropertyChange(PROP_UNIDAD, oldUnidad, unidad);
        }
    }

    public BigDecimal getPrecioCompra() {
        BigDecimal precioCompra = BigDecimal.ZERO;
        if(detalleCot != null){
            precioCompra = detalleCot.getPrecioCompra();
        }else{
            precioCompra = detalleCotPre.getPrecioCompra();
        }
        return precioCompra;
    }

    public void setPrecioCompra(BigDecimal precioCompra) {
        if(detalleCot != null){
            BigDecimal oldPrecioCompra = detalleCot.getPrecioCompra();
            detalleCot.setPrecioCompra(precioCompra);        
            propertyChangeSupport.firePropertyChange(PROP_PRECIOCOMPRA, oldPrecioCompra, precioCompra);
        }else{
            BigDecimal oldPrecioCompra = detalleCotPre.getPrecioCompra();
            detalleCotPre.setPrecioCompra(precioCompra);        
            propertyChangeSupport.firePropertyChange(PROP_PRECIOCOMPRA, oldPrecioCompra, precioCompra);
        }
        
    }

    /**
     * The Con price is published to listeners under the property name precioVenta, not under a
     * name of its own.
     */
    public BigDecimal getPrecioCon() {
        BigDecimal precioVenta = BigDecimal.ZERO;
       if(detalleCot != null){
        precioVenta = detalleCot.getPrecioCon();
       }else{
        precioVenta = detalleCotPre.getPrecioCon();
       }
       return precioVenta;
    }
    
    /**
     * Listeners that watch PROP_PRECIOVENTA are notified by this setter.
     */
    public void setPrecioCon(BigDecimal precioVenta) {
        if(detalleCot != null){
            BigDecimal oldPrecioVenta = detalleCot.getPrecioCon();
            detalleCot.setPrecioCon(precioVenta);
            propertyChangeSupport.firePropertyChange(PROP_PRECIOVENTA, oldPrecioVenta,precioVenta);
        }else{
            BigDecimal oldPrecioVenta = detalleCotPre.getPrecioCon();
            detalleCotPre.setPrecioCon(precioVenta);
            propertyChangeSupport.firePropertyChange(PROP_PRECIOVENTA, oldPrecioVenta,precioVenta);
        }
        
    }
    
    public BigDecimal getPrecioSin() {
        BigDecimal precioSin = BigDecimal.ZERO;
        if(detalleCot != null){
            precioSin = detalleCot.getPrecioSin();
        }else{
            precioSin = detalleCotPre.getPrecioSin();
        }
        return precioSin;
    }

    /**
     * Writes through to the detail without firing an event, so listeners are not told about the
     * change. The same holds for the other Sin, NorSin and NorCon setters and for their
     * mon-prefixed forms.
     */
    public void setPrecioSin(BigDecimal precioSin) {
        if(detalleCot != null){
            detalleCot.setPrecioSin(precioSin);
        }else{
            detalleCotPre.setPrecioSin(precioSin);
        }
    }

    public BigDecimal getImporteSin() {
        BigDecimal importeSin = BigDecimal.ZERO;
        if(detalleCot != null){
            importeSin = detalleCot.getImporteSin();
        }else{
            importeSin = detalleCotPre.getImporteSin();
        }
        return importeSin;
    }

    /**
     * Rounds to two decimals with HALF_UP before storing: 12.345 becomes 12.35 and 12.344 becomes
     * 12.34. The argument must be non-null, because setScale is called on it.
     */
    public void setImporteSin(BigDecimal importeSin) {
        if(detalleCot != null){
            detalleCot.setImporteSin(importeSin.setScale(2, RoundingMode.HALF_UP));
        }else{
            detalleCotPre.setImporteSin(importeSin.setScale(2, RoundingMode.HALF_UP));
        }
    }
    
    public BigDecimal getPrecioNorSin() {
        BigDecimal precioNorSin = BigDecimal.ZERO;
        if(detalleCot != null){
            precioNorSin = detalleCot.getPrecioNorSin();
        }else{
            precioNorSin = detalleCotPre.getPrecioNorSin();
        }
        return precioNorSin;
    }

    public void setPrecioNorSin(BigDecimal precioNorSin) {
        if(detalleCot != null){
            detalleCot.setPrecioNorSin(precioNorSin);
        }else{
            detalleCotPre.setPrecioNorSin(precioNorSin);
        }
    }

    public BigDecimal getImporteNorSin() {
        BigDecimal importeNorSin = BigDecimal.ZERO;
        if(detalleCot != null){
            importeNorSin = detalleCot.getImporteNorSin();
        }else{
            importeNorSin = detalleCotPre.getImporteNorSin();
        }
        return importeNorSin;
    }

    /**
     * Uses the same two-decimal HALF_UP rounding as setImporteSin; the argument must be non-null.
     */
    public void setImporteNorSin(BigDecimal importeNorSin) {
        if(detalleCot != null){
            detalleCot.setImporteNorSin(importeNorSin.setScale(2, RoundingMode.HALF_UP));
        }else{
            detalleCotPre.setImporteNorSin(importeNorSin.setScale(2, RoundingMode.HALF_UP));
        }
    }
    
    public BigDecimal getPrecioNorCon() {
        BigDecimal precioNorCon = BigDecimal.ZERO;
        if(detalleCot != null){
            precioNorCon = detalleCot.getPrecioNorCon();
        }else{
            precioNorCon = detalleCotPre.getPrecioNorCon();
        }
        return precioNorCon;
    }

    public void setPrecioNorCon(BigDecimal precioNorCon) {
        if(detalleCot != null){
            detalleCot.setPrecioNorCon(precioNorCon);
        }else{
            detalleCotPre.setPrecioNorCon(precioNorCon);
        }
    }

    public BigDecimal getImporteNorCon() {
        BigDecimal importeNorCon = BigDecimal.ZERO;
        if(detalleCot != null){
            importeNorCon = detalleCot.getImporteNorCon();
        }else{
            importeNorCon = detalleCotPre.getImporteNorCon();
        }
        return importeNorCon;
    }
    
    /**
     * Uses the same two-decimal HALF_UP rounding; no event is fired.
     */
    public void setImporteNorCon(BigDecimal importeNorCon) {
        if(detalleCot != null){
            detalleCot.setImporteNorCon(importeNorCon.setScale(2, RoundingMode.HALF_UP));
        }else{
            detalleCotPre.setImporteNorCon(importeNorCon.setScale(2, RoundingMode.HALF_UP));
        }
    }
    
    public BigDecimal getMonPrecioSin(){
        BigDecimal monPrecioSin = BigDecimal.ZERO;
        if(detalleCot != null){
            monPrecioSin = detalleCot.getMonPrecioSin();
        }else{
            monPrecioSin = detalleCotPre.getMonPrecioSin();
        }
        return monPrecioSin;
    }
    
    public void setMonPrecioSin(BigDecimal monPrecioSin){
        if(detalleCot != null){
            detalleCot.setMonPrecioSin(monPrecioSin);
        }else{            
            detalleCotPre.setMonPrecioSin(monPrecioSin);
        }
    }
    
    public BigDecimal getMonImporteSin(){
        BigDecimal monImporteSin = BigDecimal.ZERO;
        if(detalleCot != null){
            monImporteSin = detalleCot.getMonImporteSin();
        }else{
            monImporteSin = detalleCotPre.getMonImporteSin(); 
        }
        return monImporteSin;
    }

    /**
     * Stores the amount rounded to two decimals with HALF_UP, as the other importe setters do.
     */
    public void setMonImporteSin(BigDecimal monImporteSin){
        if(detalleCot != null){            
            detalleCot.setMonImporteSin(monImporteSin.setScale(2, RoundingMode.HALF_UP));
        }else{            
            detalleCotPre.setMonImporteSin(monImporteSin.setScale(2, RoundingMode.HALF_UP));
        }
    }
    
    public BigDecimal getMonPrecioNorCon(){
        BigDecimal monPrecioNorCon = BigDecimal.ZERO;
        if(detalleCot != null){
            monPrecioNorCon = detalleCot.getMonPrecioNorCon();
        }else{
            monPrecioNorCon = detalleCotPre.getMonPrecioNorCon();
        }
        return monPrecioNorCon;
    }
    
    public void setMonPrecioNorCon(BigDecimal monPrecioNorCon){
        if(detalleCot != null){
            detalleCot.setMonPrecioNorCon(monPrecioNorCon);
        }else{
            detalleCotPre.setMonPrecioNorCon(monPrecioNorCon);
        }
    }
    
    public BigDecimal getMonImporteNorCon(){
        BigDecimal monImporteNorCon = BigDecimal.ZERO;
        if(detalleCot != null){
            monImporteNorCon = detalleCot.getMonImporteNorCon();
        }else{
            monImporteNorCon = detalleCotPre.getMonImporteNorCon();
        }
        return monImporteNorCon;
    }

    public void setMonImporteNorCon(BigDecimal monImporteNorCon){
        if(detalleCot != null){
            detalleCot.setMonImporteNorCon(monImporteNorCon.setScale(2, RoundingMode.HALF_UP));
        }else{
            detalleCotPre.setMonImporteNorCon(monImporteNorCon.setScale(2, RoundingMode.HALF_UP));
        }
    }
    
    public BigDecimal getMonPrecioNorSin(){
        BigDecimal monPrecioNorSin = BigDecimal.ZERO;
        if(detalleCot != null){
            monPrecioNorSin = detalleCot.getMonPrecioNorSin();
        }else{
            monPrecioNorSin = detalleCotPre.getMonPrecioNorSin();
        }
        return monPrecioNorSin;
    }
    
    public void setMonPrecioNorSin(BigDecimal monPrecioNorSin){
        if(detalleCot != null){
            detalleCot.setMonPrecioNorSin(monPrecioNorSin);
        }else{
            detalleCotPre.setMonPrecioNorSin(monPrecioNorSin);
        }
    }
    
    public BigDecimal getMonImporteNorSin(){
        BigDecimal monImportenorSin = BigDecimal.ZERO;
        if(detalleCot != null){
            monImportenorSin = detalleCot.getMonImporteNorSin();
        }else{
            monImportenorSin = detalleCotPre.getMonImporteNorSin();
        }
        return monImportenorSin;
    }

    public void setMonImporteNorSin(BigDecimal monImporteNorSin){
        if(detalleCot != null){
            detalleCot.setMonImporteNorSin(monImporteNorSin.setScale(2, RoundingMode.HALF_UP));
        }else{
            detalleCotPre.setMonImporteNorSin(monImporteNorSin.setScale(2, RoundingMode.HALF_UP));
        }
    }
        
    public BigDecimal getMonPrecioCon() {
        BigDecimal monPrecioVenta = BigDecimal.ZERO;
        if(detalleCot != null){
            monPrecioVenta = detalleCot.getMonPrecioCon();
        }else{
            monPrecioVenta = detalleCotPre.getMonPrecioCon();
        }
       return monPrecioVenta;
    }

    /**
     * Fires under PROP_MONPRECIOVENTA, using the value the detail held before the write as the old
     * value.
     */
    public void setMonPrecioCon(BigDecimal monPrecioCon) {
        if(detalleCot != null){
            BigDecimal oldMonPrecioVenta = detalleCot.getMonPrecioCon();
            detalleCot.setMonPrecioCon(monPrecioCon);
            propertyChangeSupport.firePropertyChange(PROP_MONPRECIOVENTA, oldMonPrecioVenta, monPrecioCon);
        }else{
            BigDecimal oldMonPrecioVenta = detalleCotPre.getMonPrecioCon();
            detalleCotPre.setMonPrecioCon(monPrecioCon);
            propertyChangeSupport.firePropertyChange(PROP_MONPRECIOVENTA, oldMonPrecioVenta, monPrecioCon);
        }
    }
        
    public BigDecimal getImporteCompra() {
        BigDecimal importeCompra = BigDecimal.ZERO;
        if(detalleCot != null){
            importeCompra = detalleCot.getImporteCompra();
        }else{
            importeCompra = detalleCotPre.getImporteCompra();
        }
        return importeCompra;
    }
    
    /**
     * Unlike the other importe setters, this one stores the value without rounding it.
     */
    public void setImporteCompra(BigDecimal importeCompra) {
        if(detalleCot != null){
            BigDecimal oldImporteCompra = detalleCot.getImporteCompra();    
            detalleCot.setImporteCompra(importeCompra);
            propertyChangeSupport.firePropertyChange(PROP_IMPORTECOMPRA, oldImporteCompra, importeCompra);            
        }else{
            BigDecimal oldImporteCompra = detalleCotPre.getImporteCompra();    
            detalleCotPre.setImporteCompra(importeCompra);
            propertyChangeSupport.firePropertyChange(PROP_IMPORTECOMPRA, oldImporteCompra, importeCompra);            
        }
    }

    public BigDecimal getImporteCon() {
        BigDecimal importeVenta = BigDecimal.ZERO;
        if(detalleCot != null){
            importeVenta = detalleCot.getImporteCon();
        }else{
            importeVenta = detalleCotPre.getImporteCon();
        }
        return importeVenta;
    }
    
    /**
     * The detail stores the rounded value, but the event carries the argument as passed. Example:
     * 10.005 is stored as 10.01, while listeners receive 10.005 as the new value.
     */
    public void setImporteCon(BigDecimal importeCon) {
        if(detalleCot != null){
            BigDecimal oldImporteVenta = detalleCot.getImporteCon();
            detalleCot.setImporteCon(importeCon.setScale(2, RoundingMode.HALF_UP));
            propertyChangeSupport.firePropertyChange(PROP_IMPORTEVENTA, oldImporteVenta, importeCon);            
        }else{
            BigDecimal oldImporteVenta = detalleCotPre.getImporteCon();
            detalleCotPre.setImporteCon(importeCon.setScale(2, RoundingMode.HALF_UP));
            propertyChangeSupport.firePropertyChange(PROP_IMPORTEVENTA, oldImporteVenta, importeCon);            
        }
    }
    
    public BigDecimal getMonImporteCon() {
        BigDecimal importeMonVenta = BigDecimal.ZERO;
        if(detalleCot != null){
            importeMonVenta = detalleCot.getMonImporteCon();
        }else{
            importeMonVenta = detalleCotPre.getMonImporteCon();
        }
        return importeMonVenta;
    }

    /**
     * Like setImporteCon, this stores the value rounded to two decimals but fires the event with
     * the unrounded argument.
     */
    public void setMonImporteCon(BigDecimal importeMonVenta) {
        if(detalleCot != null){
            BigDecimal oldMonImporteVenta = detalleCot.getMonImporteCon();
            detalleCot.setMonImporteCon(importeMonVenta.setScale(2, RoundingMode.HALF_UP));
            propertyChangeSupport.firePropertyChange(PROP_MONIMPORTEVENTA, oldMonImporteVenta, importeMonVenta);
        }else{
            BigDecimal oldMonImporteVenta = detalleCotPre.getMonImporteCon();
            detalleCotPre.setMonImporteCon(importeMonVenta.setScale(2, RoundingMode.HALF_UP));
            propertyChangeSupport.firePropertyChange(PROP_MONIMPORTEVENTA, oldMonImporteVenta, importeMonVenta);
        }
    }

    public BigDecimal getDiferencia() {
        BigDecimal diferencia = BigDecimal.ZERO;
        if(detalleCot != null){
            diferencia = detalleCot.getDiferencia();    
        }else{
            diferencia = detalleCotPre.getDiferencia();    
        }
        
        return diferencia;
    }

    /**
     * Stored as given, with no rounding, and reported under PROP_DIFERENCIA.
     */
    public void setDiferencia(BigDecimal diferencia) {
        if(detalleCot != null){
            BigDecimal oldDiferencia = detalleCot.getDiferencia();
            detalleCot.setDiferencia(diferencia);
            propertyChangeSupport.firePropertyChange(PROP_DIFERENCIA, oldDiferencia, diferencia);            
        }else{
            BigDecimal oldDiferencia = detalleCotPre.getDiferencia();
            detalleCotPre.setDiferencia(diferencia);
            propertyChangeSupport.firePropertyChange(PROP_DIFERENCIA, oldDiferencia, diferencia);            
        }
    }

    public BigDecimal getUtilidad() {
        BigDecimal utilidad = BigDecimal.ZERO;
        if(detalleCot != null){
            utilidad = detalleCot.getUtilidad();
        }else{
            utilidad = detalleCotPre.getUtilidad();
        }
        return utilidad;
    }

    public void setUtilidad(BigDecimal utilidad) {
        if(detalleCot != null){
            BigDecimal oldUtilidad = detalleCot.getUtilidad();
            detalleCot.setUtilidad(utilidad);
            propertyChangeSupport.firePropertyChange(PROP_UTILIDAD, oldUtilidad, utilidad);
        }else{
            BigDecimal oldUtilidad = detalleCotPre.getUtilidad();
            detalleCotPre.setUtilidad(utilidad);
            propertyChangeSupport.firePropertyChange(PROP_UTILIDAD, oldUtilidad, utilidad);
        }
    }
    
    
    

    public DetalleCotPre getDetalleCotPre() {
        return detalleCotPre;
    }

    /**
     * Swaps the backing pre-detail and fires an event, but does not rerun refreshImage,
     * buscarImpuestos or buscarCaracteristicas, so imagen and sinGravar still describe the
     * previous detail. Every accessor prefers detalleCot, so this detail is used only while
     * detalleCot is null.
     */
    public void setDetalleCotPre(DetalleCotPre detalleCotPre) {
        DetalleCotPre oldDetalleCotPre = this.detalleCotPre;
        this.detalleCotPre = detalleCotPre;
        propertyChangeSupport.firePropertyChange(PROP_DETALLECOTPRE, oldDetalleCotPre, detalleCotPre);
    }

    public DetalleCot getDetalleCot() {
        return detalleCot;
    }

    /**
     * Like setDetalleCotPre, this does not recompute the derived flags. Setting null makes the
     * accessors fall back to detalleCotPre.
     */
    public void setDetalleCot(DetalleCot detalleCot) {
        DetalleCot oldDetalleCot = this.detalleCot;
        this.detalleCot = detalleCot;
        propertyChangeSupport.firePropertyChange(PROP_DETALLECOT, oldDetalleCot, detalleCot);
    }

    public boolean isImagen() {
        return imagen;
    }

    /**
     * The boolean form of firePropertyChange fires only when the value actually changes.
     */
    public void setImagen(boolean imagen) {
        boolean oldImagen = this.imagen;
        this.imagen = imagen;
        propertyChangeSupport.firePropertyChange(PROP_IMAGEN, oldImagen, imagen);
    }

    public BigDecimal getDescTotal() {
        if(detalleCot != null){
            return detalleCot.getDescTotal();
        }else{
           return detalleCotPre.getDescTotal();
        } 
    }

    /**
     * The old value is captured from whichever detail is active, so a single event is fired after
     * the write on either branch.
     */
    public void setDescTotal(BigDecimal descTotal) {
        BigDecimal oldDescTotal;
        if(detalleCot != null){
            oldDescTotal = detalleCot.getDescTotal();            
            detalleCot.setDescTotal(descTotal);                        
        }else{
           oldDescTotal = detalleCotPre.getDescTotal();            
            detalleCotPre.setDescTotal(descTotal);                        
        }
        propertyChangeSupport.firePropertyChange(PROP_DESCTOTAL, oldDescTotal, descTotal);
    }

    public BigDecimal getDescPorcentaje() {
        if(detalleCot != null){
            return detalleCot.getDescPorcentaje();
        }else{
            return detalleCotPre.getDescPorcentaje();
        }
    }
    public int getOrden() {
        if(detalleCot != null){
            return detalleCot.getOrden();
        }else{
            return detalleCotPre.getOrden();
        }
    }
    /**
     * The value is passed through a double. BigDecimal.valueOf goes through Double.toString, so 15
     * with scale 0 becomes 15.0 with scale 1, and digits beyond double precision are lost. The
     * stored value and the event's new value are both the converted number. The event is fired
     * under PROP_DESCPORCENTAJE even though the method name differs from the getter's.
     */
    public void setDescuentoPorcentaje(BigDecimal descPorcentaje) {
        BigDecimal olddescPorcentaje;
        descPorcentaje = BigDecimal.valueOf(descPorcentaje.doubleValue());
        if(detalleCot != null){
            olddescPorcentaje = detalleCot.getDescPorcentaje();
            detalleCot.setDescPorcentaje(descPorcentaje);                        
        }else{
           olddescPorcentaje = detalleCotPre.getDescPorcentaje();            
            detalleCotPre.setDescPorcentaje(descPorcentaje);                        
        }
        propertyChangeSupport.firePropertyChange(PROP_DESCPORCENTAJE, olddescPorcentaje, descPorcentaje);
    }

    /**
     * For a DetalleCot line, this returns the stored Articulo. For a DetalleCotPre line, it builds
     * a new Articulo on each call from the PreArticulo: precio1 comes from the pre-item's sale
     * price, and precio2 to precio4 are zero. The average purchase price equals the purchase
     * price, and the pre-item's tax list object is set as the tax list. Edits to the scalar fields
     * of the returned object therefore do not carry over to later calls.
     */
    public Articulo getArticulo() {
        if(detalleCot != null){
            return detalleCot.getArticulo();
        }else{
            PreArticulo preArticulo = detalleCotPre.getPreArticulo();
            Articulo artRet = new Articulo();
            artRet.setClave(preArticulo.getClave());
            artRet.setPrecio1(preArticulo.getPrecioVenta());
            artRet.setPrecio2(BigDecimal.ZERO);
            artRet.setPrecio3(BigDecimal.ZERO);
            artRet.setPrecio4(BigDecimal.ZERO);
            artRet.setPrecioCompra(preArticulo.getPrecioCompra());
            // Read back from the built object, so it matches the purchase price set just above.
            artRet.setPreCompraProm(artRet.getPrecioCompra());
            artRet.setImpuestoList(preArticulo.getImpuestoList());
            artRet.setPaqueteList(new ArrayList<>());
            artRet.setPaqueteList1(new ArrayList<>());
            artRet.setFactor(preArticulo.getFactor());
            artRet.setCaracteristicas(" ");
            artRet.setExistencia(BigDecimal.ZERO);
            artRet.setDescripcion(preArticulo.getDescripcion());
            artRet.setIepsActivo(false);
            artRet.setCuotaIeps(BigDecimal.ZERO);
            List<Imagen> lImagenes = new ArrayList<Imagen>();
            // The image list always holds exactly one Imagen, even when the pre-item has no image;
            // the third constructor argument is true only when the pre-item's image is non-null.
            lImagenes.add(new Imagen(Long.MIN_VALUE, preArticulo.getImagen(), (preArticulo.getImagen() != null ? true : false)));
            artRet.setImagenList(lImagenes);    
            return artRet;
        }
    }

    public boolean isSinGravar() {
        return sinGravar;
    }

    public void setSinGravar(boolean sinGravar) {
        boolean oldsinGravar = this.sinGravar;
        this.sinGravar = sinGravar;
        propertyChangeSupport.firePropertyChange(PROP_SINGRAVAR, oldsinGravar, sinGravar);
    }

    public String getCaracteristicas() {
        if(detalleCot != null){
            return detalleCot.getCaracteristicas();
        }else{
            return detalleCotPre.getCaracteristicas();
        }
    }

    /**
     * Writes through without firing an event; the console line is printed only on the DetalleCot
     * branch.
     */
    public void setCaracteristicas(String caracteristicas) {
        if(detalleCot != null){
            System.out.println("Set Caracteristicas: " + caracteristicas);
            detalleCot.setCaracteristicas(caracteristicas);                        
        }else{
            detalleCotPre.setCaracteristicas(caracteristicas);                        
        }        
    }

    public BigDecimal getMonPrecioCompra() {
        return monPrecioCompra;
    }

    /**
     * The old value is read through the getter before the field is overwritten, so the event
     * carries the value that was replaced.
     */
    public void setMonPrecioCompra(BigDecimal monPrecioCompra) {
        BigDecimal oldMonPrecioCompra = getMonPrecioCompra();
        this.monPrecioCompra = monPrecioCompra;
        propertyChangeSupport.firePropertyChange(PROP_MONPRECIOCOMPRA, oldMonPrecioCompra, monPrecioCompra);
    }

    public List<Impuesto> getImpuestoList() {
        if(detalleCot != null){
            return detalleCot.getImpuestoList();
        }else{
            return detalleCotPre.getImpuestoList();
        }
    }

    /**
     * Fires PROP_IMPUESTOLIST but does not update sinGravar, so call buscarImpuestos afterwards if
     * the taxed flag must follow the new list.
     */
    public void setImpuestoList(List<Impuesto> impuestoList) {
        List<Impuesto> oldImpuestoList;
        if(detalleCot != null){
            oldImpuestoList = detalleCot.getImpuestoList();
            detalleCot.setImpuestoList(impuestoList);
            
        }else{
            oldImpuestoList = detalleCotPre.getImpuestoList();
            detalleCotPre.setImpuestoList(impuestoList);
        }
        propertyChangeSupport.firePropertyChange(PROP_IMPUESTOLIST, oldImpuestoList, impuestoList);
    }

    /**
     * A DetalleCotPre line always reports false; for a DetalleCot line, its Articulo must be
     * non-null.
     */
    public boolean getIepsActivo() {
        if(detalleCot != null){
            return detalleCot.getArticulo().getIepsActivo();
        }else{
            return false;
        }        
    }
    
    /**
     * A DetalleCotPre line always reports zero, which matches the zero quota set on the Articulo
     * that getArticulo builds for such lines.
     */
    public BigDecimal getCuotaIeps() {
        if(detalleCot != null){
            return detalleCot.getArticulo().getCuotaIeps();
        }else{
            return BigDecimal.ZERO;
        }        
    }
    

    /**
     * Listeners receive the events fired by the setters of this object only, not changes made
     * directly on the wrapped details.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }
}

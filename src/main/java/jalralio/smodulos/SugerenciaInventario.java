package jalralio.smodulos;

import java.math.BigDecimal;

import jalralio.smodulos.jpa.Articulo;

/**
 *
 * Es una clase utilizada para modelar la sugerencia de ajuste al inventario
 */
public class SugerenciaInventario {
    private Articulo articulo;
    private BigDecimal sugerencia;
    /**Con este valor se controla si será efectuado el intemes*/
    private boolean selected;

    /**
     * Leaves articulo and sugerencia null and selected false until the setters run.
     */
    public SugerenciaInventario(){

    }
    
    /**
     * sug becomes sugerencia, and selected marks whether this adjustment is to be carried out.
     */
    public SugerenciaInventario(Articulo articulo, BigDecimal sug,boolean selected){
        this.articulo = articulo;
        this.sugerencia = sug;
        this.selected = selected;
    }

    public Articulo getArticulo() {return articulo;}

    public void setArticulo(Articulo articulo) {this.articulo = articulo;}

    public BigDecimal getSugerencia() {return sugerencia;}

    public void setSugerencia(BigDecimal sugerencia) {this.sugerencia = sugerencia;}

    public boolean isSelected() {return selected;}

    public void setSelected(boolean selected) {this.selected = selected;}

}

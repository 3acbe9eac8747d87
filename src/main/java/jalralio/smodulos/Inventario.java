/*
 * Plain holder that pairs an article id with its current stock as a BigDecimal and its minimum and
 * maximum stock as whole numbers.
 */
package jalralio.smodulos;

import java.math.BigDecimal;

public class Inventario{
    private Integer artId;
    private BigDecimal existencia;
    private int invMin;
    private int invMax;
    
    /**
     * Nothing is checked: existencia may be null and invMin may be greater than invMax, so callers
     * that compare stock with the limits must handle both.
     */
    public Inventario(Integer artId,BigDecimal existencia,int invMin,int invMax){
        this.artId=artId;
        this.existencia=existencia;
        this.invMin=invMin;
        this.invMax=invMax;
    }

    public int getInvMax() {
        return invMax;
    }

    public void setInvMax(int invMax) {
        this.invMax = invMax;
    }

    public int getInvMin() {
        return invMin;
    }

    public void setInvMin(int invMin) {
        this.invMin = invMin;
    }

    public BigDecimal getExistencia() {
        return existencia;
    }

    public void setExistencia(BigDecimal existencia) {
        this.existencia = existencia;
    }

    /**
     * @return the artId
     */
    public Integer getArtId() {
        return artId;
    }

    /**
     * @param artId the artId to set
     */
    public void setArtId(Integer artId) {
        this.artId = artId;
    }
}

package jalralio.smodulos;

import java.math.BigDecimal;

import jalralio.smodulos.jpa.Proveedor;

/**
 *
 * Es una clase utilizada para modelar la deuda que hay con un proveedor específico.
 */
public class ProveedorDeuda {
    private Proveedor proveedor;
    private BigDecimal deuda;

    /**
     * Both values are stored as given, with no null check.
     */
    public ProveedorDeuda(Proveedor proveedor,BigDecimal deuda){
        this.proveedor = proveedor;
        this.deuda = deuda;

    }


    public BigDecimal getDeuda() {return deuda;}

    public void setDeuda(BigDecimal deuda) {this.deuda = deuda;}

    public Proveedor getProveedor() {return proveedor;}

    public void setProveedor(Proveedor proveedor) {this.proveedor = proveedor;}

}

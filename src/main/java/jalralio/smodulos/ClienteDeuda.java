package jalralio.smodulos;

import java.math.BigDecimal;
import java.util.Map;

import jalralio.smodulos.jpa.Cliente;

/**
 * Pairs a client with a debt amount. There are no change events and no equality override.
 */
public class ClienteDeuda{
    private Cliente cliente;
    private BigDecimal deuda;

    public ClienteDeuda(Cliente cliente, BigDecimal deuda) {
        this.cliente = cliente;
        this.deuda = deuda;
    }
    /**
     * Takes key and value once, so later puts into the source map are not reflected here.
     */
    public ClienteDeuda(Map.Entry<Cliente, BigDecimal> entry) {
        this.cliente = entry.getKey();
        this.deuda = entry.getValue();
    }

    /**
     * Get the value of deuda
     *
     * @return the value of deuda
     */
    public BigDecimal getDeuda() {
        return deuda;
    }

    /**
     * Set the value of deuda
     *
     * @param deuda new value of deuda
     */
    public void setDeuda(BigDecimal deuda) {
        this.deuda = deuda;
    }

    /**
     * Get the value of cliente
     *
     * @return the value of cliente
     */
    public Cliente getCliente() {
        return cliente;
    }

    /**
     * Set the value of cliente
     *
     * @param cliente new value of cliente
     */
    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

}

/*
 * Wraps a Monedero with its decrypted coin balance and a point count derived from it.
 */
package jalralio.smodulos;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.jasypt.util.text.BasicTextEncryptor;

import jalralio.smodulos.jpa.Monedero;

public class MonederoAux {
    private Monedero monedero;
    private BigInteger puntos;
    private BigDecimal monedas;
    
    public MonederoAux(Monedero monedero,int puntos){
        this.monedero=monedero;
        BasicTextEncryptor bte=new BasicTextEncryptor();
        // The client id text is the decryption password, so the balance decrypts only with that
        // client's id. A wrong id or damaged text makes decrypt throw, and plain text that is not
        // a number makes the BigDecimal constructor throw.
        bte.setPassword(monedero.getCliente().getCliId()+"");
        setMonedas(new BigDecimal(bte.decrypt(monedero.getSaldo())));
        // Must run after setMonedas. Points are the rate times the whole-coin part, so a rate of
        // 10 and 12.75 coins give 120.
        setPuntos(BigInteger.valueOf(((long)puntos)).multiply(monedas.toBigInteger()));
    }

    public Monedero getMonedero() {
        return monedero;
    }

    public void setMonedero(Monedero monedero) {
        this.monedero = monedero;
    }

    public BigInteger getPuntos() {
        return puntos;
    }

    public void setPuntos(BigInteger puntos) {
        this.puntos = puntos;
    }

    public BigDecimal getMonedas() {
        return monedas;
    }

    public void setMonedas(BigDecimal monedas) {
        this.monedas = monedas;
    }
    
}

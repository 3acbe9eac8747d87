/*
 * Decrypts the coins, balance and points of a MovimientoMon into numeric fields, using the wallet
 * owner's client id as the password, and keeps the original record alongside them.
 */
package jalralio.smodulos;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.jasypt.util.text.BasicTextEncryptor;

import jalralio.smodulos.jpa.MovimientoMon;

public class MovimientoMonAux {
    private MovimientoMon movimientoMon;
    private BigDecimal monedas;
    private BigInteger puntos;
    private BigDecimal saldo;

    public MovimientoMonAux(MovimientoMon movMon){
        this.movimientoMon=movMon;
        BasicTextEncryptor bte=new BasicTextEncryptor();
        // All three values share this one encryptor, so all must have been encrypted with the same
        // client id. A mismatch or damaged text makes decrypt throw.
        bte.setPassword(movMon.getMonedero().getCliente().getCliId()+"");
        setMonedas(new BigDecimal(bte.decrypt(movMon.getMonedas())));
        setSaldo(new BigDecimal(bte.decrypt(movMon.getSaldo())));
        // Points are parsed as a BigInteger, so their decrypted text must be a whole number; text
        // with a decimal point throws NumberFormatException.
        setPuntos(new BigInteger(bte.decrypt(movMon.getPuntos())));
    }

    public MovimientoMon getMovimientoMon() {
        return movimientoMon;
    }

    public void setMovimientoMon(MovimientoMon movimientoMon) {
        this.movimientoMon = movimientoMon;
    }

    public BigDecimal getMonedas() {
        return monedas;
    }

    public void setMonedas(BigDecimal monedas) {
        this.monedas = monedas;
    }

    public BigInteger getPuntos() {
        return puntos;
    }

    public void setPuntos(BigInteger puntos) {
        this.puntos = puntos;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

}

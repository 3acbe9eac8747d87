/*
 * Checks Calculador's price, margin and tax arithmetic against figures worked out by hand. The
 * margin mode comes from the sale settings row in the database, so each margin case first rebuilds
 * that row through margenSobreCosto. The tax cases need no database and build their Impuesto lists
 * in memory.
 */
package jalralio.smodulos.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManagerFactory;

import org.junit.Test;

import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Impuesto;

public class CalculadorTest {

    private final Calculador calc = new Calculador();

    private static BigDecimal n(String v) {
        return new BigDecimal(v);
    }

    /**
     * Sale settings row 1, written in its one column that matters here (strict mode off for the
     * others).
     */
    private static EntityManagerFactory margenSobreCosto(boolean sobreCosto) {
        EntityManagerFactory emf = TestDB.limpiar();
        TestDB.filas("INSERT INTO ventaConf (vcf_id, usarMargenUtil) VALUES (1, " + (sobreCosto ? "TRUE" : "FALSE") + ")");
        return emf;
    }

    @Test
    public void precioDesdeCostoYMargenSegunLaConfiguracion() {
        // markup on the cost per sale unit: 200 / 2 * 1.25
        EntityManagerFactory emf = margenSobreCosto(true);
        // Price and margin are inverses here: the 125 price gives back the 25 margin it was built
        // from.
        assertEquals(n("125.00"), calc.calcularPrecio(n("200"), n("2"), n("25"), emf, 2));
        assertEquals(n("25.00"), calc.calcularMargen(n("125"), n("200"), n("2"), 2, emf));
        // margin on the price: 100 * 100 / 80; a margin of 100 gives no price
        emf = margenSobreCosto(false);
        assertEquals(n("125.00"), calc.calcularPrecio(n("100"), BigDecimal.ONE, n("20"), emf, 2));
        assertEquals(n("20.00"), calc.calcularMargen(n("125"), n("100"), BigDecimal.ONE, 2, emf));
        // With a margin of 100 the divisor 100 - 100 is zero, and the expected result is 0.00
        // rather than an exception.
        assertEquals(n("0.00"), calc.calcularPrecio(n("100"), BigDecimal.ONE, n("100"), emf, 2));
    }

    @Test
    public void precioConYSinImpuestos() {
        Impuesto iva = new Impuesto(1, "IVA 16%", n("16"), true, true, false, false, 1, 1);
        Impuesto ieps = new Impuesto(2, "IEPS", n("8"), true, true, false, true, 2, 1);
        Impuesto ret = new Impuesto(3, "RET IVA", n("4"), true, false, false, false, 3, 1);
        List<Impuesto> l = Arrays.asList(iva, ieps);
        // IVA is charged on the price with IEPS; the IEPS quota is added untaxed
        assertEquals(n("125.28"), calc.calcularPrecioConImpuestos(n("100"), l, false, BigDecimal.ZERO, 2));
        // Adding the 1.50 quota gives 125.28 + 1.50 = 126.78, and the next line takes that back to
        // 100.00.
        assertEquals(n("126.78"), calc.calcularPrecioConImpuestos(n("100"), l, true, n("1.50"), 2));
        assertEquals(n("100.00"), calc.calcularPrecioSinImpuestos(n("126.78"), l, true, n("1.50"), 2));
        // a withheld tax lowers the IVA
        List<Impuesto> lr = Arrays.asList(iva, ret);
        // 100 plus 16% IVA minus 4% withheld is 116 - 4 = 112.00, and the reverse call takes 112
        // back to 100.00.
        assertEquals(n("112.00"), calc.calcularPrecioConImpuestosRet(n("100"), lr, false, BigDecimal.ZERO, 2));
        assertEquals(n("100.00"), calc.calcularPrecioSinImpuestosRet(n("112"), lr, false, BigDecimal.ZERO, 2));
        // The tax inside a price that already includes it is 116 - 116 / 1.16 = 16.00. In the same
        // way, the 4% withheld on the base of 100 inside 116 is 4.00.
        assertEquals(n("16.00"), calc.calcularImpuesto(n("116"), iva));
        assertEquals(n("4.00"), calc.calcularImpuestosRet(n("116"), lr, false, BigDecimal.ZERO, 2, true));
    }
}

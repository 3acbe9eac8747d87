/*
 * Checks every period total, margin, count and balance that ConcentradorController computes,
 * against a fixed scenario built once by EstadisticaControllerTest.Escenario. Each expected value
 * is paired with the actual value in a table and compared as text. A second test shows that a
 * period with no rows gives zeros rather than nulls, and that the end bound is compared with the
 * time of day included.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import jalralio.smodulos.TestDB;

public class ConcentradorControllerTest {

    /**
     * The period covers all of March and April 2024, up to the last second of April 30.
     */
    static final Date INI = EstadisticaControllerTest.fecha("2024-03-01T00:00");
    static final Date FIN = EstadisticaControllerTest.fecha("2024-04-30T23:59:59");

    /**
     * One EntityManager serves both tests; it is opened after the scenario has been written and is
     * never closed here.
     */
    static EntityManager em;
    static final ConcentradorController c = new ConcentradorController();

    @BeforeClass
    public static void datos() throws Exception {
        // Building the scenario writes its rows; only its side effect on the database is used.
        new EstadisticaControllerTest.Escenario();
        em = TestDB.emf().createEntityManager();
    }

    /**
     * BigDecimal values are compared without trailing zeros, so 460.00 and 460 both read "460";
     * counts go through String.valueOf, and a null would read "null" and fail against "0".
     */
    static void igual(String esperado, Object valor) {
        assertEquals(esperado, valor instanceof BigDecimal
                ? ((BigDecimal) valor).stripTrailingZeros().toPlainString() : String.valueOf(valor));
    }

    @Test
    public void losTotalesDelPeriodoCuadranConLasFilas() {
        // All calls run while the table is being built, before the first comparison; the loop then
        // stops at the first row that differs.
        Object[][] casos = {
            {"460", c.totalVentas(em, INI, FIN)},
            {"140", c.totalVentasCredito(em, INI, FIN)},
            {"40", c.totalVentasCanceladas(em, INI, FIN)},
            {"1000", c.totalCompras(em, INI, FIN)},
            {"300", c.totalComprasCredito(em, INI, FIN)},
            {"200", c.totalComprasCanceladas(em, INI, FIN)},
            {"70", c.totalNotasCredito(em, INI, FIN)},
            {"460", c.entradasPorVentas(em, INI, FIN)},
            {"60", c.entradasPorAbonosClientes(em, INI, FIN)},
            {"200", c.entradasPorComprasCanceladas(em, INI, FIN)},
            {"30", c.entradasPorMovimientos(em, INI, FIN)},
            {"700", c.salidasPorCompras(em, INI, FIN)},
            {"70", c.salidasPorNotasCredito(em, INI, FIN)},
            {"100", c.salidasPorAbonosProveedores(em, INI, FIN)},
            {"40", c.salidasPorVentasCanceladas(em, INI, FIN)},
            {"10", c.salidasPorMovimientos(em, INI, FIN)},
            // margins: cash sales 50+35+55+20-20, less 35 on the credit note; 70 × 60/140 on the
            // payment; 230 on the sales less 35 given back by the note; 20 on the cancelled one
            {"105", c.utilidadPorIngresosContado(em, INI, FIN)},
            {"30", c.utilidadPorIngresosCredito(em, INI, FIN)},
            {"170", c.utilidadPorIngresos(em, INI, FIN)},
            {"195", c.utilidadPorVentas(em, INI, FIN)},
            {"20", c.utilidadPorVentasCanceladas(em, INI, FIN)},
            {"5", c.ticketsGenerados(em, INI, FIN)},
            {"1", c.ticketsCancelados(em, INI, FIN)},
            {"3", c.comprasGeneradas(em, INI, FIN)},
            {"1", c.comprasCanceladas(em, INI, FIN)},
            {"2", c.cotizacionesGeneradas(em, INI, FIN)},
            {"1", c.notasCreditoGeneradas(em, INI, FIN)},
            {"0", c.facturasGeneradas(em, INI, FIN)},
            // stock at cost and at price 1; the Martillo's taxes through regex_replace: "I.V.A."
            // reads as IVA, so 16% goes on top of the 8% IEPS: 5 × 50 × 1.08 × 1.16 + 10 × 20 + 4 × 35
            {"653.2", c.totalInventarioCompra(em)},
            {"1306.4", c.totalInventarioVenta(em)},
            // credits less payments, all past due
            {"80", c.totalCreditosClientes(em)},
            {"80", c.totalCreditosVencidosClientes(em)},
            {"200", c.totalCreditosProveedores(em)},
            {"200", c.totalCreditosVencidosProveedores(em)},
        };
        for (Object[] caso : casos) {
            igual((String) caso[0], caso[1]);
        }
    }

    @Test
    public void unRangoSinFilasDaCerosYLaHoraFinalCuenta() {
        Date ini = EstadisticaControllerTest.fecha("2023-01-01T00:00");
        Date fin = EstadisticaControllerTest.fecha("2023-01-31T23:59:59");
        // The January 2023 range holds no rows, so these check that sums and counts fall back to
        // zero.
        igual("0", c.totalVentas(em, ini, fin));
        igual("0", c.utilidadPorVentas(em, ini, fin));
        igual("0", c.ticketsGenerados(em, ini, fin));
        // sales are bounded by their date and time: on 03-04 until 11:00 only the 10:15 one
        igual("100", c.totalVentas(em, EstadisticaControllerTest.fecha("2024-03-04T00:00"),
                EstadisticaControllerTest.fecha("2024-03-04T11:00")));
    }
}

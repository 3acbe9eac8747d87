/*
 * Checks every statistics series of EstadisticaController against one fixed scenario, built once
 * for the class in datos. Escenario writes sales, purchases, credits, payments, a credit note,
 * cash movements and quotes as their screens do, each stamped with a Historial row at a chosen
 * time; movements get their time only from that row. s turns each series into a sorted string of
 * its non-zero points, so a whole series is checked in one comparison. The static state is shared:
 * one test adds March 2025 rows, which fall outside the March–April 2024 range the other tests
 * read.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.AbonoProveedor;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.Cotizacion;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.CreditoProveedor;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.jpa.DetalleN;
import jalralio.smodulos.jpa.DetalleNPK;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.NotaCredito;
import jalralio.smodulos.jpa.Proveedor;
import jalralio.smodulos.jpa.Vendedor;
import jalralio.smodulos.jpa.Venta;
import jalralio.sutil.fx.interfaces.DataKind;

public class EstadisticaControllerTest {

    /**
     * The rows every statistics test reads, in March and April 2024 with two vendors, as the sale,
     * purchase, credit and quote screens write them (each with its Historial and cash Movimiento):
     * <pre>
     * sales   03-04 10:15 Ana  Juan  cash   A1            100
     *         03-04 12:30 Beto María cash   A3             70
     *         03-06 10:45 Ana  Juan  credit A1+A2         140  (credit 140, due 05-06)
     *         04-02 11:10 Beto María cash   A2+A3         110
     *         04-03 16:20 Ana  Juan  cash   A2             40  cancelled 16:40
     *         06-03 10:00 Ana  Juan  cash   A1            100  (after the two months)
     * payment 04-05 09:30 on the credit, 60 cash; credit note 04-04 18:00 Beto, returns A3 (70)
     * cash    03-04 08:00 in 30, 04-02 19:00 out 10
     * purchases 03-05 09:00 500 cash; 03-07 15:00 200 cash, cancelled 17:00; 04-08 10:00 300 on
     *         credit (due 05-08), paid 100 on 04-10 12:00
     * quotes  03-04 09:20 Ana 250, 04-02 13:00 Beto 80
     * </pre>
     * A1 100 (cost 50, stock 5, taxes "I.V.A." 16% and IEPS 8%), A2 40 (cost 20, stock 10) in
     * department General, A3 70 (cost 35, stock 4) in department Herramienta.
     */
    public static class Escenario {
        /**
         * A fresh fixture; its category's department becomes General, and its register and payment
         * types are used by every row below.
         */
        public final Datos d = new Datos();
        public Articulo a1, a2, a3;
        public Cliente juan, maria;
        public Vendedor ana, beto;
        public Departamento general, herramienta;
        public Venta s3, s4, s5;

        public Escenario() throws Exception {
            // General is the department of the fixture's category; A3 is moved to a new category
            // under Herramienta.
            general = d.categoria.getDepartamento();
            herramienta = new Departamento();
            herramienta.setNombre("Herramienta");
            herramienta.setStatus(1);
            Categoria cat = new Categoria();
            cat.setNombre("Niveles");
            cat.setStatus(1);
            cat.setDepartamento(herramienta);
            TestDB.persistir(herramienta, cat);
            // Two taxes of 16% and 8%, placed on A1 only.
            Impuesto iva = new Impuesto(null, "I.V.A.", new BigDecimal(16), true, true, false, true, 1, 1);
            Impuesto ieps = new Impuesto(null, "IEPS", new BigDecimal(8), true, true, false, true, 2, 1);
            TestDB.persistir(iva, ieps);
            ArticuloController arts = TestDB.con(new ArticuloController());
            // Price then stock, so A1 is 100 with stock 5; crearConHis stores each article with
            // its Historial.
            a1 = d.articulo("A1", "Martillo", "100", "5");
            a1.setImpuestoList(new ArrayList<>(Arrays.asList(iva, ieps)));
            a2 = d.articulo("A2", "Pinzas", "40", "10");
            a3 = d.articulo("A3", "Nivel", "70", "4");
            a3.setCategoria(cat);
            arts.crearConHis(a1);
            arts.crearConHis(a2);
            arts.crearConHis(a3);
            juan = d.cliente("C1", "Juan Pérez");
            maria = d.cliente("C2", "María López");
            ana = vendedor("Ana");
            beto = vendedor("Beto");

            // The argument before the articles is the payment type: 3 makes the 03-06 sale a
            // credit sale, and 1 makes the others cash.
            venta(juan, ana, "2024-03-04T10:15", 1, a1);
            venta(maria, beto, "2024-03-04T12:30", 1, a3);
            s3 = venta(juan, ana, "2024-03-06T10:45", 3, a1, a2);
            s4 = venta(maria, beto, "2024-04-02T11:10", 1, a2, a3);
            s5 = venta(juan, ana, "2024-04-03T16:20", 1, a2);
            venta(juan, ana, "2024-06-03T10:00", 1, a1);
            // s5 is cancelled in place, with status -1, a Historial row at 16:40 and a cash exit
            // of 40 at that time.
            TestDB.sql("UPDATE venta SET status = -1 WHERE ven_id = ?", s5.getVenId());
            his("Venta", s5.getVenId(), 2, "2024-04-03T16:40");
            movimiento(2, "40", "2024-04-03T16:40", m -> m.setVenta(s5));

            // The credit on s3 for its 140, with a 60 payment on 04-05; that 60 is the only cash
            // the credit sale brings in within the range.
            CreditoCliente cc = new CreditoCliente();
            cc.setTotal(new BigDecimal(140));
            cc.setFechaLimite(fecha("2024-05-06T00:00"));
            cc.setStatus(1);
            cc.setCliente(juan);
            cc.setVenta(s3);
            AbonoCliente ac = new AbonoCliente(null, fecha("2024-04-05T09:30"), new BigDecimal(60), "");
            ac.setTipoPago(d.tiposPago.get(0));
            ac.setCreditoCliente(cc);
            TestDB.persistir(cc, ac);
            his("CreditoCliente", cc.getCclId(), 0, "2024-03-06T10:45");
            movimiento(1, "60", "2024-04-05T09:30", m -> m.setAbonoCliente(ac));

            // A credit note of 70 to María, made by Beto on s4's ticket.
            NotaCredito nc = new NotaCredito(null, "", "", "", "", "", "", "", "", "", "", "", "", "", "María López",
                    "", "", "", "", "", "", "", "", "", fecha("2024-04-04T18:00"), BigDecimal.ZERO, new BigDecimal(70),
                    BigDecimal.ZERO, new BigDecimal(70), "SON 70 PESOS", "MN", BigDecimal.ONE, "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "MN", "Ticket", 4, "", "", 2, false, false, 1);
            nc.setCliente(maria);
            nc.setVendedor(beto);
            nc.setTicket(s4.getTicket());
            nc.setMoneda1(d.moneda);
            nc.setCaja(d.caja);
            TestDB.persistir(nc);
            // The returned line points at s4's second detail line and carries A3's price 70 and
            // cost 35, so the profit given back is 70 - 35 = 35.
            DetalleV dv = s4.getDetalleVList().get(1);
            BigDecimal p = new BigDecimal(70);
            BigDecimal c = new BigDecimal(35);
            DetalleN dn = new DetalleN(new DetalleNPK(nc.getNcrId(), s4.getVenId(), a3.getArtId()), "A3", "Nivel",
                    BigDecimal.ONE, "Pieza", p, p, p, p, p, p, p, p, BigDecimal.ZERO, BigDecimal.ZERO, c, c, false, "", 0,
                    false, false, BigDecimal.ZERO, "", 1, 0, 1);
            dn.setDetalleV(dv);
            TestDB.persistir(dn);
            his("NotaCredito", nc.getNcrId(), 0, "2024-04-04T18:00");
            movimiento(2, "70", "2024-04-04T18:00", m -> m.setNotaCredito(nc));
            // Two cash movements tied to no document, a 30 entry and a 10 exit; none of the sales
            // series counts them.
            movimiento(1, "30", "2024-03-04T08:00", m -> m.setComentario("Fondo"));
            movimiento(2, "10", "2024-04-02T19:00", m -> m.setComentario("Gasolina"));

            Proveedor pro = new Proveedor();
            pro.setNombre("Ferremayoreo");
            pro.setStatus(1);
            TestDB.persistir(pro);
            // K1 is a cash purchase of 500; K2 is paid 200 and then cancelled, with status -1 and
            // the 200 coming back as an entry at 17:00.
            Compra k1 = compra(pro, "K1", "500", "2024-03-05T09:00");
            movimiento(2, "500", "2024-03-05T09:00", m -> m.setCompra(k1));
            Compra k2 = compra(pro, "K2", "200", "2024-03-07T15:00");
            movimiento(2, "200", "2024-03-07T15:00", m -> m.setCompra(k2));
            TestDB.sql("UPDATE compra SET status = -1 WHERE com_id = ?", k2.getComId());
            his("Compra", k2.getComId(), 2, "2024-03-07T17:00");
            movimiento(1, "200", "2024-03-07T17:00", m -> m.setCompra(k2));
            // K3 is bought on credit, so no cash leaves for it until the 100 payment on 04-10.
            Compra k3 = compra(pro, "K3", "300", "2024-04-08T10:00");
            CreditoProveedor cp = new CreditoProveedor();
            cp.setTotal(new BigDecimal(300));
            cp.setFechaLimite(fecha("2024-05-08T00:00"));
            cp.setStatus(1);
            cp.setProveedor(pro);
            cp.setCompra(k3);
            AbonoProveedor ap = new AbonoProveedor(null, fecha("2024-04-10T12:00"), new BigDecimal(100), "");
            ap.setTipoPago(d.tiposPago.get(0));
            ap.setCreditoProveedor(cp);
            TestDB.persistir(cp, ap);
            movimiento(2, "100", "2024-04-10T12:00", m -> m.setAbonoProveedor(ap));

            // Two quotes, which count only in the quote series.
            cotizacion(juan, ana, "250", "2024-03-04T09:20");
            cotizacion(maria, beto, "80", "2024-04-02T13:00");
        }

        private Vendedor vendedor(String alias) {
            Vendedor v = new Vendedor();
            v.setNombre(alias);
            v.setAlias(alias);
            v.setStatus(1);
            TestDB.persistir(v);
            return v;
        }

        /**
         * Datos.venta, with the vendor and the Historial of its cash Movimiento.
         */
        private Venta venta(Cliente c, Vendedor v, String cuando, int tpaId, Articulo... arts) {
            // d.venta makes the sale and its cash movement; the vendor is then set by SQL, since
            // that method takes none.
            Venta venta = d.venta(c, fecha(cuando), tpaId, arts);
            TestDB.sql("UPDATE venta SET vnd_id = ? WHERE ven_id = ?", v.getVndId(), venta.getVenId());
            EntityManager em = TestDB.emf().createEntityManager();
            // getSingleResult expects exactly one movement for the sale and throws otherwise.
            Number mov = (Number) em.createNativeQuery("SELECT mov_id FROM movimiento WHERE ven_id = ?1")
                    .setParameter(1, venta.getVenId()).getSingleResult();
            em.close();
            // The movement's Historial row carries the sale's time.
            his("Movimiento", mov.longValue(), 0, cuando);
            return venta;
        }

        private Compra compra(Proveedor pro, String folio, String total, String cuando) {
            BigDecimal t = new BigDecimal(total);
            // The creation row is stamped with the purchase's time.
            Compra k = new Compra(null, folio, fecha(cuando), t, t, BigDecimal.ONE, 2, 1);
            k.setProveedor(pro);
            k.setCaja(d.caja);
            TestDB.persistir(k);
            his("Compra", k.getComId(), 0, cuando);
            return k;
        }

        private void cotizacion(Cliente c, Vendedor v, String total, String cuando) {
            Cotizacion q = new Cotizacion(null, fecha(cuando), "", "", new BigDecimal(total), "MN", BigDecimal.ONE, 1,
                    false, false, false, false, false, false, false, false, false);
            q.setCliente(c);
            q.setVendedor(v);
            q.setUsuario(HistorialAuxiliar.getUsuario());
            q.setMoneda(d.moneda);
            TestDB.persistir(q);
            his("Cotizacion", q.getCotId(), 0, cuando);
        }

        /**
         * liga ties the movement to its document before it is persisted; the movement itself is
         * given no date here, only the time of its Historial row.
         */
        private void movimiento(int tipo, String total, String cuando, java.util.function.Consumer<Movimiento> liga) {
            Movimiento m = new Movimiento();
            m.setTipo(tipo);
            m.setTotal(new BigDecimal(total));
            m.setStatus(1);
            m.setTipoPago(d.tiposPago.get(0));
            m.setCaja(d.caja);
            liga.accept(m);
            TestDB.persistir(m);
            his("Movimiento", m.getMovId(), 0, cuando);
        }

        /**
         * mov is passed straight to Historial; the scenario uses 0 for creation rows and 2 for the
         * cancellations.
         */
        private void his(String tabla, long id, int mov, String cuando) {
            Historial h = new Historial(null, mov, fecha(cuando), tabla, id);
            h.setUsuario(HistorialAuxiliar.getUsuario());
            TestDB.persistir(h);
        }
    }

    public static Date fecha(String cuando) {
        // Reads the string as a local time in the JVM's default zone.
        return Date.from(LocalDateTime.parse(cuando).atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * The range covers March and April 2024: every row of the scenario except the June sale.
     */
    static final LocalDate INI = LocalDate.of(2024, 3, 1);
    static final LocalDate FIN = LocalDate.of(2024, 4, 30);
    static final DateTimeFormatter DIA = DateTimeFormatter.ofPattern("MM-dd");
    static final DateTimeFormatter MES = DateTimeFormatter.ofPattern("yyyy-MM");
    static final DateTimeFormatter ANIO = DateTimeFormatter.ofPattern("yyyy");

    static Escenario e;
    static EstadisticaController ec;
    /**
     * Id lists for the per-vendor, article, customer and department series, filled in datos.
     */
    static ArrayList<Integer> vnd, art, cli, dep;

    @BeforeClass
    public static void datos() throws Exception {
        e = new Escenario();
        ec = TestDB.con(new EstadisticaController());
        vnd = ids(e.ana.getVndId(), e.beto.getVndId());
        art = ids(e.a1.getArtId(), e.a2.getArtId(), e.a3.getArtId());
        cli = ids(e.juan.getCliId(), e.maria.getCliId());
        dep = ids(e.general.getDepId(), e.herramienta.getDepId());
    }

    /**
     * A mutable ArrayList, the type those controller methods take.
     */
    static ArrayList<Integer> ids(Integer... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    /**
     * The non-zero points of a series, sorted, as "[name ]when=amount": when is the date in the
     * given format, or the hour ("10h") for the hourly series.
     */
    public static String s(List<? extends DataKind> serie, DateTimeFormatter f) {
        // Zero points, such as the days that fill adds, are dropped; amounts round to two places
        // and lose trailing zeros, so 170.00 prints as 170. The hourly series ignore f, which may
        // then be null.
        return serie.stream().filter(i -> i.getMoney().signum() != 0).map(i -> {
            String nombre = i instanceof EstadisticaController.DataName ? ((EstadisticaController.DataName) i).getName().trim() + " "
                    : i instanceof EstadisticaController.DataNameTime ? ((EstadisticaController.DataNameTime) i).getName().trim() + " " : "";
            String cuando = i instanceof EstadisticaController.DataTime ? ((EstadisticaController.DataTime) i).getTime().getHour() + "h"
                    : i instanceof EstadisticaController.DataNameTime ? ((EstadisticaController.DataNameTime) i).getTime().getHour() + "h"
                    : i.getDate().format(f);
            return nombre + cuando + "=" + i.getMoney().setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        }).sorted().collect(Collectors.joining(" "));
    }

    /**
     * Daily sales are 100 + 70 on 03-04, the 140 credit sale on 03-06 and 110 on 04-02; the
     * cancelled 40 and the June sale are absent.
     */
    @Test
    public void ventasPorDiaMesHoraYVendedor() {
        ArrayList<EstadisticaController.Data> dias = ec.getVentasTotalesDia(INI, FIN);
        assertEquals("03-04=170 03-06=140 04-02=110", s(dias, DIA));
        // fill gives every day from the first sale to the last, the days without sales at zero
        assertEquals(30, dias.size());
        assertEquals(LocalDate.of(2024, 3, 5), dias.get(1).getDate());
        assertEquals(0, dias.get(1).getMoney().signum());
        // March is 170 + 140 = 310; by hour, 100 at 10:15 and 140 at 10:45 make 10h=240.
        assertEquals("2024-03=310 2024-04=110", s(ec.getVentasTotalesMes(INI, FIN), MES));
        assertEquals("2024=420", s(ec.getVentasTotalesAnio(INI, FIN), ANIO));
        assertEquals("10h=240 11h=110 12h=70", s(ec.getVentasTotalesTime(INI, FIN), null));
        // cash in per vendor: sales, payments on their credit sales, less their credit notes and
        // cancellations; the credit sale itself (payment type 3) is not cash
        ArrayList<EstadisticaController.DataName> porVendedor = ec.getVentasVendedores(vnd, INI, FIN);
        // Beto's -70 on 04-04 is the credit note; Ana's 60 on 04-05 is the payment on her credit
        // sale.
        assertEquals("Ana 03-04=100 Ana 04-05=60 Beto 03-04=70 Beto 04-02=110 Beto 04-04=-70", s(porVendedor, DIA));
        // Each vendor is filled day by day from their first point to their last: Ana from 03-04 to
        // 04-05 is 33 days, Beto from 03-04 to 04-04 is 32.
        assertEquals(33 + 32, porVendedor.size());
        // Without ids the same points come back as with both vendors' ids.
        assertEquals(s(porVendedor, DIA), s(ec.getVentasVendedores(INI, FIN), DIA));
        assertEquals("Ana 10h=100 Ana 9h=60 Beto 11h=110 Beto 12h=70 Beto 18h=-70", s(ec.getVentasVendedorTime(vnd, INI, FIN), null));
    }

    /**
     * Checks purchases, cancellations, credit, payments, cash-in series, profit and quotes, each
     * by day, month, year or hour as its method name says.
     */
    @Test
    public void comprasCancelacionesCreditoAbonosUtilidadYCotizaciones() {
        // Sales profit on 03-04 is (100 - 50) + (70 - 35) = 85; on 03-06 it is 50 + (40 - 20) =
        // 70; on 04-02 it is 20 + 35 less the 35 the note gives back, 20. Profit on cash in counts
        // only cash: the credit sale adds nothing on 03-06, while its 60 payment brings 70 × 60 /
        // 140 = 30. The 04-02 sale counts 55 before the note, and the note's -35 falls on 04-04,
        // giving 135 for the year.
        String[][] casos = {
            {s(ec.getComprasTotalesDia(INI, FIN), DIA), "03-05=500 03-07=200 04-08=300"},
            {s(ec.getComprasTotalesMes(INI, FIN), MES), "2024-03=700 2024-04=300"},
            {s(ec.getComprasTotalesAnio(INI, FIN), ANIO), "2024=1000"},
            {s(ec.getComprasTotalTime(INI, FIN), null), "10h=300 15h=200 9h=500"},
            {s(ec.getEntradasPorComprasCanceladas(INI, FIN), DIA), "03-07=200"},
            {s(ec.getEntradasPorComprasCanceladasTime(INI, FIN), null), "17h=200"},
            {s(ec.getVentasCanceladas(INI, FIN), DIA), "04-03=40"},
            {s(ec.getVentasCanceladasMes(INI, FIN), MES), "2024-04=40"},
            {s(ec.getVentasCanceladasTime(INI, FIN), null), "16h=40"},
            {s(ec.getCreditoAClientes(INI, FIN), DIA), "03-06=140"},
            {s(ec.getCreditoAClientesAnio(INI, FIN), ANIO), "2024=140"},
            {s(ec.getCreditoAClientesTime(INI, FIN), null), "10h=140"},
            {s(ec.getAbonoClientes(INI, FIN), DIA), "04-05=60"},
            {s(ec.getAbonoClientesTime(INI, FIN), null), "9h=60"},
            {s(ec.getAbonoProveedores(INI, FIN), DIA), "04-10=100"},
            {s(ec.getAbonoProveedoresMes(INI, FIN), MES), "2024-04=100"},
            {s(ec.getCreditoRecibidoProveedor(INI, FIN), DIA), "04-08=300"},
            {s(ec.getCreditoRecibidoProveedorTime(INI, FIN), null), "10h=300"},
            {s(ec.getVentasSobreIngreso(INI, FIN), DIA), "03-04=170 03-06=140 03-07=-200 04-02=110 04-04=-70 04-05=60"},
            {s(ec.getVentasSobreIngresoTime(INI, FIN), null), "10h=240 11h=110 12h=70 17h=-200 18h=-70 9h=60"},
            // profit per sale: total less cost less the profit its credit notes give back
            {s(ec.getUtilidadVentas(INI, FIN), DIA), "03-04=85 03-06=70 04-02=20"},
            {s(ec.getUtilidadVentasMes(INI, FIN), MES), "2024-03=155 2024-04=20"},
            {s(ec.getUtilidadVentasAnio(INI, FIN), ANIO), "2024=175"},
            {s(ec.getUtilidadVentasTime(INI, FIN), null), "10h=120 11h=20 12h=35"},
            // profit on the cash taken in, in proportion to the sale it pays
            {s(ec.getUtilidadSobreIngreso(INI, FIN), DIA), "03-04=85 04-02=55 04-04=-35 04-05=30"},
            {s(ec.getUtilidadSobreIngresoAnio(INI, FIN), ANIO), "2024=135"},
            {s(ec.getUtilidadSobreIngresoTime(INI, FIN), null), "10h=50 11h=55 12h=35 18h=-35 9h=30"},
            {s(ec.getCotizaciones(INI, FIN), DIA), "03-04=250 04-02=80"},
            {s(ec.getCotizacionesMes(INI, FIN), MES), "2024-03=250 2024-04=80"},
            {s(ec.getCotizacionesAnio(INI, FIN), ANIO), "2024=330"},
            {s(ec.getCotizacionesTime(INI, FIN), null), "13h=80 9h=250"},
            {s(ec.getCotizacionesVendedor(vnd, INI, FIN), DIA), "Ana 03-04=250 Beto 04-02=80"},
            {s(ec.getCotizacionesVendedorMes(vnd, INI, FIN), MES), "Ana 2024-03=250 Beto 2024-04=80"},
            {s(ec.getCotizacionesVendedorTime(vnd, INI, FIN), null), "Ana 9h=250 Beto 13h=80"},
        };
        // The message carries the case index, so a failure shows which series differs.
        for (int i = 0; i < casos.length; i++) {
            assertEquals("caso " + i, casos[i][1], casos[i][0]);
        }
    }

    @Test
    public void ventasYUtilidadPorArticuloClienteYDepartamento() {
        // With 2, only Martillo (200) and Nivel (140) are listed, and Pinzas (80) is left out.
        // Customer series include the 140 credit sale on its date and leave out the credit note;
        // department profit puts the 30 from the credit payment under General on 04-05.
        String[][] casos = {
            {s(ec.getVentasArticulos(INI, FIN, 2), ANIO), "Martillo 2024=200 Nivel 2024=140"},
            // net of the credit note that returned the Nivel on 04-04
            {s(ec.getVentasArticulo(art, INI, FIN), DIA), "Martillo 03-04=100 Martillo 03-06=100 Nivel 03-04=70 Nivel 04-02=70 Nivel 04-04=-70 Pinzas 03-06=40 Pinzas 04-02=40"},
            {s(ec.getNumeroVentasArticuloAnio(art, INI, FIN), ANIO), "Martillo 2024=2 Nivel 2024=1 Pinzas 2024=2"},
            {s(ec.getVentasArticuloTime(art, INI, FIN), null), "Martillo 10h=200 Nivel 11h=70 Nivel 12h=70 Nivel 18h=-70 Pinzas 10h=40 Pinzas 11h=40"},
            {s(ec.getVentasACliente(cli, INI, FIN), DIA), "Juan Pérez 03-04=100 Juan Pérez 03-06=140 María López 03-04=70 María López 04-02=110"},
            {s(ec.getVentasAClienteMes(cli, INI, FIN), MES), "Juan Pérez 2024-03=240 María López 2024-03=70 María López 2024-04=110"},
            {s(ec.getVentasAClienteTime(cli, INI, FIN), null), "Juan Pérez 10h=240 María López 11h=110 María López 12h=70"},
            {s(ec.getVentasDepartamento(dep, INI, FIN), DIA), "General 03-04=100 General 03-06=140 General 04-02=40 Herramienta 03-04=70 Herramienta 04-02=70"},
            {s(ec.getVentasDepartamentoAnio(dep, INI, FIN), ANIO), "General 2024=280 Herramienta 2024=140"},
            {s(ec.getVentasDepartamentoTime(dep, INI, FIN), null), "General 10h=240 General 11h=40 Herramienta 11h=70 Herramienta 12h=70"},
            {s(ec.getUtilidadPorDepartamento(dep, INI, FIN), DIA), "General 03-04=50 General 04-02=20 General 04-05=30 Herramienta 03-04=35 Herramienta 04-02=35 Herramienta 04-04=-35"},
            {s(ec.getUtilidadPorDepartamentoAnio(dep, INI, FIN), ANIO), "General 2024=100 Herramienta 2024=35"},
        };
        for (int i = 0; i < casos.length; i++) {
            assertEquals("caso " + i, casos[i][1], casos[i][0]);
        }
    }

    /**
     * The range from 2024-01 to 2025-12 holds March of two years, and each month must stay its own
     * point, so Martillo shows 200 in 2024-03 and 100 in 2025-03 rather than 300 in one March.
     */
    @Test
    public void losMesesDeAniosDistintosNoSeSuman() {
        // March 2025: Ana sells A1 to Juan (100) and A3 to María (70, cancelled), and quotes 40
        e.venta(e.juan, e.ana, "2025-03-10T10:00", 1, e.a1);
        // The 70 sale to María is cancelled the same way as s5, so it shows only among
        // cancellations, and the 2025-03 profit is the Martillo's 50 alone.
        Venta c = e.venta(e.maria, e.ana, "2025-03-11T11:00", 1, e.a3);
        TestDB.sql("UPDATE venta SET status = -1 WHERE ven_id = ?", c.getVenId());
        e.his("Venta", c.getVenId(), 2, "2025-03-11T11:30");
        e.movimiento(2, "70", "2025-03-11T11:30", m -> m.setVenta(c));
        e.cotizacion(e.juan, e.ana, "40", "2025-03-12T09:00");
        LocalDate i = LocalDate.of(2024, 1, 1);
        LocalDate f = LocalDate.of(2025, 12, 31);
        String[][] casos = {
            {s(ec.getVentasArticuloMes(art, i, f), MES), "Martillo 2024-03=200 Martillo 2024-06=100 Martillo 2025-03=100 Nivel 2024-03=70 Pinzas 2024-03=40 Pinzas 2024-04=40"},
            {s(ec.getNumeroVentasArticuloMes(art, i, f), MES), "Martillo 2024-03=2 Martillo 2024-06=1 Martillo 2025-03=1 Nivel 2024-03=1 Pinzas 2024-03=1 Pinzas 2024-04=1"},
            {s(ec.getVentasCanceladasMes(i, f), MES), "2024-04=40 2025-03=70"},
            {s(ec.getVentasAClienteMes(cli, i, f), MES), "Juan Pérez 2024-03=240 Juan Pérez 2024-06=100 Juan Pérez 2025-03=100 María López 2024-03=70 María López 2024-04=110"},
            {s(ec.getUtilidadVentasMes(i, f), MES), "2024-03=155 2024-04=20 2024-06=50 2025-03=50"},
            {s(ec.getUtilidadPorDepartamentoMes(dep, i, f), MES), "General 2024-03=50 General 2024-04=50 General 2024-06=50 General 2025-03=50 Herramienta 2024-03=35"},
            {s(ec.getUtilidadSobreIngresoMes(i, f), MES), "2024-03=85 2024-04=50 2024-06=50 2025-03=50"},
            {s(ec.getCotizacionesMes(i, f), MES), "2024-03=250 2024-04=80 2025-03=40"},
            {s(ec.getCotizacionesVendedorMes(vnd, i, f), MES), "Ana 2024-03=250 Ana 2025-03=40 Beto 2024-04=80"},
        };
        for (int k = 0; k < casos.length; k++) {
            assertEquals("caso " + k, casos[k][1], casos[k][0]);
        }
    }

    /**
     * January 2023 holds no rows, so the series are empty rather than filled with zeros; an empty
     * or null id list also gives an empty series.
     */
    @Test
    public void unRangoSinMovimientosOSinIdsDaSeriesVacias() {
        LocalDate i = LocalDate.of(2023, 1, 1);
        LocalDate f = LocalDate.of(2023, 1, 31);
        assertTrue(ec.getVentasTotalesDia(i, f).isEmpty());
        assertTrue(ec.getVentasSobreIngreso(i, f).isEmpty());
        assertTrue(ec.getCreditoAClientes(i, f).isEmpty());
        assertTrue(ec.getVentasVendedores(vnd, i, f).isEmpty());
        // no ids: nothing is asked of the database
        assertTrue(ec.getVentasVendedores(new ArrayList<>(), INI, FIN).isEmpty());
        assertTrue(ec.getVentasArticulo(null, INI, FIN).isEmpty());
        assertTrue(ec.getCotizacionesVendedor(new ArrayList<>(), INI, FIN).isEmpty());
    }
}

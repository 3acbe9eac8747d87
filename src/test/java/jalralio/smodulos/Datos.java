/*
 * Builds test data in a fixed order. It empties the database, creates the property type and the
 * document names, loads them into Propiedades, then adds the payment types, the sale settings, the
 * currency, a unit, a category and a register. Later calls to caja, cliente, articulo and venta
 * build on those rows. venta relies on the payment types keeping their list order as ids 1 to 6.
 * The public fields hold the persisted objects so tests can refer to them.
 */
package jalralio.smodulos;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;

import jalralio.smodulos.controller.HistorialController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.DetalleVPK;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Moneda;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.Propiedad;
import jalralio.smodulos.jpa.Ticket;
import jalralio.smodulos.jpa.TipoPago;
import jalralio.smodulos.jpa.TipoPropiedad;
import jalralio.smodulos.jpa.Unidad;
import jalralio.smodulos.jpa.Venta;
import jalralio.smodulos.jpa.VentaTipoPago;
import jalralio.smodulos.util.Propiedades;

/**
 * Rows the tests share: the document names, the payment types 1..6, the sale settings, the local
 * currency, a catalogue, and sales on a cash register as the sale screen writes them.
 */
public final class Datos {

    /**
     * Order matters: venta picks tiposPago.get(tpaId - 1), so tpaId 1 is Efectivo and tpaId 6 is
     * Tarjeta.
     */
    public static final String[] TIPOS_PAGO = {"Efectivo", "Cheque", "Crédito", "Transferencia", "Vale", "Tarjeta"};

    public Moneda moneda;
    public Unidad unidad;
    public Categoria categoria;
    public Caja caja;
    public final ArrayList<TipoPago> tiposPago = new ArrayList<>();

    /**
     * Empties the database, then writes the document names (loaded into Propiedades), the
     * payment types, the currency MN, a unit, a category and a cash register.
     */
    public Datos() {
        TestDB.limpiar();
        TestDB.sql("INSERT INTO tipoPropiedad VALUES ()");
        // getSingleResult needs exactly one row, which holds because the table was emptied just
        // before the single insert.
        TipoPropiedad tp = TestDB.emf().createEntityManager().createQuery("SELECT t FROM TipoPropiedad t", TipoPropiedad.class).getSingleResult();
        String[][] docs = {{"Ticket", "Ticket", "Tickets"}, {"Factura", "Factura", "Facturas"},
            {"Nota de Venta", "Nota de Venta", "Notas de Venta"}, {"Remision", "Remisión", "Remisiones"},
            {"Cotización", "Cotización", "Cotizaciones"}, {"RFC", "RFC", "RFC"}, {"CURP", "CURP", "CURP"}};
        for (String[] d : docs) {
            Propiedad p = new Propiedad(null, d[0], d[1], d[2]);
            p.setTipoPropiedad(tp);
            TestDB.persistir(p);
        }
        // Runs after the loop, so the document names are already stored when Propiedades loads
        // them.
        Propiedades.properties.initEntityManagerFactory(TestDB.emf());
        for (String n : TIPOS_PAGO) {
            // The short code is the first two letters in capitals: Efectivo gives EF and Crédito
            // gives CR.
            TipoPago t = new TipoPago(null, n, n.substring(0, 2).toUpperCase());
            tiposPago.add(t);
            TestDB.persistir(t);
        }
        // The sale settings row 1 that the searches and Calculador read, every option off.
        TestDB.filas("INSERT INTO ventaConf (vcf_id, documento) VALUES (1, 'Ticket')");
        moneda = new Moneda(null, "Peso", "MN", BigDecimal.ONE, "PESO:PESOS", "$", true, 1);
        unidad = new Unidad();
        unidad.setNombre("Pieza");
        unidad.setStatus(1);
        Departamento dep = new Departamento();
        dep.setNombre("General");
        dep.setStatus(1);
        categoria = new Categoria();
        categoria.setNombre("Varios");
        categoria.setStatus(1);
        categoria.setDepartamento(dep);
        caja = caja("Caja 1");
        // The category goes after its department, which it references; caja has already persisted
        // the register.
        TestDB.persistir(moneda, unidad, dep, categoria);
    }

    public Caja caja(String nombre) {
        Caja c = new Caja();
        c.setNombre(nombre);
        c.setTotal(BigDecimal.ZERO);
        c.setStatus(1);
        TestDB.persistir(c);
        return c;
    }

    public Cliente cliente(String clave, String nombre) {
        Cliente c = new Cliente();
        c.setClave(clave);
        c.setNombre(nombre);
        c.setRepresentante("");
        c.setPrecio(1);
        c.setStatus(1);
        TestDB.persistir(c);
        return c;
    }

    /**
     * An article that is not persisted yet, with its price, cost and stock.
     */
    public Articulo articulo(String clave, String descripcion, String precio, String existencia) {
        BigDecimal p = new BigDecimal(precio);
        // Cost is half the price, so a price of 30 gives a cost of 15. Division by 2 always ends
        // in a finite decimal, so divide needs no rounding.
        BigDecimal costo = p.divide(new BigDecimal(2));
        Articulo a = new Articulo(null, clave, "", descripcion, false, "", 1, 10, BigDecimal.ONE, costo, costo,
                new BigDecimal(100), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, p, p, p, p,
                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, new BigDecimal(existencia), "",
                false, BigDecimal.ZERO, "", false, false, false, 0, BigDecimal.ZERO, 1);
        a.setUnidad(unidad);
        a.setUnidad1(unidad);
        a.setCategoria(categoria);
        // Empty lists rather than null, for code that walks the taxes and tags.
        a.setImpuestoList(new ArrayList<>());
        a.setTagList(new ArrayList<>());
        // The caller persists the article; until then its id is null.
        return a;
    }

    /**
     * A ticket sale of one unit of each article at its price1, paid with payment type tpaId on the
     * cash register, with its Historial (created by the current user), its VentaTipoPago and its
     * cash Movimiento. The register's total grows by the sale's total.
     */
    public Venta venta(Cliente cliente, Date fecha, int tpaId, Articulo... articulos) {
        BigDecimal total = BigDecimal.ZERO;
        for (Articulo a : articulos) {
            // Adds price1 once per article: prices 10 and 25.50 give 35.50, and with no articles
            // the total is 0.
            total = total.add(a.getPrecio1());
        }
        Ticket t = new Ticket();
        t.setCliente(cliente);
        Venta v = new Venta(null, fecha, BigDecimal.ZERO, total, BigDecimal.ZERO, total, BigDecimal.ZERO,
                "SON " + total + " PESOS", "MN", BigDecimal.ONE, "", 2, false, false, 1);
        v.setMonSubtotal0(BigDecimal.ZERO);
        v.setPuntos(BigInteger.ZERO);
        v.setMoneda(moneda);
        v.setCaja(caja);
        v.setTicket(t);
        // Persisted before the details are built, since the DetalleV keys and VentaTipoPago take
        // v's generated id. The ticket goes first because the sale points to it.
        TestDB.persistir(t, v);
        ArrayList<DetalleV> detalles = new ArrayList<>();
        // Detail order follows the argument order: 0, 1, 2 and so on.
        int orden = 0;
        for (Articulo a : articulos) {
            BigDecimal p = a.getPrecio1();
            DetalleV d = new DetalleV(new DetalleVPK(v.getVenId(), a.getArtId()), a.getClave(), a.getDescripcion(),
                    BigDecimal.ONE, "Pieza", p, p, p, p, p, p, p, p, BigDecimal.ZERO, BigDecimal.ZERO,
                    a.getPrecioCompra(), a.getPrecioCompra(), false, "", orden++, false, false, BigDecimal.ZERO, "",
                    1, 0, false, false, 0);
            d.setVenta(v);
            d.setArticulo(a);
            detalles.add(d);
        }
        // A tpaId outside 1 to 6 throws IndexOutOfBoundsException.
        TipoPago tp = tiposPago.get(tpaId - 1);
        VentaTipoPago vtp = new VentaTipoPago(v.getVenId(), tpaId);
        vtp.setTotal(total);
        vtp.setMonTotal(total);
        vtp.setVenta(v);
        vtp.setTipoPago(tp);
        Movimiento m = new Movimiento();
        m.setTipo(1);
        m.setTotal(total);
        m.setStatus(1);
        m.setVenta(v);
        m.setTipoPago(tp);
        m.setCaja(caja);
        // The Historial points to the sale by its id and records it as created on the sale date.
        Historial h = new Historial(null, HistorialController.HIS_CREADO, fecha, "Venta", v.getVenId());
        h.setUsuario(HistorialAuxiliar.getUsuario());
        TestDB.persistir(detalles.toArray());
        TestDB.persistir(vtp, m, h);
        // Updated by SQL, so the caja object in memory keeps the total it had when created.
        TestDB.sql("UPDATE caja SET total = total + ?1 WHERE caj_id = ?2", total, caja.getCajId());
        // The detail list is set only on the returned object, after persisting, so callers can
        // read the lines without reloading.
        v.setDetalleVList(detalles);
        return v;
    }
}

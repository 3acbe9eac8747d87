/*
 * Fills a database through the smodulos library and reads it back. It builds the connection
 * settings and creates one EntityManagerFactory, then hands that factory to every controller and
 * to HistorialAuxiliar. It sets the current user before any history is written. Catalog rows are
 * persisted directly, and the client and articles go through the controllers so each gets a
 * Historial row. The sale is built in a single transaction. Reads through the sales, register and
 * statistics controllers run only after that commit, because each controller opens its own
 * EntityManager.
 */
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import jalralio.smodulos.EstadoCaja;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.VentaGeneral;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.CajaController;
import jalralio.smodulos.controller.ClienteController;
import jalralio.smodulos.controller.EstadisticaController;
import jalralio.smodulos.controller.HistorialController;
import jalralio.smodulos.controller.UsuarioController;
import jalralio.smodulos.controller.VentaController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.DetalleVPK;
import jalralio.smodulos.jpa.Moneda;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.Ticket;
import jalralio.smodulos.jpa.TipoPago;
import jalralio.smodulos.jpa.Unidad;
import jalralio.smodulos.jpa.Usuario;
import jalralio.smodulos.jpa.Venta;
import jalralio.smodulos.jpa.VentaTipoPago;
import jalralio.smodulos.util.Propiedades;

/**
 * The host program's part: creates the factory, hands it to the library, registers a user, a
 * client and two articles, records a cash sale of both and prints what the library computes for
 * the day. Settings DB_HOST, DB_PORT, DB_NAME, DB_USER, DB_PASSWORD (localhost defaults).
 */
public class Ejemplo {

    static String setting(String name, String def) {
        // A JVM system property wins over the environment variable, which serves as the default
        // for getProperty. def applies only when neither is set, so with nothing configured
        // DB_PORT resolves to "3306".
        String v = System.getProperty(name, System.getenv(name));
        return v == null ? def : v;
    }

    public static void main(String[] args) throws Exception {
        // Set before the factory is created, so it is already in place when the driver opens its
        // first connection.
        System.setProperty("mariadb.logging.disable", "true");
        Map<String, String> p = new HashMap<>();
        p.put("javax.persistence.jdbc.url", "jdbc:mariadb://" + setting("DB_HOST", "localhost") + ":"
                + setting("DB_PORT", "3306") + "/" + setting("DB_NAME", "smodulos"));
        p.put("javax.persistence.jdbc.user", setting("DB_USER", "smodulos"));
        p.put("javax.persistence.jdbc.password", setting("DB_PASSWORD", "smodulos"));
        p.put("eclipselink.logging.level", "OFF");
        // The entries in p override the same keys of the smodulosPU unit's own configuration.
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("smodulosPU", p);

        Propiedades.properties.initEntityManagerFactory(emf);
        HistorialController historial = new HistorialController();
        historial.setEntityManagerFactory(emf);
        // HistorialAuxiliar's static controller gets the same factory as the local one, so both
        // write history to the same database.
        HistorialAuxiliar.historialController.setEntityManagerFactory(emf);
        UsuarioController usuarios = new UsuarioController();
        ClienteController clientes = new ClienteController();
        ArticuloController articulos = new ArticuloController();
        CajaController cajas = new CajaController();
        VentaController ventas = new VentaController();
        EstadisticaController estadisticas = new EstadisticaController();
        // Every controller needs the factory before its first call, because
        // AbstractFacade.getEntityManager returns null until one is set.
        usuarios.setEntityManagerFactory(emf);
        clientes.setEntityManagerFactory(emf);
        articulos.setEntityManagerFactory(emf);
        cajas.setEntityManagerFactory(emf);
        ventas.setEntityManagerFactory(emf);
        estadisticas.setEntityManagerFactory(emf);

        Usuario usuario = new Usuario();
        usuario.setUsuario("cajero");
        usuario.setNombre("Cajero de ejemplo");
        usuario.setCelular("");
        usuario.setStatus(1);
        // This EntityManager stays open until after the sale commits. Rows persisted directly
        // through it get no Historial row, unlike rows created through crearConHis.
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        em.persist(usuario);
        em.getTransaction().commit();
        // Must come before the first crearConHis call, because every Historial row takes its user
        // from HistorialAuxiliar.getUsuario().
        HistorialAuxiliar.setUsuario(usuario);

        Moneda mn = new Moneda(null, "Peso", "MN", BigDecimal.ONE, "PESO:PESOS", "$", true, 1);
        Unidad pieza = new Unidad();
        pieza.setNombre("Pieza");
        pieza.setStatus(1);
        Departamento dep = new Departamento();
        dep.setNombre("Ferretería");
        dep.setStatus(1);
        Categoria cat = new Categoria();
        cat.setNombre("Herramienta");
        cat.setStatus(1);
        cat.setDepartamento(dep);
        Caja caja = new Caja();
        caja.setNombre("Caja de ejemplo");
        caja.setTotal(BigDecimal.ZERO);
        caja.setStatus(1);
        em.getTransaction().begin();
        // One transaction covers the catalog rows. After the commit they stay managed in this
        // EntityManager and hold their ids, which the articles and the sale reference below.
        for (Object o : new Object[]{mn, pieza, dep, cat, caja}) {
            em.persist(o);
        }
        em.getTransaction().commit();

        Cliente cliente = new Cliente();
        // A millisecond timestamp suffix, so each run's client and article claves differ from
        // those of earlier runs on the same database.
        String sufijo = "-" + System.currentTimeMillis();
        cliente.setClave("C" + sufijo);
        cliente.setNombre("Cliente de ejemplo");
        cliente.setPrecio(1);
        cliente.setStatus(1);
        // Goes through the controller, so the client gets its own transaction and a HIS_CREADO
        // Historial row.
        clientes.crearConHis(cliente);
        Articulo martillo = articulo("MAR" + sufijo, "Martillo de uña", "120.00", pieza, cat);
        Articulo pinzas = articulo("PIN" + sufijo, "Pinzas de electricista", "85.50", pieza, cat);
        articulos.crearConHis(martillo);
        articulos.crearConHis(pinzas);

        // The sale: Venta on its Ticket, a DetalleV per article, the cash VentaTipoPago and the
        // Movimiento that the register receives, with the Historial of the Venta and of the
        // Movimiento (the library reads a movement's date from it), in one transaction.
        BigDecimal total = martillo.getPrecio1().add(pinzas.getPrecio1());
        // Payment type 1 is taken as cash and must already exist in the database; otherwise
        // efectivo is null and the sale fails at getTpaId.
        TipoPago efectivo = em.find(TipoPago.class, 1);
        Ticket ticket = new Ticket();
        ticket.setCliente(cliente);
        // total is 120.00 + 85.50 = 205.50, the amount that the text argument spells out in words.
        Venta venta = new Venta(null, new Date(), BigDecimal.ZERO, total, BigDecimal.ZERO, total,
                BigDecimal.ZERO, "DOSCIENTOS CINCO PESOS 50/100 MN", "MN", BigDecimal.ONE, "", 2, false, false, 1);
        venta.setMonSubtotal0(BigDecimal.ZERO);
        venta.setPuntos(BigInteger.ZERO);
        venta.setMoneda(mn);
        venta.setCaja(caja);
        venta.setTicket(ticket);
        em.getTransaction().begin();
        em.persist(ticket);
        em.persist(venta);
        // The flush writes the Ticket and the Venta now, so getVenId() holds the key that each
        // DetalleVPK and the VentaTipoPago are built from.
        em.flush();
        List<DetalleV> detalles = new ArrayList<>();
        // Position of each line within the sale: martillo gets 0 and pinzas gets 1.
        int orden = 0;
        for (Articulo a : new Articulo[]{martillo, pinzas}) {
            BigDecimal pr = a.getPrecio1();
            // The key pairs the sale with the article, so an article can appear on only one detail
            // line per sale. Every price argument gets precio1, and both cost arguments get
            // getPrecioCompra.
            DetalleV d = new DetalleV(new DetalleVPK(venta.getVenId(), a.getArtId()), a.getClave(), a.getDescripcion(),
                    BigDecimal.ONE, "Pieza", pr, pr, pr, pr, pr, pr, pr, pr, BigDecimal.ZERO, BigDecimal.ZERO,
                    a.getPrecioCompra(), a.getPrecioCompra(), false, "", orden++, false, false, BigDecimal.ZERO, "",
                    1, 0, false, false, 0);
            d.setVenta(venta);
            d.setArticulo(a);
            em.persist(d);
            detalles.add(d);
        }
        // The list is also set in memory, so the managed Venta shows its details without a reload.
        venta.setDetalleVList(detalles);
        VentaTipoPago vtp = new VentaTipoPago(venta.getVenId(), efectivo.getTpaId());
        vtp.setTotal(total);
        vtp.setMonTotal(total);
        vtp.setVenta(venta);
        vtp.setTipoPago(efectivo);
        em.persist(vtp);
        Movimiento mov = new Movimiento();
        mov.setTipo(1);
        mov.setTotal(total);
        mov.setStatus(1);
        mov.setVenta(venta);
        mov.setTipoPago(efectivo);
        mov.setCaja(caja);
        em.persist(mov);
        // Runs in the same EntityManager and transaction, so the register update commits or rolls
        // back together with the sale.
        cajas.movimientoCaja(caja, mov, em);
        // Both rows are written through the caller's EntityManager, so they commit in the same
        // step as the sale.
        historial.create(HistorialController.HIS_CREADO, Movimiento.class.getSimpleName(), mov.getMovId(), em);
        historial.create(HistorialController.HIS_CREADO, Venta.class.getSimpleName(), venta.getVenId(), em);
        em.getTransaction().commit();
        em.close();

        // The client's name is used as the search text to find the sale again.
        ventas.setBusqueda(cliente.getNombre());
        for (VentaGeneral vg : ventas.getListaElementos()) {
            System.out.println("Venta: folio TIC" + vg.getVenta().getTicket().getTicId() + ", total " + vg.getVenta().getTotal());
        }
        cajas.setBusquedaEst(caja.getNombre());
        for (EstadoCaja ec : cajas.getListaEstadoCaja()) {
            System.out.println("Caja " + ec.getCaja().getNombre() + ": efectivo " + ec.getEfectivo());
        }
        // The same date is both start and end, so the range covers only today.
        LocalDate hoy = LocalDate.now();
        for (EstadisticaController.Data d : estadisticas.getVentasTotalesDia(hoy, hoy)) {
            System.out.println("Ventas del día " + d.getDate() + ": " + d.getMoney());
        }
        // Closed last, because every controller creates its EntityManagers from this factory.
        emf.close();
    }

    private static Articulo articulo(String clave, String descripcion, String precio, Unidad unidad, Categoria cat) {
        BigDecimal pr = new BigDecimal(precio);
        // Cost is half the price: 120.00 gives 60.00 and 85.50 gives 42.75. Dividing by 2 always
        // terminates, so divide without a MathContext never throws here.
        BigDecimal costo = pr.divide(new BigDecimal(2));
        // pr fills four price slots of the constructor; the sale later reads getPrecio1 back as
        // the selling price.
        Articulo a = new Articulo(null, clave, "", descripcion, false, "", 1, 10, BigDecimal.ONE, costo, costo,
                new BigDecimal(100), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, pr, pr, pr, pr,
                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.TEN, "",
                false, BigDecimal.ZERO, "", false, false, false, 0, BigDecimal.ZERO, 1);
        a.setUnidad(unidad);
        a.setUnidad1(unidad);
        a.setCategoria(cat);
        // Empty lists rather than null, so code that walks the article's taxes or tags finds
        // nothing to do.
        a.setImpuestoList(new ArrayList<>());
        a.setTagList(new ArrayList<>());
        return a;
    }
}

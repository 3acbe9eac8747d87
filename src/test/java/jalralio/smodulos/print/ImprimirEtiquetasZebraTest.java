/*
 * Prints EPL2 labels with ImprimirEtiquetasZebra and compares the raw text that reaches the queue.
 * Setup stores three articles and three formats under the fixed EtiquetaZebra ids the printing
 * code asks for: 1 plain, 4 three to a row, and 5 for lots. Each format is built from barcode,
 * line and text elements, and setup then empties the queue's output file. Each case reads the
 * whole output with leer, so the file holds only that case's jobs.
 */
package jalralio.smodulos.print;

import static jalralio.smodulos.print.ImprimirTicketTest.conId;
import static jalralio.smodulos.print.ImprimirTicketTest.fijarId;
import static jalralio.smodulos.print.ImprimirTicketTest.impresora;
import static jalralio.smodulos.print.ImprimirTicketTest.leer;
import static jalralio.smodulos.print.ImprimirTicketTest.vaciar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.ArticuloEtiqueta;
import jalralio.smodulos.Datos;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.EtiquetaZebraController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.CampoZebra;
import jalralio.smodulos.jpa.CodigoBarrasZebra;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.EtiquetaZebra;
import jalralio.smodulos.jpa.LineaZebra;
import jalralio.smodulos.jpa.Lote;
import jalralio.smodulos.jpa.TextoZebra;

/**
 * EPL2 labels sent to the CUPS queue "zebra" (raw), read back from its output file.
 */
public class ImprimirEtiquetasZebraTest {

    private static final String ZEBRA = "zebra";
    private Datos d;
    private Empresa em;
    private Articulo martillo, pinzas, clavos;
    private ImprimirEtiquetasZebra imp;

    @Before
    public void datos() throws Exception {
        d = new Datos();
        // Moneda is moved to id 1 because the printing code reads that record.
        fijarId(d.moneda, "moneda", "mon_id", 1);
        em = new Empresa();
        em.setNombre("Ferreteria Sol");
        em.setNombreFiscal("Sol SA");
        TestDB.persistir(em);
        ArticuloController arts = TestDB.con(new ArticuloController());
        martillo = d.articulo("ZB1", "Martillo de una pieza", "100.00", "5");
        pinzas = d.articulo("ZB2", "Pinzas", "50.50", "5");
        clavos = d.articulo("ZB3", "Clavos", "1.00", "5");
        arts.crearConHis(martillo);
        arts.crearConHis(pinzas);
        arts.crearConHis(clavos);
        // Record 1: one label per article; record 4: three labels per row; record 5: lots.
        EtiquetaZebra normal = conId(new EtiquetaZebra(null, "Normal", "25,3", "400", "0,0"), "etiquetaZebra", "etz_id", 1);
        barras(normal, 20, 10);
        // This second barcode, at y 130, prints only when a label has a purchase key. Plain labels
        // pass an empty key, and it is left out.
        barras(normal, 20, 130);
        linea(normal, "10", "70");
        texto(normal, "jalralio.smodulos.jpa.Empresa", "Nombre", "", 1, 0);
        texto(normal, "jalralio.smodulos.jpa.Articulo", "Descripcion", "", 2, 80);
        texto(normal, "jalralio.smodulos.jpa.Articulo", "Precio1", "", 3, 100);
        // When the label has no date, this field prints as an empty quoted string.
        texto(normal, "jalralio.smodulos.ArticuloEtiqueta", "Fecha", "DATE-dd/MM/yyyy", 1, 120);
        EtiquetaZebra tres = conId(new EtiquetaZebra(null, "Tres", "25,3", "720", "0,0"), "etiquetaZebra", "etz_id", 4);
        linea(tres, "10", "5");
        texto(tres, "jalralio.smodulos.jpa.Articulo", "Clave", "", 2, 20);
        EtiquetaZebra lote = conId(new EtiquetaZebra(null, "EtiquetaLote", "25,3", "400", "0,0"), "etiquetaZebra", "etz_id", 5);
        barras(lote, 20, 10);
        texto(lote, "jalralio.smodulos.jpa.Lote", "NumLote", "", 2, 70);
        texto(lote, "jalralio.smodulos.jpa.Lote", "FechaCad", "DATE-dd/MM/yyyy", 1, 90);
        imp = new ImprimirEtiquetasZebra();
        imp.setEntityManagerFactory(TestDB.emf());
        vaciar(ZEBRA);
    }

    private void barras(EtiquetaZebra e, double x, double y) {
        // Prints as "B20,10,0,1,2,4,50,B," followed by the quoted value: x, y, then the fixed
        // settings in constructor order.
        CodigoBarrasZebra c = new CodigoBarrasZebra(null, x, y, 0, "1", 2, 4, 50, true);
        c.setEtiquetaZebra(e);
        TestDB.persistir(c);
    }

    private void linea(EtiquetaZebra e, String x, String y) {
        // Prints as "LO" followed by x, y, 200 and 2.
        LineaZebra l = new LineaZebra(null, x, y, 200, 2);
        l.setEtiquetaZebra(e);
        TestDB.persistir(l);
    }

    private void texto(EtiquetaZebra e, String clase, String campo, String formato, int fuente, double y) {
        CampoZebra c = new CampoZebra(null, campo, clase, campo, formato);
        // Every text sits at x 20 and prints as "A20,y,0,font,1,1,N," followed by the quoted
        // value.
        TextoZebra t = new TextoZebra(null, campo, 20, y, 0, fuente, 1, 1, false);
        t.setCampoZebra(c);
        t.setEtiquetaZebra(e);
        TestDB.persistir(c, t);
    }

    private ArticuloEtiqueta etiqueta(Articulo a, int cantidad, String claveCompra, Date fecha) {
        return new ArticuloEtiqueta(new ArticuloAuxiliar(a, 1, 2), cantidad, claveCompra, fecha);
    }

    private static int veces(String texto, String parte) {
        // Limit -1 keeps trailing empty pieces, so an occurrence at the very end still counts:
        // "aXbX" split on "X" gives three pieces, so two occurrences. Pattern.quote makes $ and
        // quotes literal.
        return texto.split(java.util.regex.Pattern.quote(parte), -1).length - 1;
    }

    /**
     * One label block per article with a quantity above zero, and the quantity becomes the P
     * command (P2, P3). clavos, with 0, is skipped. The description is cut to 17 characters
     * ("Martillo de una p"). With impPre true the price prints as "$100.00". The last argument 0
     * uses record 1.
     */
    @Test
    public void imprimeLasEtiquetasDeDosArticulosConSusCantidades() throws Exception {
        List<ArticuloEtiqueta> lista = Arrays.asList(etiqueta(martillo, 2, "", null), etiqueta(pinzas, 3, "", null),
                etiqueta(clavos, 0, "", null));
        assertEquals(ImprimirEtiquetasZebra.OK, imp.imprimir(impresora(ZEBRA), lista, em, true, 0));
        String epl = new String(leer(ZEBRA));
        assertEquals(2, veces(epl, "\u001bEPL2\n\nN\nR0,0\nQ25,3\nq400\n"));
        assertTrue(epl.contains("B20,10,0,1,2,4,50,B,\"ZB1\"\nLO10,70,200,2\nA20,0,0,1,1,1,N,\"Ferreteria Sol\"\n"
                + "A20,80,0,2,1,1,N,\"Martillo de una p\"\nA20,100,0,3,1,1,N,\"$100.00\"\nA20,120,0,1,1,1,N,\"\"\nP2\n"));
        assertTrue(epl.contains("B20,10,0,1,2,4,50,B,\"ZB2\"\n"));
        assertTrue(epl.contains("\"$50.50\"\nA20,120,0,1,1,1,N,\"\"\nP3\n"));
        assertFalse(epl.contains("ZB3"));
    }

    @Test
    public void sinPrecioSinCantidadesOSinImpresoraNoImprimeDeMas() throws Exception {
        // An empty list, or only quantities below one, prints nothing.
        assertEquals(ImprimirEtiquetasZebra.EMPTY, imp.imprimir(impresora(ZEBRA), new ArrayList<>(), em, true, 0));
        assertEquals(ImprimirEtiquetasZebra.EMPTY, imp.imprimir(impresora(ZEBRA), Arrays.asList(etiqueta(clavos, 0, "", null)), em, true, 0));
        // A one-second wait returns null when no job reached the device, which shows the two empty
        // calls sent nothing.
        assertNull(leer(ZEBRA, 1));
        // A printer that refuses the job answers ERROR, and its labels are not sent again with
        // the next job.
        assertEquals(ImprimirEtiquetasZebra.ERROR, imp.imprimir(impresora("rechazo"), Arrays.asList(etiqueta(martillo, 1, "", null)), em, true, 0));
        assertEquals(ImprimirEtiquetasZebra.OK, imp.imprimir(impresora(ZEBRA), Arrays.asList(etiqueta(pinzas, 1, "", null)), em, false, 0));
        String epl = new String(leer(ZEBRA));
        assertEquals(1, veces(epl, "\u001bEPL2"));
        assertFalse(epl.contains("ZB1"));
        // Without impPre the price field is left off.
        assertFalse(epl.contains("$50.50"));
        // Without the price, the description line is followed directly by the date line.
        assertTrue(epl.contains("\"Pinzas\"\nA20,120,0,1,1,1,N,\"\"\nP1\n"));
    }

    /**
     * With 3 as the last argument, record 4 is used. The 2 + 2 labels fill one row of three, each
     * shifted 240 dots: lines at x 10, 250, 490 and texts at x 20, 260, 500. A last row holds one
     * label. Each row is a separate block with its own header and P1.
     */
    @Test
    public void tresPorFilaDesplazaCadaEtiquetaYCierraLaUltimaFila() throws Exception {
        List<ArticuloEtiqueta> lista = Arrays.asList(etiqueta(martillo, 2, "", null), etiqueta(pinzas, 2, "", null));
        assertEquals(ImprimirEtiquetasZebra.OK, imp.imprimir(impresora(ZEBRA), lista, em, false, 3));
        String epl = new String(leer(ZEBRA));
        String cab = "\u001bEPL2\n\nN\nR0,0\nQ25,3\nq720\n";
        // Four labels: a full row of three (x 10, 250, 490) and a last row of one, each printed once.
        assertEquals(cab + "LO10,5,200,2\nA20,20,0,2,1,1,N,\"ZB1\"\n"
                + "LO250,5,200,2\nA260,20,0,2,1,1,N,\"ZB1\"\n"
                + "LO490,5,200,2\nA500,20,0,2,1,1,N,\"ZB2\"\nP1\n"
                + cab + "LO10,5,200,2\nA20,20,0,2,1,1,N,\"ZB2\"\nP1\n", epl);
    }

    /**
     * The purchase key fills the second barcode once per article block, so it appears twice, and
     * the given date is printed. For lots, l1 with 3.5 in stock prints P3, its whole units, and l2
     * with zero stock is skipped. The lot barcode is the lot id, "..", then the article key. The
     * expiry text is cut after 20 characters.
     */
    @Test
    public void etiquetasDeCompraYDeLotes() throws Exception {
        Date fecha = new SimpleDateFormat("dd/MM/yyyy").parse("05/03/2024");
        List<ArticuloEtiqueta> lista = Arrays.asList(etiqueta(martillo, 1, "FAC-77", fecha), etiqueta(pinzas, 2, "FAC-77", fecha));
        assertEquals(ImprimirEtiquetasZebra.OK, imp.imprimirCompra(impresora(ZEBRA), lista, em, true, false, 0));
        String epl = new String(leer(ZEBRA));
        // The purchase key goes in the second barcode and the purchase date is printed.
        assertEquals(2, veces(epl, "B20,130,0,1,2,4,50,B,\"FAC-77\"\n"));
        assertTrue(epl.contains("A20,120,0,1,1,1,N,\"05/03/2024\"\nP2\n"));

        // The output is emptied between the two jobs so that the lot job is read alone.
        vaciar(ZEBRA);
        Lote l1 = new Lote(null, "L-001", fecha, new SimpleDateFormat("dd/MM/yyyy").parse("31/12/2025"), new BigDecimal(4), new BigDecimal("3.5"), 1);
        l1.setArticulo(martillo);
        Lote l2 = new Lote(null, "L-002", fecha, fecha, new BigDecimal(4), BigDecimal.ZERO, 1);
        l2.setArticulo(pinzas);
        TestDB.persistir(l1, l2);
        assertEquals(ImprimirEtiquetasZebra.OK, imp.imprimirCompraLotes(impresora(ZEBRA), Arrays.asList(l1, l2)));
        epl = new String(leer(ZEBRA));
        // Only the lot with stock prints, as many as its whole units, its barcode "lotId..clave".
        assertEquals(1, veces(epl, "\u001bEPL2"));
        assertTrue(epl.contains("B20,10,0,1,2,4,50,B,\"" + l1.getLotId() + "..ZB1\"\nA20,70,0,2,1,1,N,\"Lote: L-001\"\n"
                + "A20,90,0,1,1,1,N,\"Fecha Caducidad: 31/\"\nP3\n"));
        // The lot label is kept out of the formats a user picks from.
        assertEquals(Arrays.asList("Normal", "Tres"), TestDB.con(new EtiquetaZebraController()).obtenerListaEtiquetas());
    }
}

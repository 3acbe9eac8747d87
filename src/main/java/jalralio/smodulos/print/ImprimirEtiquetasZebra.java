/*
 * Builds printer label text for articles or stock lots and sends it to a chosen print service as a
 * single print job. Each public print method looks up a label format through the label controller
 * and asks that controller for one text block per item. It appends each block to the shared
 * printEtiquetas buffer through joinEtiquetas, then wraps the buffer in an auto-sensed input
 * stream document and prints it. setEntityManagerFactory passes one factory to both controllers,
 * which perform every lookup.
 */
package jalralio.smodulos.print;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.swing.JOptionPane;

import jalralio.smodulos.ArticuloEtiqueta;
import jalralio.smodulos.controller.EmpresaController;
import jalralio.smodulos.controller.EtiquetaZebraController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.EtiquetaZebra;
import jalralio.smodulos.jpa.Lote;

public class ImprimirEtiquetasZebra {
    
    /**
     * Return codes of the print methods: OK means a job was sent, EMPTY means no label text was
     * produced and the printer was not called, and ERROR means the service was null or printing
     * threw PrintException.
     */
    public static int OK = 1;
    public static int ERROR = -1;
    public static int EMPTY = 0;
    
    /**
     * Kept from setEntityManagerFactory; the print methods themselves reach the database only
     * through the two controllers.
     */
    private EntityManagerFactory emf;
    private final EtiquetaZebraController etiquetaZebraController = new EtiquetaZebraController();
    private final EmpresaController empresaController = new EmpresaController();    
    
    /**
     * Holds the text of every label for the current job. It is cleared after the job is sent or
     * fails to print, so the next call starts with its own labels only.
     */
    private String printEtiquetas = "";
    
    /**
     * Lista de etiquetas a imprimir
     */
    List<String> etiquetas;
    
    /**
     * Prints labels for a list of articles in the given format. Without the multi-label layout,
     * articles with a quantity of zero or less get no label, and if none remain the method returns
     * EMPTY without contacting the printer.
     */
    public int imprimir(PrintService ps, List<ArticuloEtiqueta> listaArticulos, Empresa em, 
            boolean impPre, int formatoEtiqueta) {        
        // Reset on every call so blocks from an earlier job are not printed again; the multi-label
        // branch replaces this list with the one the controller returns.
        etiquetas = new ArrayList<>();        
        int labelsInARow = 0;
        if (ps != null) {
            try {
                // The zero-based formatoEtiqueta becomes a one-based record key, so format 3 looks
                // up record 4.
                EtiquetaZebra etiqueta = etiquetaZebraController.find(formatoEtiqueta + 1);
                
                // Para cuando se requiere multi etiqueta
                if (formatoEtiqueta + 1 == 4)
                    labelsInARow = 3;
                
                // labelsInARow is 0 for every format except record 4, where it is 3, so only that
                // format takes this branch and gets one list for all articles from the controller.
                if (labelsInARow > 1) {
                    etiquetas = etiquetaZebraController.getListaFormatoEtiqueta(listaArticulos, em, etiqueta, null, impPre, false, labelsInARow);
                    System.out.println("Tamaño Lista: " + etiquetas.size());
                } else {
                    listaArticulos.stream()
                        .filter(arte -> arte.getCantidad().intValue() > 0)
                        .forEach(arte -> {
                            Articulo aux = arte.getArticuloAux().getArticulo();
                            // Each qualifying article adds exactly one text block, built with its
                            // quantity as an argument, so the list order follows the article
                            // order.
                            etiquetas.add(etiquetaZebraController.getFormatoEtiquetaNormal(aux, em, null, null, etiqueta, arte.getCantidad().intValue(), impPre, false));
                        });
                }
                if (etiquetas.size() > 0) {
                    etiquetas.stream().forEach(etiquet -> {
                        // Blocks are appended in list order, so the printed job keeps that order.
                        joinEtiquetas(etiquet);
                    });                 
                    System.out.println("----------ETIQUETA----------");
                    System.out.println(printEtiquetas);
                    // getBytes uses the platform default charset, so any non-ASCII characters in
                    // the labels are encoded according to the machine running this.
                    InputStream is = new ByteArrayInputStream(printEtiquetas.getBytes());
                    // AUTOSENSE declares no specific format and leaves it to the print service to
                    // decide how to treat the bytes.
                    DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
                    Doc doc = new SimpleDoc(is, flavor, null);
                    DocPrintJob pj = ps.createPrintJob();
                    pj.print(doc, null);
                    printEtiquetas = "";
                    return OK;
                }
                // Reached when no block was built; the buffer was not touched, so nothing is left
                // over for the next call.
                return EMPTY;
            } catch (PrintException ex) {
                printEtiquetas = "";
                Logger.getLogger(ImprimirEtiquetasZebra.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // With no service, a modal message is shown with no parent component, and control
            // falls through to return ERROR.
            JOptionPane.showMessageDialog(null, "No se encontro ningun servicio de Impresión");
        }
        return ERROR;
    } 
    
    /**
     * Prints the labels of one article through the multi-format builder, passing the article
     * itself, a 0 and a trailing true. It uses a local list, so the shared etiquetas field is left
     * untouched. A quantity of zero or less returns EMPTY.
     */
    public int imprimirUnica(PrintService ps, ArticuloEtiqueta articulo, Empresa em, 
            boolean impPre, int formatoEtiqueta) {        
        List<String> etiquetas = new ArrayList<>();
        if (ps != null) {
            try {
                EtiquetaZebra etiqueta = etiquetaZebraController.find(formatoEtiqueta + 1);
                if (articulo.getCantidad().intValue() > 0) {
                    Articulo aux = articulo.getArticuloAux().getArticulo();
                    etiquetas.add(etiquetaZebraController.getFormatoEtiquetaMulti(aux, em, articulo, null, etiqueta, articulo.getCantidad().intValue(), impPre, false, 0, true));
                }
                if (etiquetas.size() > 0) {
                    etiquetas.stream().forEach(etiquet -> {
                        joinEtiquetas(etiquet);
                    });                                                                                      
                    System.out.println("----------ETIQUETA----------");
                    System.out.println(printEtiquetas);
                    InputStream is = new ByteArrayInputStream(printEtiquetas.getBytes());
                    DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
                    Doc doc = new SimpleDoc(is, flavor, null);
                    DocPrintJob pj = ps.createPrintJob();
                    pj.print(doc, null);
                    printEtiquetas = "";
                    return OK;
                }
                return EMPTY;
            } catch (PrintException ex) {
                printEtiquetas = "";
                Logger.getLogger(ImprimirEtiquetasZebra.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            JOptionPane.showMessageDialog(null, "No se encontro ningun servicio de Impresión");
        }
        return ERROR;
    }
    
    /**
     * Same flow as imprimir, but impBarras is passed to the multi-label builder. In the
     * single-label path the article itself is passed, with true as the last flag, where imprimir
     * passes null and false.
     */
    public int imprimirCompra(PrintService ps, List<ArticuloEtiqueta> listaArticulos, Empresa em, 
            boolean impPre, boolean impBarras, int formatoEtiqueta) {
        etiquetas = new ArrayList<>();        
        int labelsInARow = 0;
        if (ps != null) {
            try {
                EtiquetaZebra etiqueta = etiquetaZebraController.find(formatoEtiqueta + 1);
                
                // Para cuando se requiere multi etiqueta
                if (formatoEtiqueta + 1 == 4)
                    labelsInARow = 3;
                
                if (labelsInARow > 1) {
                    etiquetas = etiquetaZebraController.getListaFormatoEtiqueta(listaArticulos, em, etiqueta, null, impPre, impBarras, labelsInARow);
                } else {
                    listaArticulos.stream()
                        .filter(arte -> arte.getCantidad().intValue() > 0)
                        .forEach(arte -> {
                            Articulo aux = arte.getArticuloAux().getArticulo();                    
                            etiquetas.add(etiquetaZebraController.getFormatoEtiquetaNormal(aux, em, arte, null, etiqueta, arte.getCantidad().intValue(), impPre, true));
                        });
                }
                if (etiquetas.size() > 0) {
                    etiquetas.stream().forEach(etiquet -> {
                        joinEtiquetas(etiquet);
                    });
                    System.out.println("----------ETIQUETA----------");
                    System.out.println(printEtiquetas);
                    InputStream is = new ByteArrayInputStream(printEtiquetas.getBytes());
                    DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
                    Doc doc = new SimpleDoc(is, flavor, null);
                    DocPrintJob pj = ps.createPrintJob();
                    pj.print(doc, null);
                    printEtiquetas = "";
                    return OK;
                }
                return EMPTY;
            } catch (PrintException ex) {
                printEtiquetas = "";
                Logger.getLogger(ImprimirEtiquetasZebra.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            JOptionPane.showMessageDialog(null, "No se encontro ningun servicio de Impresión");
        }
        return ERROR;
    }
            
    /**
     * Prints one block for each lot whose current stock is above zero. It always uses label record
     * 5, passes the stock count as the quantity, and passes no company.
     */
    public int imprimirCompraLotes(PrintService ps, List<Lote> listlote) {        
        etiquetas = new ArrayList<>();        
        if (ps != null) {
            try {                
                EtiquetaZebra etiqueta = etiquetaZebraController.find(5);
                listlote.stream()
                    .filter(lot -> lot.getExisActual().intValue() > 0)
                    .forEach(lot -> {
                        etiquetas.add(etiquetaZebraController.getFormatoEtiquetaNormal(lot.getArticulo(), null, null, lot, etiqueta, lot.getExisActual().intValue(), false, true));
                    });
                if (etiquetas.size() > 0) {
                    etiquetas.stream().forEach(etiquet -> {
                        joinEtiquetas(etiquet);
                    });                      
                    System.out.println("----------ETIQUETA----------");
                    System.out.println(printEtiquetas);
                    InputStream is = new ByteArrayInputStream(printEtiquetas.getBytes());
                    DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
                    Doc doc = new SimpleDoc(is, flavor, null);
                    DocPrintJob pj = ps.createPrintJob();
                    pj.print(doc, null);
                    printEtiquetas = "";
                    return OK;
                }
                return EMPTY;
            } catch (PrintException ex) {
                printEtiquetas = "";
                Logger.getLogger(ImprimirEtiquetasZebra.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            JOptionPane.showMessageDialog(null, "No se encontro ningun servicio de Impresión");
        }
        return ERROR;
    }
    
    /**
     * Single-lot form of imprimirCompraLotes without the stock filter, so one block is always
     * added and this method never returns EMPTY.
     */
    public int imprimirLote(PrintService ps, Lote lote) { 
        List<String> etiquetas = new ArrayList<>();
        if (ps != null) {
            try {                
                EtiquetaZebra etiqueta = etiquetaZebraController.find(5);                                
                etiquetas.add(etiquetaZebraController.getFormatoEtiquetaNormal(lote.getArticulo(), null, null, lote, etiqueta, lote.getExisActual().intValue(), false, true));
                if (etiquetas.size() > 0) {
                    etiquetas.stream().forEach(etiquet -> {
                        joinEtiquetas(etiquet);
                    });                      
                    System.out.println("----------ETIQUETA----------");
                    System.out.println(printEtiquetas);
                    InputStream is = new ByteArrayInputStream(printEtiquetas.getBytes());
                    DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
                    Doc doc = new SimpleDoc(is, flavor, null);
                    DocPrintJob pj = ps.createPrintJob();
                    pj.print(doc, null);
                    printEtiquetas = "";
                    return OK;
                }
                return EMPTY;
            } catch (PrintException ex) {
                printEtiquetas = "";
                Logger.getLogger(ImprimirEtiquetasZebra.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            JOptionPane.showMessageDialog(null, "No se encontro ningun servicio de Impresión");
        }
        return ERROR;
    }
            
    
    /**
     * Appends one label's text to the shared buffer; the parameter name shadows the list field of
     * the same name.
     */
    private void joinEtiquetas(String etiquetas) {
        printEtiquetas += etiquetas;
    }
    
    /**
     * Both controllers receive the same factory, so the format lookups and company access go
     * through one persistence setup.
     */
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
        empresaController.setEntityManagerFactory(emf);
        etiquetaZebraController.setEntityManagerFactory(emf);
    }
}

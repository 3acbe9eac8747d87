/*
 * Builds EPL2 command text for Zebra label printers from an EtiquetaZebra template, adding the
 * template's barcodes, then its lines, then its texts to a text buffer. getListaFormatoEtiqueta
 * stores the labels per row and calls empaquetarEtiquetas. That method expands each item into one
 * entry per copy, steps a column position through each row, and calls getFormatoEtiquetaMulti.
 * getFormatoEtiquetaMulti shifts every element by 240 per column and returns a finished string
 * only when a row fills or the list ends. getFormatoEtiquetaNormal builds a complete single-label
 * string instead, and setEntityManagerFactory must be called first because it loads the currency
 * that text fields use.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.ArticuloEtiqueta;
import jalralio.smodulos.CodigoBarrasZebraAuxiliar;
import jalralio.smodulos.LineaZebraAuxiliar;
import jalralio.smodulos.TextoZebraAuxiliar;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.CodigoBarrasZebra;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.EtiquetaZebra;
import jalralio.smodulos.jpa.LineaZebra;
import jalralio.smodulos.jpa.Lote;
import jalralio.smodulos.jpa.Moneda;
import jalralio.smodulos.jpa.TextoZebra;

public class EtiquetaZebraController extends AbstractFacade<EtiquetaZebra>
{
    private EntityManagerFactory emf;

    /**
     * These helpers are reassigned for every template element; they are kept as fields but read
     * only within the call that set them.
     */
    private CodigoBarrasZebraAuxiliar codigoBarrasZebraAuxiliar;
    private LineaZebraAuxiliar lineaZebraAuxiliar;
    private TextoZebraAuxiliar textoZebraAuxiliar;

    private final MonedaController monedaController = new MonedaController();
    /**
     * Loaded in setEntityManagerFactory and passed to every TextoZebraAuxiliar, so it stays null
     * until that method has run.
     */
    private Moneda monedaActual;

    //Usado para imprimir etiquetas cromaticas
    private String etiqueta;
    /**
     * getListaFormatoEtiqueta sets this value and empaquetarEtiquetas resets it to 0. Together
     * with etiqueta, which keeps the partly built row between calls, it makes one batch depend on
     * calls made in order on one instance.
     */
    private int etiquetasPorFila = 0;
    /**
     * empaquetarEtiquetas overwrites this with the expanded entry count, and only that count
     * decides which label is last.
     */
    private int listaSize = 0;
    public EtiquetaZebraController()
    {
        super(EtiquetaZebra.class);
        iterations = 0;
        listaSize = 0;
        etiquetasPorFila = 0;
    }

    /**
     * Counts the labels handled in the current batch; empaquetarEtiquetas compares it with
     * listaSize to flag the final label.
     */
    private int iterations = 0;
    /**
     * Returns null while a row is still open. Callers must pass posicion from 0 upward within each
     * row and set isLast on the final label.
     */
    public String getFormatoEtiquetaMulti(Articulo art, Empresa em, ArticuloEtiqueta artEtiqueta, Lote lot, EtiquetaZebra etiquetaZ, int cantidad, boolean impPre, boolean isCompra, int posicion, boolean isLast)
    {
        boolean claveImpresa = false;
        System.out.println("--------------------------------------------------------");
        System.out.println("GET ETIQUETA MULTI - " + art.getDescripcion() + " Cant. " + cantidad);
        System.out.println("Etiqueta: " + etiquetaZ.getNombre());

        char esc = 27;
        System.out.println("Posicion: " + posicion);
        System.out.println("Etiquetas Por Fila " + etiquetasPorFila);
        System.out.println("isLast :" + isLast);
        // Only column 0 starts a new buffer, taking the reference point, height and width from the
        // template. Later columns append to the string left by the previous call.
        if(posicion == 0)
        {
            System.out.println("Header..");
            etiqueta = esc + "EPL2" + "\n";
            etiqueta += "\n";
            etiqueta += "N" + "\n";
            etiqueta += "R" + etiquetaZ.getPuntoReferencia() + "\n";
            etiqueta += "Q" + etiquetaZ.getAlto() + "\n";
            etiqueta += "q" + etiquetaZ.getAncho() + "\n";
        }
        //Codigo de barras
        if(etiquetaZ.getCodigoBarrasZebraList().size() >0)
        {
            for(CodigoBarrasZebra code : etiquetaZ.getCodigoBarrasZebraList())
            {
                codigoBarrasZebraAuxiliar  = new CodigoBarrasZebraAuxiliar(code);
                // claveImpresa is set only when there is no lot. With a lot, every barcode encodes
                // lotId..clave, e.g. lot 5 of article A1 gives "5..A1". Without a lot, the first
                // barcode encodes the article key and later ones encode the purchase key, but only
                // when isCompra is true; otherwise they are skipped.
                if(!claveImpresa)
                {
                    if(lot != null)
                        etiqueta += codigoBarrasZebraAuxiliar.getCodigoBarras(lot.getLotId() + ".." + lot.getArticulo().getClave(), (240*posicion));
                    else
                    {
                        etiqueta += codigoBarrasZebraAuxiliar.getCodigoBarras(art.getClave(), (240*posicion));
                        claveImpresa = true;
                    }
                }
                else
                {
                    if(lot != null)
                        etiqueta += codigoBarrasZebraAuxiliar.getCodigoBarras(lot.getLotId() + ".." + lot.getArticulo().getClave(), (240*posicion));
                    else if (isCompra)
                        etiqueta += codigoBarrasZebraAuxiliar.getCodigoBarras(artEtiqueta.getClaveCompra(), (240*posicion));
                }
            }   
        }
        System.out.println("Completado Codigo de barras... (1/3)");
        //Lineas
        if(etiquetaZ.getLineaZebraList().size() >0)
        {
            for(LineaZebra line : etiquetaZ.getLineaZebraList())
            {
                lineaZebraAuxiliar = new LineaZebraAuxiliar(line);
                // Every element of a label gets the same column offset, e.g. posicion 2 shifts it
                // by 480.
                etiqueta += lineaZebraAuxiliar.getLineaZebra((240*posicion));
                
            }
        }
        System.out.println("Completado Lineas... (2/3)");
        //Texto
        if(etiquetaZ.getTextoZebraList().size() >0)
        {
            for(TextoZebra texto : etiquetaZ.getTextoZebraList())
            {
                // Fields named Precio1 are dropped when impPre is false; all other fields always
                // print.
                if(texto.getCampoZebra().getCampo().equals("Precio1"))
                {
                    if(!impPre)
                    {
                        continue;
                    }
                }
                
                // The template width must parse as an integer, or a NumberFormatException stops
                // the label.
                textoZebraAuxiliar = new TextoZebraAuxiliar(texto, monedaActual, Integer.parseInt(etiquetaZ.getAncho()));
                etiqueta += textoZebraAuxiliar.getTexto(art, em, artEtiqueta, lot, isCompra, (240*posicion));
            }
        }
        System.out.println("Completo Texto... (3/3)");
        System.out.println("--------------------------------------------------------");
        // Example with 2 per row and 3 labels: positions 0, 1, 0 return at the second call (row
        // full) and the third (isLast), each ending in P1. With etiquetasPorFila at 0, only the
        // last call returns, and its print count is cantidad.
        if(posicion == etiquetasPorFila-1 || isLast)
        {
            etiqueta += "P" + (etiquetasPorFila > 0 ? 1 : cantidad) + "\n";
            return etiqueta;
        }
        return null;
    }
    
    
    //Utilizada para imprimir etiquetas que no son cromaticas
    public String getFormatoEtiquetaNormal(Articulo art, Empresa em, ArticuloEtiqueta artEtiqueta, Lote lot, EtiquetaZebra etiquetaZ, int cantidad, boolean impPre, boolean isCompra)
    {
        // Follows the same steps as the multi version, but always starts a fresh buffer at offset
        // 0, always returns a string, and prints cantidad copies.
        boolean claveImpresa = false;
        System.out.println("--------------------------------------------------------");
        System.out.println("GET ETIQUETA NORMAL - " + art.getDescripcion() + " Cant. " + cantidad);
        System.out.println("Etiqueta: " + etiquetaZ.getNombre());

        char esc = 27;
        // Overwrites any partly built row left in etiqueta by getFormatoEtiquetaMulti.
        etiqueta = esc + "EPL2" + "\n";
        etiqueta += "\n";
        etiqueta += "N" + "\n";
        etiqueta += "R" + etiquetaZ.getPuntoReferencia() + "\n";
        etiqueta += "Q" + etiquetaZ.getAlto() + "\n";
        etiqueta += "q" + etiquetaZ.getAncho() + "\n";
        //Codigo de barras
        if(etiquetaZ.getCodigoBarrasZebraList().size() >0)
        {
            for(CodigoBarrasZebra code : etiquetaZ.getCodigoBarrasZebraList())
            {
                codigoBarrasZebraAuxiliar  = new CodigoBarrasZebraAuxiliar(code);
                if(!claveImpresa)
                {
                    if(lot != null)
                        etiqueta += codigoBarrasZebraAuxiliar.getCodigoBarras(lot.getLotId() + ".." + lot.getArticulo().getClave(), 0);
                    else
                    {
                        etiqueta += codigoBarrasZebraAuxiliar.getCodigoBarras(art.getClave(), 0);
                        claveImpresa = true;
                    }
                }
                else
                {
                    if(lot != null)
                        etiqueta += codigoBarrasZebraAuxiliar.getCodigoBarras(lot.getLotId() + ".." + lot.getArticulo().getClave(), 0);
                    else if (isCompra)
                        etiqueta += codigoBarrasZebraAuxiliar.getCodigoBarras(artEtiqueta.getClaveCompra(), 0);
                }
            }   
        }
        System.out.println("Completado Codigo de barras... (1/3)");
        //Lineas
        if(etiquetaZ.getLineaZebraList().size() >0)
        {
            for(LineaZebra line : etiquetaZ.getLineaZebraList())
            {
                lineaZebraAuxiliar = new LineaZebraAuxiliar(line);
                etiqueta += lineaZebraAuxiliar.getLineaZebra(0);
                
            }
        }
        System.out.println("Completado Lineas... (2/3)");
        //Texto
        if(etiquetaZ.getTextoZebraList().size() >0)
        {
            for(TextoZebra texto : etiquetaZ.getTextoZebraList())
            {
                if(texto.getCampoZebra().getCampo().equals("Precio1"))
                {
                    if(!impPre)
                    {
                        continue;
                    }
                }
                textoZebraAuxiliar = new TextoZebraAuxiliar(texto, monedaActual, Integer.parseInt(etiquetaZ.getAncho()));
                etiqueta += textoZebraAuxiliar.getTexto(art, em, artEtiqueta, lot, isCompra, 0);
            }
        }
        System.out.println("Completo Texto... (3/3)");
        System.out.println("--------------------------------------------------------");

        etiqueta += "P" + cantidad + "\n";
        return etiqueta;
    }
    
    
    //Con base en la lista de articulosEtiqueta crea una lista de tipo string 
    //que contiene en cada elemento las etiquetas cromaticas de acuerdo a las
    //cantidades seleccionadas por el usuario
    public List<String> getListaFormatoEtiqueta(List<ArticuloEtiqueta> listaArticulos, Empresa em, EtiquetaZebra etiquetaZ, Lote lot, boolean impPre, boolean isCompra, int labelsInARow)
    {
        List<String> lista = new ArrayList<>();
        // Must be set before packing, because empaquetarEtiquetas reads it and then resets it to
        // 0; a value of 0 packs the whole list into one string.
        etiquetasPorFila = labelsInARow;
        listaSize = listaArticulos.size();
        etiqueta = null;

        lista = empaquetarEtiquetas(listaArticulos, em, etiquetaZ, lot, impPre, isCompra);
        return lista;
    }
    
    /**
     * Expands each item into cantidad entries that all reference the same object, e.g. quantities
     * 3 and 1 give 4 entries. A quantity of 0 or less still yields one entry.
     */
    private List<ArticuloEtiqueta>  desglosarEtiquetas(List<ArticuloEtiqueta> listaInicial)
    {
        List<ArticuloEtiqueta> listaFinal = new ArrayList<>();
        listaInicial.stream().forEach((ArticuloEtiqueta ae) ->
        {
            if(ae.getCantidad() > 1)
            {
                for(int k = 0; k < ae.getCantidad(); k++)
                {
                    System.out.println("*add :" + ae.getArticuloAux().getArticulo().getDescripcion());
                    listaFinal.add(ae);
                }
            }
            else
            {
                System.out.println("*add :" + ae.getArticuloAux().getArticulo().getDescripcion());
                listaFinal.add(ae);
            }

        });
        return listaFinal;
    }
    
    
    /**
     * counter cycles from 0 to etiquetasPorFila-1, e.g. 5 labels at 2 per row get positions 0, 1,
     * 0, 1, 0 and produce three strings.
     */
    public List<String> empaquetarEtiquetas(List<ArticuloEtiqueta> listaEtiquetas, Empresa em, EtiquetaZebra etiquetaZ, Lote lot, boolean impPre, boolean isCompra)
    {
        List<ArticuloEtiqueta> listaDesglosada = desglosarEtiquetas(listaEtiquetas);
        List<String> listaRetorno = new ArrayList<>();
        int counter = 0;
        iterations = 0;
        listaSize = listaDesglosada.size();
        
        for(ArticuloEtiqueta ae : listaDesglosada)
        {
            iterations++;
            System.out.println("Iteraciones: " + iterations);
            // Each item's cantidad is passed along, but with a row size above 0 the print line
            // uses 1, because the copies were already expanded.
            String et = getFormatoEtiquetaMulti(ae.getArticuloAux().getArticulo(), em, ae, lot, etiquetaZ, ae.getCantidad(), impPre, isCompra, counter, iterations == listaSize);
            
            if(et != null)
            {
                listaRetorno.add(et);
                System.out.println("Add: " + et);
            }

            // When etiquetasPorFila is 0 this never matches, so counter keeps rising and every
            // label lands in one growing row.
            if(counter == etiquetasPorFila-1)
            {
                counter = 0;
            }
            else
            {
                counter++;
            }
        }
        // After this reset, a later direct call to empaquetarEtiquetas works in single-string mode
        // unless the row size is set again.
        etiquetasPorFila = 0;
        return listaRetorno;
    }
    
    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) 
    {
        this.emf = emf;
        monedaController.setEntityManagerFactory(emf);
        // Loads the Moneda with id 1 through monedaController so that every text field formats
        // with it.
        monedaActual = monedaController.find(1);
    }

    @Override
    public EntityManager getEntityManager() 
    {
        return emf.createEntityManager();
    }
    
    /**
     * Returns every template name except EtiquetaLote. On a query failure it logs the error and
     * returns the empty list, and it also returns the empty list when no entity manager is
     * obtained.
     */
    public List<String> obtenerListaEtiquetas()
    {
        List<String> listaNombre = new ArrayList<>();
        EntityManager em = getEntityManager();
        if(em != null)
        {
            String sql = "SELECT e.nombre FROM EtiquetaZebra e WHERE e.nombre != 'EtiquetaLote'";
            Query q = em.createQuery(sql);
            try
            {
                listaNombre = q.getResultList();
            } 
            catch(Exception ex)
            {
                Logger.getLogger(EtiquetaZebraController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        return listaNombre;
    }
}

/*
 * Static helpers that keep a sale detail's per-lot rows (DetalleTLote, DetalleVLote, DetallePLote,
 * DetallePaqTLote) in step with a quantity being removed or added. Each row holds a cantidad and a
 * listaSalida of LoteSalida entries, each entry with its own cant and an etiqueta flag; every
 * change to an entry is matched by the same change to the row's cantidad. The removal helpers drop
 * untagged entries, or take quantity back starting from the last row and last entry. The adding
 * helpers draw stock from the given Lote list in order, lower each lot's exisActual and append
 * untagged entries. All of them change their arguments in place and return either the total kept
 * or the quantity they could not place.
 */
package jalralio.smodulos;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jalralio.smodulos.jpa.DetalleP;
import jalralio.smodulos.jpa.DetallePLote;
import jalralio.smodulos.jpa.DetallePaqT;
import jalralio.smodulos.jpa.DetallePaqTLote;
import jalralio.smodulos.jpa.DetalleT;
import jalralio.smodulos.jpa.DetalleTLote;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.DetalleVLote;
import jalralio.smodulos.jpa.Lote;

public class ProcesoLoteVenta {

    /*Método para remover los artículos que no están etiquetados,etiquetados = que vienen desde ProcesarVentaT*/
    public static BigDecimal removerArticulosNoEtiquetados(DetalleT dt) {
                    // Holds the sum of cantidad over the rows that are kept; it is returned as the
                    // tagged quantity still assigned to the detail.
                    BigDecimal cantRet = BigDecimal.ZERO;
                        // A null or empty list ends in the else branch, which sets a fresh empty
                        // list so later calls can add to it; the method then returns zero.
                        if (dt.getDetalleTLoteList() != null && !dt.getDetalleTLoteList().isEmpty()) {

                            // Indexed loop instead of for-each because rows are removed while
                            // iterating, which would make an iterator throw.
                            for (int i = 0; i < dt.getDetalleTLoteList().size(); i++) {
                          DetalleTLote dtl = dt.getDetalleTLoteList().get(i);
                                // Entries with etiqueta false are removed. Their cant is taken off
                                // the row so that cantidad stays equal to the sum of the entries
                                // that remain.
                                for (int j = 0; j < dtl.getListaSalida().size(); j++) {
                              LoteSalida ls = dtl.getListaSalida().get(j);

                                    if(!ls.isEtiqueta()){
                                        //Si no está etiquetado remover los artículos
                                    dtl.setCantidad(dtl.getCantidad().subtract(ls.getCant()));
                                    // The post-decrement steps back one place, so the entry that
                                    // shifts into slot j is checked next. Example: entries
                                    // [untagged 2, tagged 3] with cantidad 5; j=0 is removed and j
                                    // becomes -1, then 0, and tagged 3 is kept, leaving cantidad
                                    // 3.
                                    dtl.getListaSalida().remove(j--);
                                    }


                                }

                                // compareTo is used rather than equals so a zero with another
                                // scale, such as 0.00, still counts as empty. An emptied row is
                                // dropped and i is stepped back, for the same reason as above.
                                if (dtl.getCantidad().compareTo(BigDecimal.ZERO)==0 ) {
                                    dt.getDetalleTLoteList().remove(i--);
                                }else{
                                    // Only rows that still hold quantity add to the returned
                                    // total.
                                    cantRet = cantRet.add(dtl.getCantidad());
                                }


                            }

                        }else{
                            dt.setDetalleTLoteList(new ArrayList<DetalleTLote>());
                        }
      return cantRet;
                    }

    /*Método para remover los artículos que no están etiquetados,etiquetados = que vienen desde ProcesarVentaV*/
    public static BigDecimal removerArticulosNoEtiquetados(DetalleV dv) {
                    // Same steps as the DetalleT version, applied to the DetalleVLote rows of a
                    // DetalleV.
                    BigDecimal cantRet = BigDecimal.ZERO;
                        // A null or empty list is replaced with an empty one, and zero is
                        // returned.
                        if (dv.getDetalleVLoteList() != null && !dv.getDetalleVLoteList().isEmpty()) {

                            for (int i = 0; i < dv.getDetalleVLoteList().size(); i++) {
                           DetalleVLote dvl = dv.getDetalleVLoteList().get(i);
                                for (int j = 0; j < dvl.getListaSalida().size(); j++) {
                              LoteSalida ls = dvl.getListaSalida().get(j);

                                    if(!ls.isEtiqueta()){
                                        //Si no está etiquetado remover los artículos
                                    dvl.setCantidad(dvl.getCantidad().subtract(ls.getCant()));
                                    // The decrement keeps the entry that shifts into slot j from
                                    // being skipped.
                                    dvl.getListaSalida().remove(j--);
                                    }

                                }

                                // Rows left with zero quantity are removed, and i is stepped back
                                // so the next row is not skipped.
                                if (dvl.getCantidad().compareTo(BigDecimal.ZERO)==0 ) {
                                    dv.getDetalleVLoteList().remove(i--);
                                }else{
                                    cantRet = cantRet.add(dvl.getCantidad());
                                }


                            }

                        } else{
                             dv.setDetalleVLoteList(new ArrayList<DetalleVLote>());
                        }
      return cantRet;
                    }

     /*Método para remover los artículos desde ProcesarVentaT*/
 public static BigDecimal removerArticulos(DetalleT dt,BigDecimal cantRem){

              // Rows are walked from last to first. The rows added most recently by
              // agregarArticulos are given back first, and removing index i does not disturb the
              // indexes still to visit. The list must not be null, because size() is called on it
              // directly.
              for (int i = dt.getDetalleTLoteList().size()-1; i >= 0; i--) {
                  DetalleTLote dtl = dt.getDetalleTLoteList().get(i);
                      // Entries are also consumed from the last one back. Tagged and untagged
                      // entries are treated alike.
                      for (int j = dtl.getListaSalida().size()-1; j >=0; j--) {
                          LoteSalida ls = dtl.getListaSalida().get(j);
                          // If the remaining quantity covers the whole entry, the entry is
                          // dropped. Otherwise the entry and the row are both shrunk by what
                          // remains. Example: entries [4, 3] and cantRem 5. j=1: 5 >= 3, so
                          // cantRem becomes 2 and the entry goes. j=0: 2 < 4, so the entry becomes
                          // 2 and cantRem becomes 0. The row's cantidad goes from 7 to 2.
                          if ((cantRem.compareTo(ls.getCant()) >= 0)) {

                              cantRem = cantRem.subtract(ls.getCant());

                              dtl.setCantidad(dtl.getCantidad().subtract(ls.getCant()));
                              dtl.getListaSalida().remove(j);


                          } else {
                              // Partial take: the entry keeps cant minus cantRem, and nothing is
                              // left to remove.
                              ls.setCant(ls.getCant().subtract(cantRem));
                              dtl.setCantidad(dtl.getCantidad().subtract(cantRem));

                              cantRem = BigDecimal.ZERO;
                          }

                          // Stop scanning entries once the requested quantity has been fully
                          // taken.
                          if (cantRem.compareTo(BigDecimal.ZERO)==0) {
                              break;
                          }                  

                      }

                      // A row whose entries were all consumed is removed from the detail. No
                      // Lote's exisActual is changed anywhere in this method.
                      if (dtl.getCantidad().compareTo(BigDecimal.ZERO)==0) {
                          dt.getDetalleTLoteList().remove(i);
                      }
                      // Both loops end as soon as nothing remains to remove.
                      if (cantRem.compareTo(BigDecimal.ZERO)==0) {
                          break;
                      }

                  }
          // A value above zero means the detail held less than was asked for. Example: 10
          // requested from rows totalling 7 returns 3 and leaves the list empty.
          return cantRem;
         }

     /*Método para remover los artículos desde ProcesarVentaV*/
 public static BigDecimal removerArticulos(DetalleV dv,BigDecimal cantRem){

              // Same backward walk as the DetalleT version, over the DetalleVLote rows.
              for (int i = dv.getDetalleVLoteList().size()-1; i >= 0; i--) {
                  DetalleVLote dvl = dv.getDetalleVLoteList().get(i);
                      for (int j = dvl.getListaSalida().size()-1; j >=0; j--) {
                          LoteSalida ls = dvl.getListaSalida().get(j);
                          // Whole entry consumed when cantRem is at least its cant; otherwise a
                          // partial reduction.
                          if ((cantRem.compareTo(ls.getCant()) >= 0)) {

                              cantRem = cantRem.subtract(ls.getCant());

                              dvl.setCantidad(dvl.getCantidad().subtract(ls.getCant()));
                              dvl.getListaSalida().remove(j);


                          } else {
                              ls.setCant(ls.getCant().subtract(cantRem));
                              dvl.setCantidad(dvl.getCantidad().subtract(cantRem));

                              cantRem = BigDecimal.ZERO;
                          }

                          if (cantRem.compareTo(BigDecimal.ZERO)==0) {
                              break;
                          }

                      }

                      // An emptied row is dropped. Going backwards keeps the remaining indexes
                      // valid.
                      if (dvl.getCantidad().compareTo(BigDecimal.ZERO)==0) {
                          dv.getDetalleVLoteList().remove(i);
                      }
                      if (cantRem.compareTo(BigDecimal.ZERO)==0) {
                          break;
                      }

                  }
          // Returns what could not be removed, or zero.
          return cantRem;
         }

  /**
   * Backward removal as in removerArticulos, over a DetalleP's DetallePLote rows; the list must
   * not be null.
   */
  public static BigDecimal removerArticulosPaq(DetalleP dp,BigDecimal cantRem){

              for (int i = dp.getDetallePLoteList().size()-1; i >= 0; i--) {
                  DetallePLote dpl = dp.getDetallePLoteList().get(i);
                      for (int j = dpl.getListaSalida().size()-1; j >=0; j--) {
                          LoteSalida ls = dpl.getListaSalida().get(j);
                          // Same rule: drop the whole entry, or shrink it by what remains.
                          if ((cantRem.compareTo(ls.getCant()) >= 0)) {

                              cantRem = cantRem.subtract(ls.getCant());

                              dpl.setCantidad(dpl.getCantidad().subtract(ls.getCant()));
                              dpl.getListaSalida().remove(j);


                          } else {
                              ls.setCant(ls.getCant().subtract(cantRem));
                              dpl.setCantidad(dpl.getCantidad().subtract(cantRem));

                              cantRem = BigDecimal.ZERO;
                          }

                          if (cantRem.compareTo(BigDecimal.ZERO)==0) {
                              break;
                          }

                      }

                      // Rows that reach zero are removed.
                      if (dpl.getCantidad().compareTo(BigDecimal.ZERO)==0) {
                          dp.getDetallePLoteList().remove(i);
                      }
                      if (cantRem.compareTo(BigDecimal.ZERO)==0) {
                          break;
                      }

                  }
          // Leftover above zero means the package detail held less than requested.
          return cantRem;
         }

/*Método para agregar otro cantidad de detalleT*/
 public static BigDecimal agregarArticulos(DetalleT dt,List<Lote> lLot,BigDecimal cantAgr){

         // Only a positive cantAgr is placed; zero or a negative value is returned unchanged by
         // the else branch. The == 1 test works because BigDecimal.compareTo returns -1, 0 or 1.
         if(cantAgr.compareTo(BigDecimal.ZERO)==1){
              // Lots are used in list order, so the caller's ordering decides which lot is drawn
              // first.
              for (Lote l : lLot) {

                  // Lots with no remaining stock are skipped.
                  if(l.getExisActual().compareTo(BigDecimal.ZERO) ==1){

                      //1. Buscar insert
                      DetalleTLote dtle = null;
                      // An existing row for this lot is reused, matched by lotId, so each lot
                      // appears at most once in the detail. A row's lot id must not be null.
                      for (DetalleTLote dtl : dt.getDetalleTLoteList()) {

                        if (l.getLotId().equals(dtl.getLote().getLotId() )) {
                              dtle = dtl;
                              break;
                          }

                      }

                      // If the missing quantity is at least the lot's stock, the whole lot is
                      // taken. Example: lots with stock [3, 10] and cantAgr 5. The first lot gives
                      // 3: the row gains 3, the lot drops to 0 and cantAgr becomes 2. The second
                      // lot gives 2 and drops to 8.
                      if (cantAgr.compareTo(l.getExisActual())>=0) {
                          //2. Preparar estructura

                          if(dtle ==null){
                              //2.1 Agregar detalle
                              dtle = new DetalleTLote();
                              // A new row starts at zero so the addition below applies the same
                              // way to new and reused rows.
                              dtle.setCantidad(BigDecimal.ZERO);
                              dtle.setLote(l);

                              // The new row is appended to the end, which is where
                              // removerArticulos starts taking quantity back.
                              dt.getDetalleTLoteList().add(dtle);
                          }

                          //2.2 Modificar cantidades
                          dtle.setCantidad(dtle.getCantidad().add(l.getExisActual()));
                          // The new entry has etiqueta false, so a later
                          // removerArticulosNoEtiquetados would take it out again.
                          dtle.getListaSalida().add(new LoteSalida(l.getExisActual(),false));

                          // Stock is taken off cantAgr before the lot is set to zero; in the
                          // reverse order, cantAgr would be reduced by zero.
                          cantAgr = cantAgr.subtract(l.getExisActual());
                          l.setExisActual(l.getExisActual().subtract(l.getExisActual()));

                      }else{
                          //Si las existencias de este lote son mayores que la cantidad faltante que tiene el contenedor

                          //2. Preparar estructura

                          if(dtle ==null){
                              //2.1 Agregar detalle
                              dtle = new DetalleTLote();
                              // The same row setup as above, used when the lot has more stock than
                              // is needed.
                              dtle.setCantidad(BigDecimal.ZERO);
                              dtle.setLote(l);

                              dt.getDetalleTLoteList().add(dtle);
                          }

                          //2.2 Modificar cantidades
                          dtle.setCantidad(dtle.getCantidad().add(cantAgr));
                          // Only the missing amount is recorded as an untagged entry; the lot
                          // keeps the rest.
                          dtle.getListaSalida().add(new LoteSalida(cantAgr,false));

                          //Disminuir (agregar nuevas) cantidades a lot
                          l.setExisActual(l.getExisActual().subtract(cantAgr));

                          // Nothing is left to place, so the check below ends the loop over lots.
                          cantAgr = BigDecimal.ZERO;
                      }

                      // Stop drawing from further lots once the request is met.
                      if(cantAgr.compareTo(BigDecimal.ZERO)== 0) {
                          //Salir del ciclo de lots cuando ya no agregar más articulos
                          break;
                        }

                  }

              }
              // The remainder is above zero only when the lots' combined stock fell short.
              // Example: 5 requested from lots holding 3 in total returns 2.
              return cantAgr;
         }else{

            // Quantities that are not positive come back as given, with nothing changed.
            return cantAgr;
         }


    }

 /*Método para agregar otro cantidad de detalleV*/
 public static BigDecimal agregarArticulos(DetalleV dv,List<Lote> lLot,BigDecimal cantAgr){

         // Same steps as the DetalleT version over DetalleVLote rows; only a positive cantAgr is
         // processed.
         if(cantAgr.compareTo(BigDecimal.ZERO)==1){

             for (Lote l : lLot) {

                  // Lots without stock are skipped.
                  if(l.getExisActual().compareTo(BigDecimal.ZERO) ==1){

                      //1. Buscar insert
                      DetalleVLote dvle = null;
                      // An existing row for the same lotId is reused.
                      for (DetalleVLote dvl : dv.getDetalleVLoteList()) {

                        if (l.getLotId().equals(dvl.getLote().getLotId() )) {
                              dvle = dvl;
                              break;
                          }

                      }

                      // Take the whole lot when the missing quantity is at least its stock;
                      // otherwise take only what is missing.
                      if (cantAgr.compareTo(l.getExisActual())>=0) {
                          //2. Preparar estructura

                          if(dvle ==null){
                              //2.1 Agregar detalle
                              dvle = new DetalleVLote();
                              dvle.setCantidad(BigDecimal.ZERO);
                              dvle.setLote(l);

                              dv.getDetalleVLoteList().add(dvle);
                          }

                          //2.2 Modificar cantidades
                          dvle.setCantidad(dvle.getCantidad().add(l.getExisActual()));
                          // Untagged entry for the stock taken from this lot.
                          dvle.getListaSalida().add(new LoteSalida(l.getExisActual(),false));

                          // cantAgr is reduced before the lot is zeroed, for the same reason as in
                          // the DetalleT version.
                          cantAgr = cantAgr.subtract(l.getExisActual());
                          l.setExisActual(l.getExisActual().subtract(l.getExisActual()));

                      }else{
                          //Si las existencias de este lote son mayores que la cantidad faltante que tiene el contenedor

                          //2. Preparar estructura

                          if(dvle ==null){
                              //2.1 Agregar detalle
                                dvle = new DetalleVLote();
                                dvle.setCantidad(BigDecimal.ZERO);
                                dvle.setLote(l);

                              // A new row is appended at the end.
                              dv.getDetalleVLoteList().add(dvle);
                          }

                          //2.2 Modificar cantidades
                          dvle.setCantidad(dvle.getCantidad().add(cantAgr));
                          // Records only the missing amount; the lot keeps the rest.
                          dvle.getListaSalida().add(new LoteSalida(cantAgr,false));

                          //Disminuir (agregar nuevas) cantidades a lot
                          l.setExisActual(l.getExisActual().subtract(cantAgr));

                          cantAgr = BigDecimal.ZERO;
                      }

                      // Ends the lot loop once nothing is left to place.
                      if(cantAgr.compareTo(BigDecimal.ZERO)== 0) {
                          //Salir del ciclo de lots cuando ya no agregar más articulos
                          break;
                        }

                  }

              }
              // Returns the quantity the lots could not cover.
              return cantAgr;
         }else{

            return cantAgr;
         }


    }
 /*Método para agregar otro cantidad de detalleP*/
 public static BigDecimal agregarArticulosPaq(DetalleP dp,List<Lote> lLot,BigDecimal cantAgr){

         // The DetallePLote version of the same allocation; it does nothing unless cantAgr is
         // positive.
         if(cantAgr.compareTo(BigDecimal.ZERO)==1){

             for (Lote l : lLot) {

                  // Lots with zero stock are skipped.
                  if(l.getExisActual().compareTo(BigDecimal.ZERO) ==1){

                      //1. Buscar insert
                      DetallePLote dple = null;
                      // One row per lot, found by lotId.
                      for (DetallePLote dpl : dp.getDetallePLoteList()) {

                        if (l.getLotId().equals(dpl.getLote().getLotId() )) {
                              dple = dpl;
                              break;
                          }

                      }

                      // Either the whole lot or only the missing amount is taken.
                      if (cantAgr.compareTo(l.getExisActual())>=0) {
                          //2. Preparar estructura

                          if(dple ==null){
                              //2.1 Agregar detalle
                              dple = new DetallePLote();
                              dple.setCantidad(BigDecimal.ZERO);
                              dple.setLote(l);

                              dp.getDetallePLoteList().add(dple);
                          }

                          //2.2 Modificar cantidades
                          dple.setCantidad(dple.getCantidad().add(l.getExisActual()));
                          // New untagged entry of the lot's full stock.
                          dple.getListaSalida().add(new LoteSalida(l.getExisActual(),false));

                          // Subtract from cantAgr before zeroing the lot.
                          cantAgr = cantAgr.subtract(l.getExisActual());
                          l.setExisActual(l.getExisActual().subtract(l.getExisActual()));

                      }else{
                          //Si las existencias de este lote son mayores que la cantidad faltante que tiene el contenedor

                          //2. Preparar estructura

                          if(dple ==null){
                              //2.1 Agregar detalle
                              dple = new DetallePLote();
                              dple.setCantidad(BigDecimal.ZERO);
                              dple.setLote(l);

                              dp.getDetallePLoteList().add(dple);
                          }

                          //2.2 Modificar cantidades
                          dple.setCantidad(dple.getCantidad().add(cantAgr));
                          // Entry for just the missing amount.
                          dple.getListaSalida().add(new LoteSalida(cantAgr,false));

                          //Disminuir (agregar nuevas) cantidades a lot
                          l.setExisActual(l.getExisActual().subtract(cantAgr));

                          cantAgr = BigDecimal.ZERO;
                      }

                      // Stop when the request is met.
                      if(cantAgr.compareTo(BigDecimal.ZERO)== 0) {
                          //Salir del ciclo de lots cuando ya no agregar más articulos
                          break;
                        }

                  }

              }
              // Returns the shortfall, or zero.
              return cantAgr;
         }else{

            return cantAgr;
         }


    }

  /*Método para agregar otro cantidad de detallePaqT*/
 public static BigDecimal agregarArticulosPaq(DetallePaqT dp,List<Lote> lLot,BigDecimal cantAgr){

         // The same allocation applied to a DetallePaqT's DetallePaqTLote rows; only a positive
         // cantAgr is processed.
         if(cantAgr.compareTo(BigDecimal.ZERO)==1){

             for (Lote l : lLot) {

                  // Only lots with stock are used.
                  if(l.getExisActual().compareTo(BigDecimal.ZERO) ==1){

                      //1. Buscar insert
                      DetallePaqTLote dple = null;
                      // A row for the same lotId is reused instead of being added twice.
                      for (DetallePaqTLote dpl : dp.getDetallePaqTLoteList()) {

                        if (l.getLotId().equals(dpl.getLote().getLotId() )) {
                              dple = dpl;
                              break;
                          }

                      }

                      // Whole lot, or only the missing part.
                      if (cantAgr.compareTo(l.getExisActual())>=0) {
                          //2. Preparar estructura

                          if(dple ==null){
                              //2.1 Agregar detalle
                              dple = new DetallePaqTLote();
                              dple.setCantidad(BigDecimal.ZERO);
                              dple.setLote(l);

                              dp.getDetallePaqTLoteList().add(dple);
                          }

                          //2.2 Modificar cantidades
                          dple.setCantidad(dple.getCantidad().add(l.getExisActual()));
                          // Untagged entry for all of this lot's stock.
                          dple.getListaSalida().add(new LoteSalida(l.getExisActual(),false));

                          // Reduce cantAgr first, then empty the lot.
                          cantAgr = cantAgr.subtract(l.getExisActual());
                          l.setExisActual(l.getExisActual().subtract(l.getExisActual()));

                      }else{
                          //Si las existencias de este lote son mayores que la cantidad faltante que tiene el contenedor

                          //2. Preparar estructura

                          if(dple ==null){
                              //2.1 Agregar detalle
                              dple = new DetallePaqTLote();
                              dple.setCantidad(BigDecimal.ZERO);
                              dple.setLote(l);

                              dp.getDetallePaqTLoteList().add(dple);
                          }

                          //2.2 Modificar cantidades
                          dple.setCantidad(dple.getCantidad().add(cantAgr));
                          // Entry for the missing amount only.
                          dple.getListaSalida().add(new LoteSalida(cantAgr,false));

                          //Disminuir (agregar nuevas) cantidades a lot
                          l.setExisActual(l.getExisActual().subtract(cantAgr));

                          cantAgr = BigDecimal.ZERO;
                      }

                      // Stop once nothing is left to place.
                      if(cantAgr.compareTo(BigDecimal.ZERO)== 0) {
                          //Salir del ciclo de lots cuando ya no agregar más articulos
                          break;
                        }

                  }

              }
              // Returns the quantity still unplaced.
              return cantAgr;
         }else{

            return cantAgr;
         }


    }

}

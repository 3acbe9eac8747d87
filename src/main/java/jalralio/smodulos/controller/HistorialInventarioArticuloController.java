/*
 * Builds a dated movement history for articles flagged receta=1, drawing on sales, package sales,
 * purchases, transfers, package transfers, credit notes, inventory adjustments, article imports
 * and initial inventory. One native SQL UNION gives every source the same 17-column shape, and
 * getListaHistorialReceta maps each row to a HistorialArticuloReceta by column position. Each
 * method that opens an entity manager through the inherited getEntityManager also closes it.
 * setExistencia sorts a list with byDateDesc, groups it by clave and looks up each clave through
 * buscarArticulo.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.util.HistorialArticuloReceta;

/**
 * Of the inherited facade, this class only calls getEntityManager; its results are built by hand
 * from raw native-query rows.
 */
public class HistorialInventarioArticuloController extends AbstractFacade<HistorialArticuloReceta>{
    

    /**
     * Hands the class object to the parent facade so that it matches the generic type argument.
     */
    public HistorialInventarioArticuloController() {
        super(HistorialArticuloReceta.class);
    }
    /**
     * Returns one entry per row of a seventeen-branch UNION between fechaIni and fechaFin, with
     * both ends inclusive under BETWEEN. filtro is pasted verbatim after each branch's date
     * condition, so it must be SQL that can follow it, such as a condition beginning with AND.
     * orden is appended after the last branch with no ORDER BY keyword added, so it must carry
     * that keyword and it sorts the combined result. On any exception the rows mapped so far are
     * returned and the error is logged.
     */
    public List<HistorialArticuloReceta> getListaHistorialReceta(Date fechaIni, Date fechaFin,String filtro,String orden){
        // Filled from inside the stream lambda; it stays empty if the query fails before the first
        // row is mapped.
        List<HistorialArticuloReceta> listaReturn = new ArrayList();
        // Opened here and closed on both the success path and the failure path below.
        EntityManager em = getEntityManager();
        // Every branch selects, in order: fecha, clave, descripcion, caracteristicas, cantidad,
        // nombre, cedula, domicilio, folio, tipo, mov, info, folioInterno, retener, numLote,
        // fechaCad, cantLote. The mapping loop reads them by index, so a column added to or moved
        // in one branch must be mirrored in all of them. Most sources appear twice, joined to
        // historial with movimiento = 0 and with movimiento = 2; tipo flips between the pair and
        // the second mov code ends in C. Plain UNION drops rows that are identical in all 17
        // columns.
        String sql = "select h.fecha,dv.clave,dv.descripcion,dv.caracteristicas,dv.cantidad,nombre,"
                + "cedula,concat(domicilio,\", \",localidad,\", \",estado) as domicilio,re.folio,0 as tipo"
                + ",\"V\" as mov ,if(tic_id is null,if(rem_id is null,"
                + "if(not_id is null,if(cbb.folio is null,"
                + "if(fac.folio is null,concat(\"VENTA FACTURA CFDI: \",fcfd.folio),concat(\" VENTA FACTURA : \",fac.folio))"
                + ",concat(\"VENTA FACTURA CBB: \",cbb.folio)),concat(\"VENTA NOTA: \",not_id)),concat(\"VENTA REMISION: \",rem_id)),concat(\"VENTA TICKET: \",tic_id)) "
                + "as info,re.rec_id as folioInterno,re.retener,l.numLote,l.fechaCad,dvl.cantidad as cantLote from detalleV dv "
                + "inner join venta v on dv.ven_id=v.ven_id inner join receta re on dv.ven_id=re.ven_id "
                + "inner join prescribe pr on re.prs_id=pr.prs_id inner join articulo art on dv.art_id=art.art_id "
                + "inner join historial h on h.tabla='Venta' and h.id=v.ven_id and h.movimiento = 0 left join detalleVLote dvl on dvl.ven_id=v.ven_id and dvl.art_id=dv.art_id "
                + "left join lote l on l.lot_id=dvl.lot_id left join facturacbbVen cbbv on v.ven_id=cbbv.ven_id left join facturacbb cbb on cbbv.fcb_id=cbb.fcb_id left join facturaVen facv on v.ven_id=facv.ven_id left join factura fac on fac.fac_id=facv.fac_id left join facturacfdiVen fcfdv on v.ven_id=fcfdv.ven_id left join facturacfdi fcfd on fcfd.fcf_id=fcfdv.fcf_id where dv.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select h.fecha,dv.clave,dv.descripcion,dv.caracteristicas,dv.cantidad,\"\","
                + "\"\",\"\",\"\",1 as tipo,\"VC\" as mov ,if(tic_id is null,if(rem_id is null,"
                + "if(not_id is null,if(cbb.folio is null,if(fac.folio is null,concat(\"FACTURA CFDI: \",fcfd.folio)"
                + ",concat(\"FACTURA : \",fac.folio)),concat(\"FACTURA CBB: \",cbb.folio)),concat(\"NOTA: \",not_id)),concat(\"REMISION: \",rem_id)),concat(\"TICKET: \",tic_id)) "
                + "as info,re.rec_id as folioInterno,re.retener,l.numLote,l.fechaCad,dvl.cantidad from detalleV dv "
                + "inner join venta v on dv.ven_id=v.ven_id "
                + "inner join receta re on dv.ven_id=re.ven_id "
                + "inner join prescribe pr on re.prs_id=pr.prs_id inner join articulo art on dv.art_id=art.art_id "
                + "inner join historial h on h.tabla='Venta' and h.id=v.ven_id and h.movimiento = 2 left join detalleVLote dvl on dvl.ven_id=v.ven_id and dvl.art_id=dv.art_id "
                + "left join lote l on l.lot_id=dvl.lot_id left join facturacbbVen cbbv on v.ven_id=cbbv.ven_id left join facturacbb cbb on cbbv.fcb_id=cbb.fcb_id left join facturaVen facv on v.ven_id=facv.ven_id left join factura fac on fac.fac_id=facv.fac_id left join facturacfdiVen fcfdv on v.ven_id=fcfdv.ven_id left join facturacfdi fcfd on fcfd.fcf_id=fcfdv.fcf_id "
                + "where dv.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 UNION select h.fecha,dp.clave,dp.descripcion,art.caracteristicas,dp.cantidad,nombre,"
                + "cedula,concat(domicilio,\", \",localidad,\", \",estado) as domicilio,re.folio,0 as tipo,\"VP\" as mov ,if(tic_id is null,if(rem_id is null,"
                + "if(not_id is null,if(cbb.folio is null,if(fac.folio is null,concat(\"VENTA FACTURA CFDI: \",fcfd.folio)"
                + ",concat(\"VENTA FACTURA : \",fac.folio)),concat(\"VENTA FACTURA CBB: \",cbb.folio))"
                + ",concat(\"VENTA NOTA: \",not_id)),concat(\"VENTA REMISION: \",rem_id)),concat(\"VENTA TICKET: \",tic_id)) as info"
                + ",re.rec_id as folioInterno,re.retener,l.numLote,l.fechaCad,dpl.cantidad from "
                + "detalleP dp inner join venta v on dp.ven_id=v.ven_id "
                + "inner join receta re on dp.ven_id=re.ven_id "
                + "inner join prescribe pr on re.prs_id=pr.prs_id inner join articulo art on dp.articulo=art.art_id "
                + "INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 0 "
                + "left join detallePLote dpl on dpl.ven_id=v.ven_id and dpl.articulo=dp.articulo "
                + "left join lote l on l.lot_id=dpl.lot_id left join facturacbbVen cbbv on v.ven_id=cbbv.ven_id "
                + "left join facturacbb cbb on cbbv.fcb_id=cbb.fcb_id left join facturaVen facv on v.ven_id=facv.ven_id "
                + "left join factura fac on fac.fac_id=facv.fac_id left join facturacfdiVen fcfdv on v.ven_id=fcfdv.ven_id "
                + "left join facturacfdi fcfd on fcfd.fcf_id=fcfdv.fcf_id where dp.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select h.fecha,dp.clave,dp.descripcion,art.caracteristicas,dp.cantidad,\"\","
                + "\"\",\"\",\"\",1 as tipo,\"VPC\" as mov ,if(tic_id is null,if(rem_id is null,"
                + "if(not_id is null,if(cbb.folio is null,if(fac.folio is null,concat(\"FACTURA CFDI: \",fcfd.folio)"
                + ",concat(\"FACTURA : \",fac.folio)),concat(\"FACTURA CBB: \",cbb.folio)),concat(\"NOTA: \",not_id)),"
                + "concat(\"REMISION: \",rem_id)),concat(\"TICKET: \",tic_id)) as info,re.rec_id as folioInterno,"
                + "re.retener,l.numLote,l.fechaCad,dpl.cantidad from "
                + "detalleP dp inner join venta v on dp.ven_id=v.ven_id "
                + "inner join receta re on dp.ven_id=re.ven_id inner join prescribe pr on re.prs_id=pr.prs_id "
                + "inner join articulo art on dp.articulo=art.art_id INNER JOIN historial h ON h.id = v.ven_id AND "
                + "h.tabla = 'Venta' AND h.movimiento = 2 "
                + "left join detallePLote dpl on dpl.ven_id=v.ven_id and dpl.articulo=dp.articulo "
                + "left join lote l on l.lot_id=dpl.lot_id left join facturacbbVen cbbv on v.ven_id=cbbv.ven_id "
                + "left join facturacbb cbb on cbbv.fcb_id=cbb.fcb_id left join facturaVen facv on v.ven_id=facv.ven_id "
                + "left join factura fac on fac.fac_id=facv.fac_id left join facturacfdiVen fcfdv on v.ven_id=fcfdv.ven_id "
                + "left join facturacfdi fcfd on fcfd.fcf_id=fcfdv.fcf_id "
                + "where dp.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 UNION select h.fecha,dc.clave,dc.descripcion,"
                + "art.caracteristicas,dc.cantidad*dc.factor,\"\",\"\",\"\",\"\",1 as tipo,\"C\" as mov,concat( p.nombre,\", FOLIO: \",c.folio) as info,"
                + "\"\",\"\",l.numLote,l.fechaCad,l.exisInicial as cantLote from detalleC dc inner join compra c on dc.com_id=c.com_id "
                + "inner join articulo art on dc.art_id=art.art_id INNER JOIN historial h ON h.id = c.com_id AND "
                + "h.tabla = 'Compra' AND h.movimiento = 0 "
                + "inner join proveedor p on c.pro_id=p.pro_id left join lote l on l.com_id=c.com_id and  l.art_id=dc.art_id where dc.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select h.fecha,dc.clave,dc.descripcion,"
                + "art.caracteristicas,dc.cantidad*dc.factor,\"\",\"\",\"\",\"\",0 as tipo,\"CC\" as mov,concat( p.nombre,\", FOLIO: \",c.folio) as info,"
                + "\"\",\"\",l.numLote,l.fechaCad,l.exisInicial as cantLote from detalleC dc inner join compra c on dc.com_id=c.com_id "
                + "inner join articulo art on dc.art_id=art.art_id INNER JOIN historial h ON h.id = c.com_id AND "
                + "h.tabla = 'Compra' AND h.movimiento = 2 "
                + "inner join proveedor p on c.pro_id=p.pro_id left join lote l "
                + "on l.com_id=c.com_id and l.art_id=dc.art_id where dc.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select h.fecha,dt.clave,dt.descripcion,"
                + "art.caracteristicas,dt.cantidad,\"\",\"\",\"\",\"\",if(ncf.sucId=t.sucOri,0,1) as tipo"
                + ",\"T\" as mov,if(ncf.sucId=t.sucOri,concat(aliasdes,\", FOLIO: \",t.folio),concat(aliasori,\", FOLIO: \",t.folio)) as info,\"\"," 
                + "\"\",l.numLote,l.fechaCad,dtl.cantidad as cantLote from detalleT dt inner join traspaso t on dt.tra_id=t.tra_id "
                + "inner join nubeCfg ncf on ncf.ncf_id=1 inner join articulo art on dt.art_id=art.art_id "
                + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0 "
                + "left join detalleTLote dtl ON dtl.tra_id=t.tra_id "
                + "left join lote l ON l.lot_id=dtl.lot_id and l.art_id=dt.art_id where dt.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select t.fechaCan,dt.clave,dt.descripcion,"
                + "art.caracteristicas,dt.cantidad,\"\",\"\",\"\",\"\",if(ncf.sucId=t.sucOri,1,0) as tipo"
                + ",\"TC\" as mov,if(ncf.sucId=t.sucOri,concat(aliasdes,\", FOLIO: \",t.folio),concat(aliasori,\", FOLIO: \",t.folio)) as info,\"\"," 
                + "\"\",l.numLote,l.fechaCad,dtl.cantidad as cantLote from detalleT dt inner join traspaso t on dt.tra_id=t.tra_id "
                + "inner join nubeCfg ncf on ncf.ncf_id=1 inner join articulo art on dt.art_id=art.art_id "
                + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2 "
                + "left join detalleTLote dtl ON dtl.tra_id=t.tra_id "
                + "left join lote l ON l.lot_id=dtl.lot_id and l.art_id=dt.art_id where dt.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select h.fecha,dpt.clave,dpt.descripcion,"
                + "art.caracteristicas,dpt.cantidad,\"\",\"\",\"\",\"\",if(ncf.sucId=t.sucOri,0,1) as tipo"
                + ",\"TP\" as mov,if(ncf.sucId=t.sucOri,concat(aliasdes,\", FOLIO: \",t.folio),concat(aliasori,\", FOLIO: \",t.folio)) as info,\"\"," 
                + "\"\",l.numLote,l.fechaCad,dptl.cantidad as cantLote from detallePaqT dpt inner join traspaso t on dpt.tra_id=t.tra_id "
                + "inner join nubeCfg ncf on ncf.ncf_id=1 inner join articulo art on dpt.articulo=art.art_id "
                + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0 "
                + "left join detallePaqTLote dptl ON dptl.tra_id=t.tra_id "
                + "left join lote l ON dptl.lot_id=l.lot_id and l.art_id=dpt.articulo where dpt.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select t.fechaCan,dpt.clave,dpt.descripcion,"
                + "art.caracteristicas,dpt.cantidad,\"\",\"\",\"\",\"\",if(ncf.sucId=t.sucOri,1,0) as tipo"
                + ",\"TPC\" as mov,if(ncf.sucId=t.sucOri,concat(aliasdes,\", FOLIO: \",t.folio),concat(aliasori,\", FOLIO: \",t.folio)) as info,\"\"," 
                + "\"\",l.numLote,l.fechaCad,dptl.cantidad as cantLote from detallePaqT dpt inner join traspaso t on dpt.tra_id=t.tra_id "
                + "inner join nubeCfg ncf on ncf.ncf_id=1 inner join articulo art on dpt.articulo=art.art_id "
                + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2 "
                + "left join detallePaqTLote dptl ON dptl.tra_id=t.tra_id "
                + "left join lote l ON dptl.lot_id=l.lot_id and  l.art_id=dpt.articulo where dpt.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select h.fecha,dn.clave,dn.descripcion,art.caracteristicas,"
                + "dn.cantidad,\"\",\"\",\"\",\"\",1 as tipo,\"N\" as mov,nc.folioNC as info,\"\",\"\",l.numLote,l.fechaCad,"
                + "dnl.cantidad as cantlote from "
                + "detalleN dn inner join notaCredito nc on dn.ncr_id=nc.ncr_id inner join articulo art on dn.art_id=art.art_id "
                + "inner join detalleV dv on dn.ven_id=dv.ven_id and dn.art_id=dv.art_id "
                + "INNER JOIN historial h ON h.id = nc.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0 "
                + "left join detalleNLote dnl ON dnl.ncr_id=nc.ncr_id left join lote l on l.lot_id=dnl.lot_id and l.art_id=dn.art_id where dv.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select h.fecha,dn.clave,dn.descripcion,art.caracteristicas,"
                + "dn.cantidad,\"\",\"\",\"\",\"\",0 as tipo,\"NC\" as mov,nc.folioNC as info,\"\",\"\",l.numLote,l.fechaCad,"
                + "dnl.cantidad as cantlote from "
                + "detalleN dn inner join notaCredito nc on dn.ncr_id=nc.ncr_id inner join articulo art on dn.art_id=art.art_id "
                + "inner join detalleV dv on dn.ven_id=dv.ven_id and dn.art_id=dv.art_id "
                + "INNER JOIN historial h ON h.id = nc.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2 "
                + "left join detalleNLote dnl ON dnl.ncr_id=nc.ncr_id left join lote l on l.lot_id=dnl.lot_id and l.art_id=dn.art_id where dv.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select h.fecha,dpn.clave,dpn.descripcion,art.caracteristicas,"
                + "dpn.cantidad,\"\",\"\",\"\",\"\",1 as tipo,\"NP\" as mov,nc.folioNC as info,\"\",\"\",l.numLote,l.fechaCad,"
                + "dpnl.cantidad as cantlote from detallePaqN dpn inner join notaCredito nc on dpn.ncr_id=nc.ncr_id "
                + "inner join articulo art on dpn.articulo=art.art_id inner join detalleP dp on dpn.ven_id=dp.ven_id and dpn.paquete=dp.paquete and dpn.articulo=dp.articulo "
                + "INNER JOIN historial h ON h.id = nc.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0 "
                + "left join detallePaqNLote dpnl on dpnl.ncr_id=nc.ncr_id left join lote l on l.lot_id=dpnl.lot_id and l.art_id=dpn.articulo where dp.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select h.fecha,dpn.clave,dpn.descripcion,art.caracteristicas,"
                + "dpn.cantidad,\"\",\"\",\"\",\"\",0 as tipo,\"NPC\" as mov,nc.folioNC as info,\"\",\"\",l.numLote,l.fechaCad,"
                + "dpnl.cantidad as cantLote from detallePaqN dpn inner join notaCredito nc on dpn.ncr_id=nc.ncr_id "
                + "inner join articulo art on dpn.articulo=art.art_id inner join detalleP dp on dpn.ven_id=dp.ven_id and dpn.paquete=dp.paquete and dpn.articulo=dp.articulo "
                + "INNER JOIN historial h ON h.id = nc.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2 "
                + "left join detallePaqNLote dpnl on dpnl.ncr_id=nc.ncr_id left join lote l on l.lot_id=dpnl.lot_id and l.art_id=dpn.articulo where dp.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select h.fecha,art.clave,art.descripcion,art.caracteristicas,"
                + "if(exisAnterior-exisActual<0,(exisAnterior-exisActual)*-1,exisAnterior-exisActual) as cantidad ,\"\","
                + "\"\",\"\",\"\",if(exisAnterior-exisActual<0,1,0) as tipo,\"AI\" as mov,ai.comentario as info"
                + ",\"\",\"\",null,null,null from ajusteInventarioArticulo aia INNER JOIN ajusteInventario ai ON ai.ain_id =aia.ain_id "
                + "INNER JOIN historial h ON h.id = ai.ain_id AND h.tabla = 'AjusteInventario' INNER JOIN articulo art on aia.art_id=art.art_id where art.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select h.fecha,art.clave,art.descripcion,art.caracteristicas,"
                + "if(exisAnterior-exisActual<0,(exisAnterior-exisActual)*-1,exisAnterior-exisActual) as cantidad ,\"\","
                + "\"\",\"\",\"\",if(exisAnterior-exisActual<0,1,0) as tipo,\"IA\" as mov,\"DIFERENCIA AL IMPORTAR ARTICULOS DESDE EXCEL\" as info"
                + ",\"\",\"\",null,null,null from importarArticuloDetalle iad "
                + "INNER JOIN importarArticulo ia ON ia.ima_id = iad.ima_id "
                + "INNER JOIN historial h ON h.id = ia.ima_id AND h.tabla = 'ImportarArticulo' AND h.movimiento = 0 "
                + "INNER JOIN articulo art ON iad.art_id=art.art_id where art.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 "
                + "UNION select h.fecha,art.clave,art.descripcion,art.caracteristicas,"
                + "inicial,\"\",\"\",\"\",\"\",1 as tipo,\"II\" as mov,concat(\"AJUSTE POR INVENTARIO INICIAL, NUEVA EXISTENCIA: \",inicial) as info"
                + ",\"\",\"\",null,null,null from inventarioInicialArticulo iia INNER JOIN inventarioInicial ii ON ii.inv_id =iia.inv_id "
                + "INNER JOIN historial h ON h.id = ii.inv_id AND h.tabla = 'InventarioInicial' INNER JOIN articulo art ON iia.art_id=art.art_id "
                + "WHERE art.receta=1 AND h.fecha BETWEEN ?1 AND ?2 ?3 " + orden + " ";
                // Any exception from the query or from a cast in the mapping lands in the catch;
                // rows already added stay in listaReturn.
                try{
                    // String.replace substitutes filtro at every ?3, one per branch, so only ?1
                    // and ?2 remain as real positional parameters.
                    Query q = em.createNativeQuery(sql.replace("?3", filtro));
                    // Bound as TIMESTAMP so that the time of day takes part in the BETWEEN
                    // comparison on h.fecha.
                    q.setParameter(1, fechaIni, TemporalType.TIMESTAMP);
                    q.setParameter(2, fechaFin, TemporalType.TIMESTAMP);
                    // Prints the Query object's toString, whose content depends on the JPA
                    // provider.
                    System.out.println("Query: "+q);
                    // A native query with several select columns yields each row as an Object[],
                    // and this cast is unchecked.
                    List<Object[]> lObj = q.getResultList();
                    // Rows are mapped in the order the database returns them, which orden decides.
                    lObj.stream().forEach((objeto) -> {
                        HistorialArticuloReceta hr = new HistorialArticuloReceta();
                        // The transfer cancellation branches (TC, TPC) put t.fechaCan in this
                        // column, while their date filter still runs on h.fecha.
                        hr.setFecha((Timestamp) objeto[0]);
                        hr.setClave((String)objeto[1]);
                        hr.setDescripcion((String)objeto[2]);
                        hr.setCaracteristicas((String)objeto[3]);
                        // Goes through the value's string form, so any numeric type the driver
                        // returns becomes a BigDecimal. Purchases report cantidad*factor.
                        // Adjustments and imports report the absolute difference: exisAnterior 5
                        // and exisActual 8 give 5-8 = -3, which is negated to 3.
                        hr.setCantidad(new BigDecimal("" + objeto[4]));
                        // Only the V and VP branches fill nombre, cedula, domicilio and folio;
                        // every other branch selects a blank literal for them.
                        hr.setNombre((String)objeto[5]);
                        hr.setCedula((String)objeto[6]);
                        hr.setDomicilio((String)objeto[7]);
                        hr.setFolio((String)objeto[8]);
                        // tipo arrives as a driver-chosen numeric type, hence Number.longValue. It
                        // is fixed per branch except in two cases. For transfers it depends on
                        // whether nubeCfg row 1's sucId equals t.sucOri. For adjustments and
                        // imports it is 1 only when exisAnterior < exisActual, so the 5 → 8
                        // example gives tipo 1.
                        hr.setTipo(((Number)objeto[9]).longValue());
                        hr.setMov((String)objeto[10]);
                        // Sale rows take the first present of tic_id, rem_id, not_id, CBB folio
                        // and factura folio, otherwise the CFDI folio; a sale with only not_id 15
                        // reads "VENTA NOTA: 15", or "NOTA: 15" in its movimiento = 2 row.
                        // Transfers name aliasdes when the configured sucId equals sucOri, and
                        // aliasori otherwise.
                        hr.setInfo((String)objeto[11]);
                        // re.rec_id for sale branches; the other branches select a blank literal.
                        hr.setFolioInterno((String)objeto[12]);
                        // True only when the column holds exactly the String "1"; non-sale
                        // branches select a blank literal, which gives false.
                        hr.setRetener("1".equals(objeto[13]));
                        // The lot columns come from LEFT JOINs and are null for a movement without
                        // a lot, and AI, IA and II select null outright, so these setters are
                        // skipped for such rows.
                        if(objeto[14] != null)
                            hr.setNumLote((String)objeto[14]);
                        if(objeto[15] != null)
                            hr.setFechaCad((Date) objeto[15]);
                        // Purchase branches put the lot's exisInicial here rather than a
                        // per-movement lot quantity.
                        if(objeto[16] != null)
                            hr.setCantLote(new BigDecimal("" + objeto[16]));
                        // A sale line with several lot rows yields one entry per lot, and each
                        // entry repeats the line's full cantidad.
                        listaReturn.add(hr);
                    });
                    // The catch closes the manager separately because an exception skips this
                    // line.
                    em.close();
                }catch(Exception e){
                    em.close();
                    // Logs and swallows the failure, so the caller cannot tell a failed query from
                    // an empty range.
                    Logger.getLogger(ArticuloController.class.getName()).log(Level.SEVERE, null, e);
                }
        // Prints the number of entries being returned.
        System.out.println("Lista Retorno:"+listaReturn.size());                
        return listaReturn;
    }
    /**
     * Finds one Articulo whose status is not -1 and whose clave or claveAlterna equals clave.
     * Returns null for a blank clave, for no match, or when no entity manager is available. clave
     * must be non-null, because equals is called on it.
     */
    private Articulo buscarArticulo(String clave,int t){
        Articulo a = null;
        if(clave.equals(""))
            return a;
        EntityManager em = getEntityManager();
        // When getEntityManager yields null, no query runs and null is returned.
        if(em!=null){
            // The single :cla parameter is compared against both clave and claveAlterna.
            String sql = "SELECT a FROM Articulo a WHERE a.status != -1 AND (a.clave = :cla OR a.claveAlterna = :cla) ";
            // Any t other than 1 or 2 appends nothing and matches both articles and packages.
            switch(t){
                // An empty paqueteList1 selects plain articles only.
                case 1://SOLO ARTICULOS
                    sql = sql + "AND a.paqueteList1 IS EMPTY ";
                    break;
                // A non-empty paqueteList1 selects packages only.
                case 2://SOLO PAQUETES
                    sql = sql + "AND a.paqueteList1 IS NOT EMPTY ";
                    break;
            }
            Query q = em.createQuery(sql,Articulo.class);
            q.setParameter("cla", clave);
            // Limiting the result to one row lets getSingleResult return the first of several
            // matches instead of throwing.
            q.setMaxResults(1);
            try{
                // getSingleResult throws when nothing matches, and the catch turns that, like any
                // other failure, into null.
                a = (Articulo) q.getSingleResult();
            }catch(Exception exc){
                a = null;
            }
            em.close();
        }
        return a;
    }
    /**
     * Sorts the caller's list in place with the newest entries first, groups the entries by clave,
     * and looks up each clave as a plain article (t = 1), reading its existencia.
     */
    private void setExistencia(List<HistorialArticuloReceta> lista,Date fIni){
        // Mutates the list passed in, and every entry needs a non-null fecha or byDateDesc throws.
        Collections.sort(lista, byDateDesc);
        // groupingBy keeps each group in the sorted encounter order, and an entry with a null
        // clave makes it throw.
        Map<String, List<HistorialArticuloReceta>> hm = lista.stream().collect(Collectors.groupingBy(HistorialArticuloReceta::getClave));
        hm.keySet().stream().forEach((key) -> {
            // One query, with its own entity manager, runs per distinct clave.
            Articulo art = buscarArticulo(key,1);
            // art is null when no non-package article with status other than -1 has this clave or
            // claveAlterna.
            if(art != null){
                art.getExistencia();
            }
            hm.get(key).stream().forEach((har) -> {
            });
        });
    }
    // Newest movements first
    private Comparator<HistorialArticuloReceta> byDateDesc = new Comparator<HistorialArticuloReceta>() {
        // Used by Collections.sort to order entries by fecha, latest first.
        @Override
        public int compare(HistorialArticuloReceta o1, HistorialArticuloReceta o2)
        {
            // An earlier o1 returns 1 and sorts after o2, so an entry from t2 comes before one
            // from t1 when t1 < t2.
            if(o1.getFecha().before(o2.getFecha()))
                return 1;
            else return -1;
        }
    };
}

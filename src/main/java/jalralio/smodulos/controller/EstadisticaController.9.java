package jalralio.smodulos.controller;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import jalralio.smodulos.jpa.Unidad;
import jalralio.sutil.fx.interfaces.DataKind;

/**
 * Builds report series from native SQL queries. Every public method returns an empty list when no
 * EntityManager is available.
 */
public class EstadisticaController  extends AbstractFacade<Unidad> /*Clase de operaciones al modelo*/{

    /**
     * One point of a series: a date and an amount.
     */
    public static class Data implements DataKind{
        LocalDate date;
        BigDecimal money;

        public Data(LocalDate date, BigDecimal money) {
            this.date = date;
            this.money = money;
        }

        public LocalDate getDate() {
            return date;
        }

        public BigDecimal getMoney() {
            return money;
        }

        @Override
        public String toString() {
            return "Money: "+money+" Date: "+date;
        }
    }

    /**
     * Id defaults to -1, but both constructors overwrite it. Date stays null with the
     * three-argument constructor, and cotizacion stays null until setCotizacion is called.
     */
    public static class DataName implements DataKind{
    
        int id = -1;
        String name;
        BigDecimal money;
        LocalDate date;
        BigDecimal cotizacion;
        
        public DataName(int id, String name, BigDecimal money, LocalDate date) {
            this.id = id;
            this.name = name;
            this.money = money;
            this.date = date;
        }

        public DataName(int id, String name, BigDecimal money) {
            this.id = id;
            this.name = name;
            this.money = money;
        }
               
        public BigDecimal getCotizacion() {
            return cotizacion;
        }

        public void setCotizacion(BigDecimal cotizacion) {
            this.cotizacion = cotizacion;
        }
        
        public int getId() {
            return id;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public LocalDate getDate() {
            return date;
        }

        @Override
        public String toString() {
            return "Id: "+id+" Alias: "+name+" Money: "+money+ " Date: "+date+" Extra: "+cotizacion;
        }
        
        
    }
    
    /*Fecha incial iterada*/
    private LocalDate inicio;
    /*Fecha final iterada*/
    private LocalDate fin;

    
    /*Crédito recibido de proveedores (compras menos cancelaciones) por año, de fechaInicial hasta fechaFinal*/
    public ArrayList<Data> getCreditoRecibidoProveedorAnio(LocalDate fechaInicial, LocalDate fechaFinal){
        // These fields keep the range of the most recent call on this instance. Calls that overlap
        // on one object overwrite each other's values.
        inicio = fechaInicial;
        fin = fechaFinal;
        
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if(em != null){
            
            // Each year yields at most one COMPRA row (movimiento 0) and one CANCEL row
            // (movimiento 2). DATE(t2.fecha) is not aggregated, so each row carries some day
            // within its year rather than a fixed first day.
            String sql = "SELECT * FROM ( "
                    + "SELECT SUM(t0.total) as total, DATE(t2.fecha) as fecha, \"COMPRA\" as tabla "
                    + "FROM creditoProveedor t0, historial t2, compra t1  "
                    + "WHERE ((t1.fecha BETWEEN "+format(fechaInicial, true)+" AND "+format(fechaFinal, false)+")  AND ((t0.com_id = t1.com_id) "
                    + "AND (((t2.id = t1.com_id)  AND (t2.tabla = 'Compra')) AND (t2.movimiento = 0)))) "
                    + " GROUP BY YEAR(t2.fecha) "
                    + " UNION "
                    + " SELECT SUM(t0.total), DATE(t2.fecha), \"CANCEL\" as tabla "
                    + "FROM creditoProveedor t0, historial t2, compra t1  "
                    + "WHERE ((t1.fecha BETWEEN "+format(fechaInicial, true)+" AND "+format(fechaFinal, false)+")  AND ((t0.com_id = t1.com_id) "
                    + "AND (((t2.id = t1.com_id) AND (t2.tabla = 'Compra')) "
                    + " AND (t2.movimiento = 2)))) "
                    + "  GROUP BY YEAR(t2.fecha) "
                    + " ) as X ORDER BY DATE(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            
        
            List l = q.getResultList();
            // A null or empty result returns the empty list without building any map.
            if(l == null) return data;
            if(l.isEmpty()) return data;
            
            /*Por cada periodo anual se pondrán dentro de su fecha correspondiente*/
            HashMap<LocalDate, ArrayList<DataName>> hashData = new HashMap<>();
            
            // A native query with several columns yields each row as Object[]. Rows of any other
            // type are skipped silently.
            l.stream().forEach((item)->{
                if(item instanceof Object[]){
                    Object[] d = (Object[])item;
                    // The sum goes through a Double before becoming a BigDecimal, so it keeps only
                    // double precision. A null sum here throws.
                    BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                    
                    // Expects d[1] as text in year-month-day order separated by '-'. Any other
                    // form makes parseInt or LocalDate.of throw.
                    String[] f = d[1].toString().split("-");
                    LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                    String tabla = d[2].toString();
                    
                    // Rows are keyed by their full date, so a year's COMPRA and CANCEL rows are
                    // combined only when they carry the same date; otherwise each becomes its own
                    // entry.
                    if(!hashData.containsKey(fecha)){
                        hashData.put(fecha, new ArrayList<>());
                    }
                    
                    // The id is always 0 here. The name field holds the row label, which the next
                    // loop uses to tell purchases from cancellations.
                    hashData.get(fecha).add(new DataName(0, tabla, feria, fecha));
                }
            });
            
            
            // The output follows HashMap key order, not the ascending date order of the SQL, so
            // callers that need the years in sequence must sort the list themselves.
            hashData.keySet().stream().forEach((key)->{
                /*Debería haber 2 registros uno compra y otro cancel*/
                HashMap<String, DataName> hashItems = new HashMap<>();
                hashData.get(key).stream().forEach((item)->{
                    // Keyed by "COMPRA" or "CANCEL". A second row with the same label under one
                    // date replaces the first instead of being added to it.
                    hashItems.put(item.getName(), item);
                });
                
                // Net credit is purchases minus cancellations, for example COMPRA 1000 and CANCEL
                // 150 give 850. A date with only a CANCEL row gives -150, and one with neither
                // gives zero.
                BigDecimal suma = BigDecimal.ZERO;
                
                if(hashItems.containsKey("COMPRA")){
                    suma = suma.add(hashItems.get("COMPRA").getMoney());
                }
                
                if(hashItems.containsKey("CANCEL")){
                    suma = suma.subtract(hashItems.get("CANCEL").getMoney());
                }
                
                data.add(new Data(key, suma));
            });
            
            return data;
        }
        
        return data;
    }
    
    /*Se obtiene las ventas por departamento por hora, filtrado por la lista ids de departamentos pasada*/
    public ArrayList<DataNameTime> getVentasDepartamentoTime(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal){
        // A null or empty id list returns an empty list before any query is built, so the IN
        // clause is never produced for it.
        if(ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if(ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        
        // Only inicio is updated here. fin keeps whatever range an earlier call on this instance
        // left in it.
        inicio = fechaInicial;

        EntityManager em = getEntityManager();
        if(em != null){
            /*Se obtienen las ventas de cada departamento por hora*/
            String sql = "SELECT \n" +
"    dep.dep_id,\n" +
"    dep.nombre,\n" +
"    SUM(dv.ImporteCon) AS total,\n" +
"    TIME(v.fecha)\n" +
"FROM\n" +
"    detalleV dv\n" +
"        INNER JOIN\n" +
"    venta v ON v.ven_id = dv.ven_id\n" +
"        INNER JOIN\n" +
"    articulo a ON dv.art_id = a.art_id\n" +
"        INNER JOIN\n" +
"    categoria cat ON cat.cat_id = a.cat_id\n" +
"        INNER JOIN\n" +
"    departamento dep ON dep.dep_id = cat.dep_id\n" +
"WHERE\n" +
"    dv.clave != 'AJXRED1'\n" +
"        AND dv.clave != 'AJXPER1'\n" +
"        AND dv.clave != 'AJXPER2'\n" +
"        AND v.fecha BETWEEN "+format(fechaInicial, true)+" AND "+format(fechaFinal, false)+"\n" +
"        AND v.status != - 1\n" +
"        AND v.letra != ''\n" +
"        AND v.letra != 'VENTA AJUSTE POR REDONDEO'\n" +
"        AND dep.dep_id "+getSQLIN(ids)+"\n" +
"GROUP BY dep.dep_id , HOUR(v.fecha)\n" +
"ORDER BY dep.dep_id, TIME(v.fecha)";
            Query q = em.createNativeQuery(sql);
            
            // The range is passed on together with the rows, unlike the daily, monthly and yearly
            // variants.
            return getResultSetDataNameTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        
        return new ArrayList<>();
    }
    
    
/*Se obtiene las ventas por departamento por días, filtrado por la lista ids de departamentos pasada*/
    public ArrayList<DataName> getVentasDepartamento(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal){
        if(ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if(ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        
        inicio = fechaInicial;
        fin = fechaFinal;
        
        EntityManager em = getEntityManager();
        if(em != null){
            /*Se obtienen las ventas de cada departamento por días*/
            String sql = "SELECT "
                    + "dep.dep_id,"
                    + "dep.nombre, "
                    + "SUM(dv.ImporteCon) as total,"
                    + "DATE(v.fecha) "
                    + "FROM detalleV dv "
                    + " INNER JOIN venta v ON v.ven_id = dv.ven_id "
 + " INNER JOIN articulo a ON dv.art_id = a.art_id "
 + " INNER JOIN categoria cat ON cat.cat_id = a.cat_id "
 + " INNER JOIN departamento dep ON dep.dep_id = cat.dep_id "
 + " WHERE dv.clave != 'AJXRED1' AND dv.clave != 'AJXPER1' AND dv.clave != 'AJXPER2'  "
 + " AND v.fecha BETWEEN "+format(fechaInicial, true)+" AND "+format(fechaFinal, false)+" AND v.status != -1 "
 + "AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO' "
 + " AND dep.dep_id "+getSQLIN(ids)
 + " GROUP BY dep.dep_id, DATE(v.fecha) "
 + " ORDER BY dep.dep_id, DATE(v.fecha) ";
            Query q = em.createNativeQuery(sql);
            
            // Only the daily variant passes its rows through fillName. The monthly and yearly
            // results are returned without it.
            return fillName(getResultSetName(q.getResultList()));
        }
        
        return new ArrayList<>();
    }
    
    
/*Se obtiene las ventas por departamento por meses, filtrado por la lista ids de departamentos pasada*/
    public ArrayList<DataName> getVentasDepartamentoMes(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal){
        if(ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if(ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        
        inicio = fechaInicial;
        fin = fechaFinal;
        
        EntityManager em = getEntityManager();
        if(em != null){
            /*Se obtienen las ventas de cada departamento por meses*/
            String sql = "SELECT "
                    + "dep.dep_id,"
                    + "dep.nombre, "
                    + "SUM(dv.ImporteCon) as total,"
                    + "DATE(v.fecha) "
                    + "FROM detalleV dv "
                    + " INNER JOIN venta v ON v.ven_id = dv.ven_id "
 + " INNER JOIN articulo a ON dv.art_id = a.art_id "
 + " INNER JOIN categoria cat ON cat.cat_id = a.cat_id "
 + " INNER JOIN departamento dep ON dep.dep_id = cat.dep_id "
 + " WHERE dv.clave != 'AJXRED1' AND dv.clave != 'AJXPER1' AND dv.clave != 'AJXPER2'  "
 + " AND v.fecha BETWEEN "+format(fechaInicial, true)+" AND "+format(fechaFinal, false)+" AND v.status != -1 "
 + "AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO' "
 + " AND dep.dep_id "+getSQLIN(ids)
 + " GROUP BY dep.dep_id, YEAR(v.fecha), MONTH(v.fecha) "
 + " ORDER BY dep.dep_id, DATE(v.fecha) ";
            Query q = em.createNativeQuery(sql);
            
            return getResultSetName(q.getResultList());
        }
        
        return new ArrayList<>();
    }
    
    
    /*Se obtiene las ventas por departamento por años, filtrado por la lista ids de departamentos pasada*/
    public ArrayList<DataName> getVentasDepartamentoAnio(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal){
        if(ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if(ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        
        inicio = fechaInicial;
        fin = fechaFinal;
        
        EntityManager em = getEntityManager();
        if(em != null){
            /*Se obtienen las ventas de cada departamento por años*/
            String sql = "SELECT "
                    + "dep.dep_id,"
                    + "dep.nombre, "
                    + "SUM(dv.ImporteCon) as total,"
                    + "DATE(v.fecha) "
                    + "FROM detalleV dv "
                    + " INNER JOIN venta v ON v.ven_id = dv.ven_id "
 + " INNER JOIN articulo a ON dv.art_id = a.art_id "
 + " INNER JOIN categoria cat ON cat.cat_id = a.cat_id "
 + " INNER JOIN departamento dep ON dep.dep_id = cat.dep_id "
 + " WHERE dv.clave != 'AJXRED1' AND dv.clave != 'AJXPER1' AND dv.clave != 'AJXPER2'  "
 + " AND v.fecha BETWEEN "+format(fechaInicial, true)+" AND "+format(fechaFinal, false)+" AND v.status != -1 "
 + "AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO' "
 + " AND dep.dep_id "+getSQLIN(ids)
 + " GROUP BY dep.dep_id, YEAR(v.fecha) "
 + " ORDER BY dep.dep_id, DATE(v.fecha) ";
            Query q = em.createNativeQuery(sql);
            
            return getResultSetName(q.getResultList());
        }
        
        return new ArrayList<>();
    }
    
    /*Se obtiene las utilidades de todas las ventas por cada hora del día, dentro del intervalo de fechas dado*/
    public ArrayList<DataTime> getUtilidadVentasTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio = fechaInicial;
        fin = fechaFinal;

        EntityManager em = getEntityManager();
        if (em != null) {

            // Per sale, profit is v.total minus the summed importeCompra of its detail lines,
            // minus the profit of its credit notes when there is one. For example, a total of 500
            // with cost 300 and note profit 50 gives 150. The result is then summed per hour.
            String sql = "SELECT SUM(utilidad) as utilidad, TIME(fecha) as fecha FROM ( SELECT\n"
                    + "     docOri,\n"
                    + "     folio,\n"
                    + "     v.ven_id,\n"
                    + "     v.fecha,\n"
                    + "     caja,\n"
                    + "     usuario,\n"
                    + "     folioFact,\n"
                    + "     SUM(dv.importeCompra) AS totCom,\n"
                    + "     v.total,\n"
                    + "     (v.total - SUM(dv.importeCompra)) AS utilidad2,\n"
                    + "     utilidadNC,\n"
                    + "     (v.total - SUM(dv.importeCompra) - IF(utilidadNC IS NOT NULL,\n"
                    + "         utilidadNC,\n"
                    + "         0)) AS utilidad\n"
                    + " FROM\n"
                    + "     (SELECT \n"
                    + "         IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI', '-')))))) AS docOri,\n"
                    + "            IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, cod.serie + '-' + fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.serieFolio, - 1)))))) AS folio,\n"
                    + "            v.ven_id,\n"
                    + "            v.fecha,\n"
                    + "            v.total,\n"
                    + "            v.status,\n"
                    + "            IF(v.status = - 1,\n"
                    + "                'X',\n"
                    + "                'V') AS estado,\n"
                    + "            c.caj_id,\n"
                    + "            c.nombre AS caja,\n"
                    + "            u.usu_id,\n"
                    + "            u.usuario,\n"
                    + "            v.tic_id,\n"
                    + "            v.not_id,\n"
                    + "            v.rem_id,\n"
                    + "            f.fac_id,\n"
                    + "            fc.fcb_id,\n"
                    + "            IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, cod.serie + '-' + fc.folio, fcf.serieFolio)) AS folioFact,\n"
                    + "            SUM(IF(nc.mantener = FALSE,\n"
                    + "                dn.importeCon - dn.importeCompra,\n"
                    + "                0)) AS utilidadNC,\n"
                    + "            nc.mantener\n"
                    + "    FROM\n"
                    + "        historial h, usuario u, venta v\n"
                    + "    INNER JOIN caja c ON c.caj_id = v.caj_id\n"
                    + "    LEFT JOIN nota n ON n.not_id = v.not_id\n"
                    + "    LEFT JOIN ticket t ON t.tic_id = v.tic_id\n"
                    + "    LEFT JOIN remision r ON r.rem_id = v.rem_id\n"
                    + "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id\n"
                    + "    LEFT JOIN factura f ON fv.fac_id = f.fac_id\n"
                    + "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id\n"
                    + "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id\n"
                    + "    LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id\n"
                    + "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fcfv.fcf_id\n"
                    + "    LEFT JOIN codigo cod ON cod.cod_id = fc.cod_id\n"
                    + "    LEFT JOIN notaCredito nc ON (nc.not_id = n.not_id\n"
                    + "        OR nc.tic_id = t.tic_id\n"
                    + "        OR nc.rem_id = r.rem_id\n"
                    + "        OR nc.fac_id = f.fac_id\n"
                    + "        OR nc.fcb_id = fc.fcb_id\n"
                    + "        OR nc.fcf_id = fcf.fcf_id)\n"
                    + "        AND nc.status != - 1\n"
                    + "    LEFT JOIN detalleN dn ON dn.ncr_id = nc.ncr_id\n"
                    + "    WHERE\n"
                    + "        v.ven_id = h.id AND h.tabla = 'Venta'\n"
                    + "            AND h.usu_id = u.usu_id\n"
                    + "            AND v.porPeriodo = FALSE\n"
                    + "    GROUP BY v.ven_id) v\n"
                    + "        INNER JOIN\n"
                    + "    detalleV dv ON dv.ven_id = v.ven_id\n"
                    + "WHERE\n"
                    + "    CAST(v.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "\n"
                    + "        AND v.status != - 1\n"
                    + "        AND dv.clave != 'AJXRED1'\n"
                    + "GROUP BY v.ven_id\n"
                    + "ORDER BY fecha ) as x GROUP BY HOUR(fecha) ORDER BY HOUR(fecha)";
            Query q = em.createNativeQuery(sql);

            return getResultSetTime(q.getResultList(), fechaInicial, fechaFinal);
        }

        return new ArrayList<>();
    }
    
        /*Se obtiene las utilidades de todas las ventas por cada día del intervalo de dias dado*/
    public ArrayList<Data> getUtilidadVentas(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio = fechaInicial;
        fin = fechaFinal;

        EntityManager em = getEntityManager();
        if (em != null) {

            // Same profit calculation as getUtilidadVentasTime, summed per calendar day instead of
            // per hour.
            String sql = "SELECT SUM(utilidad) as utilidad, DATE(fecha) as fecha FROM ( SELECT\n"
                    + "     docOri,\n"
                    + "     folio,\n"
                    + "     v.ven_id,\n"
                    + "     v.fecha,\n"
                    + "     caja,\n"
                    + "     usuario,\n"
                    + "     folioFact,\n"
                    + "     SUM(dv.importeCompra) AS totCom,\n"
                    + "     v.total,\n"
                    + "     (v.total - SUM(dv.importeCompra)) AS utilidad2,\n"
                    + "     utilidadNC,\n"
                    + "     (v.total - SUM(dv.importeCompra) - IF(utilidadNC IS NOT NULL,\n"
                    + "         utilidadNC,\n"
                    + "         0)) AS utilidad\n"
                    + " FROM\n"
                    + "     (SELECT \n"
                    + "         IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI', '-')))))) AS docOri,\n"
                    + "            IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, cod.serie + '-' + fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.serieFolio, - 1)))))) AS folio,\n"
                    + "            v.ven_id,\n"
                    + "            v.fecha,\n"
                    + "            v.total,\n"
                    + "            v.status,\n"
                    + "            IF(v.status = - 1,\n"
                    + "                'X',\n"
                    + "                'V') AS estado,\n"
                    + "            c.caj_id,\n"
                    + "            c.nombre AS caja,\n"
                    + "            u.usu_id,\n"
                    + "            u.usuario,\n"
                    + "            v.tic_id,\n"
                    + "            v.not_id,\n"
                    + "            v.rem_id,\n"
                    + "            f.fac_id,\n"
                    + "            fc.fcb_id,\n"
                    + "            IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, cod.serie + '-' + fc.folio, fcf.serieFolio)) AS folioFact,\n"
                    + "            SUM(IF(nc.mantener = FALSE,\n"
                    + "                dn.importeCon - dn.importeCompra,\n"
                    + "                0)) AS utilidadNC,\n"
                    + "            nc.mantener\n"
                    + "    FROM\n"
                    + "        historial h, usuario u, venta v\n"
                    + "    INNER JOIN caja c ON c.caj_id = v.caj_id\n"
                    + "    LEFT JOIN nota n ON n.not_id = v.not_id\n"
                    + "    LEFT JOIN ticket t ON t.tic_id = v.tic_id\n"
                    + "    LEFT JOIN remision r ON r.rem_id = v.rem_id\n"
                    + "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id\n"
                    + "    LEFT JOIN factura f ON fv.fac_id = f.fac_id\n"
                    + "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id\n"
                    + "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id\n"
                    + "    LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id\n"
                    + "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fcfv.fcf_id\n"
                    + "    LEFT JOIN codigo cod ON cod.cod_id = fc.cod_id\n"
                    + "    LEFT JOIN notaCredito nc ON (nc.not_id = n.not_id\n"
                    + "        OR nc.tic_id = t.tic_id\n"
                    + "        OR nc.rem_id = r.rem_id\n"
                    + "        OR nc.fac_id = f.fac_id\n"
                    + "        OR nc.fcb_id = fc.fcb_id\n"
                    + "        OR nc.fcf_id = fcf.fcf_id)\n"
                    + "        AND nc.status != - 1\n"
                    + "    LEFT JOIN detalleN dn ON dn.ncr_id = nc.ncr_id\n"
                    + "    WHERE\n"
                    + "        v.ven_id = h.id AND h.tabla = 'Venta'\n"
                    + "            AND h.usu_id = u.usu_id\n"
                    + "            AND v.porPeriodo = FALSE\n"
                    + "    GROUP BY v.ven_id) v\n"
                    + "        INNER JOIN\n"
                    + "    detalleV dv ON dv.ven_id = v.ven_id\n"
                    + "WHERE\n"
                    + "    CAST(v.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "\n"
                    + "        AND v.status != - 1\n"
                    + "        AND dv.clave != 'AJXRED1'\n"
                    + "GROUP BY v.ven_id\n"
                    + "ORDER BY fecha ) as x GROUP BY DATE(fecha)";
            Query q = em.createNativeQuery(sql);

            // The rows are passed through fill before being returned. The hourly variant uses
            // getResultSetTime instead.
            return fill(getResultSet(q.getResultList()));
        }

        return new ArrayList<>();
    }

}

package jalralio.smodulos.controller;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringJoiner;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.Unidad;
import jalralio.sutil.fx.interfaces.DataKind;

/**
 * Every query method stores its date range in inicio and fin, then builds native SQL directly.
 * When there is no EntityManager, each one returns an empty list instead of querying.
 */
public class EstadisticaController extends AbstractFacade<Unidad> {
    
    /**
     * Gives the same result as trim(), worked out through character positions. For "  ab c  " it
     * returns "ab c". A blank string gives "?", and a null string throws.
     */
    public static String stringNormalizer(String asd){
        String trim = asd.trim();
        if(trim.isEmpty())
            return "?";
        char[] a = trim.toCharArray();
        // The first non-blank character cannot appear in the leading blanks, and the last one
        // cannot appear in the trailing blanks. So indexOf and lastIndexOf land exactly on the
        // trimmed bounds.
        return asd.substring(asd.indexOf(a[0]),(asd.lastIndexOf(a[a.length-1])+1));
    }
    
    /**
     * Holds one vendor's total for one day. cotizacion stays null unless set, and toString prints
     * it as "Extra".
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
        
        /**
         * Leaves date null. An entry built this way cannot go through fillName, which sorts on the
         * date.
         */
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
            return "Id: " + id + " Alias: " + name + " Money: " + money + " Date: " + date + " Extra: " + cotizacion;
        }
    }
    
    /**
     * Holds one total for one date. fill requires the date to be non-null.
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
            return "Money: " + money + " Date: " + date;
        }
        
    }
    
    public static boolean testing = false;
    private LocalDate inicio;
    private LocalDate fin;
    
    public EstadisticaController() {
        super(Unidad.class);
    }

    /**
     * Returns the logo of the first Empresa that has one, or null if none has a logo.
     */
    public InputStream getLogo(){
        EntityManager em = getEntityManager();
        Query q = em.createQuery("SELECT e FROM Empresa e");
        for (Object object : q.getResultList()) 
            if(((Empresa)object).getLogo()!=null)
                return new ByteArrayInputStream(((Empresa)object).getLogo());
        return null;
    }

    /**
     * Falls back to "$" when there is no EntityManager or the query throws.
     */
    public String getPattern(){
        try{
            EntityManager em = getEntityManager();
            if(em==null)
                return "$";
            String sql = "SELECT m.caracter FROM moneda m WHERE m.mon_id = 1";
            Query q = em.createNativeQuery(sql);
            // strips the leading "[" of the list's text and keeps the first character
            return q.getResultList().toString().substring(1).substring(0,1);
        }catch(Exception ex){
            System.out.println("EstadisticaController: No se pudo obteer la moneda");
            return "$";
        }
    }

    
    public ArrayList<Data> getVentasTotalesDia(LocalDate fechaInicial, LocalDate fechaFinal){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            // Counts only sales with status 1 and a letra that is neither empty nor the
            // rounding-adjustment text. The same filter is used for month, year and hour.
            String sql = "SELECT SUM(v.total), DATE(v.fecha) FROM venta v "
                    + " WHERE v.fecha BETWEEN "+format(fechaInicial,true)+" and "+format(fechaFinal,false)+" and v.status = 1 "
                    + " AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO' "
                    + " GROUP BY Date(v.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            // Only the daily series goes through fill. The month and year series keep their gaps.
            return fill(getResultSet(q.getResultList()));
        }else{
            return new ArrayList<>();
        }
    }
    
    public ArrayList<Data> getVentasTotalesMes(LocalDate fechaInicial, LocalDate fechaFinal){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT SUM(v.total), DATE(v.fecha) FROM venta v"
                    + " WHERE v.fecha BETWEEN "+format(fechaInicial,true)+" and "+format(fechaFinal,false)+" and v.status = 1"
                    + " AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO'"
                    + " GROUP BY YEAR(v.fecha), MONTH(v.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    public ArrayList<Data> getVentasTotalesAnio(LocalDate fechaInicial, LocalDate fechaFinal){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT SUM(v.total), DATE(v.fecha) FROM venta v"
                + " WHERE v.fecha BETWEEN "+format(fechaInicial,true)+" and "+format(fechaFinal,false)+" and v.status = 1"
                + " AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO'"
                + " GROUP BY YEAR(v.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    public ArrayList<DataTime> getVentasTotalesTime(LocalDate fechaInicial, LocalDate fechaFinal){
        EntityManager em = getEntityManager();
        inicio = fechaInicial;
        fin = fechaFinal;
        if(em!=null){
            String sql = "SELECT SUM(v.total), TIME(v.fecha) FROM venta v"
                + " WHERE v.fecha BETWEEN "+format(fechaInicial,true)+" and "+format(fechaFinal,false)+" and v.status = 1"
                + " AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO'"
                + " GROUP BY HOUR(v.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            // Groups by hour. The time value in each row comes from one sale within that hour.
            return getResultSetTime(q.getResultList(),fechaInicial,fechaFinal);
        }else{
            return new ArrayList<>();
        }
    }
    
    
    
    public ArrayList<DataTime> getEntradasPorComprasCanceladasTime(LocalDate fechaInicial, LocalDate fechaFinal){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            // Sums type-1 movements that have a com_id, dated by their historial row for table
            // 'Movimiento'. The Dia, Mes and Anio variants differ only in grouping.
            String sql = "SELECT SUM(t0.total), TIME(t1.fecha) FROM movimiento t0, historial t1 WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+")) AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY HOUR(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSetTime(q.getResultList(),fechaInicial,fechaFinal);
        }else{
            return new ArrayList<>();
        }
    }
    
    public ArrayList<Data> getEntradasPorComprasCanceladas(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT SUM(t0.total), DATE(t1.fecha) FROM movimiento t0, historial t1 WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha BETWEEN "+format(fIni,true)+" AND "+format(fFin,false)+")) AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY DATE(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    public ArrayList<Data> getEntradasPorComprasCanceladasMes(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT SUM(t0.total), DATE(t1.fecha) FROM movimiento t0, historial t1 WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha BETWEEN "+format(fIni,true)+" AND "+format(fFin,false)+")) AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha), MONTH(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    public ArrayList<Data> getEntradasPorComprasCanceladasAnio(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT SUM(t0.total), DATE(t1.fecha) FROM movimiento t0, historial t1 WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha BETWEEN "+format(fIni,true)+" AND "+format(fFin,false)+")) AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    public ArrayList<Data> getComprasTotalesDia(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT SUM(c.total), DATE(c.fecha) FROM compra c WHERE c.fecha BETWEEN "+format(fIni,true)+" AND "+format(fFin,false)+" GROUP BY Date(c.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            return fill(getResultSet(q.getResultList()));
        }else{
            return new ArrayList<>();
        }
    }
    
    public ArrayList<Data> getComprasTotalesMes(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT SUM(c.total), DATE(c.fecha) FROM compra c WHERE c.fecha BETWEEN "+format(fIni,true)+" AND "+format(fFin,false)+" GROUP BY YEAR(c.fecha), MONTH(c.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    public ArrayList<Data> getComprasTotalesAnio(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT SUM(c.total), DATE(c.fecha) FROM compra c WHERE c.fecha BETWEEN "+format(fIni,true)+" AND "+format(fFin,false)+" GROUP BY YEAR(c.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    public ArrayList<DataTime> getComprasTotalTime(LocalDate fechaInicial,LocalDate fechaFinal){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT SUM(c.total), TIME(c.fecha) FROM compra c WHERE c.fecha BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" GROUP BY HOUR(c.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            return getResultSetTime(q.getResultList(),fechaInicial,fechaFinal);
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * With mode true the result is "'yyyy-MM-dd 00:00:00'", and with mode false it is "'yyyy-MM-dd
     * 23:59:59.999'". This makes BETWEEN include the whole final day.
     */
    public String format(LocalDate date,boolean mode){
        return "'"+date.toString()+(mode ? " 00:00:00" : " 23:59:59.999")+"'";
    }
    
    public ArrayList<DataName> getVentasVendedores(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em != null){
            // Merges movements reached through sales, through credit notes, and through customer
            // payments on credit sales. Type 1 counts as positive and any other type as negative,
            // and tpa_id 3 is skipped. The totals are summed per vendor per day and then joined to
            // vendedor for the alias. The outer select keeps the column order vnd_id, alias,
            // total, date.
            String sql = "SELECT * FROM " +
                    "( " +
                    "SELECT ven.vnd_id,ven.alias, me.totalEnt,fecha FROM " +
                    "( " +
                    "SELECT DATE(me.fecha) as fecha, me.vnd_id, SUM(me.entrada) AS totalEnt FROM" +
                    "( " +
                    "SELECT h.fecha, m.mov_id, IF(m.tipo = 1, m.total, -m.total) AS entrada, v.vnd_id FROM movimiento m INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id INNER JOIN venta v ON v.ven_id = m.ven_id WHERE CAST(h.fecha AS DATE) BETWEEN "
                    +format(fIni,true)+" AND "+format(fFin,false)+" AND m.tpa_id != 3 GROUP BY m.mov_id"
                    + " UNION " +
                    "SELECT h.fecha, m.mov_id, IF(m.tipo = 1, m.total, -m.total) AS entrada, nc.vnd_id FROM movimiento m INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id INNER JOIN notaCredito nc ON nc.ncr_id = m.ncr_id WHERE CAST(h.fecha AS DATE) BETWEEN "
                    +format(fIni,true)+" AND "+format(fFin,false)+" AND m.tpa_id != 3 GROUP BY m.mov_id"
                    + " UNION " +
                    "SELECT h.fecha, m.mov_id, IF(m.tipo = 1, m.total, -m.total) AS entrada, v.vnd_id FROM movimiento m INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id INNER JOIN abonoCliente ac ON ac.acl_id = m.acl_id INNER JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id INNER JOIN venta v ON v.ven_id = cc.ven_id WHERE CAST(h.fecha AS DATE) BETWEEN "
                    +format(fIni,true)+" AND "+format(fFin,false)+" AND m.tpa_id != 3 GROUP BY m.mov_id, DATE(h.fecha)) me GROUP BY me.vnd_id, DATE(me.fecha) ORDER BY DATE(me.fecha)" +
                    ") me " +
                    "INNER JOIN vendedor ven ON ven.vnd_id = me.vnd_id ORDER BY vnd_id, (fecha)) r ";
            Query q = em.createNativeQuery(sql);
            return fillName(getResultSetName(q.getResultList()));
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * Completes the list with a zero entry for every missing day between its first and last date.
     */
    public static ArrayList<Data> fill(ArrayList<Data> data){
        // An empty list is returned unchanged. Otherwise the same list is sorted, extended and
        // returned.
        if(data.isEmpty())
            return data;
        data.sort((Data A,Data B) -> A.getDate().compareTo(B.getDate()));
        LocalDate fechaInicial = data.get(0).getDate();
        LocalDate fechaFinal = data.get(data.size()-1).getDate();
        HashMap<LocalDate, Data> hashMap = new HashMap<>();
        // Adds every day from the first date to the last, inclusive. For entries on days 1 and 4,
        // days 2 and 3 get added as zero.
        while(fechaInicial.compareTo(fechaFinal) <= 0){
            hashMap.put(fechaInicial,null);
            fechaInicial = fechaInicial.plusDays(1);
        }
        for(Data d : data){
            LocalDate localTime = d.getDate();
            // A second entry for the same day is only reported. It stays in the list, so that day
            // appears twice in the result.
            if(hashMap.containsKey(localTime) && hashMap.get(localTime)==null)
                hashMap.replace(localTime,d);
            else if(hashMap.get(localTime)!=null)
                System.out.println("ERROR la lista de valores contiene mas de una fecha repetida.");
            else
                System.out.println("ERROR no se encontro la fecha: "+localTime);
        }
        // HashMap order is arbitrary, which is why the list is sorted again below.
        hashMap.keySet().stream().forEach((key) -> {
            if(hashMap.get(key)==null){
                data.add(new Data(key,BigDecimal.ZERO));
            }
        });
        data.sort((Data A,Data B) -> A.getDate().compareTo(B.getDate()));
        return data;
    }
    
    /**
     * Groups the entries by id and completes each group with zero entries for its missing days.
     */
    public static ArrayList<DataName> fillName(ArrayList<DataName> dataName){
        // An empty list is returned unchanged. Otherwise a new list is built that reuses the given
        // entries.
        if(dataName.isEmpty())
            return dataName;
        HashMap<Integer, ArrayList<DataName>> hashMapName = new HashMap<>();
        for(DataName d:dataName){
            hashMapName.putIfAbsent(d.getId(), new ArrayList<>());
            hashMapName.get(d.getId()).add(d);
        }
        ArrayList<DataName> dataResult = new ArrayList<>();
        // Groups are appended in HashMap iteration order, so the ids come out in no guaranteed
        // order. Within each id the entries are sorted by date.
        hashMapName.keySet().stream().forEach((key) -> {
            ArrayList<DataName> data = hashMapName.get(key);
            data.sort((DataName A,DataName B) -> A.getDate().compareTo(B.getDate()));
            // The added zero entries take the alias of the id's earliest entry.
            String nombre = data.get(0).getName();
            // Each id is filled only across its own first-to-last date range. Different ids can
            // therefore cover different spans.
            LocalDate fechaInicial = data.get(0).getDate();
            LocalDate fechaFinal = data.get(data.size()-1).getDate();
            HashMap<LocalDate, DataName> hashMap = new HashMap<>();
            // isBefore(last + 1 day) includes the last day, the same bound that fill uses.
            while(fechaInicial.isBefore(fechaFinal.plusDays(1))){
                hashMap.put(fechaInicial,null);
                fechaInicial = fechaInicial.plusDays(1);
            }
            for(DataName d : data){
                LocalDate localTime = d.getDate();
                // As in fill, a duplicate day is reported but kept.
                if(hashMap.containsKey(localTime) && hashMap.get(localTime)==null)
                    hashMap.replace(localTime,d);
                else if(hashMap.get(localTime)!=null)
                    System.out.println("ERROR la lista de valores contiene mas de una fecha repetida.");
                else
                    System.out.println("ERROR no se encontro la fecha: "+localTime);
            }
            hashMap.keySet().stream().forEach((k) -> {
                if(hashMap.get(k)==null){
                    data.add(new DataName(key, nombre, BigDecimal.ZERO, k));
                }
            });
            data.sort((DataName A,DataName B) -> A.getDate().compareTo(B.getDate()));
            dataResult.addAll(data);
        });
        return dataResult;
    }

    /**
     * [3, 7] gives "IN (3,7)" with no leading space, so the caller must supply the space. An empty
     * list gives " = -1", which avoids "IN ()", something SQL rejects.
     */
    public static String getSQLIN(ArrayList<Integer> ids){
        if(ids.isEmpty())
            return " = -1";
        StringJoiner joiner = new StringJoiner(",", "(", ")");
        ids.stream().map((a) -> a+"").forEach((i) -> {
            joiner.add(i);
        });
        return "IN "+joiner.toString();
    }

    /**
     * Builds random sample data for ten hours and prints its total.
     */
    public static ArrayList<DataTime> generarDataTime(){
        ArrayList<DataTime> data = new ArrayList<>();
        // Produces one entry per hour from 0 to 9, with a random minute and second from 0 to 59.
        for(int i = 0; i < 10; i++){
            int minuto = (int)(Math.random()*60.0);
            int segundo = (int)(Math.random()*60.0);
            // The amount falls in [0, 90000) and keeps all the random double's digits.
            double cash = Math.random()*90000.0;
            data.add(new DataTime(LocalTime.of(i, minuto, segundo), BigDecimal.valueOf(cash)));
        }
        // Sums the amounts only to print the total. The list is returned as built.
        BigDecimal money = data.stream().map((i1) -> i1.getDinero()).reduce(BigDecimal.ZERO, BigDecimal::add);
        System.out.println("Total: "+money);
        return data;
    }
}

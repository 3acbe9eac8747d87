/*
 * Runs native SQL queries through the inherited getEntityManager and turns the rows into chart
 * points: Data, DataTime, DataName and DataNameTime. Each query method records its range in inicio
 * and fin, builds SQL from format date literals and getSQLIN id lists, and passes the rows to one
 * of four getResultSet converters. The SELECT must match the column order that converter expects.
 * Several daily methods then add zero points for missing days through fill or fillName. Hourly
 * methods group by hour of day without the date, so one hour is pooled across every day of the
 * range. With the testing flag set, three converters ignore the rows and return random data.
 */
package jalralio.smodulos.controller;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringJoiner;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.Unidad;
import jalralio.sutil.fx.interfaces.DataKind;

public class EstadisticaController extends AbstractFacade<Unidad> {
    
    /**
     * Returns the input without its leading and trailing characters at or below the space
     * character, or "?" when nothing else is left. Because trim removes only such characters,
     * indexOf of the first kept character and lastIndexOf of the last kept character land exactly
     * on the trimmed bounds. The result therefore equals the trimmed text: for "  Ab  ", 'A' is at
     * 2 and 'b' at 3, giving substring(2, 4) = "Ab". A null argument throws NullPointerException
     * at trim.
     */
    public static String stringNormalizer(String asd){
        String trim = asd.trim();
        // An all-blank name such as "   " becomes "?". getResultSetName then passes it through
        // removeBullShit, which returns "? ".
        if(trim.isEmpty())
            return "?";
        char[] a = trim.toCharArray();
        // a[0] and a[a.length-1] are the first and last characters of the trimmed text. Every
        // character outside the trimmed region is at or below a space, so these searches in the
        // untrimmed string can only stop at the trimmed bounds.
        return asd.substring(asd.indexOf(a[0]),(asd.lastIndexOf(a[a.length-1])+1));
    }
    
    /**
     * One named amount on one date. getResultSetName builds these for the per-seller, per-article,
     * per-client, per-department and per-quote series, and fillName pads them per id.
     * getVentasSobreIngreso and the getCredito methods also use them as labelled intermediates,
     * with id 0 and a label such as EPV, VENTA or COMPRA as the name.
     */
    public static class DataName implements DataKind{
        
        /**
         * fillName groups entries by this key. Both constructors assign it, and the labelled
         * intermediates built in this class pass 0.
         */
        int id = -1;
        String name;
        /**
         * Filled from the row's numeric text through Double and BigDecimal.valueOf, so a stored
         * 12.50 arrives as 12.5.
         */
        BigDecimal money;
        /**
         * fillName sorts by this value, so entries passed to it need a non-null date.
         */
        LocalDate date;
        /**
         * Extra value printed by toString. It stays null until setCotizacion is called.
         */
        BigDecimal cotizacion;

        /**
         * Full constructor used by getResultSetName, fillName and the labelled intermediates.
         */
        public DataName(int id, String name, BigDecimal money, LocalDate date) {
            this.id = id;
            this.name = name;
            this.money = money;
            this.date = date;
        }
        
        /**
         * Leaves date null. Entries built this way cannot go through fill-style sorting, because
         * the comparators call getDate().compareTo.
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
     * Date and amount pair returned by the daily, monthly and yearly series. In monthly and yearly
     * queries the date is whichever DATE value the database reports for the group, so only its
     * month or year describes the group. fill operates on lists of these.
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
    
    /**
     * Shared by all instances. When true, getResultSet, getResultSetName and getResultSetTime
     * ignore their row list and return random data. The getCreditoAClientes day, month and year
     * methods then return getResultSet(null) without touching the database.
     * getResultSetDataNameTime does not check this flag.
     */
    public static boolean testing = false;
    /**
     * Start of the most recently requested range, written by most query methods before they run.
     * generarData and generarDataName read it and advance it one day per step, so after generation
     * it holds the day after fin.
     */
    private LocalDate inicio;
    /**
     * End of the most recently requested range. The generators loop while inicio is before fin
     * plus one day, so the fin day itself is generated.
     */
    private LocalDate fin;
    
    /**
     * Hands the Unidad entity class to the superclass, which supplies getEntityManager. None of
     * the queries in this class read Unidad.
     */
    public EstadisticaController() {
        super(Unidad.class);
    }

    /**
     * Returns a stream over the logo bytes of the first Empresa whose logo is not null, taken in
     * the order the JPQL query lists the entities. Returns null when no company has a logo.
     */
    public InputStream getLogo(){
        EntityManager em = getEntityManager();
        Query q = em.createQuery("SELECT e FROM Empresa e");
        // No ORDER BY is given, so when several companies exist, the database's row order decides
        // which logo is used.
        for (Object object : q.getResultList()) 
            if(((Empresa)object).getLogo()!=null)
                return new ByteArrayInputStream(((Empresa)object).getLogo());
        // This is null, not an empty stream, so callers must check before reading.
        return null;
    }

    /**
     * Returns the first character of the caracter column of the moneda row with mon_id 1. When
     * there is no EntityManager or the query throws, it returns "$". Example: a result list
     * holding "$" prints as "[$]", dropping one character gives "$]", and the first character of
     * that is "$".
     */
    public String getPattern(){
        try{
            EntityManager em = getEntityManager();
            // Without an EntityManager the default symbol is returned, so report formatting can
            // proceed.
            if(em==null)
                return "$";
            // The row is selected by the fixed mon_id 1 written into the SQL. No parameter changes
            // it.
            String sql = "SELECT m.caracter FROM moneda m WHERE m.mon_id = 1";
            Query q = em.createNativeQuery(sql);
            // strips the leading "[" of the list's text and keeps the first character
            return q.getResultList().toString().substring(1).substring(0,1);
        }catch(Exception ex){
            // Any failure is printed and answered with "$". A list's text always starts with "["
            // and ends with "]", so the try branch also always yields exactly one character.
            System.out.println("EstadisticaController: No se pudo obteer la moneda");
            return "$";
        }
    }

    
    /**
     * Sums venta.total per calendar day over the inclusive range. Only sales with status 1 count,
     * and letra must be neither empty nor 'VENTA AJUSTE POR REDONDEO'. fill then inserts zero
     * points for quiet days, but only between the first and last day that produced rows, not
     * across the whole requested range. Without an EntityManager the method returns an empty list.
     */
    public ArrayList<Data> getVentasTotalesDia(LocalDate fechaInicial, LocalDate fechaFinal){
        // The range is stored before querying so that, with testing on, getResultSet generates one
        // point per day of this same range.
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            // format(fechaInicial, true) and format(fechaFinal, false) expand to quoted
            // start-of-day and end-of-day timestamps, so BETWEEN covers both boundary days
            // completely.
            String sql = "SELECT SUM(v.total), DATE(v.fecha) FROM venta v "
                    + " WHERE v.fecha BETWEEN "+format(fechaInicial,true)+" and "+format(fechaFinal,false)+" and v.status = 1 "
                    + " AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO' "
                    + " GROUP BY Date(v.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            // getResultSet reads each row as [sum, date]. fill then sorts and pads the list, and
            // it does so even when testing supplied random data.
            return fill(getResultSet(q.getResultList()));
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * Monthly version of getVentasTotalesDia with the same sales filter. Each result point carries
     * one date from within its month.
     */
    public ArrayList<Data> getVentasTotalesMes(LocalDate fechaInicial, LocalDate fechaFinal){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            // GROUP BY year and month selects a DATE that is not aggregated, so the database
            // reports the date of one sale of each month. The trailing ASC orders the groups.
            String sql = "SELECT SUM(v.total), DATE(v.fecha) FROM venta v"
                    + " WHERE v.fecha BETWEEN "+format(fechaInicial,true)+" and "+format(fechaFinal,false)+" and v.status = 1"
                    + " AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO'"
                    + " GROUP BY YEAR(v.fecha), MONTH(v.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            // No fill is applied, so months without matching sales are absent from the list.
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * Yearly version of the sales total. It uses the same status and letra filters, with one point
     * per year carrying the date of one sale of that year.
     */
    public ArrayList<Data> getVentasTotalesAnio(LocalDate fechaInicial, LocalDate fechaFinal){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            // Only the year is grouped. The reported DATE comes from a row of the group, so
            // callers should read only its year.
            String sql = "SELECT SUM(v.total), DATE(v.fecha) FROM venta v"
                + " WHERE v.fecha BETWEEN "+format(fechaInicial,true)+" and "+format(fechaFinal,false)+" and v.status = 1"
                + " AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO'"
                + " GROUP BY YEAR(v.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            // Returned without padding, so a year with no matching sales is missing rather than
            // zero.
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * Sums the same sales per hour of the day. Grouping is by HOUR alone, so one hour is added up
     * across every day of the range: sales at 10:05 on one day and 10:40 on the next form a single
     * point. getResultSetTime tags each point with the range.
     */
    public ArrayList<DataTime> getVentasTotalesTime(LocalDate fechaInicial, LocalDate fechaFinal){
        EntityManager em = getEntityManager();
        inicio = fechaInicial;
        fin = fechaFinal;
        if(em!=null){
            // TIME(v.fecha) is not grouped. Each hour bucket reports the time of one of its sales,
            // for example 10:17:42 for the ten o'clock bucket. getFormatedTime later shows only
            // the hour.
            String sql = "SELECT SUM(v.total), TIME(v.fecha) FROM venta v"
                + " WHERE v.fecha BETWEEN "+format(fechaInicial,true)+" and "+format(fechaFinal,false)+" and v.status = 1"
                + " AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO'"
                + " GROUP BY HOUR(v.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            // Both range ends are stored on every DataTime, and its getDate returns fechaInicial.
            return getResultSetTime(q.getResultList(),fechaInicial,fechaFinal);
        }else{
            return new ArrayList<>();
        }
    }
    
    
    
    /**
     * Sums movimiento.total over movements with a non-null com_id and tipo 1, per hour of the time
     * on their 'Movimiento' entry in historial, across the whole range. The comma join pairs each
     * movement with its own history row through t1.id = t0.mov_id.
     */
    public ArrayList<DataTime> getEntradasPorComprasCanceladasTime(LocalDate fechaInicial, LocalDate fechaFinal){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            // The range filter is on the history time (t1.fecha), not on any date of the movement
            // itself.
            String sql = "SELECT SUM(t0.total), TIME(t1.fecha) FROM movimiento t0, historial t1 WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+")) AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY HOUR(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            // Returns hourly points tagged with the range, with no entries for hours that had no
            // such movements.
            return getResultSetTime(q.getResultList(),fechaInicial,fechaFinal);
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * Daily version: the same com_id and tipo 1 movements summed per history day. Unlike
     * getVentasTotalesDia, the result is not padded by fill, so days without such movements are
     * missing.
     */
    public ArrayList<Data> getEntradasPorComprasCanceladas(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em!=null){
            // DATE(t1.fecha) is both the grouping key and the returned date, so each point's date
            // is exactly its day.
            String sql = "SELECT SUM(t0.total), DATE(t1.fecha) FROM movimiento t0, historial t1 WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha BETWEEN "+format(fIni,true)+" AND "+format(fFin,false)+")) AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY DATE(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            // getResultSet expects [amount, date], which matches the column order of this SELECT.
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * Monthly version of the com_id, tipo 1 movement sums, grouped by year and month of the
     * history time.
     */
    public ArrayList<Data> getEntradasPorComprasCanceladasMes(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em!=null){
            // The reported DATE belongs to one history row of the month. The result is not padded.
            String sql = "SELECT SUM(t0.total), DATE(t1.fecha) FROM movimiento t0, historial t1 WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha BETWEEN "+format(fIni,true)+" AND "+format(fFin,false)+")) AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha), MONTH(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * Yearly version of the com_id, tipo 1 movement sums. Each year appears only if it had at
     * least one such movement.
     */
    public ArrayList<Data> getEntradasPorComprasCanceladasAnio(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em!=null){
            // Grouped by YEAR(t1.fecha) alone. The date column comes from a row within that year.
            String sql = "SELECT SUM(t0.total), DATE(t1.fecha) FROM movimiento t0, historial t1 WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha BETWEEN "+format(fIni,true)+" AND "+format(fFin,false)+")) AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * Sums compra.total per day of compra.fecha over the range, with no status or other filter on
     * purchases. Missing days between the first and last returned day are padded with zeros.
     */
    public ArrayList<Data> getComprasTotalesDia(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em!=null){
            // The range applies directly to c.fecha, the same column that is grouped.
            String sql = "SELECT SUM(c.total), DATE(c.fecha) FROM compra c WHERE c.fecha BETWEEN "+format(fIni,true)+" AND "+format(fFin,false)+" GROUP BY Date(c.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            // fill adds zero points only inside the span that had purchases, not for leading or
            // trailing empty days of the requested range.
            return fill(getResultSet(q.getResultList()));
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * Monthly purchase totals from compra.total, with each month's point dated by one of its
     * purchases.
     */
    public ArrayList<Data> getComprasTotalesMes(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em!=null){
            // No fill here, so months without purchases are absent.
            String sql = "SELECT SUM(c.total), DATE(c.fecha) FROM compra c WHERE c.fecha BETWEEN "+format(fIni,true)+" AND "+format(fFin,false)+" GROUP BY YEAR(c.fecha), MONTH(c.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * Yearly purchase totals from compra.total, one point per year that had purchases.
     */
    public ArrayList<Data> getComprasTotalesAnio(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em!=null){
            // The DATE column is that of one purchase of the year.
            String sql = "SELECT SUM(c.total), DATE(c.fecha) FROM compra c WHERE c.fecha BETWEEN "+format(fIni,true)+" AND "+format(fFin,false)+" GROUP BY YEAR(c.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * Purchase totals per hour of the day, pooling the same hour across all days of the range.
     */
    public ArrayList<DataTime> getComprasTotalTime(LocalDate fechaInicial,LocalDate fechaFinal){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            // Ordered by hour. The time column is one purchase's time within each hour.
            String sql = "SELECT SUM(c.total), TIME(c.fecha) FROM compra c WHERE c.fecha BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" GROUP BY HOUR(c.fecha) ASC";
            Query q = em.createNativeQuery(sql);
            // Returns DataTime points carrying the requested range.
            return getResultSetTime(q.getResultList(),fechaInicial,fechaFinal);
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * Quotes a date as a SQL timestamp literal. Mode true gives the first instant of the day
     * ("00:00:00") and mode false the last millisecond ("23:59:59.999"). Used on the two ends of
     * BETWEEN, this makes a one-day range cover the whole day. The date text comes from
     * LocalDate.toString in ISO yyyy-MM-dd form, and a null date throws NullPointerException.
     */
    public String format(LocalDate date,boolean mode){
        // The single quotes are part of the returned text, so callers concatenate the result
        // without adding quotes.
        return "'"+date.toString()+(mode ? " 00:00:00" : " 23:59:59.999")+"'";
    }
    
    /**
     * Net movement amount per seller and day for all sellers. Three branches collect movements
     * tied to a sale, to a credit note, or to a client payment on a credit sale. Each is signed
     * +total for tipo 1 and -total otherwise, and movements with tpa_id 3 are excluded. The union
     * is summed per seller and day, joined to vendedor for the alias, converted by
     * getResultSetName and padded per seller by fillName.
     */
    public ArrayList<DataName> getVentasVendedores(LocalDate fIni, LocalDate fFin){
        inicio = fIni;
        fin = fFin;
        EntityManager em = getEntityManager();
        if(em != null){
            // UNION removes duplicates, but each row carries mov_id, so rows collapse only when
            // the same movement is reached twice with the same time, amount and seller. Example: a
            // tipo 1 sale movement of 300 and a tipo 2 credit-note movement of 50 for one seller
            // on one day give 300 + (-50) = 250.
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
            // The outer SELECT yields [vnd_id, alias, totalEnt, fecha], the column order
            // getResultSetName reads.
            Query q = em.createNativeQuery(sql);
            // fillName pads each seller only between that seller's own first and last active day,
            // so different sellers can cover different spans.
            return fillName(getResultSetName(q.getResultList()));
        }else{
            return new ArrayList<>();
        }
    }
    
    /**
     * Completes the list with a zero entry for every missing day between its first and last date.
     */
    public static ArrayList<Data> fill(ArrayList<Data> data){
        // An empty list is returned unchanged, so no days are invented when there were no rows.
        if(data.isEmpty())
            return data;
        // Sorting first makes the first and last elements the earliest and latest dates. A null
        // date makes the comparator throw.
        data.sort((Data A,Data B) -> A.getDate().compareTo(B.getDate()));
        LocalDate fechaInicial = data.get(0).getDate();
        LocalDate fechaFinal = data.get(data.size()-1).getDate();
        HashMap<LocalDate, Data> hashMap = new HashMap<>();
        // Creates one key per day from the earliest to the latest date inclusive: days d and d+2
        // produce keys d, d+1 and d+2.
        while(fechaInicial.compareTo(fechaFinal) <= 0){
            hashMap.put(fechaInicial,null);
            fechaInicial = fechaInicial.plusDays(1);
        }
        // Each entry claims its own day. A second entry for an already claimed day only prints a
        // message and stays in the list, so duplicates are kept.
        for(Data d : data){
            LocalDate localTime = d.getDate();
            if(hashMap.containsKey(localTime) && hashMap.get(localTime)==null)
                hashMap.replace(localTime,d);
            else if(hashMap.get(localTime)!=null)
                System.out.println("ERROR la lista de valores contiene mas de una fecha repetida.");
            else
                System.out.println("ERROR no se encontro la fecha: "+localTime);
        }
        // Every unclaimed day gets a zero point. Example: entries of 5 on d and 7 on d+2 gain 0 on
        // d+1, giving 5, 0, 7 after the final sort. The list passed in is modified in place and is
        // also the return value.
        hashMap.keySet().stream().forEach((key) -> {
            if(hashMap.get(key)==null){
                data.add(new Data(key,BigDecimal.ZERO));
            }
        });
        // HashMap iteration order is unspecified, so the zero points were appended in no
        // particular order and the whole list is sorted again.
        data.sort((Data A,Data B) -> A.getDate().compareTo(B.getDate()));
        return data;
    }
    
    /**
     * Groups the entries by id and completes each group with zero entries for its missing days.
     */
    public static ArrayList<DataName> fillName(ArrayList<DataName> dataName){
        // An empty list is returned unchanged.
        if(dataName.isEmpty())
            return dataName;
        // Groups entries by id. putIfAbsent creates each group's list once, and entries keep their
        // arrival order within the group until sorted.
        HashMap<Integer, ArrayList<DataName>> hashMapName = new HashMap<>();
        for(DataName d:dataName){
            hashMapName.putIfAbsent(d.getId(), new ArrayList<>());
            hashMapName.get(d.getId()).add(d);
        }
        ArrayList<DataName> dataResult = new ArrayList<>();
        // Groups are appended in the HashMap's iteration order over ids. Only the entries inside
        // each group are sorted.
        hashMapName.keySet().stream().forEach((key) -> {
            ArrayList<DataName> data = hashMapName.get(key);
            data.sort((DataName A,DataName B) -> A.getDate().compareTo(B.getDate()));
            // Padding entries reuse the name of the group's earliest entry, so if one id arrived
            // with different names, the earliest one is used.
            String nombre = data.get(0).getName();
            LocalDate fechaInicial = data.get(0).getDate();
            LocalDate fechaFinal = data.get(data.size()-1).getDate();
            HashMap<LocalDate, DataName> hashMap = new HashMap<>();
            // The test isBefore(last + 1 day) gives the same inclusive bound as fill: a group
            // spanning days d to d+3 gets four keys.
            while(fechaInicial.isBefore(fechaFinal.plusDays(1))){
                hashMap.put(fechaInicial,null);
                fechaInicial = fechaInicial.plusDays(1);
            }
            for(DataName d : data){
                LocalDate localTime = d.getDate();
                if(hashMap.containsKey(localTime) && hashMap.get(localTime)==null)
                    hashMap.replace(localTime,d);
                else if(hashMap.get(localTime)!=null)
                    System.out.println("ERROR la lista de valores contiene mas de una fecha repetida.");
                else
                    System.out.println("ERROR no se encontro la fecha: "+localTime);
            }
            hashMap.keySet().stream().forEach((k) -> {
                if(hashMap.get(k)==null){
                    // Zero entries keep the group's id and name and take the missing day, so each
                    // id's series becomes continuous across its own span.
                    data.add(new DataName(key, nombre, BigDecimal.ZERO, k));
                }
            });
            data.sort((DataName A,DataName B) -> A.getDate().compareTo(B.getDate()));
            // Each padded group is appended whole, so the result is ordered by group first and
            // then by date within the group.
            dataResult.addAll(data);
        });
        return dataResult;
    }

    /**
     * Builds the tail of an id filter that callers append after a column name and a space. For [4,
     * 7] it returns "IN (4,7)". For an empty list it returns " = -1", so the clause matches only a
     * row whose id is -1 and the SQL stays valid. A null list throws NullPointerException.
     */
    public static String getSQLIN(ArrayList<Integer> ids){
        if(ids.isEmpty())
            return " = -1";
        StringJoiner joiner = new StringJoiner(",", "(", ")");
        // Each id is written in decimal. StringJoiner supplies the parentheses and commas, so a
        // single id 4 gives "(4)".
        ids.stream().map((a) -> a+"").forEach((i) -> {
            joiner.add(i);
        });
        return "IN "+joiner.toString();
    }

    /**
     * Builds random sample data for ten hours and prints its total.
     */
    public static ArrayList<DataTime> generarDataTime(){
        // The points do not depend on inicio or fin, so in testing mode every hourly chart shows
        // hours 0 to 9 and no range is attached.
        ArrayList<DataTime> data = new ArrayList<>();
        // The loop index is the hour, so hours run 0 through 9. Minutes and seconds are random in
        // 0..59, which keeps each point inside its hour.
        for(int i = 0; i < 10; i++){
            int minuto = (int)(Math.random()*60.0);
            int segundo = (int)(Math.random()*60.0);
            // The amount is a double in [0, 90000) wrapped with BigDecimal.valueOf, so unlike
            // generarData it keeps fractional digits.
            double cash = Math.random()*90000.0;
            data.add(new DataTime(LocalTime.of(i, minuto, segundo), BigDecimal.valueOf(cash)));
        }
        // Adds up getDinero over all ten points, starting from zero.
        BigDecimal money = data.stream().map((i1) -> i1.getDinero()).reduce(BigDecimal.ZERO, BigDecimal::add);
        System.out.println("Total: "+money);
        return data;
    }

    // Net income per seller, grouped by hour of the day
    public ArrayList<DataNameTime> getVentasVendedorTime(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        // A null list is reported and answered with an empty list before any query. An empty list
        // is handled the same way, so getSQLIN's " = -1" fallback is never used here.
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        // The range is set only after the id checks, so rejected calls leave the previous range in
        // place.
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Uses the same three movement branches as the daily per-seller query, each restricted
            // to the requested sellers through getSQLIN. Results are summed per seller and hour of
            // the day, and each hour bucket pools every day of the range. The final column is one
            // row's time within the hour.
            String sql = "SELECT       *  FROM      (SELECT           ven.vnd_id, ven.alias, me.totalEnt, fecha      FROM          (SELECT           TIME(me.fecha) AS fecha,              me.vnd_id,              SUM(me.entrada) AS totalEnt      FROM          (SELECT           h.fecha,              m.mov_id,              IF(m.tipo = 1, m.total, - m.total) AS entrada,              v.vnd_id      FROM          movimiento m      INNER JOIN historial h ON h.tabla = 'Movimiento'          AND h.id = m.mov_id      INNER JOIN venta v ON v.ven_id = m.ven_id      WHERE          CAST(h.fecha AS DATE) BETWEEN  "
                    + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "            AND m.tpa_id != 3              AND v.vnd_id " + getSQLIN(ids)
                    + "     GROUP BY m.mov_id UNION SELECT           h.fecha,              m.mov_id,              IF(m.tipo = 1, m.total, - m.total) AS entrada,              nc.vnd_id      FROM          movimiento m      INNER JOIN historial h ON h.tabla = 'Movimiento'          AND h.id = m.mov_id      INNER JOIN notaCredito nc ON nc.ncr_id = m.ncr_id      WHERE          CAST(h.fecha AS DATE) BETWEEN "
                    + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "            AND m.tpa_id != 3              AND nc.vnd_id " + getSQLIN(ids)
                    + "     GROUP BY m.mov_id UNION SELECT           h.fecha,              m.mov_id,              IF(m.tipo = 1, m.total, - m.total) AS entrada,              v.vnd_id      FROM          movimiento m      INNER JOIN historial h ON h.tabla = 'Movimiento'          AND h.id = m.mov_id      INNER JOIN abonoCliente ac ON ac.acl_id = m.acl_id      INNER JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id      INNER JOIN venta v ON v.ven_id = cc.ven_id      WHERE          CAST(h.fecha AS DATE) BETWEEN "
                    + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "            AND m.tpa_id != 3              AND v.vnd_id " + getSQLIN(ids)
                    + "     GROUP BY m.mov_id , HOUR(h.fecha)) me      GROUP BY me.vnd_id , HOUR(me.fecha)      ORDER BY TIME(me.fecha)) me      INNER JOIN vendedor ven ON ven.vnd_id = me.vnd_id      ORDER BY vnd_id , (fecha)) r";
            Query q = em.createNativeQuery(sql);
            // getResultSetDataNameTime truncates each time to its hour, so 14:37:05 becomes 14:00.
            // It does not consult testing, so this method always reads the database.
            return getResultSetDataNameTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        // Reached only when there is no EntityManager.
        return new ArrayList<>();
    }

    // Net income per seller, grouped by day
    public ArrayList<DataName> getVentasVendedores(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {
        // Null and empty id lists are both rejected with a printed message and an empty result,
        // before the range is recorded.
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        // The range is recorded only for valid id lists.
        this.inicio = fIni;
        this.fin = fFin;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Identical to the all-sellers daily query except that each branch adds a seller
            // filter from getSQLIN(ids). The filter applies inside every branch, before the union
            // and the per-day sum.
            String sql = "SELECT * FROM (" + " SELECT ven.vnd_id,ven.alias,"
                    + " me.totalEnt,fecha"
                    + " FROM (" + " SELECT DATE(me.fecha) as fecha, me.vnd_id,"
                    + " SUM(me.entrada) AS totalEnt"
                    + " FROM(" + " SELECT h.fecha, m.mov_id,"
                    + " IF(m.tipo = 1, m.total, -m.total) AS entrada, v.vnd_id"
                    + " FROM movimiento m"
                    + " INNER JOIN historial h ON h.tabla = 'Movimiento'"
                    + " AND h.id = m.mov_id"
                    + " INNER JOIN venta v ON v.ven_id = m.ven_id"
                    + " WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) + " AND m.tpa_id != 3 AND v.vnd_id " + getSQLIN(ids)
                    + " GROUP BY m.mov_id" + " UNION SELECT h.fecha, m.mov_id,"
                    + " IF(m.tipo = 1, m.total, -m.total) AS entrada, nc.vnd_id"
                    + " FROM movimiento m"
                    + " INNER JOIN historial h ON h.tabla = 'Movimiento'"
                    + " AND h.id = m.mov_id"
                    + " INNER JOIN notaCredito nc ON nc.ncr_id = m.ncr_id"
                    + " WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) + " AND m.tpa_id != 3 AND nc.vnd_id " + getSQLIN(ids)
                    + " GROUP BY m.mov_id" + " UNION SELECT h.fecha,"
                    + " m.mov_id, IF(m.tipo = 1, m.total, -m.total) AS entrada,"
                    + " v.vnd_id"
                    + " FROM movimiento m"
                    + " INNER JOIN historial h ON h.tabla = 'Movimiento'"
                    + " AND h.id = m.mov_id"
                    + " INNER JOIN abonoCliente ac ON ac.acl_id = m.acl_id"
                    + " INNER JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id"
                    + " INNER JOIN venta v ON v.ven_id = cc.ven_id"
                    + " WHERE CAST(h.fecha AS DATE) BETWEEN "
                    + format(fIni, true) + " AND " + format(fFin, false) + " AND m.tpa_id != 3 AND v.vnd_id " + getSQLIN(ids)
                    + " GROUP BY m.mov_id, DATE(h.fecha)) me"
                    + " GROUP BY me.vnd_id, DATE(me.fecha)"
                    + " ORDER BY DATE(me.fecha)) me"
                    + " INNER JOIN vendedor ven ON ven.vnd_id = me.vnd_id"
                    + " ORDER BY vnd_id, (fecha)) r";
            Query q = em.createNativeQuery(sql);
            // fillName pads each selected seller between its first and last active day. Sellers
            // with no movements in the range do not appear at all.
            return fillName(getResultSetName(q.getResultList()));
        }
        return new ArrayList<>();
    }

    // Top "numero" best-selling articles in the period
    public ArrayList<DataName> getVentasArticulos(LocalDate fIni, LocalDate fFin, int numero) {
        // The range is recorded so that, with testing on, getResultSetName generates entries for
        // this span instead of a ranking.
        this.inicio = fIni;
        this.fin = fFin;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Sums detalleV.importeCon per article over sales in the range with status 1, letra
            // neither empty nor 'VENTA AJUSTE POR REDONDEO', and description other than 'AJUSTE
            // POR REDONDEO'. Each line must also join to a category, a 'Venta' history row and a
            // user. The ranking is ordered by total descending and cut to numero rows, and numero
            // is pasted into LIMIT as given.
            String sql = "SELECT a.art_id,"
                    + " a.descripcion, SUM(d.importeCon) as total, Date(h.fecha)"
                    + " FROM venta v"
                    + " INNER JOIN detalleV d ON d.ven_id = v.ven_id"
                    + " INNER JOIN articulo a ON a.art_id = d.art_id"
                    + " INNER JOIN categoria c ON c.cat_id = a.cat_id"
                    + " INNER JOIN historial h ON h.tabla = 'Venta' AND h.id = v.ven_id"
                    + " INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + " WHERE a.descripcion != 'AJUSTE POR REDONDEO' AND v.fecha"
                    + " BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) + " AND v.status = 1"
                    + " AND v.letra != ''"
                    + " AND v.letra != 'VENTA AJUSTE POR REDONDEO'"
                    + " GROUP BY a.art_id"
                    + " ORDER BY total DESC LIMIT " + numero;
            Query q = em.createNativeQuery(sql);
            // The fourth column is the date of one row in each article's group, not a period.
            // getResultSetName stores it as the entry's date. No padding is applied, since these
            // are ranked totals.
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }

    // Daily sales amount per article, net of credit notes
    public ArrayList<DataName> getVentasArticulo(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {
        // Null and empty id lists end the call with a printed message and an empty list.
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        // Reached only with a non-empty id list.
        this.inicio = fIni;
        this.fin = fFin;
        EntityManager em = getEntityManager();
        if (em != null) {
            // The inner union gives one row per day, article and unit price. It takes sold
            // quantities from sales not of status -1 and negated quantities from credit-note lines
            // with status 1 and a non-null dv_ven_id, skipping lines keyed AJXRED1, AJXPER1 or
            // AJXPER2. The outer query adds cantidad times precioCon per article and day. Example:
            // 5 units sold at 10 and 1 returned at 10 on one day give rows (5, 10) and (-1, 10),
            // for a total of 40.
            String sql = "SELECT      art_id,     descripcion,     SUM(cantidad * precioCon) AS total,     DATE(fecha) FROM     (SELECT          DATE(h.fecha) as fecha,             a.art_id,             dv.clave,             dv.descripcion,             SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad,             dv.precioCon,             ca.nombre AS categoria,             d.nombre AS departamento,             ca.cat_id,             d.dep_id     FROM         venta v     INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta'     INNER JOIN detalleV dv ON dv.ven_id = v.ven_id     INNER JOIN articulo a ON a.art_id = dv.art_id     INNER JOIN categoria ca ON ca.cat_id = a.cat_id     INNER JOIN departamento d ON d.dep_id = ca.dep_id     INNER JOIN usuario u ON h.usu_id = u.usu_id     INNER JOIN caja c ON c.caj_id = v.caj_id     LEFT JOIN nota n ON n.not_id = v.not_id     LEFT JOIN cliente cn ON cn.cli_id = n.cli_id     LEFT JOIN ticket t ON t.tic_id = v.tic_id     LEFT JOIN cliente ct ON ct.cli_id = t.cli_id     LEFT JOIN remision r ON r.rem_id = v.rem_id     LEFT JOIN cliente cr ON cr.cli_id = r.cli_id     LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id     LEFT JOIN factura f ON fv.fac_id = f.fac_id     LEFT JOIN cliente cf ON cf.cli_id = f.cli_id     LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id     LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id     LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id     LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id     LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id     LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id     WHERE         dv.clave != 'AJXRED1'             AND dv.clave != 'AJXPER1'             AND dv.clave != 'AJXPER2'             AND v.fecha BETWEEN "
                    + format(fIni, true) + " AND " + format(fFin, false)
                    + "             AND v.status != - 1             AND a.art_id " + getSQLIN(ids)
                    + "    GROUP BY DATE(h.fecha), a.art_id , dv.precioCon UNION SELECT          DATE(h.fecha) as fecha,             a.art_id,             dn.clave,             dn.descripcion,             SUM(- dn.cantidad) AS cantidad,             dn.precioCon,             ca.nombre AS categoria,             d.nombre AS departamento,             ca.cat_id,             d.dep_id     FROM         notaCredito nc     INNER JOIN historial h ON h.id = nc.ncr_id         AND h.tabla = 'NotaCredito'     INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id     INNER JOIN articulo a ON a.art_id = dn.art_id     INNER JOIN categoria ca ON ca.cat_id = a.cat_id     INNER JOIN departamento d ON d.dep_id = ca.dep_id     INNER JOIN usuario u ON h.usu_id = u.usu_id     INNER JOIN caja c ON c.caj_id = nc.caj_id     INNER JOIN cliente cli ON cli.cli_id = nc.cli_id     WHERE         dn.dv_ven_id IS NOT NULL             AND dn.clave != 'AJXRED1'             AND dn.clave != 'AJXPER1'             AND dn.clave != 'AJXPER2'             AND nc.status = 1             AND nc.fecha BETWEEN "
                    + format(fIni, true) + " AND " + format(fFin, false) + "             AND a.art_id " + getSQLIN(ids)
                    + "    GROUP BY DATE(h.fecha), a.art_id , dn.precioCon) t GROUP BY art_id, DATE(fecha)  ORDER BY art_id, DATE(fecha)";
            Query q = em.createNativeQuery(sql);
            // Each article is padded with zero entries between its first and last day with sales
            // or returns. getResultSetName has already trimmed and filtered the descriptions.
            ArrayList<DataName> result = fillName(getResultSetName(q.getResultList()));
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * Returns the art_id of every article listed in paquete rows whose paquete column equals
     * paqueteID, in the database's order. Returns an empty list when there is no EntityManager or
     * no match.
     */
    public ArrayList<Integer> getArticulosEnPaquete(int paqueteID) {
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT a.art_id FROM articulo a "
                    + "INNER JOIN paquete p ON p.articulo = a.art_id WHERE "
                    + "a.art_id = p.articulo AND p.paquete = " + paqueteID;
            Query q = em.createNativeQuery(sql);
            List list = q.getResultList();
            // An empty result falls through to the new empty list below.
            if (!list.isEmpty()) {
                // Each value is parsed from its string form, so any integer column type works.
                // mapToInt and boxed rebuild the values as Integers collected into a mutable
                // ArrayList.
                return list.stream().mapToInt(i -> Integer.parseInt(i.toString())).boxed().collect(Collectors.toCollection(ArrayList::new));
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns the description of the article with art_id artid, or null without an EntityManager.
     * getSingleResult follows the JPA contract: it throws NoResultException when no article
     * matches and NonUniqueResultException when several do.
     */
    public String getDescripcionArticulo(int artid) {
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT "
                    + "descripcion "
                    + "FROM "
                    + "articulo a "
                    + "WHERE "
                    + "a.art_id = " + artid;
            Query q = em.createNativeQuery(sql);
            // toString gives the description text. A null description would throw here.
            String descripcion = q.getSingleResult().toString();
            return descripcion;
        }
        return null;
    }

    // Units sold per article and sale timestamp, net of credit notes
    public ArrayList<DataName> getNumeroVentasArticulo(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {
        // Null and empty id lists are rejected before any query, with a printed message.
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        this.inicio = fIni;
        this.fin = fFin;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Counts units rather than amounts, using the same sales-minus-credit-notes union as
            // getVentasArticulo, but the inner rows keep the full history timestamp. The outer
            // GROUP BY fecha, art_id therefore sums per exact timestamp, and DATE(fecha) can
            // repeat. Example: 3 units at 09:00 and 2 at 15:00 on one day arrive as two entries, 3
            // and 2, for that article and day.
            String sql = "SELECT      art_id, descripcion, SUM(cantidad) AS cantidad, DATE(fecha) FROM     (SELECT          h.fecha as fecha,             a.art_id,             dv.clave,             dv.descripcion,             SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad,             dv.precioCon,             ca.nombre AS categoria,             d.nombre AS departamento,             ca.cat_id,             d.dep_id     FROM         venta v     INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta'     INNER JOIN detalleV dv ON dv.ven_id = v.ven_id     INNER JOIN articulo a ON a.art_id = dv.art_id     INNER JOIN categoria ca ON ca.cat_id = a.cat_id     INNER JOIN departamento d ON d.dep_id = ca.dep_id     INNER JOIN usuario u ON h.usu_id = u.usu_id     INNER JOIN caja c ON c.caj_id = v.caj_id     LEFT JOIN nota n ON n.not_id = v.not_id     LEFT JOIN cliente cn ON cn.cli_id = n.cli_id     LEFT JOIN ticket t ON t.tic_id = v.tic_id     LEFT JOIN cliente ct ON ct.cli_id = t.cli_id     LEFT JOIN remision r ON r.rem_id = v.rem_id     LEFT JOIN cliente cr ON cr.cli_id = r.cli_id     LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id     LEFT JOIN factura f ON fv.fac_id = f.fac_id     LEFT JOIN cliente cf ON cf.cli_id = f.cli_id     LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id     LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id     LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id     LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id     LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id     LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id     WHERE         dv.clave != 'AJXRED1'             AND dv.clave != 'AJXPER1'             AND dv.clave != 'AJXPER2'             AND v.fecha BETWEEN "
                    + format(fIni, true) + " AND " + format(fFin, false)
                    + "             AND v.status != - 1             AND a.art_id " + getSQLIN(ids)
                    + "    GROUP BY a.art_id ,h.fecha, dv.precioCon UNION SELECT          h.fecha as fecha,             a.art_id,             dn.clave,             dn.descripcion,             SUM(- dn.cantidad) AS cantidad,             dn.precioCon,             ca.nombre AS categoria,             d.nombre AS departamento,             ca.cat_id,             d.dep_id     FROM         notaCredito nc     INNER JOIN historial h ON h.id = nc.ncr_id         AND h.tabla = 'NotaCredito'     INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id     INNER JOIN articulo a ON a.art_id = dn.art_id     INNER JOIN categoria ca ON ca.cat_id = a.cat_id     INNER JOIN departamento d ON d.dep_id = ca.dep_id     INNER JOIN usuario u ON h.usu_id = u.usu_id     INNER JOIN caja c ON c.caj_id = nc.caj_id     INNER JOIN cliente cli ON cli.cli_id = nc.cli_id     WHERE         dn.dv_ven_id IS NOT NULL             AND dn.clave != 'AJXRED1'             AND dn.clave != 'AJXPER1'             AND dn.clave != 'AJXPER2'             AND nc.status = 1             AND nc.fecha BETWEEN "
                    + format(fIni, true) + " AND " + format(fFin, false) + "             AND a.art_id " + getSQLIN(ids)
                    + "    GROUP BY a.art_id , h.fecha, dn.precioCon) t GROUP BY fecha, art_id";
            Query q = em.createNativeQuery(sql);
            // Returned without fillName, so repeated days stay as separate entries and days
            // without sales stay absent.
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }



    /**
     * Amount per article and month. It uses the same inner union of sales and credit notes as
     * getVentasArticulo, with the outer query grouping by article, year and month and ordering by
     * article and date. No padding is applied.
     */
    public ArrayList<DataName> getVentasArticuloMes(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {

        // Null and empty id lists end the call before the range is touched or a query is built.
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }

        // The range is recorded for the testing generator, which produces daily rather than
        // monthly entries.
        inicio = fIni;
        fin = fFin;

        EntityManager em = getEntityManager();
        if (em != null) {
            // The quantity sign comes from the union: credit-note rows carry SUM(-dn.cantidad), so
            // returns reduce the month's amount at their own price.
            String sql = "SELECT " +
                    "     art_id, " +
                    "    descripcion, " +
                    "    SUM(cantidad * precioCon) AS total, " +
                    "    DATE(fecha) " +
                    "FROM " +
                    "    (SELECT " +
                    "         DATE(h.fecha) as fecha, " +
                    "            a.art_id, " +
                    "            dv.clave, " +
                    "            dv.descripcion, " +
                    "            SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad, " +
                    "            dv.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        venta v " +
                    "    INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' " +
                    "    INNER JOIN detalleV dv ON dv.ven_id = v.ven_id " +
                    "    INNER JOIN articulo a ON a.art_id = dv.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = v.caj_id " +
                    "    LEFT JOIN nota n ON n.not_id = v.not_id " +
                    "    LEFT JOIN cliente cn ON cn.cli_id = n.cli_id " +
                    "    LEFT JOIN ticket t ON t.tic_id = v.tic_id " +
                    "    LEFT JOIN cliente ct ON ct.cli_id = t.cli_id " +
                    "    LEFT JOIN remision r ON r.rem_id = v.rem_id " +
                    "    LEFT JOIN cliente cr ON cr.cli_id = r.cli_id " +
                    "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id " +
                    "    LEFT JOIN factura f ON fv.fac_id = f.fac_id " +
                    "    LEFT JOIN cliente cf ON cf.cli_id = f.cli_id " +
                    "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id " +
                    "    LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id " +
                    "    LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id " +
                    "    LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id " +
                    "    WHERE " +
                    "        dv.clave != 'AJXRED1' " +
                    "            AND dv.clave != 'AJXPER1' " +
                    "            AND dv.clave != 'AJXPER2' " +
                    "            AND v.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND v.status != - 1 " +
                    "            AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY DATE(h.fecha), a.art_id , dv.precioCon UNION SELECT " +
                    "         DATE(h.fecha) as fecha, " +
                    "            a.art_id, " +
                    "            dn.clave, " +
                    "            dn.descripcion, " +
                    "            SUM(- dn.cantidad) AS cantidad, " +
                    "            dn.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        notaCredito nc " +
                    "    INNER JOIN historial h ON h.id = nc.ncr_id " +
                    "        AND h.tabla = 'NotaCredito' " +
                    "    INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id " +
                    "    INNER JOIN articulo a ON a.art_id = dn.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = nc.caj_id " +
                    "    INNER JOIN cliente cli ON cli.cli_id = nc.cli_id " +
                    "    WHERE " +
                    "        dn.dv_ven_id IS NOT NULL " +
                    "            AND dn.clave != 'AJXRED1' " +
                    "            AND dn.clave != 'AJXPER1' " +
                    "            AND dn.clave != 'AJXPER2' " +
                    "            AND nc.status = 1 " +
                    "            AND nc.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY DATE(h.fecha), a.art_id , dn.precioCon) t " +
                    "GROUP BY art_id, YEAR(fecha), MONTH(fecha) " +
                    " ORDER BY art_id, DATE(fecha)";
            Query q = em.createNativeQuery(sql);
            // Each entry's date is one day's DATE from within the month, as reported by the
            // database for the group.
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * Units per article and month. It sums the same timestamp-level rows as
     * getNumeroVentasArticulo, regrouped by year, month and article.
     */
    public ArrayList<DataName> getNumeroVentasArticuloMes(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }

        inicio = fIni;
        fin = fFin;

        EntityManager em = getEntityManager();
        if (em != null) {
            // The outer query groups by year, month and article and has no ORDER BY, so rows
            // arrive in whatever order the database returns.
            String sql = "SELECT      art_id, descripcion, SUM(cantidad) AS cantidad, DATE(fecha) " +
                    "FROM " +
                    "    (SELECT " +
                    "         h.fecha as fecha, " +
                    "            a.art_id, " +
                    "            dv.clave, " +
                    "            dv.descripcion, " +
                    "            SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad, " +
                    "            dv.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        venta v " +
                    "    INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' " +
                    "    INNER JOIN detalleV dv ON dv.ven_id = v.ven_id " +
                    "    INNER JOIN articulo a ON a.art_id = dv.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = v.caj_id " +
                    "    LEFT JOIN nota n ON n.not_id = v.not_id " +
                    "    LEFT JOIN cliente cn ON cn.cli_id = n.cli_id " +
                    "    LEFT JOIN ticket t ON t.tic_id = v.tic_id " +
                    "    LEFT JOIN cliente ct ON ct.cli_id = t.cli_id " +
                    "    LEFT JOIN remision r ON r.rem_id = v.rem_id " +
                    "    LEFT JOIN cliente cr ON cr.cli_id = r.cli_id " +
                    "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id " +
                    "    LEFT JOIN factura f ON fv.fac_id = f.fac_id " +
                    "    LEFT JOIN cliente cf ON cf.cli_id = f.cli_id " +
                    "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id " +
                    "    LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id " +
                    "    LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id " +
                    "    LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id " +
                    "    WHERE " +
                    "        dv.clave != 'AJXRED1' " +
                    "            AND dv.clave != 'AJXPER1' " +
                    "            AND dv.clave != 'AJXPER2' " +
                    "            AND v.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND v.status != - 1 " +
                    "            AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY a.art_id ,h.fecha, dv.precioCon UNION SELECT " +
                    "         h.fecha as fecha, " +
                    "            a.art_id, " +
                    "            dn.clave, " +
                    "            dn.descripcion, " +
                    "            SUM(- dn.cantidad) AS cantidad, " +
                    "            dn.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        notaCredito nc " +
                    "    INNER JOIN historial h ON h.id = nc.ncr_id " +
                    "        AND h.tabla = 'NotaCredito' " +
                    "    INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id " +
                    "    INNER JOIN articulo a ON a.art_id = dn.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = nc.caj_id " +
                    "    INNER JOIN cliente cli ON cli.cli_id = nc.cli_id " +
                    "    WHERE " +
                    "        dn.dv_ven_id IS NOT NULL " +
                    "            AND dn.clave != 'AJXRED1' " +
                    "            AND dn.clave != 'AJXPER1' " +
                    "            AND dn.clave != 'AJXPER2' " +
                    "            AND nc.status = 1 " +
                    "            AND nc.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY a.art_id , h.fecha, dn.precioCon) t " +
                    "GROUP BY YEAR(fecha), MONTH(fecha), art_id";
            Query q = em.createNativeQuery(sql);
            // Not padded. Each entry's date lies within its month.
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * Amount per article and year. It uses the same union as the daily and monthly versions, with
     * the outer query grouping by article and year and ordering by article then date.
     */
    public ArrayList<DataName> getVentasArticuloAnio(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {

        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }

        inicio = fIni;
        fin = fFin;

        EntityManager em = getEntityManager();
        if (em != null) {
            // Quantities from sales not of status -1 are added and credit-note quantities
            // subtracted before multiplying by precioCon.
            String sql = "SELECT " +
                    "     art_id, " +
                    "    descripcion, " +
                    "    SUM(cantidad * precioCon) AS total, " +
                    "    DATE(fecha) " +
                    "FROM " +
                    "    (SELECT " +
                    "         DATE(h.fecha) as fecha, " +
                    "            a.art_id, " +
                    "            dv.clave, " +
                    "            dv.descripcion, " +
                    "            SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad, " +
                    "            dv.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        venta v " +
                    "    INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' " +
                    "    INNER JOIN detalleV dv ON dv.ven_id = v.ven_id " +
                    "    INNER JOIN articulo a ON a.art_id = dv.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = v.caj_id " +
                    "    LEFT JOIN nota n ON n.not_id = v.not_id " +
                    "    LEFT JOIN cliente cn ON cn.cli_id = n.cli_id " +
                    "    LEFT JOIN ticket t ON t.tic_id = v.tic_id " +
                    "    LEFT JOIN cliente ct ON ct.cli_id = t.cli_id " +
                    "    LEFT JOIN remision r ON r.rem_id = v.rem_id " +
                    "    LEFT JOIN cliente cr ON cr.cli_id = r.cli_id " +
                    "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id " +
                    "    LEFT JOIN factura f ON fv.fac_id = f.fac_id " +
                    "    LEFT JOIN cliente cf ON cf.cli_id = f.cli_id " +
                    "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id " +
                    "    LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id " +
                    "    LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id " +
                    "    LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id " +
                    "    WHERE " +
                    "        dv.clave != 'AJXRED1' " +
                    "            AND dv.clave != 'AJXPER1' " +
                    "            AND dv.clave != 'AJXPER2' " +
                    "            AND v.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND v.status != - 1 " +
                    "            AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY DATE(h.fecha), a.art_id , dv.precioCon UNION SELECT " +
                    "         DATE(h.fecha) as fecha, " +
                    "            a.art_id, " +
                    "            dn.clave, " +
                    "            dn.descripcion, " +
                    "            SUM(- dn.cantidad) AS cantidad, " +
                    "            dn.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        notaCredito nc " +
                    "    INNER JOIN historial h ON h.id = nc.ncr_id " +
                    "        AND h.tabla = 'NotaCredito' " +
                    "    INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id " +
                    "    INNER JOIN articulo a ON a.art_id = dn.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = nc.caj_id " +
                    "    INNER JOIN cliente cli ON cli.cli_id = nc.cli_id " +
                    "    WHERE " +
                    "        dn.dv_ven_id IS NOT NULL " +
                    "            AND dn.clave != 'AJXRED1' " +
                    "            AND dn.clave != 'AJXPER1' " +
                    "            AND dn.clave != 'AJXPER2' " +
                    "            AND nc.status = 1 " +
                    "            AND nc.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY DATE(h.fecha), a.art_id , dn.precioCon) t " +
                    "GROUP BY art_id, YEAR(fecha) " +
                    " ORDER BY art_id, DATE(fecha)";
            Query q = em.createNativeQuery(sql);
            // One entry per article and year that had rows. The date belongs to a day within that
            // year.
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * Units per article and year, from the same timestamp-level rows as getNumeroVentasArticulo.
     */
    public ArrayList<DataName> getNumeroVentasArticuloAnio(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }

        inicio = fIni;
        fin = fFin;

        EntityManager em = getEntityManager();
        if (em != null) {
            // Groups by year and article with no ORDER BY, so the row order comes from the
            // database.
            String sql = "SELECT      art_id, descripcion, SUM(cantidad) AS cantidad, DATE(fecha) " +
                    "FROM " +
                    "    (SELECT " +
                    "         h.fecha as fecha, " +
                    "            a.art_id, " +
                    "            dv.clave, " +
                    "            dv.descripcion, " +
                    "            SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad, " +
                    "            dv.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        venta v " +
                    "    INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' " +
                    "    INNER JOIN detalleV dv ON dv.ven_id = v.ven_id " +
                    "    INNER JOIN articulo a ON a.art_id = dv.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = v.caj_id " +
                    "    LEFT JOIN nota n ON n.not_id = v.not_id " +
                    "    LEFT JOIN cliente cn ON cn.cli_id = n.cli_id " +
                    "    LEFT JOIN ticket t ON t.tic_id = v.tic_id " +
                    "    LEFT JOIN cliente ct ON ct.cli_id = t.cli_id " +
                    "    LEFT JOIN remision r ON r.rem_id = v.rem_id " +
                    "    LEFT JOIN cliente cr ON cr.cli_id = r.cli_id " +
                    "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id " +
                    "    LEFT JOIN factura f ON fv.fac_id = f.fac_id " +
                    "    LEFT JOIN cliente cf ON cf.cli_id = f.cli_id " +
                    "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id " +
                    "    LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id " +
                    "    LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id " +
                    "    LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id " +
                    "    WHERE " +
                    "        dv.clave != 'AJXRED1' " +
                    "            AND dv.clave != 'AJXPER1' " +
                    "            AND dv.clave != 'AJXPER2' " +
                    "            AND v.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND v.status != - 1 " +
                    "            AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY a.art_id ,h.fecha, dv.precioCon UNION SELECT " +
                    "         h.fecha as fecha, " +
                    "            a.art_id, " +
                    "            dn.clave, " +
                    "            dn.descripcion, " +
                    "            SUM(- dn.cantidad) AS cantidad, " +
                    "            dn.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        notaCredito nc " +
                    "    INNER JOIN historial h ON h.id = nc.ncr_id " +
                    "        AND h.tabla = 'NotaCredito' " +
                    "    INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id " +
                    "    INNER JOIN articulo a ON a.art_id = dn.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = nc.caj_id " +
                    "    INNER JOIN cliente cli ON cli.cli_id = nc.cli_id " +
                    "    WHERE " +
                    "        dn.dv_ven_id IS NOT NULL " +
                    "            AND dn.clave != 'AJXRED1' " +
                    "            AND dn.clave != 'AJXPER1' " +
                    "            AND dn.clave != 'AJXPER2' " +
                    "            AND nc.status = 1 " +
                    "            AND nc.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY a.art_id , h.fecha, dn.precioCon) t " +
                    "GROUP BY YEAR(fecha), art_id";
            Query q = em.createNativeQuery(sql);
            // Not padded. Only the year of each entry's date identifies its group.
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }

    
    /**
     * Amount per article and hour of the day. The inner union already groups by hour, article and
     * price, so sales at the same hour on different days are pooled. The outer query sums cantidad
     * times precioCon per article and hour and orders by article, then hour.
     */
    public ArrayList<DataNameTime> getVentasArticuloTime( ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal ){
        if( ids == null ){
			System.out.println("Lista de Ids nula!");
			return new ArrayList<>();
		}else if( ids.isEmpty() ){
			System.out.println("Lista de IDs vacía");
			return new ArrayList<>();
		}
        
		// The range is stored only after the id checks pass.
		inicio = fechaInicial;
		fin = fechaFinal;
        // This empty list is returned unchanged when there is no EntityManager.
        ArrayList<DataNameTime> ventas = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            // Same exclusions as the daily article query: keys AJXRED1, AJXPER1 and AJXPER2, sales
            // of status -1, and credit notes not of status 1 or without dv_ven_id.
            String sql = "SELECT "
                    + "     art_id,"
                    + "     descripcion,"
                    + "     SUM(cantidad * precioCon) AS total,"
                    + "     TIME(fecha) "
                    + "FROM "
                    + "    (SELECT "
                    + "         TIME(h.fecha) as fecha,"
                    + "            a.art_id,"
                    + "            dv.clave,"
                    + "            dv.descripcion,"
                    + "            SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad,"
                    + "            dv.precioCon,"
                    + "            ca.nombre AS categoria,"
                    + "            d.nombre AS departamento,"
                    + "            ca.cat_id,"
                    + "            d.dep_id "
                    + "    FROM"
                    + "        venta v "
                    + "    INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' "
                    + "    INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                    + "    INNER JOIN articulo a ON a.art_id = dv.art_id "
                    + "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id "
                    + "    INNER JOIN departamento d ON d.dep_id = ca.dep_id "
                    + "    INNER JOIN usuario u ON h.usu_id = u.usu_id "
                    + "    INNER JOIN caja c ON c.caj_id = v.caj_id "
                    + "    LEFT JOIN nota n ON n.not_id = v.not_id "
                    + "    LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                    + "    LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                    + "    LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                    + "    LEFT JOIN remision r ON r.rem_id = v.rem_id "
                    + "    LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                    + "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "    LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "    LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                    + "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                    + "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                    + "    LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                    + "    LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                    + "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                    + "    LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                    + "    WHERE "
                    + "        dv.clave != 'AJXRED1'"
                    + "            AND dv.clave != 'AJXPER1'"
                    + "            AND dv.clave != 'AJXPER2'"
                    + "            AND v.fecha BETWEEN "+ format( fechaInicial, true )+" AND "+ format( fechaFinal, false )+" "
                    + "            AND v.status != - 1"
                    + "            AND a.art_id "+ getSQLIN( ids )+" "
                    + "    GROUP BY HOUR(h.fecha), a.art_id "
                    + ", dv.precioCon "
                    + "UNION SELECT "
                    + "         TIME(h.fecha) as fecha,"
                    + "            a.art_id,"
                    + "            dn.clave,"
                    + "            dn.descripcion,"
                    + "            SUM(- dn.cantidad) AS cantidad,"
                    + "            dn.precioCon,"
                    + "            ca.nombre AS categoria,"
                    + "            d.nombre AS departamento,"
                    + "            ca.cat_id,"
                    + "            d.dep_id "
                    + "    FROM "
                    + "        notaCredito nc "
                    + "    INNER JOIN historial h ON h.id = nc.ncr_id "
                    + "        AND h.tabla = 'NotaCredito' "
                    + "    INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
                    + "    INNER JOIN articulo a ON a.art_id = dn.art_id "
                    + "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id "
                    + "    INNER JOIN departamento d ON d.dep_id = ca.dep_id "
                    + "    INNER JOIN usuario u ON h.usu_id = u.usu_id "
                    + "    INNER JOIN caja c ON c.caj_id = nc.caj_id "
                    + "    INNER JOIN cliente cli ON cli.cli_id = nc.cli_id "
                    + "    WHERE "
                    + "        dn.dv_ven_id IS NOT NULL "
                    + "            AND dn.clave != 'AJXRED1'"
                    + "            AND dn.clave != 'AJXPER1'"
                    + "            AND dn.clave != 'AJXPER2'"
                    + "            AND nc.status = 1 "
                    + "            AND nc.fecha BETWEEN "+ format( fechaInicial, true )+" AND "+ format( fechaFinal, false )+" "
                    + "            AND a.art_id "+getSQLIN( ids )+" "
                    + "    GROUP BY HOUR(h.fecha), a.art_id "
                    + ", dn.precioCon) t "
                    + "GROUP BY art_id, HOUR(fecha)"
                    + " ORDER BY art_id, HOUR(fecha)";
            Query q = em.createNativeQuery(sql);
            // Times are cut to the hour and every entry carries the range. Hours without sales are
            // absent.
            return getResultSetDataNameTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        return ventas;
    }
    
    /**
     * Units per article and hour of the day, summing the same sale and credit-note quantities as
     * getNumeroVentasArticulo with the hour in place of the timestamp.
     */
    public ArrayList<DataNameTime> getNumeroVentasArticuloTime( ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal ){
        if( ids == null ){
			System.out.println("Lista de Ids nula!");
			return new ArrayList<>();
		}else if( ids.isEmpty() ){
			System.out.println("Lista de IDs vacía");
			return new ArrayList<>();
		}
        
		inicio = fechaInicial;
		fin = fechaFinal;
        ArrayList<DataNameTime> ventas = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            // The inner branches group by article, hour and price. The outer GROUP BY HOUR(fecha),
            // art_id leaves the order to the database because there is no ORDER BY.
            String sql = "SELECT "
                    + "     art_id, descripcion, SUM(cantidad) AS cantidad, TIME(fecha) "
                    + "FROM "
                    + "    (SELECT "
                    + "         TIME(h.fecha) as fecha,"
                    + "            a.art_id,"
                    + "            dv.clave,"
                    + "            dv.descripcion,"
                    + "            SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad,"
                    + "            dv.precioCon,"
                    + "            ca.nombre AS categoria,"
                    + "            d.nombre AS departamento,"
                    + "            ca.cat_id,"
                    + "            d.dep_id "
                    + "    FROM"
                    + "        venta v "
                    + "    INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' "
                    + "    INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                    + "    INNER JOIN articulo a ON a.art_id = dv.art_id "
                    + "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id "
                    + "    INNER JOIN departamento d ON d.dep_id = ca.dep_id "
                    + "    INNER JOIN usuario u ON h.usu_id = u.usu_id "
                    + "    INNER JOIN caja c ON c.caj_id = v.caj_id "
                    + "    LEFT JOIN nota n ON n.not_id = v.not_id "
                    + "    LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                    + "    LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                    + "    LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                    + "    LEFT JOIN remision r ON r.rem_id = v.rem_id "
                    + "    LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                    + "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "    LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "    LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                    + "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                    + "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                    + "    LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                    + "    LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                    + "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                    + "    LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                    + "    WHERE "
                    + "        dv.clave != 'AJXRED1'"
                    + "            AND dv.clave != 'AJXPER1'"
                    + "            AND dv.clave != 'AJXPER2'"
                    + "            AND v.fecha BETWEEN "+format( fechaInicial, true )+" AND "+format( fechaFinal, false )+" "
                    + "            AND v.status != - 1 "
                    + "            AND a.art_id "+getSQLIN( ids )+" "
                    + "    GROUP BY a.art_id "
                    + ",HOUR(h.fecha), dv.precioCon "
                    + "UNION SELECT "
                    + "         TIME(h.fecha) as fecha,"
                    + "            a.art_id,"
                    + "            dn.clave,"
                    + "            dn.descripcion,"
                    + "            SUM(- dn.cantidad) AS cantidad,"
                    + "            dn.precioCon,"
                    + "            ca.nombre AS categoria,"
                    + "            d.nombre AS departamento,"
                    + "            ca.cat_id,"
                    + "            d.dep_id "
                    + "    FROM "
                    + "        notaCredito nc "
                    + "    INNER JOIN historial h ON h.id = nc.ncr_id "
                    + "        AND h.tabla = 'NotaCredito' "
                    + "    INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
                    + "    INNER JOIN articulo a ON a.art_id = dn.art_id "
                    + "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id "
                    + "    INNER JOIN departamento d ON d.dep_id = ca.dep_id "
                    + "    INNER JOIN usuario u ON h.usu_id = u.usu_id "
                    + "    INNER JOIN caja c ON c.caj_id = nc.caj_id "
                    + "    INNER JOIN cliente cli ON cli.cli_id = nc.cli_id "
                    + "    WHERE "
                    + "        dn.dv_ven_id IS NOT NULL "
                    + "            AND dn.clave != 'AJXRED1'"
                    + "            AND dn.clave != 'AJXPER1'"
                    + "            AND dn.clave != 'AJXPER2'"
                    + "            AND nc.status = 1 "
                    + "            AND nc.fecha BETWEEN "+format( fechaInicial, true )+" AND "+format( fechaFinal, false )+" "
                    + "            AND a.art_id "+getSQLIN( ids )+" "
                    + "    GROUP BY a.art_id "
                    + ", HOUR(h.fecha), dn.precioCon) t "
                    + "GROUP BY HOUR(fecha), art_id";
            Query q = em.createNativeQuery(sql);
            // getResultSetDataNameTime reads [art_id, descripcion, cantidad, time], matching the
            // SELECT.
            return getResultSetDataNameTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        return ventas;
    }
    
    /**
     * Total of sales with status -1 per day. The inner query reduces to one row per sale that has
     * a 'Venta' history row and a user, with porPeriodo and ventaPorAjuste false. It labels each
     * sale with its first linked document among ticket, remision, nota, factura, facturacbb and
     * facturacfdi, or '-'. The outer query keeps labelled sales in the range and sums total per
     * day.
     */
    public ArrayList<Data> getVentasCanceladas( LocalDate fechaInicial, LocalDate fechaFinal ){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // The date filter sits outside the per-sale subquery, so every sale is labelled before
            // dates are checked. The label serves only to drop sales without any document.
            String sql = "SELECT SUM(total), DATE(fecha) FROM ("
                    + "SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura',  IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri, "
                    + "v.fecha, "
                    + "v.total, "
                    + "v.status "
                    + "FROM "
                    + "historial h, "
                    + "usuario u, "
                    + "venta v "
                    + "INNER JOIN caja c ON c.caj_id = v.caj_id "
                    + "LEFT JOIN nota n ON n.not_id = v.not_id "
                    + "LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                    + "LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                    + "LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                    + "LEFT JOIN remision r ON r.rem_id = v.rem_id "
                    + "LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                    + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                    + "LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                    + "LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                    + "LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                    + "LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                    + "LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                    + "LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                    + "WHERE "
                    + "v.ven_id = h.id "
                    + "AND h.tabla = 'Venta' "
                    + "AND h.usu_id = u.usu_id "
                    + "AND v.porPeriodo = false "
                    + "AND v.ventaPorAjuste = false "
                    + "GROUP BY v.ven_id "
                    + ") v "
                    + "WHERE "
                    + "v.fecha BETWEEN "+format( fechaInicial, true )+" AND "+format( fechaFinal, false )+" "
                    + "AND v.docOri != '-' "
                    + "AND v.status = -1 "
                    + "GROUP BY DATE(fecha) ORDER BY fecha";
            Query query = em.createNativeQuery(sql);
            // Returned without fill, so days without such sales are missing.
            return getResultSet(query.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Monthly sums of sales with status -1, ordered by the date each group reports. Months without
     * such sales are absent.
     */
    public ArrayList<Data> getVentasCanceladasMes( LocalDate fechaInicial, LocalDate fechaFinal ){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // This differs from getVentasCanceladas only in grouping by year and month; the DATE
            // column holds some date from within that month, not its first day.
            String sql = "SELECT SUM(total), DATE(fecha) FROM ("
                    + "SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura',  IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri, "
                    + "v.fecha, "
                    + "v.total, "
                    + "v.status "
                    + "FROM "
                    + "historial h, "
                    + "usuario u, "
                    + "venta v "
                    + "INNER JOIN caja c ON c.caj_id = v.caj_id "
                    + "LEFT JOIN nota n ON n.not_id = v.not_id "
                    + "LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                    + "LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                    + "LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                    + "LEFT JOIN remision r ON r.rem_id = v.rem_id "
                    + "LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                    + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                    + "LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                    + "LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                    + "LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                    + "LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                    + "LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                    + "LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                    + "WHERE "
                    + "v.ven_id = h.id "
                    + "AND h.tabla = 'Venta' "
                    + "AND h.usu_id = u.usu_id "
                    + "AND v.porPeriodo = false "
                    + "AND v.ventaPorAjuste = false "
                    + "GROUP BY v.ven_id "
                    + ") v "
                    + "WHERE "
                    + "v.fecha BETWEEN "+format( fechaInicial, true )+" AND "+format( fechaFinal, false )+" "
                    + "AND v.docOri != '-' "
                    + "AND v.status = -1 "
                    + "GROUP BY YEAR(fecha), MONTH(fecha) ORDER BY fecha";
            // getResultSet reads the [SUM(total), DATE(fecha)] columns in that order.
            Query query = em.createNativeQuery(sql);
            return getResultSet(query.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Yearly sums of sales with status -1, with the same document and flag filters as the daily
     * version.
     */
    public ArrayList<Data> getVentasCanceladasAnio( LocalDate fechaInicial, LocalDate fechaFinal ){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // GROUP BY YEAR(fecha) pools all such sales of a year into one row.
            String sql = "SELECT SUM(total), DATE(fecha) FROM ("
                    + "SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura',  IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri, "
                    + "v.fecha, "
                    + "v.total, "
                    + "v.status "
                    + "FROM "
                    + "historial h, "
                    + "usuario u, "
                    + "venta v "
                    + "INNER JOIN caja c ON c.caj_id = v.caj_id "
                    + "LEFT JOIN nota n ON n.not_id = v.not_id "
                    + "LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                    + "LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                    + "LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                    + "LEFT JOIN remision r ON r.rem_id = v.rem_id "
                    + "LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                    + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                    + "LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                    + "LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                    + "LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                    + "LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                    + "LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                    + "LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                    + "WHERE "
                    + "v.ven_id = h.id "
                    + "AND h.tabla = 'Venta' "
                    + "AND h.usu_id = u.usu_id "
                    + "AND v.porPeriodo = false "
                    + "AND v.ventaPorAjuste = false "
                    + "GROUP BY v.ven_id "
                    + ") v "
                    + "WHERE "
                    + "v.fecha BETWEEN "+format( fechaInicial, true )+" AND "+format( fechaFinal, false )+" "
                    + "AND v.docOri != '-' "
                    + "AND v.status = -1 "
                    + "GROUP BY YEAR(fecha) ORDER BY fecha";
            Query query = em.createNativeQuery(sql);
            // One Data per year that had such sales.
            return getResultSet(query.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Sums of sales with status -1 per hour of the day, pooling that hour over every day of the
     * range.
     */
    public ArrayList<DataTime> getVentasCanceladasTime( LocalDate fechaInicial, LocalDate fechaFinal ){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Grouped by HOUR(fecha). The time column is one sale's time within the hour.
            String sql = "SELECT SUM(total),TIME(fecha) FROM ("
                    + "SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura',  IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri, "
                    + "v.fecha, "
                    + "v.total, "
                    + "v.status "
                    + "FROM "
                    + "historial h, "
                    + "usuario u, "
                    + "venta v "
                    + "INNER JOIN caja c ON c.caj_id = v.caj_id "
                    + "LEFT JOIN nota n ON n.not_id = v.not_id "
                    + "LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                    + "LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                    + "LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                    + "LEFT JOIN remision r ON r.rem_id = v.rem_id "
                    + "LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                    + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                    + "LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                    + "LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                    + "LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                    + "LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                    + "LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                    + "LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                    + "WHERE "
                    + "v.ven_id = h.id "
                    + "AND h.tabla = 'Venta' "
                    + "AND h.usu_id = u.usu_id "
                    + "AND v.porPeriodo = false "
                    + "AND v.ventaPorAjuste = false "
                    + "GROUP BY v.ven_id "
                    + ") v "
                    + "WHERE "
                    + "v.fecha BETWEEN "+format( fechaInicial, true )+" AND "+format( fechaFinal, false )+" "
                    + "AND v.docOri != '-' "
                    + "AND v.status = -1 "
                    + "GROUP BY HOUR(fecha) ORDER BY fecha";
            Query query = em.createNativeQuery(sql);
            // The points carry the range, which their getDate reports as fechaInicial.
            return getResultSetTime(query.getResultList(), fechaInicial, fechaFinal);
        }
        return new ArrayList<>();
    }
    

    /**
     * Net movement amount per day built from six labelled sums. EPV covers sale movements with
     * tipo 1, EPAC client-payment movements with tipo 1, EPCC purchase movements with tipo 1, SPVC
     * sale movements with tipo 2, SPNC credit-note movements with tipo 2, and EPNCC credit-note
     * movements with tipo 1. Each day's value is EPV + EPAC - EPCC - SPVC - SPNC + EPNCC. The days
     * are sorted and the gaps filled.
     */
    public ArrayList<Data> getVentasSobreIngreso(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        // data stays empty when there is no EntityManager. The sort and fill below still run and
        // return it empty.
        ArrayList<Data> data = new ArrayList<>();
        if(em != null) {
            // Every branch groups by history day and tags its rows with a label in the third
            // column, so one day can produce up to six rows.
            String sql = "SELECT * FROM ( SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPV\" as tabla FROM "
                    + "movimiento t0, historial t1 WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 1)) "
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY DATE(t1.fecha) UNION "
                    + " SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPAC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + "WHERE  (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY DATE(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPCC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY DATE(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"SPVC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 2)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))  GROUP BY DATE(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"SPNC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 2)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))  GROUP BY DATE(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPNCC\" as tabla FROM"
                    + " movimiento t0, historial t1 "
                    + " WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 1)) AND "
                    + "(t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  AND ((t1.tabla = 'Movimiento') AND "
                    + "(t1.id = t0.mov_id))) GROUP BY DATE(t1.fecha) ) c  ORDER BY DATE(fecha) ASC";
            Query query = em.createNativeQuery(sql);
            List list = query.getResultList();
            // A null or empty result prints a message and leaves data empty. fill then returns
            // that empty list.
            if(list != null && !list.isEmpty()) {
                System.out.println("Resultset Size: " + list.size());
                // hashInfo collects the labelled amounts per day, and hashClaves collects every
                // amount per label across the range.
                HashMap<LocalDate, ArrayList<DataName>> hashInfo = new HashMap<>();
                HashMap<String, ArrayList<BigDecimal>> hashClaves = new HashMap<>();
                // Each row is [amount, date, label].
                list.stream()
                        .forEach((item) -> {
                            if(item instanceof Object[]) {
                                Object[] d = (Object[]) item;
                                // The date text is split on '-' into year, month and day. This
                                // part has no try/catch, so one unparsable row ends the whole call
                                // with an exception.
                                String[] f = d[1].toString().split("-");
                                LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                                // The sum passes through Double before BigDecimal.valueOf, so
                                // 1234.50 becomes 1234.5.
                                BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                                String result = d[2].toString();
                                if(hashInfo.get(fecha) == null) {
                                    hashInfo.put(fecha, new ArrayList<>());
                                }
                                if(hashClaves.get(result) == null) {
                                    hashClaves.put(result, new ArrayList<>());
                                }
                                hashClaves.get(result).add(feria);
                                // Each row becomes a DataName with id 0 whose name is the label,
                                // so the labels can be looked up per day below.
                                hashInfo.get(fecha).add(new DataName(0, result, feria, fecha));
                            }
                        });
                hashInfo.keySet().stream()
                        .forEach((key) -> {
                            // Keeps the first entry seen for each label. Each label appears at
                            // most once per day because every branch groups by day.
                            HashMap<String, DataName> hashItems = new HashMap<>();
                            hashInfo.get(key).stream()
                                    .forEach((item) -> {
                                        if(hashItems.get(item.getName()) == null) {
                                            hashItems.put(item.getName(), item);
                                        }
                                    });
                            // The date is read from the first entry under the key, which is the
                            // key itself.
                            LocalDate date = hashInfo.get(key).get(0).getDate();
                            // Example: EPV 1000, EPAC 200, EPCC 50, SPVC 30, SPNC 20 and EPNCC 10
                            // give 1000 + 200 - 50 - 30 - 20 + 10 = 1110. A missing label counts
                            // as zero.
                            BigDecimal operacion = BigDecimal.ZERO;
                            if(hashItems.get("EPV") != null) {
                                operacion = operacion.add(hashItems.get("EPV").getMoney());
                            }
                            if(hashItems.get("EPAC") != null) {
                                operacion = operacion.add(hashItems.get("EPAC").getMoney());
                            }
                            if(hashItems.get("EPCC") != null) {
                                operacion = operacion.subtract(hashItems.get("EPCC").getMoney());
                            }
                            if(hashItems.get("SPVC") != null) {
                                operacion = operacion.subtract(hashItems.get("SPVC").getMoney());
                            }
                            if(hashItems.get("SPNC") != null) {
                                operacion = operacion.subtract(hashItems.get("SPNC").getMoney());
                            }
                            if(hashItems.get("EPNCC") != null) {
                                operacion = operacion.add(hashItems.get("EPNCC").getMoney());
                            }
                            data.add(new Data(date, operacion));
                        });
            }
            else {
                System.out.println("La lista esta vacia");
            }
        }
        // Chronological order with equal dates comparing as 0. fill sorts again before padding.
        data.sort((Data a, Data b) -> {
            if(a.getDate().isEqual(b.getDate())) {
                return 0;
            }
            else if(a.getDate().isBefore(b.getDate())) {
                return -1;
            }
            else if(a.getDate().isAfter(b.getDate())) {
                return 1;
            }
            return 0;
        });
        // Pads the days between the first and last computed day with zero points.
        return fill(data);
    }

    /**
     * Monthly version of getVentasSobreIngreso. Every branch groups by year and month, the same
     * six-label formula is applied per returned date, and the list is sorted but not padded.
     */
    public ArrayList<Data> getVentasSobreIngresoMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if(em != null) {
            // Each branch reports the DATE of one of its rows in the month, and that date becomes
            // the key in Java.
            String sql = "SELECT * FROM ( SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPV\" as tabla FROM "
                    + "movimiento t0, historial t1 WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 1)) "
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha), MONTH(t1.fecha) UNION "
                    + " SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPAC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + "WHERE  (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha), MONTH(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPCC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha), MONTH(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"SPVC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 2)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))  GROUP BY YEAR(t1.fecha), MONTH(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"SPNC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 2)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))  GROUP BY YEAR(t1.fecha), MONTH(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPNCC\" as tabla FROM"
                    + " movimiento t0, historial t1 "
                    + " WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 1)) AND "
                    + "(t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  AND ((t1.tabla = 'Movimiento') AND "
                    + "(t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha), MONTH(t1.fecha) ) c  ORDER BY DATE(fecha) ASC";
            Query query = em.createNativeQuery(sql);
            List list = query.getResultList();
            // Empty results print a message and return an empty list.
            if(list != null && !list.isEmpty()) {
                System.out.println("Resultset Size: " + list.size());
                HashMap<LocalDate, ArrayList<DataName>> hashInfo = new HashMap<>();
                HashMap<String, ArrayList<BigDecimal>> hashClaves = new HashMap<>();
                list.stream()
                        .forEach((item) -> {
                            if(item instanceof Object[]) {
                                Object[] d = (Object[]) item;
                                String[] f = d[1].toString().split("-");
                                LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                                // The amount goes through Double, so trailing zeros of the decimal
                                // text are dropped.
                                BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                                String result = d[2].toString();
                                if(hashInfo.get(fecha) == null) {
                                    hashInfo.put(fecha, new ArrayList<>());
                                }
                                if(hashClaves.get(result) == null) {
                                    hashClaves.put(result, new ArrayList<>());
                                }
                                hashClaves.get(result).add(feria);
                                hashInfo.get(fecha).add(new DataName(0, result, feria, fecha));
                            }
                        });
                hashInfo.keySet().stream()
                        .forEach((key) -> {
                            HashMap<String, DataName> hashItems = new HashMap<>();
                            hashInfo.get(key).stream()
                                    .forEach((item) -> {
                                        if(hashItems.get(item.getName()) == null) {
                                            hashItems.put(item.getName(), item);
                                        }
                                    });
                            // The formula has the same signs as the daily version: EPV, EPAC and
                            // EPNCC are added, and EPCC, SPVC and SPNC are subtracted.
                            LocalDate date = hashInfo.get(key).get(0).getDate();
                            BigDecimal operacion = BigDecimal.ZERO;
                            if(hashItems.get("EPV") != null) {
                                operacion = operacion.add(hashItems.get("EPV").getMoney());
                            }
                            if(hashItems.get("EPAC") != null) {
                                operacion = operacion.add(hashItems.get("EPAC").getMoney());
                            }
                            if(hashItems.get("EPCC") != null) {
                                operacion = operacion.subtract(hashItems.get("EPCC").getMoney());
                            }
                            if(hashItems.get("SPVC") != null) {
                                operacion = operacion.subtract(hashItems.get("SPVC").getMoney());
                            }
                            if(hashItems.get("SPNC") != null) {
                                operacion = operacion.subtract(hashItems.get("SPNC").getMoney());
                            }
                            if(hashItems.get("EPNCC") != null) {
                                operacion = operacion.add(hashItems.get("EPNCC").getMoney());
                            }
                            data.add(new Data(date, operacion));
                        });
            }
            else {
                System.out.println("La lista esta vacia");
            }
        }
        data.sort((Data a, Data b) -> {
            if(a.getDate().isEqual(b.getDate())) {
                return 0;
            }
            else if(a.getDate().isBefore(b.getDate())) {
                return -1;
            }
            else if(a.getDate().isAfter(b.getDate())) {
                return 1;
            }
            return 0;
        });
        // Sorted by date but returned without fill.
        return data;
    }

    /**
     * Yearly version of getVentasSobreIngreso. The six labelled sums are grouped by year and
     * combined with the same signs, and the list is sorted without padding.
     */
    public ArrayList<Data> getVentasSobreIngresoAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if(em != null) {
            // Each row's date belongs to one movement of its year.
            String sql = "SELECT * FROM ( SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPV\" as tabla FROM "
                    + "movimiento t0, historial t1 WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 1)) "
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha) UNION "
                    + " SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPAC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + "WHERE  (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha) "
                    + " UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPCC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha) "
                    + " UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"SPVC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 2)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))  GROUP BY YEAR(t1.fecha) "
                    + " UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"SPNC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 2)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))  GROUP BY YEAR(t1.fecha) "
                    + " UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPNCC\" as tabla FROM "
                    + "movimiento t0, historial t1 "
                    + " WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 1)) AND "
                    + "(t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  AND ((t1.tabla = 'Movimiento') AND "
                    + "(t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha) "
                    + " ) c  ORDER BY DATE(fecha) ASC";
            Query query = em.createNativeQuery(sql);
            List list = query.getResultList();
            if(list != null && !list.isEmpty()) {
                System.out.println("Resultset Size: " + list.size());
                HashMap<LocalDate, ArrayList<DataName>> hashInfo = new HashMap<>();
                HashMap<String, ArrayList<BigDecimal>> hashClaves = new HashMap<>();
                list.stream()
                        .forEach((item) -> {
                            if(item instanceof Object[]) {
                                Object[] d = (Object[]) item;
                                String[] f = d[1].toString().split("-");
                                LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                                BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                                String result = d[2].toString();
                                if(hashInfo.get(fecha) == null) {
                                    hashInfo.put(fecha, new ArrayList<>());
                                }
                                if(hashClaves.get(result) == null) {
                                    hashClaves.put(result, new ArrayList<>());
                                }
                                hashClaves.get(result).add(feria);
                                hashInfo.get(fecha).add(new DataName(0, result, feria, fecha));
                            }
                        });
                hashInfo.keySet().stream()
                        .forEach((key) -> {
                            HashMap<String, DataName> hashItems = new HashMap<>();
                            hashInfo.get(key).stream()
                                    .forEach((item) -> {
                                        if(hashItems.get(item.getName()) == null) {
                                            hashItems.put(item.getName(), item);
                                        }
                                    });
                            // Example for one year key: EPV 5000 and SPVC 400 with no other labels
                            // give 4600.
                            LocalDate date = hashInfo.get(key).get(0).getDate();
                            BigDecimal operacion = BigDecimal.ZERO;
                            if(hashItems.get("EPV") != null) {
                                operacion = operacion.add(hashItems.get("EPV").getMoney());
                            }
                            if(hashItems.get("EPAC") != null) {
                                operacion = operacion.add(hashItems.get("EPAC").getMoney());
                            }
                            if(hashItems.get("EPCC") != null) {
                                operacion = operacion.subtract(hashItems.get("EPCC").getMoney());
                            }
                            if(hashItems.get("SPVC") != null) {
                                operacion = operacion.subtract(hashItems.get("SPVC").getMoney());
                            }
                            if(hashItems.get("SPNC") != null) {
                                operacion = operacion.subtract(hashItems.get("SPNC").getMoney());
                            }
                            if(hashItems.get("EPNCC") != null) {
                                operacion = operacion.add(hashItems.get("EPNCC").getMoney());
                            }
                            data.add(new Data(date, operacion));
                        });
            }
            else {
                System.out.println("La lista esta vacia");
            }
        }
        data.sort((Data a, Data b) -> {
            if(a.getDate().isEqual(b.getDate())) {
                return 0;
            }
            else if(a.getDate().isBefore(b.getDate())) {
                return -1;
            }
            else if(a.getDate().isAfter(b.getDate())) {
                return 1;
            }
            return 0;
        });
        // Sorted by date and returned without padding.
        return data;
    }


    /**
     * Hourly version of getVentasSobreIngreso. Java truncates every branch's time to its hour, so
     * rows of the six branches in the same hour meet under one key. It computes EPNCC + EPV + EPAC
     * - EPCC - SPVC - SPNC for each hour and returns the hours sorted, without padding.
     */
    public ArrayList<DataTime> getVentasSobreIngresoTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        // Declared final because the lambdas below add to it.
        final ArrayList<DataTime> data = new ArrayList<>();
        if (em != null) {
            String sql = "SELECT * FROM ( "
                    + "SELECT SUM(t0.total) as total, TIME(t1.fecha) as fecha, \"EPV\" as tabla FROM movimiento t0, historial t1" // Entradas en Ventas
                    + " WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 1))" // Movimientos de tipo Entrada asociados a Venta
                    + "  AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")" // Rango de fecha
                    + ")  AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))" // De la tabla 'Movimiento'
                    + ") GROUP BY HOUR(t1.fecha) UNION "
                    + " SELECT SUM(t0.total) as total, TIME(t1.fecha) as fecha, \"EPAC\" as tabla FROM movimiento t0, historial t1" // Entradas por Acciones
                    + " WHERE  (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1))" // Movimientos de tipo Entrada asociados a Accion
                    + " AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")" // Rango de fecha
                    + ")  AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))" // De la tabla 'Movimiento'
                    + ") GROUP BY HOUR(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, TIME(t1.fecha) as fecha, \"EPCC\" as tabla FROM movimiento t0, historial t1" // Entradas por Cuentas por cobrar
                    + "  WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1))" // Movimientos de tipo Entrada asociados a Cuenta por Cobrar
                    + " AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")" // Rango de fecha
                    + ")  AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))" // De la tabla 'Movimiento'
                    + ") GROUP BY HOUR(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, TIME(t1.fecha) as fecha, \"SPVC\" as tabla FROM movimiento t0, historial t1" // Salidas por Devoluciones de venta
                    + "  WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 2))" // Movimientos de tipo Salida asociados a Venta
                    + " AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")" // Rango de fecha
                    + ")  AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))" // De la tabla 'Movimiento'
                    + ")  GROUP BY HOUR(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, TIME(t1.fecha) as fecha, \"SPNC\" as tabla FROM movimiento t0, historial t1" // Salidas por Notas de credito
                    + "  WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 2))" // Movimientos de tipo Salida asociados a Nota de Credito
                    + " AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")" // Rango de fecha
                    + ")  AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))" // De la tabla 'Movimiento'
                    + ")  GROUP BY HOUR(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, TIME(t1.fecha) as fecha, \"EPNCC\" as tabla FROM movimiento t0, historial t1" // Entradas por Notas de credito por Cuentas por cobrar
                    + "  WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 1))" // Movimientos de tipo Entrada asociados a Nota de Credito
                    + " AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")" // Rango de fecha
                    + ")  AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))" // De la tabla 'Movimiento'
                    + ") GROUP BY HOUR(t1.fecha) ) c "
                    + " ORDER BY HOUR(fecha) ASC";

            Query query = em.createNativeQuery(sql);
            List list = query.getResultList();
            // A null or empty result prints a message and returns the empty list after the sort.
            if (list != null && !list.isEmpty()) {
                System.out.println("Resultset Size: " + list.size());
                // Keys are LocalTime values at whole hours, and each list holds that hour's
                // labelled entries.
                final HashMap<LocalTime, ArrayList<DataNameTime>> hashInfo = new HashMap<>();
                final HashMap<String, ArrayList<BigDecimal>> hashClaves = new HashMap<>();
                list.stream().forEach(x -> {
                    if (x instanceof Object[]) {
                        Object[] d = (Object[]) x;
                        // Only the hour of the H:M:S text is kept: 10:42:07 and 10:05:59 both
                        // become 10:00. Each branch reports the time of a different row of the
                        // hour, so only the hour matches across branches.
                        String[] f = d[1].toString().split(":");
                        LocalTime time = LocalTime.of(Integer.parseInt(f[0]), 0, 0);
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                        String clave = d[2].toString();
                        if (!hashInfo.containsKey(time)) {
                            hashInfo.put(time, new ArrayList<>());
                        }
                        if (!hashClaves.containsKey(clave)) {
                            hashClaves.put(clave, new ArrayList<>());
                        }
                        hashClaves.get(clave).add(feria);
                        // The entries are DataNameTime with id 0 and the label as name.
                        hashInfo.get(time).add(new DataNameTime(0, clave, feria, time));
                    }
                });
                // Prints each label's total over all hours. These totals are only printed.
                hashClaves.keySet().stream().forEach(key -> {
                    System.out.println("Key: " + key + " Total: " + hashClaves.get(key).stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                });
                // The overall net for the range, using the same signed combination as the per-hour
                // values. It is only printed.
                BigDecimal op = BigDecimal.ZERO;
                if (hashClaves.containsKey("EPNCC")) {
                    op = op.add(hashClaves.get("EPNCC").stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                }
                if (hashClaves.containsKey("EPV")) {
                    op = op.add(hashClaves.get("EPV").stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                }
                if (hashClaves.containsKey("EPAC")) {
                    op = op.add(hashClaves.get("EPAC").stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                }
                if (hashClaves.containsKey("EPCC")) {
                    op = op.subtract(hashClaves.get("EPCC").stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                }
                if (hashClaves.containsKey("SPVC")) {
                    op = op.subtract(hashClaves.get("SPVC").stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                }
                if (hashClaves.containsKey("SPNC")) {
                    op = op.subtract(hashClaves.get("SPNC").stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                }
                System.out.println("Total: " + op);
                // Builds one DataTime for each hour that had any labelled row.
                hashInfo.keySet().stream().forEach(key -> {
                    HashMap<String, DataNameTime> hashItems = new HashMap<>();
                    hashInfo.get(key).stream().forEach(item -> {
                        if (!hashItems.containsKey(item.getName())) {
                            hashItems.put(item.getName(), item);
                        }
                    });
                    // The same signed formula as the daily version, written in a different order.
                    // BigDecimal addition is exact, so the order does not change the result.
                    BigDecimal operacion = BigDecimal.ZERO;
                    if (hashItems.containsKey("EPNCC")) {
                        operacion = operacion.add(hashItems.get("EPNCC").getMoney());
                    }
                    if (hashItems.containsKey("EPV")) {
                        operacion = operacion.add(hashItems.get("EPV").getMoney());
                    }
                    if (hashItems.containsKey("EPAC")) {
                        operacion = operacion.add(hashItems.get("EPAC").getMoney());
                    }
                    if (hashItems.containsKey("EPCC")) {
                        operacion = operacion.subtract(hashItems.get("EPCC").getMoney());
                    }
                    if (hashItems.containsKey("SPVC")) {
                        operacion = operacion.subtract(hashItems.get("SPVC").getMoney());
                    }
                    if (hashItems.containsKey("SPNC")) {
                        operacion = operacion.subtract(hashItems.get("SPNC").getMoney());
                    }
                    DataTime dataTime = new DataTime(key, operacion);
                    // Each point carries the requested range, which DataTime.getDate reports as
                    // fechaInicial.
                    dataTime.setFechaInicial(fechaInicial);
                    dataTime.setFechaFinal(fechaFinal);
                    data.add(dataTime);
                });
            } else {
                System.out.println("La lista esta vacia");
            }
        }
        // Sorted by time of day. Hours without rows are not added.
        data.sort((a, b) -> {
            if (a.getTime().isBefore(b.getTime())) {
                return -1;
            } else if (a.getTime().isAfter(b.getTime())) {
                return 1;
            }
            return 0;
        });
        return data;
    }

    /**
     * Sale totals per client and hour of the day for the given client ids. The inner query gives
     * one row per sale, with the client id and name taken from its first document among ticket,
     * remision, nota, factura, facturacbb and facturacfdi, and 0 and '-' when none. The outer
     * query keeps sales in the range that have a document, a client in ids and a status other than
     * -1, and sums total per client and hour.
     */
    public ArrayList<DataNameTime> getVentasAClienteTime(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        } else if (ids.isEmpty()) {
            System.out.println("Lista de IDs vac\u00eda");
            return new ArrayList<>();
        }
        // Only inicio is updated here. fin keeps whatever value an earlier call left.
        inicio = fechaInicial;
        EntityManager em = getEntityManager();
        final ArrayList<DataNameTime> data = new ArrayList<>();
        if (em != null) {
            // The same IF chain picks both the document label and the client, so a sale with a
            // ticket uses the ticket's client even if it also has a factura.
            String sql = "SELECT cliId, cliente, SUM(total), TIME(fecha) FROM "
                    + "( SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisi\ufffdn', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri,"
                    + " IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.folio, NULL)))))) AS folio, "
                    + "v.ven_id, v.fecha, v.total, "
                    + "v.status, IF(v.status = -1, 'X', 'V') AS estado, "
                    + "c.caj_id, c.nombre AS caja, u.usu_id, u.usuario, "
                    + "v.tic_id, v.not_id, v.rem_id, f.fac_id, fc.fcb_id, fcf.fcf_id, "
                    + "IF(f.fac_id IS NOT NULL, f.folio, IF(fc.folio IS NOT NULL,fc.folio,fcf.folio)) AS folioFact,"
                    + " IF(v.tic_id IS NOT NULL, t.cli_id, IF(v.rem_id IS NOT NULL, r.cli_id, IF(v.not_id IS NOT NULL, n.cli_id, IF(f.fac_id IS NOT NULL, f.cli_id, IF(fc.fcb_id IS NOT NULL, fc.cli_id, IF(fcf.fcf_id IS NOT NULL, fcf.cli_id,0)))))) AS cliId, "
                    + "IF(v.tic_id IS NOT NULL, ct.nombre, IF(v.rem_id IS NOT NULL, cr.nombre, IF(v.not_id IS NOT NULL, cn.nombre, IF(f.fac_id IS NOT NULL, cf.nombre, IF(fc.fcb_id IS NOT NULL, cfc.nombre, IF(fcf.fcf_id IS NOT NULL, cfcf.nombre,'-')))))) AS cliente, "
                    + "v.vnd_id "
                    + "FROM historial h, usuario u, venta v "
                    + "INNER JOIN caja c ON c.caj_id = v.caj_id "
                    + "LEFT JOIN nota n ON n.not_id = v.not_id "
                    + "LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                    + "LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                    + "LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                    + "LEFT JOIN remision r ON r.rem_id = v.rem_id "
                    + "LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                    + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                    + "LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                    + "LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                    + "LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                    + "LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                    + "LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                    + "LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                    + "WHERE v.ven_id = h.id AND h.tabla = 'Venta' AND h.usu_id = u.usu_id AND v.porPeriodo = false AND v.ventaPorAjuste = false "
                    + "GROUP BY v.ven_id ) v "
                    + "WHERE v.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND v.docOri != '-' "
                    + "AND cliId " + getSQLIN(ids) + " AND v.status != -1 "
                    + " GROUP BY cliId, HOUR(fecha) ORDER BY cliId, TIME(fecha)";
            Query q = em.createNativeQuery(sql);
            // Names are used as the query returns them, without the trimming and filtering that
            // getResultSetName applies.
            return getResultSetDataNameTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        // Reached only without an EntityManager. The list is still empty.
        return data;
    }

    /**
     * Sale totals per client and day for the given ids. Each sale is attributed to the client of
     * its first linked document, and cancelled (status -1) and undocumented sales are left out.
     * Each client's series is padded per day.
     */
    public ArrayList<DataName> getVentasACliente(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        } else if (ids.isEmpty()) {
            System.out.println("Lista de IDs vac\u00eda");
            return new ArrayList<>();
        }
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        final ArrayList<DataName> data = new ArrayList<>();
        if (em != null) {
            // Groups by client and day and orders by client, then sale date, matching the [cliId,
            // cliente, total, date] order getResultSetName reads.
            String sql = "SELECT cliId, cliente, SUM(total), DATE(fecha) FROM "
                    + "( SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisi\ufffdn', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri,"
                    + " IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.folio, NULL)))))) AS folio, "
                    + "v.ven_id, v.fecha, v.total, "
                    + "v.status, IF(v.status = -1, 'X', 'V') AS estado, "
                    + "c.caj_id, c.nombre AS caja, u.usu_id, u.usuario, "
                    + "v.tic_id, v.not_id, v.rem_id, f.fac_id, fc.fcb_id, fcf.fcf_id, "
                    + "IF(f.fac_id IS NOT NULL, f.folio, IF(fc.folio IS NOT NULL,fc.folio,fcf.folio)) AS folioFact,"
                    + " IF(v.tic_id IS NOT NULL, t.cli_id, IF(v.rem_id IS NOT NULL, r.cli_id, IF(v.not_id IS NOT NULL, n.cli_id, IF(f.fac_id IS NOT NULL, f.cli_id, IF(fc.fcb_id IS NOT NULL, fc.cli_id, IF(fcf.fcf_id IS NOT NULL, fcf.cli_id,0)))))) AS cliId, "
                    + "IF(v.tic_id IS NOT NULL, ct.nombre, IF(v.rem_id IS NOT NULL, cr.nombre, IF(v.not_id IS NOT NULL, cn.nombre, IF(f.fac_id IS NOT NULL, cf.nombre, IF(fc.fcb_id IS NOT NULL, cfc.nombre, IF(fcf.fcf_id IS NOT NULL, cfcf.nombre,'-')))))) AS cliente, "
                    + "v.vnd_id "
                    + "FROM historial h, usuario u, venta v "
                    + "INNER JOIN caja c ON c.caj_id = v.caj_id "
                    + "LEFT JOIN nota n ON n.not_id = v.not_id "
                    + "LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                    + "LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                    + "LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                    + "LEFT JOIN remision r ON r.rem_id = v.rem_id "
                    + "LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                    + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                    + "LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                    + "LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                    + "LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                    + "LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                    + "LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                    + "LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                    + "WHERE v.ven_id = h.id AND h.tabla = 'Venta' AND h.usu_id = u.usu_id AND v.porPeriodo = false AND v.ventaPorAjuste = false "
                    + "GROUP BY v.ven_id ) v "
                    + "WHERE v.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND v.docOri != '-' "
                    + "AND cliId " + getSQLIN(ids) + " AND v.status != -1 "
                    + " GROUP BY cliId, DATE(fecha) ORDER BY cliId, fecha ";
            Query q = em.createNativeQuery(sql);
            // getResultSetName trims and filters the client names, and fillName pads each client
            // between its own first and last day.
            return fillName(getResultSetName(q.getResultList()));
        }
        return data;
    }


    //<editor-fold defaultstate="collapsed" desc="Ventas por cliente">
    /**
     * En un periodo regresa lista de ventas clasificada por  cliente y mes
     * @param ids - Ids de los clientes
     * @param fechaInicial - LocalDate Inicial
     * @param fechaFinal - LocalDate Final
     * @return - Lista de Ventas por Cliente y mes
     */
    public ArrayList<DataName> getVentasAClienteMes(ArrayList<Integer> ids, 
            LocalDate fechaInicial, LocalDate fechaFinal) {
        // Both checks print a message and return before the range is recorded.
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vac\u00eda");
            return new ArrayList<>();
        }
        // The range is recorded only after both id checks pass.
        inicio = fechaInicial;
        fin = fechaFinal;
        ArrayList<DataName> data = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            // Groups the same per-sale rows by client, year and month. Each group's date is the
            // DATE of one sale in that month.
            String sql = ""
                + "SELECT cliId, cliente, SUM(total), DATE(fecha) "
                + "FROM ( "
                + "SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisi\uFFFDn', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri, "
                + "IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.folio, NULL)))))) AS folio, "
                + "v.ven_id, v.fecha, v.total, v.status, IF(v.status = -1, 'X', 'V') AS estado, "
                + "c.caj_id, c.nombre AS caja, u.usu_id, u.usuario, "
                + "v.tic_id, v.not_id, v.rem_id, "
                + "f.fac_id, fc.fcb_id, fcf.fcf_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.folio IS NOT NULL,fc.folio,fcf.folio)) AS folioFact, "
                + "IF(v.tic_id IS NOT NULL, t.cli_id, IF(v.rem_id IS NOT NULL, r.cli_id, IF(v.not_id IS NOT NULL, n.cli_id, IF(f.fac_id IS NOT NULL, f.cli_id, IF(fc.fcb_id IS NOT NULL, fc.cli_id, IF(fcf.fcf_id IS NOT NULL, fcf.cli_id,0)))))) AS cliId, "
                + "IF(v.tic_id IS NOT NULL, ct.nombre, IF(v.rem_id IS NOT NULL, cr.nombre, IF(v.not_id IS NOT NULL, cn.nombre, IF(f.fac_id IS NOT NULL, cf.nombre, IF(fc.fcb_id IS NOT NULL, cfc.nombre, IF(fcf.fcf_id IS NOT NULL, cfcf.nombre,'-')))))) AS cliente, v.vnd_id "
                + "FROM historial h, usuario u, venta v "
                + "INNER JOIN caja c ON c.caj_id = v.caj_id "
                + "LEFT JOIN nota n ON n.not_id = v.not_id "
                + "LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                + "LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                + "LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                + "LEFT JOIN remision r ON r.rem_id = v.rem_id "
                + "LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                + "LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                + "LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                + "LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                + "LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                + "LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                + "LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                + "LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                + "WHERE v.ven_id = h.id AND h.tabla = 'Venta' AND h.usu_id = u.usu_id AND v.porPeriodo = false AND v.ventaPorAjuste = false "
                + "GROUP BY v.ven_id "
                + ") v "
                + "WHERE v.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND v.docOri != '-' "
                + "AND cliId " + getSQLIN(ids) + " AND v.status != -1 "
                + " GROUP BY cliId, YEAR(fecha), MONTH(fecha) ORDER BY cliId, fecha ";
            Query q = em.createNativeQuery(sql);
            // Returned without padding, so months in which a client bought nothing are absent for
            // that client.
            return getResultSetName(q.getResultList());
        }
        return data;
    }

    /**
     * En un periodo regresa lista de ventas clasificada por  cliente y anio
     * @param ids - Ids de los clientes
     * @param fechaInicial - LocalDate Inicial
     * @param fechaFinal - LocalDate Final
     * @return - Lista de Ventas por Cliente y anio
     */
    public ArrayList<DataName> getVentasAClientesAnio(ArrayList<Integer> ids,
            LocalDate fechaInicial, LocalDate fechaFinal) {
        // Both checks print a message and return an empty list before any query.
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vac\u00eda");
            return new ArrayList<>();
        }
        inicio = fechaInicial;
        fin = fechaFinal;
        ArrayList<DataName> data = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            // Groups the per-sale rows by client and year. Each group reports one sale's date from
            // that year.
            String sql = ""
                + "SELECT cliId, cliente, SUM(total), DATE(fecha) "
                + "FROM ( "
                + "SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisi\uFFFDn', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri, "
                + "IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.folio, NULL)))))) AS folio, "
                + "v.ven_id, v.fecha, v.total, v.status, IF(v.status = -1, 'X', 'V') AS estado, "
                + "c.caj_id, c.nombre AS caja, u.usu_id, u.usuario, "
                + "v.tic_id, v.not_id, v.rem_id, "
                + "f.fac_id, fc.fcb_id, fcf.fcf_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.folio IS NOT NULL,fc.folio,fcf.folio)) AS folioFact, "
                + "IF(v.tic_id IS NOT NULL, t.cli_id, IF(v.rem_id IS NOT NULL, r.cli_id, IF(v.not_id IS NOT NULL, n.cli_id, IF(f.fac_id IS NOT NULL, f.cli_id, IF(fc.fcb_id IS NOT NULL, fc.cli_id, IF(fcf.fcf_id IS NOT NULL, fcf.cli_id,0)))))) AS cliId, "
                + "IF(v.tic_id IS NOT NULL, ct.nombre, IF(v.rem_id IS NOT NULL, cr.nombre, IF(v.not_id IS NOT NULL, cn.nombre, IF(f.fac_id IS NOT NULL, cf.nombre, IF(fc.fcb_id IS NOT NULL, cfc.nombre, IF(fcf.fcf_id IS NOT NULL, cfcf.nombre,'-')))))) AS cliente, v.vnd_id "
                + "FROM historial h, usuario u, venta v "
                + "INNER JOIN caja c ON c.caj_id = v.caj_id "
                + "LEFT JOIN nota n ON n.not_id = v.not_id "
                + "LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                + "LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                + "LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                + "LEFT JOIN remision r ON r.rem_id = v.rem_id "
                + "LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                + "LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                + "LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                + "LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                + "LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                + "LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                + "LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                + "LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                + "WHERE v.ven_id = h.id AND h.tabla = 'Venta' AND h.usu_id = u.usu_id AND v.porPeriodo = false AND v.ventaPorAjuste = false "
                + "GROUP BY v.ven_id "
                + ") v "
                + "WHERE v.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND v.docOri != '-' "
                + "AND cliId " + getSQLIN(ids) + " AND v.status != -1 "
                + " GROUP BY cliId, YEAR(fecha) ORDER BY cliId, fecha ";
            Query q = em.createNativeQuery(sql);
            // Not padded. Only the year of each entry's date identifies its group.
            return getResultSetName(q.getResultList());
        }
        return data;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Estados de Cuenta Clientes">
    public ArrayList<Data> getCreditoAClientes(LocalDate fechaInicial, LocalDate fechaFinal) {
        // The range is recorded first, so the testing shortcut below generates data for it.
        inicio = fechaInicial;
        fin = fechaFinal;
        // With testing on, generated daily data for the range is returned at once and the query is
        // never built.
        if (testing) {
            return getResultSet(null);
        }
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if (em != null) {
            // CANCEL sums creditoCliente.total for credit sales whose 'Venta' history row has
            // movimiento 2, and VENTA does the same for movimiento 0. Both select by the sale's
            // own date in the range but group by the history row's day, and both exclude letra ''
            // and 'VENTA AJUSTE POR REDONDEO'.
            String sql = ""
                + "SELECT fecha, total, tabla FROM (  "
                + "SELECT SUM(t0.total) as total, Date(t2.fecha) as fecha, \"CANCEL\" as tabla "
                + "FROM creditoCliente t0, historial t2, venta t1 "
                + "WHERE ((t1.fecha   "
                + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")   "
                + "AND ((t0.ven_id = t1.ven_id) "
                + "AND (((((t2.id = t1.ven_id)   "
                + "AND (t2.tabla = 'Venta')) "
                + "AND (t2.movimiento = 2))   "
                + "AND (t1.letra <> '')) "
                + "AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO'))))   "
                + "GROUP BY DATE(t2.fecha) "
                + " UNION  "
                + "SELECT SUM(t0.total) as total, DATE(t2.fecha) as fecha, \"VENTA\" as tabla "
                + "FROM creditoCliente t0, historial t2, venta t1   "
                + "WHERE ((t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")   "
                + "AND ((t0.ven_id = t1.ven_id) "
                + "AND (((((t2.id = t1.ven_id) AND (t2.tabla = 'Venta'))   "
                + "AND (t2.movimiento = 0)) "
                + "AND (t1.letra <> '')) "
                + "AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO')))) "
                + "GROUP BY DATE(t2.fecha) "
                + " ) as x ORDER BY DATE(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            // With no rows the block is skipped and a new empty list is returned after it.
            if (l != null && !l.isEmpty()) {
                HashMap<LocalDate, ArrayList<DataName>> hashData = new HashMap<>();
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object[] d = (Object[]) item;
                        // The column order here is date, amount, label, unlike getResultSet's
                        // amount then date.
                        String[] f = d[0].toString().split("-");
                        LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]),
                                Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        // The amount passes through Double into BigDecimal, so 100.10 becomes
                        // 100.1.
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[1].toString()));
                        String result = d[2].toString();
                        if (hashData.get(fecha) == null) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        hashData.get(fecha).add(
                                new DataName(0, result, feria, fecha));
                    }
                });
                // Por fecha: ventas a credito menos cancelaciones
                hashData.keySet().stream().forEach(key -> {
                    HashMap<String, DataName> hashItem = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        // put keeps the last entry per label. Each label appears once per day
                        // because both branches group by day.
                        hashItem.put(item.getName(), item);
                    });
                    // Example: VENTA 500 and CANCEL 120 on one day give 380. A day with only
                    // CANCEL 120 gives -120.
                    BigDecimal result = BigDecimal.ZERO;
                    if (hashItem.get("VENTA") != null) {
                        result = result.add(hashItem.get("VENTA").getMoney());
                    }
                    if (hashItem.get("CANCEL") != null) {
                        result = result.subtract(hashItem.get("CANCEL").getMoney());
                    }
                    data.add(new Data(key, result));
                });
                // Chronological order, then fill pads the days between the first and last computed
                // day.
                data.sort((a, b) -> {
                    if (a.getDate().isBefore(b.getDate())) {
                        return -1;
                    } else if (a.getDate().isAfter(b.getDate())) {
                        return 1;
                    }
                    return 0;
                });
                // Padding happens only on this path, which is taken when rows existed.
                return fill(data);
            }
        }
        // Reached without an EntityManager or when the query returned no rows.
        return new ArrayList<>();
    }

    /**
     * Monthly net of credit sales. VENTA minus CANCEL per returned date, grouped by year and month
     * of the history row, sorted and not padded.
     */
    public ArrayList<Data> getCreditoAClientesMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio = fechaInicial;
        fin = fechaFinal;
        // Same testing shortcut as the daily version. getResultSet(null) returns daily generated
        // points, not monthly ones.
        if (testing) {
            return getResultSet(null);
        }
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if (em != null) {
            // Each branch reports the DATE of one history row in the month. VENTA and CANCEL are
            // combined in Java only when those dates are equal.
            String sql = ""
                + "SELECT fecha, total, tabla FROM (  "
                + "SELECT SUM(t0.total) as total, Date(t2.fecha) as fecha, \"CANCEL\" as tabla "
                + "FROM creditoCliente t0, historial t2, venta t1 "
                + "WHERE ((t1.fecha   "
                + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")   "
                + "AND ((t0.ven_id = t1.ven_id) "
                + "AND (((((t2.id = t1.ven_id)   "
                + "AND (t2.tabla = 'Venta')) "
                + "AND (t2.movimiento = 2))   "
                + "AND (t1.letra <> '')) "
                + "AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO'))))   "
                + "GROUP BY YEAR(t2.fecha), MONTH(t2.fecha) "
                + " UNION  "
                + "SELECT SUM(t0.total) as total, DATE(t2.fecha) as fecha, \"VENTA\" as tabla "
                + "FROM creditoCliente t0, historial t2, venta t1   "
                + "WHERE ((t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")   "
                + "AND ((t0.ven_id = t1.ven_id) "
                + "AND (((((t2.id = t1.ven_id) AND (t2.tabla = 'Venta'))   "
                + "AND (t2.movimiento = 0)) "
                + "AND (t1.letra <> '')) "
                + "AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO')))) "
                + "GROUP BY YEAR(t2.fecha), MONTH(t2.fecha) "
                + " ) as x ORDER BY DATE(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            if (l != null && !l.isEmpty()) {
                HashMap<LocalDate, ArrayList<DataName>> hashData = new HashMap<>();
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object[] d = (Object[]) item;
                        String[] f = d[0].toString().split("-");
                        LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]),
                                Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[1].toString()));
                        String result = d[2].toString();
                        if (hashData.get(fecha) == null) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        hashData.get(fecha).add(
                                new DataName(0, result, feria, fecha));
                    }
                });
                hashData.keySet().stream().forEach(key -> {
                    HashMap<String, DataName> hashItem = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        hashItem.put(item.getName(), item);
                    });
                    BigDecimal result = BigDecimal.ZERO;
                    if (hashItem.get("VENTA") != null) {
                        result = result.add(hashItem.get("VENTA").getMoney());
                    }
                    if (hashItem.get("CANCEL") != null) {
                        result = result.subtract(hashItem.get("CANCEL").getMoney());
                    }
                    data.add(new Data(key, result));
                });
                data.sort((a, b) -> {
                    if (a.getDate().isBefore(b.getDate())) {
                        return -1;
                    } else if (a.getDate().isAfter(b.getDate())) {
                        return 1;
                    }
                    return 0;
                });
                // Sorted by date and returned without fill.
                return data;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Yearly net of credit sales. Credit totals with movimiento 0 minus those with movimiento 2,
     * grouped by year of the history row.
     */
    public ArrayList<Data> getCreditoAClientesAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio = fechaInicial;
        fin = fechaFinal;
        if (testing) {
            return getResultSet(null);
        }
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if (em != null) {
            // The sale date selects rows and the history date groups them, so a sale in the range
            // can count in the year of its history row.
            String sql = ""
                + "SELECT fecha, total, tabla FROM (  "
                + "SELECT SUM(t0.total) as total, Date(t2.fecha) as fecha, \"CANCEL\" as tabla "
                + "FROM creditoCliente t0, historial t2, venta t1 "
                + "WHERE ((t1.fecha   "
                + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")   "
                + "AND ((t0.ven_id = t1.ven_id) "
                + "AND (((((t2.id = t1.ven_id)   "
                + "AND (t2.tabla = 'Venta')) "
                + "AND (t2.movimiento = 2))   "
                + "AND (t1.letra <> '')) "
                + "AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO'))))   "
                + "GROUP BY YEAR(t2.fecha) "
                + " UNION  "
                + "SELECT SUM(t0.total) as total, DATE(t2.fecha) as fecha, \"VENTA\" as tabla "
                + "FROM creditoCliente t0, historial t2, venta t1   "
                + "WHERE ((t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")   "
                + "AND ((t0.ven_id = t1.ven_id) "
                + "AND (((((t2.id = t1.ven_id) AND (t2.tabla = 'Venta'))   "
                + "AND (t2.movimiento = 0)) "
                + "AND (t1.letra <> '')) "
                + "AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO')))) "
                + "GROUP BY YEAR(t2.fecha) "
                + " ) as x ORDER BY DATE(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            if (l != null && !l.isEmpty()) {
                HashMap<LocalDate, ArrayList<DataName>> hashData = new HashMap<>();
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object[] d = (Object[]) item;
                        String[] f = d[0].toString().split("-");
                        LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]),
                                Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[1].toString()));
                        String result = d[2].toString();
                        if (hashData.get(fecha) == null) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        hashData.get(fecha).add(
                                new DataName(0, result, feria, fecha));
                    }
                });
                hashData.keySet().stream().forEach(key -> {
                    HashMap<String, DataName> hashItem = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        hashItem.put(item.getName(), item);
                    });
                    BigDecimal result = BigDecimal.ZERO;
                    if (hashItem.get("VENTA") != null) {
                        result = result.add(hashItem.get("VENTA").getMoney());
                    }
                    if (hashItem.get("CANCEL") != null) {
                        result = result.subtract(hashItem.get("CANCEL").getMoney());
                    }
                    data.add(new Data(key, result));
                });
                data.sort((a, b) -> {
                    if (a.getDate().isBefore(b.getDate())) {
                        return -1;
                    } else if (a.getDate().isAfter(b.getDate())) {
                        return 1;
                    }
                    return 0;
                });
                // Sorted chronologically and returned without padding.
                return data;
            }
        }
        return new ArrayList<>();
    }
    //</editor-fold>


    public ArrayList<DataTime> getCreditoAClientesTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        // Only inicio is recorded. This method has no testing shortcut.
        this.inicio = fechaInicial;
        EntityManager em = getEntityManager();
        ArrayList<DataTime> data = new ArrayList<>();
        if (em != null) {
            // The same VENTA and CANCEL branches as the daily version, grouped by hour of the
            // history time across the range.
            String sql = ""
                    + "SELECT "
                    + "fecha, total, tabla "
                    + "FROM ("
                    + "  SELECT SUM(t0.total) as total, TIME(t2.fecha) as fecha, \"CANCEL\" as tabla "
                    + "FROM creditoCliente t0, historial t2, venta t1 "
                    + "WHERE ((t1.fecha  "
                    + " BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "  AND ((t0.ven_id = t1.ven_id) AND (((((t2.id = t1.ven_id)   "
                    + "AND (t2.tabla = 'Venta')) AND (t2.movimiento = 2))   "
                    + "AND (t1.letra <> '')) AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO')))) "
                    + "  GROUP BY HOUR(t2.fecha)"
                    + " "
                    + " UNION"
                    + " "
                    + " SELECT SUM(t0.total) as total, TIME(t2.fecha) as fecha, \"VENTA\" as tabla FROM creditoCliente t0, historial t2, venta t1 "
                    + "  WHERE ((t1.fecha"
                    + " BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "  AND ((t0.ven_id = t1.ven_id) AND (((((t2.id = t1.ven_id)"
                    + " AND (t2.tabla = 'Venta'))"
                    + "   AND (t2.movimiento = 0)) AND (t1.letra <> ''))"
                    + " AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO')))) GROUP BY HOUR(t2.fecha)"
                    + " "
                    + " ) as x ORDER BY TIME(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            // Rows are [time, amount, label].
            if (l != null && !l.isEmpty()) {
                HashMap<LocalTime, ArrayList<DataNameTime>> hashData = new HashMap<>();
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object d[] = (Object[]) item;
                        String f[] = d[0].toString().split(":");
                        // The key keeps hours, minutes and seconds from the row, so a VENTA and a
                        // CANCEL row are combined only when their time texts are equal.
                        LocalTime fecha = LocalTime.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[1].toString()));
                        String result = d[2].toString();
                        if (hashData.get(fecha) == null) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        hashData.get(fecha).add(new DataNameTime(0, result, feria, fecha));
                    }
                });
                hashData.keySet().stream().forEach(key -> {
                    HashMap<String, DataNameTime> hashItem = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        hashItem.put(item.getName(), item);
                    });
                    BigDecimal result = BigDecimal.ZERO;
                    if (hashItem.get("VENTA") != null) {
                        result = result.add(hashItem.get("VENTA").getMoney());
                    }
                    if (hashItem.get("CANCEL") != null) {
                        result = result.subtract(hashItem.get("CANCEL").getMoney());
                    }
                    // Each time's net is tagged with the requested range before sorting.
                    DataTime dataTime = new DataTime(key, result);
                    dataTime.setFechaInicial(fechaInicial);
                    dataTime.setFechaFinal(fechaFinal);
                    data.add(dataTime);
                });
                // Ordered by time of day, with equal times comparing as 0.
                data.sort((a, b) -> {
                    if (a.getTime().isBefore(b.getTime())) {
                        return -1;
                    } else if (a.getTime().isAfter(b.getTime())) {
                        return 1;
                    } else {
                        return 0;
                    }
                });
                // Returned only when rows existed. Otherwise a new empty list is returned below.
                return data;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Sums movimiento.total for movements with an acl_id and tipo 1, per day of their 'Movimiento'
     * history row over the range, then pads the gaps with fill.
     */
    public ArrayList<Data> getAbonoClientes(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // NOT (t0.acl_id IS NULL) keeps only movements linked to a client payment.
            String sql = ""
                    + "SELECT SUM(t0.total), DATE(t1.fecha) "
                    + "FROM movimiento t0, historial t1 "
                    + "WHERE (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1))"
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))"
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))"
                    + " GROUP BY DATE(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            // fill pads only between the first and last day that had such movements.
            return fill(getResultSet(q.getResultList()));
        }
        return new ArrayList<>();
    }

    /**
     * Monthly sums of the acl_id, tipo 1 movements, grouped by year and month of the history time.
     */
    public ArrayList<Data> getAbonoClientesMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // The DATE column comes from one history row of the month.
            String sql = ""
                    + "SELECT SUM(t0.total), DATE(t1.fecha) "
                    + "FROM movimiento t0, historial t1 "
                    + "WHERE (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1))"
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))"
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))"
                    + " GROUP BY YEAR(t1.fecha), MONTH(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            // Returned without fill, so months without payments are absent.
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * Yearly sums of the acl_id, tipo 1 movements, one point per year that had any.
     */
    public ArrayList<Data> getAbonoClientesAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Grouped by year only, so each point's date belongs to one movement of that year.
            String sql = ""
                    + "SELECT SUM(t0.total), DATE(t1.fecha) "
                    + "FROM movimiento t0, historial t1 "
                    + "WHERE (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1))"
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))"
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))"
                    + " GROUP BY YEAR(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * Hourly sums of the acl_id, tipo 1 movements, pooling the same hour across every day of the
     * range.
     */
    public ArrayList<DataTime> getAbonoClientesTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // The time column is that of one movement within each hour.
            String sql = ""
                    + "SELECT SUM(t0.total), TIME(t1.fecha) "
                    + "FROM movimiento t0, historial t1 "
                    + "WHERE (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1))"
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))"
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))"
                    + " GROUP BY HOUR(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            // Points carry the range, and only hours with payments appear.
            return getResultSetTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        return new ArrayList<>();
    }

    /**
     * Hourly sums of movements with an apr_id and tipo 2, pooled across all days of the range.
     */
    public ArrayList<DataTime> getAbonoProveedoresTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // NOT (t0.apr_id IS NULL) together with tipo 2 selects the movements counted here.
            String sql = ""
                    + "SELECT SUM(t0.total), TIME(t1.fecha) FROM movimiento t0, historial t1 "
                    + "  WHERE (((NOT ((t0.apr_id IS NULL)) AND (t0.tipo = 2))"
                    + " AND (t1.fecha  "
                    + " BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) "
                    + " GROUP BY HOUR(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSetTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        return new ArrayList<>();
    }

    /**
     * Daily sums of the apr_id, tipo 2 movements, padded between the first and last active day.
     */
    public ArrayList<Data> getAbonoProveedores(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Grouped by DATE(t1.fecha), so each point is exactly one history day.
            String sql = ""
                    + "SELECT SUM(t0.total), DATE(t1.fecha) FROM movimiento t0, historial t1 "
                    + "  WHERE (((NOT ((t0.apr_id IS NULL)) AND (t0.tipo = 2))"
                    + " AND (t1.fecha  "
                    + " BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) "
                    + " GROUP BY DATE(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            // fill adds zero points for the days inside that span that had no such movements.
            return fill(getResultSet(q.getResultList()));
        }
        return new ArrayList<>();
    }

    /**
     * Monthly sums of the apr_id, tipo 2 movements, with dates taken from one row of each month.
     */
    public ArrayList<Data> getAbonoProveedoresMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // No padding is applied after this query.
            String sql = ""
                    + "SELECT SUM(t0.total), DATE(t1.fecha) FROM movimiento t0, historial t1 "
                    + "  WHERE (((NOT ((t0.apr_id IS NULL)) AND (t0.tipo = 2))"
                    + " AND (t1.fecha  "
                    + " BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) "
                    + " GROUP BY YEAR(t1.fecha), MONTH(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * Yearly sums of the apr_id, tipo 2 movements.
     */
    public ArrayList<Data> getAbonoProveedoresAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Grouped by YEAR(t1.fecha). The date column belongs to one movement of that year.
            String sql = ""
                    + "SELECT SUM(t0.total), DATE(t1.fecha) FROM movimiento t0, historial t1 "
                    + "  WHERE (((NOT ((t0.apr_id IS NULL)) AND (t0.tipo = 2))"
                    + " AND (t1.fecha  "
                    + " BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) "
                    + " GROUP BY YEAR(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * COMPRA sums creditoProveedor.total for purchases in the range whose 'Compra' history row has
     * movimiento 0, and CANCEL sums those with movimiento 2. Both are grouped by hour of the
     * history time, and Java nets COMPRA minus CANCEL per time key.
     */
    public ArrayList<DataTime> getCreditoRecibidoProveedorTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        ArrayList<DataTime> data = new ArrayList<>();
        if (em != null) {
            // The CANCEL branch leaves its first two columns unnamed. The union takes column names
            // from the first branch, so both read as total and fecha.
            String sql = ""
                    + "SELECT "
                    + "  * "
                    + "FROM "
                    + "    (SELECT "
                    + "         SUM(t0.total) AS total, "
                    + "            TIME(t2.fecha) AS fecha, "
                    + "            'COMPRA' AS tabla "
                    + "    FROM "
                    + "        creditoProveedor t0, historial t2, compra t1 "
                    + "    WHERE "
                    + "        ((t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "            AND ((t0.com_id = t1.com_id) "
                    + "            AND (((t2.id = t1.com_id) "
                    + "            AND (t2.tabla = 'Compra')) "
                    + "            AND (t2.movimiento = 0)))) "
                    + "    GROUP BY HOUR(t2.fecha) "
                    + "UNION "
                    + "SELECT "
                    + "         SUM(t0.total), TIME(t2.fecha), 'CANCEL' AS tabla "
                    + "    FROM "
                    + "        creditoProveedor t0, historial t2, compra t1 "
                    + "    WHERE "
                    + "        ((t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "            AND ((t0.com_id = t1.com_id) "
                    + "            AND (((t2.id = t1.com_id) "
                    + "            AND (t2.tabla = 'Compra')) "
                    + "            AND (t2.movimiento = 2)))) "
                    + "    GROUP BY HOUR(t2.fecha)) AS X "
                    + "ORDER BY HOUR(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            // Without rows the method falls through to a new empty list.
            if (l != null && !l.isEmpty()) {
                HashMap<LocalTime, ArrayList<DataNameTime>> hashData = new HashMap<>();
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object d[] = (Object[]) item;
                        // This query lists the amount first and the time second, the reverse of
                        // getCreditoAClientesTime.
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                        String f[] = d[1].toString().split(":");
                        LocalTime fecha = LocalTime.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        String tabla = d[2].toString();
                        if (!hashData.containsKey(fecha)) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        // The intermediate entries carry the range, but the DataTime built below
                        // does not, so its getFechaInicial, getFechaFinal and getDate return null.
                        DataNameTime datar = new DataNameTime(0, tabla, feria, fecha);
                        datar.setFechaInicial(fechaInicial);
                        datar.setFechaFinal(fechaFinal);
                        hashData.get(fecha).add(datar);
                    }
                });
                hashData.keySet().stream().forEach(key -> {
                    HashMap<String, DataNameTime> hashItems = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        // put keeps the last entry per label. Each time key holds at most one
                        // COMPRA and one CANCEL row.
                        hashItems.put(item.getName(), item);
                    });
                    // Example: COMPRA 800 and CANCEL 300 at one time key give 500. A key with only
                    // CANCEL 300 gives -300.
                    BigDecimal suma = BigDecimal.ZERO;
                    if (hashItems.containsKey("COMPRA")) {
                        suma = suma.add(hashItems.get("COMPRA").getMoney());
                    }
                    if (hashItems.containsKey("CANCEL")) {
                        suma = suma.subtract(hashItems.get("CANCEL").getMoney());
                    }
                    // Built with only the time and amount.
                    DataTime d = new DataTime(key, suma);
                    data.add(d);
                });
                // Returned in the HashMap's iteration order over times. This method does not sort.
                return data;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Net credit from suppliers per day. The movimiento 0 totals (COMPRA) minus the movimiento 2
     * totals (CANCEL) for purchases whose own date is in the range, grouped by the history row's
     * day. Returned unsorted and unpadded.
     */
    public ArrayList<Data> getCreditoRecibidoProveedor(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if (em != null) {
            // The outer ORDER BY sorts the rows, but Java regroups them in a HashMap, so that
            // order is not kept.
            String sql = ""
                    + "SELECT * FROM ("
                    + "  SELECT SUM(t0.total) as total, DATE(t2.fecha) as fecha, \"COMPRA\" as tabla FROM creditoProveedor t0, historial t2, compra t1 "
                    + "  WHERE ((t1.fecha "
                    + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "  AND ((t0.com_id = t1.com_id) AND (((t2.id = t1.com_id) "
                    + "  AND (t2.tabla = 'Compra')) AND (t2.movimiento = 0)))) "
                    + " GROUP BY DATE(t2.fecha) "
                    + " UNION "
                    + " SELECT SUM(t0.total), DATE(t2.fecha), \"CANCEL\" as tabla FROM creditoProveedor t0, historial t2, compra t1 "
                    + "  WHERE ((t1.fecha "
                    + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "  AND ((t0.com_id = t1.com_id) AND (((t2.id = t1.com_id) AND (t2.tabla = 'Compra')) "
                    + "  AND (t2.movimiento = 2)))) "
                    + "  GROUP BY DATE(t2.fecha) "
                    + " ) as X ORDER BY DATE(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            if (l != null && !l.isEmpty()) {
                HashMap<LocalDate, ArrayList<DataName>> hashData = new HashMap<>();
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object d[] = (Object[]) item;
                        // Column 0 is the amount and column 1 the date text.
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                        String f[] = d[1].toString().split("-");
                        LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        String tabla = d[2].toString();
                        if (!hashData.containsKey(fecha)) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        hashData.get(fecha).add(new DataName(0, tabla, feria, fecha));
                    }
                });
                hashData.keySet().stream().forEach(key -> {
                    HashMap<String, DataName> hashItems = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        // Each day's list holds at most one COMPRA and one CANCEL entry, and put
                        // keeps the last of each.
                        hashItems.put(item.getName(), item);
                    });
                    BigDecimal suma = BigDecimal.ZERO;
                    if (hashItems.containsKey("COMPRA")) {
                        suma = suma.add(hashItems.get("COMPRA").getMoney());
                    }
                    if (hashItems.containsKey("CANCEL")) {
                        suma = suma.subtract(hashItems.get("CANCEL").getMoney());
                    }
                    Data d = new Data(key, suma);
                    data.add(d);
                });
                // The list follows the HashMap's iteration order over dates.
                return data;
            }
        }
        // With no EntityManager or no rows, the same empty list is returned.
        return data;
    }

    /**
     * Monthly net of supplier credit. COMPRA minus CANCEL per returned date, grouped by year and
     * month of the history row, unsorted and unpadded.
     */
    public ArrayList<Data> getCreditoRecibidoProveedorMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if (em != null) {
            // Each branch reports one history row's date for its month. Java pairs COMPRA with
            // CANCEL only under equal dates.
            String sql = ""
                    + "SELECT * FROM ("
                    + "  SELECT SUM(t0.total) as total, DATE(t2.fecha) as fecha, \"COMPRA\" as tabla FROM creditoProveedor t0, historial t2, compra t1 "
                    + "  WHERE ((t1.fecha "
                    + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "  AND ((t0.com_id = t1.com_id) AND (((t2.id = t1.com_id) "
                    + "  AND (t2.tabla = 'Compra')) AND (t2.movimiento = 0)))) "
                    + " GROUP BY YEAR(t2.fecha), MONTH(t2.fecha) "
                    + " UNION "
                    + " SELECT SUM(t0.total), DATE(t2.fecha), \"CANCEL\" as tabla FROM creditoProveedor t0, historial t2, compra t1 "
                    + "  WHERE ((t1.fecha "
                    + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "  AND ((t0.com_id = t1.com_id) AND (((t2.id = t1.com_id) AND (t2.tabla = 'Compra')) "
                    + "  AND (t2.movimiento = 2)))) "
                    + "  GROUP BY YEAR(t2.fecha), MONTH(t2.fecha)"
                    + " ) as X ORDER BY DATE(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            if (l != null && !l.isEmpty()) {
                HashMap<LocalDate, ArrayList<DataName>> hashData = new HashMap<>();
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object d[] = (Object[]) item;
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                        String f[] = d[1].toString().split("-");
                        LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        String tabla = d[2].toString();
                        if (!hashData.containsKey(fecha)) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        hashData.get(fecha).add(new DataName(0, tabla, feria, fecha));
                    }
                });
                hashData.keySet().stream().forEach(key -> {
                    HashMap<String, DataName> hashItems = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        hashItems.put(item.getName(), item);
                    });
                    BigDecimal suma = BigDecimal.ZERO;
                    if (hashItems.containsKey("COMPRA")) {
                        suma = suma.add(hashItems.get("COMPRA").getMoney());
                    }
                    if (hashItems.containsKey("CANCEL")) {
                        suma = suma.subtract(hashItems.get("CANCEL").getMoney());
                    }
                    Data d = new Data(key, suma);
                    data.add(d);
                });
                // The list follows the HashMap's iteration order, not the date order of the SQL.
                return data;
            }
        }
        return data;
    }


    
    /*Crédito recibido de proveedores (compras menos cancelaciones) por año, de fechaInicial hasta fechaFinal*/
    public ArrayList<Data> getCreditoRecibidoProveedorAnio(LocalDate fechaInicial, LocalDate fechaFinal){
        // The range fields are set even when no EntityManager exists.
        inicio = fechaInicial;
        fin = fechaFinal;
        
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if(em != null){
            
            // The two branches differ only in movimiento 0 (COMPRA) versus 2 (CANCEL), and both
            // are grouped by the history row's year.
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
            // A null or empty row list returns the empty list directly.
            if(l == null) return data;
            if(l.isEmpty()) return data;
            
            /*Por cada periodo anual se pondrán dentro de su fecha correspondiente*/
            HashMap<LocalDate, ArrayList<DataName>> hashData = new HashMap<>();
            
            l.stream().forEach((item)->{
                if(item instanceof Object[]){
                    Object[] d = (Object[])item;
                    // Column 0 is the amount here, converted through Double.
                    BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                    
                    // The date text is expected as yyyy-MM-dd. A row in another form throws, and
                    // nothing catches it.
                    String[] f = d[1].toString().split("-");
                    LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                    String tabla = d[2].toString();
                    
                    if(!hashData.containsKey(fecha)){
                        hashData.put(fecha, new ArrayList<>());
                    }
                    
                    hashData.get(fecha).add(new DataName(0, tabla, feria, fecha));
                }
            });
            
            
            hashData.keySet().stream().forEach((key)->{
                /*Debería haber 2 registros uno compra y otro cancel*/
                HashMap<String, DataName> hashItems = new HashMap<>();
                hashData.get(key).stream().forEach((item)->{
                    // put keeps one entry per label, and when a label repeats under one date the
                    // later one wins.
                    hashItems.put(item.getName(), item);
                });
                
                BigDecimal suma = BigDecimal.ZERO;
                
                if(hashItems.containsKey("COMPRA")){
                    suma = suma.add(hashItems.get("COMPRA").getMoney());
                }
                
                if(hashItems.containsKey("CANCEL")){
                    suma = suma.subtract(hashItems.get("CANCEL").getMoney());
                }
                
                // Example: COMPRA 12000 and CANCEL 1500 under one year key give 10500. The list
                // order follows the HashMap.
                data.add(new Data(key, suma));
            });
            
            return data;
        }
        
        return data;
    }
    
    /*Se obtiene las ventas por departamento por hora, filtrado por la lista ids de departamentos pasada*/
    public ArrayList<DataNameTime> getVentasDepartamentoTime(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal){
        // Null and empty id lists print a message and return before any query.
        if(ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if(ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        
        // Only inicio is recorded. fin keeps the value of an earlier call.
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
            // Sums detalleV.ImporteCon per department and hour across the range, following each
            // article to its category and then its department. Sales of status -1, letra '' and
            // 'VENTA AJUSTE POR REDONDEO', and lines keyed AJXRED1, AJXPER1 or AJXPER2 are
            // excluded.
            Query q = em.createNativeQuery(sql);
            
            // The hour of each row's TIME is kept and the minutes are dropped, and each entry
            // carries the range.
            return getResultSetDataNameTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        
        return new ArrayList<>();
    }
    
    
/*Se obtiene las ventas por departamento por días, filtrado por la lista ids de departamentos pasada*/
    public ArrayList<DataName> getVentasDepartamento(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal){
        // Both checks stop the call before the range is recorded.
        if(ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if(ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        
        // The range is recorded for the testing generator only after the ids are accepted.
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
            // Same filters as the hourly department query, summed per department and day and
            // ordered by department, then date.
            Query q = em.createNativeQuery(sql);
            
            // getResultSetName trims and filters department names, and fillName pads each
            // department's days.
            return fillName(getResultSetName(q.getResultList()));
        }
        
        return new ArrayList<>();
    }
    
    
/*Se obtiene las ventas por departamento por meses, filtrado por la lista ids de departamentos pasada*/
    public ArrayList<DataName> getVentasDepartamentoMes(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal){
        // Null and empty id lists are rejected with a printed message.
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
            // Same filters as the daily version, grouped by department, year and month.
            Query q = em.createNativeQuery(sql);
            
            // Returned without padding. Each entry's date is one sale day within its month.
            return getResultSetName(q.getResultList());
        }
        
        return new ArrayList<>();
    }
    
    
    /*Se obtiene las ventas por departamento por años, filtrado por la lista ids de departamentos pasada*/
    public ArrayList<DataName> getVentasDepartamentoAnio(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal){
        // Null and empty id lists are rejected before any query.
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
            // Grouped by department and year, and ordered by department, then the reported date.
            Query q = em.createNativeQuery(sql);
            
            return getResultSetName(q.getResultList());
        }
        
        return new ArrayList<>();
    }
    
    /*Se obtiene las utilidades de todas las ventas por cada hora del día, dentro del intervalo de fechas dado*/
    public ArrayList<DataTime> getUtilidadVentasTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        // The range is recorded, but the hourly result does not use it for padding.
        inicio = fechaInicial;
        fin = fechaFinal;

        EntityManager em = getEntityManager();
        if (em != null) {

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
            // Each sale's profit comes from the same three-level query as the other
            // getUtilidadVentas methods. Here the outermost level adds those per-sale values by
            // hour of the day across the range and orders them by hour.
            Query q = em.createNativeQuery(sql);

            // Each point's time is that of one sale within its hour, tagged with the range.
            return getResultSetTime(q.getResultList(), fechaInicial, fechaFinal);
        }

        return new ArrayList<>();
    }
    
        /*Se obtiene las utilidades de todas las ventas por cada día del intervalo de dias dado*/
    public ArrayList<Data> getUtilidadVentas(LocalDate fechaInicial, LocalDate fechaFinal) {
        // The range is stored for the testing generator.
        inicio = fechaInicial;
        fin = fechaFinal;

        EntityManager em = getEntityManager();
        if (em != null) {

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
            // Per-sale profits are added per sale day. The date filter uses CAST(v.fecha AS DATE),
            // so the whole last day is included.
            Query q = em.createNativeQuery(sql);

            // fill pads the days between the first and last day that had sales with zero profit
            // points.
            return fill(getResultSet(q.getResultList()));
        }

        return new ArrayList<>();
    }


  /**
   * Monthly profit series. The outer grouping by year and month is followed by ORDER BY year and
   * month, and no padding is applied.
   */
  public ArrayList<Data> getUtilidadVentasMes(LocalDate fechaInicial, LocalDate fechaFinal) {
    this.inicio = fechaInicial;
    this.fin = fechaFinal;
    EntityManager em = getEntityManager();
    if (em != null) {
      // The innermost query yields one row per sale, restricted to sales that have a 'Venta'
      // history entry and porPeriodo = FALSE. Credit-note lines only reduce profit when mantener =
      // FALSE; otherwise they add 0. The middle query joins the sale's detail lines, skips status
      // -1 sales and 'AJXRED1' lines, and computes profit = total - SUM(importeCompra) -
      // utilidadNC. For example, a total of 1000, line costs of 600 and a credit-note profit of 50
      // give 350. utilidadNC is NULL when a sale has no credit note, and the IF turns it into 0 so
      // the subtraction does not become NULL. The outer query adds the per-sale profits by
      // year and month.
      String sql = "SELECT SUM(utilidad) as utilidad, DATE(fecha) as fecha "
              + "FROM ( "
              + "SELECT "
              + "     docOri, "
              + "    folio, "
              + "    v.ven_id, "
              + "    v.fecha, "
              + "    caja, "
              + "    usuario, "
              + "    folioFact, "
              + "    SUM(dv.importeCompra) AS totCom, "
              + "    v.total, "
              + "    (v.total - SUM(dv.importeCompra)) AS utilidad2, "
              + "    utilidadNC, "
              + "    (v.total - SUM(dv.importeCompra) - IF(utilidadNC IS NOT NULL, "
              + "        utilidadNC, "
              + "        0)) AS utilidad "
              + "FROM "
              + "    (SELECT  "
              + "         IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI', '-')))))) AS docOri, "
              + "            IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, cod.serie + '-' + fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.serieFolio, - 1)))))) AS folio, "
              + "            v.ven_id, "
              + "            v.fecha, "
              + "            v.total, "
              + "            v.status, "
              + "            IF(v.status = - 1, 'X', 'V') AS estado, "
              + "            c.caj_id, "
              + "            c.nombre AS caja, "
              + "            u.usu_id, "
              + "            u.usuario, "
              + "            v.tic_id, "
              + "            v.not_id, "
              + "            v.rem_id, "
              + "            f.fac_id, "
              + "            fc.fcb_id, "
              + "            IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, cod.serie + '-' + fc.folio, fcf.serieFolio)) AS folioFact, "
              + "            SUM(IF(nc.mantener = FALSE, dn.importeCon - dn.importeCompra, 0)) AS utilidadNC, "
              + "            nc.mantener "
              + "    FROM "
              + "        historial h, usuario u, venta v "
              + "    INNER JOIN caja c ON c.caj_id = v.caj_id "
              + "    LEFT JOIN nota n ON n.not_id = v.not_id "
              + "    LEFT JOIN ticket t ON t.tic_id = v.tic_id "
              + "    LEFT JOIN remision r ON r.rem_id = v.rem_id "
              + "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
              + "    LEFT JOIN factura f ON fv.fac_id = f.fac_id "
              + "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
              + "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
              + "    LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id "
              + "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fcfv.fcf_id "
              + "    LEFT JOIN codigo cod ON cod.cod_id = fc.cod_id "
              + "    LEFT JOIN notaCredito nc ON (nc.not_id = n.not_id "
              + "        OR nc.tic_id = t.tic_id "
              + "        OR nc.rem_id = r.rem_id "
              + "        OR nc.fac_id = f.fac_id "
              + "        OR nc.fcb_id = fc.fcb_id "
              + "        OR nc.fcf_id = fcf.fcf_id) "
              + "        AND nc.status != - 1 "
              + "    LEFT JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
              + "    WHERE "
              + "        v.ven_id = h.id AND h.tabla = 'Venta' "
              + "            AND h.usu_id = u.usu_id "
              + "            AND v.porPeriodo = FALSE "
              + "    GROUP BY v.ven_id) v "
              + "        INNER JOIN "
              + "    detalleV dv ON dv.ven_id = v.ven_id "
              + "WHERE "
              + "    CAST(v.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
              + "        AND v.status != - 1 "
              + "        AND dv.clave != 'AJXRED1' "
              + "GROUP BY v.ven_id "
              + "ORDER BY fecha ) as x GROUP BY YEAR(fecha), MONTH(fecha) ORDER BY YEAR(fecha), MONTH(fecha), DATE(fecha)";
      // Runs as a native query, and the rows are read positionally.
      Query q = em.createNativeQuery(sql);
      // Each point's date is one sale day within its month.
      return getResultSet(q.getResultList());
    }
    return new ArrayList<>();
  }

  /**
   * Yearly profit series: the same per-sale profit query with the outermost grouping by year only
   * and no explicit order.
   */
  public ArrayList<Data> getUtilidadVentasAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
    this.inicio = fechaInicial;
    this.fin = fechaFinal;
    EntityManager em = getEntityManager();
    if (em != null) {
      // The range literal is not followed by a space, but the next fragment begins with spaces, so
      // the SQL tokens stay separated.
      String sql = "SELECT SUM(utilidad) as utilidad, DATE(fecha) as fecha "
              + "FROM ( "
              + "SELECT "
              + "     docOri, "
              + "    folio, "
              + "    v.ven_id, "
              + "    v.fecha, "
              + "    caja, "
              + "    usuario, "
              + "    folioFact, "
              + "    SUM(dv.importeCompra) AS totCom, "
              + "    v.total, "
              + "    (v.total - SUM(dv.importeCompra)) AS utilidad2, "
              + "    utilidadNC, "
              + "    (v.total - SUM(dv.importeCompra) - IF(utilidadNC IS NOT NULL, "
              + "        utilidadNC, "
              + "        0)) AS utilidad "
              + "FROM "
              + "    (SELECT  "
              + "         IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI', '-')))))) AS docOri, "
              + "            IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, cod.serie + '-' + fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.serieFolio, - 1)))))) AS folio, "
              + "            v.ven_id, "
              + "            v.fecha, "
              + "            v.total, "
              + "            v.status, "
              + "            IF(v.status = - 1, 'X', 'V') AS estado, "
              + "            c.caj_id, "
              + "            c.nombre AS caja, "
              + "            u.usu_id, "
              + "            u.usuario, "
              + "            v.tic_id, "
              + "            v.not_id, "
              + "            v.rem_id, "
              + "            f.fac_id, "
              + "            fc.fcb_id, "
              + "            IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, cod.serie + '-' + fc.folio, fcf.serieFolio)) AS folioFact, "
              + "            SUM(IF(nc.mantener = FALSE, dn.importeCon - dn.importeCompra, 0)) AS utilidadNC, "
              + "            nc.mantener "
              + "    FROM "
              + "        historial h, usuario u, venta v "
              + "    INNER JOIN caja c ON c.caj_id = v.caj_id "
              + "    LEFT JOIN nota n ON n.not_id = v.not_id "
              + "    LEFT JOIN ticket t ON t.tic_id = v.tic_id "
              + "    LEFT JOIN remision r ON r.rem_id = v.rem_id "
              + "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
              + "    LEFT JOIN factura f ON fv.fac_id = f.fac_id "
              + "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
              + "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
              + "    LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id "
              + "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fcfv.fcf_id "
              + "    LEFT JOIN codigo cod ON cod.cod_id = fc.cod_id "
              + "    LEFT JOIN notaCredito nc ON (nc.not_id = n.not_id "
              + "        OR nc.tic_id = t.tic_id "
              + "        OR nc.rem_id = r.rem_id "
              + "        OR nc.fac_id = f.fac_id "
              + "        OR nc.fcb_id = fc.fcb_id "
              + "        OR nc.fcf_id = fcf.fcf_id) "
              + "        AND nc.status != - 1 "
              + "    LEFT JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
              + "    WHERE "
              + "        v.ven_id = h.id AND h.tabla = 'Venta' "
              + "            AND h.usu_id = u.usu_id "
              + "            AND v.porPeriodo = FALSE "
              + "    GROUP BY v.ven_id) v "
              + "        INNER JOIN "
              + "    detalleV dv ON dv.ven_id = v.ven_id "
              + "WHERE "
              + "    CAST(v.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
              + "        AND v.status != - 1 "
              + "        AND dv.clave != 'AJXRED1' "
              + "GROUP BY v.ven_id "
              + "ORDER BY fecha ) as x GROUP BY YEAR(fecha)";
      Query q = em.createNativeQuery(sql);
      // One point per year that had qualifying sales.
      return getResultSet(q.getResultList());
    }
    return new ArrayList<>();
  }

  /**
   * Profit per department and hour, giving each movement a share of its document's line profits.
   * For sale-linked movements, reached directly or through a client payment on a credit sale, each
   * line's importeCon minus importeCompra is scaled by the signed movement total over the sale
   * total, or by 1 when that total is 0. Credit-note movements use the note's lines and total.
   * Example: a line profit of 100 on a 1000 sale with a tipo 1 movement of 250 gives 25, and other
   * tipos give -25.
   */
  public ArrayList<DataNameTime> getUtilidadPorDepartamentoTime(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
    // The ids are not checked here. A null list throws in getSQLIN and an empty one becomes " =
    // -1". Only inicio is recorded.
    this.inicio = fechaInicial;
    EntityManager em = getEntityManager();
    if (em != null) {
      // Movements with tpa_id 3 and lines keyed AJXRED1 are excluded. Rows are grouped by hour and
      // line key, joined through category to the departments in ids, and summed per department and
      // hour.
      String sql = "SELECT dep_id,nomDep,SUM(utilProp) as total, TIME(fecha) "
              + "FROM ( "
              + "SELECT d.dep_id, d.nombre AS nomDep,IF(det.util IS NULL, 0.00, det.util) AS utilProp, det.fecha "
              + "FROM departamento d "
              + "INNER JOIN categoria c ON c.dep_id = d.dep_id "
              + "LEFT JOIN  "
              + "(SELECT *, SUM(utilProp) AS util FROM (  "
              + "SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dv.art_id, dv.clave, dv.descripcion,  "
              + "        SUM((dv.importeCon - dv.importeCompra)*IF(v.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / v.total))) AS utilProp   "
              + "FROM movimiento m  "
              + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id  "
              + "INNER JOIN caja cj ON cj.caj_id = m.caj_id  "
              + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id  "
              + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id  "
              + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id  "
              + "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id   "
              + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id  "
              + "INNER JOIN articulo a ON a.art_id = dv.art_id  "
              + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND m.tpa_id != 3 AND dv.clave != 'AJXRED1'  "
              + "GROUP BY HOUR(h.fecha), dv.clave   "
              + "UNION   "
              + "    SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dn.art_id, dn.clave, dn.descripcion,  "
              + "        SUM((dn.importeCon - dn.importeCompra)*IF(nc.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / nc.total))) AS utilProp   "
              + "FROM movimiento m  "
              + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id  "
              + "INNER JOIN caja cj ON cj.caj_id = m.caj_id  "
              + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id  "
              + "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id  "
              + "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id  "
              + "INNER JOIN articulo a ON a.art_id = dn.art_id  "
              + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND m.tpa_id != 3 AND dn.clave != 'AJXRED1'  "
              + "GROUP BY HOUR(h.fecha), dn.clave   ) u GROUP BY HOUR(u.fecha), u.clave  "
              + ") det ON c.cat_id = det.cat_id  "
              + "WHERE d.dep_id " + getSQLIN(ids) + " AND det.fecha IS NOT NULL  "
              + "ORDER BY DATE(det.fecha) ) a GROUP BY dep_id, HOUR(fecha)";
      Query q = em.createNativeQuery(sql);
      // Times are cut to the hour. Department names come back as stored, without normalizing.
      return getResultSetDataNameTime(q.getResultList(), fechaInicial, fechaFinal);
    }
    return new ArrayList<>();
  }

  /**
   * Daily version of the proportional profit per department. Unlike the other daily department
   * methods, the result is not padded.
   */
  public ArrayList<DataName> getUtilidadPorDepartamento(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
    if (ids == null) {
      System.out.println("Lista de Ids nula!");
      return new ArrayList<>();
    }
    if (ids.isEmpty()) {
      System.out.println("Lista de IDs vacía");
      return new ArrayList<>();
    }
    this.inicio = fechaInicial;
    this.fin = fechaFinal;
    EntityManager em = getEntityManager();
    if (em != null) {
      // Rows without a matching movement yield det.fecha NULL and are dropped by the IS NOT NULL
      // test, so departments without activity do not appear.
      String sql = "SELECT dep_id,nomDep,SUM(utilProp) as total, DATE(fecha) "
              + "FROM ( "
              + "SELECT d.dep_id, d.nombre AS nomDep,IF(det.util IS NULL, 0.00, det.util) AS utilProp, det.fecha "
              + "FROM departamento d "
              + "INNER JOIN categoria c ON c.dep_id = d.dep_id "
              + "LEFT JOIN  "
              + "(SELECT *, SUM(utilProp) AS util FROM (  "
              + "SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dv.art_id, dv.clave, dv.descripcion,  "
              + "        SUM((dv.importeCon - dv.importeCompra)*IF(v.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / v.total))) AS utilProp   "
              + "FROM movimiento m  "
              + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id  "
              + "INNER JOIN caja cj ON cj.caj_id = m.caj_id  "
              + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id  "
              + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id  "
              + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id  "
              + "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id   "
              + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id  "
              + "INNER JOIN articulo a ON a.art_id = dv.art_id  "
              + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND m.tpa_id != 3 AND dv.clave != 'AJXRED1'  "
              + "GROUP BY DATE(h.fecha), dv.clave   "
              + "UNION   "
              + "    SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dn.art_id, dn.clave, dn.descripcion,  "
              + "        SUM((dn.importeCon - dn.importeCompra)*IF(nc.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / nc.total))) AS utilProp   "
              + "FROM movimiento m  "
              + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id  "
              + "INNER JOIN caja cj ON cj.caj_id = m.caj_id  "
              + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id  "
              + "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id  "
              + "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id  "
              + "INNER JOIN articulo a ON a.art_id = dn.art_id  "
              + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND m.tpa_id != 3 AND dn.clave != 'AJXRED1'  "
              + "GROUP BY DATE(h.fecha), dn.clave   ) u GROUP BY DATE(u.fecha), u.clave  "
              + ") det ON c.cat_id = det.cat_id  "
              + "WHERE d.dep_id " + getSQLIN(ids) + " AND det.fecha IS NOT NULL  "
              + "ORDER BY DATE(det.fecha) ) a GROUP BY dep_id, DATE(fecha)";
      Query q = em.createNativeQuery(sql);
      // getResultSetName trims and filters the department names and parses the day from the DATE
      // column.
      return getResultSetName(q.getResultList());
    }
    return new ArrayList<>();
  }

  /**
   * Same as getUtilidadPorDepartamento, but the daily rows are summed per department by
   * year and month.
   */
  public ArrayList<DataName> getUtilidadPorDepartamentoMes(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
    // Null and empty id lists are rejected with a printed message.
    if (ids == null) {
      System.out.println("Lista de Ids nula!");
      return new ArrayList<>();
    }
    if (ids.isEmpty()) {
      System.out.println("Lista de IDs vacía");
      return new ArrayList<>();
    }
    this.inicio = fechaInicial;
    this.fin = fechaFinal;
    EntityManager em = getEntityManager();
    if (em != null) {
      // Each month's date column is the DATE of one of its daily rows, chosen by the database for
      // the group.
      String sql = "SELECT dep_id,nomDep,SUM(utilProp) as total, DATE(fecha) "
              + "FROM ( "
              + "SELECT d.dep_id, d.nombre AS nomDep,IF(det.util IS NULL, 0.00, det.util) AS utilProp, det.fecha "
              + "FROM departamento d "
              + "INNER JOIN categoria c ON c.dep_id = d.dep_id "
              + "LEFT JOIN  "
              + "(SELECT *, SUM(utilProp) AS util FROM (  "
              + "SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dv.art_id, dv.clave, dv.descripcion,  "
              + "        SUM((dv.importeCon - dv.importeCompra)*IF(v.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / v.total))) AS utilProp   "
              + "FROM movimiento m  "
              + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id  "
              + "INNER JOIN caja cj ON cj.caj_id = m.caj_id  "
              + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id  "
              + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id  "
              + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id  "
              + "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id   "
              + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id  "
              + "INNER JOIN articulo a ON a.art_id = dv.art_id  "
              + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND m.tpa_id != 3 AND dv.clave != 'AJXRED1'  "
              + "GROUP BY DATE(h.fecha), dv.clave   "
              + "UNION   "
              + "    SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dn.art_id, dn.clave, dn.descripcion,  "
              + "        SUM((dn.importeCon - dn.importeCompra)*IF(nc.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / nc.total))) AS utilProp   "
              + "FROM movimiento m  "
              + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id  "
              + "INNER JOIN caja cj ON cj.caj_id = m.caj_id  "
              + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id  "
              + "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id  "
              + "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id  "
              + "INNER JOIN articulo a ON a.art_id = dn.art_id  "
              + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND m.tpa_id != 3 AND dn.clave != 'AJXRED1'  "
              + "GROUP BY DATE(h.fecha), dn.clave   ) u GROUP BY DATE(u.fecha), u.clave  "
              + ") det ON c.cat_id = det.cat_id  "
              + "WHERE d.dep_id " + getSQLIN(ids) + " AND det.fecha IS NOT NULL  "
              + "ORDER BY DATE(det.fecha) ) a GROUP BY dep_id, YEAR(fecha), MONTH(fecha)";
      Query q = em.createNativeQuery(sql);
      // Returned without padding.
      return getResultSetName(q.getResultList());
    }
    return new ArrayList<>();
  }


    /**
     * Yearly version of the proportional profit per department. Null and empty id lists are
     * rejected first.
     */
    public ArrayList<DataName> getUtilidadPorDepartamentoAnio(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Only the outermost GROUP BY differs from the daily version. It groups by department
            // and year.
            String sql
                    = // Select data
                    "SELECT dep_id,nomDep,SUM(utilProp) as total, DATE(fecha) FROM "
                    // Open Union Group 1
                    + "( SELECT d.dep_id, d.nombre AS nomDep,"
                    + "IF(det.util IS NULL, 0.00, det.util) AS utilProp, det.fecha "
                    // FROM Group 1 && Open union Group 2
                    + "FROM departamento d "
                    + "INNER JOIN categoria c ON c.dep_id = d.dep_id "
                    + "LEFT JOIN (SELECT *, SUM(utilProp) AS util "
                    + "FROM (SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dv.art_id, dv.clave, dv.descripcion, SUM((dv.importeCon - dv.importeCompra)*IF(v.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / v.total))) AS utilProp "
                    + "FROM movimiento m "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                    + "INNER JOIN caja cj ON cj.caj_id = m.caj_id "
                    + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id "
                    + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id "
                    + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id "
                    + "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id "
                    + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                    + "INNER JOIN articulo a ON a.art_id = dv.art_id "
                    + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
                    + "AND m.tpa_id != 3 "
                    + "AND dv.clave != 'AJXRED1' "
                    + "GROUP BY DATE(h.fecha), dv.clave "
                    // UNION
                    + "UNION "
                    // Select data Union
                    + "SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dn.art_id, dn.clave, dn.descripcion, SUM((dn.importeCon - dn.importeCompra)*IF(nc.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / nc.total))) AS utilProp "
                    // from union
                    + "FROM movimiento m "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                    + "INNER JOIN caja cj ON cj.caj_id = m.caj_id "
                    + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id "
                    + "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id "
                    + "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
                    + "INNER JOIN articulo a ON a.art_id = dn.art_id "
                    + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
                    + "AND m.tpa_id != 3 "
                    + "AND dn.clave != 'AJXRED1' "
                    + "GROUP BY DATE(h.fecha), dn.clave "
                    // Close union Group 2
                    + ") u "
                    + "GROUP BY DATE(u.fecha), u.clave "
                    // Close subquery det
                    + ") det ON c.cat_id = det.cat_id "
                    + "WHERE d.dep_id " + getSQLIN(ids) + " "
                    + "AND det.fecha IS NOT NULL "
                    + "ORDER BY DATE(det.fecha) "
                    // Close union Group 1
                    + ") a "
                    + "GROUP BY dep_id, YEAR(fecha)";
            Query q = em.createNativeQuery(sql);
            // One entry per department and year with activity, dated by a day from that year.
            return getResultSetName(q.getResultList());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Profit per hour of the day in proportion to each movement's share of its document. Each
     * movement tied to a sale, directly or through a client payment, gets utilEnt = (sale total -
     * sale cost) times the signed share of the sale total that the movement represents.
     * Credit-note movements use the note's total and cost in the same way. Movements with tpa_id 3
     * are excluded, and the outer query sums utilEnt per hour across the range.
     */
    public ArrayList<DataTime> getUtilidadSobreIngresoTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Example: a sale of 1000 with cost 600 and a tipo 1 movement of 250 gives 400 * (250
            // * 100 / 1000 / 100) = 100. With another tipo the factor is negative and the result
            // is -100. With a sale total of 0 the factor is 1 and the whole 400 counts.
            String sql
                    =
                    // Select data
                    "SELECT SUM(utilEnt),TIME(fecha) as total FROM "
                    // Consulta u
                    + "(SELECT ven_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, IF(mv.tic_id IS NOT NULL, mv.tic_id, IF(mv.rem_id IS NOT NULL, mv.rem_id, IF(mv.not_id IS NOT NULL, mv.not_id, IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null)))))) AS folio, mv.venta-mv.compra AS utilTotal, (mv.venta-mv.compra)*IF(tipo = 1, 100, -100)/mv.venta AS utilPor, (mv.venta-mv.compra)*IF(mv.venta=0,1,(mv.entrada*IF(tipo = 1, 100, -100)/mv.venta/100)) AS utilEnt, IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null))) AS folioFac, IF(mv.fechaFac IS NOT NULL, mv.fechaFac, IF(mv.fechaCBB IS NOT NULL, mv.fechaCBB, IF(mv.fechaCFDI IS NOT NULL, mv.fechaCFDI, null))) AS fechaFac "
                    // Subconsulta mv
                    + "FROM ( SELECT v.ven_id, IF(v.tic_id IS NOT NULL, 'TIC', IF(v.rem_id IS NOT NULL, 'REM', IF(v.not_id IS NOT NULL, 'NOT', IF(f.fac_id IS NOT NULL, 'FAC', IF(fc.fcb_id IS NOT NULL, 'CBB', IF(fcf.fcf_id IS NOT NULL,'CFDI','-')))))) AS docOri, IF(m.ven_id IS NOT NULL, 'VEN', IF(m.acl_id IS NOT NULL, 'ABO', '')) AS motEnt, h.fecha, m.acl_id, v.tic_id, v.not_id, v.rem_id, f.folio AS folFac, f.fecha AS fechaFac, c.serie + '-' + fc.folio AS folCBB, fc.fecha AS fechaCBB, fcf.serieFolio AS folCFDI, fcf.fecha AS fechaCFDI, v.total AS venta, SUM(dv.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, v.fecha AS fechaVen, m.tipo, h.usu_id "
                    // From mv
                    + "FROM movimiento m "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                    + "INNER JOIN caja cj ON cj.caj_id = m.caj_id "
                    + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id "
                    + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id "
                    + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id "
                    + "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id "
                    + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "LEFT JOIN facturacbbVen fcv ON fcv.ven_id = v.ven_id "
                    + "LEFT JOIN facturacbb fc ON fcv.fcb_id = fc.fcb_id "
                    + "LEFT JOIN codigo c ON c.cod_id = fc.cod_id "
                    + "LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id "
                    + "LEFT JOIN facturacfdi fcf ON fcfv.fcf_id = fcf.fcf_id "
                    + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                    + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
                    + "AND m.tpa_id != 3 "
                    + "AND dv.clave != 'AJXRED1' "
                    + "GROUP BY m.mov_id ORDER BY h.fecha, v.ven_id) mv "
                    // from consulta u
                    + "INNER JOIN usuario u ON u.usu_id = mv.usu_id "
                    // Union consulta u
                    + "UNION "
                    // select in union
                    + "SELECT ncr_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, IF(folioNC IS NULL, serieFolio, folioNC) AS folio, mn.venta-mn.compra AS utilTotal, (mn.venta-mn.compra)*IF(tipo = 1, 100, -100)/mn.venta AS utilPor, (mn.venta-mn.compra)*IF(mn.venta=0,1,(mn.entrada*IF(tipo = 1, 100, -100)/mn.venta/100)) AS utilEnt, IF(folioNC IS NULL, serieFolio, '') AS folioFac, fechaVen AS fechaFac "
                    // from in union
                    + "FROM ( SELECT nc.ncr_id, nc.folioNC, nc.serieFolio, nc.folio, 'NCR' AS docOri, 'NCR' AS motEnt, h.fecha, m.acl_id, nc.total AS venta, SUM(dn.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, nc.fecha AS fechaVen, m.tipo, h.usu_id FROM movimiento m "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                    + "INNER JOIN caja cj ON cj.caj_id = m.caj_id "
                    + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id "
                    + "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id "
                    + "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
                    + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
                    + "AND m.tpa_id != 3 "
                    + "AND dn.clave != 'AJXRED1' "
                    + "GROUP BY m.mov_id ORDER BY h.fecha, nc.ncr_id) mn "
                    // end from in union
                    + "INNER JOIN usuario u ON u.usu_id = mn.usu_id) u group by HOUR(u.fecha) ORDER BY u.fecha ASC";
            Query q = em.createNativeQuery(sql);
            // The time column is aliased total, but getResultSetTime reads by position, amount
            // first and time second.
            return getResultSetTime(q.getResultList(), fechaInicial, fechaFinal);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Daily version of the proportional profit. The same utilEnt values are summed per movement
     * day, and the gaps are filled.
     */
    public ArrayList<Data> getUtilidadSobreIngreso(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Cost per document is the SUM of line importeCompra excluding the AJXRED1 key,
            // grouped per movement so each movement contributes once.
            String sql
                    =
                    // Select data
                    "SELECT SUM(utilEnt),DATE(fecha) as total FROM "
                    // Consulta u
                    + "(SELECT ven_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, IF(mv.tic_id IS NOT NULL, mv.tic_id, IF(mv.rem_id IS NOT NULL, mv.rem_id, IF(mv.not_id IS NOT NULL, mv.not_id, IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null)))))) AS folio, mv.venta-mv.compra AS utilTotal, (mv.venta-mv.compra)*IF(tipo = 1, 100, -100)/mv.venta AS utilPor, (mv.venta-mv.compra)*IF(mv.venta=0,1,(mv.entrada*IF(tipo = 1, 100, -100)/mv.venta/100)) AS utilEnt, IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null))) AS folioFac, IF(mv.fechaFac IS NOT NULL, mv.fechaFac, IF(mv.fechaCBB IS NOT NULL, mv.fechaCBB, IF(mv.fechaCFDI IS NOT NULL, mv.fechaCFDI, null))) AS fechaFac "
                    // Subconsulta mv
                    + "FROM ( SELECT v.ven_id, IF(v.tic_id IS NOT NULL, 'TIC', IF(v.rem_id IS NOT NULL, 'REM', IF(v.not_id IS NOT NULL, 'NOT', IF(f.fac_id IS NOT NULL, 'FAC', IF(fc.fcb_id IS NOT NULL, 'CBB', IF(fcf.fcf_id IS NOT NULL,'CFDI','-')))))) AS docOri, IF(m.ven_id IS NOT NULL, 'VEN', IF(m.acl_id IS NOT NULL, 'ABO', '')) AS motEnt, h.fecha, m.acl_id, v.tic_id, v.not_id, v.rem_id, f.folio AS folFac, f.fecha AS fechaFac, c.serie + '-' + fc.folio AS folCBB, fc.fecha AS fechaCBB, fcf.serieFolio AS folCFDI, fcf.fecha AS fechaCFDI, v.total AS venta, SUM(dv.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, v.fecha AS fechaVen, m.tipo, h.usu_id "
                    // From mv
                    + "FROM movimiento m "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                    + "INNER JOIN caja cj ON cj.caj_id = m.caj_id "
                    + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id "
                    + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id "
                    + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id "
                    + "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id "
                    + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "LEFT JOIN facturacbbVen fcv ON fcv.ven_id = v.ven_id "
                    + "LEFT JOIN facturacbb fc ON fcv.fcb_id = fc.fcb_id "
                    + "LEFT JOIN codigo c ON c.cod_id = fc.cod_id "
                    + "LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id "
                    + "LEFT JOIN facturacfdi fcf ON fcfv.fcf_id = fcf.fcf_id "
                    + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                    + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
                    + "AND m.tpa_id != 3 "
                    + "AND dv.clave != 'AJXRED1' "
                    + "GROUP BY m.mov_id ORDER BY h.fecha, v.ven_id) mv "
                    // from consulta u
                    + "INNER JOIN usuario u ON u.usu_id = mv.usu_id "
                    // Union consulta u
                    + "UNION "
                    // select in union
                    + "SELECT ncr_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, IF(folioNC IS NULL, serieFolio, folioNC) AS folio, mn.venta-mn.compra AS utilTotal, (mn.venta-mn.compra)*IF(tipo = 1, 100, -100)/mn.venta AS utilPor, (mn.venta-mn.compra)*IF(mn.venta=0,1,(mn.entrada*IF(tipo = 1, 100, -100)/mn.venta/100)) AS utilEnt, IF(folioNC IS NULL, serieFolio, '') AS folioFac, fechaVen AS fechaFac "
                    // from in union
                    + "FROM ( SELECT nc.ncr_id, nc.folioNC, nc.serieFolio, nc.folio, 'NCR' AS docOri, 'NCR' AS motEnt, h.fecha, m.acl_id, nc.total AS venta, SUM(dn.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, nc.fecha AS fechaVen, m.tipo, h.usu_id FROM movimiento m "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                    + "INNER JOIN caja cj ON cj.caj_id = m.caj_id "
                    + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id "
                    + "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id "
                    + "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
                    + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
                    + "AND m.tpa_id != 3 "
                    + "AND dn.clave != 'AJXRED1' "
                    + "GROUP BY m.mov_id ORDER BY h.fecha, nc.ncr_id) mn "
                    // end from in union
                    + "INNER JOIN usuario u ON u.usu_id = mn.usu_id) u group by date(u.fecha) ORDER BY u.fecha ASC";
            Query q = em.createNativeQuery(sql);
            // fill pads days between the first and last active day with zero profit.
            return fill(getResultSet(q.getResultList()));
        } else {
            return new ArrayList<>();
        }
    }
    
    /**
     * Monthly version of the proportional profit, summed by year and month of the movement time
     * and ordered by that time.
     */
    public ArrayList<Data> getUtilidadSobreIngresoMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
        // Apart from the outermost GROUP BY, the inner queries match the hourly and daily
        // versions.
        String sql=
                "SELECT SUM(utilEnt),DATE(fecha) as total FROM (" +
                "SELECT ven_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, " +
                "IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, " +
                "IF(mv.tic_id IS NOT NULL, mv.tic_id, IF(mv.rem_id IS NOT NULL, mv.rem_id, IF(mv.not_id IS NOT NULL, mv.not_id, " +
                "IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null)))))) AS folio, " +
                "mv.venta-mv.compra AS utilTotal, (mv.venta-mv.compra)*IF(tipo = 1, 100, -100)/mv.venta AS utilPor, " +
                "(mv.venta-mv.compra)*IF(mv.venta=0,1,(mv.entrada*IF(tipo = 1, 100, -100)/mv.venta/100)) AS utilEnt, " +
                "IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null))) AS folioFac, " +
                "IF(mv.fechaFac IS NOT NULL, mv.fechaFac, IF(mv.fechaCBB IS NOT NULL, mv.fechaCBB, IF(mv.fechaCFDI IS NOT NULL, mv.fechaCFDI, null))) AS fechaFac " +

                /** Consulta alterna para movimientos con Ticket o Factura **/
                "FROM ( " +
                "SELECT v.ven_id, IF(v.tic_id IS NOT NULL, 'TIC', " +
                "IF(v.rem_id IS NOT NULL, 'REM', IF(v.not_id IS NOT NULL, 'NOT', " +
                "IF(f.fac_id IS NOT NULL, 'FAC', IF(fc.fcb_id IS NOT NULL, 'CBB', IF(fcf.fcf_id IS NOT NULL,'CFDI','-')))))) AS docOri, " +
                "IF(m.ven_id IS NOT NULL, 'VEN', IF(m.acl_id IS NOT NULL, 'ABO', '')) AS motEnt, " +
                "h.fecha, m.acl_id, v.tic_id, v.not_id, v.rem_id, f.folio AS folFac, f.fecha AS fechaFac, c.serie + '-' + fc.folio AS folCBB, " +
                "fc.fecha AS fechaCBB, fcf.serieFolio AS folCFDI, fcf.fecha AS fechaCFDI, v.total AS venta, " +
                "SUM(dv.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, " +
                "v.fecha AS fechaVen, m.tipo, h.usu_id FROM movimiento m " +
                "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id " +
                "INNER JOIN caja cj ON cj.caj_id = m.caj_id " +
                "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id " +
                "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id " +
                "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id " +
                "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id " +
                "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id " +
                "LEFT JOIN factura f ON fv.fac_id = f.fac_id " +
                "LEFT JOIN facturacbbVen fcv ON fcv.ven_id = v.ven_id " +
                "LEFT JOIN facturacbb fc ON fcv.fcb_id = fc.fcb_id " +
                "LEFT JOIN codigo c ON c.cod_id = fc.cod_id " +
                "LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id " +
                "LEFT JOIN facturacfdi fcf ON fcfv.fcf_id = fcf.fcf_id " +
                "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id " +
                "WHERE CAST(h.fecha AS DATE) BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" AND " +
                "m.tpa_id != 3 AND dv.clave != 'AJXRED1' " + 
                " GROUP BY m.mov_id " +
                "ORDER BY h.fecha, v.ven_id) mv " +
                "INNER JOIN usuario u ON u.usu_id = mv.usu_id " +

                /** Consulta alterna para movimientos con Nota de Credito **/
                "UNION " +
                "SELECT ncr_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, " +
                "IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, " +
                "IF(folioNC IS NULL, serieFolio, folioNC) AS folio, mn.venta-mn.compra AS utilTotal, " +
                "(mn.venta-mn.compra)*IF(tipo = 1, 100, -100)/mn.venta AS utilPor, (mn.venta-mn.compra)*IF(mn.venta=0,1,(mn.entrada*IF(tipo = 1, 100, -100)/mn.venta/100)) AS utilEnt, " +
                "IF(folioNC IS NULL, serieFolio, '') AS folioFac, " +
                "fechaVen AS fechaFac FROM ( " +
                "SELECT nc.ncr_id, nc.folioNC, nc.serieFolio, nc.folio, 'NCR' AS docOri, 'NCR' AS motEnt, " +
                "h.fecha, m.acl_id, nc.total AS venta, " +
                "SUM(dn.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, " +
                "nc.fecha AS fechaVen, m.tipo, h.usu_id FROM movimiento m " +
                "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id " +
                "INNER JOIN caja cj ON cj.caj_id = m.caj_id " +
                "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id " +
                "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id " +
                "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id " +
                "WHERE CAST(h.fecha AS DATE) BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" AND " +
                "m.tpa_id != 3 AND dn.clave != 'AJXRED1' " +
                " GROUP BY m.mov_id " +
                "ORDER BY h.fecha, nc.ncr_id) mn " +
                "INNER JOIN usuario u ON u.usu_id = mn.usu_id) u " +
                "group by YEAR(u.fecha), MONTH(u.fecha) " +
                "ORDER BY u.fecha ASC";
                Query q=em.createNativeQuery(sql);
            // Returned without padding. Each point's date is one movement day within its month.
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * Yearly version of the proportional profit, summed by year of the movement time.
     */
    public ArrayList<Data> getUtilidadSobreIngresoAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            // The final GROUP BY YEAR(u.fecha) collapses every movement of a year into one row.
            String sql=
            "SELECT SUM(utilEnt),DATE(fecha) as total FROM (" +
            "SELECT ven_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, " +
            "IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, " +
            "IF(mv.tic_id IS NOT NULL, mv.tic_id, IF(mv.rem_id IS NOT NULL, mv.rem_id, IF(mv.not_id IS NOT NULL, mv.not_id, " +
            "IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null)))))) AS folio, " +
            "mv.venta-mv.compra AS utilTotal, (mv.venta-mv.compra)*IF(tipo = 1, 100, -100)/mv.venta AS utilPor, " +
            "(mv.venta-mv.compra)*IF(mv.venta=0,1,(mv.entrada*IF(tipo = 1, 100, -100)/mv.venta/100)) AS utilEnt, " +
            "IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null))) AS folioFac, " +
            "IF(mv.fechaFac IS NOT NULL, mv.fechaFac, IF(mv.fechaCBB IS NOT NULL, mv.fechaCBB, IF(mv.fechaCFDI IS NOT NULL, mv.fechaCFDI, null))) AS fechaFac " +

            /** Consulta alterna para movimientos con Ticket o Factura **/
            "FROM ( " +
            "SELECT v.ven_id, IF(v.tic_id IS NOT NULL, 'TIC', " +
            "IF(v.rem_id IS NOT NULL, 'REM', IF(v.not_id IS NOT NULL, 'NOT', " +
            "IF(f.fac_id IS NOT NULL, 'FAC', IF(fc.fcb_id IS NOT NULL, 'CBB', IF(fcf.fcf_id IS NOT NULL,'CFDI','-')))))) AS docOri, " +
            "IF(m.ven_id IS NOT NULL, 'VEN', IF(m.acl_id IS NOT NULL, 'ABO', '')) AS motEnt, " +
            "h.fecha, m.acl_id, v.tic_id, v.not_id, v.rem_id, f.folio AS folFac, f.fecha AS fechaFac, c.serie + '-' + fc.folio AS folCBB, " +
            "fc.fecha AS fechaCBB, fcf.serieFolio AS folCFDI, fcf.fecha AS fechaCFDI, v.total AS venta, " +
            "SUM(dv.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, " +
            "v.fecha AS fechaVen, m.tipo, h.usu_id FROM movimiento m " +
            "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id " +
            "INNER JOIN caja cj ON cj.caj_id = m.caj_id " +
            "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id " +
            "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id " +
            "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id " +
            "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id " +
            "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id " +
            "LEFT JOIN factura f ON fv.fac_id = f.fac_id " +
            "LEFT JOIN facturacbbVen fcv ON fcv.ven_id = v.ven_id " +
            "LEFT JOIN facturacbb fc ON fcv.fcb_id = fc.fcb_id " +
            "LEFT JOIN codigo c ON c.cod_id = fc.cod_id " +
            "LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id " +
            "LEFT JOIN facturacfdi fcf ON fcfv.fcf_id = fcf.fcf_id " +
            "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id " +
            "WHERE CAST(h.fecha AS DATE) BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" AND " +
            "m.tpa_id != 3 AND dv.clave != 'AJXRED1' " + 
            " GROUP BY m.mov_id " +
            "ORDER BY h.fecha, v.ven_id) mv " +
            "INNER JOIN usuario u ON u.usu_id = mv.usu_id " +

            /** Consulta alterna para movimientos con Nota de Credito **/
            "UNION " +
            "SELECT ncr_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, " +
            "IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, " +
            "IF(folioNC IS NULL, serieFolio, folioNC) AS folio, mn.venta-mn.compra AS utilTotal, " +
            "(mn.venta-mn.compra)*IF(tipo = 1, 100, -100)/mn.venta AS utilPor, (mn.venta-mn.compra)*IF(mn.venta=0,1,(mn.entrada*IF(tipo = 1, 100, -100)/mn.venta/100)) AS utilEnt, " +
            "IF(folioNC IS NULL, serieFolio, '') AS folioFac, " +
            "fechaVen AS fechaFac FROM ( " +
            "SELECT nc.ncr_id, nc.folioNC, nc.serieFolio, nc.folio, 'NCR' AS docOri, 'NCR' AS motEnt, " +
            "h.fecha, m.acl_id, nc.total AS venta, " +
            "SUM(dn.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, " +
            "nc.fecha AS fechaVen, m.tipo, h.usu_id FROM movimiento m " +
            "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id " +
            "INNER JOIN caja cj ON cj.caj_id = m.caj_id " +
            "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id " +
            "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id " +
            "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id " +
            "WHERE CAST(h.fecha AS DATE) BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" AND " +
            "m.tpa_id != 3 AND dn.clave != 'AJXRED1' " +
            " GROUP BY m.mov_id " +
            "ORDER BY h.fecha, nc.ncr_id) mn " +
            "INNER JOIN usuario u ON u.usu_id = mn.usu_id) u " +
            "group by YEAR(u.fecha) " +
            "ORDER BY u.fecha ASC ";
            Query q=em.createNativeQuery(sql);
            // One point per year with qualifying movements.
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Sums resumen.totInvCom per hour of fechaFin, pooling that hour across every day of the
     * range.
     */
    public ArrayList<DataTime> getInventarioCompraTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            // fechaFin both selects and groups the rows. The time column is one row's fechaFin
            // time within the hour.
            String sql=
            "SELECT SUM(r.totInvCom), TIME(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
            "GROUP BY HOUR(fechaFin)";
            Query q=em.createNativeQuery(sql);
            // The points carry the requested range.
            return getResultSetTime(q.getResultList(),fechaInicial,fechaFinal);
        }
        return new ArrayList<>();
    }
    /**
     * Daily sums of resumen.totInvCom by day of fechaFin, padded between the first and last day
     * present.
     */
    public ArrayList<Data> getInventarioCompra(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            // Grouped by DATE(fechaFin), so each point is one calendar day.
            String sql=
            "SELECT SUM(r.totInvCom), DATE(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" "+
            "GROUP BY DATE(fechaFin)";
            Query q=em.createNativeQuery(sql);
            // fill inserts zero points for days without resumen rows inside that span.
            return fill(getResultSet(q.getResultList()));
        }
        return new ArrayList<>();
    }
    /**
     * Groups by year and month of fechaFin, and the DATE column is taken from one row of that month.
     */
    public ArrayList<Data> getInventarioCompraMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            // No ORDER BY, so the row order is left to the database.
            String sql=
            "SELECT SUM(r.totInvCom), DATE(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" " +
            " GROUP BY YEAR(fechaFin), MONTH(fechaFin)";
            Query q=em.createNativeQuery(sql);
            // Returned without padding.
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }
    /**
     * Yearly sums of resumen.totInvCom, dated by one row of each year.
     */
    public ArrayList<Data> getInventarioCompraAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            // Grouped by YEAR(fechaFin) only.
            String sql=
            "SELECT SUM(r.totInvCom), DATE(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
            "GROUP BY YEAR(fechaFin)";
            Query q=em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Sums resumen.totInvVen per hour of fechaFin across all days of the range.
     */
    public ArrayList<DataTime> getInventarioVentaTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            // Same filter and grouping as the purchase-inventory version, on the totInvVen column.
            String sql=
            "SELECT SUM(r.totInvVen), TIME(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
            "GROUP BY HOUR(fechaFin)";
            Query q=em.createNativeQuery(sql);
            return getResultSetTime(q.getResultList(),fechaInicial,fechaFinal);
        }
        return new ArrayList<>();
    }
    /**
     * Daily sums of resumen.totInvVen, padded with zeros between the first and last day present.
     */
    public ArrayList<Data> getInventarioVenta(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            String sql=
            "SELECT SUM(r.totInvVen), DATE(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
            "GROUP BY DATE(fechaFin)";
            Query q=em.createNativeQuery(sql);
            // fill both sorts and pads the points.
            return fill(getResultSet(q.getResultList()));
        }
        return new ArrayList<>();
    }
    /**
     * Monthly sums of resumen.totInvVen, each dated by one row of the month.
     */
    public ArrayList<Data> getInventarioVentaMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            String sql=
            "SELECT SUM(r.totInvVen), DATE(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
            "GROUP BY YEAR(fechaFin), MONTH(fechaFin)";
            Query q=em.createNativeQuery(sql);
            // Not padded. Months without resumen rows are absent.
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }
    /**
     * Yearly sums of resumen.totInvVen, one point per year with rows.
     */
    public ArrayList<Data> getInventarioVentaAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            String sql=
            "SELECT SUM(r.totInvVen), DATE(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
            "GROUP BY YEAR(fechaFin)";
            Query q=em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Sums cotizacion.total per hour of each quote's 'Cotizacion' history time, pooling that hour
     * across the range.
     */
    public ArrayList<DataTime> getCotizacionesTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaInicial;
        EntityManager em = getEntityManager();
        if(em!=null){
            // Only quotes with a matching history row are counted, because the join is INNER.
            String sql = "SELECT SUM(cot.total), TIME(h.fecha) FROM cotizacion cot " +
                         "INNER JOIN historial h ON h.tabla = 'Cotizacion' AND h.id = cot.cot_id " +
                         "WHERE h.fecha BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
                         "GROUP BY HOUR(h.fecha)  " +
                         "ORDER BY HOUR(h.fecha) ";
            Query q=em.createNativeQuery(sql);
            // Ordered by hour. Each point keeps one quote's time from its hour.
            return getResultSetTime(q.getResultList(),fechaInicial,fechaFinal);
        }
        return new ArrayList<>();
    }
    /**
     * Daily quote totals by history day, padded between the first and last day present.
     */
    public ArrayList<Data> getCotizaciones(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT SUM(cot.total), DATE(h.fecha) FROM cotizacion cot " +
                         "INNER JOIN historial h ON h.tabla = 'Cotizacion' AND h.id = cot.cot_id " +
                         "WHERE h.fecha BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
                         "GROUP BY DATE(h.fecha)  " +
                         "ORDER BY DATE(h.fecha) ";
            Query q=em.createNativeQuery(sql);
            // fill supplies zero points for quiet days inside that span.
            return fill(getResultSet(q.getResultList()));
        }
        return new ArrayList<>();
    }
    /**
     * Monthly quote totals, ordered by year and month, with each date taken from one quote in the
     * month.
     */
    public ArrayList<Data> getCotizacionesMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            // Returned without padding.
            String sql = "SELECT SUM(cot.total), DATE(h.fecha) FROM cotizacion cot " +
                         "INNER JOIN historial h ON h.tabla = 'Cotizacion' AND h.id = cot.cot_id " +
                         "WHERE h.fecha BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
                         "GROUP BY YEAR(h.fecha), MONTH(h.fecha)  " +
                         "ORDER BY YEAR(h.fecha), MONTH(h.fecha) ";
            Query q=em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }
    

    /**
     * Yearly quote totals, ordered by year.
     */
    public ArrayList<Data> getCotizacionesAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Each year's date column belongs to one history row of that year.
            String sql = "SELECT SUM(cot.total), DATE(h.fecha) FROM cotizacion cot INNER JOIN historial h ON h.tabla = 'Cotizacion' AND h.id = cot.cot_id "
                    + "WHERE h.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                   + "  GROUP BY  YEAR(h.fecha)  ORDER BY  YEAR(h.fecha) ";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * Quote totals per seller and hour of the day, joined to vendedor for the alias. The ids are
     * not checked for null, and an empty list becomes " = -1", which selects no seller with a real
     * id.
     */
    public ArrayList<DataNameTime> getCotizacionesVendedorTime(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal){
         this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Grouped and ordered by seller, then hour, pooling each hour across the range.
            String sql = "SELECT cot.vnd_id, v.alias, SUM(cot.total), TIME(h.fecha) FROM cotizacion cot "
                    + "INNER JOIN historial h ON h.tabla = 'Cotizacion' AND h.id = cot.cot_id INNER JOIN vendedor v ON v.vnd_id = cot.vnd_id "
                    + "WHERE cot.vnd_id " + getSQLIN(ids) + " AND h.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "  GROUP BY cot.vnd_id, HOUR(h.fecha)  ORDER BY cot.vnd_id, HOUR(h.fecha) ";
            Query q = em.createNativeQuery(sql);
            // Hours are truncated and each entry carries the range.
            return getResultSetDataNameTime(q.getResultList(),fechaInicial,fechaFinal); 
        }
        return new ArrayList<>();
    }
    
   
    /**
     * Quote totals per seller and day, padded per seller.
     */
    public ArrayList<DataName> getCotizacionesVendedor(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Grouped by seller and history day, giving the [vnd_id, alias, total, date] order
            // getResultSetName reads.
            String sql = "SELECT cot.vnd_id, v.alias, SUM(cot.total), DATE(h.fecha) FROM cotizacion cot "
                    + "INNER JOIN historial h ON h.tabla = 'Cotizacion' AND h.id = cot.cot_id INNER JOIN vendedor v ON v.vnd_id = cot.vnd_id "
                    + "WHERE cot.vnd_id " + getSQLIN(ids) + " AND h.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "  GROUP BY cot.vnd_id, DATE(h.fecha)  ORDER BY cot.vnd_id, DATE(h.fecha) ";
            Query q = em.createNativeQuery(sql);
            // Aliases are trimmed and filtered. Each seller's days are padded between its first
            // and last quote day.
            return fillName(getResultSetName(q.getResultList()));
        }
        return new ArrayList<>();
    }

    /**
     * Quote totals per seller and month, ordered by seller, year and month.
     */
    public ArrayList<DataName> getCotizacionesVendedorMes(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Each entry's date is one quote day within its month. No padding is applied.
            String sql = "SELECT cot.vnd_id, v.alias, SUM(cot.total), DATE(h.fecha) FROM cotizacion cot "
                    + "INNER JOIN historial h ON h.tabla = 'Cotizacion' AND h.id = cot.cot_id INNER JOIN vendedor v ON v.vnd_id = cot.vnd_id "
                    + "WHERE cot.vnd_id " + getSQLIN(ids) + " AND h.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "  GROUP BY cot.vnd_id, YEAR(h.fecha), MONTH(h.fecha)  ORDER BY cot.vnd_id, YEAR(h.fecha), MONTH(h.fecha) ";
            Query q = em.createNativeQuery(sql);
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Quote totals per seller and year, ordered by seller and year.
     */
    public ArrayList<DataName> getCotizacionesVendedorAnio(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Grouped by seller and YEAR only. The date column is one history row's day.
            String sql = "SELECT cot.vnd_id, v.alias, SUM(cot.total), DATE(h.fecha) FROM cotizacion cot "
                    + "INNER JOIN historial h ON h.tabla = 'Cotizacion' AND h.id = cot.cot_id INNER JOIN vendedor v ON v.vnd_id = cot.vnd_id "
                    + "WHERE cot.vnd_id " + getSQLIN(ids) + " AND h.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "  GROUP BY cot.vnd_id, YEAR(h.fecha)  ORDER BY cot.vnd_id, YEAR(h.fecha) ";
            Query q = em.createNativeQuery(sql);
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Returns the nombreFiscal of the single empresa row, or "" without an EntityManager.
     */
    public String getNombreEmpresa() {
        EntityManager em = getEntityManager();
        if (em != null) {
            Query q = em.createNativeQuery("SELECT e.nombreFiscal FROM empresa e");
            // getSingleResult follows the JPA contract: it throws NoResultException when the table
            // is empty and NonUniqueResultException when it has several rows.
            return q.getSingleResult().toString();
        }
        return "";
    }

    /**
     * Converts rows of [amount, date] into Data. In testing mode the argument is ignored, which
     * lets callers pass null, and generarData builds one random point per day of the range while
     * the total is printed.
     */
    private ArrayList<Data> getResultSet(List l) {
        if (testing) {
            // generarData advances inicio, so the range printed below already shows inicio one day
            // past fin.
            ArrayList<Data> generado = generarData();
            System.out.println(" ");
            BigDecimal total = generado.stream().map(i -> i.getMoney()).reduce(BigDecimal.ZERO, BigDecimal::add);
            // The pattern prints amounts with a dollar sign, grouping commas and two decimals.
            DecimalFormat formatter = new DecimalFormat("$ #,##0.00");
            System.out.println("Fecha Inicial: "+inicio+" Fecha Final: "+fin+" Total: "+formatter.format(total));
            System.out.println(" ");
            return generado;
        }
        ArrayList<Data> ventas = new ArrayList<>();
        // Single-column results arrive as plain values rather than Object[] and are skipped
        // silently.
        l.stream().forEach(objeto -> {
            if (objeto instanceof Object[]) {
                try {
                    Object[] data = (Object[]) objeto;
                    // The amount passes through Double, so 99.90 becomes 99.9. A null amount
                    // throws inside the try, and the row is dropped with its message printed.
                    BigDecimal feria = BigDecimal.valueOf(Double.valueOf(data[0].toString()));
                    // The date text must be yyyy-MM-dd. Splitting on '-' gives year, month and day
                    // for LocalDate.of.
                    String[] f = data[1].toString().split("-");
                    LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                    ventas.add(new Data(fecha, feria));
                } catch (Exception ex) {
                    // Failures are printed and the loop continues with the next row.
                    System.out.println(ex.getMessage());
                }
            }
        });
        return ventas;
    }

    /**
     * Converts [amount, time] rows into DataTime points tagged with the range. In testing mode it
     * returns generarDataTime's ten random points, which carry no range.
     */
    private ArrayList<DataTime> getResultSetTime(List l, LocalDate fechaInicial, LocalDate fechaFinal) {
    if(testing)
        return generarDataTime(); 
    ArrayList<DataTime> ventas = new ArrayList<>();
    l.stream().forEach(objeto -> {
        if (objeto instanceof Object[]) {
            try {
                Object[] data = (Object[]) objeto;
                BigDecimal feria = BigDecimal.valueOf(Double.valueOf(data[0].toString()));
                // Needs H:M:S with integer parts: 09:15:00 parses, but fractional seconds such as
                // 09:15:00.5 fail parseInt.
                String[] f = data[1].toString().split(":");
                 // Minutes and seconds are kept here, unlike getResultSetDataNameTime, which cuts
                 // to the hour.
                 LocalTime fecha = LocalTime.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                 DataTime d = new DataTime(fecha, feria);
                 d.setFechaInicial(fechaInicial);
                 d.setFechaFinal(fechaFinal);
                ventas.add(d);
            } catch (Exception ex) {
                    // A failing row is logged at SEVERE and skipped. The other rows are still
                    // converted.
                    Logger.getLogger(EstadisticaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    });
    return ventas;
}
    
    /**
     * Converts [id, name, amount, time] rows into DataNameTime, keeping only the hour of the time.
     * It has no testing branch, so it always reads the given rows.
     */
    private ArrayList<DataNameTime> getResultSetDataNameTime(List l, LocalDate fechaInicial, LocalDate fechaFinal) {
        ArrayList<DataNameTime> ventas = new ArrayList<>();
        l.stream().forEach(objeto -> {
            if (objeto instanceof Object[]) {
                try {
                    Object[] data = (Object[]) objeto;
                    // The id text must be an integer. A decimal or null id fails, and the row is
                    // logged and skipped.
                    int id = Integer.valueOf(data[0].toString());
                    BigDecimal money = BigDecimal.valueOf(Double.valueOf(data[2].toString()));
                    // The name is used as returned, without stringNormalizer or removeBullShit.
                    String nombre = data[1].toString();
                    String[] f = data[3].toString().split(":");
                    // Only the hour is read from the H:M:S text: 14:37:05 becomes 14:00.
                    LocalTime fecha = LocalTime.of(Integer.parseInt(f[0]), 0, 0);
                    DataNameTime dataName = new DataNameTime(id, nombre, money, fecha);
                    dataName.setFechaInicial(fechaInicial);
                    dataName.setFechaFinal(fechaFinal);
                    ventas.add(dataName);
                } catch (Exception ex) {
                    // Failing rows are logged at SEVERE and skipped.
                    Logger.getLogger(EstadisticaController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        });
        return ventas;
    }
    
    /**
     * Converts [id, name, amount, date] rows into DataName. In testing mode it instead generates
     * sample entries for six fixed names over inicio through fin and prints a total per id.
     */
    private ArrayList<DataName> getResultSetName(List l) {
        if (testing) {
            System.out.println(" ");
            System.out.println("Generando Información para pruebas....");
            // generarDataName consumes inicio, so a repeated call without a new range generates
            // nothing.
            ArrayList<DataName> generado = generarDataName();
            BigDecimal total = generado.stream().map(i -> i.getMoney()).reduce(BigDecimal.ZERO, BigDecimal::add);
            DecimalFormat formatter = new DecimalFormat("$ #,##0.00");
            System.out.println("Fecha Inicial: "+inicio+" FechaFinal: "+fin+" Total: "+formatter.format(total));
            // The entries are grouped by id only to print one total per id.
            HashMap<Integer, ArrayList<DataName>> hashVendedores = new HashMap<>();
            System.out.println(" =============================================================================== ");
            generado.stream().forEach(item -> {
                if (!hashVendedores.containsKey(item.getId())) {
                    hashVendedores.put(item.getId(), new ArrayList<>());
                }
                hashVendedores.get(item.getId()).add(item);
            });
            // Each line uses the name of the id's first generated entry.
            hashVendedores.keySet().stream().forEach(key -> {
                System.out.println("Vendedor: " + hashVendedores.get(key).get(0).getName()
                        + " Total: " + formatter.format(hashVendedores.get(key).stream().map(i -> i.getMoney()).reduce(BigDecimal.ZERO, BigDecimal::add)));
            });
            System.out.println(" ");
            return generado;
        }
        ArrayList<DataName> ventas = new ArrayList<>();
        l.stream().forEach(objeto -> {
            if (objeto instanceof Object[]) {
                try {
                    Object[] data = (Object[]) objeto;
                    int id = Integer.valueOf(data[0].toString());
                    // The name is trimmed by stringNormalizer and filtered by removeBullShit, so
                    // every name ends with a space: "A B" becomes "A B " and a blank name "? ".
                    String alias = removeBullShit(stringNormalizer(data[1].toString()));
                    BigDecimal feria = BigDecimal.valueOf(Double.valueOf(data[2].toString()));
                    // The date column must read yyyy-MM-dd. Other forms throw, and the row is
                    // dropped.
                    String[] f = data[3].toString().split("-");
                    LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                    ventas.add(new DataName(id, alias, feria, fecha));
                } catch (Exception ex) {
                    // The message is printed and the row skipped. The remaining rows are still
                    // converted.
                    System.out.println(ex.getMessage());
                }
            }
        });
        return ventas;
    }

    // Drops titles and disallowed words from the alias and stops appending once it passes 30 characters
    public String removeBullShit(String name) {
        // StringTokenizer splits on whitespace only, so punctuation stays attached: "Ing." is one
        // token and matches the "ing." entry, while "Ing," matches nothing and is kept.
        StringTokenizer tokenizer = new StringTokenizer(name);
        StringBuilder builder = new StringBuilder();
        boolean primer = false;
        boolean segundo = false;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // The lowercased token is compared with a fixed list of titles and other words. A
            // match is printed and dropped, and the tokens after it are still examined.
            switch (token.toLowerCase()) {
                case "lic":
                case "ing":
                case "doc":
                case "lic.":
                case "ing.":
                case "doc.":
                case "srta":
                case "sr":
                case "lord":
                case "jedi":
                case "licenciado":
                case "doctor":
                case "ingeniero":
                case "joto":
                case "puñal":
                case "presidente":
                case "pdte":
                case "sacerdote":
                case "amante":
                case "amigovio":
                case "amarrado":
                case "mamado":
                case "puto":
                case "maricon":
                case "nigga":
                    System.out.println("La abreviatura "+token+" No esta permitida");
                    break;
                default:
                    // The length is checked before appending, so the result can exceed 30. With 29
                    // characters built, a 12-character token is still added, giving 42, and every
                    // later token is skipped.
                    if (builder.toString().length() <= 30) {
                        builder.append(token).append(" ");
                    }
                    break;
            }
        }
        // The space after the last kept token is returned too. A name with only listed tokens
        // yields "".
        return builder.toString();
    }

    /**
     * Builds random per-day entries for six fixed sample names with ids 0 to 5, from inicio
     * through fin inclusive. On each day each name gets an amount in 0..49999 about 95% of the
     * time. inicio ends one day after fin, so a second call without resetting it returns an empty
     * list.
     */
    public ArrayList<DataName> generarDataName() {
        String[] nombres = new String[]{"Lalo", "Rita", "Nico", "Sara", "Toño", "Ines"};
        ArrayList<DataName> data = new ArrayList<>();
        // Needs inicio and fin set. The loop covers fin itself because it compares with fin plus
        // one day.
        while (inicio.isBefore(fin.plusDays(1))) {
            for (int i = 0; i < nombres.length; i++) {
                // The random double is truncated to long, so the amounts are whole numbers.
                BigDecimal dinero = BigDecimal.valueOf((long) (Math.random() * 50000));
                // Math.random() * 100 < 5 holds about 5% of the time, and those entries are
                // skipped. The resulting gaps are what fillName pads afterwards.
                if (!((Math.random() * 100) < 5)) {
                    data.add(new DataName(i, nombres[i], dinero, inicio));
                }
            }
            // Advancing the shared field is what ends the loop, and it leaves inicio past fin.
            inicio = inicio.plusDays(1);
        }
        return data;
    }

    /**
     * One random whole amount in 0..89999 per day from inicio through fin, with each day skipped
     * about 5% of the time. Like generarDataName, it leaves inicio one day past fin.
     */
    public ArrayList<Data> generarData() {

        ArrayList<Data> data = new ArrayList<>();
        // The inclusive bound makes a one-day range produce at most one point.
        while (inicio.isBefore(fin.plusDays(1))) {
            if (!((Math.random() * 100) < 5)) {
                // The cast to long drops the fraction before BigDecimal.valueOf.
                BigDecimal dinero = BigDecimal.valueOf((long) (Math.random() * 90000));
                data.add(new Data(inicio, dinero));
            }

            inicio = inicio.plusDays(1);
        }
        return data;
    }
    
        /**
         * Named amount at a time of day. getResultSetDataNameTime builds these for the hourly
         * per-seller, per-article, per-client, per-department and per-quote series, and the hourly
         * getVentasSobreIngreso and getCredito methods use them as labelled intermediates. getDate
         * returns fechaInicial, the start of the queried range.
         */
        public static class DataNameTime implements DataKind {
        int id = -1;
        String name;
        BigDecimal money;
        LocalTime time;
        /**
         * The range fields stay null unless their setters are called. getResultSetDataNameTime
         * always sets them.
         */
        LocalDate fechaInicial;
        LocalDate fechaFinal;
        /**
         * Null until setCotizacion is called, and not included in toString.
         */
        BigDecimal cotizacion;

        public DataNameTime(int id, String name, BigDecimal money, LocalTime time) {
            this.id = id;
            this.name = name;
            this.money = money;
            this.time = time;
        }

        public BigDecimal getCotizacion() {
            return this.cotizacion;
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

        public LocalTime getTime() {
            return time;
        }
        
      /**
       * Formats only the hour with the caller's DecimalFormat and appends ":00". With pattern
       * "00", hour 7 gives "07:00".
       */
      public String getFormatedTime(DecimalFormat f) {
            return f.format(time.getHour())+":00";
        }
        
        public LocalDate getFechaFinal() {
            return fechaFinal;
        }

        public LocalDate getFechaInicial() {
            return fechaInicial;
        }
        
        public void setFechaFinal(LocalDate fechaFinal) {
            this.fechaFinal = fechaFinal;
        }

        public void setFechaInicial(LocalDate fechaInicial) {
            this.fechaInicial = fechaInicial;
        }
        
        @Override
        public String toString() {
            return "Id: " + id + " Alias: " + name + " Money: " + money + " Time: " + time;
        }

        @Override
        public LocalDate getDate() {
            // Reports the range start rather than a per-row date. It is null when the range was
            // not set.
            return this.fechaInicial;
        }

    
    }

    /**
     * Time-of-day amount returned by all the hourly series. getMoney and getDinero return the same
     * value. getDate returns the range start, which is null when the range was never set, as for
     * generarDataTime and getCreditoRecibidoProveedorTime.
     */
    public static class DataTime implements DataKind {

        LocalTime time;
        BigDecimal dinero;

        /**
         * Set by getResultSetTime and by the hourly methods that build points in Java, through the
         * setters below.
         */
        LocalDate fechaInicial;
        LocalDate fechaFinal;

        public DataTime(LocalTime time, BigDecimal dinero) {
            this.time = time;
            this.dinero = dinero;
        }

        public BigDecimal getDinero() {
            return dinero;
        }

        public LocalTime getTime() {
            return time;
        }
        
        /**
         * Shows only the hour. Minutes kept from the query are dropped, so 10:17:42 with pattern
         * "00" displays as "10:00".
         */
        public String getFormatedTime(DecimalFormat f) {
            return f.format(time.getHour())+":00";
        }

        public LocalDate getFechaFinal() {
            return fechaFinal;
        }

        public LocalDate getFechaInicial() {
            return fechaInicial;
        }

        public void setFechaInicial(LocalDate fechaInicial) {
            this.fechaInicial = fechaInicial;
        }

        public void setFechaFinal(LocalDate fechaFinal) {
            this.fechaFinal = fechaFinal;
        }

        @Override
        public String toString() {
            return time + "," + dinero;
        }

        @Override
        public LocalDate getDate() {
            // Returns fechaInicial, the start of the requested range, for the DataKind date.
            return this.fechaInicial;
        }

        @Override
        public BigDecimal getMoney() {
            // The same amount that getDinero returns, exposed under the DataKind name.
            return this.dinero;
        }

    }

}

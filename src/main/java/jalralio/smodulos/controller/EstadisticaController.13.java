package jalralio.smodulos.controller;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import jalralio.smodulos.jpa.Unidad;
import jalralio.sutil.fx.interfaces.DataKind;

public class EstadisticaController extends AbstractFacade<Unidad> {

    /**
     * This is static, so it switches every instance at once to generated data in place of query
     * results.
     */
    public static boolean testing = false;
    private LocalDate inicio;
    private LocalDate fin;

    public ArrayList<Data> getCotizacionesAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        // These fields are stored before the query because the testing generators and their
        // console totals read them.
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // This returns one row per year. The date column must still parse as a full
            // year-month-day.
            String sql = "SELECT SUM(cot.total), DATE(h.fecha) FROM cotizacion cot INNER JOIN historial h ON h.id = cot.cot_id "
                    + "WHERE h.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                   + "  GROUP BY  YEAR(h.fecha)  ORDER BY  YEAR(h.fecha) ";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        // Every query method returns an empty list instead of null when there is no EntityManager.
        return new ArrayList<>();
    }

    public ArrayList<DataNameTime> getCotizacionesVendedorTime(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal){
         this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // This returns one row per seller per hour of day within the range.
            String sql = "SELECT cot.vnd_id, v.alias, SUM(cot.total), TIME(h.fecha) FROM cotizacion cot "
                    + "INNER JOIN historial h ON h.id = cot.cot_id INNER JOIN vendedor v ON v.vnd_id = cot.vnd_id "
                    + "WHERE cot.vnd_id " + getSQLIN(ids) + " AND h.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "  GROUP BY cot.vnd_id, HOUR(h.fecha)  ORDER BY cot.vnd_id, HOUR(h.fecha) ";
            Query q = em.createNativeQuery(sql);
            return getResultSetDataNameTime(q.getResultList(),fechaInicial,fechaFinal); 
        }
        return new ArrayList<>();
    }
    
   
    public ArrayList<DataName> getCotizacionesVendedor(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT cot.vnd_id, v.alias, SUM(cot.total), DATE(h.fecha) FROM cotizacion cot "
                    + "INNER JOIN historial h ON h.id = cot.cot_id INNER JOIN vendedor v ON v.vnd_id = cot.vnd_id "
                    + "WHERE cot.vnd_id " + getSQLIN(ids) + " AND h.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "  GROUP BY cot.vnd_id, DATE(h.fecha)  ORDER BY cot.vnd_id, DATE(h.fecha) ";
            Query q = em.createNativeQuery(sql);
            // Only the daily series goes through fillName. The month and year variants return rows
            // as parsed.
            return fillName(getResultSetName(q.getResultList()));
        }
        return new ArrayList<>();
    }

    public ArrayList<DataName> getCotizacionesVendedorMes(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT cot.vnd_id, v.alias, SUM(cot.total), DATE(h.fecha) FROM cotizacion cot "
                    + "INNER JOIN historial h ON h.id = cot.cot_id INNER JOIN vendedor v ON v.vnd_id = cot.vnd_id "
                    + "WHERE cot.vnd_id " + getSQLIN(ids) + " AND h.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "  GROUP BY cot.vnd_id, MONTH(h.fecha)  ORDER BY cot.vnd_id, MONTH(h.fecha) ";
            Query q = em.createNativeQuery(sql);
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }
    
    public ArrayList<DataName> getCotizacionesVendedorAnio(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT cot.vnd_id, v.alias, SUM(cot.total), DATE(h.fecha) FROM cotizacion cot "
                    + "INNER JOIN historial h ON h.id = cot.cot_id INNER JOIN vendedor v ON v.vnd_id = cot.vnd_id "
                    + "WHERE cot.vnd_id " + getSQLIN(ids) + " AND h.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "  GROUP BY cot.vnd_id, YEAR(h.fecha)  ORDER BY cot.vnd_id, YEAR(h.fecha) ";
            Query q = em.createNativeQuery(sql);
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }
    
    public String getNombreEmpresa() {
        EntityManager em = getEntityManager();
        if (em != null) {
            Query q = em.createNativeQuery("SELECT e.nombreFiscal FROM empresa e");
            // getSingleResult throws when the empresa table has no rows or more than one.
            return q.getSingleResult().toString();
        }
        // With no EntityManager the name is an empty string, not null.
        return "";
    }

    private ArrayList<Data> getResultSet(List l) {
        if (testing) {
            ArrayList<Data> generado = generarData();
            System.out.println(" ");
            BigDecimal total = generado.stream().map(i -> i.getMoney()).reduce(BigDecimal.ZERO, BigDecimal::add);
            DecimalFormat formatter = new DecimalFormat("$ #,##0.00");
            // This runs after generarData has advanced inicio, so the printed start date is the
            // day after fin.
            System.out.println("Fecha Inicial: "+inicio+" Fecha Final: "+fin+" Total: "+formatter.format(total));
            System.out.println(" ");
            return generado;
        }
        ArrayList<Data> ventas = new ArrayList<>();
        l.stream().forEach(objeto -> {
            if (objeto instanceof Object[]) {
                try {
                    Object[] data = (Object[]) objeto;
                    // The sum passes through double before becoming a BigDecimal. For example,
                    // "1234.50" ends up as 1234.5. A null sum throws here, and that row is skipped
                    // by the catch.
                    BigDecimal feria = BigDecimal.valueOf(Double.valueOf(data[0].toString()));
                    // The second column must read as year-month-day split on '-'. Rows that are
                    // not Object[] are ignored, and rows that fail to parse are printed and
                    // dropped.
                    String[] f = data[1].toString().split("-");
                    LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                    ventas.add(new Data(fecha, feria));
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
        });
        return ventas;
    }

    private ArrayList<DataTime> getResultSetTime(List l, LocalDate fechaInicial, LocalDate fechaFinal) {
    if(testing)
        return generarDataTime(); 
    ArrayList<DataTime> ventas = new ArrayList<>();
    l.stream().forEach(objeto -> {
        if (objeto instanceof Object[]) {
            try {
                Object[] data = (Object[]) objeto;
                BigDecimal feria = BigDecimal.valueOf(Double.valueOf(data[0].toString()));
                // Unlike the per-seller version, this keeps the full hour:minute:second. Column 0
                // is the amount and column 1 is the time.
                String[] f = data[1].toString().split(":");
                 LocalTime fecha = LocalTime.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                 DataTime d = new DataTime(fecha, feria);
                 d.setFechaInicial(fechaInicial);
                 d.setFechaFinal(fechaFinal);
                ventas.add(d);
            } catch (Exception ex) {
                    Logger.getLogger(EstadisticaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    });
    return ventas;
}
    
    private ArrayList<DataNameTime> getResultSetDataNameTime(List l, LocalDate fechaInicial, LocalDate fechaFinal) {
        ArrayList<DataNameTime> ventas = new ArrayList<>();
        l.stream().forEach(objeto -> {
            if (objeto instanceof Object[]) {
                try {
                    // Columns are expected in query order: id, alias, sum, time. This path has no
                    // testing branch.
                    Object[] data = (Object[]) objeto;
                    int id = Integer.valueOf(data[0].toString());
                    BigDecimal money = BigDecimal.valueOf(Double.valueOf(data[2].toString()));
                    String nombre = data[1].toString();
                    String[] f = data[3].toString().split(":");
                    // Only the hour is kept, so "14:37:05" becomes 14:00. This matches grouping
                    // the query by hour.
                    LocalTime fecha = LocalTime.of(Integer.parseInt(f[0]), 0, 0);
                    DataNameTime dataName = new DataNameTime(id, nombre, money, fecha);
                    dataName.setFechaInicial(fechaInicial);
                    dataName.setFechaFinal(fechaFinal);
                    ventas.add(dataName);
                } catch (Exception ex) {
                    Logger.getLogger(EstadisticaController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        });
        return ventas;
    }
    
    private ArrayList<DataName> getResultSetName(List l) {
        if (testing) {
            System.out.println(" ");
            System.out.println("Generando Información para pruebas....");
            ArrayList<DataName> generado = generarDataName();
            BigDecimal total = generado.stream().map(i -> i.getMoney()).reduce(BigDecimal.ZERO, BigDecimal::add);
            DecimalFormat formatter = new DecimalFormat("$ #,##0.00");
            System.out.println("Fecha Inicial: "+inicio+" FechaFinal: "+fin+" Total: "+formatter.format(total));
            // Generated rows are grouped by seller id only to print a total per seller. HashMap
            // order means sellers print in no fixed order.
            HashMap<Integer, ArrayList<DataName>> hashVendedores = new HashMap<>();
            System.out.println(" =============================================================================== ");
            generado.stream().forEach(item -> {
                if (!hashVendedores.containsKey(item.getId())) {
                    hashVendedores.put(item.getId(), new ArrayList<>());
                }
                hashVendedores.get(item.getId()).add(item);
            });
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
                    // The alias is normalised before the title filter so that the filter sees the
                    // cleaned tokens.
                    String alias = removeBullShit(stringNormalizer(data[1].toString()));
                    BigDecimal feria = BigDecimal.valueOf(Double.valueOf(data[2].toString()));
                    // The fourth column must read as year-month-day. A bad row is printed and
                    // skipped, and the rest are kept.
                    String[] f = data[3].toString().split("-");
                    LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                    ventas.add(new DataName(id, alias, feria, fecha));
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
            }
        });
        return ventas;
    }

    // Drops titles and disallowed words from the alias and stops appending once it passes 30 characters
    public String removeBullShit(String name) {
        // Tokens are split on whitespace and compared in lower case, so "LIC." and "lic." are both
        // dropped.
        StringTokenizer tokenizer = new StringTokenizer(name);
        StringBuilder builder = new StringBuilder();
        boolean primer = false;
        boolean segundo = false;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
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
                    // A listed token is only logged and skipped, and the remaining tokens are
                    // still processed.
                    System.out.println("La abreviatura "+token+" No esta permitida");
                    break;
                default:
                    // The length is checked before appending, so the result can pass 30. A builder
                    // at 28 characters followed by a 10-character token gives 39. Any non-empty
                    // result ends with a trailing space.
                    if (builder.toString().length() <= 30) {
                        builder.append(token).append(" ");
                    }
                    break;
            }
        }
        return builder.toString();
    }

    public ArrayList<DataName> generarDataName() {
        String[] nombres = new String[]{"Lalo", "Rita", "Nico", "Sara", "Toño", "Ines"};
        ArrayList<DataName> data = new ArrayList<>();
        // Each pass adds one day, and the loop includes fin itself. For example, a range of three
        // days gives up to three days times six names, so at most 18 rows. This loop consumes the
        // inicio field, so afterwards it equals the day after fin. If inicio is already after fin,
        // the result is empty.
        while (inicio.isBefore(fin.plusDays(1))) {
            for (int i = 0; i < nombres.length; i++) {
                // Generated amounts are whole numbers from 0 to 49999.
                BigDecimal dinero = BigDecimal.valueOf((long) (Math.random() * 50000));
                // About 5% of name/day pairs are skipped, so generated series have gaps like real
                // data.
                if (!((Math.random() * 100) < 5)) {
                    data.add(new DataName(i, nombres[i], dinero, inicio));
                }
            }
            inicio = inicio.plusDays(1);
        }
        return data;
    }

    public ArrayList<Data> generarData() {

        ArrayList<Data> data = new ArrayList<>();
        // The same day-by-day walk as generarDataName, which leaves inicio at fin plus one day.
        while (inicio.isBefore(fin.plusDays(1))) {
            if (!((Math.random() * 100) < 5)) {
                // Generated amounts are whole numbers from 0 to 89999.
                BigDecimal dinero = BigDecimal.valueOf((long) (Math.random() * 90000));
                data.add(new Data(inicio, dinero));
            }

            inicio = inicio.plusDays(1);
        }
        return data;
    }

    /**
     * This class holds one seller's total for one date, or for one month or year bucket when a
     * grouped query is used.
     */
    public static class DataName implements DataKind {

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
          * This constructor leaves date null, so getDate returns null for such rows.
          */
         public DataName(int id, String name, BigDecimal money) {
            this.id = id;
            this.name = name;
            this.money = money;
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

        public LocalDate getDate() {
            return date;
        }

        @Override
        public String toString() {
            return "Id: " + id + " Alias: " + name + " Money: " + money + " Date: " + date+" Extra: "+cotizacion;
        }
    }
    
        /**
         * This class holds one seller's total for one hour of day, together with the range it was
         * drawn from.
         */
        public static class DataNameTime implements DataKind {
        int id = -1;
        String name;
        BigDecimal money;
        LocalTime time;
        LocalDate fechaInicial;
        LocalDate fechaFinal;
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
       * The hour goes through the caller's formatter. For example, pattern "00" turns 9 into
       * "09:00".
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

        /**
         * This returns the start of the queried range, not a date for the hour bucket.
         */
        @Override
        public LocalDate getDate() {
            return this.fechaInicial;
        }

    
    }

    /**
     * This class holds one total per time of day, with no seller, together with the range it was
     * drawn from.
     */
    public static class DataTime implements DataKind {

        LocalTime time;
        BigDecimal dinero;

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

        /**
         * This returns the start of the queried range. It is null unless setFechaInicial was
         * called.
         */
        @Override
        public LocalDate getDate() {
            return this.fechaInicial;
        }

        @Override
        public BigDecimal getMoney() {
            return this.dinero;
        }

    }

    /**
     * This class holds one total per date with no seller.
     */
    public static class Data implements DataKind {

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

}

/*
 * Stand-in for the maker's jalralio.sutil library, which no registry serves: amount in Spanish
 * words for the promissory note that ImprimirTicket prints on credit tickets.
 */
package jalralio.sutil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Moneda {

    private static final String[] UNIDADES = {"", "UN", "DOS", "TRES", "CUATRO", "CINCO", "SEIS",
        "SIETE", "OCHO", "NUEVE", "DIEZ", "ONCE", "DOCE", "TRECE", "CATORCE", "QUINCE", "DIECISEIS",
        "DIECISIETE", "DIECIOCHO", "DIECINUEVE", "VEINTE", "VEINTIUN", "VEINTIDOS", "VEINTITRES",
        "VEINTICUATRO", "VEINTICINCO", "VEINTISEIS", "VEINTISIETE", "VEINTIOCHO", "VEINTINUEVE"};
    private static final String[] DECENAS = {"", "", "", "TREINTA", "CUARENTA", "CINCUENTA",
        "SESENTA", "SETENTA", "OCHENTA", "NOVENTA"};
    private static final String[] CENTENAS = {"", "CIENTO", "DOSCIENTOS", "TRESCIENTOS",
        "CUATROCIENTOS", "QUINIENTOS", "SEISCIENTOS", "SETECIENTOS", "OCHOCIENTOS", "NOVECIENTOS"};

    /**
     * The amount in the usual Mexican form: whole part in words, the currency noun, the cents
     * over 100 and the suffix. "1" gives "UN PESO 00/100 MN", "1234.5" gives "MIL DOSCIENTOS
     * TREINTA Y CUATRO PESOS 50/100 MN" and "2000000" gives "DOS MILLONES DE PESOS 00/100 MN".
     * The amount is rounded half up to cents first.
     */
    public static String monedaEnLetra(String cantidad, String singular, String plural, String sufijo) {
        BigDecimal monto = new BigDecimal(cantidad.trim()).setScale(2, RoundingMode.HALF_UP);
        long entero = monto.longValue();
        int centavos = monto.remainder(BigDecimal.ONE).movePointRight(2).abs().intValue();

        StringBuilder sb = new StringBuilder(entero == 0 ? "CERO" : enLetra(entero));
        sb.append(' ');
        // A whole number of millions takes "DE" before the noun: "UN MILLON DE PESOS".
        if (entero >= 1000000 && entero % 1000000 == 0) {
            sb.append("DE ");
        }
        sb.append(entero == 1 ? singular : plural);
        sb.append(' ').append(String.format("%02d", centavos)).append("/100 ").append(sufijo);
        return sb.toString().trim();
    }

    /**
     * Words for 1 up to 999 999 999 999, with the short form "UN" that goes before a noun.
     */
    private static String enLetra(long n) {
        if (n >= 1000000) {
            long millones = n / 1000000;
            String s = millones == 1 ? "UN MILLON" : enLetra(millones) + " MILLONES";
            return n % 1000000 == 0 ? s : s + " " + enLetra(n % 1000000);
        }
        if (n >= 1000) {
            long miles = n / 1000;
            String s = miles == 1 ? "MIL" : enLetra(miles) + " MIL";
            return n % 1000 == 0 ? s : s + " " + enLetra(n % 1000);
        }
        int c = (int) n;
        if (c == 100) {
            return "CIEN";
        }
        if (c > 100) {
            return c % 100 == 0 ? CENTENAS[c / 100] : CENTENAS[c / 100] + " " + enLetra(c % 100);
        }
        if (c < 30) {
            return UNIDADES[c];
        }
        return c % 10 == 0 ? DECENAS[c / 10] : DECENAS[c / 10] + " Y " + UNIDADES[c % 10];
    }
}

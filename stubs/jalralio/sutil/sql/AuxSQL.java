/*
 * Stand-in for the maker's jalralio.sutil library, which no registry serves: builds the REGEXP
 * fragments that the controllers' word searches bind after "[[:<:]]" (MySQL / MariaDB PCRE).
 */
package jalralio.sutil.sql;

public class AuxSQL {

    /** Each vowel with its accented forms, lower and upper case. */
    private static final String[] VOCALES = {
        "aáàäâAÁÀÄÂ", "eéèëêEÉÈËÊ", "iíìïîIÍÌÏÎ", "oóòöôOÓÒÖÔ", "uúùüûUÚÙÜÛ"};
    private static final String ESPECIALES = "\\.^$|?*+()[]{}";

    /**
     * The text as a regular expression in which every vowel, typed with or without an accent,
     * matches any of its forms, and regex metacharacters match themselves: "café" gives
     * "c[aáàäâAÁÀÄÂ]f[eéèëêEÉÈËÊ]".
     */
    public static String acentosRegexp(String texto) {
        StringBuilder sb = new StringBuilder();
        for (char ch : texto.toCharArray()) {
            String clase = null;
            for (String v : VOCALES) {
                if (v.indexOf(ch) >= 0) {
                    clase = v;
                    break;
                }
            }
            if (clase != null) {
                sb.append('[').append(clase).append(']');
            } else {
                if (ESPECIALES.indexOf(ch) >= 0) {
                    sb.append('\\');
                }
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}

/*
 * Stand-in for the maker's jalralio.sutil library, which no registry serves: evaluates the
 * arithmetic of a ticket layout field's operacion (ImprimirTicket.llamarMetodo), such as
 * "Cantidad*Precio" or "(Importe-Descuento)/Cantidad", over BigDecimal. Calculador only creates
 * one with the no-argument constructor.
 */
package jalralio.sutil.exp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Evaluador {

    /**
     * The distinct variable names of expr in order of first appearance. A name starts with a
     * letter or underscore and goes on with letters, digits or underscores.
     */
    public static String[] extraerVariables(String expr) {
        Set<String> vars = new LinkedHashSet<>();
        int i = 0;
        while (i < expr.length()) {
            char ch = expr.charAt(i);
            if (Character.isLetter(ch) || ch == '_') {
                int ini = i;
                while (i < expr.length() && (Character.isLetterOrDigit(expr.charAt(i)) || expr.charAt(i) == '_')) {
                    i++;
                }
                vars.add(expr.substring(ini, i));
            } else {
                i++;
            }
        }
        return vars.toArray(new String[0]);
    }

    /**
     * Evaluates expr with + - * /, parentheses and unary minus, the usual precedence and left
     * association. Quotients are rounded half up to scale decimals, without trailing zeros. A
     * name missing from vars, a malformed expression or a division by zero throws.
     */
    public static BigDecimal evaluar(String expr, List<Variable> vars, int scale) {
        Parser p = new Parser(expr, vars, scale);
        BigDecimal res = p.suma();
        p.saltarEspacios();
        if (p.pos < expr.length()) {
            throw new IllegalArgumentException("Caracter inesperado en " + p.pos + ": " + expr);
        }
        return res;
    }

    private static class Parser {

        private final String s;
        private final List<Variable> vars;
        private final int scale;
        private int pos;

        Parser(String s, List<Variable> vars, int scale) {
            this.s = s;
            this.vars = vars;
            this.scale = scale;
        }

        void saltarEspacios() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        boolean tomar(char c) {
            saltarEspacios();
            if (pos < s.length() && s.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        BigDecimal suma() {
            BigDecimal r = producto();
            while (true) {
                if (tomar('+')) {
                    r = r.add(producto());
                } else if (tomar('-')) {
                    r = r.subtract(producto());
                } else {
                    return r;
                }
            }
        }

        BigDecimal producto() {
            BigDecimal r = unario();
            while (true) {
                if (tomar('*')) {
                    r = r.multiply(unario());
                } else if (tomar('/')) {
                    BigDecimal q = r.divide(unario(), scale, RoundingMode.HALF_UP).stripTrailingZeros();
                    r = q.scale() < 0 ? q.setScale(0) : q;
                } else {
                    return r;
                }
            }
        }

        BigDecimal unario() {
            if (tomar('-')) {
                return unario().negate();
            }
            if (tomar('+')) {
                return unario();
            }
            return primario();
        }

        BigDecimal primario() {
            if (tomar('(')) {
                BigDecimal r = suma();
                if (!tomar(')')) {
                    throw new IllegalArgumentException("Falta ')' en " + s);
                }
                return r;
            }
            saltarEspacios();
            int ini = pos;
            if (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
                while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
                    pos++;
                }
                return new BigDecimal(s.substring(ini, pos));
            }
            if (pos < s.length() && (Character.isLetter(s.charAt(pos)) || s.charAt(pos) == '_')) {
                while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_')) {
                    pos++;
                }
                String nombre = s.substring(ini, pos);
                for (Variable v : vars) {
                    if (v.getNombre().equals(nombre)) {
                        return v.getValor();
                    }
                }
                throw new IllegalArgumentException("Variable sin valor: " + nombre);
            }
            throw new IllegalArgumentException("Expresion incompleta en " + pos + ": " + s);
        }
    }
}

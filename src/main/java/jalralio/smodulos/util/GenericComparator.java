/*
 * Orders mixed table cell values for sorting. A JavaFX Label, the string "total" in any case, or
 * an empty string compares as 0 against anything. Two strings are compared char by char by UTF-16
 * code, two BigDecimals and two Integers by numeric value, and every other pairing, including
 * nulls and mixed types, returns 0.
 */
package jalralio.smodulos.util;

import java.math.BigDecimal;
import java.util.Comparator;

import javafx.scene.control.Label;

public class GenericComparator<T> implements Comparator<T> {

    @Override
    public int compare(T a, T b) {

        if (a instanceof Label && b instanceof Label) {
            System.out.println("GenericComparator: Que pedo??!");
        }

        // A Label on either side ends the comparison as equal before any type check.
        if (a instanceof Label) {
            return 0;
        }

        if (b instanceof Label) {
            return 0;
        }

        if (a instanceof String && b instanceof String) {
            // toLowerCase makes the match case-insensitive, so "TOTAL" and "Total" are both
            // treated as equal to anything.
            if (((String) a).toLowerCase().equals("total")) {
                return 0;
            }
            if (((String) b).toLowerCase().equals("total")) {
                return 0;
            }
            if (((String) a).isEmpty()) {
                return 0;
            }
            if (((String) b).isEmpty()) {
                return 0;
            }
            String x = (String) a;
            String y = (String) b;
            // Comparison is case-sensitive by raw char code. 'B' (66) is below 'a' (97), so "B"
            // orders before "a".
            char[] x1 = x.toCharArray();
            char[] y1 = y.toCharArray();
            // When a is shorter and is a prefix of b, the result is -1: "ab" against "abc" gives
            // -1.
            if (x1.length < y1.length) {
                for (int i = 0; i < x1.length; i++) {
                    if (x1[i] < y1[i]) {
                        return -1;
                    }
                    if (x1[i] > y1[i]) {
                        return 1;
                    }
                }
                return -1;
            } else {
                // When a is at least as long as b, only b's length is scanned. A longer a that
                // shares b as a prefix gives 1, for example "abc" against "ab".
                for (int i = 0; i < y1.length; i++) {
                    if (x1[i] < y1[i]) {
                        return -1;
                    }
                    if (x1[i] > y1[i]) {
                        return 1;
                    }
                }
                // identical strings compare as equal
                return x1.length == y1.length ? 0 : 1;
            }
        } else if (a instanceof BigDecimal && b instanceof BigDecimal) {
            // BigDecimal.compareTo ignores scale, so 2.0 and 2.00 compare as 0.
            return ((Comparable) a).compareTo((BigDecimal) b);
        } else if (a instanceof Integer && b instanceof Integer) {
            return ((Comparable) a).compareTo((Integer) b);
        }
        return 0;
    }
}

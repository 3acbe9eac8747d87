/*
 * Stand-in for the maker's jalralio.sutil library, which no registry serves: index selections
 * for the multi-word searches of ArticuloController, ClienteController, ProveedorController and
 * PrearticuloController. Those callers AND the chosen words together, so order inside a
 * selection does not matter and each set of indices is produced once.
 */
package jalralio.sutil;

import java.util.ArrayList;
import java.util.List;

public class Variacion {

    /**
     * Every selection of k distinct indices out of 0..n-1, each in ascending order, listed in
     * lexicographic order: sinRepetir(3, 2) gives {0,1}, {0,2}, {1,2}. k outside 1..n gives an
     * empty array.
     */
    public static int[][] sinRepetir(int n, int k) {
        List<int[]> res = new ArrayList<>();
        if (k >= 1 && k <= n) {
            int[] c = new int[k];
            for (int i = 0; i < k; i++) {
                c[i] = i;
            }
            while (true) {
                res.add(c.clone());
                // Finds the rightmost index that can still move up and resets the ones after it.
                int i = k - 1;
                while (i >= 0 && c[i] == n - k + i) {
                    i--;
                }
                if (i < 0) {
                    break;
                }
                c[i]++;
                for (int j = i + 1; j < k; j++) {
                    c[j] = c[j - 1] + 1;
                }
            }
        }
        return res.toArray(new int[0][]);
    }
}

/*
 * Stand-in for the maker's jalralio.sutil library, which no registry serves: the common face of
 * the statistics data items (EstadisticaController's Data, DataName, DataTime, DataNameTime).
 */
package jalralio.sutil.fx.interfaces;

import java.math.BigDecimal;
import java.time.LocalDate;

public interface DataKind {

    LocalDate getDate();

    BigDecimal getMoney();
}

/*
 * Declares named result-set mappings for native SQL queries, attached to a minimal entity that
 * holds only an id, since JPA reads such mappings from entity classes. Each mapping says how a
 * native query row becomes entities, scalar values or ClienteAux objects. Queries refer to a
 * mapping by name.
 */
package jalralio.smodulos.controller;

import java.io.Serializable;

import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
import javax.persistence.Entity;
import javax.persistence.EntityResult;
import javax.persistence.Id;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.SqlResultSetMappings;

import jalralio.smodulos.ClienteAux;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.Vendedor;

/**
 * MovHisSal gives a Historial, a Movimiento, then saldo, calculo, operacion, docOri and folio in
 * that order. ClienteAux calls the ClienteAux constructor with the eleven listed columns in order,
 * typing some as String or Boolean. VendedorIngreso gives a Vendedor plus totalEnt, and
 * CreditoDeuda gives a CreditoCliente plus deuda. The query's column aliases must match these
 * names and the entities' own columns.
 */
@SqlResultSetMappings(value = {
    @SqlResultSetMapping(
            name = "MovHisSal",
            entities = {
                @EntityResult(entityClass = Historial.class),
                @EntityResult(entityClass = Movimiento.class)
            },
            columns = {
                @ColumnResult(name = "saldo"),
                @ColumnResult(name = "calculo"),
                @ColumnResult(name = "operacion"),
                @ColumnResult(name = "docOri"),
                @ColumnResult(name = "folio")
            }
    ),
    @SqlResultSetMapping(
            name = "ClienteAux",
            classes = @ConstructorResult(
                    targetClass = ClienteAux.class,
                    columns = {
                        @ColumnResult(name = "cli_id"),
                        @ColumnResult(name = "clave", type = String.class),
                        @ColumnResult(name = "nombre", type = String.class),
                        @ColumnResult(name = "representante", type = String.class),
                        @ColumnResult(name = "telefono", type = String.class),
                        @ColumnResult(name = "celular", type = String.class),
                        @ColumnResult(name = "mail", type = String.class),
                        @ColumnResult(name = "precio"),
                        @ColumnResult(name = "foto", type = Boolean.class),
                        @ColumnResult(name = "huella", type = Boolean.class),
                        @ColumnResult(name = "status")
                    }
            )
    ),
    @SqlResultSetMapping(
            name = "VendedorIngreso",
            entities = @EntityResult(entityClass = Vendedor.class),
            columns = @ColumnResult(name = "totalEnt")
    ),
    @SqlResultSetMapping(
            name = "CreditoDeuda",
            entities = @EntityResult(entityClass = CreditoCliente.class),
            columns = @ColumnResult(name = "deuda")
    )
})
@Entity
public class Auxiliar implements Serializable {

    // The identifier is present because an @Entity must declare one.
    @Id
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

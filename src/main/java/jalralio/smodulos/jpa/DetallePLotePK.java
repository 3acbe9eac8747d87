/*
 * Four-part embedded key (ven_id, paquete, articulo, lot_id) used as the id of DetallePLote. The
 * first three repeat DetallePPK's columns, so one key names one lot entry under one DetalleP row.
 * Equality compares all four fields, and hashing adds them.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetallePLotePK implements Serializable {
    /**
     * No part is generated; all four values come from the caller through the constructor or the
     * setters.
     */
    @Basic(optional = false)
    @Column(name = "ven_id", nullable = false)
    private long venId;
    @Basic(optional = false)
    @Column(name = "paquete", nullable = false)
    private int paquete;
    @Basic(optional = false)
    @Column(name = "articulo", nullable = false)
    private int articulo;
    @Basic(optional = false)
    @Column(name = "lot_id", nullable = false)
    private long lotId;

    public DetallePLotePK() {
    }

    public DetallePLotePK(long venId, int paquete, int articulo, long lotId) {
        this.venId = venId;
        this.paquete = paquete;
        this.articulo = articulo;
        this.lotId = lotId;
    }

    public long getVenId() {
        return venId;
    }

    public void setVenId(long venId) {
        this.venId = venId;
    }

    public int getPaquete() {
        return paquete;
    }

    public void setPaquete(int paquete) {
        this.paquete = paquete;
    }

    public int getArticulo() {
        return articulo;
    }

    public void setArticulo(int articulo) {
        this.articulo = articulo;
    }

    public long getLotId() {
        return lotId;
    }

    public void setLotId(long lotId) {
        this.lotId = lotId;
    }

    @Override
    public int hashCode() {
        // Plain sum in which each long keeps only its low 32 bits; venId 10, paquete 2, articulo 3
        // and lotId 5 give 20.
        int hash = 0;
        hash += (int) venId;
        hash += (int) paquete;
        hash += (int) articulo;
        hash += (int) lotId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetallePLotePK)) {
            return false;
        }
        // Compares field by field, and the first mismatch returns false; a null argument already
        // failed the instanceof check above.
        DetallePLotePK other = (DetallePLotePK) object;
        if (this.venId != other.venId) {
            return false;
        }
        if (this.paquete != other.paquete) {
            return false;
        }
        if (this.articulo != other.articulo) {
            return false;
        }
        if (this.lotId != other.lotId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetallePLotePK[ venId=" + venId + ", paquete=" + paquete + ", articulo=" + articulo + ", lotId=" + lotId + " ]";
    }
    
}

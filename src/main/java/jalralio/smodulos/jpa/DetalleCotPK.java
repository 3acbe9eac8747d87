/*
 * Holds the (cot_id, art_id) identity embedded in DetalleCot, with equality over both ids, so JPA
 * and hashed collections treat equal pairs as the same line.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetalleCotPK implements Serializable {
	@Basic(optional = false)
	@Column(name = "cot_id", nullable = false)
	private long cotId;
	@Basic(optional = false)
	@Column(name = "art_id", nullable = false)
	private int artId;

	public DetalleCotPK() {
	}

	public DetalleCotPK(long cotId, int artId) {
		this.cotId = cotId;
		this.artId = artId;
	}

	public long getCotId() {
		return cotId;
	}

	public void setCotId(long cotId) {
		this.cotId = cotId;
	}

	public int getArtId() {
		return artId;
	}

	public void setArtId(int artId) {
		this.artId = artId;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is the sum of the ids with the long narrowed to int, so cotId 15 and artId 7
		// give 22, and so do cotId 7 and artId 15.
		hash += cotId;
		hash += artId;
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof DetalleCotPK)) {
			return false;
		}
		DetalleCotPK other = (DetalleCotPK) object;
		if (this.cotId != other.cotId) {
			return false;
		}
		if (this.artId != other.artId) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "jalralio.smodulos.jpa.DetalleCotPK[ cotId=" + cotId + ", artId="
				+ artId + " ]";
	}

}

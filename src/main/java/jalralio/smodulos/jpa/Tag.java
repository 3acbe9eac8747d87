/*
 * Maps a tag row: a latin1 name, a status, an optional parent tag and the articles carrying the
 * tag. The self-reference through the padre column gives each tag its parent in tag and its
 * children in tagList, and TagCustomizer adjusts how tagList is loaded. articuloList is read from
 * Articulo's side of the join table. Both lists are left out of XML output, so serialising a child
 * tag includes its parent but not the parent's children.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.annotations.Customizer;

import jalralio.smodulos.TagCustomizer;

/**
 * Entity class. Tags form a tree of two levels: a tag with no padre is a parent, and its children
 * point at it through padre.
 */
@Entity
@Table(name = "tag")
@XmlRootElement
@Customizer(TagCustomizer.class)
@NamedQueries({
    @NamedQuery(name = "Tag.findAll", query = "SELECT t FROM Tag t")})
public class Tag implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "tag_id", nullable = false)
    private Integer tagId;
    // latin1 because TagController compares this column with COLLATE latin1_general_cs, which the
    // server rejects on a utf8mb4 column.
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 45, columnDefinition = "VARCHAR(45) CHARACTER SET latin1 NOT NULL")
    private String nombre;
    // 1 active, -1 disabled.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // The parent tag, null for a top-level tag.
    @JoinColumn(name = "padre", referencedColumnName = "tag_id")
    @ManyToOne
    private Tag tag;
    // Children of this tag. TagCustomizer restricts the list to active children ordered by nombre.
    @OneToMany(mappedBy = "tag")
    private List<Tag> tagList;
    // Inverse side of Articulo.tagList, which owns the articuloTag join table.
    @ManyToMany(mappedBy = "tagList")
    private List<Articulo> articuloList;

    public Tag() {
    }

    public Tag(Integer tagId) {
        this.tagId = tagId;
    }

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    // The children are left out of XML output, which keeps a parent and its children from
    // referring to each other in the output.
    @XmlTransient
    public List<Tag> getTagList() {
        return tagList;
    }

    public void setTagList(List<Tag> tagList) {
        this.tagList = tagList;
    }

    // The tagged articles are left out of XML output.
    @XmlTransient
    public List<Articulo> getArticuloList() {
        return articuloList;
    }

    public void setArticuloList(List<Articulo> articuloList) {
        this.articuloList = articuloList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // tagId 6 hashes to 6, and a null id hashes to 0.
        hash += (tagId != null ? tagId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Tag)) {
            return false;
        }
        Tag other = (Tag) object;
        // Only tagId decides equality; the name, status and parent are ignored.
        if ((this.tagId == null && other.tagId != null) || (this.tagId != null && !this.tagId.equals(other.tagId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Tag[ tagId=" + tagId + " ]";
    }
    
}

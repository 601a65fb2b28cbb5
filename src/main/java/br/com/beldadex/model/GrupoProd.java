/*
 * Maps one row of the GrupoProd table. Each public field names its column, id is the @PrimaryKey
 * on _ID and codgrupo is the @Codigo field. The Entidade code accessors getCodigo and setCodigo go
 * through codgrupo, never id. equals, hashCode and toString each cover the same five fields, so
 * changing any of them after the object is placed in a hash-based collection changes its hash.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "GrupoProd")
public class GrupoProd extends Entidade implements Serializable {

    @Column(name = "_ID")
    @PrimaryKey
    public Long id;

    @Codigo
    @Column(name = "codgrupo")
    public Long codgrupo;

    @Column(name = "descgrupo")
    public String descgrupo;

    @Column(name = "statusgrupo")
    public Integer statusgrupo;

    /**
     * ordemgrupo is an Integer, so it can be null; a null here prints as null in toString and
     * hashes as 0.
     */
    @Column(name = "ordemgrupo")
    public Integer ordemgrupo;

    /** getters - setters **/

    public Long getCodgrupo() {
        return codgrupo;
    }

    public void setCodgrupo(Long codgrupo) {
        this.codgrupo = codgrupo;
    }

    public String getDescgrupo() {
        return descgrupo;
    }

    public void setDescgrupo(String descgrupo) {
        this.descgrupo = descgrupo;
    }

    public Integer getStatusgrupo() {
        return statusgrupo;
    }

    public void setStatusgrupo(Integer statusgrupo) {
        this.statusgrupo = statusgrupo;
    }

    public Integer getOrdemgrupo() {
        return ordemgrupo;
    }

    public void setOrdemgrupo(Integer ordemgrupo) {
        this.ordemgrupo = ordemgrupo;
    }

    /**
     * Returns codgrupo through its getter, so it stays null until setCodgrupo or setCodigo gives
     * it a value.
     */
    @Override
    public Long getCodigo() {
        return getCodgrupo();
    }

    @Override
    public void setCodigo(Long codigo) {
        this.codgrupo = codigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means an instance of a subclass is never equal to a
        // plain GrupoProd, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        GrupoProd grupoProd = (GrupoProd) o;

        if (codgrupo != null ? !codgrupo.equals(grupoProd.codgrupo) : grupoProd.codgrupo != null)
            return false;
        if (descgrupo != null ? !descgrupo.equals(grupoProd.descgrupo) : grupoProd.descgrupo != null)
            return false;
        if (id != null ? !id.equals(grupoProd.id) : grupoProd.id != null) return false;
        if (ordemgrupo != null ? !ordemgrupo.equals(grupoProd.ordemgrupo) : grupoProd.ordemgrupo != null)
            return false;
        if (statusgrupo != null ? !statusgrupo.equals(grupoProd.statusgrupo) : grupoProd.statusgrupo != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Sums 31-weighted terms in the order id, codgrupo, descgrupo, statusgrupo, ordemgrupo.
        // This order differs from the checks in equals, which does not matter since both use the
        // same five fields.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (codgrupo != null ? codgrupo.hashCode() : 0);
        result = 31 * result + (descgrupo != null ? descgrupo.hashCode() : 0);
        result = 31 * result + (statusgrupo != null ? statusgrupo.hashCode() : 0);
        result = 31 * result + (ordemgrupo != null ? ordemgrupo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GrupoProd{" +
                "id=" + id +
                ", codgrupo=" + codgrupo +
                ", descgrupo='" + descgrupo + '\'' +
                ", statusgrupo=" + statusgrupo +
                ", ordemgrupo=" + ordemgrupo +
                '}';
    }
}

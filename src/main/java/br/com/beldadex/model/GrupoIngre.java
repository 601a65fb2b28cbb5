/*
 * Maps one row of the GrupoIngre table, with id as the _ID primary key and codgringre as the
 * @Codigo field that getCodigo and setCodigo expose to Entidade. equals, hashCode and toString
 * each cover all four fields, id included, so two objects match only when the key and every column
 * agree.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "GrupoIngre")
public class GrupoIngre extends Entidade implements Serializable {

    @Column(name = "_ID")
    @PrimaryKey
    public Long id;

    @Codigo
    @Column(name = "codgringre")
    public Long codgringre;

    @Column(name = "descgringre")
    public String descgringre;

    /**
     * Boxed Integer; equals tells null apart from every number.
     */
    @Column(name = "statusgringre")
    public Integer statusgringre;

    public Long getCodgringre() {
        return codgringre;
    }

    public void setCodgringre(Long codgringre) {
        this.codgringre = codgringre;
    }

    public String getDescgringre() {
        return descgringre;
    }

    public void setDescgringre(String descgringre) {
        this.descgringre = descgringre;
    }

    public Integer getStatusgringre() {
        return statusgringre;
    }

    public void setStatusgringre(Integer statusgringre) {
        this.statusgringre = statusgringre;
    }

    @Override
    public Long getCodigo() {
        // Goes through getCodgringre, so the getter and the base-type code return the same field.
        return getCodgringre();
    }

    @Override
    public void setCodigo(Long codigo) {
        this.codgringre = codigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals a plain GrupoIngre.
        if (o == null || getClass() != o.getClass()) return false;

        GrupoIngre that = (GrupoIngre) o;

        // Checks run in alphabetical field order; the result is the same in any order, only the
        // first mismatch found differs.
        if (codgringre != null ? !codgringre.equals(that.codgringre) : that.codgringre != null)
            return false;
        if (descgringre != null ? !descgringre.equals(that.descgringre) : that.descgringre != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return statusgringre != null ? statusgringre.equals(that.statusgringre) : that.statusgringre == null;

    }

    @Override
    public int hashCode() {
        // Example: id=1, codgringre=4, descgringre null, statusgringre=1 gives 1, then 31*1+4=35,
        // then 31*35+0=1085, then 31*1085+1=33636.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (codgringre != null ? codgringre.hashCode() : 0);
        result = 31 * result + (descgringre != null ? descgringre.hashCode() : 0);
        result = 31 * result + (statusgringre != null ? statusgringre.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The one string column is quoted in single quotes; the others print as their numbers or
        // as null.
        return "GrupoIngre{" +
                "id=" + id +
                ", codgringre=" + codgringre +
                ", descgringre='" + descgringre + '\'' +
                ", statusgringre=" + statusgringre +
                '}';
    }
}

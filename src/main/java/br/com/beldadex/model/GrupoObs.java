/*
 * Holds one row of the GrupoObs table as a mutable bean. Each public field carries the column name
 * it maps to, id is the @PrimaryKey on _ID and codgrobs is the @Codigo field. getCodigo and
 * setCodigo, inherited from Entidade, read and write codgrobs, so the generic code key and the _ID
 * key are separate values. equals and hashCode both use all four fields, id included.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "GrupoObs")
public class GrupoObs extends Entidade implements Serializable {

    /**
     * Public and mapped to _ID, with no accessor here. Its value takes part in equals, so two
     * objects with the same codgrobs but different id are not equal.
     */
    @Column(name = "_ID")
    @PrimaryKey
    public Long id;

    @Codigo
    @Column(name = "codgrobs")
    public Long codgrobs;

    @Column(name = "descgrobs")
    public String descgrobs;

    @Column(name = "statusobs")
    public Integer statusobs;

    public Long getCodgrobs() {
        return codgrobs;
    }

    public void setCodgrobs(Long codgrobs) {
        this.codgrobs = codgrobs;
    }

    public String getDescgrobs() {
        return descgrobs;
    }

    public void setDescgrobs(String descgrobs) {
        this.descgrobs = descgrobs;
    }

    public Integer getStatusobs() {
        return statusobs;
    }

    public void setStatusobs(Integer statusobs) {
        this.statusobs = statusobs;
    }

    @Override
    public Long getCodigo() {
        return getCodgrobs();
    }

    @Override
    public void setCodigo(Long codigo) {
        this.codgrobs = codigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GrupoObs grupoObs = (GrupoObs) o;

        if (codgrobs != null ? !codgrobs.equals(grupoObs.codgrobs) : grupoObs.codgrobs != null)
            return false;
        if (descgrobs != null ? !descgrobs.equals(grupoObs.descgrobs) : grupoObs.descgrobs != null)
            return false;
        if (id != null ? !id.equals(grupoObs.id) : grupoObs.id != null) return false;
        if (statusobs != null ? !statusobs.equals(grupoObs.statusobs) : grupoObs.statusobs != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the id hash and folds in each field as result*31+hash, with null counting as
        // 0. With id=1 and the rest null this goes 1, 31, 961, 29791.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (codgrobs != null ? codgrobs.hashCode() : 0);
        result = 31 * result + (descgrobs != null ? descgrobs.hashCode() : 0);
        result = 31 * result + (statusobs != null ? statusobs.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GrupoObs{" +
                "id=" + id +
                ", codgrobs=" + codgrobs +
                ", descgrobs='" + descgrobs + '\'' +
                ", statusobs=" + statusobs +
                '}';
    }
}

/*
 * Maps one row of the Ingredientes table. Its public fields name their columns, id is the
 * @PrimaryKey on _ID, and codingre is the @Codigo field behind getCodigo and setCodigo. valoringre
 * is a Double and codgringre a Long, both nullable. codgringre has the same column name as a field
 * of Ingreprod, and codingre the same as a field of Ingreitped. equals and hashCode use all five
 * fields.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "Ingredientes")
public class Ingredientes extends Entidade implements Serializable {

    @Column(name = "_ID")
    @PrimaryKey
    public Long id;

    @Codigo
    @Column(name = "codingre")
    public Long codingre;

    @Column(name = "descingre")
    public String descingre;

    /**
     * Boxed Double, so equals goes through Double.equals: two NaN values count as equal, while 0.0
     * and -0.0 do not.
     */
    @Column(name = "valoringre")
    public Double valoringre;

    @Column(name = "codgringre")
    public Long codgringre;

    public Long getCodingre() {
        return codingre;
    }

    public void setCodingre(Long codingre) {
        this.codingre = codingre;
    }

    public String getDescingre() {
        return descingre;
    }

    public void setDescingre(String descingre) {
        this.descingre = descingre;
    }

    public Double getValoringre() {
        return valoringre;
    }

    public void setValoringre(Double valoringre) {
        this.valoringre = valoringre;
    }

    public Long getCodgringre() {
        return codgringre;
    }

    public void setCodgringre(Long codgringre) {
        this.codgringre = codgringre;
    }


    /**
     * Delegates to getCodingre rather than reading the field, so a subclass that overrides
     * getCodingre also changes what getCodigo returns.
     */
    @Override
    public Long getCodigo() {
        return getCodingre();
    }

    @Override
    public void setCodigo(Long codigo) {
        this.codingre = codigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Ingredientes that = (Ingredientes) o;

        if (codgringre != null ? !codgringre.equals(that.codgringre) : that.codgringre != null)
            return false;
        if (codingre != null ? !codingre.equals(that.codingre) : that.codingre != null)
            return false;
        if (descingre != null ? !descingre.equals(that.descingre) : that.descingre != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (valoringre != null ? !valoringre.equals(that.valoringre) : that.valoringre != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same field set as equals with the 31-multiplier chain. With id=2 and the rest
        // null it goes 2, 62, 1922, 59582, 1847042.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (codingre != null ? codingre.hashCode() : 0);
        result = 31 * result + (descingre != null ? descingre.hashCode() : 0);
        result = 31 * result + (valoringre != null ? valoringre.hashCode() : 0);
        result = 31 * result + (codgringre != null ? codgringre.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Ingredientes{" +
                "id=" + id +
                ", codingre=" + codingre +
                ", descingre='" + descingre + '\'' +
                ", valoringre=" + valoringre +
                ", codgringre=" + codgringre +
                '}';
    }
}

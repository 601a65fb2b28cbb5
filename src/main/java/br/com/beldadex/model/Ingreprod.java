/*
 * Maps one row of the Ingreprod table. id is the @PrimaryKey on _ID, codingreprod is the @Codigo
 * field that getCodigo and setCodigo use, and codgringre and codpro are two further Long columns.
 * codgringre shares its column name with a field of Ingredientes. equals, hashCode and toString
 * all cover the four fields, and each of them may be null.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "Ingreprod")
public class Ingreprod extends Entidade implements Serializable {

    @Column(name = "_ID")
    @PrimaryKey
    public Long id;

    @Codigo
    @Column(name = "codingreprod")
    public Long codingreprod;

    @Column(name = "codgringre")
    public Long codgringre;

    @Column(name = "codpro")
    public Long codpro;

    public Long getCodingreprod() {
        return codingreprod;
    }

    public void setCodingreprod(Long codingreprod) {
        this.codingreprod = codingreprod;
    }

    public Long getCodgringre() {
        return codgringre;
    }

    public void setCodgringre(Long codgringre) {
        this.codgringre = codgringre;
    }

    public Long getCodpro() {
        return codpro;
    }

    public void setCodpro(Long codpro) {
        this.codpro = codpro;
    }

    /**
     * Reads codingreprod rather than id, so the code and the _ID value are set and read
     * independently.
     */
    @Override
    public Long getCodigo() {
        return getCodingreprod();
    }

    @Override
    public void setCodigo(Long codigo) {
        this.codingreprod = codigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Ingreprod ingreprod = (Ingreprod) o;

        if (codgringre != null ? !codgringre.equals(ingreprod.codgringre) : ingreprod.codgringre != null)
            return false;
        if (codingreprod != null ? !codingreprod.equals(ingreprod.codingreprod) : ingreprod.codingreprod != null)
            return false;
        if (codpro != null ? !codpro.equals(ingreprod.codpro) : ingreprod.codpro != null)
            return false;
        if (id != null ? !id.equals(ingreprod.id) : ingreprod.id != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // With all four fields null the hash is 0. Freshly constructed instances therefore all
        // share one hash value and also compare equal to each other.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (codingreprod != null ? codingreprod.hashCode() : 0);
        result = 31 * result + (codgringre != null ? codgringre.hashCode() : 0);
        result = 31 * result + (codpro != null ? codpro.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Ingreprod{" +
                "id=" + id +
                ", codingreprod=" + codingreprod +
                ", codgringre=" + codgringre +
                ", codpro=" + codpro +
                '}';
    }
}

/*
 * Maps one row of the Ingreitped table, with id as the @PrimaryKey on _ID and codingreit as the
 * @Codigo field used by getCodigo and setCodigo. It holds two Long columns, coditped and codingre,
 * and a quantity and a type as nullable Integers. valoringreit is a primitive double, which starts
 * at 0.0 and can never be null. equals and hashCode cover all seven fields and handle the double
 * by its bit pattern rather than by ==.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "Ingreitped")
public class Ingreitped extends Entidade implements Serializable {

    @Column(name = "_ID")
    @PrimaryKey
    public Long id;

    @Codigo
    @Column(name = "codingreit")
    public Long codingreit;

    /**
     * Primitive, so an unset value reads as 0.0 instead of null. Passing a null Double to
     * setValoringreit fails with NullPointerException on unboxing.
     */
    @Column(name = "valoringreit")
    public double valoringreit;

    @Column(name = "coditped")
    public Long coditped;

    @Column(name = "codingre")
    public Long codingre;

    @Column(name = "qtdIngre")
    public Integer qtdIngre;

    @Column(name = "tipoIngre")
    public Integer tipoIngre;

    public Long getCodingreit() {
        return codingreit;
    }

    public void setCodingreit(Long codingreit) {
        this.codingreit = codingreit;
    }

    public double getValoringreit() {
        return valoringreit;
    }

    public void setValoringreit(double valoringreit) {
        this.valoringreit = valoringreit;
    }

    public Long getCoditped() {
        return coditped;
    }

    public void setCoditped(Long coditped) {
        this.coditped = coditped;
    }

    @Override
    public Long getCodigo() {
        return getCodingreit();
    }

    @Override
    public void setCodigo(Long codigo) {
        this.codingreit = codigo;
    }

    public Long getCodingre() {
        return codingre;
    }

    public void setCodingre(Long codingre) {
        this.codingre = codingre;
    }

    public Integer getQtdIngre() {
        return qtdIngre;
    }

    public void setQtdIngre(Integer qtdIngre) {
        this.qtdIngre = qtdIngre;
    }

    public Integer getTipoIngre() {
        return tipoIngre;
    }

    public void setTipoIngre(Integer tipoIngre) {
        this.tipoIngre = tipoIngre;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Ingreitped that = (Ingreitped) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-based hash below. == would do the opposite in both cases.
        if (Double.compare(that.valoringreit, valoringreit) != 0) return false;
        if (codingre != null ? !codingre.equals(that.codingre) : that.codingre != null)
            return false;
        if (codingreit != null ? !codingreit.equals(that.codingreit) : that.codingreit != null)
            return false;
        if (coditped != null ? !coditped.equals(that.coditped) : that.coditped != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (qtdIngre != null ? !qtdIngre.equals(that.qtdIngre) : that.qtdIngre != null)
            return false;
        if (tipoIngre != null ? !tipoIngre.equals(that.tipoIngre) : that.tipoIngre != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = id != null ? id.hashCode() : 0;
        result = 31 * result + (codingreit != null ? codingreit.hashCode() : 0);
        // Folds the 64 bits of the double into an int by XORing the high and low halves, giving
        // the same result as Double.hashCode. 0.0 gives 0, while -0.0, with only the sign bit set,
        // gives -2147483648.
        temp = Double.doubleToLongBits(valoringreit);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (coditped != null ? coditped.hashCode() : 0);
        result = 31 * result + (codingre != null ? codingre.hashCode() : 0);
        result = 31 * result + (qtdIngre != null ? qtdIngre.hashCode() : 0);
        result = 31 * result + (tipoIngre != null ? tipoIngre.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Ingreitped{" +
                "id=" + id +
                ", codingreit=" + codingreit +
                ", valoringreit=" + valoringreit +
                ", coditped=" + coditped +
                ", codingre=" + codingre +
                ", qtdIngre=" + qtdIngre +
                ", tipoIngre=" + tipoIngre +
                '}';
    }


}

/*
 * Describes one product record as an Entidade, with annotations giving the table and column names
 * and codprod as the code behind getCodigo/setCodigo. The key and the three prices are primitives,
 * so an unset product has id 0 and prices 0.0 rather than null. The other columns are nullable
 * wrappers. equals and hashCode read the same eleven fields, comparing the primitives by value and
 * the wrappers null-safely.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "Produto")
public class Produto extends Entidade implements Serializable {
    /**
     * Primitive long key with no accessor here; it defaults to 0 until assigned, and equals
     * compares it with ==.
     */
    @PrimaryKey
    @Column(name = "_ID")
    public long id;

    @Codigo
    @Column(name = "codprod")
    public Long codprod;

    @Column(name = "descrprod")
    public String descrprod;

    /**
     * Primitive doubles cannot be null, so a missing price reads as 0.0 and cannot be told apart
     * from a real zero.
     */
    @Column(name = "precoprod")
    public double precoprod;

    @Column(name = "custoprod")
    public double custoprod;

    @Column(name = "precopromoprod")
    public double precopromoprod;

    @Column(name = "imprimeprod")
    public Integer imprimeprod;

    @Column(name = "codgrupo")
    public Long codgrupo;

    @Column(name = "codimp")
    public Long codimp;

    @Column(name = "ordemprod")
    public Integer ordemprod;

    @Column(name = "entradaprod")
    public Integer entradaprod;

    public Long getCodprod() {
        return codprod;
    }

    public void setCodprod(Long codprod) {
        this.codprod = codprod;
    }

    public String getDescrprod() {
        return descrprod;
    }

    public void setDescrprod(String descrprod) {
        this.descrprod = descrprod;
    }

    public double getPrecoprod() {
        return precoprod;
    }

    public void setPrecoprod(double precoprod) {
        this.precoprod = precoprod;
    }

    public double getCustoprod() {
        return custoprod;
    }

    public void setCustoprod(double custoprod) {
        this.custoprod = custoprod;
    }

    public double getPrecopromoprod() {
        return precopromoprod;
    }

    public void setPrecopromoprod(double precopromoprod) {
        this.precopromoprod = precopromoprod;
    }

    /**
     * Returns int while the field is Integer, so the value is unboxed. imprimeprod must be set
     * before this is called, because a null throws NullPointerException. The setter still accepts
     * null.
     */
    public int getImprimeprod() {
        return imprimeprod;
    }

    public void setImprimeprod(Integer imprimeprod) {
        this.imprimeprod = imprimeprod;
    }

    public Long getCodgrupo() {
        return codgrupo;
    }

    public void setCodgrupo(Long codgrupo) {
        this.codgrupo = codgrupo;
    }

    public Long getCodimp() {
        return codimp;
    }

    public void setCodimp(Long codimp) {
        this.codimp = codimp;
    }

    public Integer getOrdemprod() {
        return ordemprod;
    }

    public void setOrdemprod(Integer ordemprod) {
        this.ordemprod = ordemprod;
    }

    @Override
    public Long getCodigo() {
        return getCodprod();
    }

    /**
     * Writes codprod directly instead of going through setCodprod; both leave the same state.
     */
    @Override
    public void setCodigo(Long codigo) {
        this.codprod = codigo;
    }

    public Integer getEntradaprod() {
        return entradaprod;
    }

    public void setEntradaprod(Integer entradaprod) {
        this.entradaprod = entradaprod;
    }

    /**
     * The getClass comparison means only exact Produto instances can be equal. Double.compare
     * works on the bit patterns, so NaN matches NaN and 0.0 differs from -0.0, which agrees with
     * the doubleToLongBits hashing below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Produto produto = (Produto) o;

        if (id != produto.id) return false;
        if (Double.compare(produto.precoprod, precoprod) != 0) return false;
        if (Double.compare(produto.custoprod, custoprod) != 0) return false;
        if (Double.compare(produto.precopromoprod, precopromoprod) != 0) return false;
        if (codprod != null ? !codprod.equals(produto.codprod) : produto.codprod != null)
            return false;
        if (descrprod != null ? !descrprod.equals(produto.descrprod) : produto.descrprod != null)
            return false;
        if (imprimeprod != null ? !imprimeprod.equals(produto.imprimeprod) : produto.imprimeprod != null)
            return false;
        if (codgrupo != null ? !codgrupo.equals(produto.codgrupo) : produto.codgrupo != null)
            return false;
        if (codimp != null ? !codimp.equals(produto.codimp) : produto.codimp != null) return false;
        if (ordemprod != null ? !ordemprod.equals(produto.ordemprod) : produto.ordemprod != null)
            return false;
        return entradaprod != null ? entradaprod.equals(produto.entradaprod) : produto.entradaprod == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds the 64-bit id into an int by xoring its high and low halves, as Long.hashCode
        // does. For example, id 5 gives 5, and id 4294967297 (2^32 + 1) gives 1 ^ 1 = 0.
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + (codprod != null ? codprod.hashCode() : 0);
        result = 31 * result + (descrprod != null ? descrprod.hashCode() : 0);
        // Each double is hashed from its raw bits in the same way, so prices that are equal under
        // Double.compare hash alike.
        temp = Double.doubleToLongBits(precoprod);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(custoprod);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(precopromoprod);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (imprimeprod != null ? imprimeprod.hashCode() : 0);
        result = 31 * result + (codgrupo != null ? codgrupo.hashCode() : 0);
        result = 31 * result + (codimp != null ? codimp.hashCode() : 0);
        result = 31 * result + (ordemprod != null ? ordemprod.hashCode() : 0);
        result = 31 * result + (entradaprod != null ? entradaprod.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Produto{" +
                "id=" + id +
                ", codprod=" + codprod +
                ", descrprod='" + descrprod + '\'' +
                ", precoprod=" + precoprod +
                ", custoprod=" + custoprod +
                ", precopromoprod=" + precopromoprod +
                ", imprimeprod=" + imprimeprod +
                ", codgrupo=" + codgrupo +
                ", codimp=" + codimp +
                ", ordemprod=" + ordemprod +
                ", entradaprod=" + entradaprod +
                '}';
    }
}

/*
 * Maps one row of the Caixa table to a mutable object: each public field is tied to the column
 * named in its @Column annotation, id is marked as the primary key and codmovcaixa carries
 * @Codigo. The Entidade contract is met by getCodigo and setCodigo, which read and write
 * codmovcaixa, so code working through the base type sees that field as the record's code.
 * Equality, hashing and the text form each take in all nine persisted fields, id included.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "Caixa")
public class Caixa extends Entidade implements Serializable {

    /**
     * Primary key of the _ID column, held apart from codmovcaixa, which is what getCodigo returns,
     * so the two values can differ.
     */
    @Column(name = "_ID")
    @PrimaryKey
    public Long id;

    @Codigo
    @Column(name = "codmovcaixa")
    public Long codmovcaixa;

    @Column(name = "descrimovcaixa")
    public String descrimovcaixa;

    /**
     * Compared in equals through Date.equals, which matches on the millisecond value alone.
     */
    @Column(name = "datamovcaixa")
    public Date datamovcaixa;

    /**
     * Boxed Double, so it may be null; equals uses Double.equals, which treats NaN as equal to NaN
     * and 0.0 as different from -0.0.
     */
    @Column(name = "valormovcaixa")
    public Double valormovcaixa;

    @Column(name = "tipomovcaixa")
    public Integer tipomovcaixa;

    @Column(name = "tiporecmovcaixa")
    public Integer tiporecmovcaixa;

    @Column(name = "codemp")
    public Long codemp;

    @Column(name = "codeve")
    public Long codeve;

    public Long getCodmovcaixa() {
        return codmovcaixa;
    }

    public void setCodmovcaixa(Long codmovcaixa) {
        this.codmovcaixa = codmovcaixa;
    }

    public String getDescrimovcaixa() {
        return descrimovcaixa;
    }

    public void setDescrimovcaixa(String descrimovcaixa) {
        this.descrimovcaixa = descrimovcaixa;
    }

    public Date getDatamovcaixa() {
        return datamovcaixa;
    }

    public void setDatamovcaixa(Date datamovcaixa) {
        this.datamovcaixa = datamovcaixa;
    }

    public Double getValormovcaixa() {
        return valormovcaixa;
    }

    public void setValormovcaixa(Double valormovcaixa) {
        this.valormovcaixa = valormovcaixa;
    }

    public Integer getTipomovcaixa() {
        return tipomovcaixa;
    }

    public void setTipomovcaixa(Integer tipomovcaixa) {
        this.tipomovcaixa = tipomovcaixa;
    }

    public Integer getTiporecmovcaixa() {
        return tiporecmovcaixa;
    }

    public void setTiporecmovcaixa(Integer tiporecmovcaixa) {
        this.tiporecmovcaixa = tiporecmovcaixa;
    }

    public Long getCodeve() {
        return codeve;
    }

    public void setCodeve(Long codeve) {
        this.codeve = codeve;
    }

    public Long getCodemp() {
        return codemp;
    }

    public void setCodemp(Long codemp) {
        this.codemp = codemp;
    }

    @Override
    public Long getCodigo() {
        // Goes through the getter rather than the field, so a subclass overriding getCodmovcaixa
        // also changes the code seen through Entidade.
        return getCodmovcaixa();
    }

    @Override
    public void setCodigo(Long codigo) {
        this.codmovcaixa = codigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match rather than instanceof, so an instance of a subclass never equals a
        // plain Caixa and equality stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Caixa caixa = (Caixa) o;

        // Each check treats two nulls as matching and a null against a non-null as a mismatch; the
        // first mismatch returns false.
        if (id != null ? !id.equals(caixa.id) : caixa.id != null)
            return false;
        if (codmovcaixa != null ? !codmovcaixa.equals(caixa.codmovcaixa) : caixa.codmovcaixa != null)
            return false;
        if (descrimovcaixa != null ? !descrimovcaixa.equals(caixa.descrimovcaixa) : caixa.descrimovcaixa != null)
            return false;
        if (datamovcaixa != null ? !datamovcaixa.equals(caixa.datamovcaixa) : caixa.datamovcaixa != null)
            return false;
        if (valormovcaixa != null ? !valormovcaixa.equals(caixa.valormovcaixa) : caixa.valormovcaixa != null)
            return false;
        if (tipomovcaixa != null ? !tipomovcaixa.equals(caixa.tipomovcaixa) : caixa.tipomovcaixa != null)
            return false;
        if (tiporecmovcaixa != null ? !tiporecmovcaixa.equals(caixa.tiporecmovcaixa) : caixa.tiporecmovcaixa != null)
            return false;
        if (codemp != null ? !codemp.equals(caixa.codemp) : caixa.codemp != null)
            return false;
        return codeve != null ? codeve.equals(caixa.codeve) : caixa.codeve == null;

    }

    @Override
    public int hashCode() {
        // Folds the same nine fields as equals in declaration order, so equal objects hash alike;
        // a null field adds 0. Example: id=1, codmovcaixa=2, rest null gives 1, then 31*1+2=33,
        // then 1023, and so on, int arithmetic wrapping on overflow.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (codmovcaixa != null ? codmovcaixa.hashCode() : 0);
        result = 31 * result + (descrimovcaixa != null ? descrimovcaixa.hashCode() : 0);
        result = 31 * result + (datamovcaixa != null ? datamovcaixa.hashCode() : 0);
        result = 31 * result + (valormovcaixa != null ? valormovcaixa.hashCode() : 0);
        result = 31 * result + (tipomovcaixa != null ? tipomovcaixa.hashCode() : 0);
        result = 31 * result + (tiporecmovcaixa != null ? tiporecmovcaixa.hashCode() : 0);
        result = 31 * result + (codemp != null ? codemp.hashCode() : 0);
        result = 31 * result + (codeve != null ? codeve.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes; a null one prints as 'null', other fields
        // use their own toString or print null.
        return "Caixa{" +
                "id=" + id +
                ", codmovcaixa=" + codmovcaixa +
                ", descrimovcaixa='" + descrimovcaixa + '\'' +
                ", datamovcaixa=" + datamovcaixa +
                ", valormovcaixa=" + valormovcaixa +
                ", tipomovcaixa=" + tipomovcaixa +
                ", tiporecmovcaixa=" + tiporecmovcaixa +
                ", codemp=" + codemp +
                ", codeve=" + codeve +
                '}';
    }
}

/*
 * Maps one row of the Cliente table, with id as the _ID primary key and codcli as the @Codigo
 * field that getCodigo and setCodigo expose to the Entidade contract. equals and hashCode leave id
 * out and compare only codcli and the six text columns, so an object read back with an id and a
 * copy without one, holding the same values, count as equal and hash alike. toString still prints
 * id.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "Cliente")
public class Cliente extends Entidade implements Serializable {

    /**
     * Not part of equals or hashCode; two objects with different id values but matching data are
     * equal.
     */
    @Column(name = "_ID")
    @PrimaryKey
    public Long id;

    @Codigo
    @Column(name = "codcli")
    public Long codcli;

    @Column(name = "nomecli")
    public String nomecli;

    @Column(name = "endcli")
    public String endcli;

    @Column(name = "cidadecli")
    public String cidadecli;

    @Column(name = "telefonecli")
    public String telefonecli;

    @Column(name = "emailcli")
    public String emailcli;

    @Column(name = "compcli")
    public String compcli;

    public Long getCodcli() {
        return codcli;
    }

    public void setCodcli(Long codcli) {
        this.codcli = codcli;
    }

    public String getNomecli() {
        return nomecli;
    }

    public void setNomecli(String nomecli) {
        this.nomecli = nomecli;
    }

    public String getEndcli() {
        return endcli;
    }

    public void setEndcli(String endcli) {
        this.endcli = endcli;
    }

    public String getCidadecli() {
        return cidadecli;
    }

    public void setCidadecli(String cidadecli) {
        this.cidadecli = cidadecli;
    }

    public String getTelefonecli() {
        return telefonecli;
    }

    public void setTelefonecli(String telefonecli) {
        this.telefonecli = telefonecli;
    }

    public String getEmailcli() {
        return emailcli;
    }

    public void setEmailcli(String emailcli) {
        this.emailcli = emailcli;
    }

    public String getCompcli() {
        return compcli;
    }

    public void setCompcli(String compcli) {
        this.compcli = compcli;
    }

    @Override
    public Long getCodigo() {
        // Goes through getCodcli, so the getter and the base-type code always return the same
        // value.
        return getCodcli();
    }

    @Override
    public void setCodigo(Long codigo) {
        this.codcli = codigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals a plain Cliente.
        if (o == null || getClass() != o.getClass()) return false;

        Cliente cliente = (Cliente) o;

        // Fields are checked in alphabetical order rather than declaration order; the order
        // changes only which mismatch ends the check first, never the result.
        if (cidadecli != null ? !cidadecli.equals(cliente.cidadecli) : cliente.cidadecli != null)
            return false;
        if (codcli != null ? !codcli.equals(cliente.codcli) : cliente.codcli != null) return false;
        if (compcli != null ? !compcli.equals(cliente.compcli) : cliente.compcli != null)
            return false;
        if (emailcli != null ? !emailcli.equals(cliente.emailcli) : cliente.emailcli != null)
            return false;
        if (endcli != null ? !endcli.equals(cliente.endcli) : cliente.endcli != null) return false;
        if (nomecli != null ? !nomecli.equals(cliente.nomecli) : cliente.nomecli != null)
            return false;
        return telefonecli != null ? telefonecli.equals(cliente.telefonecli) : cliente.telefonecli == null;

    }

    @Override
    public int hashCode() {
        // id is left out, as equals() does not compare it
        int result = codcli != null ? codcli.hashCode() : 0;
        // The fold started from codcli instead of id. Example: codcli=3 with every text field null
        // gives 3, then 93, then 2883, each null step multiplying by 31.
        result = 31 * result + (nomecli != null ? nomecli.hashCode() : 0);
        result = 31 * result + (endcli != null ? endcli.hashCode() : 0);
        result = 31 * result + (cidadecli != null ? cidadecli.hashCode() : 0);
        result = 31 * result + (telefonecli != null ? telefonecli.hashCode() : 0);
        result = 31 * result + (emailcli != null ? emailcli.hashCode() : 0);
        result = 31 * result + (compcli != null ? compcli.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // String columns are quoted in single quotes; id is printed here even though equality
        // ignores it.
        return "Cliente{" +
                "id=" + id +
                ", codcli=" + codcli +
                ", nomecli='" + nomecli + '\'' +
                ", endcli='" + endcli + '\'' +
                ", cidadecli='" + cidadecli + '\'' +
                ", telefonecli='" + telefonecli + '\'' +
                ", emailcli='" + emailcli + '\'' +
                ", compcli='" + compcli + '\'' +
                '}';
    }
}

/*
 * Maps one row of the CaixaManager table: id is the _ID primary key and codcxman carries @Codigo,
 * while the other five columns sit in private fields reached only through getters and setters.
 * equals, hashCode and toString all work over the same seven fields, id included, so two objects
 * match only when every column and the key agree.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "CaixaManager")
public class CaixaManager extends Entidade implements Serializable {
    @Column(name = "_ID")
    @PrimaryKey
    public Long id;

    @Codigo
    @Column(name = "codcxman")
    public Long codcxman;

    @Column(name = "nomecxman")
    private String nomecxman;

    /**
     * Held as text, so equals and hashCode compare the exact characters and any difference in
     * formatting makes two objects unequal.
     */
    @Column(name = "databetcxman")
    private String databetcxman;

    @Column(name = "codeve")
    private Long codeve;

    @Column(name = "codemp")
    private Long codemp;

    /**
     * Boxed Boolean with three states, true, false and null; equals treats null as distinct from
     * false.
     */
    @Column(name = "envioucxman")
    private Boolean envioucxman;

    public Long getCodcxman() {
        return codcxman;
    }

    public void setCodcxman(Long codcxman) {
        this.codcxman = codcxman;
    }

    public String getNomecxman() {
        return nomecxman;
    }

    public void setNomecxman(String nomecxman) {
        this.nomecxman = nomecxman;
    }

    public String getDatabetcxman() {
        return databetcxman;
    }

    public void setDatabetcxman(String databetcxman) {
        this.databetcxman = databetcxman;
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

    public Boolean getEnvioucxman() {
        return envioucxman;
    }

    public void setEnvioucxman(Boolean envioucxman) {
        this.envioucxman = envioucxman;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so an instance of a subclass never compares equal to a CaixaManager.
        if (o == null || getClass() != o.getClass()) return false;

        CaixaManager that = (CaixaManager) o;

        // Null-safe field by field: two nulls match, and the first difference ends the comparison
        // with false.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (codcxman != null ? !codcxman.equals(that.codcxman) : that.codcxman != null) return false;
        if (nomecxman != null ? !nomecxman.equals(that.nomecxman) : that.nomecxman != null)
            return false;
        if (databetcxman != null ? !databetcxman.equals(that.databetcxman) : that.databetcxman != null)
            return false;
        if (codeve != null ? !codeve.equals(that.codeve) : that.codeve != null) return false;
        if (codemp != null ? !codemp.equals(that.codemp) : that.codemp != null) return false;
        return envioucxman != null ? envioucxman.equals(that.envioucxman) : that.envioucxman == null;

    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals so equal objects hash alike. Example: id=5 with
        // every other field null gives 5, then 155, then 4805, each null step multiplying by 31 in
        // int arithmetic.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (codcxman != null ? codcxman.hashCode() : 0);
        result = 31 * result + (nomecxman != null ? nomecxman.hashCode() : 0);
        result = 31 * result + (databetcxman != null ? databetcxman.hashCode() : 0);
        result = 31 * result + (codeve != null ? codeve.hashCode() : 0);
        result = 31 * result + (codemp != null ? codemp.hashCode() : 0);
        result = 31 * result + (envioucxman != null ? envioucxman.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The two String columns are quoted in single quotes; the rest print through their own
        // toString or as null.
        return "CaixaManager{" +
                "id=" + id +
                ", codcxman=" + codcxman +
                ", nomecxman='" + nomecxman + '\'' +
                ", databetcxman='" + databetcxman + '\'' +
                ", codeve=" + codeve +
                ", codemp=" + codemp +
                ", envioucxman=" + envioucxman +
                '}';
    }
}

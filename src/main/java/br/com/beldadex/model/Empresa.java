/*
 * Maps one row of the Empresa table: id is the _ID primary key, codemp carries @Codigo, and codman
 * is a further Long column beside five text columns. getCodigo and setCodigo read and write codemp
 * directly, the same field that getCodemp and setCodemp touch, so either pair changes what the
 * other sees. The class defines toString but no equals or hashCode, so those come from its
 * superclass chain.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "Empresa")
public class Empresa extends Entidade implements Serializable {

    @Column(name = "_ID")
    @PrimaryKey
    public Long id;

    @Codigo
    @Column(name = "codemp")
    public Long codemp;

    @Column(name = "fantasiaemp")
    public String fantasiaemp;

    @Column(name = "razaoemp")
    public String razaoemp;

    @Column(name = "contatoemp")
    public String contatoemp;

    @Column(name = "emailemp")
    public String emailemp;

    @Column(name = "telefoneemp")
    public String telefoneemp;

    @Column(name = "codman")
    public Long codman;

    @Override
    public Long getCodigo() {
        // Reads the field directly instead of calling getCodemp, so a subclass overriding
        // getCodemp does not change this value.
        return this.codemp;
    }

    @Override
    public void setCodigo(Long codigo) {
        // Writes the same field as setCodemp; the last of the two calls wins.
        this.codemp = codigo;
    }

    public Long getCodemp() {
        return codemp;
    }

    public void setCodemp(Long codemp) {
        this.codemp = codemp;
    }

    public String getFantasiaemp() {
        return fantasiaemp;
    }

    public void setFantasiaemp(String fantasiaemp) {
        this.fantasiaemp = fantasiaemp;
    }

    public String getRazaoemp() {
        return razaoemp;
    }

    public void setRazaoemp(String razaoemp) {
        this.razaoemp = razaoemp;
    }

    public String getContatoemp() {
        return contatoemp;
    }

    public void setContatoemp(String contatoemp) {
        this.contatoemp = contatoemp;
    }

    public String getEmailemp() {
        return emailemp;
    }

    public void setEmailemp(String emailemp) {
        this.emailemp = emailemp;
    }

    public String getTelefoneemp() {
        return telefoneemp;
    }

    public void setTelefoneemp(String telefoneemp) {
        this.telefoneemp = telefoneemp;
    }

    public Long getCodman() {
        return codman;
    }

    public void setCodman(Long codman) {
        this.codman = codman;
    }

    /**
     * Prints every field, id included, with the five string columns in single quotes.
     */
    @Override
    public String toString() {
        return "Empresa{" +
                "id=" + id +
                ", codemp=" + codemp +
                ", fantasiaemp='" + fantasiaemp + '\'' +
                ", razaoemp='" + razaoemp + '\'' +
                ", contatoemp='" + contatoemp + '\'' +
                ", emailemp='" + emailemp + '\'' +
                ", telefoneemp='" + telefoneemp + '\'' +
                ", codman=" + codman +
                '}';
    }
}

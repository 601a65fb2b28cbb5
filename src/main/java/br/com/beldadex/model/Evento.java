/*
 * Maps one row of the Evento table: id is the _ID primary key, codeve carries @Codigo, and
 * idcalendarapi, tituloeve and codman are private columns reached through getters and setters. An
 * object can be built empty and filled through the setters, or given all four non-key values at
 * once. It declares no equals or hashCode, so those come from its superclass chain.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "Evento")
public class Evento extends Entidade implements Serializable {
    @Column(name = "_ID")
    @PrimaryKey
    public Long id;

    @Codigo
    @Column(name = "codeve")
    public Long codeve;

    @Column(name = "idcalendarapi")
    private String idcalendarapi;

    @Column(name = "tituloeve")
    private String tituloeve;

    @Column(name = "codman")
    private Long codman;

    /**
     * Sets every column except id, which stays null until something else assigns it.
     */
    public Evento(Long codeve, String idcalendarapi, String tituloeve, Long codman) {
        this.codeve = codeve;
        this.idcalendarapi = idcalendarapi;
        this.tituloeve = tituloeve;
        this.codman = codman;
    }

    /**
     * Leaves every field null; the setters fill them in afterwards.
     */
    public Evento() {
    }

    public Long getCodman() {
        return codman;
    }

    public void setCodman(Long codman) {
        this.codman = codman;
    }

    public String getTituloeve() {
        return tituloeve;
    }

    public void setTituloeve(String tituloeve) {
        this.tituloeve = tituloeve;
    }

    public String getIdcalendarapi() {
        return idcalendarapi;
    }

    public void setIdcalendarapi(String idcalendarapi) {
        this.idcalendarapi = idcalendarapi;
    }

    public Long getCodeve() {
        return codeve;
    }

    public void setCodeve(Long codeve) {
        this.codeve = codeve;
    }

    @Override
    public String toString() {
        // Prints every field, id included, with the two string columns in single quotes.
        return "Evento{" +
                "id=" + id +
                ", codeve=" + codeve +
                ", idcalendarapi='" + idcalendarapi + '\'' +
                ", tituloeve='" + tituloeve + '\'' +
                ", codman=" + codman +
                '}';
    }
}

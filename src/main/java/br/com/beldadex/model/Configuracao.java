/*
 * Maps one row of the configuracao table, which holds one integer column besides its keys: id is
 * the _ID primary key and codconf is the @Codigo field that getCodigo and setCodigo expose to
 * Entidade. equals and hashCode cover all three fields, id included.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "configuracao")
public class Configuracao extends Entidade implements Serializable {

    @Column(name = "_ID")
    @PrimaryKey
    public Long id;

    @Codigo
    @Column(name = "codconf")
    public Long codconf;

    /**
     * Boxed Integer, so null is a separate state that equals tells apart from any number, 0
     * included.
     */
    @Column(name = "backupautomatico")
    public Integer backupAutomatico;

    public Long getCodconf() {
        return codconf;
    }

    public void setCodconf(Long codconf) {
        this.codconf = codconf;
    }

    public Integer getBackupAutomatico() {
        return backupAutomatico;
    }

    public void setBackupAutomatico(Integer backupAutomatico) {
        this.backupAutomatico = backupAutomatico;
    }

    @Override
    public Long getCodigo() {
        return getCodconf();
    }

    @Override
    public void setCodigo(Long codigo) {
        this.codconf = codigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals a plain Configuracao.
        if (o == null || getClass() != o.getClass()) return false;

        Configuracao that = (Configuracao) o;

        if (backupAutomatico != null ? !backupAutomatico.equals(that.backupAutomatico) : that.backupAutomatico != null)
            return false;
        if (codconf != null ? !codconf.equals(that.codconf) : that.codconf != null) return false;
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        // Example: id=1, codconf=2, backupAutomatico=0 gives 1, then 31*1+2=33, then 31*33+0=1023.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (codconf != null ? codconf.hashCode() : 0);
        result = 31 * result + (backupAutomatico != null ? backupAutomatico.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Configuracao{" +
                "id=" + id +
                ", codconf=" + codconf +
                ", backupAutomatico=" + backupAutomatico +
                '}';
    }
}

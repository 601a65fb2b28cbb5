/*
 * Models one user record as an Entidade, with annotations giving the table and column names and
 * codusu as the code read and written by getCodigo and setCodigo. Apart from the numeric key, the
 * code and the autologin flag, every column is held as a String. That includes datanasc, so dates
 * are stored and compared as text with no parsing. Value equality, hashing and toString all cover
 * the same nine fields, including the _ID key.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "Usuario")
public class Usuario extends Entidade implements Serializable {

    /**
     * Primary key column, separate from codusu and exposed only as a public field.
     */
    @PrimaryKey
    @Column(name = "_ID")
    public Long id;

    @Codigo
    @Column(name = "codusu")
    public Long codusu;

    /**
     * Nullable Integer; nothing here limits its values, so callers decide what each number means.
     */
    @Column(name = "autologin")
    public Integer autologin;

    @Column(name = "userid")
    public String userid;

    @Column(name = "nome")
    public String nome;

    @Column(name = "email")
    public String email;

    /**
     * Plain String with no format check, so two users with the same date written differently are
     * not equal.
     */
    @Column(name = "datanasc")
    public String datanasc;

    @Column(name = "cidade")
    public String cidade;

    @Column(name = "urlimagem")
    public String urlimagem;

    public Long getCodusu() {
        return codusu;
    }

    public void setCodusu(Long codusu) {
        this.codusu = codusu;
    }

    public Integer getAutologin() {
        return autologin;
    }

    public void setAutologin(Integer autologin) {
        this.autologin = autologin;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDatanasc() {
        return datanasc;
    }

    public void setDatanasc(String datanasc) {
        this.datanasc = datanasc;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getUrlimagem() {
        return urlimagem;
    }

    public void setUrlimagem(String urlimagem) {
        this.urlimagem = urlimagem;
    }

    @Override
    public Long getCodigo() {
        return getCodusu();
    }

    /**
     * Assigns codusu directly, as setCodusu does, so a code set through the Entidade contract is
     * the same value getCodusu returns.
     */
    @Override
    public void setCodigo(Long codigo) {
        this.codusu = codigo;
    }

    /**
     * Compares the nine fields null-safely, in a different order from hashCode; the order does not
     * affect the result, only that both use the same fields. An exact class match is required, so
     * a subclass instance never equals a Usuario.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Usuario usuario = (Usuario) o;

        if (autologin != null ? !autologin.equals(usuario.autologin) : usuario.autologin != null)
            return false;
        if (cidade != null ? !cidade.equals(usuario.cidade) : usuario.cidade != null) return false;
        if (codusu != null ? !codusu.equals(usuario.codusu) : usuario.codusu != null) return false;
        if (datanasc != null ? !datanasc.equals(usuario.datanasc) : usuario.datanasc != null)
            return false;
        if (email != null ? !email.equals(usuario.email) : usuario.email != null) return false;
        if (id != null ? !id.equals(usuario.id) : usuario.id != null) return false;
        if (nome != null ? !nome.equals(usuario.nome) : usuario.nome != null) return false;
        if (urlimagem != null ? !urlimagem.equals(usuario.urlimagem) : usuario.urlimagem != null)
            return false;
        return userid != null ? userid.equals(usuario.userid) : usuario.userid == null;

    }

    /**
     * A user with all fields null hashes to 0, since each step multiplies 0 by 31 and adds 0.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (codusu != null ? codusu.hashCode() : 0);
        result = 31 * result + (autologin != null ? autologin.hashCode() : 0);
        result = 31 * result + (userid != null ? userid.hashCode() : 0);
        result = 31 * result + (nome != null ? nome.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (datanasc != null ? datanasc.hashCode() : 0);
        result = 31 * result + (cidade != null ? cidade.hashCode() : 0);
        result = 31 * result + (urlimagem != null ? urlimagem.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Usuario{" +
                "id=" + id +
                ", codusu=" + codusu +
                ", autologin=" + autologin +
                ", userid='" + userid + '\'' +
                ", nome='" + nome + '\'' +
                ", email='" + email + '\'' +
                ", datanasc='" + datanasc + '\'' +
                ", cidade='" + cidade + '\'' +
                ", urlimagem='" + urlimagem + '\'' +
                '}';
    }
}

/*
 * Holds one order row as a mutable entity whose annotations give the table and column names. Its
 * public fields can also be reached through plain getters and setters, and getCodigo/setCodigo
 * route the Entidade code accessors to codped, the field marked @Codigo. Amounts are nullable
 * Double and the date is a java.util.Date, so any of them can be absent. Value equality, hashing
 * and toString each cover the same fourteen fields, including the _ID key, so two orders with the
 * same data but different ids are not equal.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "Pedido")
public class Pedido extends Entidade implements Serializable {

    /**
     * Column _ID marked as the primary key and kept apart from codped; it has no getter or setter
     * here, so other code reads or writes the public field directly.
     */
    @PrimaryKey
    @Column(name = "_ID")
    public  Long id;

    @Codigo
    @Column(name = "codped")
    public  Long codped;

    /**
     * The setter stores the caller's Date reference as is, so later changes to that object also
     * show in this order and in its equals and hashCode.
     */
    @Column(name = "dataped")
    public Date dataped;

    @Column(name = "subtotalped")
    public Double subtotalped;

    @Column(name = "totalped")
    public Double totalped;

    @Column(name = "descontoped")
    public Double descontoped;

    @Column(name = "statusped")
    public Integer statusped;

    @Column(name = "tipoped")
    public Integer tipoped;

    @Column(name = "tiporecped")
    public Integer tiporecped;

    @Column(name ="obsped")
    public String obsped;

    @Column(name = "vlracresped")
    public Double vlracresped;

    @Column(name="codusu")
    public Long codusu;

    @Column(name = "codmesa")
    public Long codmesa;

    @Column(name = "codcli")
    public Long codcli;

    public Long getCodped() {
        return codped;
    }

    public void setCodped(Long codped) {
        this.codped = codped;
    }

    public Date getDataped() {
        return dataped;
    }

    public void setDataped(Date dataped) {
        this.dataped = dataped;
    }

    public Double getSubtotalped() {
        return subtotalped;
    }

    public void setSubtotalped(Double subtotalped) {
        this.subtotalped = subtotalped;
    }

    public Double getTotalped() {
        return totalped;
    }

    public void setTotalped(Double totalped) {
        this.totalped = totalped;
    }

    public Double getDescontoped() {
        return descontoped;
    }

    public void setDescontoped(Double descontoped) {
        this.descontoped = descontoped;
    }

    public Integer getStatusped() {
        return statusped;
    }

    public void setStatusped(Integer statusped) {
        this.statusped = statusped;
    }

    public Integer getTipoped() {
        return tipoped;
    }

    public void setTipoped(Integer tipoped) {
        this.tipoped = tipoped;
    }

    public Integer getTiporecped() {
        return tiporecped;
    }

    public void setTiporecped(Integer tiporecped) {
        this.tiporecped = tiporecped;
    }

    public String getObsped() {
        return obsped;
    }

    public void setObsped(String obsped) {
        this.obsped = obsped;
    }

    public Double getVlracresped() {
        return vlracresped;
    }

    public void setVlracresped(Double vlracresped) {
        this.vlracresped = vlracresped;
    }

    public Long getCodusu() {
        return codusu;
    }

    public void setCodusu(Long codusu) {
        this.codusu = codusu;
    }

    public Long getCodmesa() {
        return codmesa;
    }

    public void setCodmesa(Long codmesa) {
        this.codmesa = codmesa;
    }

    public Long getCodcli() {
        return codcli;
    }

    public void setCodcli(Long codcli) {
        this.codcli = codcli;
    }

    /**
     * Meets the Entidade contract by delegating to getCodped, so the generic code and codped
     * always hold the same value.
     */
    @Override
    public Long getCodigo() {
        return getCodped();
    }

    @Override
    public void setCodigo(Long codigo) {
        setCodped(codigo);
    }

    /**
     * Compares every mapped field null-safely: two nulls match, but a null and a value do not.
     * Double fields use Double.equals, which compares bit patterns, so NaN equals NaN while 0.0
     * and -0.0 differ. The instanceof test also returns false for a null argument.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Pedido)) return false;

        Pedido pedido = (Pedido) o;

        if (codcli != null ? !codcli.equals(pedido.codcli) : pedido.codcli != null) return false;
        if (codmesa != null ? !codmesa.equals(pedido.codmesa) : pedido.codmesa != null)
            return false;
        if (codped != null ? !codped.equals(pedido.codped) : pedido.codped != null) return false;
        if (codusu != null ? !codusu.equals(pedido.codusu) : pedido.codusu != null) return false;
        if (dataped != null ? !dataped.equals(pedido.dataped) : pedido.dataped != null)
            return false;
        if (descontoped != null ? !descontoped.equals(pedido.descontoped) : pedido.descontoped != null)
            return false;
        if (id != null ? !id.equals(pedido.id) : pedido.id != null) return false;
        if (obsped != null ? !obsped.equals(pedido.obsped) : pedido.obsped != null) return false;
        if (statusped != null ? !statusped.equals(pedido.statusped) : pedido.statusped != null)
            return false;
        if (subtotalped != null ? !subtotalped.equals(pedido.subtotalped) : pedido.subtotalped != null)
            return false;
        if (tipoped != null ? !tipoped.equals(pedido.tipoped) : pedido.tipoped != null)
            return false;
        if (tiporecped != null ? !tiporecped.equals(pedido.tiporecped) : pedido.tiporecped != null)
            return false;
        if (totalped != null ? !totalped.equals(pedido.totalped) : pedido.totalped != null)
            return false;
        if (vlracresped != null ? !vlracresped.equals(pedido.vlracresped) : pedido.vlracresped != null)
            return false;

        return true;
    }

    /**
     * Combines the same fourteen fields as equals with the 31-multiplier scheme, counting each
     * null as 0, so equal orders hash alike. Every field is mutable and included, so changing one
     * after the order is put in a HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        // Example: id 2 and codped 3 with all else null gives 2, then 31*2+3 = 65, then 65 is
        // multiplied by 31 once for each remaining field, wrapping on int overflow.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (codped != null ? codped.hashCode() : 0);
        result = 31 * result + (dataped != null ? dataped.hashCode() : 0);
        result = 31 * result + (subtotalped != null ? subtotalped.hashCode() : 0);
        result = 31 * result + (totalped != null ? totalped.hashCode() : 0);
        result = 31 * result + (descontoped != null ? descontoped.hashCode() : 0);
        result = 31 * result + (statusped != null ? statusped.hashCode() : 0);
        result = 31 * result + (tipoped != null ? tipoped.hashCode() : 0);
        result = 31 * result + (tiporecped != null ? tiporecped.hashCode() : 0);
        result = 31 * result + (obsped != null ? obsped.hashCode() : 0);
        result = 31 * result + (vlracresped != null ? vlracresped.hashCode() : 0);
        result = 31 * result + (codusu != null ? codusu.hashCode() : 0);
        result = 31 * result + (codmesa != null ? codmesa.hashCode() : 0);
        result = 31 * result + (codcli != null ? codcli.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only obsped is quoted, so a null observation prints as obsped='null' while other nulls
        // print bare as null.
        return "Pedido{" +
                "id=" + id +
                ", codped=" + codped +
                ", dataped=" + dataped +
                ", subtotalped=" + subtotalped +
                ", totalped=" + totalped +
                ", descontoped=" + descontoped +
                ", statusped=" + statusped +
                ", tipoped=" + tipoped +
                ", tiporecped=" + tiporecped +
                ", obsped='" + obsped + '\'' +
                ", vlracresped=" + vlracresped +
                ", codusu=" + codusu +
                ", codmesa=" + codmesa +
                ", codcli=" + codcli +
                '}';
    }
}

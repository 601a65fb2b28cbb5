/*
 * Maps one row of the Impressora table, with id as the @PrimaryKey on _ID and codimp as the
 * @Codigo field that getCodigo and setCodigo read and write. The fields are wrapper types and
 * Strings, so every one of them can be null, and the Boolean flags have no default. equals,
 * hashCode and toString each walk all thirteen fields in declaration order. Because equals and
 * hashCode use the same fields, equal objects always produce the same hash.
 */
package br.com.beldadex.model;

import componentes.Entidade;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

import java.io.Serializable;

@Table(name = "Impressora")
public class Impressora extends Entidade implements Serializable {

    @Column(name = "_ID")
    @PrimaryKey
    public Long id;

    @Codigo
    @Column(name = "codimp")
    public Long codimp;

    @Column(name = "ipimp")
    public String ipimp;

    /**
     * portaimp is stored as a String, so toString prints it in quotes and equals compares it as
     * text: "1" and "01" are different values.
     */
    @Column(name = "portaimp")
    public String portaimp;

    @Column(name = "fabricanteimp")
    public Integer fabricanteimp;

    @Column(name = "statusimp")
    public Integer statusimp;

    @Column(name = "cabimp")
    public String cabimp;

    @Column(name = "rodimp")
    public String rodimp;

    @Column(name = "assuntoemail")
    public String assuntoemail;

    /**
     * The three Boolean flags are wrappers. A caller that writes if (imp.getEhbluetooth()) throws
     * NullPointerException when the flag was never set, so such code has to check for null or
     * compare with Boolean.TRUE.
     */
    @Column(name = "itensseparados")
    public Boolean itensseparados;

    @Column(name = "ehbluetooth")
    public Boolean ehbluetooth;

    @Column(name = "imppagamento")
    public Boolean imppagamento;

    @Column(name = "modeloimpblu")
    public Integer modeloimpblu;

    public Long getCodimp() {
        return codimp;
    }

    public void setCodimp(Long codimp) {
        this.codimp = codimp;
    }

    public String getIpimp() {
        return ipimp;
    }

    public void setIpimp(String ipimp) {
        this.ipimp = ipimp;
    }

    public String getPortaimp() {
        return portaimp;
    }

    public void setPortaimp(String portaimp) {
        this.portaimp = portaimp;
    }

    public Integer getFabricanteimp() {
        return fabricanteimp;
    }

    public void setFabricanteimp(Integer fabricanteimp) {
        this.fabricanteimp = fabricanteimp;
    }

    public Integer getStatusimp() {
        return statusimp;
    }

    public void setStatusimp(Integer statusimp) {
        this.statusimp = statusimp;
    }

    public String getCabimp() {
        return cabimp;
    }

    public void setCabimp(String cabimp) {
        this.cabimp = cabimp;
    }

    public String getRodimp() {
        return rodimp;
    }

    public void setRodimp(String rodimp) {
        this.rodimp = rodimp;
    }

    public String getAssuntoemail() {
        return assuntoemail;
    }

    public void setAssuntoemail(String assuntoemail) {
        this.assuntoemail = assuntoemail;
    }

    public Boolean getItensseparados() {
        return itensseparados;
    }

    public void setItensseparados(Boolean itensseparados) {
        this.itensseparados = itensseparados;
    }

    public Boolean getEhbluetooth() {
        return ehbluetooth;
    }

    public void setEhbluetooth(Boolean ehbluetooth) {
        this.ehbluetooth = ehbluetooth;
    }

    public Boolean getImppagamento() {
        return imppagamento;
    }

    public void setImppagamento(Boolean imppagamento) {
        this.imppagamento = imppagamento;
    }

    public Integer getModeloimpblu() {
        return modeloimpblu;
    }

    public void setModeloimpblu(Integer modeloimpblu) {
        this.modeloimpblu = modeloimpblu;
    }

    /**
     * The generic code key comes from codimp, not from the _ID primary key.
     */
    @Override
    public Long getCodigo() {
        return getCodimp();
    }

    @Override
    public void setCodigo(Long codigo) {
        this.codimp = codigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Impressora that = (Impressora) o;

        // Each line returns false at the first field that differs. A null field matches only null,
        // and a non-null field is compared with its own equals.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (codimp != null ? !codimp.equals(that.codimp) : that.codimp != null) return false;
        if (ipimp != null ? !ipimp.equals(that.ipimp) : that.ipimp != null) return false;
        if (portaimp != null ? !portaimp.equals(that.portaimp) : that.portaimp != null)
            return false;
        if (fabricanteimp != null ? !fabricanteimp.equals(that.fabricanteimp) : that.fabricanteimp != null)
            return false;
        if (statusimp != null ? !statusimp.equals(that.statusimp) : that.statusimp != null)
            return false;
        if (cabimp != null ? !cabimp.equals(that.cabimp) : that.cabimp != null) return false;
        if (rodimp != null ? !rodimp.equals(that.rodimp) : that.rodimp != null) return false;
        if (assuntoemail != null ? !assuntoemail.equals(that.assuntoemail) : that.assuntoemail != null)
            return false;
        if (itensseparados != null ? !itensseparados.equals(that.itensseparados) : that.itensseparados != null)
            return false;
        if (ehbluetooth != null ? !ehbluetooth.equals(that.ehbluetooth) : that.ehbluetooth != null)
            return false;
        if (imppagamento != null ? !imppagamento.equals(that.imppagamento) : that.imppagamento != null)
            return false;
        // The last field is folded into the return value instead of a separate if. It is true
        // exactly when modeloimpblu is equal on both sides or null on both.
        return !(modeloimpblu != null ? !modeloimpblu.equals(that.modeloimpblu) : that.modeloimpblu != null);

    }

    @Override
    public int hashCode() {
        // Builds the hash as result = 31 * result + fieldHash over all thirteen fields, with null
        // as 0. int arithmetic wraps, so a product that overflows simply wraps around without
        // error and the result stays an int.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (codimp != null ? codimp.hashCode() : 0);
        result = 31 * result + (ipimp != null ? ipimp.hashCode() : 0);
        result = 31 * result + (portaimp != null ? portaimp.hashCode() : 0);
        result = 31 * result + (fabricanteimp != null ? fabricanteimp.hashCode() : 0);
        result = 31 * result + (statusimp != null ? statusimp.hashCode() : 0);
        result = 31 * result + (cabimp != null ? cabimp.hashCode() : 0);
        result = 31 * result + (rodimp != null ? rodimp.hashCode() : 0);
        result = 31 * result + (assuntoemail != null ? assuntoemail.hashCode() : 0);
        result = 31 * result + (itensseparados != null ? itensseparados.hashCode() : 0);
        result = 31 * result + (ehbluetooth != null ? ehbluetooth.hashCode() : 0);
        result = 31 * result + (imppagamento != null ? imppagamento.hashCode() : 0);
        result = 31 * result + (modeloimpblu != null ? modeloimpblu.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and Boolean and numeric fields are not. A
        // null String therefore shows as 'null' and a null number as null.
        return "Impressora{" +
                "id=" + id +
                ", codimp=" + codimp +
                ", ipimp='" + ipimp + '\'' +
                ", portaimp='" + portaimp + '\'' +
                ", fabricanteimp=" + fabricanteimp +
                ", statusimp=" + statusimp +
                ", cabimp='" + cabimp + '\'' +
                ", rodimp='" + rodimp + '\'' +
                ", assuntoemail='" + assuntoemail + '\'' +
                ", itensseparados=" + itensseparados +
                ", ehbluetooth=" + ehbluetooth +
                ", imppagamento=" + imppagamento +
                ", modeloimpblu=" + modeloimpblu +
                '}';
    }
}

/*
 * Carries one product line for an item listing: a code, a name, a quantity, a value and two
 * further codes, all set only through the constructor. It is neither annotated nor an Entidade,
 * and its package-private fields have no accessors, so code in this package reads them directly.
 * Equality and hashing use all six fields.
 */
package br.com.beldadex.model;

public class ProdItens {

    Long codpro;
    String nomeprod;
    Integer qtditens;
    Double vlritens;
    Long codemp;
    Long codeve;

    /**
     * Takes the arguments in field order and stores them unchecked; any of them may be null.
     */
    public ProdItens(Long codpro, String nomeprod, Integer qtditens, Double vlritens, Long codemp, Long codeve) {
        this.codpro = codpro;
        this.nomeprod = nomeprod;
        this.qtditens = qtditens;
        this.vlritens = vlritens;
        this.codemp = codemp;
        this.codeve = codeve;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProdItens prodItens = (ProdItens) o;

        if (codpro != null ? !codpro.equals(prodItens.codpro) : prodItens.codpro != null)
            return false;
        if (nomeprod != null ? !nomeprod.equals(prodItens.nomeprod) : prodItens.nomeprod != null)
            return false;
        if (qtditens != null ? !qtditens.equals(prodItens.qtditens) : prodItens.qtditens != null)
            return false;
        if (vlritens != null ? !vlritens.equals(prodItens.vlritens) : prodItens.vlritens != null)
            return false;
        if (codemp != null ? !codemp.equals(prodItens.codemp) : prodItens.codemp != null)
            return false;
        return codeve != null ? codeve.equals(prodItens.codeve) : prodItens.codeve == null;

    }

    @Override
    public int hashCode() {
        // Example: codpro 1 with every other field null gives 1 * 31^5 = 28629151.
        int result = codpro != null ? codpro.hashCode() : 0;
        result = 31 * result + (nomeprod != null ? nomeprod.hashCode() : 0);
        result = 31 * result + (qtditens != null ? qtditens.hashCode() : 0);
        result = 31 * result + (vlritens != null ? vlritens.hashCode() : 0);
        result = 31 * result + (codemp != null ? codemp.hashCode() : 0);
        result = 31 * result + (codeve != null ? codeve.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProdItens{" +
                "codpro=" + codpro +
                ", nomeprod='" + nomeprod + '\'' +
                ", qtditens=" + qtditens +
                ", vlritens=" + vlritens +
                ", codemp=" + codemp +
                ", codeve=" + codeve +
                '}';
    }
}

/*
 * Holds one payment condition with no logic. Seven of its thirteen fields have setters only, among
 * them the minimum purchase value, the day settings and the image resource; the others can also be
 * read back.
 */
package com.calviria.connectmobile.pojo;

public class EntCondicoes {

    private String ccondicao;
    private String cdescricao;
    private int icodcond;
    private int icodemp;
    private int id;
    private int idiafixodepgto;
    /**
     * The day interval and fixed day can only be set, while inumpag below can also be read.
     */
    private int iintervalodedias;
    private int inumpag;
    private String lutilizavendas;
    /**
     * Discount and interest are plain doubles; nothing here bounds them or applies them to an
     * amount.
     */
    private double pdesconto;
    private double pjuros;
    /**
     * Set-only, like vmincompra below.
     */
    private int resIdImagem;
    private double vmincompra;

    public void setCcondicao(String ccondicao) {
        this.ccondicao = ccondicao;
    }

    public String getCdescricao() {
        return cdescricao;
    }

    public void setCdescricao(String cdescricao) {
        this.cdescricao = cdescricao;
    }

    public int getIcodcond() {
        return icodcond;
    }

    public void setIcodcond(int icodcond) {
        this.icodcond = icodcond;
    }

    public void setIcodemp(int icodemp) {
        this.icodemp = icodemp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdiafixodepgto(int idiafixodepgto) {
        this.idiafixodepgto = idiafixodepgto;
    }

    public void setIintervalodedias(int iintervalodedias) {
        this.iintervalodedias = iintervalodedias;
    }

    public int getInumpag() {
        return inumpag;
    }

    public void setInumpag(int inumpag) {
        this.inumpag = inumpag;
    }

    public void setLutilizavendas(String lutilizavendas) {
        this.lutilizavendas = lutilizavendas;
    }

    public double getPdesconto() {
        return pdesconto;
    }

    public void setPdesconto(double pdesconto) {
        this.pdesconto = pdesconto;
    }

    public double getPjuros() {
        return pjuros;
    }

    public void setPjuros(double pjuros) {
        this.pjuros = pjuros;
    }

    public void setResIdImagem(int resIdImagem) {
        this.resIdImagem = resIdImagem;
    }

    public void setVmincompra(double vmincompra) {
        this.vmincompra = vmincompra;
    }
}

/*
 * Holds one order line with no logic: a product reference, quantity, net and gross weight,
 * discount as a percentage and as a value, freight, a minimum price, unit and total values, the
 * bonificado and lalterapreco strings, and a return protocol. Nothing is derived, so each total
 * and discount is only what a caller set. Every field except resIdImagem can be read back.
 */
package com.calviria.connectmobile.pojo;

public class EntDetOvp {

    private String bonificado;
    private int id;
    private int itab;
    private String lalterapreco;
    private double npeso;
    private double npesobruto;
    /**
     * pdesconto and vdesconto are independent, and setting one leaves the other unchanged.
     */
    private double pdesconto;
    /**
     * Holds the EntProdutos reference given to setProduto, not a copy, so later changes to that
     * object show through getProduto; it is null until set.
     */
    private EntProdutos produto;
    private String protocolo_ret;
    private double qqtd;
    /**
     * Set-only, with no getter.
     */
    private int resIdImagem;
    private double vdesconto;
    private double vfrete;
    /**
     * Nothing here compares vprcmin with vuniliquido.
     */
    private double vprcmin;
    private double vtotalbruto;
    /**
     * With qqtd 2 and vuniliquido 10, this still reads 0 until setVtotalliquido is called.
     */
    private double vtotalliquido;
    private double vuniliquido;

    public String getBonificado() {
        return bonificado;
    }

    public void setBonificado(String bonificado) {
        this.bonificado = bonificado;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItab() {
        return itab;
    }

    public void setItab(int itab) {
        this.itab = itab;
    }

    public String getLalterapreco() {
        return lalterapreco;
    }

    public void setLalterapreco(String lalterapreco) {
        this.lalterapreco = lalterapreco;
    }

    public double getNpeso() {
        return npeso;
    }

    public void setNpeso(double npeso) {
        this.npeso = npeso;
    }

    public double getNpesobruto() {
        return npesobruto;
    }

    public void setNpesobruto(double npesobruto) {
        this.npesobruto = npesobruto;
    }

    public double getPdesconto() {
        return pdesconto;
    }

    public void setPdesconto(double pdesconto) {
        this.pdesconto = pdesconto;
    }

    public EntProdutos getProduto() {
        return produto;
    }

    public void setProduto(EntProdutos produto) {
        this.produto = produto;
    }

    public String getProtocolo_ret() {
        return protocolo_ret;
    }

    public void setProtocolo_ret(String protocolo_ret) {
        this.protocolo_ret = protocolo_ret;
    }

    public double getQqtd() {
        return qqtd;
    }

    public void setQqtd(double qqtd) {
        this.qqtd = qqtd;
    }

    public void setResIdImagem(int resIdImagem) {
        this.resIdImagem = resIdImagem;
    }

    public double getVdesconto() {
        return vdesconto;
    }

    public void setVdesconto(double vdesconto) {
        this.vdesconto = vdesconto;
    }

    public double getVfrete() {
        return vfrete;
    }

    public void setVfrete(double vfrete) {
        this.vfrete = vfrete;
    }

    public double getVprcmin() {
        return vprcmin;
    }

    public void setVprcmin(double vprcmin) {
        this.vprcmin = vprcmin;
    }

    public double getVtotalbruto() {
        return vtotalbruto;
    }

    public void setVtotalbruto(double vtotalbruto) {
        this.vtotalbruto = vtotalbruto;
    }

    public double getVtotalliquido() {
        return vtotalliquido;
    }

    public void setVtotalliquido(double vtotalliquido) {
        this.vtotalliquido = vtotalliquido;
    }

    public double getVuniliquido() {
        return vuniliquido;
    }

    public void setVuniliquido(double vuniliquido) {
        this.vuniliquido = vuniliquido;
    }
}

/*
 * Carries one ovp record in memory as plain mutable state: scalar header values plus references to
 * an EntClientes, an EntCondicoes and an EntTipoNota object. Each setter stores its argument as
 * given and each getter returns the stored value. No checks, conversions or derived totals link
 * the fields, so vtotalbruto, vtotalliquido and the discount fields keep whatever the caller last
 * set. A new instance has null objects and strings and zero numbers until they are set.
 * resIdImagem is the one field with a setter and no getter.
 */
package com.calviria.connectmobile.pojo;

public class EntOvp {

    /**
     * setCliente keeps the caller's instance, not a copy, so later changes to that EntClientes
     * show through getCliente; the same holds for condicoes and tiposnf.
     */
    private EntClientes cliente;
    private EntCondicoes condicoes;
    private String cprocesso;
    /**
     * ddatemi, ddatentrega, ddatinput and hhorainput are plain strings that nothing here parses or
     * checks, so any text is accepted as given, empty or null included.
     */
    private String ddatemi;
    private String ddatentrega;
    private String ddatinput;
    private int end_cadcli;
    private String hhorainput;
    /**
     * icodprocesso, id, istatus and itab are ints with default 0, so an unset value cannot be told
     * apart from one explicitly set to 0.
     */
    private int icodprocesso;
    private int id;
    private int istatus;
    private int itab;
    /**
     * The double fields start at 0.0 and keep the exact value passed in, negative or fractional
     * included; no rounding is applied here.
     */
    private double npeso;
    private double npesobruto;
    private String obs;
    private double pdesconto_geral;
    private String protocolo_env;
    private String protocolo_ret;
    private double qqtd;
    /**
     * This field has a setter but no getter in this class, so code holding an EntOvp cannot read
     * it back through this type.
     */
    private int resIdImagem;
    private EntTipoNota tiposnf;
    private double vdesconto_geral;
    private double vfrete;
    private double vtotalbruto;
    private double vtotalliquido;

    public EntClientes getCliente() {
        return cliente;
    }

    public void setCliente(EntClientes cliente) {
        this.cliente = cliente;
    }

    public EntCondicoes getCondicoes() {
        return condicoes;
    }

    public void setCondicoes(EntCondicoes condicoes) {
        this.condicoes = condicoes;
    }

    public String getCprocesso() {
        return cprocesso;
    }

    public void setCprocesso(String cprocesso) {
        this.cprocesso = cprocesso;
    }

    public String getDdatemi() {
        return ddatemi;
    }

    public void setDdatemi(String ddatemi) {
        this.ddatemi = ddatemi;
    }

    public String getDdatentrega() {
        return ddatentrega;
    }

    public void setDdatentrega(String ddatentrega) {
        this.ddatentrega = ddatentrega;
    }

    public String getDdatinput() {
        return ddatinput;
    }

    public void setDdatinput(String ddatinput) {
        this.ddatinput = ddatinput;
    }

    public int getEnd_cadcli() {
        return end_cadcli;
    }

    public void setEnd_cadcli(int end_cadcli) {
        this.end_cadcli = end_cadcli;
    }

    public String getHhorainput() {
        return hhorainput;
    }

    public void setHhorainput(String hhorainput) {
        this.hhorainput = hhorainput;
    }

    public int getIcodprocesso() {
        return icodprocesso;
    }

    public void setIcodprocesso(int icodprocesso) {
        this.icodprocesso = icodprocesso;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIstatus() {
        return istatus;
    }

    public void setIstatus(int istatus) {
        this.istatus = istatus;
    }

    public int getItab() {
        return itab;
    }

    public void setItab(int itab) {
        this.itab = itab;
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

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public double getPdesconto_geral() {
        return pdesconto_geral;
    }

    public void setPdesconto_geral(double pdesconto_geral) {
        this.pdesconto_geral = pdesconto_geral;
    }

    public String getProtocolo_env() {
        return protocolo_env;
    }

    public void setProtocolo_env(String protocolo_env) {
        this.protocolo_env = protocolo_env;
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

    public EntTipoNota getTiposnf() {
        return tiposnf;
    }

    public void setTiposnf(EntTipoNota tiposnf) {
        this.tiposnf = tiposnf;
    }

    public double getVdesconto_geral() {
        return vdesconto_geral;
    }

    public void setVdesconto_geral(double vdesconto_geral) {
        this.vdesconto_geral = vdesconto_geral;
    }

    public double getVfrete() {
        return vfrete;
    }

    public void setVfrete(double vfrete) {
        this.vfrete = vfrete;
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
}

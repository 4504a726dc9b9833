/*
 * Holds one company record with no logic: names, CNPJ, state and municipal registrations, address
 * parts, two phones, a stock message and three ints. cbairro, cestado, cmsgestoque and id can only
 * be set; the remaining fields also have getters.
 */
package com.calviria.connectmobile.pojo;

public class EntEmpresa {

    /**
     * Code reading an address from this object can get street, number, CEP and city, but not the
     * district here or the state below.
     */
    private String cbairro;
    private String ccep;
    private String ccidade;
    private String ccnpj;
    private String cendereco;
    private String cestado;
    private String cfone1;
    private String cfone2;
    private String cinsest;
    private String cinsmun;
    /**
     * Set-only, so the message cannot be read back through this class.
     */
    private String cmsgestoque;
    private String cnome;
    private String cnomefan;
    private String cnumero;
    /**
     * Kept apart from icodemp; the class does not relate the two.
     */
    private int icodcli_icodemp;
    private int icodemp;
    /**
     * There is no getter, so icodemp is the readable code for callers.
     */
    private int id;

    public void setCbairro(String cbairro) {
        this.cbairro = cbairro;
    }

    public String getCcep() {
        return ccep;
    }

    public void setCcep(String ccep) {
        this.ccep = ccep;
    }

    public String getCcidade() {
        return ccidade;
    }

    public void setCcidade(String ccidade) {
        this.ccidade = ccidade;
    }

    public String getCcnpj() {
        return ccnpj;
    }

    public void setCcnpj(String ccnpj) {
        this.ccnpj = ccnpj;
    }

    public String getCendereco() {
        return cendereco;
    }

    public void setCendereco(String cendereco) {
        this.cendereco = cendereco;
    }

    public void setCestado(String cestado) {
        this.cestado = cestado;
    }

    public String getCfone1() {
        return cfone1;
    }

    public void setCfone1(String cfone1) {
        this.cfone1 = cfone1;
    }

    public String getCfone2() {
        return cfone2;
    }

    public void setCfone2(String cfone2) {
        this.cfone2 = cfone2;
    }

    public String getCinsest() {
        return cinsest;
    }

    public void setCinsest(String cinsest) {
        this.cinsest = cinsest;
    }

    public String getCinsmun() {
        return cinsmun;
    }

    public void setCinsmun(String cinsmun) {
        this.cinsmun = cinsmun;
    }

    public void setCmsgestoque(String cmsgestoque) {
        this.cmsgestoque = cmsgestoque;
    }

    public String getCnome() {
        return cnome;
    }

    public void setCnome(String cnome) {
        this.cnome = cnome;
    }

    public String getCnomefan() {
        return cnomefan;
    }

    public void setCnomefan(String cnomefan) {
        this.cnomefan = cnomefan;
    }

    public String getCnumero() {
        return cnumero;
    }

    public void setCnumero(String cnumero) {
        this.cnumero = cnumero;
    }

    public int getIcodcli_icodemp() {
        return icodcli_icodemp;
    }

    public void setIcodcli_icodemp(int icodcli_icodemp) {
        this.icodcli_icodemp = icodcli_icodemp;
    }

    public int getIcodemp() {
        return icodemp;
    }

    public void setIcodemp(int icodemp) {
        this.icodemp = icodemp;
    }

    public void setId(int id) {
        this.id = id;
    }
}

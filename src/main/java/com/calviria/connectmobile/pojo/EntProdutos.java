/*
 * Holds one product entry as mutable fields read and written through plain accessors, with no
 * logic between fields. The price fields vprcven, vprctab and vprctab1 to vprctab5 are independent
 * values, and nothing here picks among them or checks them against vprcmin. Strings start null and
 * numbers start zero until they are set. Five fields, icodemp, id, itabprc, lalterapreco and
 * vprcvencli, have setters only, so callers can fill them but cannot read them through this class.
 */
package com.calviria.connectmobile.pojo;

public class EntProdutos {

    /**
     * ccodbarra, ccodpro and ccodprofab are strings, so leading zeros survive and no numeric check
     * is made on them.
     */
    private String ccodbarra;
    private String ccodpro;
    private String ccodprofab;
    private String cdescricao;
    private String cprateleira;
    /**
     * icodemp, icodintpro, id and itabprc default to 0 when they are never set.
     */
    private int icodemp;
    private int icodintpro;
    private int id;
    private int itabprc;
    /**
     * lalterapreco is a String, not a boolean, so any text is stored as given; in CatalogoTest's
     * seed rows the cadpro column of the same name holds 'n'.
     */
    private String lalterapreco;
    private double npeso;
    private double npesobruto;
    /**
     * qestoque is a double, so fractional or negative quantities are kept exactly as passed.
     */
    private double qestoque;
    private double vprcmin;
    /**
     * vprctab and vprctab1 to vprctab5 are six separate fields rather than an array, so a caller
     * holding a table number has to map it to one of these getters itself.
     */
    private double vprctab;
    private double vprctab1;
    private double vprctab2;
    private double vprctab3;
    private double vprctab4;
    private double vprctab5;
    private double vprcven;
    private double vprcvencli;

    public String getCcodbarra() {
        return ccodbarra;
    }

    public void setCcodbarra(String ccodbarra) {
        this.ccodbarra = ccodbarra;
    }

    public String getCcodpro() {
        return ccodpro;
    }

    public void setCcodpro(String ccodpro) {
        this.ccodpro = ccodpro;
    }

    public String getCcodprofab() {
        return ccodprofab;
    }

    public void setCcodprofab(String ccodprofab) {
        this.ccodprofab = ccodprofab;
    }

    public String getCdescricao() {
        return cdescricao;
    }

    public void setCdescricao(String cdescricao) {
        this.cdescricao = cdescricao;
    }

    public String getCprateleira() {
        return cprateleira;
    }

    public void setCprateleira(String cprateleira) {
        this.cprateleira = cprateleira;
    }

    public void setIcodemp(int icodemp) {
        this.icodemp = icodemp;
    }

    public int getIcodintpro() {
        return icodintpro;
    }

    public void setIcodintpro(int icodintpro) {
        this.icodintpro = icodintpro;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItabprc(int itabprc) {
        this.itabprc = itabprc;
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

    public double getQestoque() {
        return qestoque;
    }

    public void setQestoque(double qestoque) {
        this.qestoque = qestoque;
    }

    public double getVprcmin() {
        return vprcmin;
    }

    public void setVprcmin(double vprcmin) {
        this.vprcmin = vprcmin;
    }

    public double getVprctab() {
        return vprctab;
    }

    public void setVprctab(double vprctab) {
        this.vprctab = vprctab;
    }

    public double getVprctab1() {
        return vprctab1;
    }

    public void setVprctab1(double vprctab1) {
        this.vprctab1 = vprctab1;
    }

    public double getVprctab2() {
        return vprctab2;
    }

    public void setVprctab2(double vprctab2) {
        this.vprctab2 = vprctab2;
    }

    public double getVprctab3() {
        return vprctab3;
    }

    public void setVprctab3(double vprctab3) {
        this.vprctab3 = vprctab3;
    }

    public double getVprctab4() {
        return vprctab4;
    }

    public void setVprctab4(double vprctab4) {
        this.vprctab4 = vprctab4;
    }

    public double getVprctab5() {
        return vprctab5;
    }

    public void setVprctab5(double vprctab5) {
        this.vprctab5 = vprctab5;
    }

    public double getVprcven() {
        return vprcven;
    }

    public void setVprcven(double vprcven) {
        this.vprcven = vprcven;
    }

    public void setVprcvencli(double vprcvencli) {
        this.vprcvencli = vprcvencli;
    }
}

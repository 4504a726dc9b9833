/*
 * Plain holder, with no logic, for one record: a document string, a situation, two date strings,
 * four integer codes and a double amount. Only the document, the two dates and the amount have
 * getters; the situation and the integer fields can be set but not read back through this class.
 */
package com.calviria.connectmobile.pojo;

public class EntArqRec {

    private String cdocumento;
    private String csituacao;
    private String ddatemi;
    private String ddatvenc;
    private int icodcli;
    private int icodemp;
    private int icodintcr;
    private int id;
    /**
     * Held as a double, so sums of these amounts can show binary rounding.
     */
    private double vdocumento;

    public String getCdocumento() {
        return cdocumento;
    }

    public void setCdocumento(String cdocumento) {
        this.cdocumento = cdocumento;
    }

    public void setCsituacao(String csituacao) {
        this.csituacao = csituacao;
    }

    public String getDdatemi() {
        return ddatemi;
    }

    public void setDdatemi(String ddatemi) {
        this.ddatemi = ddatemi;
    }

    public String getDdatvenc() {
        return ddatvenc;
    }

    public void setDdatvenc(String ddatvenc) {
        this.ddatvenc = ddatvenc;
    }

    public void setIcodcli(int icodcli) {
        this.icodcli = icodcli;
    }

    public void setIcodemp(int icodemp) {
        this.icodemp = icodemp;
    }

    public void setIcodintcr(int icodintcr) {
        this.icodintcr = icodintcr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getVdocumento() {
        return vdocumento;
    }

    public void setVdocumento(double vdocumento) {
        this.vdocumento = vdocumento;
    }
}

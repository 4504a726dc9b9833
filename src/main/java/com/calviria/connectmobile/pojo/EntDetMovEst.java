/*
 * Holds one detail line with no logic: product code and description, a process type and number, an
 * emission date string, a quantity, a unit value and a line total. The client, company, internal
 * detail code and id ints can be set but have no getters.
 */
package com.calviria.connectmobile.pojo;

public class EntDetMovEst {

    private String ccodpro;
    private String cdescricao;
    private String ctipprocesso;
    private String ddatemi;
    private int icodcli;
    private int icodemp;
    private int icodintdetmovest;
    private int icodprocesso;
    private int id;
    /**
     * Quantity is a double, so fractional quantities are kept.
     */
    private double qqtd;
    /**
     * Stored as given: with qqtd 3 and vunitario 2.5, this still reads whatever was last set, not
     * 7.5, because neither setter recomputes it.
     */
    private double vtotalproduto;
    private double vunitario;

    public String getCcodpro() {
        return ccodpro;
    }

    public void setCcodpro(String ccodpro) {
        this.ccodpro = ccodpro;
    }

    public String getCdescricao() {
        return cdescricao;
    }

    public void setCdescricao(String cdescricao) {
        this.cdescricao = cdescricao;
    }

    public String getCtipprocesso() {
        return ctipprocesso;
    }

    public void setCtipprocesso(String ctipprocesso) {
        this.ctipprocesso = ctipprocesso;
    }

    public String getDdatemi() {
        return ddatemi;
    }

    public void setDdatemi(String ddatemi) {
        this.ddatemi = ddatemi;
    }

    public void setIcodcli(int icodcli) {
        this.icodcli = icodcli;
    }

    public void setIcodemp(int icodemp) {
        this.icodemp = icodemp;
    }

    public void setIcodintdetmovest(int icodintdetmovest) {
        this.icodintdetmovest = icodintdetmovest;
    }

    public int getIcodprocesso() {
        return icodprocesso;
    }

    public void setIcodprocesso(int icodprocesso) {
        this.icodprocesso = icodprocesso;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getQqtd() {
        return qqtd;
    }

    public void setQqtd(double qqtd) {
        this.qqtd = qqtd;
    }

    public double getVtotalproduto() {
        return vtotalproduto;
    }

    public void setVtotalproduto(double vtotalproduto) {
        this.vtotalproduto = vtotalproduto;
    }

    public double getVunitario() {
        return vunitario;
    }

    public void setVunitario(double vunitario) {
        this.vunitario = vunitario;
    }
}

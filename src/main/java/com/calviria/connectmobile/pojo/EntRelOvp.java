/*
 * Holds one row of ovp summary data: int codes for cliente and condicao, text in data, descricao
 * and nome, and double totals. Each field is reached through a plain getter and setter, with no
 * derived values, so totgeral is not computed here from the other totals.
 */
package com.calviria.connectmobile.pojo;

public class EntRelOvp {

    /**
     * cliente and condicao are int codes here, not the EntClientes and EntCondicoes objects that
     * EntOvp holds.
     */
    private int cliente;
    private int condicao;
    /**
     * data is free text, with no date parsing or format check.
     */
    private String data;
    private String descricao;
    private int iCod;
    private String nome;
    /**
     * The six double fields start at 0.0, so a total that is never set reads as zero.
     */
    private double totbonifica;
    private double totgeral;
    private double totvalor;
    private double totvprazo;
    private double totvvista;
    private double valor;

    public int getCliente() {
        return cliente;
    }

    public void setCliente(int cliente) {
        this.cliente = cliente;
    }

    public int getCondicao() {
        return condicao;
    }

    public void setCondicao(int condicao) {
        this.condicao = condicao;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * The accessors for iCod are spelled getiCod and setiCod, so callers must use that exact
     * casing.
     */
    public int getiCod() {
        return iCod;
    }

    public void setiCod(int iCod) {
        this.iCod = iCod;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public double getTotbonifica() {
        return totbonifica;
    }

    public void setTotbonifica(double totbonifica) {
        this.totbonifica = totbonifica;
    }

    public double getTotgeral() {
        return totgeral;
    }

    public void setTotgeral(double totgeral) {
        this.totgeral = totgeral;
    }

    public double getTotvalor() {
        return totvalor;
    }

    public void setTotvalor(double totvalor) {
        this.totvalor = totvalor;
    }

    public double getTotvprazo() {
        return totvprazo;
    }

    public void setTotvprazo(double totvprazo) {
        this.totvprazo = totvprazo;
    }

    public double getTotvvista() {
        return totvvista;
    }

    public void setTotvvista(double totvvista) {
        this.totvvista = totvvista;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }
}

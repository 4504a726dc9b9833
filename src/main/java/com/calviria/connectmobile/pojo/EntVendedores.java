/*
 * Holds one EntVendedores entry in five fields, each with a plain getter and setter and no checks
 * or derived values.
 */
package com.calviria.connectmobile.pojo;

public class EntVendedores {

    private String cnomeven;
    private int icodven;
    private int id;
    /**
     * lalterapreco is a String here as in EntProdutos; the two are separate values, and nothing in
     * these classes combines them.
     */
    private String lalterapreco;
    /**
     * vfretekg is a double defaulting to 0.0; nothing here multiplies it by a weight.
     */
    private double vfretekg;

    public String getCnomeven() {
        return cnomeven;
    }

    public void setCnomeven(String cnomeven) {
        this.cnomeven = cnomeven;
    }

    public int getIcodven() {
        return icodven;
    }

    public void setIcodven(int icodven) {
        this.icodven = icodven;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLalterapreco() {
        return lalterapreco;
    }

    public void setLalterapreco(String lalterapreco) {
        this.lalterapreco = lalterapreco;
    }

    public double getVfretekg() {
        return vfretekg;
    }

    public void setVfretekg(double vfretekg) {
        this.vfretekg = vfretekg;
    }
}

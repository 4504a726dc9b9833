/*
 * Holds one EntUsuarios entry: cnomeusu and icodusu plus three String fields orc, ped and ven, all
 * with plain accessors, and id, which has a setter but no getter.
 */
package com.calviria.connectmobile.pojo;

public class EntUsuarios {

    private String cnomeusu;
    private int icodusu;
    private int id;
    /**
     * orc, ped and ven are Strings rather than booleans, so any text is stored as given and
     * interpreting it is left to the caller.
     */
    private String orc;
    private String ped;
    private String ven;

    public String getCnomeusu() {
        return cnomeusu;
    }

    public void setCnomeusu(String cnomeusu) {
        this.cnomeusu = cnomeusu;
    }

    public int getIcodusu() {
        return icodusu;
    }

    public void setIcodusu(int icodusu) {
        this.icodusu = icodusu;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrc() {
        return orc;
    }

    public void setOrc(String orc) {
        this.orc = orc;
    }

    public String getPed() {
        return ped;
    }

    public void setPed(String ped) {
        this.ped = ped;
    }

    public String getVen() {
        return ven;
    }

    public void setVen(String ven) {
        this.ven = ven;
    }
}

/*
 * Holds a date string, an id and a protocol string; the id can be set but has no getter.
 */
package com.calviria.connectmobile.pojo;

public class EntBkpOvp {

    private String data;
    private int id;
    private String protocolo;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }
}

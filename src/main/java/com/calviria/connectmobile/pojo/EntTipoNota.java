/*
 * Holds one EntTipoNota entry: cdescricao and icodtipnf can be read and written, while icodemp and
 * id have setters only, so their values cannot be read back through this class.
 */
package com.calviria.connectmobile.pojo;

public class EntTipoNota {

    private String cdescricao;
    private int icodemp;
    private int icodtipnf;
    private int id;

    public String getCdescricao() {
        return cdescricao;
    }

    public void setCdescricao(String cdescricao) {
        this.cdescricao = cdescricao;
    }

    public void setIcodemp(int icodemp) {
        this.icodemp = icodemp;
    }

    public int getIcodtipnf() {
        return icodtipnf;
    }

    public void setIcodtipnf(int icodtipnf) {
        this.icodtipnf = icodtipnf;
    }

    public void setId(int id) {
        this.id = id;
    }
}

/*
 * Holds one client's data with no logic: most fields are Strings, plus three ints. Address fields
 * come in parallel sets ending in res, ent and cob, and the res names match the cadcli columns
 * that CadastraCliente inserts. Every field has a getter and a setter except cestadocob and
 * cestadoent, which can only be set.
 */
package com.calviria.connectmobile.pojo;

/**
 * With only the default constructor, String fields stay null and int fields 0 until set, and no
 * setter checks its value.
 */
public class EntClientes {

    private String barqrec;
    private String cbairrocob;
    private String cbairroent;
    private String cbairrores;
    private String ccepcob;
    private String ccepent;
    private String ccepres;
    private String ccidadecob;
    private String ccidadeent;
    private String ccidaderes;
    private String ccomplecob;
    private String ccompleent;
    private String ccompleres;
    /**
     * Rows saved by CadastraCliente hold this in the CPF or CNPJ mask format that matched the
     * switch at save time, or an empty string when it was left blank.
     */
    private String ccpfcnpj;
    private String cenderecocob;
    private String cenderecoent;
    private String cenderecores;
    /**
     * This and cestadoent have no getter, so values set on them cannot be read back through this
     * class.
     */
    private String cestadocob;
    private String cestadoent;
    /**
     * For rows from CadastraCliente this is the text of the item selected in the state spinner.
     */
    private String cestadores;
    /**
     * Phone values saved by CadastraCliente keep the mask's formatting and are not trimmed.
     */
    private String cfone1res;
    private String cfone2res;
    private String cfonecelular;
    private String cnome;
    private String cnomefan;
    private String cnumerocob;
    private String cnumeroent;
    private String cnumerores;
    private String crgins;
    private String csituacao;
    private String ctabprc;
    private String cvarata;
    /**
     * Separate from id. CadastraCliente inserts icodcli as SQL NULL, and this int field reads 0
     * whenever it is never set.
     */
    private int icodcli;
    private int icodemp;
    private int id;
    private String mmsg;

    public String getBarqrec() {
        return barqrec;
    }

    public void setBarqrec(String barqrec) {
        this.barqrec = barqrec;
    }

    public String getCbairrocob() {
        return cbairrocob;
    }

    public void setCbairrocob(String cbairrocob) {
        this.cbairrocob = cbairrocob;
    }

    public String getCbairroent() {
        return cbairroent;
    }

    public void setCbairroent(String cbairroent) {
        this.cbairroent = cbairroent;
    }

    public String getCbairrores() {
        return cbairrores;
    }

    public void setCbairrores(String cbairrores) {
        this.cbairrores = cbairrores;
    }

    public String getCcepcob() {
        return ccepcob;
    }

    public void setCcepcob(String ccepcob) {
        this.ccepcob = ccepcob;
    }

    public String getCcepent() {
        return ccepent;
    }

    public void setCcepent(String ccepent) {
        this.ccepent = ccepent;
    }

    public String getCcepres() {
        return ccepres;
    }

    public void setCcepres(String ccepres) {
        this.ccepres = ccepres;
    }

    public String getCcidadecob() {
        return ccidadecob;
    }

    public void setCcidadecob(String ccidadecob) {
        this.ccidadecob = ccidadecob;
    }

    public String getCcidadeent() {
        return ccidadeent;
    }

    public void setCcidadeent(String ccidadeent) {
        this.ccidadeent = ccidadeent;
    }

    public String getCcidaderes() {
        return ccidaderes;
    }

    public void setCcidaderes(String ccidaderes) {
        this.ccidaderes = ccidaderes;
    }

    public String getCcomplecob() {
        return ccomplecob;
    }

    public void setCcomplecob(String ccomplecob) {
        this.ccomplecob = ccomplecob;
    }

    public String getCcompleent() {
        return ccompleent;
    }

    public void setCcompleent(String ccompleent) {
        this.ccompleent = ccompleent;
    }

    public String getCcompleres() {
        return ccompleres;
    }

    public void setCcompleres(String ccompleres) {
        this.ccompleres = ccompleres;
    }

    public String getCcpfcnpj() {
        return ccpfcnpj;
    }

    public void setCcpfcnpj(String ccpfcnpj) {
        this.ccpfcnpj = ccpfcnpj;
    }

    public String getCenderecocob() {
        return cenderecocob;
    }

    public void setCenderecocob(String cenderecocob) {
        this.cenderecocob = cenderecocob;
    }

    public String getCenderecoent() {
        return cenderecoent;
    }

    public void setCenderecoent(String cenderecoent) {
        this.cenderecoent = cenderecoent;
    }

    public String getCenderecores() {
        return cenderecores;
    }

    public void setCenderecores(String cenderecores) {
        this.cenderecores = cenderecores;
    }

    public void setCestadocob(String cestadocob) {
        this.cestadocob = cestadocob;
    }

    public void setCestadoent(String cestadoent) {
        this.cestadoent = cestadoent;
    }

    public String getCestadores() {
        return cestadores;
    }

    public void setCestadores(String cestadores) {
        this.cestadores = cestadores;
    }

    public String getCfone1res() {
        return cfone1res;
    }

    public void setCfone1res(String cfone1res) {
        this.cfone1res = cfone1res;
    }

    public String getCfone2res() {
        return cfone2res;
    }

    public void setCfone2res(String cfone2res) {
        this.cfone2res = cfone2res;
    }

    public String getCfonecelular() {
        return cfonecelular;
    }

    public void setCfonecelular(String cfonecelular) {
        this.cfonecelular = cfonecelular;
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

    public String getCnumerocob() {
        return cnumerocob;
    }

    public void setCnumerocob(String cnumerocob) {
        this.cnumerocob = cnumerocob;
    }

    public String getCnumeroent() {
        return cnumeroent;
    }

    public void setCnumeroent(String cnumeroent) {
        this.cnumeroent = cnumeroent;
    }

    /**
     * Kept as a String, so a number with letters or leading zeros survives unchanged.
     */
    public String getCnumerores() {
        return cnumerores;
    }

    public void setCnumerores(String cnumerores) {
        this.cnumerores = cnumerores;
    }

    public String getCrgins() {
        return crgins;
    }

    public void setCrgins(String crgins) {
        this.crgins = crgins;
    }

    public String getCsituacao() {
        return csituacao;
    }

    public void setCsituacao(String csituacao) {
        this.csituacao = csituacao;
    }

    public String getCtabprc() {
        return ctabprc;
    }

    public void setCtabprc(String ctabprc) {
        this.ctabprc = ctabprc;
    }

    public String getCvarata() {
        return cvarata;
    }

    public void setCvarata(String cvarata) {
        this.cvarata = cvarata;
    }

    public int getIcodcli() {
        return icodcli;
    }

    public void setIcodcli(int icodcli) {
        this.icodcli = icodcli;
    }

    public int getIcodemp() {
        return icodemp;
    }

    public void setIcodemp(int icodemp) {
        this.icodemp = icodemp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMmsg() {
        return mmsg;
    }

    public void setMmsg(String mmsg) {
        this.mmsg = mmsg;
    }
}

/*
 * Static helpers shared by the app: server endpoint URLs, digit extraction and CPF/CNPJ
 * formatting, MD5 hex hashing, SQL literal building, simple string-based JSON and XML field
 * extraction, and assembly of the XML document for an Ovp record. getXmlOvp is the only method
 * that touches the database. It reads the seller, the user, the company code and the detail rows
 * through helpers opened on the given Context, and nests them under one <ovp> root. The other
 * methods are pure string or number transforms with no shared state, so they can be called in any
 * order.
 */
package com.calviria.connectmobile.bean;

import android.content.Context;
import android.text.TextUtils;

import com.calviria.connectmobile.db.DetOvpDB;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.db.UsuariosDB;
import com.calviria.connectmobile.db.VendedoresDB;
import com.calviria.connectmobile.pojo.EntDetOvp;
import com.calviria.connectmobile.pojo.EntOvp;
import com.calviria.connectmobile.pojo.EntUsuarios;
import com.calviria.connectmobile.pojo.EntVendedores;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class Funcoes {

     /**
      * Server root, port and context name are combined into every app-server URL below, so
      * changing one of these three constants moves all the endpoints together.
      */
     private static final String ip_servidor = "http://app-server.example";
    private static final String port_servidor = "8080";
    private static final String name_server = "WebConnectMobile-2307c0";

    /**
     * Base for the public ReceitaWS CNPJ lookup; unlike the URLs below it does not use the
     * app-server constants.
     */
    public static final String pub_url_cnpj = "https://www.receitaws.com.br/v1/cnpj/";
    public static final String pub_url_recepcao = ip_servidor + ":" + port_servidor + "/" + name_server + "/webresources/Recepcao/";
    public static final String pub_url_bkp_ovp = ip_servidor + ":" + port_servidor + "/" + name_server + "/webresources/BkpOvp/";
    public static final String pub_url_ovp = ip_servidor + ":" + port_servidor + "/" + name_server + "/webresources/Ovp/";
    public static final String pub_url_cadcli = ip_servidor + ":" + port_servidor + "/" + name_server + "/webresources/CadCli/";
    public static final String pub_url_mail = ip_servidor + ":" + port_servidor + "/" + name_server + "/mail.jsp";

    /**
     * METODO RETORNA .*APENAS NUMEROS DO CAMPO EDITTEXT.*, OU NULL SE O CAMPO NAO TEM DIGITOS.
     * Long para caber um CPF (11 digitos) ou CNPJ (14 digitos).
     * @param edittext string da tela sem mascar.
     */
    public static Long somenteDigitos(String edittext) {

        // Keeps only the characters Character.isDigit accepts, so "123.456.789-09" gives
        // 12345678909; as a number, any leading zeros of the text are lost.
        StringBuilder retorno = new StringBuilder();
        for (Character caractere : edittext.toCharArray()) {
            if (Character.isDigit(caractere)) {
                retorno.append(caractere);
            }
        }
        // Returns null when no digit was found. More than 18 digits can exceed Long and make
        // parseLong throw NumberFormatException.
        return retorno.length() > 0 ? Long.parseLong(retorno.toString()) : null;
    }

    /**
     * METODO QUE GERA O MD5 A SENHA.
     *
     * @param senha senha digitada.
     */
    public static String md5(String senha) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
        digest.update(senha.getBytes(), 0, senha.length());
        // Signum 1 makes BigInteger read the 16 digest bytes as a positive number, so the hex text
        // is lowercase with no minus sign; toString(16) also prints no leading zeros.
        return new BigInteger(1, digest.digest()).toString(16);
    }

    /**
     * METODO CRIA XML OVP ENVIADA AO SERVIDOR.
     *
     * @param ovp      - variavel entity ovp (cabeçalho).
     * @param icodemp  - id da empresa.
     * @param context  - context necessario para acessar o banco.
     */
    public static StringBuilder getXmlOvp(EntOvp ovp, int icodemp, Context context) {
        StringBuilder xml = new StringBuilder();
        // The seller and user records supply icodven and icodusu; if either lookup returns null,
        // the getter calls below throw NullPointerException.
        EntVendedores vend = new VendedoresDB(context).Vendedor();
        EntUsuarios user = new UsuariosDB(context).Usuario();
        try {

            xml.append("<ovp>");
            xml.append("<id>");
            // Values appended without htmlEncode go in as their toString text, so a null object
            // becomes the literal text "null".
            xml.append(ovp.getId());
            xml.append("</id>");
            xml.append("<icodven>");
            xml.append(vend.getIcodven());
            xml.append("</icodven>");
            xml.append("<icodusu>");
            xml.append(user.getIcodusu());
            xml.append("</icodusu>");
            xml.append("<ccodemp>");
            // ccodemp is looked up in EmpresaDB from the same icodemp that is also sent raw in the
            // next element.
            xml.append(new EmpresaDB(context).IcodCliEmp(icodemp));
            xml.append("</ccodemp>");
            xml.append("<icodemp>");
            xml.append(icodemp);
            xml.append("</icodemp>");
            xml.append("<protocolo_env>");
            xml.append(ovp.getProtocolo_env());
            xml.append("</protocolo_env>");

            xml.append("<processo>");
            xml.append(ovp.getCprocesso());
            xml.append("</processo>");
            xml.append("<ddatinput>");
            xml.append(ovp.getDdatinput());
            xml.append("</ddatinput>");
            xml.append("<hnorainput>");
            xml.append(ovp.getHhorainput());
            xml.append("</hnorainput>");
            xml.append("<ddatemi>");
            xml.append(ovp.getDdatemi());
            xml.append("</ddatemi>");
            // ddatprev is written only when a delivery date is set; otherwise the element is
            // omitted entirely.
            if(ovp.getDdatentrega() != null){
                xml.append("<ddatprev>");
                xml.append(ovp.getDdatentrega());
                xml.append("</ddatprev>");
            }

            xml.append("<itab>");
            xml.append(ovp.getItab());
            xml.append("</itab>");

            // A client with a positive icodcli is sent by code plus the chosen address. Otherwise,
            // in the else branch, every client field is sent so the server receives the whole
            // record.
            if(ovp.getCliente().getIcodcli() > 0) {
                xml.append("<icodcli>");
                xml.append(ovp.getCliente().getIcodcli());
                xml.append("</icodcli>");
                xml.append("<end_cadcli>");
                xml.append(ovp.getEnd_cadcli());
                xml.append("</end_cadcli>");

            }else{
                xml.append("<id_cliente>");
                xml.append(ovp.getCliente().getId());
                xml.append("</id_cliente>");
                xml.append("<csituacao>");
                // htmlEncode escapes &, <, >, " and ' so free text cannot break the XML.
                // String.valueOf turns a null field into the text "null", which is then sent.
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCsituacao())));
                xml.append("</csituacao>");
                xml.append("<cnome>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCnome())));
                xml.append("</cnome>");
                xml.append("<cnomefan>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCnomefan())));
                xml.append("</cnomefan>");
                xml.append("<ccpfcnpj>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCcpfcnpj())));
                xml.append("</ccpfcnpj>");
                xml.append("<crgins>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCrgins())));
                xml.append("</crgins>");
                xml.append("<cfone1res>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCfone1res())));
                xml.append("</cfone1res>");
                xml.append("<cfone2res>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCfone2res())));
                xml.append("</cfone2res>");
                xml.append("<cenderecores>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCenderecores())));
                xml.append("</cenderecores>");
                xml.append("<cnumerores>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCnumerores())));
                xml.append("</cnumerores>");
                xml.append("<ccompleres>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCcompleres())));
                xml.append("</ccompleres>");
                xml.append("<cbairrores>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCbairrores())));
                xml.append("</cbairrores>");
                xml.append("<ccepres>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCcepres())));
                xml.append("</ccepres>");
                xml.append("<cestadores>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCestadores())));
                xml.append("</cestadores>");
                xml.append("<ccidaderes>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCcidaderes())));
                xml.append("</ccidaderes>");
                xml.append("<cfonecelular>");
                xml.append(TextUtils.htmlEncode(String.valueOf(ovp.getCliente().getCfonecelular())));
                xml.append("</cfonecelular>");
            }

            xml.append("<icodcond>");
            // getCondicoes() and getTiposnf() must be non-null, because their codes are read
            // without a check.
            xml.append(ovp.getCondicoes().getIcodcond());
            xml.append("</icodcond>");
            xml.append("<icodtipnf>");
            xml.append(ovp.getTiposnf().getIcodtipnf());
            xml.append("</icodtipnf>");
            xml.append("<vtotalbruto>");
            xml.append(ovp.getVtotalbruto());
            xml.append("</vtotalbruto>");
            xml.append("<pdesconto_geral>");
            xml.append(ovp.getPdesconto_geral());
            xml.append("</pdesconto_geral>");
            xml.append("<vdesconto_geral>");
            xml.append(ovp.getVdesconto_geral());
            xml.append("</vdesconto_geral>");
            xml.append("<vtotalliquido>");
            xml.append(ovp.getVtotalliquido());
            xml.append("</vtotalliquido>");
            xml.append("<peso>");
            xml.append(ovp.getNpeso());
            xml.append("</peso>");
            xml.append("<pesobruto>");
            xml.append(ovp.getNpesobruto());
            xml.append("</pesobruto>");
            xml.append("<frete>");
            xml.append(ovp.getVfrete());
            xml.append("</frete>");

            // The observation is optional and, when present, is escaped like the client text.
            if(ovp.getObs()!=null) {
                xml.append("<cobs>");
                xml.append(TextUtils.htmlEncode(ovp.getObs()));
                xml.append("</cobs>");
            }

            // Detail rows are fetched by the Ovp id; a null or empty list simply produces no <det>
            // elements.
            List<EntDetOvp> listadet = new DetOvpDB(context).GetDetOvpsPut(ovp.getId());
            if(listadet !=null && listadet.size() > 0) {
                for (EntDetOvp det : listadet) {
                    try {
                        xml.append("<det>");
                        xml.append("<id>");
                        xml.append(det.getId());
                        xml.append("</id>");
                        xml.append("<itab>");
                        xml.append(det.getItab());
                        xml.append("</itab>");
                        xml.append("<icodintpro>");
                        xml.append(det.getProduto().getIcodintpro());
                        xml.append("</icodintpro>");
                        xml.append("<vuniliquido>");
                        xml.append(det.getVuniliquido());
                        xml.append("</vuniliquido>");
                        xml.append("<vtotalbruto>");
                        xml.append(det.getVtotalbruto());
                        xml.append("</vtotalbruto>");
                        xml.append("<pdesconto>");
                        xml.append(det.getPdesconto());
                        xml.append("</pdesconto>");
                        xml.append("<vdesconto>");
                        xml.append(det.getVdesconto());
                        xml.append("</vdesconto>");
                        xml.append("<vtotalliquido>");
                        xml.append(det.getVtotalliquido());
                        xml.append("</vtotalliquido>");
                        xml.append("<vfrete>");
                        xml.append(det.getVfrete());
                        xml.append("</vfrete>");
                        xml.append("<npeso>");
                        xml.append(det.getNpeso());
                        xml.append("</npeso>");
                        xml.append("<npesobruto>");
                        xml.append(det.getNpesobruto());
                        xml.append("</npesobruto>");
                        xml.append("<qqtd>");
                        xml.append(det.getQqtd());
                        xml.append("</qqtd>");

                        // The bonificado flag is emitted only for "s" in either case; any other
                        // value, or null, leaves the element out.
                        if (det.getBonificado() != null)
                            if ("s".equalsIgnoreCase(det.getBonificado())) {
                                xml.append("<bonificado>s</bonificado>");
                            }
                    } catch (Exception e) {
                        // um item incompleto nao segue ao servidor: o erro chega a quem envia
                        throw e;
                    } finally {
                        xml.append("</det>");
                    }
                }
            }
        }finally {
            xml.append("</ovp>");
        }
        // The result is one <ovp> element whose header fields come first, followed by one <det>
        // per detail row.
        return xml;

    }

    /**
     * Converte o retorno i_status do banco para portugues.*.
     * 0-Aguardando
     * 1-Aprovado
     * 2-Reprovado
     * @param i_status.
     */
    public static String ConverteIStatus(Integer i_status){
        // Null or any code other than 0, 1 or 2 yields ""; each label starts with a space.
        String retorno="";

        if(i_status != null){
            switch (i_status){
                case 0:
                    retorno = " AGUARDANDO";
                    break;
                case 1:
                    retorno = " APROVADO";
                    break;
                case 2:
                    retorno = " REPROVADO";
                    break;
            }
        }
        return retorno;
    }

    public static String setValueSql(String atributo){
        // An empty string is treated like null. For example, D'Ávila becomes 'D''Ávila'.
        if (atributo != null && !"".equals(atributo)){
            // aspas simples duplicadas para nao quebrar o literal SQL
            return "'"+atributo.replace("'", "''")+"'";
        }else{
            return "NULL";
        }
    }
    public static String setValueSql(Integer atributo){

        // The test means "non-zero": 0 becomes NULL, and -5 becomes -5.
        if (atributo != null && (atributo > 0 || atributo < 0)){
            return String.valueOf(atributo);
        }else{
            return "NULL";
        }

    }
    public static String setValueSql(Double atributo){

        // Only positive values pass: 2.5 gives "2.5", while 0.0, negatives and NaN all give NULL.
        if (atributo != null && atributo > 0){
            return String.valueOf(atributo);
        }else{
            return "NULL";
        }

    }

    public static String getValueJson(String json , String atributo){

        String str ="";
        Integer index = null;
        Integer index2 = null;

        if(json.contains("\""+atributo+"\":")){
            // The offset of 3 skips the two quotes and the colon around the name. In
            // {"nome":"Ana","idade":3}, the key "nome" starts at 1, so the value starts at
            // 1+4+3=8.
            index = json.indexOf("\""+atributo+"\":") + atributo.length()+3;
            if (index > 0) {
                // The value ends at the first `,"` after it, which gives "Ana" with its quotes.
                // For the last key, "idade", it ends at the closing brace instead, giving 3.
                index2 = json.substring(index).indexOf(",\"");
                if (index2 > 0) {
                    str = json.substring(index).substring(0, index2);
                }else{
                    index2 = json.substring(index).indexOf("}");
                    if (index2 > 0) {
                        str = json.substring(index).substring(0, index2);
                    }
                }
            }
        }
        // Every double quote is removed, so string and numeric values come back in the same form;
        // a missing key returns "".
        return str.replaceAll("\"", "");
    }


    /**
     * AO PASSAR UM CONTEUDO INPUTSTREAM RECEBORA O BUFFERREADER E RETORNARA
     * O CONTEUDO EM STRINGBUILD FORMATO XML.*.
     * @param inputStream inputStream a ser convertido.
     */
    public static StringBuilder converterInputStreamToString(InputStream inputStream) {

        StringBuilder stringbuilder = new StringBuilder();
        // try-with-resources closes the reader and, with it, the given stream; InputStreamReader
        // decodes with the platform default charset.
        try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream))) {
            String linha;

            // readLine drops line terminators and the lines are joined with no separator, so the
            // result has no line breaks.
            while ((linha = bufferReader.readLine()) != null) {
                stringbuilder.append(linha);
            }

        } catch (IOException e) {
            // On an IOException, whatever was read so far is returned instead of an error.
            e.printStackTrace();
        }

        return stringbuilder;
    }

    public static  String getConteudo(String xml,String tag){

        String conteudo ="";

        // Uses only the first occurrence of the tag. In "<a><id>7</id></a>" with tag "id", inicio
        // is 3+2+2=7 and fim is 8, giving "7".
        Integer inicio = xml.indexOf("<"+tag+">")+tag.length()+2;
        Integer fim = xml.indexOf("</"+tag+">");

        // When the tag is absent, fim is -1 and is not greater than inicio, so the result is "";
        // an empty element also gives "".
        if(fim > inicio) {
            // Single quotes are stripped before unescaping, so a quote written as &#39; survives
            // while a raw one does not.
            conteudo = xml.substring(inicio, fim).replaceAll("'", "");
            // desfaz o escape XML do texto (&amp; por ultimo)
            conteudo = conteudo.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        }else{
            conteudo = "";
        }
        return conteudo;
    }

    public static String formataCPFCNPJ(String cpfcnpj){
        String cpfcnpj_ok = "";
        // Only . - / ( and ) are removed; spaces or other characters stay in num and are counted
        // as digits.
        String num = cpfcnpj.replaceAll("[.]","").replaceAll("[-]","").replaceAll("[/]","").replaceAll("[(]","").replaceAll("[)]","");
        if(num.length() > 0){
            int tam;
            // More than 11 characters selects the 14-digit CNPJ layout; anything shorter is
            // treated as an 11-digit CPF.
            if(num.length() > 11){
                tam = 14;
            }else{
                tam = 11;
            }
            // Left-pads with zeros up to tam, so "1234567890" becomes "01234567890".
            for(int i=0;i < (tam-num.length());i++){
                cpfcnpj_ok+="0";
            }
            cpfcnpj_ok+=num;

            // For a CNPJ, 11222333000181 becomes 11.222.333/0001-81; for the padded CPF above, the
            // result is 012.345.678-90.
            if(tam > 11) {
                cpfcnpj_ok = cpfcnpj_ok.substring(0, 2) + "."
                        + cpfcnpj_ok.substring(2, 5) + "."
                        + cpfcnpj_ok.substring(5, 8) + "/"
                        + cpfcnpj_ok.substring(8, 12) + "-"
                        + cpfcnpj_ok.substring(12, 14);
            }else{
                cpfcnpj_ok = cpfcnpj_ok.substring(0, 3) + "."
                        + cpfcnpj_ok.substring(3, 6) + "."
                        + cpfcnpj_ok.substring(6, 9) + "-"
                        + cpfcnpj_ok.substring(9, 11);
            }
        }

        return cpfcnpj_ok;

    }

    public static String formataCNPJ(String cnpj) {
        String cnpj_ok = "";
        String num = cnpj.replaceAll("[.]","").replaceAll("[-]","").replaceAll("[/]","").replaceAll("[(]","").replaceAll("[)]","");
        if(num.length() > 0){
            // Always pads to 14, so "191" becomes 00000000000191, which is formatted as
            // 00.000.000/0001-91.
            for(int i=0;i < (14-num.length());i++){
                cnpj_ok+="0";
            }
            cnpj_ok+=num;
            cnpj_ok = cnpj_ok.substring(0, 2) + "."
                        + cnpj_ok.substring(2, 5) + "."
                        + cnpj_ok.substring(5, 8) + "/"
                        + cnpj_ok.substring(8, 12) + "-"
                        + cnpj_ok.substring(12, 14);
            }

        return cnpj_ok;
    }

    public static String formataCPF(String cpf){

        String cpf_ok = "";
        String num = cpf.replaceAll("[.]","").replaceAll("[-]","").replaceAll("[/]","").replaceAll("[(]","").replaceAll("[)]","");
        if(num.length() > 0){
            int tam = 11;
            // Always pads to 11, so "12345" becomes 00000012345, which is formatted as
            // 000.000.123-45.
            for(int i=0;i < (tam-num.length());i++){
                cpf_ok+="0";
            }
            cpf_ok+=num;
            cpf_ok = cpf_ok.substring(0, 3) + "."
                    + cpf_ok.substring(3, 6) + "."
                    + cpf_ok.substring(6, 9) + "-"
                    + cpf_ok.substring(9, 11);

        }

        return cpf_ok;

    }

}

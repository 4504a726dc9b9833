/*
 * Stores and reads sales order headers in the SQLite table ovp, together with their item rows in
 * detovp, using connections from a DataHelper built from the caller's Context. Writes go through
 * ExecSql, which runs one statement in its own transaction and then closes the connection; Excluir
 * builds its DELETE text and hands it to ExecSql. Reads call rawQuery and walk the cursor from
 * first row to last, turning each row into an EntOvp with nested EntClientes, EntCondicoes and
 * EntTipoNota objects, or into XML text for a backup. The cprocesso and protocolo_ret columns
 * decide which orders each read returns: an empty cprocesso marks a pending order, GetOvpsPut
 * takes rows with no return protocol, and GetOvpsGet takes rows that have one but still lack a
 * process code or a status.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calviria.connectmobile.R;
import com.calviria.connectmobile.pojo.EntClientes;
import com.calviria.connectmobile.pojo.EntCondicoes;
import com.calviria.connectmobile.pojo.EntOvp;
import com.calviria.connectmobile.pojo.EntTipoNota;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Keeps one DataHelper as its only state. Every method asks it for a connection with
 * GetConexaoDataBase at call time instead of holding an open database between calls.
 */
public class OvpDB {

    //CONTEXTO PARA GET DE DADOS
    DataHelper datahelper;

    //CONSTRUTOR
    public OvpDB(Context context) {
        // The helper is created once per OvpDB and is the only source of connections for ExecSql
        // and for every query below.
        datahelper = new DataHelper(context);
    }

    //ROTINAS CRUD
    //CREATE, READ, UPDATE e DELETE
    //CREATE E UPDATE
    public void ExecSql(String sql){

        // The connection is taken before the try so the finally block can end the transaction and
        // close the database, whether execSQL succeeded or threw.
        SQLiteDatabase db = datahelper.GetConexaoDataBase();

        try {

            // Runs one statement inside a transaction. On an exception the transaction is never
            // marked successful, so endTransaction rolls it back. The error is printed and thrown
            // on to the caller.
            db.beginTransaction();
            //EXECUTE
            db.execSQL(sql);

            //SUCESS
            db.setTransactionSuccessful();

        } catch (Exception e) {

            // The message goes to standard output and the same exception is rethrown unchanged.
            // The finally block runs before the exception reaches the caller, so the rolled-back
            // transaction is ended and the database is closed first.
            System.out.println(e.getMessage());
            throw e;

        }finally {

            //FINALIZA TRANSACAO
            db.endTransaction();
            // Because the database is closed on every call, each ExecSql call works on a
            // connection newly obtained from DataHelper.
            db.close(); //FECHA O BANCO

        }

    }

    //DELETE
    public void Excluir(boolean flgpendsinc,int iemp, int iid){

        //CONSTROI COMANDO
        String csql =   " DELETE FROM ovp  " +
                "WHERE icodemp = " + iemp + " ";

        //CASO TRAGA O FLAG DE PENDENTES PARA SINCRONIZAR, INCLUI NO WHERE ESTA CONDICAO
        if (flgpendsinc)
            csql += " AND COALESCE(cprocesso,'') = '' "; //APENAS PENDENTES

        //CASO TRAGA  ID DEVE BUSCAR SOMENTE O ID PASSADO
        if (iid > 0)
            csql += " AND id = " + iid + " ";

        //EXECUTA O COMANDO
        ExecSql(csql);

    }


    //MAX ID CADASTRADO

    public int MaxId(){

        //INICIALIZA O CURSOR
        Cursor crs = null;

        //INICIALIZA O VALOR DE RETORNO
        int iretmaxid = 0;

        // The aggregate query always yields exactly one row, so the loop runs once.
        // COALESCE(MAX(id),0) gives 0 for an empty table, and for ids 3, 7 and 12 it gives 12.
        // Only the cursor is closed here. If rawQuery throws, crs stays null, the close in the
        // finally block fails, that failure is printed, and the query's own exception continues to
        // the caller.
        try {

            //CONSTROI COMANDO
            String csql = "SELECT COALESCE(MAX(id),0) AS id FROM ovp; ";

            //INICIALIZA O OBJETO DE CONEXAO
            SQLiteDatabase db = datahelper.GetConexaoDataBase();
            //EXECUTA O COMANDO
            crs = db.rawQuery(csql, null);

            //POSICIONA NO PRIMEIRO
            crs.moveToFirst();

            //PERCORRE TODA CONSULTA
            while (!crs.isAfterLast()) {

                //ALIMENTA COM O MAIOR ID LOCALIZADO
                iretmaxid = crs.getInt(crs.getColumnIndex("id"));

                //PROXIMO REGISTRO
                crs.moveToNext();

            }

        }finally {

            //FECHA O CURSOR
            try{

                //FECHA
                crs.close();

            }catch (Exception e){

                //ERRO
                System.out.println(e.getMessage());

            }

        }

        //RETORNA
        return iretmaxid;

    }

    //RETORNA A TABELA DE PRECO DA ORDEM DE VENDA

    public int iTabOvp(int iidovp){

        //INICIALIZA O CURSOR
        Cursor crs = null;

        //INICIALIZA O VALOR DE RETORNO
        int iretitab = 0;

        // Reads itab for the order whose id equals iidovp. The id is concatenated as a plain int,
        // so no quoting is involved. An unknown id yields no row, the loop never runs and 0 is
        // returned. Cursor handling matches MaxId, including the printed close failure when the
        // query itself throws.
        try {

            //CONSTROI COMANDO
            String csql = "SELECT itab FROM ovp WHERE id = "+ iidovp + "; ";

            //INICIALIZA O OBJETO DE CONEXAO
            SQLiteDatabase db = datahelper.GetConexaoDataBase();
            //EXECUTA O COMANDO
            crs = db.rawQuery(csql, null);

            //POSICIONA NO PRIMEIRO
            crs.moveToFirst();

            //PERCORRE TODA CONSULTA
            while (!crs.isAfterLast()) {

                //ALIMENTA COM A TABELA DE PRECO LOCALIZADA
                iretitab = crs.getInt(crs.getColumnIndex("itab"));

                //PROXIMO REGISTRO
                crs.moveToNext();

            }

        }finally {

            //FECHA O CURSOR
            try{

                //FECHA
                crs.close();

            }catch (Exception e){

                //ERRO
                System.out.println(e.getMessage());

            }

        }

        //RETORNA
        return iretitab;

    }


    //SELECT
    //GET PARA BACKUP
    public StringBuilder GetOvpsBkp(String cemp) {

        //IMPLEMENTA A STRINBUILDER
        StringBuilder csbreturn = new StringBuilder();

        //INICIALIZA O CONSTRUTOR
        StringBuilder csql = new StringBuilder();

        //CONTADOR DE REGISTROS
        int icount = 0;

        //INICIALIZA O CURSOR
        Cursor crs = null;

        // Produces <emp><cod>cemp</cod></emp><ovps>, then one <ovp> element per order holding its
        // fields and a <dets> list of <det> items, then <recordcount>n</recordcount></ovps>. The
        // emp block and the ovps element sit side by side, so the text has two top-level elements.
        // The query reads every ovp row in id order; cemp only labels the output and does not
        // filter it. When no order was opened, the finally block empties the builder, so an empty
        // table returns an empty StringBuilder rather than just the emp header.
        try {

            //XML
            csbreturn.append("<emp>"); //MATRIZ
            csbreturn.append("<cod>" + cemp + "</cod>"); //MATRIZ
            csbreturn.append("</emp>"); //MATRIZ

            //INICIA A CENTRALIDADE XML
            csbreturn.append("<ovps>");

            //CONSTROI COMANDO
            csql.append(" SELECT id, ")
                    .append("        icodemp, ")
                    .append("        icodprocesso, ")
                    .append("        istatus, ")
                    .append("        cprocesso, ")
                    .append("        itab, ")
                    .append("        ddatinput, ")
                    .append("        hnorainput, ")
                    .append("        ddatemi, ")
                    .append("        id_cliente, ")
                    .append("        icodcli, ")
                    .append("        icodcond, ")
                    .append("        icodtipnf, ")
                    .append("        ddatentrega, ")
                    .append("        cobs, ")
                    .append("        protocolo_env, ")
                    .append("        protocolo_ret, ")
                    .append("        pdesconto, ")
                    .append("        vdesconto, ")
                    .append("        npeso, ")
                    .append("        npesobruto, ")
                    .append("        vfrete ")
                    .append(" FROM ovp  ")
                    .append(" ORDER BY id ASC ");

            //INICIALIZA O OBJETO DE CONEXAO
            SQLiteDatabase db = datahelper.GetConexaoDataBase();

            //EXECUTA O COMANDO
            crs = db.rawQuery(csql.toString(), null);

            //POSICIONA NO PRIMEIRO
            crs.moveToFirst();

            //PERCORRE TODA CONSULTA
            while (!crs.isAfterLast()) {

                //GARANTE O FECHAMENTO DO NODO PAI
                try {

                    //INICIO DO NODO PAI
                    csbreturn.append("<ovp>");
                    // icount rises right after each <ovp> is opened, so it equals the number of
                    // ovp elements written, including ones that failed partway. For example, three
                    // rows give <recordcount>3</recordcount>. That tag is written only when the
                    // loop finishes normally. If the outer catch stops the loop after two orders,
                    // </ovps> is still closed in the finally block but no recordcount appears.
                    icount = icount + 1;

                    // Any exception while reading this order's fields or items lands in the empty
                    // catch below, so the order's XML simply stops at the failing field. The
                    // enclosing finally block still writes </ovp>, keeping the tags nested, and
                    // the loop moves on to the next row.
                    try {

                        //CAPTURO O ID
                        int iidovp = crs.getInt(crs.getColumnIndex("id"));

                        // The id is read once into iidovp for the detovp query and again here for
                        // the tag; both reads come from the same cursor row.
                        csbreturn.append("<id>");
                        csbreturn.append(crs.getInt(crs.getColumnIndex("id")));
                        csbreturn.append("</id>");

                        csbreturn.append("<icodemp>");
                        csbreturn.append(crs.getInt(crs.getColumnIndex("icodemp")));
                        csbreturn.append("</icodemp>");

                        // Integer columns that may be unset (icodprocesso, istatus, itab,
                        // icodtipnf) are written only when above zero, so a stored 0 or a negative
                        // value leaves the tag out.
                        if (crs.getInt(crs.getColumnIndex("icodprocesso")) > 0) {
                            csbreturn.append("<icodprocesso>");
                            csbreturn.append(crs.getInt(crs.getColumnIndex("icodprocesso")));
                            csbreturn.append("</icodprocesso>");
                        }

                        if (crs.getInt(crs.getColumnIndex("istatus")) > 0) {
                            csbreturn.append("<istatus>");
                            csbreturn.append(crs.getInt(crs.getColumnIndex("istatus")));
                            csbreturn.append("</istatus>");
                        }

                        // cprocesso and the date/time fields below are always written. A NULL
                        // cprocesso (an order not yet finished) is written empty, so the restore
                        // keeps it NULL; a NULL date/time gives the text "null".
                        csbreturn.append("<cprocesso>");
                        csbreturn.append(Objects.toString(crs.getString(crs.getColumnIndex("cprocesso")), ""));
                        csbreturn.append("</cprocesso>");

                        // Same positive-only rule: itab appears only for orders whose table number
                        // is above zero.
                        if (crs.getInt(crs.getColumnIndex("itab")) > 0) {
                            csbreturn.append("<itab>");
                            csbreturn.append(crs.getInt(crs.getColumnIndex("itab")));
                            csbreturn.append("</itab>");
                        }

                        csbreturn.append("<ddatinput>");
                        csbreturn.append(crs.getString(crs.getColumnIndex("ddatinput")));
                        csbreturn.append("</ddatinput>");

                        csbreturn.append("<hnorainput>");
                        csbreturn.append(crs.getString(crs.getColumnIndex("hnorainput")));
                        csbreturn.append("</hnorainput>");

                        csbreturn.append("<ddatemi>");
                        csbreturn.append(crs.getString(crs.getColumnIndex("ddatemi")));
                        csbreturn.append("</ddatemi>");

                        // id_cliente, icodcli and icodcond have no positive check, so every order
                        // that gets this far carries all three tags, even when a value is 0.
                        csbreturn.append("<id_cliente>");
                        csbreturn.append(crs.getInt(crs.getColumnIndex("id_cliente")));
                        csbreturn.append("</id_cliente>");

                        csbreturn.append("<icodcli>");
                        csbreturn.append(crs.getInt(crs.getColumnIndex("icodcli")));
                        csbreturn.append("</icodcli>");

                        csbreturn.append("<icodcond>");
                        csbreturn.append(crs.getInt(crs.getColumnIndex("icodcond")));
                        csbreturn.append("</icodcond>");

                        // icodtipnf follows the positive-only rule, so a code of 0 omits the tag.
                        if (crs.getInt(crs.getColumnIndex("icodtipnf")) > 0) {
                            csbreturn.append("<icodtipnf>");
                            csbreturn.append(crs.getInt(crs.getColumnIndex("icodtipnf")));
                            csbreturn.append("</icodtipnf>");
                        }

                        // Text fields are written only when neither NULL nor empty, with their
                        // XML special characters escaped (& as &amp;, < as &lt;...).
                        // equalsIgnoreCase against "" is just an emptiness test.
                        if  ((crs.getString(crs.getColumnIndex("ddatentrega")) != null) &&
                                (!"".equalsIgnoreCase(crs.getString(crs.getColumnIndex("ddatentrega")))))
                        {
                            csbreturn.append("<ddatentrega>");
                            csbreturn.append(TextUtils.htmlEncode(crs.getString(crs.getColumnIndex("ddatentrega"))));
                            csbreturn.append("</ddatentrega>");
                        }

                        // Same non-empty rule as ddatentrega: a NULL or empty cobs writes nothing,
                        // and text such as a<b becomes a&lt;b inside the tag.
                        if  ((crs.getString(crs.getColumnIndex("cobs")) != null) &&
                                (!"".equalsIgnoreCase(crs.getString(crs.getColumnIndex("cobs")))))
                        {
                            csbreturn.append("<cobs>");
                            csbreturn.append(TextUtils.htmlEncode(crs.getString(crs.getColumnIndex("cobs"))));
                            csbreturn.append("</cobs>");
                        }

                        // Both protocol columns use the same test. An order whose protocol columns
                        // are NULL or empty carries neither tag, while one with only protocolo_env
                        // set carries just that tag.
                        if (  (crs.getString(crs.getColumnIndex("protocolo_env")) != null) &&
                                ( !"".equalsIgnoreCase(crs.getString(crs.getColumnIndex("protocolo_env"))) ) ) {

                            csbreturn.append("<protocolo_env>");
                            csbreturn.append(TextUtils.htmlEncode(crs.getString(crs.getColumnIndex("protocolo_env"))));
                            csbreturn.append("</protocolo_env>");

                        }

                        if (  (crs.getString(crs.getColumnIndex("protocolo_ret")) != null) &&
                                ( !"".equalsIgnoreCase(crs.getString(crs.getColumnIndex("protocolo_ret"))) ) ) {
                            csbreturn.append("<protocolo_ret>");
                            csbreturn.append(TextUtils.htmlEncode(crs.getString(crs.getColumnIndex("protocolo_ret"))));
                            csbreturn.append("</protocolo_ret>");
                        }

                        // Decimal columns are written only when above zero, so a zero discount,
                        // weight or freight leaves its tag out. StringBuilder.append(double) uses
                        // Double.toString, which gives 12.5 as "12.5" and 10000000.0 as "1.0E7",
                        // so a reader of this XML must accept exponent notation.
                        if (crs.getDouble(crs.getColumnIndex("pdesconto")) > 0) {
                            csbreturn.append("<pdesconto>");
                            csbreturn.append(crs.getDouble(crs.getColumnIndex("pdesconto")));
                            csbreturn.append("</pdesconto>");
                        }

                        if (crs.getDouble(crs.getColumnIndex("vdesconto")) > 0) {
                            csbreturn.append("<vdesconto>");
                            csbreturn.append(crs.getDouble(crs.getColumnIndex("vdesconto")));
                            csbreturn.append("</vdesconto>");
                        }

                        if (crs.getDouble(crs.getColumnIndex("npeso")) > 0) {
                            csbreturn.append("<npeso>");
                            csbreturn.append(crs.getDouble(crs.getColumnIndex("npeso")));
                            csbreturn.append("</npeso>");
                        }

                        if (crs.getDouble(crs.getColumnIndex("npesobruto")) > 0) {
                            csbreturn.append("<npesobruto>");
                            csbreturn.append(crs.getDouble(crs.getColumnIndex("npesobruto")));
                            csbreturn.append("</npesobruto>");
                        }

                        if (crs.getDouble(crs.getColumnIndex("vfrete")) > 0) {
                            csbreturn.append("<vfrete>");
                            csbreturn.append(crs.getDouble(crs.getColumnIndex("vfrete")));
                            csbreturn.append("</vfrete>");
                        }

                        // The finally block writes </dets> even when the item query or a cursor
                        // move throws. Such an exception then reaches the order-level catch, which
                        // swallows it, so the order still closes with </dets></ovp>.
                        try {

                            //INICIO DA COLECTION
                            csbreturn.append("<dets>");

                            //CONSTROI COMANDO
                            StringBuilder csqldet = new StringBuilder()
                                    .append(" SELECT id, ")
                                    .append("        id_ovp, ")
                                    .append("        itab, ")
                                    .append("        icodintpro, ")
                                    .append("        qqtd, ")
                                    .append("        vuniliquido, ")
                                    .append("        bonificado, ")
                                    .append("        pdesconto, ")
                                    .append("        vdesconto, ")
                                    .append("        npeso, ")
                                    .append("        npesobruto, ")
                                    .append("        vfrete ")
                                    .append(" FROM detovp ")
                                    .append(" WHERE id_ovp = " + iidovp + "  ")
                                    .append(" ORDER BY id ASC ");

                            //INICIALIZA O CURSOR
                            Cursor crsdet;

                            //ATRIBUI O DETALHE DA CONEXAO
                            crsdet = datahelper.GetConexaoDataBase().rawQuery(csqldet.toString(), null);

                            //POSICIONA NO PRIMEIRO ITEM
                            crsdet.moveToFirst();

                            //PERCORRE TODOS OS DETALHES DA ORDEM DE VENDA
                            while (!crsdet.isAfterLast()) {

                                //INICIO DO NODO
                                csbreturn.append("<det>");
                                //UMA FALHA INTERROMPE OS CAMPOS RESTANTES DO ITEM
                                try{

                                    // Each item starts with its id. From here on, a failure stops
                                    // this item's remaining fields, while the finally block below
                                    // still writes </det> and the loop goes on to the next item.
                                    csbreturn.append("<id>");
                                    csbreturn.append(crsdet.getInt(crsdet.getColumnIndex("id")));
                                    csbreturn.append("</id>");

                                    // The query keeps only items whose id_ovp equals this order's
                                    // id, so when the tag appears it repeats the parent id. It is
                                    // left out when that value is not above zero.
                                    if (crsdet.getInt(crsdet.getColumnIndex("id_ovp")) > 0) {
                                        csbreturn.append("<id_ovp>");
                                        csbreturn.append(crsdet.getInt(crsdet.getColumnIndex("id_ovp")));
                                        csbreturn.append("</id_ovp>");
                                    }

                                    // The item fields sit in nested try blocks, each with an empty
                                    // catch, so an exception at one level skips everything nested
                                    // inside it. For example, a failure reading npeso also drops
                                    // npesobruto and vfrete, while id, id_ovp and the values
                                    // already appended stay in the output.
                                    try{

                                            if (crsdet.getInt(crsdet.getColumnIndex("itab")) > 0) {
                                                csbreturn.append("<itab>");
                                                csbreturn.append(crsdet.getInt(crsdet.getColumnIndex("itab")));
                                                csbreturn.append("</itab>");
                                            }

                                            // icodintpro, qqtd and vuniliquido are written for
                                            // every item that reaches this point, with no positive
                                            // check. Quantity and price come out through
                                            // Double.toString, for example 3.0 and 10.5.
                                            csbreturn.append("<icodintpro>");
                                            csbreturn.append(crsdet.getInt(crsdet.getColumnIndex("icodintpro")));
                                            csbreturn.append("</icodintpro>");

                                            csbreturn.append("<qqtd>");
                                            csbreturn.append(crsdet.getDouble(crsdet.getColumnIndex("qqtd")));
                                            csbreturn.append("</qqtd>");

                                            csbreturn.append("<vuniliquido>");
                                            csbreturn.append(crsdet.getDouble(crsdet.getColumnIndex("vuniliquido")));
                                            csbreturn.append("</vuniliquido>");

                                            // This level holds bonificado and the two item
                                            // discounts. A failure here skips them and also the
                                            // weight and freight levels nested below.
                                            try{

                                                // bonificado is written escaped, and only when it
                                                // is neither NULL nor empty.
                                                if (  (crsdet.getString(crsdet.getColumnIndex("bonificado")) != null) &&
                                                      ( !"".equalsIgnoreCase(crsdet.getString(crsdet.getColumnIndex("bonificado"))) ) ) {

                                                    csbreturn.append("<bonificado>");
                                                    csbreturn.append(TextUtils.htmlEncode(crsdet.getString(crsdet.getColumnIndex("bonificado"))));
                                                    csbreturn.append("</bonificado>");

                                                }

                                                // Item discounts follow the same positive-only rule
                                                // as the order's: a percentage or value of 0 leaves
                                                // pdesconto or vdesconto out of this det.
                                                if (crsdet.getDouble(crsdet.getColumnIndex("pdesconto")) > 0) {
                                                    csbreturn.append("<pdesconto>");
                                                    csbreturn.append(crsdet.getDouble(crsdet.getColumnIndex("pdesconto")));
                                                    csbreturn.append("</pdesconto>");
                                                }

                                                if (crsdet.getDouble(crsdet.getColumnIndex("vdesconto")) > 0) {
                                                    csbreturn.append("<vdesconto>");
                                                    csbreturn.append(crsdet.getDouble(crsdet.getColumnIndex("vdesconto")));
                                                    csbreturn.append("</vdesconto>");
                                                }

                                                try{

                                                    // npeso has its own level, so npesobruto and vfrete
                                                    // are attempted only if npeso was read without
                                                    // error.
                                                    if (crsdet.getDouble(crsdet.getColumnIndex("npeso")) > 0) {
                                                        csbreturn.append("<npeso>");
                                                        csbreturn.append(crsdet.getDouble(crsdet.getColumnIndex("npeso")));
                                                        csbreturn.append("</npeso>");
                                                    }

                                                    try{

                                                        // npesobruto is written only when above zero; a
                                                        // failure here skips only vfrete.
                                                        if (crsdet.getDouble(crsdet.getColumnIndex("npesobruto")) > 0) {
                                                            csbreturn.append("<npesobruto>");
                                                            csbreturn.append(crsdet.getDouble(crsdet.getColumnIndex("npesobruto")));
                                                            csbreturn.append("</npesobruto>");
                                                        }

                                                        try{

                                                            // vfrete is the innermost field. A failure here
                                                            // affects nothing else, and a freight of 0 writes no
                                                            // tag.
                                                            if (crsdet.getDouble(crsdet.getColumnIndex("vfrete")) > 0) {
                                                                csbreturn.append("<vfrete>");
                                                                csbreturn.append(crsdet.getDouble(crsdet.getColumnIndex("vfrete")));
                                                                csbreturn.append("</vfrete>");
                                                            }

                                                        }catch (Exception e){}

                                                    }catch (Exception e){}

                                                }catch (Exception e){}

                                            }catch (Exception e){}

                                    }catch (Exception e){}

                                }catch (Exception e){
                                }finally {

                                    //FIM DO NODO
                                    csbreturn.append("</det>");

                                }

                                //PROXIMO
                                crsdet.moveToNext();

                            }

                            //FECHA O CURSOR DO DETALHE
                            crsdet.close();

                        } finally{

                            //FIM DA COLECTION
                            csbreturn.append("</dets>");

                        }

                    } catch (Exception e) {
                        //UMA FALHA INTERROMPE O RESTANTE DA ORDEM
                    }

                } finally{

                    //FIM DO NODO PAI
                    csbreturn.append("</ovp>");

                }

                //PROXIMO
                crs.moveToNext();

            }

            //RECORD COUNT PARA VALIDACAO
            if (icount > 0)
                csbreturn.append("<recordcount>" + icount + "</recordcount>");

        } catch (Throwable e) {
            //FALHAS INTERROMPEM A LEITURA, RETORNA O QUE FOI MONTADO
        } finally{

            //FECHA O CURSOR
            if (crs != null)
                crs.close();

            //SE RETORNOU REGISTROS, FECHA A RAIZ XML; SENAO ZERA O RETORNO
            if (icount > 0) {

                //RAIZ XML
                csbreturn.append("</ovps>"); //PAI

            }
            else
                csbreturn.setLength(0); //ZERA

        }

        //RETORNA STRING
        return csbreturn;

    }

    //GET PARA COMPORTAMENTO NORMAL
    //#########################################################################################
    //RETORNA DADOS DO APP
    //BUSCA OVP
    public List<EntOvp> GetOvps(boolean flgpendsinc, int iemp, int iid, String cbusca) {

        //INSTANCIA A LISTA
        List<EntOvp> entovps = new ArrayList<EntOvp>();

        //CONSTROI COMANDO
        StringBuilder csql = new StringBuilder();

        //DETALHES
        csql.append(" SELECT A.id, ")
                .append("        A.itab, ")
                .append("        A.icodprocesso, ")
                .append("        COALESCE(A.istatus,-1) AS istatus, ")
                .append("        A.cprocesso, ")
                .append("        A.ddatinput, ")
                .append("        A.hnorainput, ")
                .append("        A.ddatemi, ")
                .append("        A.id_cliente, ")
                .append("        A.icodcli, ")
                .append("        A.end_cadcli, ")
                .append("        B.cnome, ")
                .append("        B.cnomefan, ")
                .append("        B.ccpfcnpj, ")
                .append("        B.crgins, ")
                .append("        B.ctabprc, ")
                .append("        B.cenderecores, ")
                .append("        B.cnumerores, ")
                .append("        B.ccompleres, ")
                .append("        B.cbairrores, ")
                .append("        B.ccidaderes, ")
                .append("        B.barqrec, ")
                .append("        B.cfonecelular, ")
                .append("        A.icodcond, ")
                .append("        C.id AS id_condicao, ")
                .append("        C.cdescricao, ")
                .append("        C.inumpag, ")
                .append("        C.iintervalodedias, ")
                .append("        C.ccondicao, ")
                .append("        C.lutilizavendas, ")
                .append("        C.idiafixodepgto, ")
                .append("        C.pjuros, ")
                .append("        C.pdesconto, ")
                .append("        A.cobs, ")
                .append("        A.ddatentrega, ")
                .append("        COALESCE(D.totalprodutos,0) AS totalbruto, ")
                .append("        COALESCE(A.pdesconto,0) AS pdesconto_geral, ")
                .append("        COALESCE(A.vdesconto,0) AS vdesconto_geral, ")
                .append("        COALESCE(D.totalprodutos,0) - COALESCE(A.vdesconto,0) AS totalliquido, ")
                .append("        COALESCE(D.qqtd,0) AS qqtd, ")
                .append("        COALESCE(A.protocolo_env,'') AS protocolo_env, ")
                .append("        COALESCE(A.protocolo_ret,'') AS protocolo_ret, ")
                .append("        A.icodtipnf, ")
                .append("        E.id AS id_tipo_nota, ")
                .append("        E.cdescricao AS cdescricaonf, ")
                .append("        COALESCE(A.vfrete,0) AS vfrete, ")
                .append("        COALESCE(A.npeso,0) AS npeso, ")
                .append("        COALESCE(A.npesobruto,0) AS npesobruto ");

        // The columns above combine order fields (alias A) with client (B), condition (C), item
        // totals (D) and note type (E). The order's own discount is renamed pdesconto_geral, so
        // the plain pdesconto column in the result is the condition's. cadtipnf is always LEFT
        // JOINed, matched on icodtipnf and on the same company or -1, so rows stored under -1
        // serve every company and orders without a type still appear.
        csql.append(" FROM ovp A ");

        //CONDICIONAL PARA IMPLEMENTAR JOINS
        csql.append(" LEFT JOIN cadtipnf E ON E.icodtipnf = A.icodtipnf AND (E.icodemp = A.icodemp OR E.icodemp = -1) ");

        // flgpendsinc picks both the join style and the filter. Pending orders use LEFT JOINs, so
        // an order still shows while its client, condition or items are missing, and the COALESCE
        // calls then give totals of 0. Integrated orders use inner joins, so an order with no
        // matching client, no matching condition or no detovp row is left out of the list.
        if (flgpendsinc) //PENDENTES USAM LEFT JOIN
        {

            // Client rows match either by code (icodcli) or by local id (id_cliente), and by the
            // same company or -1. The D subquery groups detovp per order. qqtd is the number of
            // item rows, not a sum of quantities. totalprodutos adds vuniliquido*qqtd-vdesconto
            // for each item whose bonificado is not 's' in any letter case. For example, items at
            // 10.0*3-2.0=28.0 and 5.0*1=5.0, plus one bonificado 'S' item, give qqtd 3 and
            // totalprodutos 33.0.
            csql.append(" LEFT JOIN cadcli B ON (B.icodcli = A.icodcli OR B.id = A.id_cliente) ")
                    .append("                    AND (B.icodemp = A.icodemp OR B.icodemp = -1) ")
                    .append(" LEFT JOIN cadcond C ON C.icodcond = A.icodcond AND (C.icodemp = A.icodemp OR C.icodemp = -1) ")

                    .append(" LEFT JOIN (SELECT id_ovp, ")
                    .append("                   COUNT(id) AS qqtd, ")
                    .append("                   SUM((CASE WHEN LOWER(bonificado) <> 's' THEN (COALESCE(vuniliquido,0)  * COALESCE(qqtd,0)) - COALESCE(vdesconto,0) ELSE 0 END)) AS totalprodutos ")
                    .append("            FROM detovp ")
                    .append("            GROUP BY id_ovp) D ON D.id_ovp = A.id ");
        } else {

            //INTEGRADOS USAM INNER JOIN
            csql.append(" JOIN cadcli B ON (B.icodcli = A.icodcli OR B.id = A.id_cliente) ")
                    .append("               AND (B.icodemp = A.icodemp OR B.icodemp = -1) ")
                    .append(" JOIN cadcond C ON C.icodcond = A.icodcond AND (C.icodemp = A.icodemp OR C.icodemp = -1) ")
                    .append(" JOIN (SELECT id_ovp, ")
                    .append("              COUNT(id) AS qqtd, ")
                    .append("              SUM((CASE WHEN LOWER(bonificado) <> 's' THEN (COALESCE(vuniliquido,0)  * COALESCE(qqtd,0)) - COALESCE(vdesconto,0) ELSE 0 END)) AS totalprodutos ")
                    .append("       FROM detovp ")
                    .append("       GROUP BY id_ovp) D ON D.id_ovp = A.id ");
        }

        // iemp is concatenated as an int. The cprocesso test splits orders in two: a NULL or empty
        // cprocesso means pending and anything else means integrated, so no order matches both
        // flag values.
        csql.append(" WHERE A.icodemp = " + iemp);

        //CASO TRAGA O FLAG DE PENDENTES PARA SINCRONIZAR, INCLUI NO WHERE ESTA CONDICAO
        if (flgpendsinc) {

            //APENAS PENDENTES
            csql.append(" AND COAlESCE(A.cprocesso,'') = '' ");

        } else //BUSCA OVP INTEGRADAS E RETORNADAS
        {
            //APENAS INTEGRADOS/RETORNO
            csql.append(" AND COAlESCE(A.cprocesso,'') <> '' ");

        }

        //CASO TRAGA  ID DEVE BUSCAR SOMENTE O ID PASSADO
        if (iid > 0)
            csql.append(" AND A.id = " + iid + " ");

        //ARGUMENTOS DA BUSCA
        String[] args = null;

        //BUSCA DESCRICAO
        if (cbusca != null && !"".equals(cbusca)) {
            // The search text is bound three times through ? placeholders rather than
            // concatenated. It matches cnome or cnomefan case-insensitively as a substring, or it
            // matches ccpfcnpj after dots, dashes and slashes are removed from both sides. For
            // example, typing 123-4 becomes %1234%, which matches a stored 00.123-45 because that
            // reduces to 0012345.
            csql.append(" AND (LOWER(B.cnome) LIKE LOWER('%' || ? || '%') OR LOWER(B.cnomefan) LIKE LOWER('%' || ? || '%') OR REPLACE(REPLACE(REPLACE(B.ccpfcnpj,'.',''),'-',''),'/','') LIKE REPLACE(REPLACE(REPLACE('%' || ? || '%','.',''),'-',''),'/','')) ");
            // The array length must match the three placeholders above. With no search text, args
            // stays null and rawQuery receives no bindings.
            args = new String[]{cbusca, cbusca, cbusca};
        }

        //ORDENA PELA DATA DE EMISSAO (DD/MM/AAAA) DECRESCENTE
        csql.append(" ORDER BY CAST(SUBSTR(A.ddatemi,7,4) AS INTEGER) DESC, ")
                .append("          CAST(SUBSTR(A.ddatemi,4,2) AS INTEGER) DESC, ")
                .append("          CAST(SUBSTR(A.ddatemi,1,2) AS INTEGER) DESC, ")
                .append("          A.id DESC ");

        //INICIALIZA O OBJETO DE CONEXAO
        SQLiteDatabase db = datahelper.GetConexaoDataBase();

        //EXECUTA O COMANDO
        Cursor crs = db.rawQuery(csql.toString(), args);

        //POSICIONA NO PRIMEIRO ITEM
        crs.moveToFirst();

        //PERCORRE TODOS
        while (!crs.isAfterLast()) {

            //INCLUI O ELEMENTO
            EntOvp entovp = new EntOvp();

            //ALIMENTA
            entovp.setId(crs.getInt(crs.getColumnIndex("id")));

            // Rows arrive sorted by ddatemi read as dd/mm/yyyy. SUBSTR takes characters 7-10 as
            // the year, 4-5 as the month and 1-2 as the day, cast to integers, so the newest
            // emission date comes first and id DESC breaks ties. Each column is read by name
            // through getColumnIndex, so the aliases in the SELECT must match these strings.
            entovp.setItab(crs.getInt(crs.getColumnIndex("itab")));
            entovp.setIcodprocesso(crs.getInt(crs.getColumnIndex("icodprocesso")));
            // istatus was selected as COALESCE(A.istatus,-1), so an order without a status gets -1
            // here, distinct from a stored 0.
            entovp.setIstatus(crs.getInt(crs.getColumnIndex("istatus")));
            entovp.setCprocesso(crs.getString(crs.getColumnIndex("cprocesso")));
            entovp.setDdatinput(crs.getString(crs.getColumnIndex("ddatinput")));
            entovp.setHhorainput(crs.getString(crs.getColumnIndex("hnorainput")));
            entovp.setDdatemi(crs.getString(crs.getColumnIndex("ddatemi")));

            //CLIENTE
            EntClientes cliente = new EntClientes();

            //ALIMENTA
            if (crs.getInt(crs.getColumnIndex("icodcli")) > 0 || crs.getInt(crs.getColumnIndex("id_cliente")) > 0) {

                //CLIENTE
                cliente.setId(crs.getInt(crs.getColumnIndex("id_cliente")));
                // The client is filled only when icodcli or id_cliente is above zero. Under the
                // pending LEFT JOIN, a positive code with no matching cadcli row sets the id and
                // code but leaves the name and address fields null.
                cliente.setIcodcli(crs.getInt(crs.getColumnIndex("icodcli")));
                cliente.setCnome(crs.getString(crs.getColumnIndex("cnome")));
                cliente.setCnomefan(crs.getString(crs.getColumnIndex("cnomefan")));
                cliente.setCcpfcnpj(crs.getString(crs.getColumnIndex("ccpfcnpj")));
                cliente.setCrgins(crs.getString(crs.getColumnIndex("crgins")));
                cliente.setCtabprc(crs.getString(crs.getColumnIndex("ctabprc")));
                cliente.setCenderecores(crs.getString(crs.getColumnIndex("cenderecores")));
                cliente.setCnumerores(crs.getString(crs.getColumnIndex("cnumerores")));
                cliente.setCcompleres(crs.getString(crs.getColumnIndex("ccompleres")));
                cliente.setCbairrores(crs.getString(crs.getColumnIndex("cbairrores")));
                cliente.setCcidaderes(crs.getString(crs.getColumnIndex("ccidaderes")));
                cliente.setBarqrec(crs.getString(crs.getColumnIndex("barqrec")));
                cliente.setCfonecelular(crs.getString(crs.getColumnIndex("cfonecelular")));

            }

            // The client object is attached in every case, so each returned EntOvp carries a
            // non-null EntClientes even when none of its fields were set.
            entovp.setCliente(cliente);
            // end_cadcli is read from the order row, not from cadcli.
            entovp.setEnd_cadcli(crs.getInt(crs.getColumnIndex("end_cadcli")));

            //CONDICOES
            EntCondicoes condicoes = new EntCondicoes();

            // id_condicao is C.id, which is NULL when the pending LEFT JOIN finds no cadcond row.
            // The check then fails and an empty EntCondicoes is attached, so a condition is filled
            // only when a row was actually joined.
            if (crs.getInt(crs.getColumnIndex("id_condicao")) > 0) {

                condicoes.setId(crs.getInt(crs.getColumnIndex("id_condicao")));
                condicoes.setIcodcond(crs.getInt(crs.getColumnIndex("icodcond")));
                condicoes.setCdescricao(crs.getString(crs.getColumnIndex("cdescricao")));
                condicoes.setInumpag(crs.getInt(crs.getColumnIndex("inumpag")));
                condicoes.setIintervalodedias(crs.getInt(crs.getColumnIndex("iintervalodedias")));
                condicoes.setCcondicao(crs.getString(crs.getColumnIndex("ccondicao")));
                condicoes.setLutilizavendas(crs.getString(crs.getColumnIndex("lutilizavendas")));
                condicoes.setIdiafixodepgto(crs.getInt(crs.getColumnIndex("idiafixodepgto")));
                condicoes.setPjuros(crs.getDouble(crs.getColumnIndex("pjuros")));
                // This pdesconto is the condition's own discount from C, because the order's
                // discount was selected under the name pdesconto_geral.
                condicoes.setPdesconto(crs.getDouble(crs.getColumnIndex("pdesconto")));

            }

            entovp.setCondicoes(condicoes);

            //Tipo da Nota Fiscal
            EntTipoNota tipnota = new EntTipoNota();

            // id_tipo_nota is E.id, so the type is filled only when the cadtipnf join found a row.
            // Orders with no type still receive an empty EntTipoNota.
            if (crs.getInt(crs.getColumnIndex("id_tipo_nota")) > 0) {

                tipnota.setId(crs.getInt(crs.getColumnIndex("id_tipo_nota")));
                tipnota.setIcodtipnf(crs.getInt(crs.getColumnIndex("icodtipnf")));
                tipnota.setCdescricao(crs.getString(crs.getColumnIndex("cdescricaonf")));

            }

            // Like the client and the condition, the note type object is always attached, whether
            // empty or filled.
            entovp.setTiposnf(tipnota);

            //PASSA OS CAMPOS RESTANTES
            entovp.setObs(crs.getString(crs.getColumnIndex("cobs")));
            entovp.setDdatentrega(crs.getString(crs.getColumnIndex("ddatentrega")));
            // totalbruto is the item sum from D, and totalliquido subtracts only the order's
            // vdesconto. With items at 33.0 and vdesconto 3.0, gross is 33.0 and net is 30.0.
            // Freight is not added here, unlike in GetOvpsPut.
            entovp.setVtotalbruto(crs.getDouble(crs.getColumnIndex("totalbruto")));
            entovp.setPdesconto_geral(crs.getDouble(crs.getColumnIndex("pdesconto_geral")));
            entovp.setVdesconto_geral(crs.getDouble(crs.getColumnIndex("vdesconto_geral")));
            entovp.setVtotalliquido(crs.getDouble(crs.getColumnIndex("totalliquido")));
            // qqtd is the count of item rows, so an order with three items gets 3.0 whatever each
            // item's quantity.
            entovp.setQqtd(crs.getDouble(crs.getColumnIndex("qqtd")));
            // Both protocols were wrapped in COALESCE, so these setters receive an empty string
            // instead of null when nothing was recorded.
            entovp.setProtocolo_env(crs.getString(crs.getColumnIndex("protocolo_env")));
            entovp.setProtocolo_ret(crs.getString(crs.getColumnIndex("protocolo_ret")));
            entovp.setVfrete(crs.getDouble(crs.getColumnIndex("vfrete")));
            entovp.setNpeso(crs.getDouble(crs.getColumnIndex("npeso")));
            entovp.setNpesobruto(crs.getDouble(crs.getColumnIndex("npesobruto")));

            //PASSA UM ID FIXO
            entovp.setResIdImagem(R.drawable.ic_lista_produto);

            //ADD AO ARRAY
            entovps.add(entovp);

            //PRÓXIMO
            crs.moveToNext();

        }

        //FECHA O CURSOR
        crs.close();

        //return
        return entovps;

    }
    //#########################################################################################

    //#########################################################################################
    //RETORNA OS PROTOCOLOS DAS ORDENS JA RETORNADAS PELO SERVIDOR
    public List<EntOvp> GetOvpsGet(String cprocesso, int iidovpsistema, int iemp) {

        //INSTANCIA A LISTA
        List<EntOvp> entovps = new ArrayList<EntOvp>();

        //CONSTROI COMANDO
        StringBuilder csql = new StringBuilder();

        //DETALHES
        csql.append(" SELECT COALESCE(protocolo_env,'') AS protocolo_env, ")
                .append("        COALESCE(protocolo_ret,'') AS protocolo_ret ");

        //INICIA A CLAUSULA FROM
        csql.append(" FROM ovp ");
        //EMPRESA
        csql.append(" WHERE icodemp = " + iemp);

        //ARGUMENTOS DA BUSCA
        String[] args = null;

        //CASO TRAGA O PROCESSO DEVE BUSCAR SOMENTE O PROCESSO PASSADO
        if (cprocesso != null && !"".equals(cprocesso)) {
            // cprocesso is bound as a parameter and compared case-insensitively, so abc and ABC
            // select the same orders. A null or empty argument drops this filter.
            csql.append(" AND LOWER(COALESCE(cprocesso,'')) = LOWER(?) ");
            args = new String[]{cprocesso};
        }

        // A positive iidovpsistema narrows the result to that local id; 0 or less keeps every
        // order of the company.
        if (iidovpsistema > 0)
            csql.append(" AND id = " + iidovpsistema + " ");

        //APENAS COM PROTOCOLO DE RETORNO E AINDA SEM PROCESSO OU STATUS
        csql.append(" AND LOWER(COALESCE(protocolo_ret,'')) <> '' ")
                .append(" AND (COALESCE(icodprocesso,0) = 0 OR COALESCE(istatus,0) = 0) ")
                .append(" ORDER BY id DESC ");

        //INICIALIZA O OBJETO DE CONEXAO
        SQLiteDatabase db = datahelper.GetConexaoDataBase();

        //EXECUTA O COMANDO
        Cursor crs = db.rawQuery(csql.toString(), args);

        //POSICIONA NO PRIMEIRO ITEM
        crs.moveToFirst();

        //PERCORRE TODOS
        while (!crs.isAfterLast()) {

            //INCLUI O ELEMENTO
            EntOvp eOvp = new EntOvp();

            //PASSA OS CAMPOS RESTANTES
            eOvp.setProtocolo_env(crs.getString(crs.getColumnIndex("protocolo_env")));
            // Only the two protocol fields are filled; every other EntOvp field stays as the
            // constructor leaves it. The WHERE clause keeps orders that already have a
            // protocolo_ret and still lack either icodprocesso or istatus, newest id first. For
            // example, an order with a return protocol, icodprocesso 15 and istatus 0 is returned,
            // while one with both values above zero is not.
            eOvp.setProtocolo_ret(crs.getString(crs.getColumnIndex("protocolo_ret")));

            //ADD AO ARRAY
            entovps.add(eOvp);

            //PRÓXIMO
            crs.moveToNext();

        }

        //FECHA O CURSOR
        crs.close();

        //return
        return entovps;

    }
    //#########################################################################################

    //#########################################################################################
    //RETORNA DADOS DO APP PARA O SERVIDOR
    public List<EntOvp> GetOvpsPut(String cprocesso, int iidovpsistema, int iemp) {

        //INSTANCIA A LISTA
        List<EntOvp> entovps = new ArrayList<EntOvp>();

        //CONSTROI COMANDO
        StringBuilder csql = new StringBuilder();

        //DETALHES
        csql.append(" SELECT A.id, ")
                .append("        COALESCE(A.itab,0) AS itab, ")
                .append("        A.protocolo_env, ")
                .append("        A.cprocesso, ") //PROCESSO
                .append("        A.ddatinput, ")
                .append("        A.hnorainput, ")
                .append("        A.ddatemi, ")
                .append("        A.id_cliente, ")
                .append("        A.icodcli, ")
                .append("        A.end_cadcli, ")
                .append("        B.csituacao, ")
                .append("        B.cnome, ")
                .append("        B.cnomefan, ")
                .append("        B.ccpfcnpj, ")
                .append("        B.crgins, ")
                .append("        B.cfone1res, ")
                .append("        B.cfone2res, ")
                .append("        B.cenderecores, ")
                .append("        B.cnumerores, ")
                .append("        B.ccompleres, ")
                .append("        B.cbairrores, ")
                .append("        B.ccepres, ")
                .append("        B.cestadores, ")
                .append("        B.ccidaderes, ")
                .append("        B.cfonecelular, ")
                .append("        A.icodcond, ")
                .append("        A.icodtipnf, ")
                .append("        A.cobs, ")
                .append("        A.ddatentrega, ")
                .append("        COALESCE(D.totalprodutos,0) AS totalbruto, ")
                .append("        COALESCE(A.pdesconto,0) AS pdesconto_geral, ")
                .append("        COALESCE(A.vdesconto,0) AS vdesconto_geral, ")
                .append("        COALESCE(A.vfrete,0) AS vfrete, ")
                .append("        COALESCE(A.npeso,0) AS npeso, ")
                .append("        COALESCE(A.npesobruto,0) AS npesobruto, ")
                .append("        COALESCE(D.totalprodutos,0) - COALESCE(A.vdesconto,0) + COALESCE(A.vfrete,0) AS totalliquido ");

        //TABELAS COMUNS
        csql.append(" FROM ovp A ")
                .append(" LEFT JOIN cadcli B ON (B.icodcli = A.icodcli OR B.id = A.id_cliente) ")
                .append("                    AND (B.icodemp = A.icodemp OR B.icodemp = -1) ")
                .append(" JOIN cadcond C ON C.icodcond = A.icodcond AND (C.icodemp = A.icodemp OR C.icodemp = -1) ")
                .append(" JOIN (SELECT id_ovp, ")
                .append("              SUM((CASE WHEN LOWER(bonificado) <> 's' THEN (COALESCE(vuniliquido,0) * COALESCE(qqtd,0)) - COALESCE(vdesconto,0) ELSE 0 END)) AS totalprodutos ")
                .append("       FROM detovp ")
                .append("       GROUP BY id_ovp ")
                .append("       ) D ON D.id_ovp = A.id ");

        //CONDICOES WHERE
        csql.append(" WHERE A.icodemp = " + iemp);

        //ARGUMENTOS DA BUSCA
        String[] args = null;

        //CASO TRAGA O PROCESSO DEVE BUSCAR SOMENTE O PROCESSO PASSADO
        if (cprocesso != null && !"".equals(cprocesso)) {
            // Same case-insensitive, bound cprocesso filter as in GetOvpsGet. Without it, orders
            // with any cprocesso are eligible, pending ones included.
            csql.append(" AND LOWER(COALESCE(A.cprocesso,'')) = LOWER(?) ");
            args = new String[]{cprocesso};
        }

        // A positive iidovpsistema limits the result to one local id. Only orders whose
        // protocolo_ret is NULL or empty are returned, newest id first, which is the opposite side
        // of the protocolo_ret test used in GetOvpsGet.
        if (iidovpsistema > 0)
            csql.append(" AND A.id = " + iidovpsistema + " ");

        //APENAS SEM PROTOCOLO DE RETORNO
        csql.append(" AND COALESCE(A.protocolo_ret,'') = '' ")
                .append(" ORDER BY A.id DESC ");

        //INICIALIZA O OBJETO DE CONEXAO
        SQLiteDatabase db = datahelper.GetConexaoDataBase();

        //EXECUTA O COMANDO
        Cursor crs = db.rawQuery(csql.toString(), args);

        //POSICIONA NO PRIMEIRO ITEM
        crs.moveToFirst();

        //PERCORRE TODOS
        while (!crs.isAfterLast()) {

            //INCLUI O ELEMENTO
            EntOvp eov = new EntOvp();

            //ID LOCAL
            eov.setId(crs.getInt(crs.getColumnIndex("id")));
            // The joins above keep an order only when its icodcond matches a cadcond row and it
            // has at least one detovp row. The client is a LEFT JOIN, so a missing client still
            // returns the order. itab was wrapped in COALESCE, so a NULL table number reads as 0.
            eov.setItab(crs.getInt(crs.getColumnIndex("itab")));

            // protocolo_env and cprocesso are not wrapped in COALESCE in this query, so a NULL
            // arrives here as null, unlike the protocol values in GetOvps and GetOvpsGet.
            eov.setProtocolo_env(crs.getString(crs.getColumnIndex("protocolo_env")));
            eov.setCprocesso(crs.getString(crs.getColumnIndex("cprocesso")));
            eov.setDdatinput(crs.getString(crs.getColumnIndex("ddatinput")));
            eov.setHhorainput(crs.getString(crs.getColumnIndex("hnorainput")));
            eov.setDdatemi(crs.getString(crs.getColumnIndex("ddatemi")));

            //CLIENTE
            EntClientes cli = new EntClientes();

            //ALIMENTA
            if (crs.getInt(crs.getColumnIndex("icodcli")) > 0 || crs.getInt(crs.getColumnIndex("id_cliente")) > 0) {

                //CLIENTE
                cli.setId(crs.getInt(crs.getColumnIndex("id_cliente")));
                cli.setIcodcli(crs.getInt(crs.getColumnIndex("icodcli")));
                // This block also reads csituacao, both residential phones, ccepres and
                // cestadores, which GetOvps does not select.
                cli.setCsituacao(crs.getString(crs.getColumnIndex("csituacao")));
                cli.setCnome(crs.getString(crs.getColumnIndex("cnome")));
                cli.setCnomefan(crs.getString(crs.getColumnIndex("cnomefan")));
                cli.setCcpfcnpj(crs.getString(crs.getColumnIndex("ccpfcnpj")));
                cli.setCrgins(crs.getString(crs.getColumnIndex("crgins")));
                cli.setCfone1res(crs.getString(crs.getColumnIndex("cfone1res")));
                cli.setCfone2res(crs.getString(crs.getColumnIndex("cfone2res")));
                cli.setCenderecores(crs.getString(crs.getColumnIndex("cenderecores")));
                cli.setCnumerores(crs.getString(crs.getColumnIndex("cnumerores")));
                cli.setCcompleres(crs.getString(crs.getColumnIndex("ccompleres")));
                cli.setCbairrores(crs.getString(crs.getColumnIndex("cbairrores")));
                cli.setCcepres(crs.getString(crs.getColumnIndex("ccepres")));
                cli.setCestadores(crs.getString(crs.getColumnIndex("cestadores")));
                cli.setCcidaderes(crs.getString(crs.getColumnIndex("ccidaderes")));
                cli.setCfonecelular(crs.getString(crs.getColumnIndex("cfonecelular")));

            }

            //ALIMENTA
            eov.setCliente(cli);
            // end_cadcli again comes from the order row itself.
            eov.setEnd_cadcli(crs.getInt(crs.getColumnIndex("end_cadcli")));

            //CONDICOES
            EntCondicoes cond = new EntCondicoes();

            //ID CONDICAO
            cond.setIcodcond(crs.getInt(crs.getColumnIndex("icodcond")));
            // Only icodcond is set on the condition, taken from the order row; none of the joined
            // cadcond columns are read here.
            eov.setCondicoes(cond);

            //NOTA SE HOUVER
            EntTipoNota entnt = new EntTipoNota();
            // Only icodtipnf is set, straight from the order, because cadtipnf is not joined in
            // this query.
            entnt.setIcodtipnf(crs.getInt(crs.getColumnIndex("icodtipnf")));
            eov.setTiposnf(entnt);

            //PASSA OS CAMPOS RESTANTES
            eov.setObs(crs.getString(crs.getColumnIndex("cobs")));
            eov.setDdatentrega(crs.getString(crs.getColumnIndex("ddatentrega")));
            eov.setVtotalbruto(crs.getDouble(crs.getColumnIndex("totalbruto")));
            eov.setPdesconto_geral(crs.getDouble(crs.getColumnIndex("pdesconto_geral")));
            eov.setVdesconto_geral(crs.getDouble(crs.getColumnIndex("vdesconto_geral")));
            // Here totalliquido adds freight: items at 33.0, vdesconto 3.0 and vfrete 5.0 give
            // 33.0 - 3.0 + 5.0 = 35.0, whereas GetOvps reports 30.0 for the same order.
            eov.setVtotalliquido(crs.getDouble(crs.getColumnIndex("totalliquido")));
            eov.setNpeso(crs.getDouble(crs.getColumnIndex("npeso")));
            eov.setNpesobruto(crs.getDouble(crs.getColumnIndex("npesobruto")));
            eov.setVfrete(crs.getDouble(crs.getColumnIndex("vfrete")));

            //ADD AO ARRAY
            entovps.add(eov);

            //PRÓXIMO
            crs.moveToNext();

        }

        //FECHA O CURSOR
        crs.close();

        //return
        return entovps;

    }
    //#########################################################################################

}

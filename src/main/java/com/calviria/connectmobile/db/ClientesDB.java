/*
 * Data access for client records in cadcli and for a stored JSON text in parametros, all through a
 * DataHelper connection. Every cadcli query matches the given icodemp or the shared value -1 and
 * copies cursor columns into EntClientes entities. Cliente and ClienteId fill one entity, Clientes
 * returns a list ordered by a clause taken from RegistroDB, and GetClientesPut returns rows whose
 * icodcli is still unset. gravaJson replaces the parametros content by deleting before inserting,
 * and pegaJson reads it back.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.pojo.EntClientes;

import java.util.ArrayList;
import java.util.List;

public class ClientesDB {

    /**
     * A connection is fetched from this helper on each call. ExecSql, DeletaJson and gravaJson
     * close the database they get; the query methods close only their cursor.
     */
    DataHelper datahelper;
    /**
     * Kept so that Clientes can build a RegistroDB to get its ordering clause.
     */
    Context context;

    public ClientesDB(Context context) {
        this.datahelper = new DataHelper(context);
        this.context = context;
    }

    /**
     * One statement per transaction. Errors are printed, rolled back and rethrown, and the database
     * is closed afterwards.
     */
    public void ExecSql(String sql){
        SQLiteDatabase db;
        db = datahelper.GetConexaoDataBase();
        try {
            db.beginTransaction();
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }finally{
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns true when at least one client of icodemp or -1 has a document number equal to
     * cpfcnpj once dots, slashes and hyphens are stripped from both sides. Example: a stored
     * '123.456/78-9' and an input '123456789' both reduce to '123456789' and match.
     */
    public Boolean ChecaCPFCNPJ(int icodemp, String cpfcnpj) {

        Boolean encontrou = false;
        Cursor cursor = null;

        try {

            // The document is bound as a parameter, so the same REPLACE chain runs on it inside
            // SQLite, while the int icodemp is concatenated into the text.
            String sql = "SELECT COUNT(*) AS qtd FROM cadcli WHERE (icodemp = " + icodemp + " OR icodemp = -1) " +
                            "AND REPLACE(REPLACE(REPLACE(ccpfcnpj,'.',''),'/',''),'-','') = REPLACE(REPLACE(REPLACE(?,'.',''),'/',''),'-','') ";
            // String.valueOf on a null argument passes the four-letter text "null", not a SQL
            // NULL.
            cursor = datahelper.GetConexaoDataBase().rawQuery(sql, new String[]{String.valueOf(cpfcnpj)});

            cursor.moveToFirst();

            // COUNT(*) yields exactly one row even when nothing matches, so this read needs no
            // emptiness check.
            if (cursor.getInt(cursor.getColumnIndex("qtd")) > 0)
                encontrou = true;

        } finally {
            try { cursor.close(); } catch (Exception e) {  }
        }
        return encontrou;
    }

    /**
     * Looks up a client by the table's id column rather than icodcli, and copies every mapped
     * field, the cob and ent address groups included.
     */
    public EntClientes ClienteId(int icodemp, int id) {

        EntClientes clientes = new EntClientes();

        Cursor cursor=null;
        try {

            // The id match is still limited to icodemp or -1. An id whose row belongs to another
            // company therefore returns the empty entity.
            cursor = datahelper.GetConexaoDataBase().rawQuery("SELECT * FROM cadcli WHERE (icodemp = " + icodemp + " OR icodemp = -1) AND id = "+id+" ", null);
            // Only the first matching row is read. There is no loop here, unlike Cliente. With no
            // match, as in Cliente, the returned EntClientes has had no setter called.
            if (!cursor.moveToFirst()) return clientes;

                clientes.setId(cursor.getInt(cursor.getColumnIndex("id")));
                clientes.setIcodemp(cursor.getInt(cursor.getColumnIndex("icodemp")));
                clientes.setIcodcli(cursor.getInt(cursor.getColumnIndex("icodcli")));
                clientes.setCsituacao(cursor.getString(cursor.getColumnIndex("csituacao")));
                clientes.setCnome(cursor.getString(cursor.getColumnIndex("cnome")));
                clientes.setCnomefan(cursor.getString(cursor.getColumnIndex("cnomefan")));
                clientes.setCcpfcnpj(cursor.getString(cursor.getColumnIndex("ccpfcnpj")));
                clientes.setCrgins(cursor.getString(cursor.getColumnIndex("crgins")));
                clientes.setCfone1res(cursor.getString(cursor.getColumnIndex("cfone1res")));
                clientes.setCfone2res(cursor.getString(cursor.getColumnIndex("cfone2res")));
                clientes.setCenderecores(cursor.getString(cursor.getColumnIndex("cenderecores")));
                clientes.setCnumerores(cursor.getString(cursor.getColumnIndex("cnumerores")));
                clientes.setCcompleres(cursor.getString(cursor.getColumnIndex("ccompleres")));
                clientes.setCbairrores(cursor.getString(cursor.getColumnIndex("cbairrores")));
                clientes.setCcepres(cursor.getString(cursor.getColumnIndex("ccepres")));
                clientes.setCestadores(cursor.getString(cursor.getColumnIndex("cestadores")));
                clientes.setCcidaderes(cursor.getString(cursor.getColumnIndex("ccidaderes")));
                clientes.setCenderecocob(cursor.getString(cursor.getColumnIndex("cenderecocob")));
                clientes.setCnumerocob(cursor.getString(cursor.getColumnIndex("cnumerocob")));
                clientes.setCcomplecob(cursor.getString(cursor.getColumnIndex("ccomplecob")));
                clientes.setCbairrocob(cursor.getString(cursor.getColumnIndex("cbairrocob")));
                clientes.setCcepcob(cursor.getString(cursor.getColumnIndex("ccepcob")));
                clientes.setCestadocob(cursor.getString(cursor.getColumnIndex("cestadocob")));
                clientes.setCcidadecob(cursor.getString(cursor.getColumnIndex("ccidadecob")));
                clientes.setCenderecoent(cursor.getString(cursor.getColumnIndex("cenderecoent")));
                clientes.setCnumeroent(cursor.getString(cursor.getColumnIndex("cnumeroent")));
                clientes.setCcompleent(cursor.getString(cursor.getColumnIndex("ccompleent")));
                clientes.setCbairroent(cursor.getString(cursor.getColumnIndex("cbairroent")));
                clientes.setCcepent(cursor.getString(cursor.getColumnIndex("ccepent")));
                clientes.setCestadoent(cursor.getString(cursor.getColumnIndex("cestadoent")));
                clientes.setCcidadeent(cursor.getString(cursor.getColumnIndex("ccidadeent")));
                clientes.setCtabprc(cursor.getString(cursor.getColumnIndex("ctabprc")));
                clientes.setCvarata(cursor.getString(cursor.getColumnIndex("cvarata")));
                clientes.setBarqrec(cursor.getString(cursor.getColumnIndex("barqrec")));
                clientes.setCfonecelular(cursor.getString(cursor.getColumnIndex("cfonecelular")));
                clientes.setMmsg(cursor.getString(cursor.getColumnIndex("mmsg")));

        } finally {
            try { cursor.close(); } catch (Exception e) {  }
        }
        return clientes;
    }

    /**
     * Finds a client by icodcli within icodemp or -1 and copies the same full set of fields as
     * ClienteId, the cob and ent groups included.
     */
    public EntClientes Cliente(int icodemp, int icodcli) {

        EntClientes clientes = new EntClientes();

        Cursor cursor=null;
        try {

            // There is no ORDER BY, so when both a company row and a -1 row share this icodcli,
            // the order they are read in is up to SQLite.
            cursor = datahelper.GetConexaoDataBase().rawQuery("SELECT * FROM cadcli WHERE (icodemp = " + icodemp + " OR icodemp = -1) AND icodcli = "+icodcli+" ", null);
            cursor.moveToFirst();
            // Every matching row is written into the same entity. The last row read therefore
            // supplies all the fields, and no mix of rows can remain, since each setter runs for
            // every row.
            while( !cursor.isAfterLast()) {
                clientes.setId(cursor.getInt(cursor.getColumnIndex("id")));
                clientes.setIcodemp(cursor.getInt(cursor.getColumnIndex("icodemp")));
                clientes.setIcodcli(cursor.getInt(cursor.getColumnIndex("icodcli")));
                clientes.setCsituacao(cursor.getString(cursor.getColumnIndex("csituacao")));
                clientes.setCnome(cursor.getString(cursor.getColumnIndex("cnome")));
                clientes.setCnomefan(cursor.getString(cursor.getColumnIndex("cnomefan")));
                clientes.setCcpfcnpj(cursor.getString(cursor.getColumnIndex("ccpfcnpj")));
                clientes.setCrgins(cursor.getString(cursor.getColumnIndex("crgins")));
                clientes.setCfone1res(cursor.getString(cursor.getColumnIndex("cfone1res")));
                clientes.setCfone2res(cursor.getString(cursor.getColumnIndex("cfone2res")));
                clientes.setCenderecores(cursor.getString(cursor.getColumnIndex("cenderecores")));
                clientes.setCnumerores(cursor.getString(cursor.getColumnIndex("cnumerores")));
                clientes.setCcompleres(cursor.getString(cursor.getColumnIndex("ccompleres")));
                clientes.setCbairrores(cursor.getString(cursor.getColumnIndex("cbairrores")));
                clientes.setCcepres(cursor.getString(cursor.getColumnIndex("ccepres")));
                clientes.setCestadores(cursor.getString(cursor.getColumnIndex("cestadores")));
                clientes.setCcidaderes(cursor.getString(cursor.getColumnIndex("ccidaderes")));
                clientes.setCenderecocob(cursor.getString(cursor.getColumnIndex("cenderecocob")));
                clientes.setCnumerocob(cursor.getString(cursor.getColumnIndex("cnumerocob")));
                clientes.setCcomplecob(cursor.getString(cursor.getColumnIndex("ccomplecob")));
                clientes.setCbairrocob(cursor.getString(cursor.getColumnIndex("cbairrocob")));
                clientes.setCcepcob(cursor.getString(cursor.getColumnIndex("ccepcob")));
                clientes.setCestadocob(cursor.getString(cursor.getColumnIndex("cestadocob")));
                clientes.setCcidadecob(cursor.getString(cursor.getColumnIndex("ccidadecob")));
                clientes.setCenderecoent(cursor.getString(cursor.getColumnIndex("cenderecoent")));
                clientes.setCnumeroent(cursor.getString(cursor.getColumnIndex("cnumeroent")));
                clientes.setCcompleent(cursor.getString(cursor.getColumnIndex("ccompleent")));
                clientes.setCbairroent(cursor.getString(cursor.getColumnIndex("cbairroent")));
                clientes.setCcepent(cursor.getString(cursor.getColumnIndex("ccepent")));
                clientes.setCestadoent(cursor.getString(cursor.getColumnIndex("cestadoent")));
                clientes.setCcidadeent(cursor.getString(cursor.getColumnIndex("ccidadeent")));
                clientes.setCtabprc(cursor.getString(cursor.getColumnIndex("ctabprc")));
                clientes.setCvarata(cursor.getString(cursor.getColumnIndex("cvarata")));
                clientes.setBarqrec(cursor.getString(cursor.getColumnIndex("barqrec")));
                clientes.setCfonecelular(cursor.getString(cursor.getColumnIndex("cfonecelular")));
                clientes.setMmsg(cursor.getString(cursor.getColumnIndex("mmsg")));
                cursor.moveToNext();
            }

        } finally {
            try { cursor.close(); } catch (Exception e) { }
        }
        return clientes;
    }

    /**
     * Lists all clients of icodemp or -1, one fresh entity per row, in the order the RegistroDB
     * clause gives.
     */
    public List<EntClientes> Clientes(int icodemp) {

        List<EntClientes> lclientes = new ArrayList<EntClientes>();

        // Whatever text getOrderCadCli returns is appended after the WHERE clause's trailing space
        // and becomes the end of the SQL. It must therefore be a valid ORDER BY clause or empty.
        String order = new RegistroDB(context).getOrderCadCli();

        Cursor cursor=null;

        try {

                cursor = datahelper.GetConexaoDataBase()
                        .rawQuery("SELECT * FROM cadcli WHERE (icodemp = " + icodemp + " OR icodemp = -1) "+order, null);
                cursor.moveToFirst();

                EntClientes c;
                while (!cursor.isAfterLast()) {
                    c = new EntClientes();
                    c.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    c.setIcodemp(cursor.getInt(cursor.getColumnIndex("icodemp")));
                    c.setIcodcli(cursor.getInt(cursor.getColumnIndex("icodcli")));
                    c.setCsituacao(cursor.getString(cursor.getColumnIndex("csituacao")));
                    // A NULL or empty cnome becomes "", and cnomefan below gets the same
                    // treatment. Entities in this list thus never hold null for these two names,
                    // unlike Cliente and ClienteId, which pass getString's null straight through.
                    if(cursor.getString(cursor.getColumnIndex("cnome")) != null && !"".equals(cursor.getString(cursor.getColumnIndex("cnome")))) {
                        c.setCnome(cursor.getString(cursor.getColumnIndex("cnome")));
                    }else{
                        c.setCnome("");
                    }
                    if(cursor.getString(cursor.getColumnIndex("cnomefan")) != null && !"".equals(cursor.getString(cursor.getColumnIndex("cnomefan")))) {
                        c.setCnomefan(cursor.getString(cursor.getColumnIndex("cnomefan")));
                    }else{
                        c.setCnomefan("");
                    }
                    c.setCcpfcnpj(cursor.getString(cursor.getColumnIndex("ccpfcnpj")));
                    c.setCrgins(cursor.getString(cursor.getColumnIndex("crgins")));
                    c.setCfone1res(cursor.getString(cursor.getColumnIndex("cfone1res")));
                    c.setCfone2res(cursor.getString(cursor.getColumnIndex("cfone2res")));
                    c.setCenderecores(cursor.getString(cursor.getColumnIndex("cenderecores")));
                    c.setCnumerores(cursor.getString(cursor.getColumnIndex("cnumerores")));
                    c.setCcompleres(cursor.getString(cursor.getColumnIndex("ccompleres")));
                    c.setCbairrores(cursor.getString(cursor.getColumnIndex("cbairrores")));
                    c.setCcepres(cursor.getString(cursor.getColumnIndex("ccepres")));
                    c.setCestadores(cursor.getString(cursor.getColumnIndex("cestadores")));
                    c.setCcidaderes(cursor.getString(cursor.getColumnIndex("ccidaderes")));
                    // The cob and ent address groups are not copied for list rows. After the
                    // residential address, only ctabprc, cvarata, barqrec, the mobile phone and
                    // mmsg follow.
                    c.setCtabprc(cursor.getString(cursor.getColumnIndex("ctabprc")));
                    c.setCvarata(cursor.getString(cursor.getColumnIndex("cvarata")));
                    c.setBarqrec(cursor.getString(cursor.getColumnIndex("barqrec")));
                    c.setCfonecelular(cursor.getString(cursor.getColumnIndex("cfonecelular")));
                    c.setMmsg(cursor.getString(cursor.getColumnIndex("mmsg")));

                    lclientes.add(c);
                    cursor.moveToNext();
                }

        } finally {
            try { cursor.close(); } catch (Exception e) { }
        }
        return lclientes;
    }

    /**
     * Clients of icodemp or -1 whose icodcli is NULL or 0, lowest id first. icodcli is not set on
     * these entities, and only residential address fields and phones are copied.
     */
    public List<EntClientes> GetClientesPut(int icodemp) {

        List<EntClientes> lclientes = new ArrayList<EntClientes>();

        Cursor cursor=null;

        try {

            // COALESCE makes a NULL icodcli compare as 0, so rows with icodcli NULL and rows with
            // icodcli 0 both qualify.
            cursor = datahelper.GetConexaoDataBase().rawQuery("SELECT * FROM cadcli WHERE (icodemp = " + icodemp + " OR icodemp = -1) " +
                                                              "AND COALESCE(icodcli,0) = 0 " +
                                                              "ORDER BY id ASC ", null);
            cursor.moveToFirst();

            EntClientes c;
            while( !cursor.isAfterLast()) {

                c = new EntClientes();

                c.setId(cursor.getInt(cursor.getColumnIndex("id")));
                c.setIcodemp(cursor.getInt(cursor.getColumnIndex("icodemp")));
                c.setCsituacao(cursor.getString(cursor.getColumnIndex("csituacao")));
                c.setCnome(cursor.getString(cursor.getColumnIndex("cnome")));
                c.setCnomefan(cursor.getString(cursor.getColumnIndex("cnomefan")));
                c.setCcpfcnpj(cursor.getString(cursor.getColumnIndex("ccpfcnpj")));
                c.setCrgins(cursor.getString(cursor.getColumnIndex("crgins")));
                c.setCfone1res(cursor.getString(cursor.getColumnIndex("cfone1res")));
                c.setCfone2res(cursor.getString(cursor.getColumnIndex("cfone2res")));
                c.setCenderecores(cursor.getString(cursor.getColumnIndex("cenderecores")));
                c.setCnumerores(cursor.getString(cursor.getColumnIndex("cnumerores")));
                c.setCcompleres(cursor.getString(cursor.getColumnIndex("ccompleres")));
                c.setCbairrores(cursor.getString(cursor.getColumnIndex("cbairrores")));
                c.setCcepres(cursor.getString(cursor.getColumnIndex("ccepres")));
                c.setCestadores(cursor.getString(cursor.getColumnIndex("cestadores")));
                c.setCcidaderes(cursor.getString(cursor.getColumnIndex("ccidaderes")));
                c.setCfonecelular(cursor.getString(cursor.getColumnIndex("cfonecelular")));

                lclientes.add(c);
                cursor.moveToNext();
            }

        } finally {
            try { cursor.close(); } catch (Exception e) { }
        }
        return lclientes;
    }

    /**
     * Empties parametros inside one transaction. Unlike ExecSql, an error is printed and not
     * rethrown. The transaction then ends without being marked successful, so nothing is removed,
     * and the caller continues normally.
     */
    public void DeletaJson(){
        SQLiteDatabase db;
        db = datahelper.GetConexaoDataBase();
        try{
            db.beginTransaction();
            db.execSQL("DELETE FROM parametros;");
            db.setTransactionSuccessful();
        }catch (Exception e){
            System.out.println(e);
        }finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * DeletaJson runs and commits in its own transaction before this method's insert transaction
     * starts. If the insert then fails, the error is only printed and parametros is left empty.
     */
    public void gravaJson(String json){

        DeletaJson();

        SQLiteDatabase db;
        db = datahelper.GetConexaoDataBase();
        try{
            db.beginTransaction();
            // json is bound as a parameter. String.valueOf turns a null argument into the text
            // "null" rather than a SQL NULL.
            db.execSQL("INSERT INTO parametros (json) VALUES (?);", new Object[]{String.valueOf(json)});

            db.setTransactionSuccessful();
        }catch (Exception e){
            System.out.println(e);
        }finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Returns the stored JSON text, or "" when parametros has no rows.
     */
    public String pegaJson() {
        String sql = " SELECT json FROM parametros; ";

        Cursor cursor = datahelper.GetConexaoDataBase().rawQuery(sql, null);

        cursor.moveToFirst();
        String json = "";
        // Every row read overwrites json, so with several rows the last one the cursor returns
        // wins.
        while( !cursor.isAfterLast()) {
            // A NULL json value comes back as null, not as the "" default.
            json = cursor.getString(cursor.getColumnIndex("json"));
            cursor.moveToNext();
        }
        cursor.close();

        return json;
    }

}

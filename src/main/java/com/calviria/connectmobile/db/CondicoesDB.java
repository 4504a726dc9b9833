/*
 * Loads payment conditions from the cadcond table into EntCondicoes objects. It can return the
 * single row for a company and condition code, or every row visible to a company, and it can also
 * run any statement in a transaction. Every method takes a writable connection from the shared
 * DataHelper. ExecSql closes that connection through the database object, while the readers close
 * it through the helper. Company and code are concatenated into the SQL as int values, so the
 * filter text is always numeric.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.R;
import com.calviria.connectmobile.pojo.EntCondicoes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads payment conditions from the cadcond table. Each call opens its own connection through
 * DataHelper and closes it before returning.
 */
public class CondicoesDB {
    /**
     * Shared by all three methods; each call asks it for a connection rather than keeping one open
     * between calls.
     */
    DataHelper datahelper;

    public CondicoesDB(Context context) {
        datahelper = new DataHelper(context);
    }

    /**
     * Runs one statement in its own transaction. If it fails, the error is printed and rethrown to
     * the caller. setTransactionSuccessful is then skipped, so endTransaction rolls the statement
     * back. The connection is closed either way.
     */
    public void ExecSql(String sql) {
        SQLiteDatabase db = datahelper.GetConexaoDataBase();
        try {
            db.beginTransaction();
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Rows stored with icodemp = -1 match every company. If no row matches, the returned
     * EntCondicoes has had no setter called.
     */
    public EntCondicoes Condicao(int icodemp, int icodcond) {
        EntCondicoes ent = new EntCondicoes();
        // Starts null so the finally block can still run if opening or querying throws. In that
        // case c.close() throws a NullPointerException that the empty catch swallows, and the
        // original exception still reaches the caller.
        Cursor c = null;
        try {

            // With icodemp 3 and icodcond 10, this matches code 10 stored for company 3 or for -1.
            // There is no ORDER BY, so when both rows exist, which one comes first is not fixed.
            String query = "SELECT * FROM cadcond WHERE (icodemp = " + icodemp + " OR icodemp = -1) AND icodcond = " + icodcond + " ";
            SQLiteDatabase db = datahelper.GetConexaoDataBase();
            c = db.rawQuery(query, null);
            // Reads only the first matching row
            if (!c.moveToFirst()) return ent;
            ent.setId(c.getInt(c.getColumnIndex("id")));
            ent.setIcodemp(c.getInt(c.getColumnIndex("icodemp")));
            ent.setIcodcond(c.getInt(c.getColumnIndex("icodcond")));
            ent.setCdescricao(c.getString(c.getColumnIndex("cdescricao")));
            ent.setInumpag(c.getInt(c.getColumnIndex("inumpag")));
            ent.setIintervalodedias(c.getInt(c.getColumnIndex("iintervalodedias")));
            ent.setCcondicao(c.getString(c.getColumnIndex("ccondicao")));
            ent.setLutilizavendas(c.getString(c.getColumnIndex("lutilizavendas")));
            ent.setIdiafixodepgto(c.getInt(c.getColumnIndex("idiafixodepgto")));
            ent.setVmincompra(c.getDouble(c.getColumnIndex("vmincompra")));
            ent.setPjuros(c.getDouble(c.getColumnIndex("pjuros")));
            ent.setPdesconto(c.getDouble(c.getColumnIndex("pdesconto")));
        } finally {
            try {
                c.close();
            } catch (Exception e) {

            }
            // Closes the database the helper opened, so the entity built above is returned without
            // a live connection.
            datahelper.close();
        }
        return ent;
    }

    public List<EntCondicoes> Condicoes(int icodemp) {
        List<EntCondicoes> lista = new ArrayList<>();
        Cursor c = null;
        try {

            // Uses the same company filter as Condicao but without a condition code, sorted by
            // description for display.
            String query = "SELECT * FROM cadcond WHERE (icodemp = " + icodemp + " OR icodemp = -1) ORDER BY cdescricao ASC; ";
            SQLiteDatabase db = datahelper.GetConexaoDataBase();
            c = db.rawQuery(query, null);
            // On an empty result moveToFirst fails and isAfterLast is already true, so the body
            // never runs and an empty list is returned.
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                EntCondicoes ent = new EntCondicoes();
                ent.setId(c.getInt(c.getColumnIndex("id")));
                ent.setIcodemp(c.getInt(c.getColumnIndex("icodemp")));
                ent.setIcodcond(c.getInt(c.getColumnIndex("icodcond")));
                ent.setCdescricao(c.getString(c.getColumnIndex("cdescricao")));
                ent.setInumpag(c.getInt(c.getColumnIndex("inumpag")));
                ent.setIintervalodedias(c.getInt(c.getColumnIndex("iintervalodedias")));
                ent.setCcondicao(c.getString(c.getColumnIndex("ccondicao")));
                ent.setLutilizavendas(c.getString(c.getColumnIndex("lutilizavendas")));
                ent.setIdiafixodepgto(c.getInt(c.getColumnIndex("idiafixodepgto")));
                ent.setVmincompra(c.getDouble(c.getColumnIndex("vmincompra")));
                ent.setPjuros(c.getDouble(c.getColumnIndex("pjuros")));
                ent.setPdesconto(c.getDouble(c.getColumnIndex("pdesconto")));
                // Only this list path sets an icon; entities from Condicao keep whatever default
                // EntCondicoes gives.
                ent.setResIdImagem(R.drawable.ic_lista_condicao_pagamento);
                lista.add(ent);
            }
        } finally {
            try {
                c.close();
            } catch (Exception e) {

            }
            datahelper.close();
        }
        return lista;
    }
}

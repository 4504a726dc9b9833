package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.pojo.EntTipoNota;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads note types from cadtipnf. Each instance creates its own DataHelper on the given context.
 */
public class TipoNotaDB {

    DataHelper datahelper;

    public TipoNotaDB(Context context) {
        datahelper = new DataHelper(context);
    }

    /**
     * Runs one statement in a transaction and then closes the database. An exception is printed
     * and rethrown to the caller; endTransaction rolls the statement back.
     */
    public void ExecSql(String comandoSql) {
        SQLiteDatabase db = datahelper.GetConexaoDataBase();
        try {
            db.beginTransaction();
            db.execSQL(comandoSql);
            db.setTransactionSuccessful();
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }
        finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Matches the company's own rows or rows with icodemp -1 and maps only the first. With no
     * ORDER BY, which row wins when both kinds exist is not fixed. With no match, the returned
     * EntTipoNota has had no setter called.
     */
    public EntTipoNota Tipo(int icodemp, int icodtipnf) {
        EntTipoNota tipo = new EntTipoNota();

        Cursor c = null;

        try {
            SQLiteDatabase db = datahelper.GetConexaoDataBase();
            String comandoSql = ("SELECT * FROM cadtipnf " +
                    "WHERE (icodemp = " + icodemp + " OR icodemp = -1) AND icodtipnf = " + icodtipnf + " ");

            c = db.rawQuery(comandoSql, null);
            if (!c.moveToFirst()) return tipo;

            tipo.setId(c.getInt(c.getColumnIndex("id")));
            tipo.setIcodemp(c.getInt(c.getColumnIndex("icodemp")));
            tipo.setIcodtipnf(c.getInt(c.getColumnIndex("icodtipnf")));
            tipo.setCdescricao(c.getString(c.getColumnIndex("cdescricao")));

        }
        finally {
            // The catch keeps a null c, left by a failed rawQuery, from replacing the original
            // exception.
            try {
                c.close();

            } catch (Exception ex) {
            }
        }

        return tipo;
    }

    public List<EntTipoNota> Tipos(int icodemp) {
        List<EntTipoNota> tipos = new ArrayList<EntTipoNota>();

        Cursor c = null;

        try {
            SQLiteDatabase db = datahelper.GetConexaoDataBase();
            String comandoSql = ("SELECT * FROM cadtipnf " +
                    "WHERE (icodemp = " + icodemp + " OR icodemp = -1) " +
                    "ORDER BY cdescricao ASC; ");

            c = db.rawQuery(comandoSql, null);
            // On an empty result the cursor is already after the last row, so an empty list is
            // returned.
            c.moveToFirst();

            while (!c.isAfterLast()) {

                EntTipoNota item = new EntTipoNota();
                item.setId(c.getInt(c.getColumnIndex("id")));
                item.setIcodemp(c.getInt(c.getColumnIndex("icodemp")));
                item.setIcodtipnf(c.getInt(c.getColumnIndex("icodtipnf")));
                item.setCdescricao(c.getString(c.getColumnIndex("cdescricao")));

                tipos.add(item);
                c.moveToNext();
            }
        }
        finally {
            try {
                c.close();

            } catch (Exception ex) {
            }
        }
        return tipos;
    }

}

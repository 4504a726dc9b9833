/*
 * Reads cadusu into a single EntUsuarios and runs arbitrary SQL against the same database through
 * DataHelper. Each method gets its own connection from GetConexaoDataBase; ExecSql closes it,
 * while Usuario closes only its cursor.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.pojo.EntUsuarios;

public class UsuariosDB {

    DataHelper datahelper;

    public UsuariosDB(Context context) {
        datahelper = new DataHelper(context);
    }

    /**
     * Errors are printed and rethrown. endTransaction rolls the statement back, and the
     * database is closed on every path.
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

    // Métodos Getters

    public EntUsuarios Usuario() {
        EntUsuarios usuarios = new EntUsuarios();

        Cursor c = null;

        try {
            SQLiteDatabase db = datahelper.GetConexaoDataBase();
            String comandoSql = ("SELECT * FROM cadusu ");

            c = db.rawQuery(comandoSql, null);
            c.moveToFirst();

            // Every row is written into the same object, so with several rows the last one wins.
            // With no rows, no setter is called.
            while (!c.isAfterLast()) {
                usuarios.setId(c.getInt(c.getColumnIndex("id")));
                usuarios.setIcodusu(c.getInt(c.getColumnIndex("icodusu")));
                usuarios.setCnomeusu(c.getString(c.getColumnIndex("cnomeusu")));
                usuarios.setOrc(c.getString(c.getColumnIndex("lorc")));
                usuarios.setVen(c.getString(c.getColumnIndex("lven")));
                usuarios.setPed(c.getString(c.getColumnIndex("lped")));
                c.moveToNext();
            }
        }
        finally {
            // If connecting or rawQuery threw, c is still null. The exception from close is
            // swallowed, so the original one reaches the caller.
            try {
                c.close();

            } catch (Exception ex) {
            }
        }

        return usuarios;
    }

}

/*
 * Maps one row of cadven into an EntVendedores and runs arbitrary SQL against the same database.
 * Each method opens its own connection through DataHelper; only ExecSql closes it.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.pojo.EntVendedores;

public class VendedoresDB {

    DataHelper datahelper;

    public VendedoresDB(Context context) {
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

    public EntVendedores Vendedor() {
        EntVendedores vendedor = new EntVendedores();

        Cursor c = null;

        try {
            SQLiteDatabase db = datahelper.GetConexaoDataBase();
            String comandoSql = ("SELECT * FROM cadven ");

            c = db.rawQuery(comandoSql, null);
            c.moveToFirst();

            // Reads happen only when the cursor has rows. Just the first row is mapped and any
            // others are ignored. With none, the object comes back with no setter called.
            if (c.getCount() > 0) {
                vendedor.setId(c.getInt(c.getColumnIndex("id")));
                vendedor.setIcodven(c.getInt(c.getColumnIndex("icodven")));
                vendedor.setCnomeven(c.getString(c.getColumnIndex("cnomeven")));
                vendedor.setLalterapreco(c.getString(c.getColumnIndex("lalterapreco")));
                vendedor.setVfretekg(c.getDouble(c.getColumnIndex("vfretekg")));
            }

        }
        finally {
            try {
                // Covers a null c when connecting or rawQuery threw, so that exception still
                // reaches the caller.
                c.close();

            } catch (Exception ex) {
            }
        }

        return vendedor;
    }

}

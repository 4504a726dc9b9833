/*
 * Reads and writes the bkpovp table through a DataHelper. ExecSql runs one caller-supplied
 * statement in its own transaction. On failure it prints the error, rolls back and rethrows, and
 * it closes the database afterwards. bkps reads every row into EntBkpOvp objects, highest id
 * first.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.pojo.EntBkpOvp;

import java.util.ArrayList;
import java.util.List;

public class BkpOvpDB {

    DataHelper datahelper;

    public BkpOvpDB(Context context) {
        datahelper = new DataHelper(context);
    }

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

    public List<EntBkpOvp> bkps() {

        List<EntBkpOvp> bkps = new ArrayList<EntBkpOvp>();
        Cursor cursor = null;

        try {
            // There is no filter, so every row comes back, and an empty table gives an empty list.
            // The data_bkpovp column feeds the entity's data field.
            cursor = datahelper.GetConexaoDataBase().rawQuery("SELECT * FROM bkpovp ORDER BY id DESC; ",null);
            cursor.moveToFirst();
            EntBkpOvp ent;
            while( !cursor.isAfterLast()) {
                ent = new EntBkpOvp();
                ent.setId(cursor.getInt(cursor.getColumnIndex("id")));
                ent.setProtocolo(cursor.getString(cursor.getColumnIndex("protocolo")));
                ent.setData(cursor.getString(cursor.getColumnIndex("data_bkpovp")));

                bkps.add(ent);
                cursor.moveToNext();
            }

        } finally {
            // An exception from close is swallowed, so an exception thrown by the query or the
            // loop is the one the caller sees.
            try { cursor.close(); } catch (Exception e) {  }
        }
        return bkps;
    }
}

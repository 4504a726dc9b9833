/*
 * Reads a per-client sale price from cadprccli for a company, client and product. It also offers
 * the same one-statement transactional ExecSql as the other table helpers.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CadPrcCli {

    DataHelper datahelper;
    Context context;

    public CadPrcCli(Context context) {
        this.datahelper = new DataHelper(context);
        this.context = context;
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

    public Double GetPrcVen(int icodemp,int icodcli,int icodintpro) {

        Cursor cursor = null;

        Double vpreco = 0D;

        try {

            // Rows with icodemp -1 match any company, and COALESCE turns a NULL price into 0.
            String sql =  " SELECT COALESCE(vprcven,0) AS vprcven FROM cadprccli WHERE (icodemp = " + icodemp + " OR icodemp = -1)" +
                                " AND icodcli = " + icodcli +
                                " AND icodintpro = " + icodintpro + "; ";


            cursor = datahelper.GetConexaoDataBase().rawQuery(sql, null);

            cursor.moveToFirst();
            // Each matching row overwrites vpreco, and there is no ORDER BY, so the last row
            // SQLite returns wins. For example, a -1 row read after the company's own row supplies
            // the price. With no rows, the 0 set above is returned.
            while( !cursor.isAfterLast()) {
                vpreco = cursor.getDouble(cursor.getColumnIndex("vprcven"));
                cursor.moveToNext();
            }

            cursor.close();

        } finally {
            // The cursor is closed a second time here in case an exception skipped the close
            // above. Any error from this close is only printed.
            try { cursor.close(); } catch (Exception e) {System.out.println(e.getMessage());}
        }
        return vpreco;
    }


}

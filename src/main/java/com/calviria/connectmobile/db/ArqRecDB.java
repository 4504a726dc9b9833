package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.pojo.EntArqRec;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the arqrec table. Each instance builds its own DataHelper.
 */
public class ArqRecDB {

    DataHelper datahelper;

    public ArqRecDB(Context context) {
        datahelper = new DataHelper(context);
    }

    /**
     * Runs one statement in its own transaction. On an exception the message is printed, the
     * transaction ends without being marked successful, so the statement is rolled back, and the
     * exception is rethrown to the caller. The database is closed in every case.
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
     * Returns the arqrec rows for one icodemp and icodcli, earliest ddatemi first. Rows with the
     * same ddatemi are ordered by ddatvenc descending. Both dd/MM/yyyy dates are compared as
     * yyyy-MM-dd. The list is empty when nothing matches.
     */
    public List<EntArqRec> ArqRecs(int icodemp,int icodcli) {

        List<EntArqRec> arqrecs = new ArrayList<EntArqRec>();
        Cursor cursor = null;

        try {

            String sql = " SELECT id," +
                    "         icodemp," +
                    "         icodintcr," +
                    "         icodcli," +
                    "         cdocumento," +
                    "         csituacao," +
                    "         ddatemi," +
                    "         ddatvenc," +
                    "         vdocumento " +
                    " FROM arqrec " +
                    " WHERE icodemp = " + icodemp +
                    "  AND icodcli = " + icodcli +
                    "  ORDER BY substr(ddatemi,7,4)||'-'||substr(ddatemi,4,2)||'-'||substr(ddatemi,1,2) ASC," +
                    "           substr(ddatvenc,7,4)||'-'||substr(ddatvenc,4,2)||'-'||substr(ddatvenc,1,2) DESC ";

            cursor = datahelper.GetConexaoDataBase().rawQuery(sql, null);

            cursor.moveToFirst();
            EntArqRec v;
            while( !cursor.isAfterLast()) {
                v = new EntArqRec();
                v.setId(cursor.getInt(cursor.getColumnIndex("id")));
                v.setIcodemp(cursor.getInt(cursor.getColumnIndex("icodemp")));
                v.setIcodintcr(cursor.getInt(cursor.getColumnIndex("icodintcr")));
                v.setIcodcli(cursor.getInt(cursor.getColumnIndex("icodcli")));
                // String.valueOf turns a NULL column into the text "null", so these four fields
                // are never null.
                v.setCdocumento(String.valueOf(cursor.getString(cursor.getColumnIndex("cdocumento"))));
                v.setCsituacao(String.valueOf(cursor.getString(cursor.getColumnIndex("csituacao"))));
                v.setDdatemi(String.valueOf(cursor.getString(cursor.getColumnIndex("ddatemi"))));
                v.setDdatvenc(String.valueOf(cursor.getString(cursor.getColumnIndex("ddatvenc"))));
                v.setVdocumento(cursor.getDouble(cursor.getColumnIndex("vdocumento")));
                arqrecs.add(v);
                cursor.moveToNext();
            }

        } finally {
            // If rawQuery threw, cursor is still null. The swallowed exception here keeps that
            // original exception from being replaced.
            try { cursor.close(); } catch (Exception e) {  }
        }
        return arqrecs;
    }
}

/*
 * Reads stock movement detail rows from detmovest for one company and client into EntDetMovEst
 * objects, and runs any single statement in its own transaction. Connections come from a
 * DataHelper created per instance. A unit value that the query does not read is computed from each
 * row's total and quantity.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.pojo.EntDetMovEst;

import java.util.ArrayList;
import java.util.List;

public class DetMovEstDB {
    DataHelper datahelper;

    public DetMovEstDB(Context context) {
        datahelper = new DataHelper(context);
    }

    public void ExecSql(String sql) {
        SQLiteDatabase db = datahelper.GetConexaoDataBase();
        try {
            db.beginTransaction();
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Rethrown after printing, so the caller sees the failure; skipping
            // setTransactionSuccessful makes endTransaction roll the statement back.
            throw e;
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    public List<EntDetMovEst> DetMovEsts(int icodemp, int icodcli) {
        List<EntDetMovEst> lista = new ArrayList<>();
        // If opening or querying throws, c stays null and the NullPointerException from close is
        // swallowed, leaving the original exception to propagate.
        Cursor c = null;
        try {
            // Rows come grouped by process code, then by process type within each code.
            String query = " SELECT id, " +
                    "        icodemp, " +
                    "        icodintdetmovest, " +
                    "        icodprocesso, " +
                    "        icodcli, " +
                    "        ctipprocesso, " +
                    "        ddatemi, " +
                    "        ccodpro, " +
                    "        cdescricao, " +
                    "        qqtd, " +
                    "        vtotalproduto " +
                    " FROM detmovest " +
                    " WHERE icodemp = " + icodemp + " " +
                    " AND icodcli = " + icodcli + " " +
                    " ORDER BY icodprocesso ASC, " +
                    "          ctipprocesso ";
            SQLiteDatabase db = datahelper.GetConexaoDataBase();
            c = db.rawQuery(query, null);
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                EntDetMovEst ent = new EntDetMovEst();
                ent.setId(c.getInt(c.getColumnIndex("id")));
                ent.setIcodemp(c.getInt(c.getColumnIndex("icodemp")));
                ent.setIcodintdetmovest(c.getInt(c.getColumnIndex("icodintdetmovest")));
                ent.setIcodprocesso(c.getInt(c.getColumnIndex("icodprocesso")));
                ent.setIcodcli(c.getInt(c.getColumnIndex("icodcli")));
                // String.valueOf turns a NULL column into the text "null" rather than a null
                // reference.
                ent.setCtipprocesso(String.valueOf(c.getString(c.getColumnIndex("ctipprocesso"))));
                ent.setDdatemi(String.valueOf(c.getString(c.getColumnIndex("ddatemi"))));
                ent.setCcodpro(String.valueOf(c.getString(c.getColumnIndex("ccodpro"))));
                ent.setCdescricao(String.valueOf(c.getString(c.getColumnIndex("cdescricao"))));
                ent.setQqtd(c.getDouble(c.getColumnIndex("qqtd")));
                ent.setVtotalproduto(c.getDouble(c.getColumnIndex("vtotalproduto")));
                // Unit value is total over quantity, so 50.0 over 4.0 gives 12.5. With a quantity
                // of 0, the double division yields Infinity or NaN instead of throwing.
                ent.setVunitario(ent.getVtotalproduto()/ent.getQqtd());
                lista.add(ent);
            }
        } finally {
            try {
                c.close();
            } catch (Exception e) {

            }
        }
        return lista;
    }
}

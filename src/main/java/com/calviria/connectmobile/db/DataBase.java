package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Brings the local schema up to date from the tables and columns listed in TabelasCampos. The
 * version string stored in registro.versao decides whether that pass runs.
 */
public class DataBase {
    DataHelper datahelper;

    /**
     * Changing this string makes checaVersao return true on the next run. That triggers the schema
     * pass, and gravaVersao then stores the new value once a pass completes.
     */
    public static final String versao = "23.09a0";

    public DataBase(Context context) {
        datahelper = new DataHelper(context);
    }

    /**
     * Tables are created before columns are added, because ALTER TABLE needs the table to exist.
     * Errors on one table or column are printed, and the loop moves on to the next. Returns false
     * when a CREATE or ALTER failed.
     */
    public boolean checaDataBase() {
        boolean completo = true;
        SQLiteDatabase db = datahelper.GetConexaoDataBase();
        try {
            Cursor c = null;
            for (String tabela : TabelasCampos.getTabelas() ) {
                try {
                    String query = "SELECT count(*) AS qtd FROM sqlite_master WHERE LOWER(type)=LOWER('table') AND LOWER(name)=LOWER('" + tabela+ "');";
                    c= db.rawQuery(query, null);
                    for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                        if(c.getInt(c.getColumnIndex("qtd")) <= 0)
                            try {
                                db.beginTransaction();
                                // A new table gets only the id column; every other column comes
                                // from the column loop below.
                                db.execSQL("CREATE TABLE " + tabela + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL);");
                                db.setTransactionSuccessful();
                            }catch (Exception e) {
                                completo = false;
                                System.out.println(e);
                            }finally {

                                db.endTransaction();
                            }
                    }
                }catch (Exception e) {
                    System.out.println(e);
                }finally {
                    c.close();
                }
            }
            for (String campo : TabelasCampos.getCampos() ) {
                try {
                    // Each entry has the form "table.column definition". For example, "tab.col
                    // INTEGER" gives tabela "tab", coluna "col" and propriedades "col INTEGER". An
                    // entry with no space makes substring throw; it is printed and skipped.
                    String tabela = campo.substring(0, campo.indexOf("."));
                    String coluna = campo.substring(campo.indexOf(".") + 1, campo.indexOf(" "));
                    String propriedades = campo.substring(campo.indexOf(".") + 1);
                    // Presence is a match of ", column " against the table's stored CREATE
                    // statement, where ALTER TABLE writes each added column as ", column type", so
                    // a column whose name is part of another one's is still added.
                    String query = "SELECT count(*) AS qtd FROM sqlite_master WHERE LOWER(name) = LOWER('" + tabela+ "') AND LOWER(sql) like LOWER('%, " + coluna + " %');";
                    c= db.rawQuery(query, null);
                    for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                        if(c.getInt(c.getColumnIndex("qtd")) <= 0)
                            try {
                                db.beginTransaction();
                                db.execSQL("ALTER TABLE " + tabela + " ADD COLUMN " + propriedades + ";");
                                db.setTransactionSuccessful();
                            }catch (Exception e) {
                                completo = false;
                                System.out.println(e);
                            }finally {

                                db.endTransaction();
                            }
                    }
                }catch (Exception e) {
                    System.out.println(e);
                }finally {
                    c.close();
                }
            }
        } finally {
            db.close();
        }
        return completo;
    }

    /**
     * Writes versao into every row of registro. With no rows nothing is stored, so checaVersao
     * keeps returning true.
     */
    public void gravaVersao() {
        SQLiteDatabase db = datahelper.GetConexaoDataBase();
        try {
            db.beginTransaction();
            db.execSQL("UPDATE registro SET versao = '" + versao + "';");
            db.setTransactionSuccessful();
        }catch (Exception e) {
            System.out.println(e);
        }finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns false only when registro has a versao column and the stored value equals versao. A
     * missing table, column or row, an empty value or null all return true. With several rows, the
     * last one read decides.
     */
    public boolean checaVersao() {
        Boolean retorno = true;
        SQLiteDatabase db = datahelper.GetConexaoDataBase();
        Cursor c = null;
        try {
            String query = "SELECT count(*) AS qtd FROM sqlite_master WHERE LOWER(type)=LOWER('table') AND LOWER(name)=LOWER('registro');";
            c= db.rawQuery(query, null);
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                if(c.getInt(c.getColumnIndex("qtd")) > 0){
                    Cursor c1 = null;
                    try {
                        String q = "SELECT count(*) AS qtd FROM sqlite_master WHERE LOWER(name) = LOWER('registro') AND LOWER(sql) like LOWER('%versao%');";
                        c1= db.rawQuery(q, null);
                        for (c1.moveToFirst(); !c1.isAfterLast(); c1.moveToNext()) {
                            if(c1.getInt(c1.getColumnIndex("qtd")) > 0) {
                                Cursor c2 = null;
                                try {
                                    String sel = "SELECT versao FROM registro;";
                                    c2 = db.rawQuery(sel, null);
                                    for (c2.moveToFirst(); !c2.isAfterLast(); c2.moveToNext()) {
                                        retorno = !("".equals(c2.getString(c2.getColumnIndex("versao"))))
                                                ? !(versao.equals(c2.getString(c2.getColumnIndex("versao")))) : true;
                                    }
                                } finally {
                                    c2.close();
                                }
                            }
                        }
                    }finally {
                        c1.close();
                    }
                }
            }
        }finally {
            c.close();
            db.close();
        }
        return retorno;
    }


    /**
     * The version is recorded only after a schema pass in which every CREATE and ALTER succeeded.
     * Otherwise the old version stays and the pass runs again next time. Always returns true.
     */
    public boolean AtualizaDataBase(){
        if(checaVersao()) {
            if (checaDataBase())
                gravaVersao();
        }
        return true;
    }
}

/*
 * Opens or creates the connect.db SQLite file at schema version 38 and hands out writable
 * connections. Its create, open and upgrade hooks are empty, so tables and columns come from
 * DataBase.checaDataBase instead.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelper extends SQLiteOpenHelper {

    private static final String NOME_BASE_DE_DADOS = "connect.db";
    public static final int VERSAO_BASE_DE_DADOS = 38;

    public DataHelper(Context context) {
        super(context, NOME_BASE_DE_DADOS, null, VERSAO_BASE_DE_DADOS);
    }

    public SQLiteDatabase GetConexaoDataBase() {
        return getWritableDatabase();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

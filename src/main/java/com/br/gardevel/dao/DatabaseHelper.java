/*
 * Gives SQLiteOpenHelper the database file name and schema version; Android runs onCreate when the
 * file has no schema yet and onUpgrade when the stored version is lower.
 */
package com.br.gardevel.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the app's two tables from Tabelas; an upgrade drops and creates them again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NOME_BANCO = "gardevel.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops both tables and
     * every row in them.
     */
    private static final int VERSAO_BANCO = 1;

    public DatabaseHelper(Context context) {
        super(context, NOME_BANCO, null, VERSAO_BANCO);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Tabelas.CRIAR_CONFIG);
        db.execSQL(Tabelas.CRIAR_USUARIO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(Tabelas.DELETAR_CONFIG);
        db.execSQL(Tabelas.DELETAR_USUARIO);
        onCreate(db);
    }
}

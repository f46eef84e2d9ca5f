/*
 * Stores and reads ConfiguracaoModelo rows in the CONFIGURACAO table of a local SQLite database.
 * Each public method gets the database through DatabaseManager and does its work inside a
 * transaction. In its finally block it ends the transaction and then calls closeDatabase, so every
 * open is matched by one close. The writes wrap any failure in a new Exception and rethrow it,
 * while the lookup prints the failure and returns null.
 */
package com.br.gardevel.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.br.gardevel.model.ConfiguracaoModelo;

public class ConfiguracaoDAO {

    public static final String NOME_TABELA = "CONFIGURACAO";

    /**
     * The column order here fixes the indexes 0, 1 and 2 that cursorParaConfig reads, so
     * reordering this list means changing both.
     */
    private static final String[] ALL_FIELDS = {
            "ID",
            "LOGADO",
            "INSTALACAO"
    };

    public void insert(ConfiguracaoModelo config) throws Exception {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        try {

            db.beginTransaction();

            ContentValues values = new ContentValues();

            values.put("ID", config.getId());
            values.put("LOGADO", config.getLogado());
            values.put("INSTALACAO", config.getInstalacao());

            db.insert(NOME_TABELA, null, values );

            // Only reached when insert did not throw; if an exception skips this line,
            // endTransaction rolls the insert back.
            db.setTransactionSuccessful();

        }catch (Exception e){

            throw new Exception(e);

        }finally {

            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();

        }
    }

    public void update(ConfiguracaoModelo config) throws Exception {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();

            values.put("ID", config.getId());
            values.put("LOGADO", config.getLogado());
            values.put("INSTALACAO", config.getInstalacao());

            // Rows are matched by ID, and ID is also rewritten with the same value; if no row has
            // that ID, nothing changes and no error is raised.
            db.update(
                    NOME_TABELA,
                    values,
                    "ID = ?",
                    new String[]{String.valueOf(config.getId())});

            db.setTransactionSuccessful();

        }catch (Exception e){
            throw new Exception(e);
        }finally {
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();

        }


    }

    public ConfiguracaoModelo pesquisarConfigPeloId(int id){

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor;

        ConfiguracaoModelo config = null;

        try{
            db.beginTransaction();

            cursor = db.query(
                    NOME_TABELA,                             // Nome Tabela
                    ALL_FIELDS,                             // Campos
                    "ID = ?",                               // Where
                    new String[]{String.valueOf(id)},       // Parametros Where
                    null,                              // Group By
                    null,                                   // Having
                    null);                                  // Order By

            // Only the first matching row is read. With no match, config stays null and the
            // transaction ends without being marked successful, which changes nothing because the
            // query wrote nothing.
            if (cursor != null && cursor.getCount()>0) {
                cursor.moveToFirst();
                config = cursorParaConfig(cursor);
                db.setTransactionSuccessful();
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
        }
            return config;


    }

    private ConfiguracaoModelo cursorParaConfig(Cursor cursor) {

        ConfiguracaoModelo config = new ConfiguracaoModelo();

        // Reads by position, relying on the ALL_FIELDS order: ID, then LOGADO, then INSTALACAO.
        config.setId(cursor.getInt(0));
        config.setLogado(cursor.getInt(1));
        config.setInstalacao(cursor.getInt(2));

        return config;
    }

}

/*
 * Stores, reads and deletes UsuarioModelo rows in the USUARIO table of a local SQLite database.
 * Every public method takes the database from DatabaseManager and runs its work in a transaction.
 * In its finally block it ends the transaction and calls closeDatabase, so opens and closes stay
 * paired. Insert, update and delete wrap failures in a new Exception and rethrow it, while both
 * lookups print the stack trace and return null. pesquisarUsuarioLogado finds the user whose
 * LOGADO flag is 1.
 */
package com.br.gardevel.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.br.gardevel.model.UsuarioModelo;

public class UsuarioDAO {

    public static final String NOME_TABELA = "USUARIO";

    /**
     * This order defines the cursor indexes that cursorParaUsuario reads: 0 is ID, 1 is NOME, 2 is
     * LOGADO.
     */
    private static final String[] ALL_FIELDS = {
            "ID",
            "NOME",
            "LOGADO"
    };

    public void insert(UsuarioModelo usuario) throws Exception {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        try {

            db.beginTransaction();

            ContentValues values = new ContentValues();

            values.put("ID", usuario.getId());
            values.put("NOME", usuario.getNome());
            values.put("LOGADO", usuario.getLogado());

            db.insert(NOME_TABELA, null, values );

            // Skipped when insert throws, so endTransaction then rolls back instead of committing.
            db.setTransactionSuccessful();

        }catch (Exception e){

            throw new Exception(e);

        }finally {

            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();

        }
    }

    public void update(UsuarioModelo usuario) throws Exception {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();

            values.put("ID", usuario.getId());
            values.put("NOME", usuario.getNome());
            values.put("LOGADO", usuario.getLogado());

            // Matches on ID. An unknown ID updates zero rows without throwing, and every column,
            // ID included, is overwritten from the model.
            db.update(
                    NOME_TABELA,
                    values,
                    "ID = ?",
                    new String[]{String.valueOf(usuario.getId())});

            db.setTransactionSuccessful();

        }catch (Exception e){
            throw new Exception(e);
        }finally {
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();

        }


    }

    public UsuarioModelo pesquisarUsuarioPeloId(int id){

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor;

        UsuarioModelo usuario = null;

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

            // When several rows share the ID, only the first is mapped. With none, null is
            // returned and the read-only transaction ends without being marked successful.
            if (cursor != null && cursor.getCount()>0) {
                cursor.moveToFirst();
                usuario = cursorParaUsuario(cursor);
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
        return usuario;


    }

    public UsuarioModelo pesquisarUsuarioLogado(){

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor;

        UsuarioModelo usuario = null;

        try{
            db.beginTransaction();

            // Selects rows where LOGADO equals 1. The bound "1" matches the integer stored there
            // because the INTEGER column applies numeric affinity in the comparison. If more than
            // one user is flagged, only the first row returned is used.
            cursor = db.query(
                    NOME_TABELA,                             // Nome Tabela
                    ALL_FIELDS,                             // Campos
                    "LOGADO = ?",                           // Where
                    new String[]{"1"},                      // Parametros Where
                    null,                              // Group By
                    null,                                   // Having
                    null);                                  // Order By

            if (cursor != null && cursor.getCount()>0) {
                cursor.moveToFirst();
                usuario = cursorParaUsuario(cursor);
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
        return usuario;


    }

    public void deletarUsuario(Integer id) throws Exception {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        try {
            //Inicia a transação. Assim podemos pegar exceções e fazer um rollback
            db.beginTransaction();

            // The id goes straight into the WHERE text, so a null id gives "ID = null", which
            // matches no row.
            db.delete(NOME_TABELA,"ID = "+id,null);

            //Salva as alterações
            db.setTransactionSuccessful();

        }catch (Exception e){
            throw new Exception(e);
        }finally {
            // Runs even when delete throws, so a failed delete is rolled back and the database is
            // still closed.
            db.endTransaction();
            DatabaseManager.getInstance().closeDatabase();

        }

    }

    private UsuarioModelo cursorParaUsuario(Cursor cursor) {

        UsuarioModelo usuario = new UsuarioModelo();

        // The indexes follow ALL_FIELDS; getString keeps NOME as text, while ID and LOGADO are
        // read as ints.
        usuario.setId(cursor.getInt(0));
        usuario.setNome(cursor.getString(1));
        usuario.setLogado(cursor.getInt(2));

        return usuario;
    }

}

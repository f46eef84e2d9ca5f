/*
 * Runs the login screen. On start it goes straight to MainActivity when the stored configuration
 * asks to stay logged in and a logged-in user exists locally. Otherwise the access button, after a
 * connectivity check and a non-empty field check, starts a two-step Volley exchange. getCodigoHash
 * trades the credentials for a hash, fazerLogin trades the hash for the user record, and
 * salvarUsuario stores the user locally, publishes it in ObjetosTransitantes and opens
 * MainActivity. One ProgressDialog covers both requests.
 */
package com.br.gardevel.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.br.gardevel.R;
import com.br.gardevel.config.EndPoints;
import com.br.gardevel.controller.ConfiguracaoControle;
import com.br.gardevel.controller.UsuarioControle;
import com.br.gardevel.dao.DatabaseHelper;
import com.br.gardevel.dao.DatabaseManager;
import com.br.gardevel.model.ConfiguracaoModelo;
import com.br.gardevel.model.UsuarioModelo;
import com.br.gardevel.util.ObjetosTransitantes;

import org.json.JSONException;
import org.json.JSONObject;

public class LogarCadastrarActivity extends AppCompatActivity {

    private EditText cpf, senha;
    private Button botaoacessar;
    /**
     * Created in onCreate and used for both login requests. Volley delivers the responses on the
     * main thread, where the listeners touch the dialog and show toasts.
     */
    private RequestQueue mVolleyRequest;
    /**
     * Holds the codigoRetorno of the latest response; only "1" counts as success.
     */
    private String msgAlerta;
    private ProgressDialog pDialog;
    /**
     * Set by the first response and read by fazerLogin, so fazerLogin only has a hash after
     * getCodigoHash succeeds.
     */
    private String codigoHash = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logar_cadastrar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mVolleyRequest = Volley.newRequestQueue(this);
        // Both checks must pass; for example, a config row with logado 1 but no logged-in user
        // keeps this screen. If they pass, finish is called but the rest of onCreate still runs.
        if(verificaLogarConfig() && verificaUsuarioLogado()){
            abrirTelaPrincipal();
        }

        cpf = (EditText) findViewById(R.id.edtNome);
        senha = (EditText) findViewById(R.id.edtSenha);
        botaoacessar = (Button)findViewById(R.id.btnAcessar);
        botaoacessar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a usable network the click does nothing and shows no message.
                boolean conectado = verificaConexao();
                if(conectado) {

                    if (validaCampos()) {
                        getCodigoHash();
                    }
                }
            }
        });
    }

    /**
     * Only checks for empty text, CPF first: the first empty field gets a toast and ends the
     * check, so input made only of spaces passes.
     */
    private boolean validaCampos() {
        String cpfStr = cpf.getText().toString();
        String senhaStr = senha.getText().toString();

        if ( cpfStr.equals("") ){
            Toast.makeText(this,"Campo CPF vazio",Toast.LENGTH_LONG).show();
            return false;
        }

        if ( senhaStr.equals("") ){
            Toast.makeText(this,"Campo Senha vazio",Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    private void dialog() {

        try{
            // A new dialog is put in this field on each attempt, and the listeners dismiss
            // whichever one the field holds when they run.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Fazendo login ......");
            pDialog.setIndeterminate(false);
            // Cancelable, so the user can close it with back while requests are still pending.
            pDialog.setCancelable(true);

            pDialog.show();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Step one posts the typed CPF under the key "nome", together with the password. On
     * codigoRetorno "1" it keeps usuario.codigoHash and chains fazerLogin, leaving the dialog open
     * for step two. Any other code, or no answer, closes the dialog with an error toast. The
     * method always returns null, since results arrive later in the listeners.
     */
    private JSONObject  getCodigoHash(){
        dialog();

        JSONObject jsonObject = new JSONObject();
        try{

            jsonObject.put("nome",cpf.getText().toString());
            jsonObject.put("senha",senha.getText().toString());

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, EndPoints.url_get_hash, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                msgAlerta = response.getString("codigoRetorno");

                                if (msgAlerta.equals("1")) {
                                    // The user object arrives as a string field, so it is parsed a
                                    // second time. A missing usuario or codigoHash key throws
                                    // JSONException, which is only printed.
                                    JSONObject usuario = new JSONObject(response.getString("usuario"));
                                    codigoHash = usuario.getString("codigoHash");

                                    if(!codigoHash.equals(null)){
                                        fazerLogin();
                                    }
                                }else{
                                    pDialog.dismiss();
                                    Toast.makeText(LogarCadastrarActivity.this, "Usuario ou Senha incorretos!", Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException jex) {
                                jex.printStackTrace();

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "ERRO!!: "+error);
                    pDialog.dismiss();
                    Toast.makeText(LogarCadastrarActivity.this, "Falha na conexao com o servidor.", Toast.LENGTH_LONG).show();
                }
            });
            mVolleyRequest.add(jsonObjReq);

        }catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Second step: posts the stored hash under hashCode and, on codigoRetorno "1", passes the
     * usuario string to salvarUsuario. The dialog is dismissed on any answer, before the code is
     * checked, and on network failure. It returns null, because the outcome is seen only through
     * the listeners.
     */
    private JSONObject  fazerLogin(){
        try{

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hashCode",codigoHash);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, EndPoints.url_get_usuario, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                msgAlerta = response.getString("codigoRetorno");
                                pDialog.dismiss();

                                if (msgAlerta.equals("1")) {

                                    salvarUsuario(response.getString("usuario"));
                                }else{
                                    Toast.makeText(LogarCadastrarActivity.this, "Usuario ou Senha incorretos!", Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException jex) {
                                jex.printStackTrace();

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG", "ERRO!!: "+error);
                    pDialog.dismiss();
                    Toast.makeText(LogarCadastrarActivity.this, "Falha na conexao com o servidor.", Toast.LENGTH_LONG).show();
                }
            });
            mVolleyRequest.add(jsonObjReq);

        }catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Keeps only id and nomeFisico from the JSON, marks the user logado 1, and then inserts or
     * updates by id. For example, id 7 seen for the first time is inserted, and a later login with
     * id 7 updates that row.
     */
    private void salvarUsuario(String json){

        try {
            DatabaseManager.initializeInstance(new DatabaseHelper(getApplicationContext()));
            JSONObject jsonObject = new JSONObject(json);

            UsuarioModelo usuarioModelo = new UsuarioModelo();

            usuarioModelo.setId(jsonObject.getInt("id"));
            usuarioModelo.setNome(jsonObject.getString("nomeFisico"));
            usuarioModelo.setLogado(1);

            UsuarioModelo usc = new UsuarioControle().buscarUsuarioId(usuarioModelo.getId());

            if(usc == null)
                new UsuarioControle().inserirUsuario(usuarioModelo);
            else
                new UsuarioControle().atualizarUsuario(usuarioModelo);


            // Set only after the local save and before abrirTelaPrincipal. If parsing or the
            // database throws, the screen stays open and shows no message.
            ObjetosTransitantes.USUARIO_MODELO = usuarioModelo;

            abrirTelaPrincipal();

            }catch (JSONException json1){
            json1.printStackTrace();

            }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * finish removes the login screen, so going back from MainActivity does not return here.
     */
    private void abrirTelaPrincipal(){
        try {
            startActivity(new Intent(LogarCadastrarActivity.this, MainActivity.class));
            finish();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reads the configuration row with id 1. A missing row, any failure, or any logado value other
     * than 1 gives false.
     */
    private Boolean verificaLogarConfig(){

        DatabaseManager.initializeInstance(new DatabaseHelper(getApplicationContext()));

        try{
            ConfiguracaoControle configuracaoControle = new ConfiguracaoControle();
            ConfiguracaoModelo cm = configuracaoControle.buscarConfigId(1);

            if (cm.getLogado() == 1){
                return true;
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * As a side effect, it also publishes the found user in ObjetosTransitantes. It returns false
     * when no user is found or the lookup throws.
     */
    private Boolean verificaUsuarioLogado(){

        DatabaseManager.initializeInstance(new DatabaseHelper(getApplicationContext()));

        try{
            UsuarioControle uc = new UsuarioControle();
            UsuarioModelo usc = uc.buscarUsuarioLogado();

            if (usc != null){

                ObjetosTransitantes.USUARIO_MODELO = usc;
                return true;
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only when an active network reports connected or connecting and available. For example,
     * no active network gives null NetworkInfo and false.
     */
    public Boolean verificaConexao(){
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting() && netInfo.isAvailable()) {
        }

        else
            return false;

        return true;
    }
}

/*
 * Shows a settings screen whose one checkbox mirrors the logado flag of the configuration row with
 * id 1 in the local database. onCreate first loads that row through buscarConfig, then wires the
 * listeners, then lets preencheCampos tick the box. Each toggle writes 0 or 1 back through
 * atualizarConfig. The help row and the back action both start MainActivity and close this screen.
 */
package com.br.gardevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.br.gardevel.R;
import com.br.gardevel.controller.ConfiguracaoControle;
import com.br.gardevel.dao.DatabaseHelper;
import com.br.gardevel.dao.DatabaseManager;
import com.br.gardevel.model.ConfiguracaoModelo;

import org.json.JSONException;

public class ConfiguracaoActivity extends AppCompatActivity{

    /**
     * Loaded once in buscarConfig and changed in place by salvarConfig. If the lookup throws it
     * stays null, and then preencheCampos and salvarConfig end in their catch blocks.
     */
    private ConfiguracaoModelo configuracaoModelo;
    private CheckBox ckLogado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_configuracao);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Must run before preencheCampos, which reads configuracaoModelo.
            buscarConfig();

            RelativeLayout rlAjuda = (RelativeLayout) findViewById(R.id.rlAjuda);
            rlAjuda.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ConfiguracaoActivity.this, MainActivity.class));
                    finish();
                }
            });

            ckLogado = (CheckBox) findViewById(R.id.ckLogado);
            ckLogado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        salvarConfig(1);

                    } else {
                        salvarConfig(0);
                    }
                }
            });

            // Runs after the listener is attached, so ticking the box here fires onCheckedChanged
            // and saves 1 again for a row that already holds 1.
            preencheCampos();
        }catch(Exception e){
            Log.e("ConfActivity","onCreate",e);
        }
    }


    @Override
    public void onBackPressed() {
        try{
            // The default back handling runs first; MainActivity is then started explicitly, so it
            // is the screen shown after leaving.
            super.onBackPressed();
            startActivity(new Intent(ConfiguracaoActivity.this, MainActivity.class));
            finish();
        }catch(Exception e){
            Log.e("ConfActivity","onCreate",e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The toolbar's up arrow, enabled in onCreate, goes through the same back logic.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void buscarConfig(){
        try {
            DatabaseManager.initializeInstance(new DatabaseHelper(getApplicationContext()));
            ConfiguracaoControle configuracaoControle = new ConfiguracaoControle();

            configuracaoModelo = configuracaoControle.buscarConfigId(1);
        }catch (JSONException json) {
            json.printStackTrace();

        }catch (Exception e) {
            e.printStackTrace();
            Log.e("ConfActivity","onCreate",e);
        }
    }

    private void preencheCampos() {

        try {
            // Only the value 1 ticks the box; any other value leaves it as inflated.
            if (configuracaoModelo.getLogado() == 1){
                ckLogado.setChecked(true);
            }
        }catch(Exception e){
            e.printStackTrace();
            Log.e("ConfActivity","onCreate",e);
        }

    }

    /**
     * Takes 1 for checked and 0 for unchecked, stores it on the loaded model and persists the
     * whole model.
     */
    private void salvarConfig(Integer logado){

        try {
            DatabaseManager.initializeInstance(new DatabaseHelper(getApplicationContext()));
            configuracaoModelo.setLogado(logado);

            ConfiguracaoControle configuracaoControle = new ConfiguracaoControle();
            configuracaoControle.atualizarConfig(configuracaoModelo);

        }catch (JSONException json){

            Log.e("ConfActivity","onCreate",json);
            json.printStackTrace();

        }catch (Exception e) {

            e.printStackTrace();
            Log.e("ConfActivity","onCreate",e);
        }

    }
}

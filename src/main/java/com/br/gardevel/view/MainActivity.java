package com.br.gardevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.br.gardevel.R;
import com.br.gardevel.controller.ConfiguracaoControle;
import com.br.gardevel.dao.DatabaseHelper;
import com.br.gardevel.dao.DatabaseManager;
import com.br.gardevel.model.ConfiguracaoModelo;
import com.br.gardevel.util.ObjetosTransitantes;

/**
 * Main screen after login. The fragments reach it through ObjetosTransitantes.MAIN_ACTIVITY and
 * switch screens with displayView.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ObjetosTransitantes.MAIN_ACTIVITY = this;

        inserirConfig();

        displayView(0);
    }

    /**
     * The other screens only read and update configuration row 1, so it is created here when
     * missing, with the setting and the use count at 0.
     */
    private void inserirConfig() {
        try {
            DatabaseManager.initializeInstance(new DatabaseHelper(getApplicationContext()));
            ConfiguracaoControle configuracaoControle = new ConfiguracaoControle();

            if (configuracaoControle.buscarConfigId(1) == null) {
                ConfiguracaoModelo configuracaoModelo = new ConfiguracaoModelo();
                configuracaoModelo.setId(1);
                configuracaoModelo.setLogado(0);
                configuracaoModelo.setInstalacao(0);
                configuracaoControle.inserirConfig(configuracaoModelo);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "inserirConfig", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_configuracao) {
            // ConfiguracaoActivity starts MainActivity again when it closes.
            startActivity(new Intent(MainActivity.this, ConfiguracaoActivity.class));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 0 shows the vehicle list, 3 the map and 4 the details; VOLTAR keeps which one, for the back
     * button. StreetViewFragment calls this while this activity is stopped, hence the commit that
     * allows state loss.
     */
    public void displayView(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new PrincipalFragment();
                ObjetosTransitantes.VOLTAR = "0";
                break;
            case 3:
                fragment = new MapaFragment();
                ObjetosTransitantes.VOLTAR = "1";
                break;
            case 4:
                fragment = new DetalhesFragment();
                ObjetosTransitantes.VOLTAR = "2";
                break;
        }

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Details go back to the map, the map to the list, and the list closes the app.
     */
    @Override
    public void onBackPressed() {
        if (ObjetosTransitantes.VOLTAR.equals("2")) {
            displayView(3);
        } else if (ObjetosTransitantes.VOLTAR.equals("1")) {
            displayView(0);
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Follows navigation from the map of row 0, opened in setUp: to Street View and back, then Back
 * through details, map, list and out. The ActivityController is kept so a test can pause and
 * resume MainActivity as the system would around another activity.
 */
package com.br.gardevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.br.gardevel.util.ObjetosTransitantes;
import com.br.gardevel.view.DetalhesFragment;
import com.br.gardevel.view.MainActivity;
import com.br.gardevel.view.MapaFragment;
import com.br.gardevel.view.PrincipalFragment;
import com.br.gardevel.view.StreetViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavegacaoTest {

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        Apoio.limpar();
        main = Apoio.logar(Apoio.CPF, Apoio.SENHA);
        Apoio.abrirMapa(main.get(), 0);
    }

    @After
    public void tearDown() {
        Apoio.pararMapa(main.get());
    }

    @Test
    public void streetViewStandsAtTheVehicleAndBackReturnsToTheMap() throws Exception {
        Fragment mapa = Apoio.tela(main.get());
        main.get().findViewById(R.id.fbNone).performClick();
        // Robolectric records the started activity instead of running it, so the test builds it by
        // hand from this intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StreetViewFragment.class.getName(), intent.getComponent().getClassName());
        main.pause().stop();

        ActivityController<StreetViewFragment> streetView = Robolectric.buildActivity(StreetViewFragment.class, intent).setup();
        // The text is the stubbed panorama's, so it shows the position the app set: the vehicle's
        // coordinates.
        assertEquals("Street View em (-23.5505, -46.6333)",
                ((TextView) streetView.get().findViewById(R.id.streetViewMap)).getText().toString());

        streetView.get().onBackPressed();
        assertTrue(streetView.get().isFinishing());
        main.restart().start().resume();
        // The wait needs a fragment other than the old map and a new transmission, showing the map
        // is rebuilt and refetched on return.
        Apoio.esperar(() -> Apoio.tela(main.get()) != mapa && ObjetosTransitantes.TRANSMISSAO_MODELO != null);
        assertTrue(Apoio.tela(main.get()) instanceof MapaFragment);
    }

    @Test
    public void backGoesFromDetailsToMapToListAndCloses() throws Exception {
        Fragment mapa = Apoio.tela(main.get());
        main.get().findViewById(R.id.fbInf).performClick();
        // Idling the main looper runs the pending fragment transaction.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Apoio.tela(main.get()) instanceof DetalhesFragment);

        ObjetosTransitantes.TRANSMISSAO_MODELO = null;
        main.get().onBackPressed();
        Apoio.esperar(() -> ObjetosTransitantes.TRANSMISSAO_MODELO != null);
        assertTrue(Apoio.tela(main.get()) instanceof MapaFragment);
        // Back from details builds a new MapaFragment rather than showing the earlier one.
        assertNotSame(mapa, Apoio.tela(main.get()));

        main.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Apoio.tela(main.get()) instanceof PrincipalFragment);

        main.get().onBackPressed();
        // Back from the list finishes MainActivity.
        assertTrue(main.get().isFinishing());
    }
}

/*
 * Checks the map screen: setUp logs in and keeps the MainActivity, each test opens a row of the
 * vehicle list with Apoio.abrirMapa, and the map is read as the text the stubbed map shows.
 * tearDown calls Apoio.pararMapa after every test because the map refreshes itself on a timer.
 */
package com.br.gardevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.br.gardevel.model.VeiculoModelo;
import com.br.gardevel.util.ObjetosTransitantes;
import com.br.gardevel.view.MainActivity;
import com.br.gardevel.view.MapaFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapaTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Apoio.limpar();
        main = Apoio.logar(Apoio.CPF, Apoio.SENHA).get();
    }

    @After
    public void tearDown() {
        Apoio.pararMapa(main);
    }

    @Test
    public void tapOnRowShowsTheVehicleOnTheMap() throws Exception {
        Apoio.abrirMapa(main, 0);

        assertTrue(Apoio.tela(main) instanceof MapaFragment);
        // This is the stubbed GoogleMap's text: type 4 is MAP_TYPE_HYBRID, then the camera, then
        // each marker as title, position, snippet and the colour at the centre of its icon.
        assertEquals("Mapa tipo 4, camera em (-23.5505, -46.6333), zoom 15.0, inclinacao 45.0, rumo 0.0\n"
                        + "Marcadores: [ABC1D23 em (-23.5505, -46.6333) - Praca da Se - Sao Paulo, icone #E53935]",
                Apoio.textoDoMapa(main));
        assertEquals("-23.5505 / -46.6333", ObjetosTransitantes.TRANSMISSAO_MODELO.getLatLong());
        assertEquals("Prata", ObjetosTransitantes.VEICULO_MODELO.getCor());
        assertEquals("Fiat / Uno", ObjetosTransitantes.VEICULO_MODELO.getModelo());
        assertEquals("Ana Souza", ObjetosTransitantes.EQUIPAMENTO_MODELO.getProprietarioEqui());
    }

    /** The first refresh comes a second after the map is ready; the map keeps one marker. Back stops it. */
    @Test
    public void mapRefreshesOnItsTimerUntilLeft() throws Exception {
        Apoio.abrirMapa(main, 0);
        // Clearing it makes the wait below stop only on a refresh, not on the first load.
        ObjetosTransitantes.TRANSMISSAO_MODELO = null;

        Apoio.esperar(() -> ObjetosTransitantes.TRANSMISSAO_MODELO != null);
        // Splitting on "icone" gives one piece more than there are markers, so 1 means the refresh
        // replaced the marker instead of adding a second.
        assertEquals(1, Apoio.textoDoMapa(main).split("icone").length - 1);

        main.onBackPressed();
        Apoio.abrirMapa(main, 0);
        Dialog ultimo = ShadowDialog.getLatestDialog();
        main.onBackPressed();
        // 1.5 seconds outlasts the one-second refresh delay; a refresh after Back would show a
        // newer dialog and fail assertSame.
        long fim = System.currentTimeMillis() + 1500;
        Apoio.esperar(() -> System.currentTimeMillis() > fim);
        assertSame(ultimo, ShadowDialog.getLatestDialog());
    }

    /** Latitude "0" is grey, then speed "0" red, else blue. */
    @Test
    public void markerColourFollowsPositionAndSpeed() throws Exception {
        Apoio.abrirMapa(main, 1);
        // Row 1 has latitude 0, hence grey #9E9E9E and the snippet "Sem posicao".
        assertTrue(Apoio.textoDoMapa(main).endsWith("MNO5P67 em (0.0, 0.0) - Sem posicao, icone #9E9E9E]"));

        main.onBackPressed();
        Apoio.abrirMapa(main, 2);
        assertTrue(Apoio.textoDoMapa(main).endsWith("Curitiba, icone #1E88E5]"));
    }

    @Test
    public void unknownVehicleShowsToast() throws Exception {
        Apoio.esperar(() -> ObjetosTransitantes.LIST_VEICULOS != null);
        VeiculoModelo desconhecido = new VeiculoModelo();
        desconhecido.setId(99);
        // Id 99 is not in the server's data, for which the server answers codigoRetorno "81".
        ObjetosTransitantes.VEICULO_MODELO = desconhecido;

        main.displayView(3);
        Apoio.esperar(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Veiculo nao encontrado.", ShadowToast.getTextOfLatestToast());
    }
}

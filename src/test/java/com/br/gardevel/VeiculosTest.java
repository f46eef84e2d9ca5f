/*
 * Tests the vehicle list in MainActivity: what its rows show and in what order, the toast for a
 * user without vehicles, a late or missing answer, the plate search, and reuse of the list kept in
 * ObjetosTransitantes. Rows are read through linhas, which renders the adapter rather than the
 * visible ListView children.
 */
package com.br.gardevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.br.gardevel.config.EndPoints;
import com.br.gardevel.model.VeiculoModelo;
import com.br.gardevel.util.ObjetosTransitantes;
import com.br.gardevel.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class VeiculosTest {

    @Before
    public void setUp() throws Exception {
        Apoio.limpar();
    }

    /**
     * Builds one text line per adapter row, each of its four text views followed by '|', for
     * example "21|ABC1D23|Fiat  - |Uno|"; getView with a null convertView makes every row afresh,
     * whether or not the ListView has laid it out.
     */
    private static String linhas(MainActivity main) {
        ListView lista = (ListView) main.findViewById(R.id.lvVeiculos);
        StringBuilder texto = new StringBuilder();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View linha = lista.getAdapter().getView(i, null, lista);
            for (int id : new int[]{R.id.txtId, R.id.txtPlaca, R.id.txtModelo, R.id.txtMarca}) {
                texto.append(((TextView) linha.findViewById(id)).getText()).append('|');
            }
            texto.append('\n');
        }
        return texto.toString();
    }

    @Test
    public void listShowsTheUsersVehiclesByPlate() throws Exception {
        MainActivity main = Apoio.logar(Apoio.CPF, Apoio.SENHA).get();
        Apoio.esperar(() -> ObjetosTransitantes.LIST_VEICULOS != null);

        // Ids 21, 22, 20 come in plate order ABC, MNO, QRS, so the list is sorted by plate, not by
        // id.
        assertEquals("21|ABC1D23|Fiat  - |Uno|\n22|MNO5P67|Honda  - |CG 160|\n20|QRS4F56|Volvo  - |FH 540|\n",
                linhas(main));
    }

    @Test
    public void userWithoutVehiclesSeesToast() throws Exception {
        // This user exists in the server's data with no vehicles, so the server answers
        // codigoRetorno "62".
        Apoio.logar("55566677788", "outra");
        Apoio.esperar(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Veiculos nao encontrado.", ShadowToast.getTextOfLatestToast());
    }

    /** The answer may come after the user has closed the list, or not at all. */
    @Test
    public void lateOrMissingAnswerClosesTheDialogWithAMessage() throws Exception {
        String lista = EndPoints.url_get_veiculos;
        CountDownLatch portao = new CountDownLatch(1);
        try {
            // The list request is held back until portao counts down, so its answer arrives after
            // the activity is destroyed.
            EndPoints.url_get_veiculos = Apoio.atrasado(lista, portao);
            ActivityController<MainActivity> main = Apoio.logar("55566677788", "outra");
            main.get().onBackPressed();
            main.pause().stop().destroy();
            portao.countDown();
            // The toast still shows for an answer arriving after the screen is gone.
            Apoio.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Veiculos nao encontrado.", ShadowToast.getTextOfLatestToast());

            EndPoints.url_get_veiculos = Apoio.semServidor();
            // Reset so the wait below is ended by the new toast, not the previous one.
            ShadowToast.reset();
            Apoio.logar(Apoio.CPF, Apoio.SENHA);
            Apoio.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Falha na conexao com o servidor.", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            EndPoints.url_get_veiculos = lista;
        }
    }

    @Test
    public void searchFiltersByPlateAndClearingShowsAll() throws Exception {
        MainActivity main = Apoio.logar(Apoio.CPF, Apoio.SENHA).get();
        Apoio.esperar(() -> ObjetosTransitantes.LIST_VEICULOS != null);
        // Runs pending main-thread work before the toolbar menu and its search view are read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        SearchView pesquisa = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();

        // Lower-case "mno" matches MNO5P67, so the filter ignores case.
        pesquisa.setQuery("mno", false);
        assertEquals("22|MNO5P67|Honda  - |CG 160|\n", linhas(main));

        pesquisa.setQuery("", false);
        assertEquals(3, ((ListView) main.findViewById(R.id.lvVeiculos)).getAdapter().getCount());
    }

    @Test
    public void listIsFetchedOnceThenTakenFromTheCache() throws Exception {
        MainActivity main = Apoio.logar(Apoio.CPF, Apoio.SENHA).get();
        Apoio.esperar(() -> ObjetosTransitantes.LIST_VEICULOS != null);
        // Index 2 is QRS4F56 with id 20, the last after sorting by plate.
        VeiculoModelo guardado = ObjetosTransitantes.LIST_VEICULOS.get(2);
        ObjetosTransitantes.LIST_VEICULOS = new ArrayList<>();
        ObjetosTransitantes.LIST_VEICULOS.add(guardado);

        // Showing the list again gives the one cached row; a new fetch would have given all three.
        main.displayView(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("20|QRS4F56|Volvo  - |FH 540|\n", linhas(main));
    }
}

package com.br.gardevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.gardevel.model.TransmissaoModelo;
import com.br.gardevel.util.ObjetosTransitantes;
import com.br.gardevel.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DetalhesTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Pins the default zone to UTC so the formatted transmission times do not shift with the
        // host's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Apoio.limpar();
        main = Apoio.logar(Apoio.CPF, Apoio.SENHA).get();
    }

    @After
    public void tearDown() {
        Apoio.pararMapa(main);
    }

    /** Opens the details from the map of the given row, on the given tab. */
    private void abrirAba(int linha, String aba) throws Exception {
        Apoio.abrirMapa(main, linha);
        // fbInf is the info button on the map; its click switches MainActivity to the details, and
        // idling the looper runs that fragment transaction.
        main.findViewById(R.id.fbInf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mudarAba(aba);
    }

    private void mudarAba(String aba) {
        ((FragmentTabHost) Apoio.tela(main).getView()).setCurrentTabByTag(aba);
        // Runs the pending work of the tab change before any label is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String texto(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int seta() {
        // Identifies the arrow by the drawable resource it was created from, since the ImageView
        // holds a Drawable, not an id.
        return shadowOf(((ImageView) main.findViewById(R.id.ivDirecao)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void infoButtonShowsTransmissionVehicleAndEquipmentTabs() throws Exception {
        abrirAba(2, "Transmi");
        assertEquals("16/12/2025 12:00:00", texto(R.id.txtData));
        assertEquals("-25.4284 / -49.2733", texto(R.id.txtLonLat));
        assertEquals("72 Km/H", texto(R.id.txtVelocidade));
        assertEquals("12.6 volts", texto(R.id.txtBateria));
        assertEquals("95%", texto(R.id.txtBateriaInterna));
        assertEquals("Ativa", texto(R.id.txtIgnicao));
        assertEquals(R.drawable.ic_arrow_forward_leste_48dp, seta());
        assertEquals("Rua XV de Novembro, 100 - Curitiba", texto(R.id.txtEndereco));

        // The vehicle and equipment tabs share the ids txtDataCad and txtStatus, so each read must
        // come after its tab switch.
        mudarAba("Veículo");
        assertEquals("08/03/2021", texto(R.id.txtDataCad));
        assertEquals("Volvo / FH 540", texto(R.id.txtModelo));
        assertEquals("Ativo", texto(R.id.txtStatus));
        assertEquals("(41) 99999-0001", texto(R.id.txtTelefones));

        mudarAba("Equipamento");
        assertEquals("Gardevel Rastreamento", texto(R.id.txtProprietarioEquipamento));
        assertEquals("01/02/2021 12:00:00", texto(R.id.txtDataCad));
        assertEquals("356938035643809", texto(R.id.txtImei));
        assertEquals("Ativo", texto(R.id.txtStatus));
    }

    /** Values that the server leaves out arrive as "null"; only "1" is active and "true" on. */
    @Test
    public void missingValuesAndInactiveStatusWords() throws Exception {
        abrirAba(1, "Transmi");
        // The screen prints a missing value as the text null, not as a blank.
        assertEquals("null", texto(R.id.txtData));
        assertEquals("Inativa", texto(R.id.txtIgnicao));
        assertEquals(R.drawable.ic_arrow_upward_note_48dp, seta());

        mudarAba("Veículo");
        assertEquals("null", texto(R.id.txtDataCad));
        assertEquals("Inativo", texto(R.id.txtStatus));

        mudarAba("Equipamento");
        assertEquals("Inativo", texto(R.id.txtStatus));
    }

    /** Eight 45 degree sectors, north also from 337 up; below 0 keeps the layout's arrow. */
    @Test
    public void headingPicksTheArrowOfItsSector() throws Exception {
        abrirAba(0, "Transmi");
        // Pairs sit on the sector edges: 21 is still north and 22 north-east, 111 east and 112
        // south-east, 246 south-west and 247 west; 400 falls in the north sector from 337 up, and
        // -5 keeps the layout's arrow, which the assert expects to be the north one.
        Object[][] casos = {
                {"21", R.drawable.ic_arrow_upward_note_48dp}, {"22", R.drawable.ic_arrow_forward_nordeste_48dp},
                {"111", R.drawable.ic_arrow_forward_leste_48dp}, {"112", R.drawable.ic_arrow_forward_sudeste_48dp},
                {"157", R.drawable.ic_arrow_downward_sul_48dp}, {"246", R.drawable.ic_arrow_forward_sudoeste_48dp},
                {"247", R.drawable.ic_arrow_back_oeste_48dp}, {"336", R.drawable.ic_arrow_forward_noroeste_48dp},
                {"400", R.drawable.ic_arrow_upward_note_48dp}, {"-5", R.drawable.ic_arrow_upward_note_48dp}};
        // The shared transmission is edited in place, and each displayView(4) builds a new details
        // fragment that reads it again, so no new request is needed per case; the idle runs that
        // replace.
        TransmissaoModelo transmissao = ObjetosTransitantes.TRANSMISSAO_MODELO;
        for (Object[] caso : casos) {
            transmissao.setDirecao((String) caso[0]);
            main.displayView(4);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("heading " + caso[0], caso[1], seta());
        }
    }
}

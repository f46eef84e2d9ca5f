package com.br.gardevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.br.gardevel.controller.ConfiguracaoControle;
import com.br.gardevel.view.ConfiguracaoActivity;
import com.br.gardevel.view.LogarCadastrarActivity;
import com.br.gardevel.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ConfiguracaoTest {

    /**
     * Records each startActivity of this test's application, so each getNextStartedActivity takes
     * the oldest intent not yet read.
     */
    private final ShadowApplication aplicacao = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        Apoio.limpar();
    }

    /** Logs in, opens the settings from MainActivity's menu and returns them. */
    private ConfiguracaoActivity abrirConfiguracao() throws Exception {
        MainActivity main = Apoio.logar(Apoio.CPF, Apoio.SENHA).get();
        shadowOf(main).clickMenuItem(R.id.action_configuracao);
        Intent intent = aplicacao.getNextStartedActivity();
        assertEquals(ConfiguracaoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ConfiguracaoActivity.class, intent).setup().get();
    }

    /**
     * Reads row 1 back from the database, so the asserts check what was stored, not only what the
     * checkbox shows.
     */
    private static int logado() throws Exception {
        return new ConfiguracaoControle().buscarConfigId(1).getLogado();
    }

    /**
     * Returning means two things at once: the screen finishes itself and MainActivity is the next
     * activity started.
     */
    private void assertVoltouParaMain(Activity tela) {
        assertTrue(tela.isFinishing());
        assertEquals(MainActivity.class.getName(), aplicacao.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkedSettingSkipsTheLoginForm() throws Exception {
        CheckBox ckLogado = (CheckBox) abrirConfiguracao().findViewById(R.id.ckLogado);
        ckLogado.performClick();
        // On a fresh database the box starts off, so one click turns it on and stores 1.
        assertEquals(1, logado());

        // With 1 stored, the login form finishes during setup and starts MainActivity instead of
        // showing itself.
        LogarCadastrarActivity login = Robolectric.buildActivity(LogarCadastrarActivity.class).setup().get();

        assertVoltouParaMain(login);
    }

    @Test
    public void uncheckedSettingIsStoredShownAndKeepsTheForm() throws Exception {
        ((CheckBox) abrirConfiguracao().findViewById(R.id.ckLogado)).performClick();
        // A new settings screen must read the stored value back rather than keep the first
        // screen's state.
        CheckBox ckLogado = (CheckBox) Robolectric.buildActivity(ConfiguracaoActivity.class).setup().get()
                .findViewById(R.id.ckLogado);
        assertTrue(ckLogado.isChecked());

        ckLogado.performClick();
        // The second click turns it off again and stores 0.
        assertEquals(0, logado());
        assertFalse(((CheckBox) Robolectric.buildActivity(ConfiguracaoActivity.class).setup().get()
                .findViewById(R.id.ckLogado)).isChecked());

        aplicacao.clearNextStartedActivities();
        LogarCadastrarActivity login = Robolectric.buildActivity(LogarCadastrarActivity.class).setup().get();
        // With 0 stored, the login form stays open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void backUpArrowAndHelpReturnToMain() throws Exception {
        ConfiguracaoActivity configuracao = abrirConfiguracao();
        // Each of the three exits is tried on a freshly built screen, because the previous one is
        // already finishing.
        configuracao.onBackPressed();
        assertVoltouParaMain(configuracao);

        configuracao = Robolectric.buildActivity(ConfiguracaoActivity.class).setup().get();
        shadowOf(configuracao).clickMenuItem(android.R.id.home);
        assertVoltouParaMain(configuracao);

        configuracao = Robolectric.buildActivity(ConfiguracaoActivity.class).setup().get();
        configuracao.findViewById(R.id.rlAjuda).performClick();
        assertVoltouParaMain(configuracao);
    }
}

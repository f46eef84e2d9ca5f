/*
 * Exercises the login screen under Robolectric against the tracking server: the launcher's form, a
 * good login that stores the user, empty fields, a wrong password, a server failure at each of the
 * login's two requests, and no network. Most tests submit the form through Apoio and then wait for
 * a toast, because answers arrive asynchronously. Tests that repoint EndPoints URLs restore them
 * in finally, since those fields are static and outlive the test.
 */
package com.br.gardevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import com.br.gardevel.config.EndPoints;
import com.br.gardevel.controller.UsuarioControle;
import com.br.gardevel.model.UsuarioModelo;
import com.br.gardevel.util.ObjetosTransitantes;
import com.br.gardevel.view.LogarCadastrarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Apoio.limpar();
    }

    @Test
    public void launcherShowsLoginForm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is looked up through the package manager's launch intent rather
        // than named, so the test also checks which activity the manifest starts.
        Intent inicio = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start and resume, so the layout is inflated before the views are
        // read.
        Activity tela = Robolectric.buildActivity(
                Class.forName(inicio.getComponent().getClassName()).asSubclass(Activity.class), inicio).setup().get();

        assertEquals(LogarCadastrarActivity.class, tela.getClass());
        assertEquals(Toolbar.class, tela.findViewById(R.id.toolbar).getClass());
        assertEquals("CPF", ((EditText) tela.findViewById(R.id.edtNome)).getHint().toString());
        assertEquals("Senha", ((EditText) tela.findViewById(R.id.edtSenha)).getHint().toString());
        assertEquals("Acessar", ((Button) tela.findViewById(R.id.btnAcessar)).getText().toString());
    }

    @Test
    public void loginSavesTheUserAndOpensMain() throws Exception {
        // The id 7 and the name expected below are what the server's data holds for Apoio.CPF.
        Apoio.logar(Apoio.CPF, Apoio.SENHA);

        UsuarioModelo salvo = new UsuarioControle().buscarUsuarioLogado();
        assertEquals(Integer.valueOf(7), salvo.getId());
        assertEquals("Ana Souza", salvo.getNome());
        assertEquals(Integer.valueOf(1), salvo.getLogado());
        // The user kept in ObjetosTransitantes must be the same one that was saved, compared by
        // id.
        assertEquals(salvo.getId(), ObjetosTransitantes.USUARIO_MODELO.getId());
    }

    @Test
    public void emptyFieldsShowTheirToastAndSendNothing() {
        Apoio.acessar("", Apoio.SENHA);
        assertEquals("Campo CPF vazio", ShadowToast.getTextOfLatestToast());

        Apoio.acessar(Apoio.CPF, "");
        assertEquals("Campo Senha vazio", ShadowToast.getTextOfLatestToast());
        // No dialog at all means neither empty-field case went on to a request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheFormStays() throws Exception {
        LogarCadastrarActivity login = Apoio.acessar(Apoio.CPF, "errada");
        // The refusal comes back asynchronously, so the check waits for the first toast.
        Apoio.esperar(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Usuario ou Senha incorretos!", ShadowToast.getTextOfLatestToast());
        // The login screen must stay open and no other activity may be started.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A server that can't be reached, at the first step and then at the second, closes the dialog with a message. */
    @Test
    public void unreachableServerClosesTheDialogWithAMessage() throws Exception {
        // Both URLs are static and shared with later tests, so they are saved here and put back in
        // finally even if an assertion fails.
        String hash = EndPoints.url_get_hash, usuario = EndPoints.url_get_usuario;
        try {
            // The first request, the one that returns the hash, goes to an address with no server.
            EndPoints.url_get_hash = Apoio.semServidor() + "/usuario/logar";
            Apoio.acessar(Apoio.CPF, Apoio.SENHA);
            Apoio.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Falha na conexao com o servidor.", ShadowToast.getTextOfLatestToast());
            // The progress dialog exists and has been dismissed after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // The first request works again, so now only the second one, the lookup by hash,
            // fails.
            EndPoints.url_get_hash = hash;
            EndPoints.url_get_usuario = Apoio.semServidor() + "/usuario/buscarUsuarioPeloHash";
            // Without the reset the old toast would end the wait at once and the assertion would
            // read the first failure.
            ShadowToast.reset();
            Apoio.acessar(Apoio.CPF, Apoio.SENHA);
            Apoio.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Falha na conexao com o servidor.", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            EndPoints.url_get_hash = hash;
            EndPoints.url_get_usuario = usuario;
        }
    }

    @Test
    public void withoutNetworkTheTapDoesNothing() {
        ConnectivityManager rede = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(rede).setActiveNetworkInfo(null);

        // With both fields empty an online tap would show "Campo CPF vazio", so no toast at all
        // shows the network check runs before the field checks.
        Apoio.acessar("", "");

        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}

package com.br.gardevel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.br.gardevel.dao.DatabaseManager;
import com.br.gardevel.util.ObjetosTransitantes;
import com.br.gardevel.view.LogarCadastrarActivity;
import com.br.gardevel.view.MainActivity;
import com.br.gardevel.view.MapaFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import webservice.ServidorRastreio;

/** What the tests share: the webservice stand-in, a clean start, waiting on Volley, and login. */
public final class Apoio {

    public static final String CPF = "11122233344";
    public static final String SENHA = "segredo";

    private static ServidorRastreio servidor;

    /** Starts the stand-in once and points EndPoints at it, before EndPoints is first read. */
    public static synchronized void iniciarServidor() throws Exception {
        if (servidor == null) {
            servidor = new ServidorRastreio(0, "stubs/webservice/dados.json");
            System.setProperty("gardevel.url_base", servidor.urlBase());
        }
    }

    /** The app's static state lives as long as the process; each test starts as a new process would. */
    public static void limpar() throws Exception {
        iniciarServidor();
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        ObjetosTransitantes.EQUIPAMENTO_MODELO = null;
        ObjetosTransitantes.VEICULO_MODELO = null;
        ObjetosTransitantes.TRANSMISSAO_MODELO = null;
        ObjetosTransitantes.USUARIO_MODELO = null;
        ObjetosTransitantes.VOLTAR = "0";
        ObjetosTransitantes.LAT = 0.0;
        ObjetosTransitantes.LON = 0.0;
        ObjetosTransitantes.MAIN_ACTIVITY = null;
        ObjetosTransitantes.LIST_VEICULOS = null;
    }

    /** An address where nothing listens, as when the server is down. */
    public static String semServidor() throws IOException {
        try (ServerSocket porta = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + porta.getLocalPort() + ServidorRastreio.CAMINHO;
        }
    }

    /** An address that passes each request on to url only once portao opens: the answer is late. */
    public static String atrasado(String url, CountDownLatch portao) throws IOException {
        HttpServer espera = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        espera.createContext("/", troca -> {
            byte[] pedido = troca.getRequestBody().readAllBytes();
            try {
                portao.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
            conexao.setDoOutput(true);
            conexao.getOutputStream().write(pedido);
            byte[] resposta = conexao.getInputStream().readAllBytes();
            troca.sendResponseHeaders(conexao.getResponseCode(), resposta.length);
            try (OutputStream saida = troca.getResponseBody()) {
                saida.write(resposta);
            }
        });
        espera.start();
        return "http://127.0.0.1:" + espera.getAddress().getPort();
    }

    /** Stops the refresh of a map left on screen, so that it reaches no later test. */
    public static void pararMapa(MainActivity main) {
        Fragment tela = tela(main);
        if (tela instanceof MapaFragment && ReflectionHelpers.getField(tela, "timer") != null) {
            ((Timer) ReflectionHelpers.getField(tela, "timer")).cancel();
        }
    }

    /** Runs the main looper, where Volley delivers its answers, until the condition holds. */
    public static void esperar(BooleanSupplier condicao) throws InterruptedException {
        for (int i = 0; i < 500 && !condicao.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condicao.getAsBoolean());
    }

    /** Types CPF and password on the login form and taps Acessar. */
    public static LogarCadastrarActivity acessar(String cpf, String senha) {
        LogarCadastrarActivity login = Robolectric.buildActivity(LogarCadastrarActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtNome)).setText(cpf);
        ((EditText) login.findViewById(R.id.edtSenha)).setText(senha);
        login.findViewById(R.id.btnAcessar).performClick();
        return login;
    }

    /** The screen that MainActivity shows now. */
    public static Fragment tela(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Waits for the vehicle list, taps its row and waits for the map's answer. */
    public static void abrirMapa(MainActivity main, int linha) throws Exception {
        esperar(() -> main.findViewById(R.id.lvVeiculos) != null && ObjetosTransitantes.LIST_VEICULOS != null);
        ObjetosTransitantes.TRANSMISSAO_MODELO = null;
        ListView lista = (ListView) main.findViewById(R.id.lvVeiculos);
        lista.layout(0, 0, 1000, 2000);
        lista.performItemClick(lista.getChildAt(linha), linha, linha);
        esperar(() -> ObjetosTransitantes.TRANSMISSAO_MODELO != null);
    }

    /** The text that the map stand-in shows. */
    public static String textoDoMapa(MainActivity main) {
        return ((TextView) tela(main).getChildFragmentManager().findFragmentById(R.id.frg).getView()).getText().toString();
    }

    /** Logs in as the user would and opens the MainActivity that the login starts. */
    public static ActivityController<MainActivity> logar(String cpf, String senha) throws Exception {
        acessar(cpf, senha);
        esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(MainActivity.class.getName()));
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }
}

// Stand-in for the tracking webservice named in config/EndPoints.java (not to be had here): it serves
// the app's four POST endpoints on this machine's loopback, computing each answer from the request
// and the data file stubs/webservice/dados.json.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ServidorRastreio {

    public static final String CAMINHO = "/gardevel/webservice";

    private final JSONObject dados;
    // Each hash that logar issued, with the user it was issued to.
    private final Map<String, JSONObject> hashes = new ConcurrentHashMap<>();
    private final HttpServer servidor;

    public ServidorRastreio(int porta, String arquivoDados) throws IOException, JSONException {
        dados = new JSONObject(new String(Files.readAllBytes(Paths.get(arquivoDados)), StandardCharsets.UTF_8));
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        servidor.createContext(CAMINHO, this::responder);
        servidor.start();
    }

    /** The url_base that points the app at this server. */
    public String urlBase() {
        return "http://127.0.0.1:" + servidor.getAddress().getPort() + CAMINHO;
    }

    private void responder(HttpExchange troca) throws IOException {
        byte[] corpo;
        int status = 200;
        try {
            JSONObject pedido = new JSONObject(new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String caminho = troca.getRequestURI().getPath().substring(CAMINHO.length());
            JSONObject resposta;
            if (caminho.equals("/usuario/logar")) {
                resposta = logar(pedido.optString("nome"), pedido.optString("senha"));
            } else if (caminho.equals("/usuario/buscarUsuarioPeloHash")) {
                resposta = buscarUsuarioPeloHash(pedido.optString("hashCode"));
            } else if (caminho.equals("/veiculo/listarVeiculo")) {
                resposta = listarVeiculo(pedido.optString("id"));
            } else if (caminho.equals("/transmissao/transmissaoCompleta")) {
                resposta = transmissaoCompleta(pedido.optString("id"));
            } else {
                resposta = new JSONObject().put("erro", "caminho desconhecido");
                status = 404;
            }
            corpo = resposta.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            corpo = ("{\"erro\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
            status = 400;
        }
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, corpo.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(corpo);
        }
    }

    /** codigoRetorno "1" with a new hash for the user whose CPF and password match; "0" otherwise. */
    private JSONObject logar(String cpf, String senha) throws JSONException {
        JSONObject usuario = procurar("usuarios", "cpf", cpf);
        if (usuario == null || !usuario.getString("senha").equals(senha)) {
            return new JSONObject().put("codigoRetorno", "0");
        }
        String hash = UUID.randomUUID().toString();
        hashes.put(hash, usuario);
        return new JSONObject().put("codigoRetorno", "1")
                .put("usuario", new JSONObject().put("codigoHash", hash).toString());
    }

    /** codigoRetorno "1" with the user's id and name for a hash that logar issued; "0" otherwise. */
    private JSONObject buscarUsuarioPeloHash(String hash) throws JSONException {
        JSONObject usuario = hashes.get(hash);
        if (usuario == null) {
            return new JSONObject().put("codigoRetorno", "0");
        }
        return new JSONObject().put("codigoRetorno", "1").put("usuario", new JSONObject()
                .put("id", usuario.getInt("id")).put("nomeFisico", usuario.getString("nomeFisico")).toString());
    }

    /** codigoRetorno "61" with the user's vehicles; "62" for an unknown user or one with none. */
    private JSONObject listarVeiculo(String idUsuario) throws JSONException {
        JSONObject usuario = procurar("usuarios", "id", idUsuario);
        if (usuario == null || usuario.getJSONArray("veiculos").length() == 0) {
            return new JSONObject().put("codigoRetorno", "62");
        }
        JSONArray lista = new JSONArray();
        JSONArray ids = usuario.getJSONArray("veiculos");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject veiculo = procurar("veiculos", "id", ids.getString(i));
            lista.put(new JSONObject().put("id", veiculo.getInt("id")).put("placa", veiculo.getString("placa"))
                    .put("modelo", veiculo.getJSONObject("modelo").toString()));
        }
        return new JSONObject().put("codigoRetorno", "61").put("listaDeVeiculos", lista);
    }

    /**
     * codigoRetorno "80" with the vehicle's latest transmission, the vehicle and its equipment
     * inside; "81" for a vehicle that the data lacks or that has sent nothing.
     */
    private JSONObject transmissaoCompleta(String idVeiculo) throws JSONException {
        JSONObject veiculo = procurar("veiculos", "id", idVeiculo);
        if (veiculo == null || veiculo.isNull("transmissao")) {
            return new JSONObject().put("codigoRetorno", "81");
        }
        JSONObject transmissao = new JSONObject(veiculo.getJSONObject("transmissao").toString());
        JSONObject semTransmissao = new JSONObject(veiculo.toString());
        semTransmissao.remove("transmissao");
        transmissao.put("veiculo", semTransmissao);
        return new JSONObject().put("codigoRetorno", "80").put("transmissao", emTexto(transmissao));
    }

    private JSONObject procurar(String lista, String chave, String valor) throws JSONException {
        JSONArray itens = dados.getJSONArray(lista);
        for (int i = 0; i < itens.length(); i++) {
            if (itens.getJSONObject(i).getString(chave).equals(valor)) {
                return itens.getJSONObject(i);
            }
        }
        return null;
    }

    // The app parses each nested object a second time, so each one travels as a string holding JSON.
    private static String emTexto(JSONObject objeto) throws JSONException {
        JSONObject copia = new JSONObject();
        for (Iterator<String> chaves = objeto.keys(); chaves.hasNext(); ) {
            String chave = chaves.next();
            Object valor = objeto.get(chave);
            copia.put(chave, valor instanceof JSONObject ? emTexto((JSONObject) valor) : valor);
        }
        return copia.toString();
    }

    /** Starts the stand-in by itself: port (default 8081) and data file as optional arguments. */
    public static void main(String[] args) throws Exception {
        ServidorRastreio servidor = new ServidorRastreio(args.length > 0 ? Integer.parseInt(args[0]) : 8081,
                args.length > 1 ? args[1] : "stubs/webservice/dados.json");
        System.out.println("Servidor de rastreio em " + servidor.urlBase());
    }
}

package com.br.gardevel.config;

public class EndPoints {

    // The system property gardevel.url_base points the app at another server, such as the stand-in.
    public static String url_base                  = System.getProperty("gardevel.url_base", "https://rastreio-server.example:8081/gardevel/webservice");

    public static String url_get_hash              = url_base + "/usuario/logar";
    public static String url_get_usuario           = url_base + "/usuario/buscarUsuarioPeloHash";
    public static String url_get_veiculos          = url_base + "/veiculo/listarVeiculo";
    public static String url_get_veiculo           = url_base + "/transmissao/transmissaoCompleta";

}

/*
 * Plain holder whose boxed Integer fields stay null until set; MainActivity creates row 1 with
 * logado and instalacao at 0, and ConfiguracaoTest reads logado back as 1 or 0.
 */
package com.br.gardevel.model;

/**
 * Row of the CONFIGURACAO table: the stay-logged-in flag and the use count.
 */
public class ConfiguracaoModelo {

    private Integer id;
    private Integer logado;
    private Integer instalacao;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLogado() {
        return logado;
    }

    public void setLogado(Integer logado) {
        this.logado = logado;
    }

    public Integer getInstalacao() {
        return instalacao;
    }

    public void setInstalacao(Integer instalacao) {
        this.instalacao = instalacao;
    }
}

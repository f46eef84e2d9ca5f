/*
 * Passes configuration inserts, updates and lookups to the single ConfiguracaoDAO it creates,
 * adding no logic of its own; exceptions from the DAO reach the caller unchanged.
 */
package com.br.gardevel.controller;

import com.br.gardevel.dao.ConfiguracaoDAO;
import com.br.gardevel.model.ConfiguracaoModelo;

public class ConfiguracaoControle {

    private ConfiguracaoDAO configuracaoDAO = new ConfiguracaoDAO();

    public void inserirConfig(ConfiguracaoModelo configuracaoModelo) throws Exception {
        this.configuracaoDAO.insert(configuracaoModelo);
    }

    public void atualizarConfig(ConfiguracaoModelo configuracaoModelo) throws Exception {
        this.configuracaoDAO.update(configuracaoModelo);
    }

    public ConfiguracaoModelo buscarConfigId(int id) throws Exception {
         return this.configuracaoDAO.pesquisarConfigPeloId(id);
    }

}

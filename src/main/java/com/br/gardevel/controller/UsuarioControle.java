/*
 * Passes each user call straight to one UsuarioDAO that each controller instance creates and
 * keeps; it adds no checks or conversions, so any exception from the DAO reaches the caller
 * unchanged.
 */
package com.br.gardevel.controller;

import com.br.gardevel.dao.UsuarioDAO;
import com.br.gardevel.model.UsuarioModelo;

public class UsuarioControle {

    private UsuarioDAO usuarioDAO = new UsuarioDAO();

    public void inserirUsuario(UsuarioModelo usuarioModelo) throws Exception {
        this.usuarioDAO.insert(usuarioModelo);
    }

    public void atualizarUsuario(UsuarioModelo usuarioModelo) throws Exception {
        this.usuarioDAO.update(usuarioModelo);
    }

    public UsuarioModelo buscarUsuarioId(int id) throws Exception {
        return this.usuarioDAO.pesquisarUsuarioPeloId(id);
    }

    public UsuarioModelo buscarUsuarioLogado() throws Exception {
        return this.usuarioDAO.pesquisarUsuarioLogado();
    }

}

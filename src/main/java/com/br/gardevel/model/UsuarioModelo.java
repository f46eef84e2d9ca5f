/*
 * Plain holder with no logic: each field starts null and changes only through its setter.
 */
package com.br.gardevel.model;

/**
 * Row of the USUARIO table.
 */
public class UsuarioModelo {

    private Integer id;
    private String nome;
    /**
     * Boxed Integer, so it stays null until set; unboxing an unset value throws
     * NullPointerException.
     */
    private Integer logado;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Integer getLogado() {
        return logado;
    }

    public void setLogado(Integer logado) {
        this.logado = logado;
    }
}

/*
 * Holds the SQL text that creates and drops the CONFIGURACAO and USUARIO tables whose columns the
 * DAO classes read and write by name.
 */
package com.br.gardevel.dao;

public class Tabelas {

        public static final String CRIAR_CONFIG    = "CREATE TABLE CONFIGURACAO(ID INTEGER(99), LOGADO INTEGER(99), INSTALACAO INTEGER(99))";
        public static final String CRIAR_USUARIO   = "CREATE TABLE USUARIO(ID INTEGER(99), NOME VARCHAR(50), LOGADO INTEGER(99))";
        public static final String DELETAR_CONFIG    = "DROP TABLE CONFIGURACAO";
        public static final String DELETAR_USUARIO   = "DROP TABLE USUARIO";

}

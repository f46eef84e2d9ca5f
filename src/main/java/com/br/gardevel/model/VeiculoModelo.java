/*
 * Plain holder with a boxed id and String fields; setters store the value without checks and
 * getters return the same reference. The vehicle list, map and details screens read it, and fields
 * never set stay null.
 */
package com.br.gardevel.model;

/**
 * Vehicle of the list and of the map and details screens.
 */
public class VeiculoModelo {

    /**
     * Boxed, so it is null until set; unboxing it to int before then throws NullPointerException.
     */
    private Integer id;
    private String placa;
    private String modelo;
    private String marca;
    private String dataCadastro;
    private String tipo;
    private String cor;
    private String chassi;
    /**
     * Status as text; the details screen shows Ativo or Inativo, as DetalhesTest checks, so its
     * values are decided where it is read.
     */
    private String status;
    private String proprietario;
    private String cidade;
    private String telefone;
    private String observacao;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(String dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProprietario() {
        return proprietario;
    }

    public void setProprietario(String proprietario) {
        this.proprietario = proprietario;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }
}

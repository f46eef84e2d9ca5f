/*
 * Plain holder with only String fields, so every value keeps the text it was given and any parsing
 * or formatting happens where it is read. Setters store the value without checks, getters return
 * that same reference, and a field never set stays null.
 */
package com.br.gardevel.model;

/**
 * Tracking equipment installed in the selected vehicle.
 */
public class EquipamentoModelo {

    /**
     * Date kept as text; nothing here parses it or fixes its format.
     */
    private String dataCadastro;
    /**
     * Held as a String, not a number: a 15-digit value such as the one DetalhesTest expects is
     * past the range of int.
     */
    private String imei;
    private String operadora;
    private String status;
    private String celular;
    private String serialChip;
    /**
     * Owner of the chip, kept apart from proprietarioEqui, the owner that the details screen shows
     * for the equipment.
     */
    private String proprietarioChip;
    private String observacao;
    private String modelo;
    private String proprietarioEqui;

    public String getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(String dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOperadora() {
        return operadora;
    }

    public void setOperadora(String operadora) {
        this.operadora = operadora;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getSerialChip() {
        return serialChip;
    }

    public void setSerialChip(String serialChip) {
        this.serialChip = serialChip;
    }

    public String getProprietarioChip() {
        return proprietarioChip;
    }

    public void setProprietarioChip(String proprietarioChip) {
        this.proprietarioChip = proprietarioChip;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getProprietarioEqui() {
        return proprietarioEqui;
    }

    public void setProprietarioEqui(String proprietarioEqui) {
        this.proprietarioEqui = proprietarioEqui;
    }
}

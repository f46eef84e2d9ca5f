/*
 * Plain holder with only String fields, so numeric readings keep the webservice's text and any
 * parsing, unit suffix or formatting is added where they are read. Setters store the value without
 * checks, getters return that same reference, and a field never set stays null.
 */
package com.br.gardevel.model;

/**
 * Latest transmission of the selected vehicle, every value as the webservice sent it.
 */
public class TransmissaoModelo {

    private String dataTransmissao;
    /**
     * Both coordinates share one string; splitting them is left to the code that reads it.
     */
    private String latLong;
    private String velocidade;
    private String altitude;
    private String hodometro;
    private String horimetro;
    private String bateria;
    private String bateriaInterna;
    private String ignicao;
    /**
     * Heading in degrees as text; the details screen turns it into one of eight arrows, as
     * DetalhesTest checks sector by sector, so a value here need not be in range.
     */
    private String direcao;
    private String endereco;

    public String getDataTransmissao() {
        return dataTransmissao;
    }

    public void setDataTransmissao(String dataTransmissao) {
        this.dataTransmissao = dataTransmissao;
    }

    public String getLatLong() {
        return latLong;
    }

    public void setLatLong(String latLong) {
        this.latLong = latLong;
    }

    public String getVelocidade() {
        return velocidade;
    }

    public void setVelocidade(String velocidade) {
        this.velocidade = velocidade;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getHodometro() {
        return hodometro;
    }

    public void setHodometro(String hodometro) {
        this.hodometro = hodometro;
    }

    public String getHorimetro() {
        return horimetro;
    }

    public void setHorimetro(String horimetro) {
        this.horimetro = horimetro;
    }

    public String getBateria() {
        return bateria;
    }

    public void setBateria(String bateria) {
        this.bateria = bateria;
    }

    public String getBateriaInterna() {
        return bateriaInterna;
    }

    public void setBateriaInterna(String bateriaInterna) {
        this.bateriaInterna = bateriaInterna;
    }

    public String getIgnicao() {
        return ignicao;
    }

    public void setIgnicao(String ignicao) {
        this.ignicao = ignicao;
    }

    public String getDirecao() {
        return direcao;
    }

    public void setDirecao(String direcao) {
        this.direcao = direcao;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }
}

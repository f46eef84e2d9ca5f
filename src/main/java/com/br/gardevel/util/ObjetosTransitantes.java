/*
 * Holds static fields that screens share to hand the selected equipment, vehicle, transmission and
 * logged-in user to each other. Each value stays set until some caller assigns it again.
 */
package com.br.gardevel.util;

import android.content.Context;

import com.br.gardevel.model.EquipamentoModelo;
import com.br.gardevel.model.TransmissaoModelo;
import com.br.gardevel.model.UsuarioModelo;
import com.br.gardevel.model.VeiculoModelo;
import com.br.gardevel.view.MainActivity;

import java.util.ArrayList;

public class ObjetosTransitantes {

    public static EquipamentoModelo EQUIPAMENTO_MODELO= null;
    public static VeiculoModelo VEICULO_MODELO = null;
    public static TransmissaoModelo TRANSMISSAO_MODELO = null;
    public static UsuarioModelo USUARIO_MODELO = null;
    public static String VOLTAR = "0";
    public static Double LAT = 0.0, LON = 0.0;
    public static MainActivity MAIN_ACTIVITY = null ;
    public static Context CONTEXT;
    public static ArrayList<VeiculoModelo> LIST_VEICULOS;

}

/*
 * Fills the equipment detail layout from the shared ObjetosTransitantes.EQUIPAMENTO_MODELO. Most
 * model strings are copied as they are into text views. The registration date is formatted from
 * epoch milliseconds, and the status is shown as Ativo or Inativo. When no equipment is set, the
 * layout is returned unfilled; if anything throws, null is returned as the view.
 */
package com.br.gardevel.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.br.gardevel.R;
import com.br.gardevel.util.ObjetosTransitantes;

import java.util.Date;

public class EquipamentoFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try{
            rootView =  inflater.inflate(R.layout.fragment_equipamento,container, false);

            if(ObjetosTransitantes.EQUIPAMENTO_MODELO != null){

                // The literal text null marks a missing value in the model, and it stays as the
                // display text when the date is absent.
                String dataCadastro = "null";
                if(!ObjetosTransitantes.EQUIPAMENTO_MODELO.getDataCadastro().equals("null")){

                    // The stored value is parsed as milliseconds since the epoch: for example 0
                    // shows as 01/01/1970 00:00:00 in UTC, shifted by the device time zone. A
                    // non-numeric value throws, and the catch returns no view.
                    Date date = new Date(Long.parseLong(ObjetosTransitantes.EQUIPAMENTO_MODELO.getDataCadastro()));
                    dataCadastro = DateFormat.format("dd/MM/yyyy HH:mm:ss", date).toString();
                }

                String status = "null";
                if(!ObjetosTransitantes.EQUIPAMENTO_MODELO.getStatus().equals("null")){

                    // Only "1" maps to Ativo. Any other value, for example "0", "2" or the text
                    // null, shows Inativo.
                    status = ObjetosTransitantes.EQUIPAMENTO_MODELO.getStatus().equals("1") ? "Ativo" : "Inativo" ;
                }else{
                    status = "Inativo";
                }

                //LINHA01
                TextView proprietario = (TextView) rootView.findViewById(R.id.txtProprietarioEquipamento);
                proprietario.setText(ObjetosTransitantes.EQUIPAMENTO_MODELO.getProprietarioEqui());

                TextView modelo = (TextView) rootView.findViewById(R.id.txtModelo);
                modelo.setText(ObjetosTransitantes.EQUIPAMENTO_MODELO.getModelo());

                TextView dtCad = (TextView) rootView.findViewById(R.id.txtDataCad);
                dtCad.setText(dataCadastro);

                //LINHA02
                TextView imei = (TextView) rootView.findViewById(R.id.txtImei);
                imei.setText(ObjetosTransitantes.EQUIPAMENTO_MODELO.getImei());

                TextView operadora = (TextView) rootView.findViewById(R.id.txtOperadora);
                operadora.setText(ObjetosTransitantes.EQUIPAMENTO_MODELO.getOperadora());

                TextView stats = (TextView) rootView.findViewById(R.id.txtStatus);
                stats.setText(status);

                //LINHA03
                TextView celular = (TextView) rootView.findViewById(R.id.txtCelular);
                celular.setText(ObjetosTransitantes.EQUIPAMENTO_MODELO.getCelular());

                TextView serialChip = (TextView) rootView.findViewById(R.id.txtSerialChip);
                serialChip.setText(ObjetosTransitantes.EQUIPAMENTO_MODELO.getSerialChip());

                //LINHA04
                TextView prop = (TextView) rootView.findViewById(R.id.txtProprietarioChip);
                prop.setText(ObjetosTransitantes.EQUIPAMENTO_MODELO.getProprietarioChip());

                //LINHA05
                TextView obs = (TextView) rootView.findViewById(R.id.txtObservacao);
                obs.setText(ObjetosTransitantes.EQUIPAMENTO_MODELO.getObservacao());
            }
            return rootView;

        }catch(Exception e){
            Log.e("EquiFragment","onCreate",e);
            // Returning null leaves the fragment without a view after the error is logged.
            return null;
        }
    }
}

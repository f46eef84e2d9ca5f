/*
 * Fills the vehicle detail screen from the shared record ObjetosTransitantes.VEICULO_MODELO.
 * onCreateView inflates the layout and acts only when the record has a registration date. In that
 * case it formats the date, turns the status code into Ativo or Inativo, and copies the remaining
 * text fields straight into their views.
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

public class VeiculoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_veiculo, container, false);

            // When the registration date is null, every field keeps the text the layout defines,
            // and the inflated view is still returned.
            if (ObjetosTransitantes.VEICULO_MODELO.getDataCadastro() != null) {
                String data = "null";

                // The literal string "null" marks an absent date and leaves the placeholder text
                // "null" in txtDataCad.
                if (!ObjetosTransitantes.VEICULO_MODELO.getDataCadastro().equals("null")) {
                    Date date = new Date(Long.parseLong(ObjetosTransitantes.VEICULO_MODELO.getDataCadastro()));

                    // Day comes first, e.g. "86400000" gives 02/01/1970 in UTC.
                    data = DateFormat.format("dd/MM/yyyy", date).toString();
                }
                // Defaults to Inativo. Only the status "1" reads Ativo, so "0", "null" or any
                // other code shows Inativo.
                String status = "Inativo";
                if (!ObjetosTransitantes.VEICULO_MODELO.getStatus().equals("null")) {
                    status = (ObjetosTransitantes.VEICULO_MODELO.getStatus().equals("1")) ? "Ativo" : "Inativo";
                }

                TextView tvDataCad = (TextView) rootView.findViewById(R.id.txtDataCad);
                tvDataCad.setText(data);

                TextView tvModelo = (TextView) rootView.findViewById(R.id.txtModelo);
                tvModelo.setText(ObjetosTransitantes.VEICULO_MODELO.getModelo());

                TextView tvPlaca = (TextView) rootView.findViewById(R.id.txtPlaca);
                tvPlaca.setText(ObjetosTransitantes.VEICULO_MODELO.getPlaca());

                TextView tvTipo = (TextView) rootView.findViewById(R.id.txtTipo);
                tvTipo.setText(ObjetosTransitantes.VEICULO_MODELO.getTipo());

                TextView tvCor = (TextView) rootView.findViewById(R.id.txtCor);
                tvCor.setText(ObjetosTransitantes.VEICULO_MODELO.getCor());

                TextView tvChassi = (TextView) rootView.findViewById(R.id.txtChassi);
                tvChassi.setText(ObjetosTransitantes.VEICULO_MODELO.getChassi());

                TextView tvStatus = (TextView) rootView.findViewById(R.id.txtStatus);
                tvStatus.setText(status);

                TextView tvProprietario = (TextView) rootView.findViewById(R.id.txtProprietario);
                tvProprietario.setText(ObjetosTransitantes.VEICULO_MODELO.getProprietario());

                TextView tvCidade = (TextView) rootView.findViewById(R.id.txtCidade);
                tvCidade.setText(ObjetosTransitantes.VEICULO_MODELO.getCidade());

                TextView tvTelefone = (TextView) rootView.findViewById(R.id.txtTelefones);
                tvTelefone.setText(ObjetosTransitantes.VEICULO_MODELO.getTelefone());

                TextView tvObservacao = (TextView) rootView.findViewById(R.id.txtObservacao);
                tvObservacao.setText(ObjetosTransitantes.VEICULO_MODELO.getObservacao());
            }
        } catch (Exception e) {
            // Any exception returns null, and the fragment then has no view. One example is a date
            // string that is not a number, which makes Long.parseLong throw.
            Log.e("VeiculoFragment", "onCreate", e);
            return null;
        }

        return rootView;
    }
}

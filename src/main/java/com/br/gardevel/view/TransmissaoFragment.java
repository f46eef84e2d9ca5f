/*
 * Fills the transmission detail screen from the single shared record
 * ObjetosTransitantes.TRANSMISSAO_MODELO, which must be set before the fragment creates its view.
 * onCreateView inflates the layout and formats the transmission time. It adds units to the speed,
 * altitude and battery readings, maps ignition to Ativa or Inativa, and passes the heading to
 * calcularDirecao, which picks a compass arrow for ivDirecao. Values arrive as strings, and the
 * literal "null" marks an absent date or heading.
 */
package com.br.gardevel.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.gardevel.R;
import com.br.gardevel.util.ObjetosTransitantes;

import java.util.Date;

public class TransmissaoFragment extends Fragment {

    /**
     * Set in onCreateView before calcularDirecao runs, since that method draws into it.
     */
    private ImageView ivDirecao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_transmissao, container, false);

            // Stays as the text "null" when the record has no date. Otherwise the string is read
            // as milliseconds since the epoch, so "0" prints 01/01/1970 00:00:00 when the device
            // time zone is UTC.
            String data = "null";

            if (!ObjetosTransitantes.TRANSMISSAO_MODELO.getDataTransmissao().equals("null")) {
                Date date = new Date(Long.parseLong(ObjetosTransitantes.TRANSMISSAO_MODELO.getDataTransmissao()));

                data = DateFormat.format("dd/MM/yyyy HH:mm:ss", date).toString();
            }

            TextView tvData = (TextView) rootView.findViewById(R.id.txtData);
            tvData.setText(data);

            EditText editText = (EditText) rootView.findViewById(R.id.txtLonLat);
            editText.setText(ObjetosTransitantes.TRANSMISSAO_MODELO.getLatLong());

            TextView tvVelocidade = (TextView) rootView.findViewById(R.id.txtVelocidade);
            tvVelocidade.setText(ObjetosTransitantes.TRANSMISSAO_MODELO.getVelocidade() + " Km/H");

            TextView tvAltitude = (TextView) rootView.findViewById(R.id.txtAltitude);
            tvAltitude.setText(ObjetosTransitantes.TRANSMISSAO_MODELO.getAltitude() + " metros");

            TextView tvHodometro = (TextView) rootView.findViewById(R.id.txtHodomentro);
            tvHodometro.setText(ObjetosTransitantes.TRANSMISSAO_MODELO.getHodometro());

            TextView tvHorimetro = (TextView) rootView.findViewById(R.id.txtHorimetro);
            tvHorimetro.setText(ObjetosTransitantes.TRANSMISSAO_MODELO.getHorimetro());

            TextView tvBateria = (TextView) rootView.findViewById(R.id.txtBateria);
            tvBateria.setText(ObjetosTransitantes.TRANSMISSAO_MODELO.getBateria() + " volts");

            TextView tvBateriaInterna = (TextView) rootView.findViewById(R.id.txtBateriaInterna);
            tvBateriaInterna.setText(ObjetosTransitantes.TRANSMISSAO_MODELO.getBateriaInterna() + "%");

            TextView tvIgnicao = (TextView) rootView.findViewById(R.id.txtIgnicao);
            // Only the exact string "true" counts as active; "false", "null" or any other value
            // shows Inativa.
            tvIgnicao.setText((ObjetosTransitantes.TRANSMISSAO_MODELO.getIgnicao().equals("true")) ? "Ativa" : "Inativa");

            TextView tvDirecao = (TextView) rootView.findViewById(R.id.txtDirecao);
            tvDirecao.setText(ObjetosTransitantes.TRANSMISSAO_MODELO.getDirecao());

            TextView tvEndereco = (TextView) rootView.findViewById(R.id.txtEndereco);
            tvEndereco.setText(ObjetosTransitantes.TRANSMISSAO_MODELO.getEndereco());

            ivDirecao = (ImageView) rootView.findViewById(R.id.ivDirecao);
            if (!ObjetosTransitantes.TRANSMISSAO_MODELO.getDirecao().equals("null")) {
                // The heading must be a whole number of degrees. A value such as "90.5" makes
                // Integer.valueOf throw, and the catch below then returns null.
                this.calcularDirecao(Integer.valueOf(ObjetosTransitantes.TRANSMISSAO_MODELO.getDirecao()));
            }

        } catch (Exception e) {
            Log.e("TransmissaoFragment", "onCreate", e);
            // Any failure while building the screen returns null instead of a partly filled view,
            // so the fragment shows nothing.
            return null;
        }
        return rootView;
    }

    /**
     * Chooses one of eight arrows for a heading in degrees. Each sector is about 45 degrees wide,
     * centred on a compass point, with edges at 22, 67, 112, 157, 202, 247, 292 and 337. The
     * ranges do not overlap, so at most one setImageResource call runs. For example, 100 falls in
     * 67 to 111 and shows the east arrow. Negative values match no range and leave the image as
     * the layout set it.
     */
    private void calcularDirecao(Integer direcao) {
        try {
            // && binds tighter than ||, so north covers 0 to 21 plus anything from 337 up,
            // including values past 359 such as 400.
            if (direcao >= 0 && direcao < 22 || direcao >= 337) {
                ivDirecao.setImageResource(R.drawable.ic_arrow_upward_note_48dp);
            }
            if (direcao >= 22 && direcao < 67) {
                ivDirecao.setImageResource(R.drawable.ic_arrow_forward_nordeste_48dp);
            }
            if (direcao >= 67 && direcao < 112) {
                ivDirecao.setImageResource(R.drawable.ic_arrow_forward_leste_48dp);
            }
            if (direcao >= 112 && direcao < 157) {
                ivDirecao.setImageResource(R.drawable.ic_arrow_forward_sudeste_48dp);
            }
            if (direcao >= 157 && direcao < 202) {
                ivDirecao.setImageResource(R.drawable.ic_arrow_downward_sul_48dp);
            }
            if (direcao >= 202 && direcao < 247) {
                ivDirecao.setImageResource(R.drawable.ic_arrow_forward_sudoeste_48dp);
            }
            if (direcao >= 247 && direcao < 292) {
                ivDirecao.setImageResource(R.drawable.ic_arrow_back_oeste_48dp);
            }
            if (direcao >= 292 && direcao < 337) {
                ivDirecao.setImageResource(R.drawable.ic_arrow_forward_noroeste_48dp);
            }
        } catch (Exception e) {
            Log.e("TransmissaoFragment", "onCreate", e);
            e.printStackTrace();
        }
    }
}

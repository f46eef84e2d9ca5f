/*
 * Feeds a list of VeiculoModelo objects to an Android list view, one row per list entry. The view
 * asks getCount for the number of rows, then calls getView for each visible position. getView
 * reuses a recycled row when it is given one and fills that row's text fields from the entry at
 * that position.
 */
package com.br.gardevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.br.gardevel.R;
import com.br.gardevel.model.VeiculoModelo;

import java.util.ArrayList;

public class AdapterVeiculos extends BaseAdapter {

    private Context context;
    /**
     * Read by every adapter method and held as the caller passed it in, so later changes to this
     * list show up in getCount and getView.
     */
    private ArrayList<VeiculoModelo> arrayListVeiculos;

    public AdapterVeiculos(Context context, ArrayList<VeiculoModelo> arrayListVeiculos) {
        this.context = context;
        this.arrayListVeiculos = arrayListVeiculos;
    }

    @Override
    public int getCount() {
        return arrayListVeiculos.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListVeiculos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an entry's id changes if the entries before it
        // shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no free row to reuse, so a new one is inflated from
        // item_veiculos; otherwise the recycled row's fields are overwritten below.
        if (convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_veiculos, null);
        }

        ImageView iconVeiculo = (ImageView)convertView.findViewById(R.id.iconVeiculo);
        TextView txtId = (TextView)convertView.findViewById(R.id.txtId);
        TextView txtPlaca = (TextView)convertView.findViewById(R.id.txtPlaca);
        TextView txtModelo = (TextView)convertView.findViewById(R.id.txtModelo);
        TextView txtMarca = (TextView)convertView.findViewById(R.id.txtMarca);

        txtId.setText(arrayListVeiculos.get(position).getId().toString());
        txtPlaca.setText(arrayListVeiculos.get(position).getPlaca());
        // The trailing separator makes model and brand read as one line, for example model X and
        // brand Y show as "X  - " followed by "Y".
        txtModelo.setText(arrayListVeiculos.get(position).getModelo()+ "  - ");
        txtMarca.setText(arrayListVeiculos.get(position).getMarca());

        return convertView;
    }
}

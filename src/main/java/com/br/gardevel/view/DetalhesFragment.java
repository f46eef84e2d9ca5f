/*
 * Builds a tab host in code with three tabs showing the transmission, vehicle and equipment
 * fragments, each created from its class with no arguments. The tab host itself is returned as
 * this fragment's view.
 */
package com.br.gardevel.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.br.gardevel.R;

public class DetalhesFragment extends Fragment {
    private FragmentTabHost mTabHost;
    private Typeface raleway;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try{
            mTabHost = new FragmentTabHost(getActivity());
            // setup has to come before addTab. Tab contents go into the container with id
            // realtabcontent and are managed by this fragment's child fragment manager.
            mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
            mTabHost.addTab(mTabHost.newTabSpec("Transmi").setIndicator("Transmi"),
                    TransmissaoFragment.class, null);
            mTabHost.addTab(mTabHost.newTabSpec("Veículo").setIndicator("Veículo"),
                    VeiculoFragment.class, null);
            mTabHost.addTab(mTabHost.newTabSpec("Equipamento").setIndicator("Equipamento"),
                    EquipamentoFragment.class, null);
        }catch(Exception e){
            Log.e("ConfActivity","onCreate",e);
        }


        return mTabHost;
    }
}

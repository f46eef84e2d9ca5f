/*
 * Lists the vehicles of the user in USUARIO_MODELO, filters them by plate and opens screen 3 for
 * the chosen one. On the first view the list is fetched with getVeiculos, sorted by plate and
 * cached in ObjetosTransitantes.LIST_VEICULOS; later views reuse that cache without sending a
 * request. The search box filters the cached list through pesquisar on every keystroke. A row
 * click copies the row's id and plate into VEICULO_MODELO before switching the main activity's
 * screen.
 */
package com.br.gardevel.view;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.br.gardevel.R;
import com.br.gardevel.adapter.AdapterVeiculos;
import com.br.gardevel.config.EndPoints;
import com.br.gardevel.controller.ConfiguracaoControle;
import com.br.gardevel.dao.DatabaseHelper;
import com.br.gardevel.dao.DatabaseManager;
import com.br.gardevel.model.ConfiguracaoModelo;
import com.br.gardevel.model.VeiculoModelo;
import com.br.gardevel.util.ObjetosTransitantes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrincipalFragment extends Fragment {

    private RequestQueue mVolleyRequest;

    /**
     * Built fresh by each successful fetch and then shared as LIST_VEICULOS.
     */
    private ArrayList<VeiculoModelo> arrayListVeiculos;

    private ListView listView;

    private ProgressDialog pDialog;

    private SearchView.OnQueryTextListener queryTextListener;

    /**
     * A reused buffer for search results; it is cleared and refilled on every query and handed to
     * a new adapter each time.
     */
    private ArrayList<VeiculoModelo> list = new ArrayList<>();

    /**
     * Stays null if the menu has no search item or that item has no action view.
     */
    private SearchView searchView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        try {
            inflater.inflate(R.menu.search_menu, menu);

            // Associate searchable configuration with the SearchView
            MenuItem searchItem = menu.findItem(R.id.search);
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            if (searchItem != null) {
                searchView = (SearchView) searchItem.getActionView();
            }
            if (searchView != null) {
                // Ties the SearchView to the activity's searchable configuration.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setQueryHint("Digite a placa....");

                queryTextListener = new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextChange(String pesquisa) {

                        // Filters on every keystroke; returning true marks the change as handled.
                        pesquisar(pesquisa);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submit only logs, because filtering already happened as the text
                        // changed.
                        Log.i("onQueryTextSubmit", query);

                        return true;
                    }

                };
                searchView.setOnQueryTextListener(queryTextListener);

            }

            super.onCreateOptionsMenu(menu, inflater);
        } catch (Exception e) {
            Log.e("PrincipalFragment", "onCreate", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:

                // Returning false lets normal menu processing of the search item continue.
                return false;
            default:
                break;
        }

        // Every other item reattaches the query listener before the default handling.
        searchView.setOnQueryTextListener(queryTextListener);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = null;
        try {
            // Inflate the layout for this fragment
            v = inflater.inflate(R.layout.fragment_principal, container, false);

            listView = (ListView) v.findViewById(R.id.lvVeiculos);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {

                    // Id and plate are read back from the row's TextViews rather than from a list,
                    // so clicks work the same on a filtered list; the id text must parse as an
                    // integer.
                    TextView txtId = (TextView) itemClicked.findViewById(R.id.txtId);
                    TextView txtPlaca = (TextView) itemClicked.findViewById(R.id.txtPlaca);

                    VeiculoModelo veiculoModelo = new VeiculoModelo();

                    veiculoModelo.setId(Integer.valueOf(txtId.getText().toString()));
                    veiculoModelo.setPlaca(txtPlaca.getText().toString());

                    ObjetosTransitantes.VEICULO_MODELO = veiculoModelo;

                    // VEICULO_MODELO is set first because MapaFragment reads its id and plate.
                    ObjetosTransitantes.MAIN_ACTIVITY.displayView(3);
                }
            });

            mVolleyRequest = Volley.newRequestQueue(getActivity().getApplicationContext());

            // Fetches only while the cache is null. Otherwise the cached list is shown without a
            // request, so it is not refreshed while LIST_VEICULOS stays set.
            if (ObjetosTransitantes.LIST_VEICULOS == null) {
                getVeiculos();
            } else {
                listView.setAdapter(new AdapterVeiculos(ObjetosTransitantes.MAIN_ACTIVITY, ObjetosTransitantes.LIST_VEICULOS));
            }
        } catch (Exception e) {
            Log.e("PrincipalFragment", "onCreate", e);
            // On any setup failure the fragment is left without a view.
            return null;
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes a new queue each time.
        mVolleyRequest.stop();
    }

    /**
     * True only when there is an active network that is connected or connecting and also
     * available; false when there is no active network.
     */
    public Boolean verificaConexao() {

        boolean conectado;

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()
                && activeNetworkInfo.isAvailable()) {
            conectado = true;
        } else {
            conectado = false;
        }
        return conectado;
    }

    /**
     * Posts the user id as a string and returns null at once; the list arrives through the
     * callbacks. Only codigoRetorno "61" is a success.
     */
    private JSONObject getVeiculos() {
        dialog();

        try {

            JSONObject jsonObjectPost = new JSONObject();
            jsonObjectPost.put("id", String.valueOf(ObjetosTransitantes.USUARIO_MODELO.getId()));

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, EndPoints.url_get_veiculos,
                    jsonObjectPost, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    try {
                        if (response.getString("codigoRetorno").equals("61")) {

                            arrayListVeiculos = new ArrayList<>();

                            JSONArray jsonArray = response.getJSONArray("listaDeVeiculos");

                            // i runs from 0 to length-1, so an empty array yields an empty list
                            // that is still cached and shown.
                            for (Integer i = 0; i <= jsonArray.length() - 1; i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                VeiculoModelo veiculoModelo = new VeiculoModelo();

                                veiculoModelo.setId(jsonObject.getInt("id"));
                                veiculoModelo.setPlaca(jsonObject.getString("placa"));

                                // Each vehicle's modelo is a JSON string parsed again; fabricante
                                // and marca go into separate fields here.
                                JSONObject jsonModelo = new JSONObject(jsonObject.getString("modelo"));

                                veiculoModelo.setModelo(jsonModelo.getString("fabricante"));
                                veiculoModelo.setMarca(jsonModelo.getString("marca"));

                                arrayListVeiculos.add(veiculoModelo);

                            }

                            // Sorts by plate with String.compareTo, which is case-sensitive by
                            // character code. "AAA1B23" comes before "AAB0A00", and any uppercase
                            // letter sorts before a lowercase one.
                            Collections.sort(arrayListVeiculos, new Comparator<VeiculoModelo>() {

                                @Override
                                public int compare(VeiculoModelo lhs, VeiculoModelo rhs) {

                                    return lhs.getPlaca().compareTo(rhs.getPlaca());
                                }
                            });


                            pDialog.dismiss();

                            // Cached before the adapter is set, so pesquisar and later views see
                            // the same sorted list.
                            ObjetosTransitantes.LIST_VEICULOS = arrayListVeiculos;

                            listView.setAdapter(new AdapterVeiculos(ObjetosTransitantes.MAIN_ACTIVITY.getApplicationContext(), arrayListVeiculos));


                        } else {
                            pDialog.dismiss();
                            Toast.makeText(ObjetosTransitantes.MAIN_ACTIVITY, "Veiculos nao encontrado.", Toast.LENGTH_LONG).show();

                        }


                    } catch (JSONException e) {
                        // On a parse error the dialog is dismissed and nothing is cached, so the
                        // next view creation fetches again.
                        Log.e("PrincipalFragment", "onCreate", e);
                        e.printStackTrace();
                        pDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError response) {
                    Log.d("TAG", "ERRO!!: " + response);
                    pDialog.dismiss();
                    Toast.makeText(ObjetosTransitantes.MAIN_ACTIVITY, "Falha na conexao com o servidor.", Toast.LENGTH_LONG).show();
                }
            });

            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000, // 30 seconds
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT

            ));
            mVolleyRequest.add(jsObjRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows a new cancelable progress dialog on the main activity; the fetch callbacks dismiss it.
     */
    private void dialog() {
        try {
            pDialog = new ProgressDialog(ObjetosTransitantes.MAIN_ACTIVITY);
            pDialog.setMessage("Buscando Veiculos ......");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        } catch (Exception e) {
            Log.e("PrincipalFragment", "onCreate", e);
            e.printStackTrace();
        }
    }

    /**
     * Counts calls in the instalacao field of config row 1. Below 50 it adds one and saves; at 50
     * or more it finishes the activity. For example, a stored 49 becomes 50, and the next call
     * finishes the activity. Nothing happens if the row is missing.
     */
    private void trancaApp() {

        try {
            DatabaseManager.initializeInstance(new DatabaseHelper(getActivity().getApplicationContext()));

            ConfiguracaoControle configControle = new ConfiguracaoControle();
            ConfiguracaoModelo configModelo = configControle.buscarConfigId(1);
            if (configModelo != null) {
                if (configModelo.getInstalacao() < 50) {
                    configModelo.setInstalacao(configModelo.getInstalacao() + 1);

                    ConfiguracaoControle configControl = new ConfiguracaoControle();
                    configControl.atualizarConfig(configModelo);
                } else {
                    getActivity().finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the plate against the cached list as a case-insensitive substring. An empty query
     * matches every vehicle, and the query "abc" matches the plate "ABC1D23". If LIST_VEICULOS is
     * still null, the loop throws into the catch and the adapter is not replaced.
     */
    private void pesquisar(String pesquisa) {

        try {
            list.clear();

            for (int i = 0; i < ObjetosTransitantes.LIST_VEICULOS.size(); i++) {
                if (ObjetosTransitantes.LIST_VEICULOS.get(i).getPlaca().toLowerCase().contains(pesquisa.toLowerCase())) {
                    list.add(ObjetosTransitantes.LIST_VEICULOS.get(i));
                }
            }

            listView.setAdapter(new AdapterVeiculos(getActivity(), list));
        } catch (Exception e) {
            Log.e("PrincipalFragment", "onCreate", e);
        }
    }

}

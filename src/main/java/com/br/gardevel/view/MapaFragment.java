/*
 * Shows the selected vehicle's last reported position on a Google map and refreshes it once a
 * minute. onCreateView sets up two buttons and calls getVeiculo, which posts the vehicle id from
 * ObjetosTransitantes. On a success code it hands the parsed transmission to setTransmissao, which
 * picks a marker icon and calls inicializarMapa, and it passes vehicle and equipment details to
 * setVeiculo and setEquipamento. The first map-ready callback starts the timer, whose ticks call
 * getVeiculo again, so the fetch-and-redraw cycle repeats until either button or onDestroyView
 * cancels the timer. Results are published through static fields of ObjetosTransitantes for other
 * screens to read.
 */
package com.br.gardevel.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.br.gardevel.R;
import com.br.gardevel.config.EndPoints;
import com.br.gardevel.model.EquipamentoModelo;
import com.br.gardevel.model.TransmissaoModelo;
import com.br.gardevel.util.ObjetosTransitantes;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MapaFragment extends Fragment {

    private View rootView;

    /**
     * Static and never reassigned in this class, so every map drawn here uses the hybrid type.
     */
    private static Integer mapType = GoogleMap.MAP_TYPE_HYBRID;

    /**
     * Static, so the zoom outlives a single fragment instance. The first map-ready callback of an
     * instance uses it as stored (15 on first use), and each later callback first copies the
     * camera's current zoom into it. So if the user zooms to 18, the map stays at 18 after the
     * next tick.
     */
    private static Float mapZoom = 15f;

    /**
     * Goes from 0 to 1 on the first map-ready callback and never higher, so each instance starts
     * its timer exactly once.
     */
    private Integer cont = 0;

    /**
     * Created by timer() and cancelled by either button or onDestroyView; it stays null until the
     * first map-ready callback.
     */
    private Timer timer;

    /**
     * Replaced by each getVeiculo call; the response and error callbacks dismiss whichever dialog
     * is current when they run.
     */
    private ProgressDialog pDialog;
    private RequestQueue mVolleyRequest;

    private GoogleMap mMaps;
    private SupportMapFragment mapFragment;

    /**
     * Set by setTransmissao before inicializarMapa and read later inside the asynchronous map
     * callback, so the marker shows the icon of the latest parsed transmission.
     */
    private BitmapDescriptor iconMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_mapa, container, false);

            // A new queue for each view of this fragment; onDestroyView stops it.
            mVolleyRequest = Volley.newRequestQueue(getActivity().getApplicationContext());

            // The map is a child fragment found by id after the layout is inflated, and
            // getMapAsync is later called on it.
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frg);

            FloatingActionButton fabInf = (FloatingActionButton) rootView.findViewById(R.id.fbInf);

            fabInf.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_directions_car_white_24dp));

            fabInf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the main activity to screen 4 and stores "2" in VOLTAR for
                    // whichever screen reads it.
                    ObjetosTransitantes.MAIN_ACTIVITY.displayView(4);
                    ObjetosTransitantes.VOLTAR = "2";
                    // Cancelling stops the periodic refresh once the user leaves this screen; so
                    // does onDestroyView.
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            });

            FloatingActionButton fabNone = (FloatingActionButton) rootView.findViewById(R.id.fbNone);

            fabNone.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_satellite_white_24dp));

            fabNone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // StreetViewFragment is started through an Intent; the timer is cancelled here
                    // as well, so ticks don't keep fetching behind the new screen.
                    Intent intent = new Intent(getActivity(), StreetViewFragment.class);
                    startActivity(intent);

                    if (timer != null) {
                        timer.cancel();
                    }
                }
            });

            // This is the first fetch; the repeating ones only begin once its response reaches the
            // map callback.
            getVeiculo();

        } catch (Exception e) {
            Log.e("mapaFra", "onCreate", e);
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
            // Cancelling stops further getVeiculo ticks, and stop() halts the queue's dispatchers
            // so queued requests are no longer sent.
            if (timer != null) {
                timer.cancel();
            }
            mVolleyRequest.stop();
            if (mapFragment != null) {
                getFragmentManager().beginTransaction().remove(mapFragment).commit();
            }
            mapFragment.onDestroy();
        } catch (Exception e) {
            Log.e("mapaFra", "onCreate", e);
        }
    }

    /**
     * Builds a new cancelable progress dialog on the main activity and shows it; it runs at the
     * start of every fetch, timer ticks included.
     */
    private void dialog() {
        try {
            pDialog = new ProgressDialog(ObjetosTransitantes.MAIN_ACTIVITY);
            pDialog.setMessage("Buscando Veiculo ......");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        } catch (Exception e) {
            Log.e("mapaFra", "onCreate", e);
        }

    }

    /**
     * Posts the vehicle id as a string and returns null at once; the outcome arrives on the Volley
     * callbacks. Only codigoRetorno "80" counts as found, and any other code shows a not-found
     * toast.
     */
    private JSONObject getVeiculo() {
        dialog();

        try {

            JSONObject jsonObjectPost = new JSONObject();
            jsonObjectPost.put("id", String.valueOf(ObjetosTransitantes.VEICULO_MODELO.getId()));

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, EndPoints.url_get_veiculo,
                    jsonObjectPost, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    try {
                        if (response.getString("codigoRetorno").equals("80")) {
                            pDialog.dismiss();

                            // The transmission arrives as a JSON string and is parsed again.
                            // Vehicle details are read only when its veiculo field is not the text
                            // "null".
                            JSONObject transmissaoJson = new JSONObject(response.getString("transmissao"));

                            setTransmissao(transmissaoJson);

                            if (!transmissaoJson.getString("veiculo").equals("null")) {
                                JSONObject veiculoJson = new JSONObject(transmissaoJson.getString("veiculo"));

                                setVeiculo(veiculoJson);

                                setEquipamento(veiculoJson);
                            }

                        } else {
                            pDialog.dismiss();
                            Toast.makeText(ObjetosTransitantes.MAIN_ACTIVITY, "Veiculo nao encontrado.", Toast.LENGTH_LONG).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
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

            // Each attempt gets a 30 s timeout, with Volley's default retry count and backoff
            // multiplier.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000, // 30 seconds
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT

            ));
            mVolleyRequest.add(jsObjRequest);

        } catch (Exception e) {
            Log.e("mapaFra", "onCreate", e);
        }
        return null;
    }

    /**
     * Fills a new TransmissaoModelo and publishes it only after inicializarMapa returns. A missing
     * key or a non-numeric coordinate throws into the catch and leaves the previous
     * TRANSMISSAO_MODELO in place. LatLong is stored as text such as "-23.5 / -46.6".
     */
    private void setTransmissao(JSONObject transmissaoJson) {

        try {
            TransmissaoModelo transmissaoModelo = new TransmissaoModelo();
            transmissaoModelo.setDataTransmissao(transmissaoJson.getString("dataTransmissao"));
            transmissaoModelo.setLatLong(transmissaoJson.getString("latitude") + " / " + transmissaoJson.getString("longitude"));
            transmissaoModelo.setVelocidade(transmissaoJson.getString("velocidade"));
            transmissaoModelo.setAltitude(transmissaoJson.getString("altitude"));
            transmissaoModelo.setHodometro(transmissaoJson.getString("hodometro"));
            transmissaoModelo.setHorimetro(transmissaoJson.getString("horimetro"));
            transmissaoModelo.setBateria(transmissaoJson.getString("voltagem"));
            transmissaoModelo.setBateriaInterna(transmissaoJson.getString("percentualBateriaEquipamento"));
            transmissaoModelo.setIgnicao(transmissaoJson.getString("ignicaoAtiva"));
            transmissaoModelo.setDirecao(transmissaoJson.getString("direcao"));
            transmissaoModelo.setEndereco(transmissaoJson.getString("endereco"));

            // The icon is chosen by comparing raw strings. A latitude of exactly "0" gives grey;
            // otherwise a velocidade of exactly "0" gives red, and anything else gives blue. A
            // latitude of "0.0" does not match "0" and falls through to the speed test.
            if (transmissaoJson.getString("latitude").equals("0")) {
                iconMarker = descriptorFromVector(R.drawable.ic_place_cinza_48dp);
            } else if (transmissaoJson.getString("velocidade").equals("0")) {
                iconMarker = descriptorFromVector(R.drawable.ic_place_red_48dp);
            } else if (!transmissaoJson.getString("velocidade").equals("0")) {
                iconMarker = descriptorFromVector(R.drawable.ic_place_blue_48dp);
            }

            inicializarMapa(transmissaoJson.getString("latitude"), transmissaoJson.getString("longitude"),
                    transmissaoJson.getString("endereco"));
            ObjetosTransitantes.TRANSMISSAO_MODELO = transmissaoModelo;

        } catch (Exception e) {
            Log.e("mapaFra", "onCreate", e);
        }

    }

    /**
     * Draws a drawable resource at its intrinsic size into an ARGB_8888 bitmap and wraps it for
     * use as a marker icon. It returns null if any step throws, for example when getActivity() is
     * null because the fragment is detached.
     */
    private BitmapDescriptor descriptorFromVector(int vectorResId) {

        BitmapDescriptor iconBitmap = null;

        try {

            Drawable vectorDrawable;

            vectorDrawable = ContextCompat.getDrawable(getActivity().getApplicationContext(), vectorResId);
            // Bounds must be set before draw(); a drawable's default bounds are empty, so it would
            // draw nothing.
            vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.draw(canvas);

            iconBitmap = BitmapDescriptorFactory.fromBitmap(bitmap);

        } catch (Exception e) {
            Log.e("mapaFra", "onCreate", e);
        }

        return iconBitmap;

    }

    /**
     * Updates the shared VEICULO_MODELO in place, one field at a time, so a missing key stops
     * partway and leaves the earlier fields already overwritten. Modelo is stored as "fabricante /
     * marca".
     */
    private void setVeiculo(JSONObject veiculoJson) {
        try {

            ObjetosTransitantes.VEICULO_MODELO.setDataCadastro(veiculoJson.getString("dataCadastro"));
            ObjetosTransitantes.VEICULO_MODELO.setTipo(veiculoJson.getString("tipo"));
            ObjetosTransitantes.VEICULO_MODELO.setCor(veiculoJson.getString("cor"));
            ObjetosTransitantes.VEICULO_MODELO.setChassi(veiculoJson.getString("chassi"));
            ObjetosTransitantes.VEICULO_MODELO.setStatus(veiculoJson.getString("status"));
            ObjetosTransitantes.VEICULO_MODELO.setProprietario(veiculoJson.getString("donoVeiculo"));
            ObjetosTransitantes.VEICULO_MODELO.setCidade(veiculoJson.getString("cidade"));
            ObjetosTransitantes.VEICULO_MODELO.setTelefone(veiculoJson.getString("telefoneProprietario"));
            ObjetosTransitantes.VEICULO_MODELO.setObservacao(veiculoJson.getString("observacao"));

            JSONObject modelojson = new JSONObject(veiculoJson.getString("modelo"));

            ObjetosTransitantes.VEICULO_MODELO.setModelo(modelojson.getString("fabricante") + " / " + modelojson.getString("marca"));

        } catch (Exception e) {
            Log.e("mapaFra", "onCreate", e);
        }

    }

    /**
     * Unlike setVeiculo, this builds a new EquipamentoModelo and assigns EQUIPAMENTO_MODELO only
     * after every field has parsed, including the nested modelo and proprietario objects. Any
     * failure keeps the previous equipment.
     */
    private void setEquipamento(JSONObject veiculoJson) {

        try {

            JSONObject equipamentoJson = new JSONObject(veiculoJson.getString("equipamento"));

            EquipamentoModelo equipamentoModelo = new EquipamentoModelo();

            equipamentoModelo.setDataCadastro(equipamentoJson.getString("dataCadastro"));
            equipamentoModelo.setImei(equipamentoJson.getString("imei"));
            equipamentoModelo.setOperadora(equipamentoJson.getString("operadora"));
            equipamentoModelo.setStatus(equipamentoJson.getString("status"));
            equipamentoModelo.setCelular(equipamentoJson.getString("numeroCelular"));
            equipamentoModelo.setSerialChip(equipamentoJson.getString("numeroSerial"));
            equipamentoModelo.setProprietarioChip(equipamentoJson.getString("propriedade"));
            equipamentoModelo.setObservacao(equipamentoJson.getString("observacao"));

            JSONObject modelojson = new JSONObject(equipamentoJson.getString("modelo"));

            equipamentoModelo.setModelo(modelojson.getString("fabricante") + " / " + modelojson.getString("marca"));

            JSONObject proprietarioJson = new JSONObject(equipamentoJson.getString("proprietario"));

            equipamentoModelo.setProprietarioEqui(proprietarioJson.getString("proprietario"));

            ObjetosTransitantes.EQUIPAMENTO_MODELO = equipamentoModelo;
        } catch (Exception e) {
            Log.e("mapaFra", "onCreate", e);
        }

    }

    /**
     * First run after 1 s, then every 60000 ms at a fixed rate. run() executes on the Timer
     * thread and hands the refresh, with its dialog, to the main thread. A cancelled Timer cannot
     * be rescheduled, so each call creates a new one.
     */
    private void timer() {

        try {
            //declarar um objeto Timer
            timer = new Timer();
            //agendar a execução da tarefa para ser iniciada em 1 segundo
            //e repetir a cada 1 minuto (60000 milissegundos)
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    ObjetosTransitantes.MAIN_ACTIVITY.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getVeiculo();
                        }
                    });
                }
            }, 1000, 60000);
        } catch (Exception e) {
            Log.e("mapaFra", "onCreate", e);
        }

    }

    /**
     * Stores the coordinates in ObjetosTransitantes before the map is ready. Double.valueOf runs
     * outside the try, so a non-numeric value throws to setTransmissao instead of being logged
     * here.
     */
    private void inicializarMapa(final String lat, final String lon, final String end) {


        ObjetosTransitantes.LAT = Double.valueOf(lat);
        ObjetosTransitantes.LON = Double.valueOf(lon);


        try {

            mapFragment.getMapAsync(new OnMapReadyCallback() {

                CameraPosition cameraPosition;

                @Override
                public void onMapReady(GoogleMap map) {

                    mMaps = map;

                    // Clearing removes the previous marker, so each refresh leaves a single
                    // marker.
                    map.clear();

                    map.setMapType(mapType);

                    // Only this instance's first callback starts the timer; on every later one the
                    // current camera zoom is saved for the animation below.
                    if (cont == 0) {

                        cont++;

                        timer();
                    } else {
                        mapZoom = map.getCameraPosition().zoom;
                    }

                    // Bearing 0 and tilt 45 are reapplied on every refresh; only the zoom carries
                    // over.
                    cameraPosition = CameraPosition.builder()
                            .target(new LatLng(Double.valueOf(lat), Double.valueOf(lon)))
                            .zoom(mapZoom)
                            .bearing(0)
                            .tilt(45)
                            .build();

                    // Animates over 500 ms with no completion callback.
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, null);

                    // The title is the plate held in VEICULO_MODELO when this callback runs, and
                    // the snippet is the transmission's address text.
                    map.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.valueOf(lat), Double.valueOf(lon)))
                            .title(ObjetosTransitantes.VEICULO_MODELO.getPlaca())
                            .icon(iconMarker)
                            .snippet(end));

                }
            });

        } catch (Exception e) {
            Log.e("mapaFra", "onCreate", e);
        }

    }
}

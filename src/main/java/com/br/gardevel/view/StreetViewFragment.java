/*
 * Shows a Street View panorama at the latitude and longitude held in the static fields of
 * ObjetosTransitantes, inside an activity that hosts a StreetViewPanoramaFragment. onCreate sets
 * the layout, finds that fragment and asks it for the panorama asynchronously.
 * onStreetViewPanoramaReady then keeps the panorama and moves it to the shared coordinates, so LAT
 * and LON must be set before this screen opens. Leaving through back sets
 * ObjetosTransitantes.VOLTAR, asks the shared main activity to show screen 3 and finishes. Resume,
 * pause and state saving are forwarded to the fragment, and each of these steps catches and logs
 * its own exceptions under the tag StreetFragment.
 */
package com.br.gardevel.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.br.gardevel.R;
import com.br.gardevel.util.ObjetosTransitantes;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public class StreetViewFragment extends AppCompatActivity implements OnStreetViewPanoramaReadyCallback {

    // A chave para salvar o estado do StreetView
    private static final String STREETVIEW_BUNDLE = "StreetViewBundle";
    // StreetView Fragment.
    private StreetViewPanoramaFragment streetViewPanoramaFragment;
    // StreetView
    private StreetViewPanoramaView streetViewPanoramaView;
    private StreetViewPanorama streetView;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Seleciona o layout
            setContentView(R.layout.fragment_streetview);

            // Looked up after setContentView, which inflates the layout containing the id
            // streetViewMap. The cast expects that id to be a StreetViewPanoramaFragment; if the
            // lookup returns null, the next call throws and the catch only logs it, leaving the
            // screen without a panorama.
            streetViewPanoramaFragment = (StreetViewPanoramaFragment) getFragmentManager().findFragmentById(R.id.streetViewMap);
            // This activity is the callback, and streetView stays null until
            // onStreetViewPanoramaReady runs.
            streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);
        } catch (Exception e) {
            Log.e("StreetFragment", "onCreate", e);
        }
    }

    private StreetViewPanorama.OnStreetViewPanoramaCameraChangeListener cameraChangeListener
            = new StreetViewPanorama.OnStreetViewPanoramaCameraChangeListener() {

        @Override
        public void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera streetViewPanoramaCamera) {
            try {
                streetView.animateTo(new StreetViewPanoramaCamera.Builder()
                        .orientation(
                                new StreetViewPanoramaOrientation(20f, 20f))
                        .zoom(streetViewPanoramaCamera.zoom)
                        .build(), 2000);
            } catch (Exception e) {
                Log.e("StreetFragment", "onCreate", e);
            }

        }
    };

    private StreetViewPanorama.OnStreetViewPanoramaChangeListener panoramaChangeListener =
            new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {

                @Override
                public void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
                    try {
                        LatLng latLng = new LatLng(ObjetosTransitantes.LAT, ObjetosTransitantes.LON);

                        if (streetViewPanoramaLocation.position.equals(latLng)) {
                            streetView.setUserNavigationEnabled(true);

                        }
                    } catch (Exception e) {
                        Log.e("StreetFragment", "onCreate", e);
                    }

                }
            };

    private StreetViewPanorama.OnStreetViewPanoramaClickListener panoramaClickListener =
            new StreetViewPanorama.OnStreetViewPanoramaClickListener() {

                @Override
                public void onStreetViewPanoramaClick(StreetViewPanoramaOrientation streetViewPanoramaOrientation) {
                    try {
                        if (streetView.orientationToPoint(streetViewPanoramaOrientation) != null) {
                            streetView.animateTo(
                                    new StreetViewPanoramaCamera.Builder()
                                            .orientation(
                                                    streetViewPanoramaOrientation)
                                            .zoom(streetView.getPanoramaCamera().zoom)
                                            .build(), 1000);
                        }
                    } catch (Exception e) {
                        Log.e("StreetFragment", "onCreate", e);
                    }
                }
            };

    /**
     * Quando o street view está pronto (obteve a referência), posicionamos o panorama
     * na latitude e longitude atuais.
     */
    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        try {
            // Stored before setPosition, so the field holds the panorama even when positioning
            // throws.
            streetView = streetViewPanorama;
            streetView.setPosition(new LatLng(ObjetosTransitantes.LAT, ObjetosTransitantes.LON));

        } catch (Exception e) {
            // If storing or positioning throws, the user is told that Street View is not supported
            // for the region. The screen then closes through onBackPressed, which also switches
            // the main activity to screen 3.
            Log.e("StreetFragment", "onCreate", e);
            Toast.makeText(getApplicationContext(), "Street View não suportado para esta região.", Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // After the default back handling, VOLTAR is set to the string "1" and displayView(3)
            // is called on the main activity kept in ObjetosTransitantes.MAIN_ACTIVITY. That field
            // must be set: if it is null, the call throws, the catch logs it, and finish is
            // skipped.
            super.onBackPressed();
            ObjetosTransitantes.VOLTAR = "1";
            ObjetosTransitantes.MAIN_ACTIVITY.displayView(3);

            finish();
        } catch (Exception e) {
            Log.e("StreetFragment", "onCreate", e);
        }
    }

    @Override
    public void onResume() {
        try {
            // The fragment is resumed before the activity's own super.onResume, and onPause below
            // pauses it in the same order before super.onPause.
            streetViewPanoramaFragment.onResume();
            super.onResume();
        } catch (Exception e) {
            Log.e("StreetFragment", "onCreate", e);
        }
    }

    @Override
    public void onPause() {
        try {
            streetViewPanoramaFragment.onPause();
            super.onPause();
        } catch (Exception e) {
            Log.e("StreetFragment", "onCreate", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Obtenha o bundle do street view e salve nele o estado do fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            // Reuses a nested bundle if super already stored one under STREETVIEW_BUNDLE,
            // otherwise creates one. It is put into outState before being filled, which works
            // because a Bundle holds the reference to the nested bundle.
            Bundle mapViewBundle = outState.getBundle(STREETVIEW_BUNDLE);
            if (mapViewBundle == null) {
                mapViewBundle = new Bundle();
                outState.putBundle(STREETVIEW_BUNDLE, mapViewBundle);
            }
            // The fragment writes its state into the nested bundle, so that state ends up in
            // outState under STREETVIEW_BUNDLE.
            streetViewPanoramaFragment.onSaveInstanceState(mapViewBundle);
        } catch (Exception e) {
            Log.e("StreetFragment", "onCreate", e);
        }
    }
}

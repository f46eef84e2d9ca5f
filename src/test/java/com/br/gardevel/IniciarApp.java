package com.br.gardevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command of the README (surefire's default pattern skips this class): the host's part
 * only. With the webservice stand-in up, Robolectric launches the manifest's LAUNCHER activity,
 * and the views that its screen shows are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        Apoio.iniciarServidor();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent names the start activity, so this follows the manifest instead of a
        // fixed class.
        Intent inicio = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs create, start and resume, so the printed tree is the one a visible screen
        // has.
        Activity tela = Robolectric.buildActivity(
                Class.forName(inicio.getComponent().getClassName()).asSubclass(Activity.class), inicio).setup().get();
        System.out.println(tela.getClass().getSimpleName() + ", webservice em " + System.getProperty("gardevel.url_base"));
        imprimir(tela.findViewById(android.R.id.content), "");
    }

    private static void imprimir(View view, String recuo) {
        String linha = recuo + view.getClass().getSimpleName();
        // Views with no id print only their class name; getResourceEntryName gives the id's name
        // without package or type.
        if (view.getId() != View.NO_ID) {
            linha += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            TextView texto = (TextView) view;
            // Shows a TextView's text in quotes and its hint, if any, in parentheses, so empty
            // input fields still say what they are for.
            linha += " \"" + texto.getText() + "\"" + (texto.getHint() != null ? " (" + texto.getHint() + ")" : "");
        }
        System.out.println(linha);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                imprimir(((ViewGroup) view).getChildAt(i), recuo + "  ");
            }
        }
    }
}

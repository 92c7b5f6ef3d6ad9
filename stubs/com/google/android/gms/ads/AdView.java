// Stand-in del banner del SDK de anuncios de Google, que no se sirve aquí: una vista y nada más.
// Solo lo compilan las pruebas, para poner un banner en la ventana como lo pondría un plugin de
// anuncios; la app nombra esta clase solo como texto (QuasarixLayoutPlugin.CLASE_BANNER).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * This is a bare View; Google's real AdView is an ad-loading ViewGroup.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}

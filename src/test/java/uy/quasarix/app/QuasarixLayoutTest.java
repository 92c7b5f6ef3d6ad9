/*
 * Checks QuasarixLayout.medirAnuncio, which reports how far an ad banner in the content view
 * overlaps the WebView. It measures once with no banner, then adds a banner at the bottom and sets
 * the WebView's bottom edge by hand, checking the pixel and dp figures for an overlap and for no
 * overlap.
 */
package uy.quasarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h470dp-xxhdpi")
public class QuasarixLayoutTest {

    private static JSONObject medir(MainActivity actividad) throws Exception {
        return PuenteJs.llamar(actividad, "QuasarixLayout", "medirAnuncio", "{}").getJSONObject("data");
    }

    @Test
    public void medirAnuncioMideCuantoTapaElBannerAlWebView() throws Exception {
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSONObject sinBanner = medir(actividad);
        assertFalse(sinBanner.getBoolean("hay"));
        assertEquals(0, sinBanner.getInt("alto"));

        // Como lo pone un plugin de anuncios: 150 px abajo del contenido, que mide 470 dp = 1410 px.
        AdView banner = new AdView(actividad);
        ViewGroup contenido = actividad.findViewById(android.R.id.content);
        contenido.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM));
        // Idling runs the pending layout pass so the banner has its final position before it is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        // Bajo Robolectric el WebView mide 0 de alto: se le da uno. Tapa 95 px, 31,67 dp.
        WebView webView = actividad.getBridge().getWebView();
        webView.setBottom(1355);

        JSONObject tapa = medir(actividad);
        assertTrue(tapa.getBoolean("hay"));
        // The 31.67 dp overlap comes back rounded to 32, not truncated to 31.
        assertEquals(32, tapa.getInt("alto"));
        assertEquals(0, tapa.getInt("webArribaPx"));
        assertEquals(1355, tapa.getInt("webAbajoPx"));
        // The banner's top edge is the content's 1410 px minus its 150 px height.
        assertEquals(1260, tapa.getInt("anuncioArribaPx"));
        // The banner's 150 px at density 3 give 50 dp.
        assertEquals(50, tapa.getInt("altoAnuncioDp"));
        assertEquals(3.0, tapa.getDouble("densidad"), 0.0);

        // A WebView ending at 1200, above the banner's top at 1260, leaves the banner present (hay
        // true) but covering nothing (alto 0).
        webView.setBottom(1200);
        JSONObject debajo = medir(actividad);
        assertTrue(debajo.getBoolean("hay"));
        assertEquals(0, debajo.getInt("alto"));
    }
}

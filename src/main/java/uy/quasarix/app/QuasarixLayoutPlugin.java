package uy.quasarix.app;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "QuasarixLayout")
public class QuasarixLayoutPlugin extends Plugin {

    private static final String TAG = "QuasarixLayout";
    private static final String CLASE_BANNER = "com.google.android.gms.ads.AdView";

    /**
     * Always resolves and never rejects: with no WebView, no banner, or a banner of height 0, it
     * returns hay=false and alto=0.
     */
    @PluginMethod
    public void medirAnuncio(PluginCall call) {
        JSObject resultado = new JSObject();

        WebView webView = getBridge().getWebView();
        View decorView = getBridge().getActivity().getWindow().getDecorView();
        View banner = buscar(decorView);

        Log.i(TAG, "web=" + (webView == null ? "null" : webView.getHeight())
                + " anuncio=" + (banner == null ? "null" : banner.getHeight()));

        if (webView == null || banner == null || banner.getHeight() == 0) {
            resultado.put("hay", false);
            resultado.put("alto", 0);
            call.resolve(resultado);
            return;
        }

        // Posición REAL de cada uno, en píxeles físicos, desde la misma base.
        // Si el anuncio se monta sobre el borde del WebView, caerá dentro de
        // su rango vertical y el solape son los píxeles en los que conviven
        // los dos.
        int[] posWeb = new int[2];
        // Both positions come from getLocationOnScreen, so they share one origin and can be
        // subtracted directly.
        int[] posAd = new int[2];
        webView.getLocationOnScreen(posWeb);
        banner.getLocationOnScreen(posAd);

        int webArriba = posWeb[1];
        int webAbajo = posWeb[1] + webView.getHeight();
        int adArriba = posAd[1];
        // La tapadura es lo que el borde de arriba del anuncio se mete por
        // encima del borde de abajo de la web.
        int tapado = Math.max(0, webAbajo - adArriba);

        // Todo pasa a dp aquí.
        float densidad = getContext().getResources().getDisplayMetrics().density;
        // Example: webAbajo 2000 and adArriba 1850 give tapado 150 px, which is 50 dp at density
        // 3.0. An ad entirely below the web clamps to 0.
        int tapadoDp = Math.round(tapado / densidad);

        Log.i(TAG, "webArriba=" + webArriba + " webAbajo=" + webAbajo
                + " adArriba=" + adArriba + " tapado=" + tapado + "px = " + tapadoDp + "dp");

        // Only alto and altoAnuncioDp are in dp. The other positions are raw pixels.
        resultado.put("hay", true);
        resultado.put("alto", tapadoDp);
        resultado.put("webArribaPx", webArriba);
        resultado.put("anuncioArribaPx", adArriba);
        resultado.put("webAbajoPx", webAbajo);
        resultado.put("altoAnuncioDp", Math.round(banner.getHeight() / densidad));
        resultado.put("densidad", densidad);
        call.resolve(resultado);
    }

    /**
     * Depth-first in child order. Returns the first view whose exact class name matches, so
     * subclasses of the banner class are not found.
     */
    private View buscar(View v) {
        if (v == null) return null;
        if (CLASE_BANNER.equals(v.getClass().getName())) return v;
        if (!(v instanceof ViewGroup)) return null;
        ViewGroup grupo = (ViewGroup) v;
        for (int i = 0; i < grupo.getChildCount(); i++) {
            View hallado = buscar(grupo.getChildAt(i));
            if (hallado != null) return hallado;
        }
        return null;
    }
}

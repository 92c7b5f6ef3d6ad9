/*
 * Calls a plugin through the WebView's androidBridge interface, then idles every looper so the
 * plugin's work and its reply finish. It then parses the JSON argument out of the last JavaScript
 * the WebView was asked to evaluate.
 */
package uy.quasarix.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.getcapacitor.MessageHandler;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/** Llama a un plugin como lo hace native-bridge.js y devuelve lo que el JS recibe. */
final class PuenteJs {
    private PuenteJs() {}

    static JSONObject llamar(MainActivity actividad, String plugin, String metodo, String opciones)
            throws Exception {
        WebView webView = actividad.getBridge().getWebView();
        // Robolectric's shadow WebView keeps objects added with addJavascriptInterface, so the
        // bridge's handler can be fetched by name and called directly.
        MessageHandler handler = (MessageHandler) shadowOf(webView).getJavascriptInterface("androidBridge");
        handler.postMessage("{\"type\":\"message\",\"callbackId\":\"1\",\"pluginId\":\"" + plugin
                + "\",\"methodName\":\"" + metodo + "\",\"options\":" + opciones + "}");
        // Background loopers are idled first and the main looper last, so the reply they post is
        // in place before it is read.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The reply wraps a JSON object in a call, so the text between the first '(' and the last
        // ')' is that object.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }
}

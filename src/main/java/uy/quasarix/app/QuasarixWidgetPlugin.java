package uy.quasarix.app;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

/**
 * Puente entre el JavaScript (que conoce los datos de la app) y el widget
 * nativo de Android (que es una pieza aparte del sistema).
 *
 * El JS llama a QuasarixWidget.actualizar({racha: 12, kcal: 1600, objetivoKcal: 2200})
 * y este plugin guarda SHARED PREFS en el sistema y le pide al widget que se
 * redibuje. Los widgets de Android no pueden "ver" la memoria de la app, así
 * que toda la información les llega por este camino.
 */
@CapacitorPlugin(name = "QuasarixWidget")
public class QuasarixWidgetPlugin extends Plugin {

    @PluginMethod
    public void actualizar(PluginCall call) {
        Context context = getContext();

        SharedPreferences.Editor editor = context
                .getSharedPreferences(QuasarixWidgetProvider.PREFS, Context.MODE_PRIVATE)
                .edit();
        // Missing values default to 0, but hayDatos is still set true, so the widget then shows
        // zeros instead of the placeholder.
        editor.putInt("racha", call.getInt("racha", 0));
        editor.putInt("kcal", call.getInt("kcal", 0));
        editor.putInt("objetivoKcal", call.getInt("objetivoKcal", 0));
        editor.putBoolean("hayDatos", true);
        editor.apply();

        // apply writes to disk in the background but updates the in-memory prefs at once, so this
        // rebuild already reads the new values.
        QuasarixWidgetProvider.refrescarTodos(context);
        call.resolve();
    }

    /**
     * Le dice al JS si hay algún widget de QUASARIX puesto en la pantalla de inicio.
     */
    @PluginMethod
    public void estaPuesto(PluginCall call) {
        Context context = getContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(
                new ComponentName(context, QuasarixWidgetProvider.class));

        JSObject resultado = new JSObject();
        // A null id list and an empty one both mean no widget is placed.
        resultado.put("puesto", ids != null && ids.length > 0);
        call.resolve(resultado);
    }
}

package uy.quasarix.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

/**
 * El widget vive más allá de la app: el sistema lo muestra en la pantalla
 * de inicio aunque QUASARIX esté cerrada. Como tampoco tiene memoria, lee lo
 * último que QUASARIX guardó en SHARED PREFS y lo pinta.
 *
 * Se redibuja cuando el sistema pide onUpdate y cuando el plugin llama a
 * refrescarTodos.
 */
public class QuasarixWidgetProvider extends AppWidgetProvider {

    public static final String PREFS = "quasarix_widget";

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        for (int id : ids) {
            manager.updateAppWidget(id, construir(context));
        }
    }

    /**
     * Lo llama el plugin cuando QUASARIX registra algo y hay que refrescar.
     */
    public static void refrescarTodos(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(
                new ComponentName(context, QuasarixWidgetProvider.class));
        if (ids == null || ids.length == 0) return;

        // The content does not depend on the widget id, so one RemoteViews is built and shared by
        // every instance.
        RemoteViews vistas = construir(context);
        for (int id : ids) {
            manager.updateAppWidget(id, vistas);
        }
    }

    /**
     * Reads whatever the plugin last stored. Until the first actualizar call, hayDatos is false
     * and the placeholder texts are shown.
     */
    private static RemoteViews construir(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        RemoteViews vistas = new RemoteViews(context.getPackageName(), R.layout.quasarix_widget);

        int racha = prefs.getInt("racha", 0);
        int kcal = prefs.getInt("kcal", 0);
        int objetivo = prefs.getInt("objetivoKcal", 0);
        boolean hayDatos = prefs.getBoolean("hayDatos", false);

        if (!hayDatos) {
            vistas.setTextViewText(R.id.widget_racha, "—");
            vistas.setTextViewText(R.id.widget_racha_label, "Abrí QUASARIX");
            vistas.setTextViewText(R.id.widget_kcal, "Tocá acá para empezar");
            vistas.setProgressBar(R.id.widget_progreso, 100, 0, false);
        } else {
            vistas.setTextViewText(R.id.widget_racha, String.valueOf(racha));
            vistas.setTextViewText(R.id.widget_racha_label, racha == 1 ? "día seguido" : "días seguidos");

            // An objetivo of 0 means no goal. This check also avoids dividing by zero, and the bar
            // stays empty.
            if (objetivo > 0) {
                vistas.setTextViewText(R.id.widget_kcal, kcal + " / " + objetivo + " kcal");
                // Example: 1600 of 2200 kcal is 72.7, rounded to 73. Going over the goal is capped
                // at 100, the bar's max.
                int porcentaje = Math.min(100, (int) Math.round(kcal * 100.0 / objetivo));
                vistas.setProgressBar(R.id.widget_progreso, 100, porcentaje, false);
            } else {
                vistas.setTextViewText(R.id.widget_kcal, kcal + " kcal hoy");
                vistas.setProgressBar(R.id.widget_progreso, 100, 0, false);
            }
        }

        // Tocar el widget abre QUASARIX.
        Intent abrir = new Intent(context, MainActivity.class);
        // NEW_TASK is needed when starting from outside an activity. CLEAR_TOP brings an existing
        // MainActivity forward.
        abrir.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required on Android 12 and later. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one intent across rebuilds.
        PendingIntent intent = PendingIntent.getActivity(
                context, 0, abrir,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        vistas.setOnClickPendingIntent(R.id.widget_raiz, intent);

        return vistas;
    }
}

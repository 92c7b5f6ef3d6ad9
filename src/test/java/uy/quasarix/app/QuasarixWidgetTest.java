/*
 * Tests the home-screen widget in two ways: through QuasarixWidget calls sent over the JS bridge,
 * and through the system path. In that path, values written to the provider's SharedPreferences
 * are drawn when an APPWIDGET_UPDATE broadcast reaches QuasarixWidgetProvider. Robolectric's
 * shadow AppWidgetManager binds widget instances and returns their drawn views, so the tests read
 * text and progress straight from them.
 */
package uy.quasarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class QuasarixWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance per test, so these fields always refer to the running test's
     * application.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private int ponerWidget() {
        // createWidgets binds one widget of this provider and layout and returns an array of IDs;
        // [0] takes the only one.
        return widgets.createWidgets(QuasarixWidgetProvider.class, R.layout.quasarix_widget, 1)[0];
    }

    private String texto(int widget, int vista) {
        // getViewFor returns the widget's view as last drawn, so each read reflects the latest
        // update.
        return ((TextView) widgets.getViewFor(widget).findViewById(vista)).getText().toString();
    }

    private int progreso(int widget) {
        return ((ProgressBar) widgets.getViewFor(widget).findViewById(R.id.widget_progreso)).getProgress();
    }

    @Test
    public void actualizarGuardaLosDatosYRedibujaElWidget() throws Exception {
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
        int widget = ponerWidget();

        JSONObject respuesta = PuenteJs.llamar(actividad, "QuasarixWidget", "actualizar",
                "{\"racha\":12,\"kcal\":1600,\"objetivoKcal\":2200}");

        assertTrue(respuesta.getBoolean("success"));
        // The plugin stores its values in the provider's preferences, the same store the system
        // path reads; -1 would show the key is missing.
        assertEquals(1600, app.getSharedPreferences(QuasarixWidgetProvider.PREFS, Context.MODE_PRIVATE)
                .getInt("kcal", -1));
        assertEquals("12", texto(widget, R.id.widget_racha));
        // A streak of 12 takes the plural label.
        assertEquals("días seguidos", texto(widget, R.id.widget_racha_label));
        assertEquals("1600 / 2200 kcal", texto(widget, R.id.widget_kcal));
        // 1600 / 2200 = 72.7 %, and the bar shows 73, so the percentage is rounded.
        assertEquals(73, progreso(widget));
    }

    @Test
    public void estaPuestoDiceSiHayUnWidget() throws Exception {
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertFalse(PuenteJs.llamar(actividad, "QuasarixWidget", "estaPuesto", "{}")
                .getJSONObject("data").getBoolean("puesto"));
        // Binding a widget is the only change between the two calls, so the answer follows whether
        // one is bound.
        ponerWidget();
        assertTrue(PuenteJs.llamar(actividad, "QuasarixWidget", "estaPuesto", "{}")
                .getJSONObject("data").getBoolean("puesto"));
    }

    /** Lo que el sistema pide con APPWIDGET_UPDATE, según lo último que guardó el plugin. */
    private void actualizarDesdeElSistema(int widget, int racha, int kcal, int objetivo) {
        // hayDatos set to true makes the provider draw these values instead of the start screen;
        // commit writes synchronously, so the values are stored before the broadcast.
        app.getSharedPreferences(QuasarixWidgetProvider.PREFS, Context.MODE_PRIVATE).edit()
                .putInt("racha", racha).putInt("kcal", kcal).putInt("objetivoKcal", objetivo)
                .putBoolean("hayDatos", true).commit();
        // The explicit component sends the broadcast to this provider alone, and the ID extra
        // names the widget to redraw.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, QuasarixWidgetProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widget}));
        // The broadcast is delivered on the main looper; idling runs the provider's update before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void elWidgetPintaCadaCaso() {
        int widget = ponerWidget();
        // A widget bound before any data is saved shows the invitation to open the app.
        assertEquals("—", texto(widget, R.id.widget_racha));
        assertEquals("Abrí QUASARIX", texto(widget, R.id.widget_racha_label));
        assertEquals("Tocá acá para empezar", texto(widget, R.id.widget_kcal));

        // 2500 kcal over a 2000 target keeps the bar at 100, and a streak of 1 takes the singular
        // label.
        actualizarDesdeElSistema(widget, 1, 2500, 2000);
        assertEquals("1", texto(widget, R.id.widget_racha));
        assertEquals("día seguido", texto(widget, R.id.widget_racha_label));
        assertEquals("2500 / 2000 kcal", texto(widget, R.id.widget_kcal));
        assertEquals(100, progreso(widget));

        // A target of 0 drops the target from the text and leaves the bar at 0.
        actualizarDesdeElSistema(widget, 3, 900, 0);
        assertEquals("días seguidos", texto(widget, R.id.widget_racha_label));
        assertEquals("900 kcal hoy", texto(widget, R.id.widget_kcal));
        assertEquals(0, progreso(widget));
    }

    @Test
    public void tocarElWidgetAbreQuasarix() {
        int widget = ponerWidget();
        View raiz = widgets.getViewFor(widget).findViewById(R.id.widget_raiz);

        // Clicking the root fires its pending intent; idling delivers it so the started activity
        // can be read.
        raiz.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent abierta = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), abierta.getComponent().getClassName());
    }
}

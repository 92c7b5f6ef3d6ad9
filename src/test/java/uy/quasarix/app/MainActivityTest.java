/*
 * Starts MainActivity under Robolectric and checks that its Capacitor bridge has a WebView and has
 * registered the QuasarixWidget and QuasarixLayout plugins under those IDs, each mapped to its own
 * class.
 */
package uy.quasarix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.Log;

import com.getcapacitor.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void arrancaElBridgeConAmbosPlugins() {
        // setup() drives the activity through create, start and resume, so the bridge exists by
        // the time getBridge is called.
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bridge bridge = actividad.getBridge();

        assertNotNull(bridge.getWebView());
        assertEquals(QuasarixWidgetPlugin.class,
                bridge.getPlugin("QuasarixWidget").getPluginClass());
        assertEquals(QuasarixLayoutPlugin.class,
                bridge.getPlugin("QuasarixLayout").getPluginClass());
        Log.i("MainActivityTest", actividad + " con el bridge en " + bridge.getLocalUrl()
                + " y los plugins QuasarixWidget y QuasarixLayout");
    }
}

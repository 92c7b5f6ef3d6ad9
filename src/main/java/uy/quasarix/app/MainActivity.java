package uy.quasarix.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrar nuestros plugins ANTES de que arranque el bridge.
        // Sin esto, Capacitor no conoce QuasarixWidget y QuasarixLayout y
        // el JS no podrá llamarlos.
        registerPlugin(QuasarixWidgetPlugin.class);
        registerPlugin(QuasarixLayoutPlugin.class);
        // super.onCreate starts the bridge, so it must stay after both registerPlugin calls.
        super.onCreate(savedInstanceState);
    }
}

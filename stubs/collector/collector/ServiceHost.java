// Stand-in, under Robolectric, for the device's service start and network (see the class comment below).
package collector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import io.draveza.service.main.service.DravezaService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in, under Robolectric, for what a device gives the session recorder: the platform's
 * start-then-bind of DravezaService (Robolectric starts no services: here the start command runs
 * just before the connection is handed over, as on a device) and a connected Wi-Fi network.
 * Call before the first activity starts; the recorder then reaches the collector.
 */
public class ServiceHost {
    public static void wire(Application app) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        ServiceController<DravezaService> service = Robolectric.buildService(DravezaService.class).create();
        IBinder binder = service.get().new LocalBinder() {
            @Override
            public DravezaService getService() {
                service.startCommand(0, 1);
                return super.getService();
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DravezaService.class), binder);
    }
}

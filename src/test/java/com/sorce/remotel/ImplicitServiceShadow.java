package com.sorce.remotel;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Service intents as Android handles them for this app. Robolectric refuses every implicit service
 * intent; Android refuses them only for apps that target API 21 or later, and the app targets 19
 * and starts its accessory and camera services by action. Robolectric also connects a bound
 * service with a null binder unless a test registers one: here a bind to one of the app's own
 * services creates that service once and hands over the binder its onBind returns for that
 * intent, as Android does (binds with other actions reach the same service object), and a second
 * bind of a connection that is already bound connects nothing again.
 * Registered in src/test/resources/robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ImplicitServiceShadow extends ShadowContextImpl {

    private static final Map<Application, Set<String>> created = new WeakHashMap<>();
    private static final Map<Application, Map<String, Service>> services = new WeakHashMap<>();
    private static final Map<ServiceConnection, Boolean> connected = new WeakHashMap<>();

    /** A new process: the app's services are created again at their next bind. */
    static void forget(Application app) {
        created.remove(app);
        services.remove(app);
    }

    @Implementation
    @Override
    protected void validateServiceIntent(Intent service) {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            super.validateServiceIntent(service);
        }
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info != null && info.serviceInfo.packageName.equals(app.getPackageName())) {
            Set<String> done = created.computeIfAbsent(app, a -> new HashSet<>());
            if (done.add(intent.filterHashCode() + ":" + intent)) {
                try {
                    Map<String, Service> running = services.computeIfAbsent(app, a -> new HashMap<>());
                    Service service = running.get(info.serviceInfo.name);
                    if (service == null) {
                        service = Robolectric.buildService(
                                Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create().get();
                        running.put(info.serviceInfo.name, service);
                    }
                    IBinder binder = service.onBind(intent);
                    Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                            new ComponentName(app.getPackageName(), info.serviceInfo.name), binder);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        if (connected.put(conn, Boolean.TRUE) != null) {
            return true;
        }
        return super.bindService(intent, conn, flags);
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection conn) {
        connected.remove(conn);
        super.unbindService(conn);
    }
}

package com.Renvotix.MobarchSahaSatis;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each Robolectric test runs on a new application with new files, but the app keeps process-wide
 * state in statics: dbSatis's helper (which would go on pointing at the previous test's database),
 * modDeclare's settings and FileProvider's cached roots (the previous test's storage). Before each
 * test all go back to how a freshly started app has them, so every test starts as a new device does.
 */
public class YeniCihaz implements TestEnvironmentLifecyclePlugin {
    private static Map<Field, Object> ilkDegerler;

    @Override
    public void onSetupApplicationState() {
        try {
            Field f = dbSatis.class.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
            f = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            f.setAccessible(true);
            ((Map<?, ?>) f.get(null)).clear();
            if (ilkDegerler == null) {
                ilkDegerler = new LinkedHashMap<>();
                for (Field alan : modDeclare.class.getDeclaredFields())
                    if (Modifier.isStatic(alan.getModifiers()) && !Modifier.isFinal(alan.getModifiers()))
                        ilkDegerler.put(alan, alan.get(null) instanceof ArrayList ? new ArrayList<>((ArrayList<?>) alan.get(null)) : alan.get(null));
            }
            for (Map.Entry<Field, Object> e : ilkDegerler.entrySet())
                e.getKey().set(null, e.getValue() instanceof ArrayList ? new ArrayList<>((ArrayList<?>) e.getValue()) : e.getValue());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

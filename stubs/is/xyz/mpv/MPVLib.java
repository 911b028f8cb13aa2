// Stand-in for libmpv's Java binding: the native renderer can't load on the JVM.
// It keeps the options and properties it is given and reads them back; "loadfile" records the
// file as property "path" and puts "time-pos" at the "start" option. Nothing is decoded or drawn.
package is.xyz.mpv;

import android.content.Context;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public final class MPVLib {
    private static final Map<String, String> properties = new HashMap<>();

    private MPVLib() {
    }

    public static synchronized void create(Context context) {
        properties.clear();
    }

    public static void init() {
    }

    public static void destroy() {
    }

    public static void attachSurface(Surface surface) {
    }

    public static void detachSurface() {
    }

    public static synchronized void setOptionString(String name, String value) {
        properties.put(name, value);
    }

    public static synchronized void command(String[] command) {
        if ("loadfile".equals(command[0])) {
            properties.put("path", command[1]);
            properties.put("time-pos", properties.getOrDefault("start", "0"));
        }
    }

    public static synchronized String getPropertyString(String name) {
        return properties.get(name);
    }

    public static synchronized Double getPropertyDouble(String name) {
        String value = properties.get(name);
        return value == null ? null : Double.valueOf(value);
    }

    public static synchronized void setPropertyDouble(String name, Double value) {
        properties.put(name, String.valueOf(value));
    }
}

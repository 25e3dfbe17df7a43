// Working replacement for JieCao video player's JCUtils (fm.jiecao.jcvideoplayer_lib; the library is
// not served by Maven Central): reads the current URL out of a player's URL map and tells whether the
// device is on Wi-Fi.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.LinkedHashMap;

public class JCUtils {

    /** The value at the given position of the map (in insertion order), or null. */
    public static String getCurrentUrlFromMap(LinkedHashMap map, int index) {
        if (map == null) {
            return null;
        }
        int currentIndex = 0;
        for (Object key : map.keySet()) {
            if (currentIndex == index) {
                Object value = map.get(key);
                return value == null ? null : value.toString();
            }
            currentIndex++;
        }
        return null;
    }

    /** True when the active network is Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}

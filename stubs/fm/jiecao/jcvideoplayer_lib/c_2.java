// Working replacement for JieCao video player's JCUtils under its obfuscated name
// (fm.jiecao.jcvideoplayer_lib.c_2): a(LinkedHashMap, int) = getCurrentUrlFromMap,
// a(Context) = isWifiConnected.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;

import java.util.LinkedHashMap;

public class c_2 {

    /** getCurrentUrlFromMap. */
    public static String a(LinkedHashMap map, int index) {
        return JCUtils.getCurrentUrlFromMap(map, index);
    }

    /** isWifiConnected. */
    public static boolean a(Context context) {
        return JCUtils.isWifiConnected(context);
    }
}

// Stand-in for Umeng's configuration entry point, under the name the app calls: App runs
// b.c.a.a_2.a(context, deviceType, pushSecret) once before MobclickAgent is used. The service
// can't be reached here: it only logs the call.
package b.c.a;

import android.content.Context;
import android.util.Log;

public class a_2 {
    private a_2() {
    }

    public static void a(Context context, int type, String secret) {
        Log.d("UMConfigure", "init device type " + type + ", push secret " + (secret == null ? "none" : "set"));
    }
}

// Stand-in for Bugly (com.tencent.bugly): a plain stand-in for a crash-report service, with only the members this app calls.
package com.tencent.bugly;

import android.content.Context;

/** Crash reporting is off: init does nothing and reaches no host. */
public class Bugly {

    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
    }
}

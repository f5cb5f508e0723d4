// Stand-in for Bugly (com.tencent.bugly): a plain stand-in for an upgrade-check service, with only the members this app calls.
package com.tencent.bugly.beta;

/** Upgrade checks are off: checkUpgrade does nothing and reaches no host. */
public class Beta {

    private Beta() {
    }

    public static void checkUpgrade() {
    }
}

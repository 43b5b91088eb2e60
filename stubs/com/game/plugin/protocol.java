// Stand-in for an outside plug-in whose work is not known from its caller.
package com.game.plugin;

import android.app.Activity;

public class protocol {
    public static void r(Activity activity) {
    }
}

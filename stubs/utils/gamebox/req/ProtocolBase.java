// Stand-in for an outside plug-in whose work is not known from its caller.
package utils.gamebox.req;

import android.content.Context;

public class ProtocolBase {
    public static void postRequest(Context context) {
    }
}

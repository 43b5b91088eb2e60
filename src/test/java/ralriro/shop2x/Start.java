/*
 * Starts the app the way a launcher would: it finds the launch activity for the app id, builds it
 * with the launch intent through create, start and resume, and prints the version, device and
 * system that shop2x reports.
 */
package ralriro.shop2x;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralriro.shop1x.BuildConfig;

// Starts the app: mvn test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // The class is loaded by name from the launch intent, and asSubclass throws if it is not
        // an Activity.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        System.out.println("shop2x runs: version " + shop2x.getAppVersion() + ", device " + shop2x.getDeviceName() + ", system " + shop2x.getSystemName());
    }
}

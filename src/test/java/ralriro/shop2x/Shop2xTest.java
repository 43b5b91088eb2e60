/*
 * Robolectric tests that call the static API of shop2x against an activity built before each test,
 * checking the intents it starts, stored values, alarms, notifications and the lines it logs under
 * tag "game". Pay and ad calls are answered through the PayMessageUnity callbacks, either by
 * MainActivity's own methods or by the test firing a callback itself. Each test then reads the
 * "game" log to see what the game was told. Static calls such as openUrl show up on the activity
 * built in start(), so that activity must exist before any of them runs.
 */
package ralriro.shop2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.pujia8.pujia8interface.MainActivity;
import com.pujia8.pujia8interface.pay.PayMessageUnity;
import com.pujia8.pujia8interface.pay.Pujia8PayModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import ralriro.shop1x.BuildConfig;

@RunWith(RobolectricTestRunner.class)
public class Shop2xTest {
    /**
     * The tests read this activity's started intents and its finishing state.
     */
    private shop2x activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the activity is fully up before each test.
        activity = Robolectric.buildActivity(shop2x.class).setup().get();
    }

    /**
     * Returns the "game" messages in the order they were logged, so the list's size counts the
     * calls that reached the game.
     */
    private List<String> game() {
        List<String> heard = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
            heard.add(item.msg);
        }
        return heard;
    }

    @Test
    public void startsAsLauncherAndTellsAppInfo() {
        // Resolves the app's launcher intent, so the next check holds only if shop2x is the
        // declared launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(shop2x.class.getName(), launch.getComponent().getClassName());
        assertEquals(BuildConfig.VERSION_NAME, shop2x.getAppVersion());
        // Manufacturer and model are joined by a single space.
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, shop2x.getDeviceName());
        assertEquals("Android " + Build.VERSION.RELEASE, shop2x.getSystemName());
    }

    @Test
    public void createUUIDIsFreshEachCall() {
        String id = shop2x.createUUID();
        // Parsing the id and printing it back gives the same text only if it is a canonical
        // lowercase UUID, and the second call must give a different one.
        assertEquals(id, UUID.fromString(id).toString());
        assertNotEquals(id, shop2x.createUUID());
    }

    @Test
    public void openUrlViewsIt() {
        shop2x.openUrl("https://example.com/help");
        // getNextStartedActivity removes and returns the oldest started intent, so each test sees
        // only the intent its own call started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/help", intent.getDataString());
    }

    @Test
    public void sendMailWritesSupportMail() {
        shop2x.sendMail("help@example.com", "Shop", "S-42");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:help@example.com", intent.getDataString());
        assertEquals("Shop Support", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected body leaves two empty lines for the user, then puts the app name with its
        // version, the device, the system and the support id each on a line of its own; the
        // subject is the name plus " Support".
        assertEquals("\n\nShop (v" + BuildConfig.VERSION_NAME + ")\nDevice: " + shop2x.getDeviceName()
                + "\nSystem: " + shop2x.getSystemName() + "\nSupportID: S-42", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareMessageSimpleSharesText() {
        shop2x.shareMessageSimple("come and play");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser, and the SEND intent it offers is held in its
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("come and play", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharedValueIsKeptAndMissingPackageGivesEmpty() {
        shop2x.setSharedValue("save", "coins", "120");
        assertEquals("120", shop2x.getSharedValue(BuildConfig.APPLICATION_ID, "save", "coins"));
        // A package that does not exist gives an empty string rather than null or an exception.
        assertEquals("", shop2x.getSharedValue("no.such.app", "save", "coins"));
    }

    @Test
    public void pricesReachTheGame() {
        // priceTable is static and outlives a single test, so it is cleared first;
        // MainActivity.getPriceTable serializes it into the answer to the price callback.
        MainActivity.priceTable.clear();
        for (String price : new String[] {"6元", "12元"}) {
            Pujia8PayModel.Mapdata row = new Pujia8PayModel.Mapdata();
            row.price = price;
            MainActivity.priceTable.add(row);
        }
        shop2x.pujia8jniloadprice(new String[] {"gem01", "gem02"});
        // The row count comes first, then each price in table order: the two rows here give "(2,
        // 6元, 12元)".
        assertEquals(List.of("onProductPricesLoadFinish(2, 6元, 12元)"), game());
        // A failed price answer must log nothing, so the count stays at 1.
        PayMessageUnity.price.fun("{\"success\":false}");
        assertEquals(1, game().size());
    }

    @Test
    public void purchaseOutcomeReachesTheGame() {
        // MainActivity.doPurchase always answers FAIL with the requested id, which gives the
        // first, false line; the test then fires a SUCCESS answer itself, which gives the true
        // line.
        shop2x.pujia8jnistartPurchase("com.pujiadev.shop2x.gem02");
        PayMessageUnity.buy.fun("{\"success\":\"SUCCESS\",\"produceid\":\"com.pujiadev.shop2x.gem02\"}");
        assertEquals(List.of("onPurchaseFinish(false, com.pujiadev.shop2x.gem02)",
                "onPurchaseFinish(true, com.pujiadev.shop2x.gem02)"), game());
    }

    @Test
    public void rewardVideoGivesGemOrClose() {
        shop2x.pujia8jnishowmovie();
        // MainActivity.readyVideoAdShow answers PUJIA8CLOSE at once, and the expected log begins
        // with onProcessFinish(); SUCCESS then grants gem01, while the OTHER answer must log
        // nothing.
        PayMessageUnity.movie.fun("PUJIA8SUCCESS");
        PayMessageUnity.movie.fun("PUJIA8OTHER");
        assertEquals(List.of("onProcessFinish()", "onPurchaseFinish(true, com.pujiadev.shop2x.gem01)"), game());
    }

    @Test
    public void movieTimeWithoutAdIsNetworkError() {
        // MainActivity leaves pujia8ADS null, so the expected result is this fixed message rather
        // than a time.
        assertEquals("网络出错", shop2x.pujia8jnimovietime());
    }

    @Test
    public void backKeyFinishes() {
        shop2x.onBackKeyPushed();
        // isFinishing() turns true as soon as finish() is called, before the activity is
        // destroyed.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationsAreShownAndRemoved() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        shop2x.setNotification("energy full", 60, "Shop", 1);
        shop2x.setNotification("shop restocked", 120, "Shop", 2);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Robolectric never fires alarms on its own, so each alarm's PendingIntent is sent by
            // hand, and idling the main looper then runs the receivers.
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Notification first = shown.getNotification(1);
        assertEquals("energy full", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("shop2x", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("shop restocked", shown.getNotification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Removing id 1 must cancel both its notification and its alarm; the alarm that is left
        // has request code 2, so alarms are keyed by the same id as notifications.
        shop2x.removeNotification(1);
        assertNull(shown.getNotification(1));
        assertEquals(1, shown.size());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(2, shadowOf(alarms.getScheduledAlarms().get(0).operation).getRequestCode());

        shop2x.removeAllNotifications();
        assertEquals(0, shown.size());
    }
}

/*
 * Bridges a native game library to Android services and to the base activity's ad and payment
 * layer. Native code calls the static methods, most of which go through the static mInstance set
 * in onCreate and refreshed in onResume, so they must not run before onCreate. Results come back
 * the other way: a reply string arrives in a callback installed on PayMessageUnity, is parsed with
 * Gson and passed to an _on method, which posts the matching native callback onto the GL thread.
 */
package ralriro.shop2x;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.game.plugin.protocol;
import com.google.gson.Gson;
import com.pujia8.pujia8interface.MainActivity;
import com.pujia8.pujia8interface.pay.PayMessageUnity;
import com.pujia8.pujia8interface.pay.Pujia8Fun;
import com.pujia8.pujia8interface.pay.Pujia8PayModel;

import ralriro.shop1x.BuildConfig;
import ralriro.shop1x.NotifyReceiver;

import java.util.Calendar;
import java.util.UUID;

import utils.gamebox.req.ProtocolBase;

public class shop2x extends MainActivity {

    /**
     * Activity that every static entry point works on; it stays null until onCreate.
     */
    private static shop2x mInstance = null;
    private LinearLayout mLayout = null;
    /**
     * These three stay empty until onCreate fills them, so the getters and sendMail report empty
     * text if called earlier.
     */
    private static String mDeviceName = "";
    private static String mSystemName = "";
    private static String mAppVersion = "";

    // Callbacks implemented in the native game library
    public static native void onSetupFinish(boolean isSuccess);

    /**
     * A finished rewarded video is also reported here, as a success with a fixed product id.
     */
    public static native void onPurchaseFinish(boolean isSuccess, String productID);

    /**
     * size is always prices.length, as sent by pujia8jniloadprice.
     */
    public static native void onProductPricesLoadFinish(int size, String[] prices);

    public static native void onProcessFinish();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    public static void dismissAd() {
    }
    public static void showAd() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        protocol.r(this);

        super.onCreate(savedInstanceState);
        mInstance = this;
        // Gives "<manufacturer> <model>", which sendMail puts in the support mail body.
        mDeviceName = Build.MANUFACTURER + " " + Build.MODEL;
        mSystemName = "Android " + Build.VERSION.RELEASE;
        mAppVersion = BuildConfig.VERSION_NAME;

        doall();
        readyVideoAdReady();
        bannerReady2();
        intersAdReady();

    }

    @Override
    protected void onStart() {
        ProtocolBase.postRequest(this);
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the static entry points at the activity now in front again.
        mInstance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // No handler is caught here, so a URL that no app can open throws from startActivity.
        mInstance.startActivity(intent);
    }

    public static String getAppVersion() {
        return mAppVersion;
    }

    public static String getDeviceName() {
        return mDeviceName;
    }

    public static String getSystemName() {
        return mSystemName;
    }

    public static String createUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * The alarm time is now plus delaySeconds; for example, 3600 fires one hour after the call.
     */
    public static void setNotification(String message, int delaySeconds, String title, int tag) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, delaySeconds);

        Intent intent = new Intent(mInstance, NotifyReceiver.class);
        intent.putExtra("tag", tag);
        intent.putExtra("message", message);
        // The request code is the tag, so a second call with the same tag replaces the pending
        // alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mInstance, tag, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mInstance.getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    public static void removeNotification(int tag) {
        NotificationManager manager = (NotificationManager) mInstance.getSystemService(NOTIFICATION_SERVICE);//取消之前聲明的通知
        manager.cancel(tag);
        Intent intent = new Intent(mInstance, NotifyReceiver.class);
        // Extras are ignored when PendingIntents are matched, so the same receiver and request
        // code are enough to match the alarm set in setNotification.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mInstance, tag, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mInstance.getSystemService(ALARM_SERVICE);//取消之前設置的延時通知
        alarmManager.cancel(pendingIntent);
    }

    public static void removeAllNotifications() {
        NotificationManager manager = (NotificationManager) mInstance.getSystemService(NOTIFICATION_SERVICE);//取消之前聲明的通知
        manager.cancelAll();
    }

    public static void sendMail(String email, String title, String supportID) {
        try {
            Uri uri = Uri.parse("mailto:" + email);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, title + " Support");
            // For title "Shop" the body starts with two blank lines, then "Shop (v1.1)" followed
            // by device, system and support id lines.
            intent.putExtra(Intent.EXTRA_TEXT, String.format("\n\n%s (v%s)\nDevice: %s\nSystem: %s\nSupportID: %s", title, mAppVersion, mDeviceName, mSystemName, supportID));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mInstance.startActivity(intent);

        } catch (Exception e) {
            // Any failure, such as no mail app being installed, is only logged.
            Log.e("pujia8", "send mail wrong" + e.getMessage());
        }
    }

    public static void shareMessageSimple(String message) {
        mInstance.doShare(message, null, null);
    }

    public static void onBackKeyPushed() {
        // finish runs on the UI thread because the native caller may be on another thread.
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInstance.finish();
            }
        });
    }

    public static SharedPreferences getReadablePreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setSharedValue(String group_name, String key, String value) {
        SharedPreferences set = getReadablePreferences(mInstance, group_name);
        SharedPreferences.Editor editor = set.edit();
        editor.putString(key, value);
        // commit writes to disk before returning, so a getSharedValue call that follows can read
        // the value.
        editor.commit();
    }

    /**
     * Reads a string that another installed package stored; it returns "" when that package is
     * missing or the key is absent.
     */
    public static String getSharedValue(String packageName, String group_name, String key) {
        Context ctx = null;
        try {
            ctx = mInstance.createPackageContext(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        SharedPreferences set = getReadablePreferences(ctx, group_name);
        return set.getString(key, "");
    }

    /**
     * Each _on method wraps its native callback in a Runnable for runOnGLThread, so native code is
     * called on the GL thread and not on the thread that delivered the result.
     */
    public void _onSetupFinish(final boolean isSuccess) {
        this.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                shop2x.onSetupFinish(isSuccess);
            }
        });
    }

    public void _onPurchaseFinish(final boolean isSuccess, final String productID) {
        this.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                shop2x.onPurchaseFinish(isSuccess, productID);
            }
        });
    }

    public void _onProductPricesLoadFinish(final int size, final String[] prices) {
        this.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                shop2x.onProductPricesLoadFinish(size, prices);
            }
        });
    }

    public void _onProcessFinish() {
        this.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                shop2x.onProcessFinish();
            }
        });
    }

    static {
        // Runs when the class loads, so the native library is present before any native method is
        // called.
        System.loadLibrary("game");
    }

    /**
     * Returns a fixed error text when the ad object is null, and otherwise the ad object's own
     * time text.
     */
    public static String pujia8jnimovietime() {
        if (mInstance.pujia8ADS == null) {
            return "网络出错";
        } else {
            return mInstance.pujia8ADS.movieoutTime();
        }
    }

    public static void pujia8jniloadprice(String[] names) {

        // The callback is installed before the price request so it is in place to take the reply.
        PayMessageUnity.price = new Pujia8Fun() {
            @Override
            public void fun(String message) {
                Pujia8PayModel.Pujia8PriceGet product = new Gson().fromJson(message, Pujia8PayModel.Pujia8PriceGet.class);
                if (product.success) {
                    // value is itself a JSON array; prices keep its order, so an array of two
                    // entries yields size 2. When success is false, nothing reaches native code.
                    Pujia8PayModel.Mapdata[] p = new Gson().fromJson(product.value, Pujia8PayModel.Mapdata[].class);
                    String[] productPrices = new String[p.length];
                    for (int i = 0; i < productPrices.length; i++) {
                        productPrices[i] = p[i].price;
                    }
                    mInstance._onProductPricesLoadFinish(productPrices.length, productPrices);
                }
            }
        };
        mInstance.getPriceTable(null);

    }

    public static void pujia8jnishowmovie() {

        // Messages other than the two checked markers are ignored.
        PayMessageUnity.movie = new Pujia8Fun() {
            @Override
            public void fun(String message) {
                if (message.equals("PUJIA8SUCCESS")) {
                    // Shown to completion, the video is reported as a successful purchase of a
                    // fixed item.
                    mInstance._onPurchaseFinish(true, "com.pujiadev.shop2x.gem01");
                } else if (message.equals("PUJIA8CLOSE")) {
                    mInstance._onProcessFinish();
                }
            }
        };
        mInstance.readyVideoAdShow(true);
    }

    public static void pujia8jnishowpop() {
        mInstance.intersAdShow(true);
    }

    public static void pujia8jnistartPurchase(String name) {
        // Any success value other than "SUCCESS" is reported as a failed purchase of the returned
        // product id.
        PayMessageUnity.buy = new Pujia8Fun() {
            @Override
            public void fun(String message) {
                Log.d("pujia8", message);
                Pujia8PayModel.Pujia8PayModelOutput product = new Gson().fromJson(message, Pujia8PayModel.Pujia8PayModelOutput.class);
                if (product.success.equals("SUCCESS")) {
                    mInstance._onPurchaseFinish(true, product.produceid);
                } else {
                    mInstance._onPurchaseFinish(false, product.produceid);
                }
            }
        };
        // The name is used as both the display name and the purchase id, and the item is marked
        // consumable.
        Pujia8PayModel.Pujia8Product p = new Pujia8PayModel.Pujia8Product();
        p.isConsumable = true;
        p.name = name;
        p.purchaseID = name;
        mInstance.doPurchase(new Gson().toJson(p));

    }
}

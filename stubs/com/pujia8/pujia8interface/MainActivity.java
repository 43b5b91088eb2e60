// Stand-in for the maker's ad/pay SDK activity (not rebuilt): no ad network and an unpaid store.
package com.pujia8.pujia8interface;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.pujia8.pujia8interface.pay.PayMessageUnity;
import com.pujia8.pujia8interface.pay.Pujia8PayModel;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    // The store's price table: empty until a caller fills it.
    public static final List<Pujia8PayModel.Mapdata> priceTable = new ArrayList<>();

    // No ad network here: no ad object.
    public Pujia8ADS pujia8ADS;

    public void doall() {
    }

    public void readyVideoAdReady() {
    }

    public void bannerReady2() {
    }

    public void intersAdReady() {
    }

    public void intersAdShow(boolean show) {
    }

    // No video ad to show: it is closed at once.
    public void readyVideoAdShow(boolean show) {
        PayMessageUnity.movie.fun("PUJIA8CLOSE");
    }

    public void getPriceTable(String names) {
        Pujia8PayModel.Pujia8PriceGet table = new Pujia8PayModel.Pujia8PriceGet();
        table.success = true;
        table.value = new Gson().toJson(priceTable);
        PayMessageUnity.price.fun(new Gson().toJson(table));
    }

    // Unpaid: every purchase fails.
    public void doPurchase(String json) {
        Pujia8PayModel.Pujia8PayModelOutput output = new Pujia8PayModel.Pujia8PayModelOutput();
        output.success = "FAIL";
        output.produceid = new Gson().fromJson(json, Pujia8PayModel.Pujia8Product.class).purchaseID;
        PayMessageUnity.buy.fun(new Gson().toJson(output));
    }

    public void doShare(String text, String image, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, null));
    }

    // The GL renderer is not rebuilt: runs on the UI thread.
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}

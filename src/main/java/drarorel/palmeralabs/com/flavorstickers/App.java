/*
 * Startup activity that copies the flavor's in_app_no_ads_sku and pk_r_p values into
 * PLApplication, both as static fields and through save_string, then opens StickerActivity.
 */
package drarorel.palmeralabs.com.flavorstickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import drarorel.palmeralabs.com.temaplatestickers.PLApplication;
import drarorel.palmeralabs.com.temaplatestickers.View.StickerActivity;

public class App extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);

        PLApplication.in_app_no_ads_sku = BuildConfig.in_app_no_ads_sku;
        PLApplication.pk_r_p = BuildConfig.pk_r_p;
        PLApplication.save_string("in_app_no_ads_sku", BuildConfig.in_app_no_ads_sku);
        PLApplication.save_string("pk_r_p", BuildConfig.pk_r_p);



        // Calling finish() after startActivity removes this activity, so pressing back in
        // StickerActivity does not return here.
        Intent i = new Intent(App.this, StickerActivity.class);
        startActivity(i);
        finish();
    }
}

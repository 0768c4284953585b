/*
 * Checks the launcher activity App after a full create, start and resume. It must copy both
 * BuildConfig keys into PLApplication's fields and into default preferences, start StickerActivity
 * and finish itself.
 */
package drarorel.palmeralabs.com.flavorstickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import drarorel.palmeralabs.com.temaplatestickers.PLApplication;
import drarorel.palmeralabs.com.temaplatestickers.View.StickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void launchHandsOnKeysAndOpensStickerScreen() {
        App app = Robolectric.buildActivity(App.class).setup().get();

        // BuildConfig resolves to this package's own class, since none is imported.
        assertEquals(BuildConfig.in_app_no_ads_sku, PLApplication.in_app_no_ads_sku);
        assertEquals(BuildConfig.pk_r_p, PLApplication.pk_r_p);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(BuildConfig.in_app_no_ads_sku, prefs.getString("in_app_no_ads_sku", null));
        assertEquals(BuildConfig.pk_r_p, prefs.getString("pk_r_p", null));
        // The shadow records started intents instead of launching them, so the next one shows what
        // App started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(app.isFinishing());
    }
}

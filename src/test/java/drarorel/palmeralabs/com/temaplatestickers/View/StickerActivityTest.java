/*
 * Tests the two folder loaders and the sticker screen. LoadStickers runs directly on the test
 * thread to check that its labels and URIs line up with PLApplication's lists. LoadContentStickers
 * runs against a fake package whose provider is served by KeepingAssets, checking what it lists
 * and that it closes its cursors. The last test walks through launch, a folder tap, a sticker tap
 * and destroy.
 */
package drarorel.palmeralabs.com.temaplatestickers.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import drarorel.palmeralabs.com.flavorstickers.App;
import drarorel.palmeralabs.com.temaplatestickers.BuildConfig;
import drarorel.palmeralabs.com.temaplatestickers.Model.ContentProvider.ShareAssets;
import drarorel.palmeralabs.com.temaplatestickers.PLApplication;
import drarorel.palmeralabs.com.temaplatestickers.R;
import drarorel.palmeralabs.com.temaplatestickers.View.Loaders.LoadContentStickers;
import drarorel.palmeralabs.com.temaplatestickers.View.Loaders.LoadStickers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {
    private static final String U = BuildConfig.CONTENT_PROVIDER_URI;
    private final Context context = RuntimeEnvironment.getApplication();

    /** ShareAssets that keeps every cursor it hands out. */
    public static class KeepingAssets extends ShareAssets {
        /**
         * Static, so the provider instance the platform creates and the test share one list; only
         * one test fills it.
         */
        static final List<Cursor> cursors = new ArrayList<Cursor>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor c = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(c);
            return c;
        }
    }

    @Before
    public void clearLists() {
        // The lists are static, and a test runner keeps them from one test to the next.
        PLApplication.folders_list.clear();
        PLApplication.uri_content_list.clear();
    }

    @Test
    public void loadStickersKeepsLabelsAndUrisAligned() {
        // Calling loadInBackground directly runs the loader synchronously, without a
        // LoaderManager.
        HashMap<String, ArrayList<String>> map = new LoadStickers(context).loadInBackground();

        // Root files are labelled with app_name, the "stickers" folder with gccl_app_name, and
        // subfolders by their own name.
        assertEquals(Arrays.asList(context.getString(R.string.app_name), context.getString(R.string.gccl_app_name), "party"), map.get("folder"));
        assertEquals(Arrays.asList(U + "files", U + "stickers/files", U + "party/files"), map.get("uri"));
        // The loader also appends to the shared lists, which clearLists emptied, so they must
        // equal the returned lists exactly.
        assertEquals(map.get("folder"), PLApplication.folders_list);
        assertEquals(map.get("uri"), PLApplication.uri_content_list);
    }

    @Test
    public void loadContentStickersListsOtherTemplateAppsOnly() {
        // The authority differs from this app's own, so the loader should treat it as another
        // sticker app.
        String authority = "drarorel.palmeralabs.com.temaplatestickers.Model.ContentProvider.ShareAssets.other";
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.otherstickers";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.nonLocalizedLabel = "Other Stickers";
        ProviderInfo provider = new ProviderInfo();
        provider.authority = authority;
        provider.packageName = other.packageName;
        provider.name = ShareAssets.class.getName();
        other.providers = new ProviderInfo[]{provider};
        shadowOf(context.getPackageManager()).installPackage(other);
        // Registers KeepingAssets at that authority, so the loader's queries reach this app's
        // index through it and every returned cursor is kept.
        Robolectric.buildContentProvider(KeepingAssets.class).create(authority);

        HashMap<String, ArrayList<String>> map = new LoadContentStickers(context).loadInBackground();

        String base = "content://" + authority + "/";
        // The other app's label stands where the own app uses its two string resources, and the
        // subfolder keeps its name.
        assertEquals(Arrays.asList("Other Stickers", "Other Stickers", "party"), map.get("folder"));
        assertEquals(Arrays.asList(base + "files", base + "stickers/files", base + "party/files"), map.get("uri"));
        // Exactly three queries reach the provider, and the loader must close each one.
        assertEquals(3, KeepingAssets.cursors.size());
        for (Cursor c : KeepingAssets.cursors) {
            assertTrue(c.isClosed());
        }
    }

    @Test
    public void launchListsFoldersShowsStickersAndSendsOne() throws InterruptedException {
        // Runs the launcher first, so App has set PLApplication's keys, and starts StickerActivity
        // with the intent App produced.
        Intent next = shadowOf(Robolectric.buildActivity(App.class).setup().get()).getNextStartedActivity();
        ActivityController<StickerActivity> controller = Robolectric.buildActivity(StickerActivity.class, next).setup();
        StickerActivity activity = controller.get();
        ListView folders = (ListView) activity.findViewById(R.id.folders);
        // The loaders run on their own threads and hand their results to the main looper.
        for (int i = 0; i < 200 && (folders.getAdapter() == null || folders.getAdapter().getCount() < 3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("party", folders.getAdapter().getItem(2));

        // Tapping position 2 queries the third entry of uri_content_list, U + "party/files".
        folders.performItemClick(null, 2, 2);
        GridView stickers = (GridView) activity.findViewById(R.id.stickers);
        // "party" holds two files, balloon.png and cake.png.
        assertEquals(2, stickers.getAdapter().getCount());
        View item = stickers.getAdapter().getView(0, null, stickers);
        assertEquals("balloon.png", ((TextView) item.findViewById(R.id.sticker_name)).getText().toString());
        // A drawable shows that the uri column was bound to the image view and could be opened.
        assertNotNull(((ImageView) item.findViewById(R.id.sticker_image)).getDrawable());

        stickers.performItemClick(null, 0, 0);
        // The started activity is the chooser, and the send intent rides in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(U + "stickers/party/balloon.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Taken before destroy so the test can check that onDestroy closed the cursor the grid
        // showed.
        Cursor shown = ((CursorAdapter) stickers.getAdapter()).getCursor();
        controller.destroy();
        assertTrue(shown.isClosed());
    }
}

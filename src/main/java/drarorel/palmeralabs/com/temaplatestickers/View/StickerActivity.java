/*
 * Chains two loaders that fill PLApplication.folders_list and uri_content_list, and rebuilds the
 * folder list after each one finishes. A folder tap queries the provider behind that folder's URI
 * into the sticker grid. A sticker tap sends that row's uri through a chooser. Folder positions
 * index uri_content_list, so the two lists must stay aligned.
 */
package drarorel.palmeralabs.com.temaplatestickers.View;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import drarorel.palmeralabs.com.temaplatestickers.PLApplication;
import drarorel.palmeralabs.com.temaplatestickers.R;
import drarorel.palmeralabs.com.temaplatestickers.View.Loaders.LoadContentStickers;
import drarorel.palmeralabs.com.temaplatestickers.View.Loaders.LoadStickers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the sticker folders that LoadStickers and then LoadContentStickers find, shows the stickers
 * of the chosen folder and sends the chosen sticker.
 */
public class StickerActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<HashMap<String, ArrayList<String>>> {
    private static final int LOADER_OWN = 0;
    private static final int LOADER_CONTENT = 1;

    private ListView folders;
    private GridView stickers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        folders = (ListView) findViewById(R.id.folders);
        stickers = (GridView) findViewById(R.id.stickers);
        // Starts with no cursor, so the grid stays empty until a folder is tapped; the file_name
        // column fills the label and the uri column the image view.
        final SimpleCursorAdapter stickersAdapter = new SimpleCursorAdapter(this, R.layout.sticker_item, null,
                new String[]{"file_name", "uri"}, new int[]{R.id.sticker_name, R.id.sticker_image}, 0);
        stickers.setAdapter(stickersAdapter);

        folders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // changeCursor closes the previous folder's cursor.
                stickersAdapter.changeCursor(getContentResolver().query(Uri.parse(PLApplication.uri_content_list.get(position)), null, null, null, null));
            }
        });
        stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item is its cursor moved to the tapped row, so the uri column read
                // here belongs to that sticker.
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, Uri.parse(c.getString(c.getColumnIndex("uri"))));
                // A null title leaves the chooser with the platform's default heading.
                startActivity(Intent.createChooser(send, null));
            }
        });

        // Neither loader starts itself, so each is forced once it is set up.
        getSupportLoaderManager().initLoader(LOADER_OWN, null, this).forceLoad();
    }

    @Override
    protected void onDestroy() {
        // Closes the last folder's cursor.
        ((SimpleCursorAdapter) stickers.getAdapter()).changeCursor(null);
        super.onDestroy();
    }

    @Override
    public Loader<HashMap<String, ArrayList<String>>> onCreateLoader(int id, Bundle args) {
        // Any id other than LOADER_OWN builds the loader for other apps' stickers.
        return id == LOADER_OWN ? new LoadStickers(this) : new LoadContentStickers(this);
    }

    @Override
    public void onLoadFinished(Loader<HashMap<String, ArrayList<String>>> loader, HashMap<String, ArrayList<String>> data) {
        // Copies the list so the adapter holds a snapshot; the second loader's later appends to
        // the shared list reach the screen only through the next rebuild here.
        folders.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>(PLApplication.folders_list)));
        // Run one after the other, so both append to PLApplication's lists in turn.
        if (loader.getId() == LOADER_OWN) {
            getSupportLoaderManager().initLoader(LOADER_CONTENT, null, this).forceLoad();
        }
    }

    /**
     * The folder adapter holds its own copy of the labels, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<HashMap<String, ArrayList<String>>> loader) {
    }
}

/*
 * Answers content-resolver queries from the file index that DataBaseModel builds, and opens assets
 * for all other URIs. query reads only the last two path segments: the last picks the row type and
 * the one before it names the parent folder. Because of this, "party/files" matches rows by folder
 * name alone, not by the folder's full path. openAssetFile maps the URI path straight onto the
 * app's assets, and the write methods change nothing.
 */
package drarorel.palmeralabs.com.temaplatestickers.Model.ContentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import drarorel.palmeralabs.com.temaplatestickers.Model.DataBaseModel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Serves the asset index read-only: "<parent>/files" and "<parent>/folders" list the rows of that
 * type under parent, "files" alone the files at the assets root, and any other URI opens the asset
 * at its path.
 */
public class ShareAssets extends ContentProvider {
    private DataBaseModel dataBase;

    @Override
    public boolean onCreate() {
        dataBase = DataBaseModel.newInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        // Any last segment other than "folders" selects files, so "stickers/files" gives type file
        // and parent "stickers".
        String type = segments.get(segments.size() - 1).equals("folders") ? DataBaseModel.TYPE_FILE.FOLDER.getValue() : DataBaseModel.TYPE_FILE.FILE.getValue();
        // A single segment such as "files" has no parent segment, so parent is "", the parent
        // value of root-level rows.
        String parent = segments.size() > 1 ? segments.get(segments.size() - 2) : "";
        return dataBase.getReadableDatabase().query(DataBaseModel.TABLE_FILES, projection,
                DataBaseModel.COLUMN_TYPE_FILE + " = ? AND " + DataBaseModel.COLUMN_PARENT + " = ?",
                new String[]{type, parent}, null, null, sortOrder);
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // getPath() starts with "/", which asset paths do not, so "/stickers/party/cake.png"
            // opens "stickers/party/cake.png".
            return getContext().getAssets().openFd(uri.getPath().substring(1));
        } catch (IOException e) {
            // openAssetFile may only throw FileNotFoundException, so a missing or unreadable asset
            // is reported as one, carrying the URI.
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

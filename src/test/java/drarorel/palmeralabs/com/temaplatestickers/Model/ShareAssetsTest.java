/*
 * Exercises the file index and ShareAssets under Robolectric. Two tests read the index table
 * straight from DataBaseModel, built either from the shipped SQL file or, when that file is
 * absent, by walking the assets. Two more go through the content resolver to check each query form
 * and file opening. Expected rows are compared as "file_name|type|parent|uri" strings.
 */
package drarorel.palmeralabs.com.temaplatestickers.Model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import drarorel.palmeralabs.com.temaplatestickers.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareAssetsTest {
    private static final String U = BuildConfig.CONTENT_PROVIDER_URI;
    private final Context context = RuntimeEnvironment.getApplication();

    /** Reads the given columns of every row, each row joined with '|'. */
    private static List<String> rows(Cursor c, String... columns) {
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            List<String> row = new ArrayList<String>();
            for (String column : columns) {
                // getColumnIndexOrThrow makes a missing column fail the test instead of reading
                // index -1.
                row.add(c.getString(c.getColumnIndexOrThrow(column)));
            }
            rows.add(String.join("|", row));
        }
        // Closing here lets every caller pass in a fresh cursor without keeping a reference to it.
        c.close();
        return rows;
    }

    private List<String> query(String path) {
        return rows(context.getContentResolver().query(Uri.parse(U + path), null, null, null, null), "file_name", "type", "parent", "uri");
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            // readAllBytes drains the stream, and the finally closes it even when reading fails.
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    @Test
    public void indexLoadsShippedSqlFile() {
        // Ordering by _id also pins insertion order; the first row is the root folder, with an
        // empty name and parent.
        List<String> rows = rows(DataBaseModel.newInstance(context).getReadableDatabase()
                .query(DataBaseModel.TABLE_FILES, null, null, null, null, null, "_id"), "file_name", "type", "parent", "uri");
        assertEquals(Arrays.asList(
                "|folder||" + U,
                "star.png|file||" + U + "star.png",
                "stickers|folder||" + U + "stickers/",
                "heart.png|file|stickers|" + U + "stickers/heart.png",
                "party|folder|stickers|" + U + "stickers/party/",
                "balloon.png|file|party|" + U + "stickers/party/balloon.png",
                "cake.png|file|party|" + U + "stickers/party/cake.png"), rows);
    }

    @Test
    public void indexWalksAssetsWithoutSqlFile() {
        String fileDb = DataBaseModel.FILE_DB;
        // The static name is swapped to force the asset walk and restored in finally, so later
        // tests see the shipped file again.
        DataBaseModel.FILE_DB = "missing.sql";
        try {
            List<String> uris = rows(DataBaseModel.newInstance(context).getReadableDatabase()
                    .query(DataBaseModel.TABLE_FILES, null, "type = ?", new String[]{"file"}, null, null, null), "uri");
            // containsAll means extra rows and their order don't fail the test, and the list is
            // printed on failure.
            assertTrue(uris.toString(), uris.containsAll(Arrays.asList(U + "star.png", U + "stickers/heart.png",
                    U + "stickers/party/balloon.png", U + "stickers/party/cake.png")));
        } finally {
            DataBaseModel.FILE_DB = fileDb;
        }
    }

    @Test
    public void providerAnswersEachQueryForm() {
        // "files" has one segment, so parent is ""; the root folder row shares that parent but is
        // left out by its type.
        assertEquals(Arrays.asList("star.png|file||" + U + "star.png"), query("files"));
        assertEquals(Arrays.asList("heart.png|file|stickers|" + U + "stickers/heart.png"), query("stickers/files"));
        assertEquals(Arrays.asList("party|folder|stickers|" + U + "stickers/party/"), query("stickers/folders"));
        // "party/files" matches on the parent name "party", giving both of that folder's files.
        assertEquals(Arrays.asList("balloon.png|file|party|" + U + "stickers/party/balloon.png",
                "cake.png|file|party|" + U + "stickers/party/cake.png"), query("party/files"));
    }

    @Test
    public void providerOpensFileUriAsAsset() throws IOException {
        // The resolver's stream comes from openAssetFile with path "/stickers/party/cake.png", so
        // it must match the asset byte for byte.
        assertArrayEquals(read(context.getAssets().open("stickers/party/cake.png")),
                read(context.getContentResolver().openInputStream(Uri.parse(U + "stickers/party/cake.png"))));
    }
}

/*
 * Loader that lists this app's own sticker sources by querying its provider at
 * CONTENT_PROVIDER_URI on a background thread. load_folders fills two index-aligned lists of
 * display names and content URIs. loadInBackground stores them in the map under "folder" and "uri"
 * and appends them to PLApplication's shared lists. Once the lists hold an entry, later loads
 * return the cached map.
 */
package drarorel.palmeralabs.com.temaplatestickers.View.Loaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import drarorel.palmeralabs.com.temaplatestickers.BuildConfig;
import drarorel.palmeralabs.com.temaplatestickers.PLApplication;
import drarorel.palmeralabs.com.temaplatestickers.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadStickers extends AsyncTaskLoader<HashMap<String, ArrayList<String>>> {
    private ArrayList<String> folders_list = new ArrayList<String>();
    private ArrayList<String> uri_content_list = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();

    Context mContext;

    public LoadStickers(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    public HashMap<String, ArrayList<String>> loadInBackground() {
        // This method is called on a background thread and should generate a
        // new set of data to be delivered back to the client.
        if (folders_list.size() > 0) {
            // Cached result, so this instance does not append to PLApplication's lists again.
            return map;
        } else {


            //Cargo los archivivos
            load_folders();
            PLApplication.folders_list.addAll(folders_list);
            PLApplication.uri_content_list.addAll(uri_content_list);

            map.put("folder", folders_list);
            map.put("uri", uri_content_list);
            return map;
        }
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        // Reset leaves the lists intact, so a non-empty cache survives it.
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

    }


    public void load_folders() {
        Cursor cFilesRoot, cStickersFiles, cFoldersStickers;
        // The root files entry, labeled with app_name, is added only when the files path returns
        // rows.
        cFilesRoot = PLApplication.getAppContext().getContentResolver().query(Uri.parse(BuildConfig.CONTENT_PROVIDER_URI + "files"), null, null, null, null);


        if (cFilesRoot != null && cFilesRoot.getCount() > 0) {
            folders_list.add(PLApplication.getStringPL(R.string.app_name));
            uri_content_list.add(BuildConfig.CONTENT_PROVIDER_URI + "files");
        }
        if (cFilesRoot != null) cFilesRoot.close();


        //Cargo los stickers

        cStickersFiles = PLApplication.getAppContext().getContentResolver().query(Uri.parse(BuildConfig.CONTENT_PROVIDER_URI + "stickers/files"), null, null, null, null);


        // The sticker files entry uses the gccl_app_name string as its label.
        if (cStickersFiles != null) {
            if (cStickersFiles.getCount() > 0) {
                folders_list.add(PLApplication.getStringPL(R.string.gccl_app_name));
                uri_content_list.add(BuildConfig.CONTENT_PROVIDER_URI + "stickers/files");


            }
            cStickersFiles.close();
        }

        //Cargamos los folders de los stickers.

        cFoldersStickers = PLApplication.getAppContext().getContentResolver().query(Uri.parse(BuildConfig.CONTENT_PROVIDER_URI + "stickers/folders"), null, null, null, null);
        String nameFolder;
        // There is no count check here because moveToNext on an empty cursor returns false at
        // once. Each row adds its file_name as a label plus CONTENT_PROVIDER_URI + name +
        // "/files"; for example, the name "cats" gives ".../app_birthday/cats/files".
        if (cFoldersStickers != null) {
            int index_name_file = cFoldersStickers.getColumnIndex("file_name");
            while (cFoldersStickers.moveToNext()) {
                nameFolder = cFoldersStickers.getString(index_name_file);
                folders_list.add(nameFolder);
                uri_content_list.add(BuildConfig.CONTENT_PROVIDER_URI + nameFolder + "/files");
            }
            cFoldersStickers.close();
        }

    }
}

/*
 * Loader that runs getContentProviders on a background thread and keeps the two resulting lists in
 * a map. It also appends them to PLApplication's shared folders_list and uri_content_list.
 * Discovery scans every installed package's providers and queries three fixed paths on each
 * matching authority; rows returned decide which labels and URIs are kept. Once an entry is found,
 * later loads on the same instance return the cached map.
 */
package drarorel.palmeralabs.com.temaplatestickers.View.Loaders;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import drarorel.palmeralabs.com.temaplatestickers.BuildConfig;
import drarorel.palmeralabs.com.temaplatestickers.PLApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Collects sticker sources from other installed packages whose provider authority contains the
 * template package name, skipping this app's own. Display names and content URIs go to the map
 * under "folder" and "uri", and the two lists stay index-aligned.
 */
public class LoadContentStickers extends AsyncTaskLoader<HashMap<String, ArrayList<String>>> {
    private ArrayList<String> folders_list = new ArrayList<String>();
    private ArrayList<String> uri_content_list = new ArrayList<String>();
    private HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();

    Context mContext;

    public LoadContentStickers(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    public HashMap<String, ArrayList<String>> loadInBackground() {
        // This method is called on a background thread and should generate a
        // new set of data to be delivered back to the client.
        if (folders_list.size() > 0) {
            // Non-empty means discovery already ran, so the same map is returned without
            // rescanning or appending to PLApplication again. An empty result makes the next load
            // rescan.
            return map;
        } else {
            //Cargo los archivivos
            getContentProviders();
            // These calls append rather than replace, so each new loader instance that finds
            // entries adds them to the shared lists again.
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
        // Reset does not clear the lists, so a non-empty cache is still returned by a later load.
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

    }

    public void getContentProviders() {

        try {
            // Any exception or error during the scan stops it silently, and entries added before
            // that point stay in the lists.
            PackageManager pm = PLApplication.getAppContext().getPackageManager();
            // Without GET_PROVIDERS, pack.providers would be null.
            List<PackageInfo> list = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);

            String uri_content, uri_content_stickers_files, uri_content_stickers_folders;

            Cursor cFiles, cStickersFiles, cStickersFolders;

            for (PackageInfo pack : list) {
                ProviderInfo[] providers = pack.providers;

                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (provider.authority.contains("drarorel.palmeralabs.com.temaplatestickers") && !provider.authority.contains(BuildConfig.CONTENT_PROVIDER_URI.substring(10, BuildConfig.CONTENT_PROVIDER_URI.length() - 1))) {
                            // Root files: one entry labeled with the package's app label, added
                            // only when the query returns rows.
                            uri_content = "content://" + provider.authority + "/files";

                            // A null cursor or zero rows adds nothing, and a non-null cursor is
                            // closed either way.
                            cFiles = PLApplication.getAppContext().getContentResolver().query(Uri.parse(uri_content), null, null, null, null);
                            if (cFiles != null) {
                                if (cFiles.getCount() > 0) {

                                    uri_content_list.add(uri_content);
                                    folders_list.add(pm.getApplicationLabel(pack.applicationInfo).toString());
                                }
                                cFiles.close();
                            }


                            // Sticker files follow the same rule, so one package can contribute
                            // its label twice.
                            uri_content_stickers_files = "content://" + provider.authority + "/stickers/files";

                            cStickersFiles = PLApplication.getAppContext().getContentResolver().query(Uri.parse(uri_content_stickers_files), null, null, null, null);

                            if (cStickersFiles != null) {
                                if (cStickersFiles.getCount() > 0) {
                                    uri_content_list.add(uri_content_stickers_files);
                                    folders_list.add(pm.getApplicationLabel(pack.applicationInfo).toString());

                                }
                                cStickersFiles.close();
                            }


                            uri_content_stickers_folders = "content://" + provider.authority + "/stickers/folders";


                            cStickersFolders = PLApplication.getAppContext().getContentResolver().query(Uri.parse(uri_content_stickers_folders), null, null, null, null);

                            if (cStickersFolders != null) {
                                if (cStickersFolders.getCount() > 0) {

                                    String nameFolder;

                                    int index_name_file = cStickersFolders.getColumnIndex("file_name");
                                    while (cStickersFolders.moveToNext()) {
                                        nameFolder = cStickersFolders.getString(index_name_file);
                                        uri_content_list.add("content://" + provider.authority + "/" + nameFolder + "/files");
                                        folders_list.add(nameFolder);


                                    }
                                }
                                cStickersFolders.close();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
        } catch (Throwable e) {
        }
    }
}

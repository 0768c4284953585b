/*
 * Builds an SQLite table that indexes the bundled assets as folder and file rows, each with a
 * content URI under CONTENT_PROVIDER_URI. Creation drops and recreates the table. It then fills
 * the table by running the statements in the stickers.sql asset, or by walking the asset tree
 * recursively when that asset can't be read. A version change rebuilds everything through the same
 * path.
 */
package drarorel.palmeralabs.com.temaplatestickers.Model;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import drarorel.palmeralabs.com.temaplatestickers.BuildConfig;

import java.io.IOException;
import java.io.InputStream;

public class DataBaseModel extends SQLiteOpenHelper {


    public static final String TABLE_FILES = "files";
    public static final String COLUMN_ID_ROW = "_id";
    public static final String COLUMN_NAME_FILE = "file_name";
    public static final String COLUMN_TYPE_FILE = "type";
    public static final String COLUMN_PARENT = "parent";
    public static final String COLUMN_URI = "uri";
    private final String DROP_TABLE_FILES = "DROP TABLE IF EXISTS \"" + TABLE_FILES + "\";";
    private final String CREATE_TABLE_FILES = "CREATE TABLE `" + TABLE_FILES + "` (" + "`" + COLUMN_ID_ROW + "` INTEGER PRIMARY KEY AUTOINCREMENT," + "`" + COLUMN_NAME_FILE + "` TEXT," + "`" + COLUMN_TYPE_FILE + "` TEXT," + "`" + COLUMN_PARENT + "` TEXT," + "`" + COLUMN_URI + "` TEXT" + ");";
    /**
     * Asset whose semicolon-separated SQL statements fill the table instead of the asset walk when
     * it can be read.
     */
    public static String FILE_DB = "stickers.sql";

    private static String DATABASE_NAME = "stickers.db";
    private Context context;

    private DataBaseModel(Context context) {
        super(context, DATABASE_NAME, null, BuildConfig.DATABASE_VERSION);
        this.context = context;
    }

    public static DataBaseModel newInstance(Context context) {
        return new DataBaseModel(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first lets onUpgrade reuse this method to rebuild from scratch.
        db.execSQL(DROP_TABLE_FILES);
        db.execSQL(CREATE_TABLE_FILES);

        //first we try to read the database file, if it is not available we read all the folders.
        if (loadDataFromAsset(FILE_DB) != null) {
            Log.d("INIT DB", "init");
            readSQLFile(db);
        } else {
            readAssets("", "", db);
        }


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            onCreate(db);
        }
    }

    /**
     * Records path as a folder row, then handles each child. A child whose own listing is
     * non-empty recurses as a folder. Anything else, including an empty directory, becomes a file
     * row whose parent is this folder's name (the parent argument).
     */
    private void readAssets(String path, String parent, SQLiteDatabase db) {

        Resources res = context.getResources();
        String files[];

        try {
            files = res.getAssets().list(path);

            // Example: the call for "a/b" gets parent "b". The path becomes "a/b/", and split
            // yields ["a","b"], so folder_parent is "a". The folder row stores name "b", parent
            // "a" and URI CONTENT_PROVIDER_URI + "a/b/". At the root the path stays "", so the
            // name and parent are both empty.
            if (path.length() > 0) {
                path = path + "/";
            }

            String[] segments_path = path.split("/");


            int tam = segments_path.length;
            String folder_parent = "";

            if (tam > 1) {
                folder_parent = segments_path[tam - 2];
            }


            db.execSQL("INSERT INTO " + TABLE_FILES + "( " + COLUMN_NAME_FILE + "," + COLUMN_PARENT + "," + COLUMN_URI + "," + COLUMN_TYPE_FILE + ") values(?, ?, ?, ? );",
                    new Object[]{parent, folder_parent, BuildConfig.CONTENT_PROVIDER_URI + path, TYPE_FILE.FOLDER.getValue()});

            for (String file : files) {
                String newPath;

                if (path.length() == 0) {
                    newPath = file;
                } else {
                    newPath = path + file;
                }

                if (res.getAssets().list(newPath).length > 0) {
                    readAssets(newPath, file, db);

                } else {

                    db.execSQL("INSERT INTO " + TABLE_FILES + "( " + COLUMN_NAME_FILE + "," + COLUMN_PARENT + "," + COLUMN_URI + "," + COLUMN_TYPE_FILE + ") values(?, ?, ?, ? );",
                            new Object[]{file, parent, BuildConfig.CONTENT_PROVIDER_URI + path + file, TYPE_FILE.FILE.getValue()});
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void readSQLFile(SQLiteDatabase db) {

        // The asset is read again here. Each ';'-separated fragment runs as its own statement. A
        // failing fragment is logged together with the whole file text, and the remaining
        // fragments still run.
        String query = loadDataFromAsset(FILE_DB);
        if (query != null) {

            for (String query_c : query.split(";")) {
                Log.d("INIT DB", query_c);
                try {
                    db.execSQL(query_c);
                } catch (Exception e) {
                    Log.d("queryDB", query + " Exception ->  Type: " + e.toString());
                }
            }
        }
    }


    public String loadDataFromAsset(String path_file) {

        String data = null;
        try {
            // Reads available() bytes in one read and decodes them with the platform default
            // charset. Null means the asset could not be opened or read, which onCreate takes as
            // the signal to walk the assets instead.
            InputStream is = context.getAssets().open(path_file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            data = new String(buffer);
        } catch (IOException e) {
            return null;
        }
        return data;
    }

    /**
     * Values written to the type column: FOLDER stores "folder" and FILE stores "file".
     */
    public enum TYPE_FILE {
        FOLDER(0), FILE(1);

        String value = "";

        TYPE_FILE(int id) {
            switch (id) {
                case 0:
                    value = "folder";
                    break;
                case 1:
                    value = "file";
                    break;
            }
        }

        public String getValue() {
            return value;
        }
    }


}

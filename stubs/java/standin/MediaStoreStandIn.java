package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Android's media store, which Robolectric lacks: the provider of authority "media",
 * whose rows are the image files on external storage. It serves what the app calls:
 * insertImage (insert, openFile, update), getBitmap (openFile), the gallery's query and the
 * share screen's delete. Register it with Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
 */
public class MediaStoreStandIn extends ContentProvider {
    private static final List<String> COLUMNS = Arrays.asList(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED);
    /** Files that got an id; a row's id is its file's index here plus one. */
    private final List<File> files = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    /** A new, empty file in Pictures/, named after the title; insertImage writes it through openFile. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try {
            File file = File.createTempFile(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME), ".jpg", dir);
            return ContentUris.withAppendedId(uri, idOf(file));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS.toArray(new String[0]) : projection);
        for (Object[] row : rows(uri, selection, selectionArgs, sortOrder)) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : cursor.getColumnNames()) {
                builder.add(row[COLUMNS.indexOf(column)]);
            }
        }
        return cursor;
    }

    /** The stand-in keeps no columns but the file's own, so an update only counts its rows. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return rows(uri, selection, selectionArgs, null).size();
    }

    /** Deleting a row deletes its file, as on a device. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Object[]> rows = rows(uri, selection, selectionArgs, null);
        for (Object[] row : rows) {
            new File((String) row[1]).delete();
        }
        return rows.size();
    }

    /** Rows of the image file an id uri names, or of all image files on external storage. */
    private List<Object[]> rows(Uri uri, String selection, String[] selectionArgs, String sortOrder) {
        List<File> found = new ArrayList<>();
        if (TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            found.add(files.get((int) ContentUris.parseId(uri) - 1));
        } else {
            collect(Environment.getExternalStorageDirectory(), found);
        }
        Collections.sort(found, Comparator.comparingLong(File::lastModified));
        if (sortOrder != null && sortOrder.endsWith("DESC")) {
            Collections.reverse(found);
        }
        List<Object[]> rows = new ArrayList<>();
        for (File file : found) {
            File parent = file.getParentFile();
            Object[] row = {idOf(file), file.getPath(), parent.getPath().toLowerCase().hashCode(), parent.getName(), file.lastModified() / 1000};
            // Selections are of the form "column=?".
            if (file.exists() && (selection == null
                    || String.valueOf(row[COLUMNS.indexOf(selection.substring(0, selection.indexOf('=')).trim())]).equals(selectionArgs[0]))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private long idOf(File file) {
        if (!files.contains(file)) {
            files.add(file);
        }
        return files.indexOf(file) + 1;
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File file : list) {
            if (file.isDirectory()) {
                collect(file, out);
            } else if (file.getName().matches("(?i).+\\.(jpe?g|png|webp|gif|bmp)")) {
                out.add(file);
            }
        }
    }
}

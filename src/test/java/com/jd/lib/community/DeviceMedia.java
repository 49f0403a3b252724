package com.jd.lib.community;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import javax.imageio.ImageIO;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The device's media store under Robolectric (the host here): MediaStore's provider, holding the images and videos that a
 * run adds, newest first, for the module's media scan (base/util/image/MediaScanTask).
 */
public class DeviceMedia extends ContentProvider {

    /** Modification times, a second apart: the last file added is the newest. */
    private static long clock = System.currentTimeMillis() / 1000;
    private final List<Uri> uris = new ArrayList<>();
    private final List<ContentValues> rows = new ArrayList<>();

    /**
     * Writes a file under external storage and adds its row: ".mp4" is a 5 s video, ".jpg" a JPEG and anything else a
     * PNG image of width x height (noise, so the file passes the scan's 10 KB minimum). Returns the file.
     */
    public static File add(String relativePath, int width, int height) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        boolean video = relativePath.endsWith(".mp4");
        if (video) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[4096]);
            }
        } else {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Random random = new Random(relativePath.hashCode());
            for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, random.nextInt());
            ImageIO.write(image, relativePath.endsWith(".jpg") ? "jpg" : "png", file);
        }
        // Robolectric's own media provider keeps images and videos in one table and answers every volume with it
        if (!(ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) instanceof DeviceMedia)) {
            Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : relativePath.endsWith(".jpg") ? "image/jpeg" : "image/png");
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, ++clock);
        values.put(MediaStore.Images.Media.DATE_TAKEN, clock * 1000);
        if (video) values.put(MediaStore.Video.Media.DURATION, 5000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(video
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        uris.add(uri);
        rows.add(values);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    /** The rows added under uri, newest first; selection and order are those of the scan and not parsed. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Video.Media.DURATION};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (!uris.get(i).equals(uri)) continue;
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) row[c] = rows.get(i).get(columns[c]);
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

/*
 * Loads an image for a URL on a background thread and hands it, with targetId, to an
 * AvatarLoadCallback on the UI thread. fetchBitmap names the cache file with TripFormatUtil.md5Hex
 * of the URL and tries loadCachedBitmap on external storage. On a miss it downloads the image,
 * decodes it and stores it with saveBitmap. loadCachedBitmap also sets the shared cachePath field,
 * so saveBitmap writes nothing unless storage was mounted during that lookup.
 */
package com.zennoro.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.zennoro.util.TripFormatUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AvatarLoadTask extends AsyncTask {
    private AvatarLoadCallback callback;
    private Integer targetId;
    private String cachePath = null;
    private static String AVATAR_DIR = "dba/avatar";

    public AvatarLoadTask(Integer id, AvatarLoadCallback cb) {
        this.callback = cb;
        this.targetId = id;
    }

    public AvatarLoadTask(AvatarLoadCallback cb) {
        this.callback = cb;
        targetId = null;
    }

    /**
     * Returns null when storage is unmounted, the cache directory or file is missing, or decoding
     * fails; a missing file is caught and logged, not thrown.
     */
    private Bitmap loadCachedBitmap(String imageId) {
        Bitmap result = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator + AVATAR_DIR;
            if (new File(cachePath).exists()) {
                File imgFile = new File(cachePath, imageId);
                try {
                    FileInputStream fis = new FileInputStream(imgFile);
                    result = BitmapFactory.decodeStream(fis);
                    fis.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 100, overwriting any existing file, and closes the
     * stream even if compression throws.
     */
    private void saveBitmap(Bitmap data, String imageId) throws IOException {
        if (cachePath != null && data != null) {
            File cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File imgFile = new File(cachePath, imageId);
            if (!imgFile.exists()) {
                imgFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(imgFile);
            if (fos != null) {
                try {
                    data.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        }
    }

    /**
     * Any MalformedURLException or IOException, including a connect taking over 6000 ms, is
     * logged, and the method returns whatever bitmap it has so far, often null.
     */
    protected Bitmap fetchBitmap(String... urls) {
        Bitmap result = null;
        try {
            String imageId = TripFormatUtil.md5Hex(urls[0]);
            result = loadCachedBitmap(imageId);
            if (result == null) {
                URL url = new URL(urls[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setConnectTimeout(6000);
                con.setDoInput(true);
                con.setUseCaches(false);
                con.connect();
                InputStream iStream = con.getInputStream();
                if (iStream == null) {
                    result = null;
                } else {
                    result = BitmapFactory.decodeStream(iStream);
                    // If saving throws, the finally block still closes the stream and connection,
                    // and the outer catch keeps the decoded bitmap as the result.
                    try {
                        saveBitmap(result, imageId);
                    } finally {
                        iStream.close();
                        con.disconnect();
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void deliverResult(Bitmap bmp) {
        callback.onImageLoaded(targetId, bmp);
        super.onPostExecute(bmp);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Only the first argument is used, and it must be a String URL.
        return fetchBitmap((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

/*
 * Downloads a zip synchronously through ApiClient and streams each file entry into the external
 * cache dir. Success is judged by the files on disk afterwards, not by the stream.
 */
package com.brivilio.toz_sdk.download;

import android.content.Context;

import com.brivilio.toz_sdk.retrofit.request.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Fetches the 3D model zip and unpacks its files (m.obj, p.obj) into the external cache dir.
 */
public class ZipDownloader {
    /**
     * Blocking; call off the main thread. True when both model files are there afterwards.
     */
    public boolean download(Context context, String url) throws IOException {
        if (url == null) {
            return false;
        }
        File dir = context.getExternalCacheDir();
        // The old model files are removed first, so a failed or partial download cannot pass the
        // final check with the previous model.
        new File(dir, "m.obj").delete();
        new File(dir, "p.obj").delete();
        Response<ResponseBody> response = ApiClient.service().download(url).execute();
        if (!response.isSuccessful() || response.body() == null) {
            return false;
        }
        ZipInputStream zip = new ZipInputStream(response.body().byteStream());
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            // Every file entry is written, not only the two models, and entries with the same
            // final name overwrite each other: a/m.obj and b/m.obj both land in m.obj.
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Only the entry's own name is kept, so no entry can write outside the dir.
                OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()));
                try {
                    int n;
                    // zip.read returns -1 at the end of the current entry, which ends this loop;
                    // the next getNextEntry then moves on.
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
        // A zip missing either model file returns false, although any other entries stay written.
        return new File(dir, "m.obj").isFile() && new File(dir, "p.obj").isFile();
    }
}

package com.raldenia.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Intents and temp files for picking, shooting, cropping and shrinking an image.
 * Temp files live in the app's cache dir and are removed by {@link #cleanTempFiles}.
 */
public final class ImageUtils {

    private static final String TEMP_PREFIX = "img_";
    private static final int CROP_SIZE = 500;
    private static final int JPEG_QUALITY = 80;

    private ImageUtils() {
    }

    /** Lets the user choose an image from the gallery or a file app. */
    public static Intent getImagePickerIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /** Camera intent that writes the photo to {@code output}. */
    public static Intent getImageCaptureIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    /** Square crop of {@code source} into {@code output}, 500x500, no bitmap in the result. */
    public static Intent getImageCropIntent(File source, File output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    /** A new empty temp file in the cache dir, null when it cannot be made. */
    public static File getTempFile(Context context) {
        try {
            return File.createTempFile(TEMP_PREFIX, ".jpg", tempDir(context));
        } catch (Exception e) {
            L.e(e);
            return null;
        }
    }

    /**
     * The path of the image a picker returned: a file:// Uri as is, a content:// Uri copied into
     * a temp file. "" when there is none (the caller then finds no such file).
     */
    public static String getImageFileFromPickerResult(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return "";
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return StringUtils.trimNull(uri.getPath());
        }
        File file = getTempFile(context);
        if (file == null) {
            return "";
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            L.e(e);
            file.delete();
            return "";
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Shrinks the image at {@code path} to fit maxWidth x maxHeight (never enlarges) and writes it
     * back to the same path in {@code format} (quality 80), through a temp file.
     */
    public static void compressImage(String path, int maxWidth, int maxHeight,
            Bitmap.CompressFormat format) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= maxWidth && opts.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(),
                (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File target = new File(path);
        File temp = File.createTempFile(TEMP_PREFIX, ".tmp", target.getParentFile());
        OutputStream out = new FileOutputStream(temp);
        try {
            if (!bitmap.compress(format, JPEG_QUALITY, out)) {
                throw new IOException("cannot write " + temp);
            }
        } finally {
            close(out);
            bitmap.recycle();
        }
        if (!target.delete() || !temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot replace " + path);
        }
    }

    /** Deletes every temp file {@link #getTempFile} made. */
    public static void cleanTempFiles(Context context) {
        File[] files = tempDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(TEMP_PREFIX)) {
                f.delete();
            }
        }
    }

    /** External cache dir (camera and crop apps can write there), else the internal one. */
    private static File tempDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}

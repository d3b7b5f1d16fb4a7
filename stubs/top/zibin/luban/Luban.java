// Replacement for top.zibin.luban.Luban (Luban 1.1.x image compressor, not served): the members
// called here (with, load, get). It really compresses: images of 100 KB or more are decoded with
// Luban's sample size, turned upright by their EXIF orientation and saved as JPEG (quality 60) in
// the cache; smaller ones come back as they are. One file per input, in input order.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int IGNORE_BY_KB = 100;

    private final Context context;
    private final List<String> paths = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    /**
     * This stub takes path strings only, while Luban's load also accepts File and Uri entries.
     */
    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        for (String path : paths) {
            File source = new File(path);
            results.add(source.length() < IGNORE_BY_KB * 1024L ? source : compress(source));
        }
        return results;
    }

    private File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        options.inSampleSize = computeSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) throw new IOException("cannot decode " + source);
        // This stub reads the EXIF orientation of every source, whatever its format, while Luban
        // applies the rotation only when the source starts with a JPEG header.
        int degree = orientationDegree(source);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        bitmap.recycle();
        return target;
    }

    private static int orientationDegree(File file) {
        try {
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    // Luban's sample size: keeps the long side near 1280-1664 px depending on the aspect ratio.
    private static int computeSize(int width, int height) {
        int srcWidth = width % 2 == 1 ? width + 1 : width;
        int srcHeight = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);
        if (longSide <= 0) return 1;
        float scale = (float) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) return 1;
            if (longSide < 4990) return 2;
            if (longSide < 10240) return 4;
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else if (scale <= 0.5625 && scale > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        }
        return (int) Math.ceil(longSide / (1280.0 / scale));
    }
}

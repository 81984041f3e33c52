package hr.torvatra.cakom.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller copy of an image before it is uploaded: the picture is scaled down to fit
 * MAX_WIDTH x MAX_HEIGHT, turned upright by its EXIF orientation and written again in the chosen
 * format to a new file in the app's cache folder. The original file stays as it was.
 */
public class Compressor {
    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    private static final int QUALITY = 80;
    private static final String DIREKTORIJ = "images";

    private final Context context;
    private final Bitmap.CompressFormat compressFormat;

    private Compressor(Context context, Bitmap.CompressFormat compressFormat) {
        this.context = context;
        this.compressFormat = compressFormat;
    }

    /**
     * Returns the new, compressed file; throws when the image can't be read or written.
     */
    public File compressToFile(File file) throws IOException {
        // First only the size, to pick a sampling step that keeps the decoded picture close to
        // the target size without loading the whole image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Datoteka nije slika: " + file.getAbsolutePath());
        }

        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= MAX_WIDTH
                && options.outHeight / (inSampleSize * 2) >= MAX_HEIGHT) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Slika se ne može pročitati: " + file.getAbsolutePath());
        }

        float omjer = Math.min((float) MAX_WIDTH / bitmap.getWidth(), (float) MAX_HEIGHT / bitmap.getHeight());
        Matrix matrix = new Matrix();
        if (omjer < 1f) {
            matrix.postScale(omjer, omjer);
        }
        matrix.postRotate(rotacija(file));
        Bitmap rezultat = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File direktorij = new File(context.getCacheDir(), DIREKTORIJ);
        direktorij.mkdirs();
        File izlaz = new File(direktorij, imeIzlaza(file.getName()));

        FileOutputStream out = new FileOutputStream(izlaz);
        try {
            if (!rezultat.compress(compressFormat, QUALITY, out)) {
                throw new IOException("Slika se ne može zapisati: " + izlaz.getAbsolutePath());
            }
        } finally {
            out.close();
        }
        return izlaz;
    }

    /**
     * Degrees to turn the picture by, from its EXIF orientation.
     */
    private int rotacija(File file) throws IOException {
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        int orijentacija = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orijentacija) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The original name with the extension of the new format, e.g. "racun.png" as JPEG becomes
     * "racun.jpg".
     */
    private String imeIzlaza(String ime) {
        int tocka = ime.lastIndexOf('.');
        String osnova = tocka < 0 ? ime : ime.substring(0, tocka);
        switch (compressFormat) {
            case PNG:
                return osnova + ".png";
            case JPEG:
                return osnova + ".jpg";
            default:
                return osnova + ".webp";
        }
    }

    public static class Builder {
        private final Context context;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Compressor build() {
            return new Compressor(context, compressFormat);
        }
    }
}

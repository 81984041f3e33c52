package hr.torvatra.cakom.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves and loads a bitmap (the drawn signature) as a file of the app's private folder
 * context.getDir(directoryName); the file is named by fileName alone, not by a path.
 */
public class ImageSaver {
    private final Context context;
    private String directoryName = "images";
    private String fileName;

    public ImageSaver(Context context) {
        this.context = context;
    }

    public ImageSaver setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public ImageSaver setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
        return this;
    }

    /**
     * Writes the bitmap as JPEG; returns false when the file could not be written.
     */
    public boolean save(Bitmap bitmapImage) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(createFile());
            return bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the saved bitmap; throws when the file is missing or is not an image.
     */
    public Bitmap load() throws IOException {
        File file = createFile();
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
            if (bitmap == null) {
                throw new IOException("Slika se ne može pročitati: " + file.getAbsolutePath());
            }
            return bitmap;
        } finally {
            fileInputStream.close();
        }
    }

    private File createFile() {
        File directory = context.getDir(directoryName, Context.MODE_PRIVATE);
        return new File(directory, fileName);
    }
}

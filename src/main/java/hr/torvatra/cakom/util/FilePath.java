package hr.torvatra.cakom.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri of a picked file into the absolute path of the file on the device: file:// Uris,
 * documents of the external storage, downloads and media providers, and content:// Uris of the
 * media store. Returns null when the provider gives no path.
 */
public class FilePath {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);

            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // "primary:Download/racun.pdf"
                String[] dijelovi = documentId.split(":", 2);
                if ("primary".equalsIgnoreCase(dijelovi[0]) && dijelovi.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + dijelovi[1];
                }
                return null;
            }

            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Newer providers hand the path itself as "raw:/storage/…".
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                return getDataColumn(context, contentUri, null, null);
            }

            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // "image:42", "video:7", "audio:3"
                String[] dijelovi = documentId.split(":", 2);
                Uri contentUri;
                switch (dijelovi[0]) {
                    case "image":
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "video":
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                    default:
                        contentUri = MediaStore.Files.getContentUri("external");
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                        new String[]{dijelovi[1]});
            }
        }

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }

        return null;
    }

    /**
     * The _data column (the file path) of the first row the query gives, or null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}

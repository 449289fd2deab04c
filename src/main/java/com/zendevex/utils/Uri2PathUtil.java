/*
 * Resolves a content or file Uri to a filesystem path, choosing the lookup by SDK level. Below 11
 * it queries the ContentResolver directly, below 19 it uses a CursorLoader, and from 19 on it
 * first unpacks document Uris from the external storage, downloads and media providers. Each route
 * ends either in string handling of the Uri or in a query for the _data column. A missing row or
 * an unmatched case gives null, and getDataColumn also turns query exceptions into null.
 */
package com.zendevex.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public class Uri2PathUtil {
    public static String getPathFromUri(Context context, Uri fileUri)
    {
        int sdkVersion = Build.VERSION.SDK_INT;
        String filePath;
        if (sdkVersion < 11)
        {
            filePath = getPathFromResolver(context, fileUri);
        }
        else if (sdkVersion < 19)
        {
            filePath = getPathFromLoader(context, fileUri);
        }
        else
        {
            filePath = getPathFromDocumentUri(context, fileUri);
        }
        return filePath;
    }
    /**
     * {@link android.os.Build.VERSION_CODES#KITKAT}
     */
    @TargetApi(19)
    private static String getPathFromDocumentUri(Context context, Uri fileUri)
    {
        String filePath = null;
        // A document Uri carries a document id that has to be mapped back to a provider table; any
        // other Uri goes on to the scheme checks below.
        if (DocumentsContract.isDocumentUri(context, fileUri))
        {
            // ExternalStorageProvider
            if (isExternalStorageDocument(fileUri))
            {
                final String docId = DocumentsContract.getDocumentId(fileUri);
                // An id such as "primary:DCIM/a.jpg" gives the external storage directory plus
                // "/DCIM/a.jpg"; for any volume other than primary the path stays null.
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type))
                {
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
            // DownloadsProvider
            else if (isDownloadsDocument(fileUri))
            {
                final String id = DocumentsContract.getDocumentId(fileUri);
                // The download id is parsed as a long and appended to the public downloads content
                // Uri; a non-numeric id makes Long.valueOf throw NumberFormatException.
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                filePath = getDataColumn(context, contentUri, null, null);
            }
            // MediaProvider
            else if (isMediaDocument(fileUri))
            {
                final String docId = DocumentsContract.getDocumentId(fileUri);
                // A media id such as "image:42" is split so that the prefix picks the MediaStore
                // table and the number becomes the _id selection argument.
                final String[]split = docId.split(":");
                final String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type))
                {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("video".equals(type))
                {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("audio".equals(type))
                {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                else {
                    // Prefixes other than image, video and audio search the general external files
                    // table.
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                final String selection = "_id=?";
                final String[] selectionArgs = new String[] { split[1] };
                filePath = getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        // MediaStore (and general)
        else if ("content".equalsIgnoreCase(fileUri.getScheme()))
        {
            // A plain content Uri is queried directly for its _data column.
            filePath = getDataColumn(context, fileUri, null, null);
        }
        // File
        else if ("file".equalsIgnoreCase(fileUri.getScheme()))
        {
            // A file Uri already carries the path.
            filePath = fileUri.getPath();
        }
        return filePath;
    }
    /**
     * {@link android.os.Build.VERSION_CODES#HONEYCOMB}
     */
    private static String getPathFromLoader(Context context, Uri fileUri)
    {
        String filePath =null;
        final String [] columnNames = { MediaStore.Images.Media.DATA };
        // loadInBackground is called directly here, so the query runs on the calling thread.
        CursorLoader cursorLoader = new CursorLoader(context, fileUri, columnNames, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                // Only the first row is read.
                filePath = cursor.getString(cursor.getColumnIndex(columnNames[0]));
            }
            cursor.close();
        }
        return filePath;
    }
    /**
     * {@link android.os.Build.VERSION_CODES#HONEYCOMB}
     */
    private static String getPathFromResolver(Context context, Uri fileUri)
    {
        String filePath =null;
        final String [] columnNames = { MediaStore.Images.Media.DATA };
        // Same single-row _data query as the loader route, run through the ContentResolver.
        Cursor cursor = context.getContentResolver().query(fileUri, columnNames, null, null, null);
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                filePath = cursor.getString(cursor.getColumnIndex(columnNames[0]));
            }
            cursor.close();
        }
        return filePath;
    }
    /**
     * Get the value of the data column for this Uri. This is useful for MediaStore Uris, and other file-based ContentProviders.
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // The finally block closes the cursor on the return path and on the exception path alike.
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no _data column, and the
                // catch turns that into a null result.
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }
    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }
}

/*
 * Resolves a Uri to a readable local path in stages: file Uris give their path directly, document
 * Uris are mapped by provider authority to a storage path or a MediaStore query, and other content
 * Uris are queried for their data column. A result that is empty or names a file this app cannot
 * read falls back to copying the content into the cache directory. Callers therefore get either a
 * readable path or null.
 */
package com.jaldaren.kwei.ui.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked content or file Uri (gallery, documents, downloads) into a local file path.
 */
public class FilePathUtils {

	/**
	 * Returns the file behind the uri. When the provider names no readable file, the content is
	 * copied into the app's cache directory and that copy's path is returned; null if it cannot be
	 * read at all.
	 */
	public static String resolvePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String path = null;
		// Document Uris also use the content scheme, so they are tested before the plain content
		// case.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			path = uri.getPath();
		} else if (DocumentsContract.isDocumentUri(context, uri)) {
			path = resolveDocumentPath(context, uri);
		} else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			path = queryDataColumn(context, uri, null, null);
		}
		// A provider may return a path this app cannot read; the readability check sends such
		// paths to the copy as well.
		if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
			return path;
		}
		return copyToCache(context, uri);
	}

	private static String resolveDocumentPath(Context context, Uri uri) {
		String documentId = DocumentsContract.getDocumentId(uri);
		String authority = uri.getAuthority();
		if ("com.android.externalstorage.documents".equals(authority)) {
			// Ids look like "primary:DCIM/a.jpg", which maps to DCIM/a.jpg under external storage;
			// other volumes return null and so end up copied.
			String[] split = documentId.split(":");
			if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			}
		} else if ("com.android.providers.downloads.documents".equals(authority)) {
			// A "raw:" prefix carries the file path itself, e.g. "raw:/storage/x.pdf" gives
			// "/storage/x.pdf".
			if (documentId.startsWith("raw:")) {
				return documentId.substring(4);
			}
			try {
				// Otherwise the id is expected to be numeric and is appended to the public
				// downloads Uri; a non-numeric id returns null, which leads to the copy.
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
				return queryDataColumn(context, contentUri, null, null);
			} catch (NumberFormatException e) {
				return null;
			}
		} else if ("com.android.providers.media.documents".equals(authority)) {
			// Ids look like "image:42": the part before the colon picks the MediaStore table and
			// the number is matched against _id.
			String[] split = documentId.split(":");
			if (split.length < 2) {
				return null;
			}
			Uri contentUri;
			if ("image".equals(split[0])) {
				contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			} else if ("video".equals(split[0])) {
				contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			} else if ("audio".equals(split[0])) {
				contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			} else {
				return null;
			}
			return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
		}
		return null;
	}

	private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			// Only the data column is requested; no row, no such column or any exception in the
			// query yields null.
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				if (index >= 0) {
					return cursor.getString(index);
				}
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

	private static String copyToCache(Context context, Uri uri) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			File dir = new File(context.getCacheDir(), "picked");
			if (!dir.exists() && !dir.mkdirs()) {
				return null;
			}
			// Each copy is named from the current time in milliseconds; this class never deletes
			// files from the directory.
			File file = new File(dir, "picked_" + System.currentTimeMillis());
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The finally block closes both streams on every exit, including the early returns
			// where out is still null.
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception ignored) {
			}
		}
	}
}

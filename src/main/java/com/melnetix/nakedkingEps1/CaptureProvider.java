package com.melnetix.nakedkingEps1;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands a shared capture (a .jpeg in the app's files folder) to the app it is shared with, read
 * only, as a content:// URI that the share grants: a file:// URI to app-private storage can't be
 * read by another app. Only a file name is taken from the URI, so no path leaves the folder.
 */
public class CaptureProvider extends ContentProvider
{
	final static String AUTHORITY = "com.melnetix.nakedkingEps1.capture";

	public static Uri getUri(String name)
	{
		return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(name).build();
	}

	File getFile(Uri uri) throws FileNotFoundException
	{
		String name = new File("" + uri.getLastPathSegment()).getName();
		if (!name.endsWith(".jpeg"))
			throw new FileNotFoundException(name);
		return new File(getContext().getFilesDir(), name);
	}

	@Override
	public boolean onCreate() { return true; }

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
	{
		return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) { return "image/jpeg"; }

	/** The name and size that a receiving app asks for before it reads the image. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		File file;
		try { file = getFile(uri); } catch (FileNotFoundException e) { return null; }
		MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
		c.addRow(new Object[] {file.getName(), file.length()});
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) { return null; }

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}

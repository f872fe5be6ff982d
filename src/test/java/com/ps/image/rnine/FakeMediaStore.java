/*
 * A ContentProvider registered under the MediaStore authority. It answers every query with the
 * static rows, whatever the uri, selection or sort order, and records the selection for later
 * checks. insert, delete, update and getType do nothing.
 */
package com.ps.image.rnine;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The media store of the tests: every query gets the rows that the test put in, in the columns it
 * asks for, in that order.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Shared by all instances and tests. install clears it, so a test adds its rows after calling
     * install.
     */
    public static final List<Object[]> rows = new ArrayList<>();
    public static String lastSelection;
    public static String[] lastSelectionArgs;

    public static void install() {
        rows.clear();
        Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        lastSelection = selection;
        lastSelectionArgs = selectionArgs;
        // MatrixCursor needs each row to have as many values as the projection has columns, in the
        // projection's order; otherwise addRow throws.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Backs the contacts and call log authorities with one in-memory SQLite database, so tests can
 * insert rows and have the app query them.
 */
package unnamed;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the phone, used by the tests and StartApp: its contacts and call log providers, as
 * one in-memory SQLite table each, and media info for its media player, so that sounds load.
 * Like the phone's, a query without the read permission throws SecurityException.
 */
public class DeviceProvider extends ContentProvider {

    private SQLiteDatabase database;

    /**
     * Registers one provider for both authorities and lets the media player load any sound.
     */
    public static void install() {
        DeviceProvider provider = Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, provider);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
    }

    /**
     * Adds a phone row; the phone sorts contacts by name.
     */
    public static void addContact(ContentResolver resolver, String name, String number) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        values.put("sort_key", name);
        resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }

    /**
     * Adds a call: type 1 incoming, 2 outgoing, 3 missed; date in epoch milliseconds; duration in
     * seconds. A null name is a number that is not in the contacts.
     */
    public static void addCall(ContentResolver resolver, String number, String name, int type, long date, int duration) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.CACHED_NAME, name);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, duration);
        resolver.insert(CallLog.Calls.CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, photo_uri TEXT, data1 TEXT, photo_id INTEGER, sort_key TEXT)");
        database.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, type INTEGER, date INTEGER, duration INTEGER)");
        return true;
    }

    /**
     * Every URI outside the call log, not only phone rows, maps to the one contacts table, unlike
     * the phone's contacts provider with its separate tables.
     */
    private String table(Uri uri) {
        return CallLog.AUTHORITY.equals(uri.getAuthority()) ? "calls" : "contacts";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String permission = table(uri).equals("calls") ? Manifest.permission.READ_CALL_LOG : Manifest.permission.READ_CONTACTS;
        // Only reads are checked; insert, update and delete here need no permission, unlike the
        // phone, which asks for write permission.
        if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            throw new SecurityException("Permission Denial: reading needs " + permission);
        return database.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, database.insert(table(uri), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update(table(uri), values, selection, selectionArgs);
    }
}

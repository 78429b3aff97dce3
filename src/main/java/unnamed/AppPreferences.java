/*
 * Stores dialer settings in the app's default SharedPreferences behind a single lazily created
 * instance. Setters write with commit, which saves before returning, and getters fall back to a
 * fixed default when a key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {
    private static AppPreferences instance;

    private SharedPreferences preferences;

    private String openCounterKey = "app_open_counter";
    private String contactPermissionKey = "contact_permission";
    private String dialpadPhotoKey = "dialpad_photo";
    private String soundEnabledKey = "is_sound";
    private String falseFlagKey = "is_false";
	private String themeKey = "theme";
    private String searchKey = "search";

    private AppPreferences(Context context) 
	{
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Later calls return the first instance and ignore the context they pass.
     */
    public static AppPreferences getInstance(Context context)
	{
        if (null == instance) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public void setContactPermission(boolean value) 
	{
        preferences.edit().putBoolean(contactPermissionKey, value).commit();
    }

    public boolean getContactPermission()
	{
        return preferences.getBoolean(contactPermissionKey,false);
    }

	public void setSoundEnabled(boolean value)
	{
		preferences.edit().putBoolean(soundEnabledKey,value).commit();
	}

	public boolean getSoundEnabled()
	{
		return preferences.getBoolean(soundEnabledKey,true);
	}

	public void setTheme(int value)
	{
		this.preferences.edit().putInt(themeKey, value).commit();
	}

	public int getTheme()
	{
		// Default theme is 2; KeypadFragment uses this value as an index into ten-entry tables, so
		// stored values must stay within 0 to 9.
		return preferences.getInt(themeKey, 2);
	}

    public void setDialpadPhoto(String value)
    {
        this.preferences.edit().putString(dialpadPhotoKey, value).commit();
    }

    public String getDialpadPhoto()
    {
        // Empty means no photo, and KeypadFragment then uses its default background; any other
        // value must be Base64 text that AppUtils.decodeBitmap can read.
        return preferences.getString(dialpadPhotoKey,"");
    }
}

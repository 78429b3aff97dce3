/*
 * Routes the bottom buttons either to fragments swapped into fragment_container or to other
 * activities. Permission and activity results come back here and are routed by request code.
 * Preferences are fetched once in onCreate and written straight from the sound checkbox and the
 * photo picker result.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.funnyappszone.myphotophonedialer.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher. Hosts the keypad, contacts and call log screens in one container, and holds the
 * theme, photo and key sound controls. The keypad shows once READ_CONTACTS is granted.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Request codes must stay distinct, because onRequestPermissionsResult and onActivityResult
     * pick their action by code alone. The call log screen's READ_CALL_LOG request has to use 5
     * for its grant to reopen that screen.
     */
    static final int CONTACTS_REQUEST = 2;
    static final int PHOTO_REQUEST = 3;
    static final int CALL_LOG_REQUEST = 5;

    AppPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = AppPreferences.getInstance(this);

        findViewById(R.id.btn_keypad).setOnClickListener(this);
        findViewById(R.id.btn_contacts).setOnClickListener(this);
        findViewById(R.id.btn_call_log).setOnClickListener(this);
        findViewById(R.id.btn_themes).setOnClickListener(this);
        findViewById(R.id.btn_photo).setOnClickListener(this);

        CheckBox soundCheck = (CheckBox) findViewById(R.id.chk_sound);
        // The box starts at the saved value, and each toggle is saved at once, without leaving the
        // screen.
        soundCheck.setChecked(preferences.getSoundEnabled());
        soundCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setSoundEnabled(isChecked);
            }
        });

        // When READ_CONTACTS is missing, the container stays empty here and the keypad appears
        // only from onRequestPermissionsResult.
        if (AppUtils.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_REQUEST))
            showFragment(new KeypadFragment());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; a denial, or a cancelled request that returns no
        // results, leaves the current screen as it is.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
            return;
        if (requestCode == CONTACTS_REQUEST)
            showFragment(new KeypadFragment());
        else if (requestCode == CALL_LOG_REQUEST)
            showFragment(new CallLogFragment());
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new fragment, so a screen reopened by its button starts fresh rather
        // than keeping its earlier state.
        switch (v.getId()) {
            case R.id.btn_keypad:
                showFragment(new KeypadFragment());
                break;

            case R.id.btn_contacts:
                showFragment(new ContactsFragment());
                break;

            case R.id.btn_call_log:
                showFragment(new CallLogFragment());
                break;

            case R.id.btn_themes:
                startActivity(new Intent(this, ThemeActivity.class));
                break;

            case R.id.btn_photo:
                Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, PHOTO_REQUEST);
                break;
        }
    }

    /**
     * Saves the picked image, scaled and Base64 encoded, as the keypad's background photo. The
     * keypad shows it when it resumes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PHOTO_REQUEST || resultCode != RESULT_OK || data == null)
            return;
        try {
            InputStream stream = getContentResolver().openInputStream(data.getData());
            Bitmap photo = BitmapFactory.decodeStream(stream);
            stream.close();
            // With true, the image is scaled to the full display width; MainActivityTest checks
            // that the keypad background comes out that wide.
            preferences.setDialpadPhoto(AppUtils.encodeBitmap(AppUtils.scaleBitmap(photo, this, true)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void showFragment(Fragment fragment) {
        // commit is asynchronous: the fragment is attached on a later pass of the main looper,
        // which is why the tests idle before looking it up.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}

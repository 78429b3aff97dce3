/*
 * Shows a dialpad over a themed background, keeps the typed number in sync with a search field,
 * filters a list of the device's phone contacts as digits are entered, and places a call.
 * onCreateView binds the views, applies the theme through refreshTheme, loads contacts into a
 * ContactAdapter and only then attaches searchWatcher. Key presses append to typedNumber and call
 * refreshInput, which writes it into searchEditText; that text change runs searchWatcher, which
 * copies the text back into typedNumber and filters the adapter. refreshTheme reads
 * AppPreferences, indexes KeypadResources, and runs again on every resume.
 */
package unnamed;

import android.Manifest;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.funnyappszone.myphotophonedialer.Change_Fonts1;
import com.funnyappszone.myphotophonedialer.R;

import java.util.ArrayList;

public class KeypadFragment extends Fragment implements View.OnClickListener {

    View rootView;
    AppPreferences preferences;

    ListView contactList;
    /**
     * While true, key labels take the color from keyTextColors for the current theme; when false,
     * they take Change_Fonts1.fontColor.
     */
    boolean useThemeTextColors = true;
    /**
     * Static, like the key TextViews and changeFontsIcon below, so these refer to the views of the
     * latest inflation of any instance.
     */
    public static EditText searchEditText;
    LinearLayout backgroundLayout;

    ContactAdapter contactAdapter;
    /**
     * Filled by loadContacts and handed to contactAdapter, which filters it.
     */
    ArrayList<ContactEntry> contacts;
    public static TextView zeroText, oneText, twoText, threeText, fourText, fiveText, sixText, sevenText, eightText, nineText, hashText, noContactText, starText;
    public static ImageView changeFontsIcon;
    ImageView zeroImage, twoImage, threeImage, oneImage, fourImage, fiveImage, sixImage, sevenImage, eightImage, nineImage, hashImage, starImage, callButton;

    /**
     * Created once per inflation and replayed on each key press while sound is enabled. Released
     * when the view is destroyed.
     */
    MediaPlayer digitSound = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_keypad, container, false);
        // Must be set before refreshTheme below, which reads the stored photo and theme.
        preferences = AppPreferences.getInstance(getActivity());

        contactList = (ListView) rootView.findViewById(R.id.list_keypad);
        searchEditText = (EditText) rootView.findViewById(R.id.edit_txt_keypad_search);
        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.ll_keypad_bg);
        noContactText = (TextView) rootView.findViewById(R.id.txt_no_contact);

        zeroText = (TextView) rootView.findViewById(R.id.txt_0);
        oneText = (TextView) rootView.findViewById(R.id.txt_1);
        twoText = (TextView) rootView.findViewById(R.id.txt_2);
        threeText = (TextView) rootView.findViewById(R.id.txt_3);
        fourText = (TextView) rootView.findViewById(R.id.txt_4);
        fiveText = (TextView) rootView.findViewById(R.id.txt_5);
        sixText = (TextView) rootView.findViewById(R.id.txt_6);
        sevenText = (TextView) rootView.findViewById(R.id.txt_7);
        eightText = (TextView) rootView.findViewById(R.id.txt_8);
        nineText = (TextView) rootView.findViewById(R.id.txt_9);
        starText = (TextView) rootView.findViewById(R.id.txt_star);
        changeFontsIcon = (ImageView) rootView.findViewById(R.id.txt_ChangeFonts);
        hashText = (TextView) rootView.findViewById(R.id.txt_hash);

        zeroImage = (ImageView) rootView.findViewById(R.id.img_0);
        oneImage = (ImageView) rootView.findViewById(R.id.img_1);
        twoImage = (ImageView) rootView.findViewById(R.id.img_2);
        threeImage = (ImageView) rootView.findViewById(R.id.img_3);
        fourImage = (ImageView) rootView.findViewById(R.id.img_4);
        fiveImage = (ImageView) rootView.findViewById(R.id.img_5);
        sixImage = (ImageView) rootView.findViewById(R.id.img_6);
        sevenImage = (ImageView) rootView.findViewById(R.id.img_7);
        eightImage = (ImageView) rootView.findViewById(R.id.img_8);
        nineImage = (ImageView) rootView.findViewById(R.id.img_9);
        hashImage = (ImageView) rootView.findViewById(R.id.img_hash);
        starImage = (ImageView) rootView.findViewById(R.id.img_star);

        callButton = (ImageView) rootView.findViewById(R.id.img_keypad_call);
        callButton.setOnClickListener(this);
        changeFontsIcon.setOnClickListener(this);

        // Runs only after the key image, key label, callButton and backgroundLayout lookups above,
        // since refreshTheme dereferences all of them.
        refreshTheme();

        rootView.findViewById(R.id.img_keypad_backspace).setOnClickListener(this);
        rootView.findViewById(R.id.fl_0).setOnClickListener(this);
        rootView.findViewById(R.id.fl_1).setOnClickListener(this);
        rootView.findViewById(R.id.fl_2).setOnClickListener(this);
        rootView.findViewById(R.id.fl_3).setOnClickListener(this);
        rootView.findViewById(R.id.fl_4).setOnClickListener(this);
        rootView.findViewById(R.id.fl_5).setOnClickListener(this);
        rootView.findViewById(R.id.fl_6).setOnClickListener(this);
        rootView.findViewById(R.id.fl_7).setOnClickListener(this);
        rootView.findViewById(R.id.fl_8).setOnClickListener(this);
        rootView.findViewById(R.id.fl_9).setOnClickListener(this);
        rootView.findViewById(R.id.fl_star).setOnClickListener(this);
        rootView.findViewById(R.id.fl_hash).setOnClickListener(this);

        digitSound = MediaPlayer.create(getActivity(), R.raw.buttonclick);

        // The list must exist before loadContacts, which appends to it.
        contacts = new ArrayList<>();

        loadContacts();

        // Attached after loadContacts, so filtering uses the adapter built there; without the
        // contacts permission the adapter stays null and the watcher skips filtering.
        searchEditText.addTextChangedListener(searchWatcher);
        searchEditText.setSelection(0);
        searchEditText.requestFocus();
        searchEditText.setOnClickListener(this);

        // An empty list, including when READ_CONTACTS was not granted, hides the list container
        // and shows noContactText instead. This is decided once per inflation.
        if (contacts.isEmpty()) {
            noContactText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_contact_keypad).setVisibility(View.GONE);
        } else {
            noContactText.setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_contact_keypad).setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    public void refreshTheme() {
        // A stored photo is Base64 text decoded on each call; an empty or missing value falls back
        // to R.drawable.default_bg.
        if (preferences.getDialpadPhoto() != null && !preferences.getDialpadPhoto().isEmpty())
            backgroundLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), AppUtils.decodeBitmap(preferences.getDialpadPhoto())));
        else
            backgroundLayout.setBackgroundResource(R.drawable.default_bg);
        // With the default theme 2, every key gets keyIcons[2], the call button gets callIcons[2]
        // and, while useThemeTextColors is true, every label gets keyTextColors[2]. A stored theme
        // outside 0 to 9 throws ArrayIndexOutOfBoundsException here.
        zeroImage.setImageResource(KeypadResources.keyIcons[preferences.getTheme()]);
        oneImage.setImageResource(KeypadResources.keyIcons[preferences.getTheme()]);
        twoImage.setImageResource(KeypadResources.keyIcons[preferences.getTheme()]);
        threeImage.setImageResource(KeypadResources.keyIcons[preferences.getTheme()]);
        fourImage.setImageResource(KeypadResources.keyIcons[preferences.getTheme()]);
        fiveImage.setImageResource(KeypadResources.keyIcons[preferences.getTheme()]);
        sixImage.setImageResource(KeypadResources.keyIcons[preferences.getTheme()]);
        sevenImage.setImageResource(KeypadResources.keyIcons[preferences.getTheme()]);
        eightImage.setImageResource(KeypadResources.keyIcons[preferences.getTheme()]);
        nineImage.setImageResource(KeypadResources.keyIcons[preferences.getTheme()]);
        starImage.setImageResource(KeypadResources.keyIcons[preferences.getTheme()]);
        hashImage.setImageResource(KeypadResources.keyIcons[preferences.getTheme()]);
        callButton.setImageResource(KeypadResources.callIcons[preferences.getTheme()]);

        if (useThemeTextColors) {
            // keyTextColors holds color resource IDs, resolved to color values through
            // getResources.
            zeroText.setTextColor(getResources().getColor(KeypadResources.keyTextColors[preferences.getTheme()]));
            oneText.setTextColor(getResources().getColor(KeypadResources.keyTextColors[preferences.getTheme()]));
            twoText.setTextColor(getResources().getColor(KeypadResources.keyTextColors[preferences.getTheme()]));
            threeText.setTextColor(getResources().getColor(KeypadResources.keyTextColors[preferences.getTheme()]));
            fourText.setTextColor(getResources().getColor(KeypadResources.keyTextColors[preferences.getTheme()]));
            fiveText.setTextColor(getResources().getColor(KeypadResources.keyTextColors[preferences.getTheme()]));
            sixText.setTextColor(getResources().getColor(KeypadResources.keyTextColors[preferences.getTheme()]));
            sevenText.setTextColor(getResources().getColor(KeypadResources.keyTextColors[preferences.getTheme()]));
            eightText.setTextColor(getResources().getColor(KeypadResources.keyTextColors[preferences.getTheme()]));
            nineText.setTextColor(getResources().getColor(KeypadResources.keyTextColors[preferences.getTheme()]));
            hashText.setTextColor(getResources().getColor(KeypadResources.keyTextColors[preferences.getTheme()]));
            starText.setTextColor(getResources().getColor(KeypadResources.keyTextColors[preferences.getTheme()]));
        } else {
            // fontColor is used directly as a color value, not as a resource ID.
            zeroText.setTextColor(Change_Fonts1.fontColor);
            oneText.setTextColor(Change_Fonts1.fontColor);
            twoText.setTextColor(Change_Fonts1.fontColor);
            threeText.setTextColor(Change_Fonts1.fontColor);
            fourText.setTextColor(Change_Fonts1.fontColor);
            fiveText.setTextColor(Change_Fonts1.fontColor);
            sixText.setTextColor(Change_Fonts1.fontColor);
            sevenText.setTextColor(Change_Fonts1.fontColor);
            eightText.setTextColor(Change_Fonts1.fontColor);
            nineText.setTextColor(Change_Fonts1.fontColor);
            hashText.setTextColor(Change_Fonts1.fontColor);
            starText.setTextColor(Change_Fonts1.fontColor);
        }
    }

    /**
     * Only onTextChanged acts. Every edit, whether it comes from a key, backspace or typing, is
     * copied into typedNumber and refilters the list.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeping typedNumber equal to the field's text means that text typed into the field
            // itself, not only key presses, is what gets dialed.
            typedNumber = s.toString();
            // contactAdapter is null when loadContacts returned early for lack of READ_CONTACTS,
            // so filtering is skipped then.
            if (contactAdapter != null)
                contactAdapter.getFilter().filter(s);
        }
    };

    /**
     * Called once from onCreateView, before the empty-list check there decides which views to
     * show.
     */
    public void loadContacts() {

        Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String DISPLAY_NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
        String NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;

        String PHOTO_URI = ContactsContract.CommonDataKinds.Phone.PHOTO_URI;
        String PHOTO_ID = ContactsContract.CommonDataKinds.Phone.PHOTO_ID;


        // Without READ_CONTACTS the query would throw, so the list stays empty and no adapter is
        // built.
        if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
            return;

        ContentResolver contentResolver = getActivity().getContentResolver();
        // Each row of Phone.CONTENT_URI is one phone number, so a contact with two numbers yields
        // two entries. Rows come ordered by the sort_key column.
        Cursor cursor = contentResolver.query(
                CONTENT_URI,
                new String[]{
                        DISPLAY_NAME,
                        PHOTO_URI,
                        NUMBER,
                        PHOTO_ID},
                null,
                null,
                "sort_key");


        // moveToFirst is false for zero rows, which leaves contacts empty. The cursor is closed
        // either way.
        if (cursor.moveToFirst()) {
            do {
                // Column indexes follow the projection order above: 0 name, 1 photo URI, 2 number,
                // 3 photo ID; reordering the projection means changing these.
                String name = cursor.getString(0);
                String phoneNumber = cursor.getString(2);

                String uri = cursor.getString(1);
                long photoId = cursor.getLong(3);

                ContactEntry entry = new ContactEntry();
                entry.setName(name);
                entry.setNumber(phoneNumber);
                entry.setPhotoUri(uri);
                entry.setPhotoId(photoId);

                // Entries are appended without clearing contacts, so each further call adds the
                // rows again.
                contacts.add(entry);

            } while (cursor.moveToNext());

        }
        // The entries hold their own strings and numbers, so the cursor can be closed before the
        // adapter is built.
        cursor.close();

        // Once the query has run, contactAdapter is non-null even for an empty list. The ListView only receives
        // it when there is at least one contact.
        contactAdapter = new ContactAdapter(getActivity(), contacts);
        if (contacts != null && contacts.size() > 0)
            contactList.setAdapter(contactAdapter);

    }

    /**
     * Shared tail of every digit, star and hash press.
     */
    public void refreshInput() {
        // setText fires searchWatcher, which copies the same text back into typedNumber and
        // refilters the list. Moving the selection to the end keeps the cursor after the last
        // digit.
        searchEditText.setText(typedNumber);
        searchEditText.setSelection(searchEditText.length());

        if (preferences.getSoundEnabled()) {
            // Sound is on by default. start on a player that has finished replays from the
            // beginning, but while the click is still playing another start has no effect, so fast
            // presses can be silent.
            digitSound.start();
        } else {
            Log.i("media player", "nothing to do");
        }
    }

    /**
     * The number being dialed: the field's text, which searchWatcher copies here on every edit.
     */
    String typedNumber = "";

    @Override
    public void onClick(View v) {
        // The frame layouts fl_* carry the key clicks, not the images inside them; each adds one
        // character to typedNumber and goes through refreshInput.
        switch (v.getId()) {
            case R.id.fl_0:
                // For example, with typedNumber "12" a press on 0 makes "120", which refreshInput
                // puts into the field.
                typedNumber += "0";
                refreshInput();
                break;

            case R.id.fl_1:
                typedNumber += "1";
                refreshInput();
                break;

            case R.id.fl_2:
                typedNumber += "2";
                refreshInput();
                break;

            case R.id.fl_3:
                typedNumber += "3";
                refreshInput();
                break;

            case R.id.fl_4:
                typedNumber += "4";
                refreshInput();
                break;

            case R.id.fl_5:
                typedNumber += "5";
                refreshInput();
                break;

            case R.id.fl_6:
                typedNumber += "6";
                refreshInput();
                break;

            case R.id.fl_7:
                typedNumber += "7";
                refreshInput();
                break;

            case R.id.fl_8:
                typedNumber += "8";
                refreshInput();
                break;

            case R.id.fl_9:
                typedNumber += "9";
                refreshInput();
                break;

            case R.id.fl_star:
                typedNumber += "*";
                refreshInput();
                break;

            case R.id.fl_hash:
                typedNumber += "#";
                refreshInput();
                break;

            // Clicks on the search field itself do nothing here; its edits reach typedNumber
            // through searchWatcher.
            case R.id.edit_txt_keypad_search:

                break;

            case R.id.txt_ChangeFonts:
                // Opens Change_Fonts1; onResume reapplies the theme when this fragment comes back.
                Intent fontsIntent = new Intent(getActivity(), Change_Fonts1.class);
                startActivity(fontsIntent);
                break;

            case R.id.img_keypad_backspace:
                // Works from the field's text rather than typedNumber, so "123" becomes "12". No
                // click sound plays because refreshInput is not called, and an empty field is left
                // as is.
                String input = searchEditText.getText().toString();
                if (input.length() > 0) {
                    input = input.substring(0, input.length() - 1);
                    searchEditText.setText(input);
                    // setText has already run searchWatcher with the same text, so this assignment
                    // repeats its result.
                    typedNumber = input;
                    searchEditText.setSelection(searchEditText.length());
                }
                break;
            case R.id.img_keypad_call:
                if (typedNumber.length() > 0) {
                    // Prompts only if CALL_PHONE is not already granted. Request code 1. Until
                    // it is granted there is no call; the user presses call again after the grant.
                    if (!AppUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1))
                        break;
                    // ACTION_CALL dials at once without the dialer's confirmation screen, which is
                    // why it needs CALL_PHONE.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + typedNumber));
                    startActivity(callIntent);
                } else
                    Toast.makeText(getActivity(), "Please enter number.", Toast.LENGTH_LONG).show();
                break;


        }
    }

    /**
     * Reapplies the theme after the superclass call on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Preferences or Change_Fonts1.fontColor may have changed while another activity was in
        // front.
        refreshTheme();
    }

    @Override
    public void onDestroyView() {
        // The player lives as long as this view; the next onCreateView creates a fresh one.
        super.onDestroyView();
        // MediaPlayer.create returns null when the sound cannot be loaded.
        if (digitSound != null)
            digitSound.release();
    }
}

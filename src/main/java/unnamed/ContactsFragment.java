/*
 * Shows the device's phone numbers as a searchable contact list. onCreateView calls loadContacts,
 * which reads one ContactEntry per phone row into contacts and builds the adapter. It then wires a
 * backspace button and a text watcher that pass the search text to the adapter's filter. The
 * adapter exists only when READ_CONTACTS was granted, which is why the watcher checks it for null.
 */
package unnamed;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.funnyappszone.myphotophonedialer.R;

import java.util.ArrayList;

public class ContactsFragment extends Fragment
{
    ContactsAdapter adapter;
    ArrayList<ContactEntry> contacts;
    ListView listView;
    TextView emptyText;
    EditText searchBox;
    /**
     * Each keystroke filters again with the full current text, so deleting characters widens the
     * match.
     */
    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if(adapter != null)
                adapter.getFilter().filter(s);
        }

    };

    public ContactsFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        listView = (ListView)view.findViewById(R.id.contacts_list);
        searchBox = (EditText)view.findViewById(R.id.edit_txt_contacts);
        contacts = new ArrayList<>();
        loadContacts();
        view.findViewById(R.id.txt_cancel_backspace).setOnClickListener(new View.OnClickListener()
        {
            // Removes the last character of the search text
            @Override
            public void onClick(View v)
            {
                String query = searchBox.getText().toString();
                if(query.length() > 0)
                {
                    searchBox.setText(query.substring(0, query.length() - 1));
                    // Puts the cursor back at the end of the shortened text. For example, "123"
                    // becomes "12" with the cursor at 2, so typing continues at the end.
                    searchBox.setSelection(searchBox.length());
                }
            }
        });
        // The watcher is added after loadContacts, so filtering acts on an adapter that already
        // holds the loaded list. The setText in the backspace handler also passes through this
        // watcher.
        searchBox.addTextChangedListener(searchWatcher);
        emptyText = (TextView)view.findViewById(R.id.txt_no_contact);
        // With no contacts, the whole ll_contacts block, list and search included, is hidden and
        // only the empty text shows.
        if(contacts.isEmpty())
        {
            emptyText.setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_contacts).setVisibility(View.GONE);
        } else
        {
            emptyText.setVisibility(View.GONE);
            view.findViewById(R.id.ll_contacts).setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void loadContacts()
    {
        // Without READ_CONTACTS the query would throw, so the list stays empty and no adapter is
        // built.
        if(getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
            return;
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // The column order here fixes the indices read below: 0 is the name, 1 the photo URI, 2
        // data1 (the phone number for this content kind) and 3 the photo id.
        String[] projection = new String[4];
        projection[0] = "display_name";
        projection[1] = "photo_uri";
        projection[2] = "data1";
        projection[3] = "photo_id";
        // Rows come sorted by sort_key. This URI has one row per phone number, so a contact with
        // several numbers yields several entries.
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, "sort_key");
        // moveToFirst is false for an empty result, and then no entries are added. The cursor is
        // closed either way.
        if(cursor.moveToFirst())
        {
            do
            {
                String name = cursor.getString(0);
                String number = cursor.getString(2);
                String photoUri = cursor.getString(1);
                long photoId = cursor.getLong(3);
                ContactEntry entry = new ContactEntry();
                entry.setName(name);
                entry.setNumber(number);
                entry.setPhotoUri(photoUri);
                entry.setPhotoId(photoId);
                contacts.add(entry);
            } while(cursor.moveToNext());
        }
        cursor.close();
        adapter = new ContactsAdapter(getActivity(), contacts, this);
        // As in onCreateView, an empty result leaves the list without an adapter.
        if(contacts != null && contacts.size() > 0)
            listView.setAdapter(adapter);
    }
}

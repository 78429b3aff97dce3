/*
 * Reuses ContactAdapter's rows and filter, and adds a click listener on each bind. The listener
 * dials the row's number with ACTION_CALL, started through the fragment once CALL_PHONE is
 * granted.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The contacts screen's rows. A tap on a row calls its number through the fragment.
 */
public class ContactsAdapter extends ContactAdapter {

    ContactsFragment fragment;

    public ContactsAdapter(Activity activity, ArrayList<ContactEntry> contacts, ContactsFragment fragment) {
        super(activity, contacts);
        this.fragment = fragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row = super.getView(i, view, viewGroup);
        // The entry is read from the filtered list at bind time, so a recycled row gets a fresh
        // listener for the entry it now shows, not the one it was first bound to.
        final ContactEntry entry = shownContacts.get(i);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prompts only if CALL_PHONE is not already granted. Request code 1. Until it is
                // granted there is no call; the user taps the row again after the grant.
                if (!AppUtils.requestPermissions(fragment.getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1))
                    return;
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The number goes into the tel URI as stored, with dashes and brackets included.
                callIntent.setData(Uri.parse("tel:" + entry.getNumber()));
                fragment.startActivity(callIntent);
            }
        });
        return row;
    }
}

/*
 * Backs the contact lists with two lists. contacts is the full set that filtering always scans;
 * shownContacts is the one getCount, getItem and getView read. A filter run builds a new matches
 * list off the main thread, and publishResults swaps it in and redraws, so the full list is never
 * changed here.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.funnyappszone.myphotophonedialer.R;

import java.util.ArrayList;

/**
 * Rows of contact name and number. The Filter keeps the entries whose name holds the query in any
 * case, or whose number holds it once spaces, dashes and brackets are dropped.
 */
public class ContactAdapter extends BaseAdapter implements Filterable {

    ArrayList<ContactEntry> contacts;
    /**
     * The entries that pass the last filter; all of them until one runs.
     */
    ArrayList<ContactEntry> shownContacts;
    private LayoutInflater inflater;

    public ContactAdapter(Context context, ArrayList<ContactEntry> contacts) {
        this.contacts = contacts;
        // This is the same list object as contacts at first, so every entry is shown until a
        // filter runs.
        shownContacts = contacts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shownContacts.size();
    }

    @Override
    public Object getItem(int i) {
        return shownContacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = inflater.inflate(R.layout.adapter_contact, viewGroup, false);
        ContactEntry entry = shownContacts.get(i);
        ((TextView) view.findViewById(R.id.txt_contact_name)).setText(entry.getName());
        ((TextView) view.findViewById(R.id.txt_contact_number)).setText(entry.getNumber());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes the empty string, and every string contains it, so
                // clearing the query shows all entries again.
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                ArrayList<ContactEntry> matches = new ArrayList<>();
                for (ContactEntry entry : contacts) {
                    String name = entry.getName() == null ? "" : entry.getName().toLowerCase();
                    // Only the stored number is stripped, not the query. Typing 7770 matches (777)
                    // 0202, which reads as 7770202, while a query holding a dash or space can
                    // match only a name.
                    String number = entry.getNumber() == null ? "" : entry.getNumber().replaceAll("[ ()-]", "");
                    if (name.contains(query) || number.contains(query))
                        matches.add(entry);
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread, and it replaces the reference rather than editing the
                // shown list.
                shownContacts = (ArrayList<ContactEntry>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}

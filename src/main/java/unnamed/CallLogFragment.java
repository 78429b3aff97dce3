package unnamed;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.funnyappszone.myphotophonedialer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists the device call log, newest first, and offers to call a tapped entry.
 */
public class CallLogFragment extends Fragment
{
    ArrayList<ContactRecord> callLogs;
    String callLabel;
    private CallLogAdapter adapter;
    String contactName;
    TextView emptyText;
    ListView listView;
    String phoneNumber;
    View rootView;
    int selectedPosition;

    public CallLogFragment()
    {
    }

    private void callSelected()
    {
        ContactRecord contactrecord = callLogs.get(selectedPosition);
        contactName = contactrecord.getNumber();
        phoneNumber = contactrecord.getPhotoUri();
        if(contactName != null && !contactName.isEmpty())
            callLabel = contactName;
        else
            callLabel = phoneNumber;
        DialogInterface.OnClickListener onclicklistener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialoginterface, int j)
            {
                // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE. Both buttons
                // share this listener.
                switch(j)
                {
                    default:
                        return;

                    case -1:
                        // Until CALL_PHONE is granted there is no call; the user taps the entry
                        // again after the grant.
                        if(!AppUtils.requestPermissions(getActivity(), new String[] {
                                "android.permission.CALL_PHONE"
                        }, 1))
                            return;
                        Intent intent1 = new Intent("android.intent.action.CALL");
                        // Builds a tel: URI, e.g. "tel:5551234".
                        intent1.setData(Uri.parse((new StringBuilder()).append("tel:").append(phoneNumber).toString()));
                        startActivity(intent1);
                        return;

                    case -2:
                        dialoginterface.dismiss();
                        break;
                }
            }

        };
        new AlertDialog.Builder(getActivity()).setTitle("Call").setMessage((new StringBuilder()).append("Are you sure you want to call ").append(callLabel).append("?").toString()).setPositiveButton("Yes", onclicklistener).setNegativeButton("No", onclicklistener).show().setCancelable(true);
    }

    private void loadCallLog()
    {
        // Without the grant the query would throw, so the list stays empty. MainActivity opens the
        // log again once the grant arrives.
        if(!AppUtils.requestPermissions(getActivity(), new String[] {
                "android.permission.READ_CALL_LOG"
        }, 5))
            return;
        // A null projection returns all columns. "date DESC" puts the newest calls first, and list
        // positions follow this order.
        Cursor cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
        int i = cursor.getColumnIndex("number");
        int j = cursor.getColumnIndex("name");
        int k = cursor.getColumnIndex("type");
        int l = cursor.getColumnIndex("date");
        int i1 = cursor.getColumnIndex("duration");
        // The loop ends when moveToNext fails, so an empty cursor adds nothing.
        do
        {
            if(!cursor.moveToNext())
                break;
            String s = cursor.getString(i);
            String s1 = cursor.getString(k);
            // The date column holds epoch milliseconds.
            Date date = new Date(Long.valueOf(cursor.getString(l)).longValue());
            String s2 = cursor.getString(j);
            String s3 = cursor.getString(i1);
            String s4 = null;
            // Call types 1, 2 and 3 are incoming, outgoing and missed. Any other type leaves the
            // label null.
            switch(Integer.parseInt(s1))
            {
                default:
                    break;

                case 1:
                    s4 = "INCOMING";
                    break;

                case 2:
                    s4 = "OUTGOING";
                    break;

                case 3:
                    s4 = "MISSED";
                    break;
            }
            int j1 = 0;
            // A null or non-numeric duration makes parseInt throw NumberFormatException and leaves
            // the duration at 0.
            try
            {
                j1 = Integer.parseInt(s3);
            }
            catch(NumberFormatException numberformatexception) { }
            // Duration shown as minutes:seconds of the part below one hour
            int k1 = j1 - 3600 * (j1 / 3600);
            int i2 = k1 / 60;
            // "EEEE" gives the full weekday name in the default locale, e.g. "Monday".
            String s5 = (new SimpleDateFormat("EEEE")).format(date);
            ContactRecord contactrecord = new ContactRecord();
            // Values go into the record by slot rather than by setter name: caller name in
            // setNumber, number in setPhotoUri, weekday in setName, duration in setSortKey.
            // Readers must use the matching getters.
            contactrecord.setNumber(s2);
            contactrecord.setAccountType(s4);
            contactrecord.setPhotoUri(s);
            contactrecord.setName(s5);
            // For example, 3725 seconds gives k1 = 125 and i2 = 2, so the text is "2:5". Seconds
            // are not zero-padded and hours are dropped.
            contactrecord.setSortKey((new StringBuilder()).append(i2).append(":").append(k1 - i2 * 60).toString());
            callLogs.add(contactrecord);
        } while(true);
        cursor.close();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = layoutinflater.inflate(R.layout.fragment_call_log, viewgroup, false);
        rootView.setBackgroundDrawable(new ColorDrawable(0));
        callLogs = new ArrayList();
        listView = (ListView)rootView.findViewById(R.id.call_log_list);
        emptyText = (TextView)rootView.findViewById(R.id.txt_no_log);
        loadCallLog();
        adapter = new CallLogAdapter(getActivity(), callLogs);
        // The adapter is attached only when rows exist; otherwise the empty-state text is shown.
        if(callLogs != null && callLogs.size() > 0)
        {
            listView.setAdapter(adapter);
            emptyText.setVisibility(View.GONE);
        }
        else
        {
            emptyText.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView adapterview, View view, int i, long l)
            {
                // The list position indexes callLogs directly, which holds the same order the
                // adapter shows.
                selectedPosition = i;
                callSelected();
            }

        });
        return rootView;
    }



}

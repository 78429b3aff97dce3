/*
 * Lists the device call log, newest first, and offers to dial an entry. onCreateView builds the
 * list, and loadCallLog then fills callLogs from the call log provider with one ContactRecord per
 * row. The adapter is made over that same list afterwards. A row tap stores its index in
 * selectedPosition and calls callSelected, which reads that record back and asks for confirmation
 * before placing the call. Both loading and calling first request a runtime permission and stop if
 * it is not yet granted.
 */
package unnamed;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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

public class CallLogFragment extends Fragment
{
    /**
     * Only loadCallLog fills this list. The adapter and callSelected read this same list, so its
     * order is the cursor order, newest date first.
     */
    ArrayList<ContactRecord> callLogs;
    String callLabel;
    private CallLogAdapter adapter;
    String contactName;
    TextView emptyText;
    ListView listView;
    String phoneNumber;
    View rootView;
    /**
     * The row click listener sets this just before calling callSelected, which uses it to index
     * callLogs directly.
     */
    int selectedPosition;

    public CallLogFragment()
    {
    }

    private void callSelected()
    {
        ContactRecord record = callLogs.get(selectedPosition);
        // loadCallLog stores the cached name with setNumber and the dialled number with
        // setPhotoUri, so contactName receives the name and phoneNumber the number.
        contactName = record.getNumber();
        phoneNumber = record.getPhotoUri();
        // A call with no cached name, whether null or empty, is labelled by its number in the
        // dialog.
        if(contactName != null && !contactName.isEmpty())
            callLabel = contactName;
        else
            callLabel = phoneNumber;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Both buttons share this listener.
                switch(which)
                {
                    default:
                        return;

                    case DialogInterface.BUTTON_POSITIVE:
                        // Until CALL_PHONE is granted there is no call; the user taps the entry
                        // again after the grant.
                        if(!AppUtils.requestPermissions(getActivity(), new String[] {
                                Manifest.permission.CALL_PHONE
                        }, 1))
                            return;
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // The number goes into a tel: URI unchanged. ACTION_CALL dials it
                        // directly, without the dialer asking first, which is why this dialog
                        // asks.
                        callIntent.setData(Uri.parse("tel:" + phoneNumber));
                        startActivity(callIntent);
                        return;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }

        };
        // setCancelable(true) applies to the dialog returned by show(), so back or a tap outside
        // closes it without running either button.
        new AlertDialog.Builder(getActivity()).setTitle("Call").setMessage("Are you sure you want to call " + callLabel + "?").setPositiveButton("Yes", listener).setNegativeButton("No", listener).show().setCancelable(true);
    }

    private void loadCallLog()
    {
        // Without the grant the query would throw, so the list stays empty. MainActivity opens the
        // log again once the grant arrives.
        if(!AppUtils.requestPermissions(getActivity(), new String[] {
                Manifest.permission.READ_CALL_LOG
        }, MainActivity.CALL_LOG_REQUEST))
            return;
        // Sorting by date DESC puts the newest call first. The null projection returns every
        // column, and each column is then located by name.
        Cursor cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
        int numberIndex = cursor.getColumnIndex("number");
        int nameIndex = cursor.getColumnIndex("name");
        int typeIndex = cursor.getColumnIndex("type");
        int dateIndex = cursor.getColumnIndex("date");
        int durationIndex = cursor.getColumnIndex("duration");
        // The cursor starts before the first row, so moveToNext both advances and ends the loop.
        // An empty log exits on the first pass and leaves the list empty.
        do
        {
            if(!cursor.moveToNext())
                break;
            String number = cursor.getString(numberIndex);
            String type = cursor.getString(typeIndex);
            // The date column holds epoch milliseconds and is parsed from its text form.
            Date date = new Date(Long.parseLong(cursor.getString(dateIndex)));
            String name = cursor.getString(nameIndex);
            String durationText = cursor.getString(durationIndex);
            String typeLabel = null;
            // Any other call type leaves the label null.
            switch(Integer.parseInt(type))
            {
                default:
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    typeLabel = "INCOMING";
                    break;

                case CallLog.Calls.OUTGOING_TYPE:
                    typeLabel = "OUTGOING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    typeLabel = "MISSED";
                    break;
            }
            int duration = 0;
            // A missing or non-numeric duration keeps 0, which gives the text 0:0.
            try
            {
                duration = Integer.parseInt(durationText);
            }
            catch(NumberFormatException e) { }
            // Duration shown as minutes:seconds of the part below one hour
            int secondsInHour = duration - 3600 * (duration / 3600);
            int minutes = secondsInHour / 60;
            // Only the day name, such as Monday, is kept from the date, in the default locale.
            String weekday = new SimpleDateFormat("EEEE").format(date);
            ContactRecord record = new ContactRecord();
            record.setNumber(name);
            record.setAccountType(typeLabel);
            record.setPhotoUri(number);
            record.setName(weekday);
            // For example, 3725 seconds gives secondsInHour = 125 and minutes = 2, so the text is
            // "2:5". Seconds are not zero-padded and hours are dropped.
            record.setSortKey(minutes + ":" + (secondsInHour - minutes * 60));
            callLogs.add(record);
        } while(true);
        cursor.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_call_log, container, false);
        rootView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        callLogs = new ArrayList<>();
        listView = (ListView)rootView.findViewById(R.id.call_log_list);
        emptyText = (TextView)rootView.findViewById(R.id.txt_no_log);
        loadCallLog();
        adapter = new CallLogAdapter(getActivity(), callLogs);
        // The adapter is attached only when there is at least one record. Otherwise the list has
        // no adapter and the empty-state text shows.
        if(callLogs != null && callLogs.size() > 0)
        {
            listView.setAdapter(adapter);
            emptyText.setVisibility(View.GONE);
        }
        else
        {
            emptyText.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                selectedPosition = position;
                callSelected();
            }

        });
        return rootView;
    }



}

/*
 * Adapts a ContactRecord list to a ListView. It inflates adapter_call_log only when no old row is
 * handed in, and it fills all five labels from the record on every call, so a recycled row never
 * keeps values from the entry it showed before.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.funnyappszone.myphotophonedialer.R;

import java.util.ArrayList;

/**
 * One row per call. The records hold their values by slot, as CallLogFragment.loadCallLog stores
 * them: name in getNumber, number in getPhotoUri, weekday in getName, duration in getSortKey and
 * the call type in getAccountType.
 */
public class CallLogAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, not a copy, so changes to it show after notifyDataSetChanged.
     */
    ArrayList<ContactRecord> callLogs;
    private LayoutInflater inflater;

    public CallLogAdapter(Activity activity, ArrayList<ContactRecord> callLogs) {
        this.callLogs = callLogs;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return callLogs.size();
    }

    @Override
    public Object getItem(int i) {
        return callLogs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids, so ids are not stable when the list changes order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = inflater.inflate(R.layout.adapter_call_log, viewGroup, false);
        // Looked up by position on every bind; the position must be below getCount or get throws.
        ContactRecord record = callLogs.get(i);
        ((TextView) view.findViewById(R.id.txt_log_name)).setText(record.getNumber());
        ((TextView) view.findViewById(R.id.txt_log_number)).setText(record.getPhotoUri());
        ((TextView) view.findViewById(R.id.txt_log_type)).setText(record.getAccountType());
        ((TextView) view.findViewById(R.id.txt_log_day)).setText(record.getName());
        ((TextView) view.findViewById(R.id.txt_log_duration)).setText(record.getSortKey());
        return view;
    }
}

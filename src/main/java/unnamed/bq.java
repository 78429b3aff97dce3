package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base under the short names its subclasses call: a(...) builds the view, g() is the
 * host activity, h() its resources, a(Intent) starts an activity and n() runs on every resume.
 */
public class bq extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        n();
    }

    /**
     * Subclasses that override this must call super.n(), which is the superclass onResume.
     */
    public void n() {
        super.onResume();
    }

    public Activity g() {
        return getActivity();
    }

    public Resources h() {
        return getResources();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}

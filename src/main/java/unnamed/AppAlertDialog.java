package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert dialog. Dialogs are built through the inherited AlertDialog.Builder.
 */
public class AppAlertDialog extends AlertDialog {

    protected AppAlertDialog(Context context) {
        super(context);
    }
}

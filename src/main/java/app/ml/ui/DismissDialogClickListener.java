/*
 * Closes its dialog on click. Every action code, 0 or any other, ends in the same dismiss.
 */
package app.ml.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

    /**
     * The code is stored, but both switch branches do the same thing.
     */
    public final int action;
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}

package app.ml.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Both branches only dismiss the dialog, so action 0 and any other value behave the same.
 */
public final class DismissDialogClickListener implements View.OnClickListener {

    public final int action;
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog, int i2) {
        this.action = i2;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            default:
                Dialog dialog2 = this.dialog;
                dialog2.dismiss();
                return;
        }
    }
}

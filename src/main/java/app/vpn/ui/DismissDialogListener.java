/*
 * Dismisses the dialog the pressed button belongs to, whichever button it was, and keeps no state.
 */
package app.vpn.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

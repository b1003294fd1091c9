/*
 * Dismisses the dialog on every click, whatever button which names. context and kind are stored
 * unchanged in public fields.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

/** A dialog button's action; kind 1 closes the dialog. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int kind;

    public DialogClickListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

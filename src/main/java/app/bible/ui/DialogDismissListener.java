package app.bible.ui;

import android.content.DialogInterface;

/**
 * Listener de cancelar para dialogs.
 * kind=0 → cancel
 * otro   → dismiss
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

	public final int kind;

	public DialogDismissListener(int kind) {
		this.kind = kind;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel also fires the dialog's OnCancelListener, while dismiss does not.
		switch (kind) {
			case 0: dialog.cancel();  break;
			default: dialog.dismiss(); break;
		}
	}
}

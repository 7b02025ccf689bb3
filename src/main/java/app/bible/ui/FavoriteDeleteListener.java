/*
 * Asks for confirmation before a favorite is deleted. On click it builds an AlertDialog with a
 * custom title view and an HTML message that names the favorite, taken from highlights at
 * position. The delete button passes position and itemId to DeleteConfirmListener kind 1, which
 * deletes row itemId and removes list entry position. The cancel button dismisses the dialog.
 */
package app.bible.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendaro.biblia_latinoamerica.FavoritesActivity;
import com.zendaro.biblia_latinoamerica.R;

import util.HtmlUtils;

/** Delete click en items de lista en FavoritesActivity. */
public final class FavoriteDeleteListener implements View.OnClickListener {

	public final FavoritesActivity activity;
	public final int        position;
	public final int        itemId;

	public FavoriteDeleteListener(FavoritesActivity activity, int position, int itemId) {
		this.activity = activity;
		this.position = position;
		this.itemId   = itemId;
	}

	@Override
	public void onClick(View v) {
		FavoritesActivity favoritesActivity = activity;
		LayoutInflater inflater = (LayoutInflater) favoritesActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view_formatter = inflater.inflate(R.layout.dialog_custom_favorite_title, null);
		TextView tv = view_formatter.findViewById(R.id.dialog_title);
		tv.setText(R.string.dialog_title_confirm_action);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(favoritesActivity, R.style.MyAlertDialogTheme);
		// position must be a valid index into highlights, or get throws before any dialog is
		// built.
		String msg = favoritesActivity.getString(R.string.msg_favorite_deleted) + "<br><b>" + favoritesActivity.appState.highlights.get(position).title + "</b>";

		Spanned message = HtmlUtils.fromHtml(msg);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setCustomTitle(view_formatter);
		alertDialogBuilder.setPositiveButton(R.string.btn_dialog_delete, new DeleteConfirmListener(favoritesActivity, position, itemId, 1));
		// setCancelable is left at its default, so unlike the bookmark dialog this one also closes
		// on back press or an outside touch.
		alertDialogBuilder.setNegativeButton(R.string.btn_dialog_cancel, new DialogDismissListener(1));

		Dialog alertDialog = alertDialogBuilder.create();
		WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.DialogAnimation;
		alertDialog.show();
	}
}

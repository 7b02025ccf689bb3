package app.bible.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendaro.biblia_latinoamerica.FavoritesActivity;
import com.zendaro.biblia_latinoamerica.R;

import e.k_2;
import e.o_2;

/** Delete click en items de lista en FavoritesActivity. */
public final class FavoriteDeleteListener implements View.OnClickListener {

	public final FavoritesActivity activity;
	public final int        position;
	public final int        itemId;

	/**
	 * position indexes appState.highlights. itemId is the favorites row id.
	 */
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
		o_2 alertDialogBuilder = new o_2(favoritesActivity, R.style.MyAlertDialogTheme);
		// The title is read at click time, and a position past the end of highlights throws here.
		String msg = favoritesActivity.getString(R.string.msg_favorite_deleted) + "<br><b>" + favoritesActivity.appState.highlights.get(position).title + "</b>";

		Spanned message = k3.a_2.u(msg);
		k_2 alertParams = (k_2) alertDialogBuilder.b;
		alertParams.f = message;
		alertParams.e = view_formatter;
		// position goes in the bookId slot and itemId in the chapter slot, the layout
		// DeleteConfirmListener kind 1 reads.
		alertDialogBuilder.c(R.string.btn_dialog_delete, new DeleteConfirmListener(favoritesActivity, position, itemId, 1));
		// The negative button dismisses the dialog, while the bookmark dialog cancels it.
		alertDialogBuilder.b(new DialogDismissListener(1));

		Dialog alertDialog = alertDialogBuilder.a();
		WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.DialogAnimation;
		alertDialog.show();
	}
}

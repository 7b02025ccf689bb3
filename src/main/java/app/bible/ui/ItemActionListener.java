/*
 * Handles actions on favorites and bookmarks list items, chosen by kind. Kinds 0 and 1 read the
 * favorite's title from highlights at position and combine it with text, then copy the result to
 * the clipboard or offer it through a share chooser. Any other kind looks up the bookmark at
 * position and opens a confirmation dialog whose delete button passes that bookmark's book id and
 * chapter to DeleteConfirmListener kind 0. activity must be the activity that matches kind, or the
 * cast throws ClassCastException.
 */
package app.bible.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaro.biblia_latinoamerica.BookmarksActivity;
import com.zendaro.biblia_latinoamerica.FavoritesActivity;
import com.zendaro.biblia_latinoamerica.R;

import ui.ActivityHost;
import util.HtmlUtils;

/**
 * Listener genérico para clicks dentro de items de listas.
 *   0    -> copiar (FavoritesActivity)
 *   1    -> compartir (FavoritesActivity)
 *   otro -> borrar (BookmarksActivity)
 */
public final class ItemActionListener implements View.OnClickListener {

	public final ActivityHost    activity;
	public final int    position;
	public final String     text;
	public final int        kind;

	public ItemActionListener(ActivityHost activity, int position, String text, int kind) {
		this.kind     = kind;
		this.activity = activity;
		this.position = position;
		this.text     = text;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
			case 0: {
				FavoritesActivity favoritesActivity = (FavoritesActivity) activity;
				String title = favoritesActivity.appState.highlights.get(position).title;
				// copyFormat 1 puts the title above the text. Any other value goes through
				// text followed by title.
				String finalText = favoritesActivity.appState.copyFormat == 1 ? title + "\n" + text : text + title;
				ClipboardManager clipboard = (ClipboardManager) favoritesActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				// The label "text" is only the clip's description; the clipboard content is
				// finalText.
				ClipData clip = ClipData.newPlainText("text", finalText );
				clipboard.setPrimaryClip(clip);
				Toast.makeText(favoritesActivity.getApplicationContext(), R.string.msg_text_copied, Toast.LENGTH_SHORT).show();
				break;
			}
			case 1: {
				String finalText;
				Intent sharingIntent = new Intent();
				FavoritesActivity favoritesActivity = (FavoritesActivity) activity;
				// Sharing always puts the title on its own first line, whatever copyFormat holds:
				// title "T" and text "X" give "T\nX".
				finalText = favoritesActivity.appState.highlights.get(position).title + "\n" + text;
				sharingIntent.setAction(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, finalText);
				favoritesActivity.startActivity(Intent.createChooser(sharingIntent, favoritesActivity.getString(R.string.msg_text_send_to)));
				break;
			}
			default: {
				BookmarksActivity bookmarksActivity = (BookmarksActivity) activity;
				// Book id and chapter are read here, when the dialog opens, so the confirmed
				// delete acts on the bookmark that was shown.
				int bookId = bookmarksActivity.appState.bookmarks.get(position).bookId;
				int chapter = bookmarksActivity.appState.bookmarks.get(position).chapter;
				LayoutInflater inflater = (LayoutInflater) bookmarksActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view_formatter = inflater.inflate(R.layout.dialog_custom_favorite_title, null);
				TextView tv = view_formatter.findViewById(R.id.dialog_title);
				tv.setText(R.string.title_dialog_confirm_action);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(bookmarksActivity, R.style.MyAlertDialogTheme);
				String dlgText = bookmarksActivity.getString(R.string.msg_bookmark_deleted) + "<br><b>" + text + "</b>";
				Spanned message = HtmlUtils.fromHtml(dlgText);
				alertDialogBuilder.setMessage(message);
				// The dialog is not cancelable, so back press and outside touches do nothing and
				// only its buttons close it.
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.setCustomTitle(view_formatter);
				alertDialogBuilder.setPositiveButton(R.string.btn_dialog_delete, new DeleteConfirmListener(bookmarksActivity, bookId, chapter, 0));
				// DialogDismissListener kind 0 cancels the dialog rather than dismissing it.
				alertDialogBuilder.setNegativeButton(R.string.btn_dialog_cancel, new DialogDismissListener(0));
				Dialog alertDialog = alertDialogBuilder.create();
				WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
				wmlp.windowAnimations = R.style.DialogAnimation;
				alertDialog.show();
				break;
			}
		}
	}
}

/*
 * Handles clicks on the about screen. Kind 0 opens the website address from a string resource in a
 * viewing app. Any other kind builds a mailto message to the author address, with a fixed subject
 * and body, and offers it through a chooser.
 */
package app.bible.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zendaro.biblia_latinoamerica.AboutActivity;
import com.zendaro.biblia_latinoamerica.R;

/**
 * Vistas con click listener en {@link AboutActivity}.
 *   0    → enlace web
 *   otro → correo (mailto)
 */
public final class AboutClickListener implements View.OnClickListener {

	public final AboutActivity activity;
	public final int           kind;

	public AboutClickListener(AboutActivity activity, int kind) {
		this.kind     = kind;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
			case 0:
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(activity.getString(R.string.app_website))));
				break;
			default: {
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", activity.getString(R.string.app_author_email), null));

				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "A cerca de biblia DHH");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "Hola" );

				// createChooser shows the chooser titled with lbl_about_send_mail, so the user
				// picks the mail app.
				activity.startActivity(Intent.createChooser(emailIntent,
					activity.getString(R.string.lbl_about_send_mail)));
				break;
			}
		}
	}
}

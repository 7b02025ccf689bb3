package app.bible.ui;

import android.content.DialogInterface;

import com.zendaro.biblia_latinoamerica.SettingsActivity;

/**
 * which 0 is the list listener, which records the tapped index. Any other value is the OK button,
 * which copies that index to fontIndex and refreshes the sample.
 */
public final class FontChoiceListener implements DialogInterface.OnClickListener {

    public final int which;
    public final SettingsActivity activity;

    public FontChoiceListener(SettingsActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int fontIndex;
        switch (this.which) {
            case 0:
                activity.pendingChoice = which;
                return;
            default:
                // If no item was tapped, pendingChoice is the font checked when the list opened.
                fontIndex = activity.pendingChoice;
                activity.readingSettings.fontIndex = fontIndex;
                activity.applySampleStyle();
                return;
        }
    }
}

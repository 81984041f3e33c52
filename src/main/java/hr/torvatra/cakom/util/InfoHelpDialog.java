package hr.torvatra.cakom.util;

import android.content.Context;

import hr.torvatra.cakom.R;

/**
 * Help dialog: a title, an explanation and an OK button that closes it; an InfoDialog in the
 * layout popup_info_help.
 */
public class InfoHelpDialog extends InfoDialog {

    public InfoHelpDialog(Context context, String aTitle, String aDescription) {
        super(context, aTitle, aDescription, R.layout.popup_info_help);
    }
}

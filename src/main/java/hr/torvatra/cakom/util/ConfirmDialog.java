package hr.torvatra.cakom.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import hr.torvatra.cakom.R;

/**
 * Dialog with a title, a text and the buttons buttonConfirm and buttonCancle; the caller looks the
 * buttons up after show() and sets what they do. The variant picks what else it shows:
 * 0 confirm and cancel, 1 a single confirm button, 3 also the checkbox checkBoxDisclamer (e.g.
 * accepting the privacy policy), 5 also the text field editOdgovor with an error line for a
 * reply.
 */
public class ConfirmDialog extends Dialog {
    private CharSequence title;
    private String description;
    private final int varijanta;
    private TextView tvTitle;
    private TextView tvOpis;
    private TextView textError;

    public ConfirmDialog(Context context, String aTitle, String aDescription) {
        this(context, aTitle, aDescription, 0);
    }

    public ConfirmDialog(Context context, String aTitle, String aDescription, int varijanta) {
        super(context);
        title = aTitle;
        description = aDescription;
        this.varijanta = varijanta;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Android M the window title is removed explicitly, as in the other dialogs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.popup_confirm);

        tvTitle = findViewById(R.id.labTitle);
        tvTitle.setText(title);

        tvOpis = findViewById(R.id.viewOpis);
        tvOpis.setText(description);

        textError = findViewById(R.id.textError);
        EditText editOdgovor = findViewById(R.id.editOdgovor);
        CheckBox checkBoxDisclamer = findViewById(R.id.checkBoxDisclamer);
        Button buttonCancle = findViewById(R.id.buttonCancle);

        if (varijanta != 3) {
            checkBoxDisclamer.setVisibility(View.GONE);
        }
        if (varijanta != 5) {
            editOdgovor.setVisibility(View.GONE);
            textError.setVisibility(View.GONE);
        }
        if (varijanta == 1) {
            buttonCancle.setVisibility(View.GONE);
        }

        // A transparent window background lets the layout's own background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Sets the dialog's own title line, before or after show().
     */
    @Override
    public void setTitle(CharSequence naslov) {
        title = naslov;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setDescription(String opis) {
        description = opis;
        if (tvOpis != null) {
            tvOpis.setText(description);
        }
    }

    /**
     * Shows a message under the reply field (variant 5).
     */
    public void setErrorMessage(String poruka) {
        textError.setText(poruka);
    }
}

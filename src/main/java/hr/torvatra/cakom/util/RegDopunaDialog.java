/*
 * A dialog with a title, a description and three input fields: a name, a number and a household
 * member count. Callers read these through the getters, check them with validacija, and show the
 * result through setTextError. The views exist only after onCreate has run, so the getters and
 * validacija need the dialog to have been shown first. A result callback can be stored through
 * setDialogResult.
 */
package hr.torvatra.cakom.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hr.torvatra.cakom.R;

public class RegDopunaDialog extends Dialog implements
        android.view.View.OnClickListener {

    private final Context context;
    private Button buttonConfirm, buttonCancle;
    private Intent intent;
    Utility utility;

    // Data to display
    private TextView tvTitle;
    private TextView textError;
    private EditText editText1, editText2, editText3;

    private final String title;
    private final String description;
    /**
     * Stays null until setDialogResult is called.
     */
    OnMyDialogResult mDialogResult; // the callback

    public RegDopunaDialog(Context context, String aTitle, String aDescription) {
        super(context);
        this.context = context;
        title = aTitle;
        description = aDescription;
        utility = new Utility();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and on API 23 and later the title
        // bar is not removed this way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.popup_answer_reg_dopuna);
        tvTitle = findViewById(R.id.labTitle);
        tvTitle.setText(title);

        // From here on, tvTitle refers to the description view rather than the title view.
        tvTitle = findViewById(R.id.viewOpis);
        tvTitle.setText(description);

        textError = findViewById(R.id.textError);

        editText1 = findViewById(R.id.editText1);
        editText2 = findViewById(R.id.editText2);
        editText3 = findViewById(R.id.editText3);

        buttonConfirm = findViewById(R.id.buttonConfirm);
        buttonConfirm.setOnClickListener(this);

        buttonCancle = findViewById(R.id.buttonCancle);
        buttonCancle.setOnClickListener(this);

        // A transparent window background lets the layout's own drawn background show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // This is the important method that sets the callback to your activity
    public void setDialogResult(OnMyDialogResult dialogResult) {
        mDialogResult = dialogResult;
    }

    public TextView getTextError() {
        return textError;
    }

    public String getIme() {
        // Upper-cased with the default locale, so the result can differ between device languages
        // for some letters.
        return editText1.getText().toString().toUpperCase();
    }

    public String getBroj() {
        return editText2.getText().toString();
    }

    public String getBrojOsoba() {
        return editText3.getText().toString();
    }

    public void setTextError(String messageError) {
        textError.setText(messageError);
    }

    /**
     * Returns "OK" or the first failing message, checked in this order: field 1 or 2 blank, then
     * field 3 blank, then the parsed count. For example, "3" gives "OK", "0" gives the zero
     * message and "11" gives the maximum message. Input like "abc", or a value too large for an
     * int, makes parseInt throw, which returns "Neispravni podaci.". Fields 1 and 2 are checked
     * only for being blank.
     */
    public String validacija() {
        String validacijaData;
        try {
            validacijaData = "OK";
            if ((editText1.getText().toString().trim().length() == 0)
                    || (editText2.getText().toString().trim().length() == 0)) {
                validacijaData = "Niste upisali podatke.";
            } else if (editText3.getText().toString().trim().length() == 0) {
                validacijaData = "Potrebno je upisati broj članova kućanstva.";
            } else if (editText3.getText().toString().trim().length() > 0) {
                int brojU = Integer.parseInt(editText3.getText().toString());
                if (brojU <= 0)
                    validacijaData = "Broj članova kućanstva ne može biti nula (0)";
                else if (brojU > 10)
                    validacijaData = "Deset je maksimalano dozvoljeni broj članova.";
                else validacijaData = "OK";
            }
        } catch (Exception e) {
            validacijaData = "Neispravni podaci.";
        }
        return validacijaData;
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onClick(View view) {
    }

    public interface OnMyDialogResult {
        void finish(String result);
    }
}

/*
 * Shows a dialog with a title, a description, one text field and confirm/cancel buttons, and lets
 * the caller read the typed text, validate it and set an error message. The constructor only
 * stores the title and description, and onCreate pushes them into the views. The view fields stay
 * null until onCreate has run, so getLozinka, getTextError, setTextError and validacija need the
 * dialog to have been created (shown) first. A caller can register an OnMyDialogResult with
 * setDialogResult to receive a result string.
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

public class LozinkaDialog extends Dialog implements android.view.View.OnClickListener {
    Utility utility;
    private Button buttonConfirm , buttonCancle;
    private Intent intent;
    private final String title;
    private final String description;
    OnMyDialogResult mDialogResult;
    private final Context context;
    private TextView textError;
    private TextView tvTitle;
    private EditText editText1;

    public LozinkaDialog(Context context, String aTitle, String aDescription) {
        super(context);
        this.context = context;
        title = aTitle;
        description = aDescription;
        this.utility = new Utility();
    }

    /**
     * Callback that carries a single result string back to whoever opened the dialog; register it
     * through setDialogResult.
     */
    public interface OnMyDialogResult {
        void finish(String result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 the title bar is removed explicitly; this has to happen before
        // setContentView, because window features cannot be requested once content is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.popup_answer_log_2);
        //labTitle
        tvTitle = findViewById(R.id.labTitle);
        tvTitle.setText(title);

        // The tvTitle field is reused for the description view, so after onCreate it points at
        // viewOpis, not labTitle.
        tvTitle = findViewById(R.id.viewOpis);
        tvTitle.setText(description);

        textError = findViewById(R.id.textError);

        editText1 = findViewById(R.id.editText1);

        buttonConfirm = findViewById(R.id.buttonConfirm);
        buttonConfirm.setOnClickListener(this);

        buttonCancle = findViewById(R.id.buttonCancle);
        buttonCancle.setOnClickListener(this);

        // A transparent window background leaves only the layout's own drawing visible, without
        // the dialog window's default background behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public void setDialogResult(OnMyDialogResult dialogResult){
        mDialogResult = dialogResult;
    }

    public TextView getTextError(){
        return textError;
    }

    /**
     * Returns the raw text with surrounding spaces kept; only validacija trims it.
     */
    public String getLozinka(){
        return editText1.getText().toString();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    public void setTextError(String poruka){
        textError.setText(poruka);
    }

    /**
     * Returns the literal "OK" when the field holds at least one non-whitespace character,
     * otherwise a fixed error message the caller can pass to setTextError; for example, input "
     * " trims to length 0 and yields the message.
     */
    public String validacija(){
        if (editText1.getText().toString().trim().length() == 0 || editText1.getText().toString().trim().length() == 0) {
            return "Niste upisali zaštitnu lozinku.";
        }
        return "OK";
    }
}

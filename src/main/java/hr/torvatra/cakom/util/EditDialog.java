package hr.torvatra.cakom.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import hr.torvatra.cakom.R;

/**
 * Dialog for setting a new protective password: the password and its repetition. The caller looks
 * up buttonConfirm and buttonCancle after show(), checks the input with validacija, shows any
 * message through setTextError and reads the password through getLozinka.
 */
public class EditDialog extends Dialog {
    private final String title;
    private final String description;
    private TextView textError;
    private EditText editText1, editText2;

    public EditDialog(Context context, String aTitle, String aDescription) {
        super(context);
        title = aTitle;
        description = aDescription;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Android M the window title is removed explicitly, as in the other dialogs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.popup_edit);

        TextView tvTitle = findViewById(R.id.labTitle);
        tvTitle.setText(title);

        TextView tvOpis = findViewById(R.id.viewOpis);
        tvOpis.setText(description);

        textError = findViewById(R.id.textError);

        editText1 = findViewById(R.id.editText1);
        editText2 = findViewById(R.id.editText2);

        // A transparent window background lets the layout's own background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public String getLozinka() {
        return editText1.getText().toString();
    }

    public void setTextError(String poruka) {
        textError.setText(poruka);
    }

    /**
     * Returns the literal "OK" when a password is written and repeated the same, otherwise the
     * message to show; callers compare against "OK" by reference, so keep returning the literal.
     */
    public String validacija() {
        if (editText1.getText().toString().trim().length() == 0) {
            return "Niste upisali zaštitnu lozinku.";
        }
        if (!editText1.getText().toString().equals(editText2.getText().toString())) {
            return "Ponovljena lozinka nije jednaka upisanoj.";
        }
        return "OK";
    }
}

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
import android.widget.TextView;

import hr.torvatra.cakom.R;

/**
 * Message dialog with a title, a text and an OK button that closes it.
 */
public class InfoDialog extends Dialog implements android.view.View.OnClickListener {
    private final String title;
    private final String description;
    private TextView tvTitle;
    private TextView tvOpis;
    private Button buttonConfirm;
    private final int layout;

    public InfoDialog(Context context, String aTitle, String aDescription) {
        this(context, aTitle, aDescription, R.layout.popup_info);
    }

    /**
     * For InfoHelpDialog, which shows the same views in its own layout.
     */
    InfoDialog(Context context, String aTitle, String aDescription, int layout) {
        super(context);
        title = aTitle;
        description = aDescription;
        this.layout = layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Android M the window title is removed explicitly, as in the other dialogs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(layout);

        tvTitle = findViewById(R.id.labTitle);
        tvTitle.setText(title);

        tvOpis = findViewById(R.id.viewOpis);
        tvOpis.setText(description);

        buttonConfirm = findViewById(R.id.buttonConfirm);
        buttonConfirm.setOnClickListener(this);

        // A transparent window background lets the layout's own background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}

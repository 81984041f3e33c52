package hr.torvatra.cakom;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * This is an entry point for a tapped notification. It has no UI logic of its own and immediately
 * hands over to NavActivity.
 */
public class NotificationActivity extends AppCompatActivity {

    private static final int SPLASH_TIME_OUT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 230 must match the id the notification was posted with, or the notification stays in the
        // tray.
        manager.cancel(230);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(NotificationActivity.this, NavActivity.class);
                // "Ne" is passed as the "lozinka" extra, and "notifikacija" tells NavActivity to
                // open the screen of the stored ticket. finish() removes this screen, so Back
                // does not return to it.
                intent.putExtra("lozinka", "Ne");
                intent.putExtra("notifikacija", "Da");
                startActivity(intent);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}

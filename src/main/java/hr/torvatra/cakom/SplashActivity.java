/*
 * Splash screen that routes the user after a short delay. Each time it starts, it reloads the
 * stored user and closes at once if reg_no is 10 or more. Otherwise, after SPLASH_TIME_OUT it
 * opens Registracija_01Activity when no id_korisnik_komunalno is stored (0), or NavActivity with
 * lozinka "Ne", and then finishes. onStop cancels the pending routing so it cannot fire while the
 * screen is hidden.
 */
package hr.torvatra.cakom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.util.MySQLiteHelper;
import hr.torvatra.cakom.util.Utility;

public class SplashActivity extends AppCompatActivity {

    static final int REGISTRATION_REQUEST = 1;
    /**
     * Delay before routing, in milliseconds.
     */
    private static final int SPLASH_TIME_OUT=1000;

    Context context;
    long id_korisnik = 0;
    int vrsta = 0;
    Intent intent;

    SharedPreferences settings;
    MobKorisnik mobUserGL;
    MySQLiteHelper mySQLiteHelper;
    Utility utility;
    /**
     * Created with the activity, so its callbacks run on the main thread, where startActivity and
     * finish are called.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
    }



    @Override
    public void onStart() {
        super.onStart();

        utility = new Utility();
        utility.windSetup(context, this);

        mySQLiteHelper = new MySQLiteHelper(this);
        mobUserGL = utility.initmobUserGLData(context);

        // The same limit of 10 also disables the confirm button in Registracija_01Activity. Here
        // the app simply closes without routing.
        if (mobUserGL.getReg_no()>= 10) {
            finish();
            return;
        }




        // Because this runs in onStart, the routing is scheduled again each time the screen
        // becomes visible before it finishes; onStop takes back the one scheduled before.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = null;

                // An id of 0 means no registered user is stored, so registration starts.
                if (mobUserGL.getId_korisnik_komunalno() == 0) {
                    intent = new Intent(SplashActivity.this, Registracija_01Activity.class);
                }
                else {
                    intent = new Intent(SplashActivity.this, NavActivity.class);
                    intent.putExtra("lozinka", "Ne");
                }

                startActivity(intent);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    // ----------------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

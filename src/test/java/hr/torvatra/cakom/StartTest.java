/*
 * Checks that the app's launcher entry is SplashActivity, and that on a fresh Robolectric
 * application, where the test stores no registration, the splash screen passes on to
 * Registracija_01Activity.
 */
package hr.torvatra.cakom;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherRoutesNewInstallToRegistrationIntro() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Moves the paused main looper's clock two seconds ahead, so that anything the splash
        // posts with a delay of up to that long runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // getNextStartedActivity gives null if the splash started nothing, so the next line then
        // fails with a NullPointerException rather than a failed assertion.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Registracija_01Activity.class.getName(), next.getComponent().getClassName());
    }
}

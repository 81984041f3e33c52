/*
 * Declares a BroadcastReceiver subclass together with a public request code constant, 1212, that
 * other code can reference.
 */
package hr.torvatra.cakom.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiverTest extends BroadcastReceiver {
    public static final int REQUEST_CODE = 1212;
    @Override
    public void onReceive(Context context, Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}

/*
 * Receives a broadcast and hands the work to NotificationJobIntentService, choosing the route by
 * API level. From Android O it re-targets the incoming intent at the service and enqueues it as
 * job work; on older versions it starts the service with a new intent. Exceptions thrown during
 * dispatch are caught inside onReceive and do not reach the broadcast system.
 */
package hr.torvatra.cakom.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyAlarmReceiver extends BroadcastReceiver {
    public static final int REQUEST_CODE = 12345;
    private static final int SPLASH_TIME_OUT = 10000;
    Intent  iService;

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String strDate = format.format(cal.getTime());
        try {
            // From Android O, background services cannot be started freely, so the received intent
            // is pointed at the service component and queued through enqueueWork.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationJobIntentService.enqueueWork(context, (intent.setComponent(new ComponentName(context.getPackageName(), NotificationJobIntentService.class.getName()))));
                setResultCode(Activity.RESULT_OK);
            }  else {
                iService = new Intent(context, NotificationJobIntentService.class);

                // Older devices get a fresh intent whose "foo" extra names this receiver as the
                // source.
                iService.putExtra("foo", "AlarmReceiver");
                context.startService(iService);
            }

        } catch (Exception e) {
        }

    }

    public void stopService() {
    }
}

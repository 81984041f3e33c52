/*
 * Polls the server for one pending info record of the stored mobile user, posts it as a system
 * notification, saves it locally and asks the server to delete it. startRx must run first, because
 * it sets up the Poruke, ApiService, MySQLiteHelper and user fields that notifikacija later reads.
 * startRx sends the request on an IO thread and handles the answer on the main thread. The obraden
 * latch is shared with the job that calls startRx, so that job can block until the answer has been
 * handled. createNotification builds and posts the notification, then clears the pending
 * subscriptions.
 */
package hr.torvatra.cakom.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import hr.torvatra.cakom.NotificationActivity;
import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Info_mob;
import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.network.ApiClient;
import hr.torvatra.cakom.network.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationHelper {
    private static final String TAG = NotificationHelper.class.getSimpleName();
    private final Context mContext;
    /**
     * Holds the Rx subscriptions started by startRx so that createNotification can cancel them in
     * one call.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    public NotificationHelper(Context context) {
        this.mContext = context;
    }

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    /**
     * A channel is created again with this same id on every notification; Android keeps the first
     * settings for an id that already exists, so later changes to importance, light or vibration
     * below do not reach installed apps.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001";

    public void createNotification(String title, String message) {
        // Every notification uses the same id, so a new one replaces the previous notification if
        // it is still shown rather than stacking.
        final int NOTIFY_ID = 230;

        Intent intent = new Intent(mContext, NotificationActivity.class);
        // Needed because mContext can be a service rather than an activity, and an activity
        // started from outside an activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, every call reuses one PendingIntent and
        // refreshes its Intent rather than creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // No channel id is given here; on API 26 and later it is added further down, before build.
        mBuilder = new NotificationCompat.Builder(mContext);

        mBuilder.setSmallIcon(R.drawable.ic_notification);

        // setAutoCancel(false) keeps the notification in the shade after it is tapped, until the
        // user dismisses it.
        mBuilder.setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(false)
                .setSound(android.provider.Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent);

        // Fire the notification
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26, and there a notification without a valid
        // channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Values alternate between waiting and vibrating, in milliseconds: wait 100, vibrate
            // 200, wait 300, and so on.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        mNotificationManager.notify(NOTIFY_ID, mBuilder.build());

        // Clearing here cancels and removes every subscription added by startRx; the
        // CompositeDisposable stays usable, so a later poll by the same helper still answers.
        if (disposable != null)
            disposable.clear();
    }

    /**
     * These fields are set by startRx and read by notifikacija, so notifikacija depends on an
     * earlier startRx call on this instance.
     */
    Utility utility;
    Poruke poruke;
    ApiService apiService;
    MySQLiteHelper mySQLiteHelper;
    MobKorisnik mobUserGL;
    SharedPreferences settings;
    // Counted down once startRx's answer has been handled (the notification posted, or nothing to
    // show, or an error); the job waits on it. A poll that sends no request leaves it at zero.
    CountDownLatch obraden = new CountDownLatch(0);

    /**
     * Returns without sending a request when there is no network or the stored user has no
     * positive id. Otherwise it arms the latch and subscribes exactly one request, chosen by user
     * kind.
     */
    public void startRx() {
        utility = new Utility();
        if (!utility.isNetworkAvailable(mContext)) {
            return;
        }
        poruke = new Poruke();

        apiService = ApiClient.getClient(mContext).create(ApiService.class);
        mySQLiteHelper = new MySQLiteHelper(mContext);
        mobUserGL = utility.initmobUserGLData(mContext);
        // A user id of zero or below means there is no server-side user to ask for, so no request
        // is sent.
        if (mobUserGL.getId_korisnik_komunalno() <= 0) {
            return;
        }
        // The new latch is set before subscribing, so the countDown calls in the callbacks reach
        // the same latch the job awaits after startRx returns.
        obraden = new CountDownLatch(1);
        // Kind 0 is polled through getInfoRoditelj; every other kind goes through getInfoDjelatnik
        // with the same id.
        if (mobUserGL.getVrsta_korisnika() == 0) {
            disposable.add(apiService.getInfoRoditelj(mobUserGL.getId_korisnik_komunalno())
                    .map(new Function<Info_mob, Info_mob>() {
                        @Override
                        public Info_mob apply(Info_mob info_mob) throws Exception {
                            return info_mob;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSingleObserver<Info_mob>() {
                        @Override
                        public void onSuccess(@io.reactivex.annotations.NonNull Info_mob info_mob) {
                            // notifikacija runs before countDown, so a waiting job resumes only
                            // after the notification has been posted.
                            notifikacija(info_mob);
                            obraden.countDown();
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            Log.e(TAG, "onError: " + e.getMessage());
                            obraden.countDown();
                        }
                    })
            );
        } else {
            disposable.add(apiService.getInfoDjelatnik(mobUserGL.getId_korisnik_komunalno())
                    .map(new Function<Info_mob, Info_mob>() {
                        @Override
                        public Info_mob apply(Info_mob info_mob) throws Exception {
                            return info_mob;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSingleObserver<Info_mob>() {
                        @Override
                        public void onSuccess(@io.reactivex.annotations.NonNull Info_mob info_mob) {
                            notifikacija(info_mob);
                            obraden.countDown();
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            Log.e(TAG, "onError: " + e.getMessage());
                            obraden.countDown();
                        }
                    })
            );
        }
    }

    /**
     * A null record or one whose getId_roditelj is 0 is treated as having nothing to show, so
     * nothing is saved, deleted or posted.
     */
    void notifikacija(Info_mob info) {
        if (info == null || info.getId_roditelj() == 0)
            return;

        // The whole record is kept as JSON on the user row before anything else, so it is stored
        // even if the delete call fails.
        String json = new Gson().toJson(info);
        mobUserGL.setInfoRoditelj(json);
        mySQLiteHelper.update(mobUserGL);

        // Enqueued asynchronously, so the notification below is posted without waiting for the
        // server to confirm the delete.
        apiService.brisanjeInfoRoditelj(info).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(@NonNull Call<ResponseData> call, @NonNull Response<ResponseData> response) {
                ResponseData responseData;
                // On a non-200 HTTP status the body is absent, so the error body is parsed into
                // ResponseData instead.
                if (response.code() == 200) {
                    responseData = response.body();
                } else {
                    responseData = Utility.procitajGresku(new Gson(), response, ResponseData.class);
                }
                if (responseData != null) {
                    if (responseData.getErrorCode() == 200) {
                        String r = responseData.getMessage();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseData> call, @NonNull Throwable e) {
                Log.e(TAG, "onError: " + e.getMessage());
            }
        });

        // For example, vrsta 1 with status 0 gives the title "Novo pitanje" and the text "Odgovor
        // poduzeća na vaše pitanje"; kinds outside 1 to 6 keep the server's own title and text.
        String notificationTitle = poruke.getNotificationMessageNaslov(info.getVrsta(), info.getStatus(), info.getNaslov());
        String notificationMessage = poruke.getNotificationMessagePoruka(info.getVrsta(), info.getStatus(), info.getPoruka());
        createNotification(notificationTitle, notificationMessage);

        // The shown record's id and kind are written to the user row through updateEntity, after
        // the JSON was saved through update.
        mobUserGL.setTicket(info.getId_info());
        mobUserGL.setTicketCategory(info.getVrsta());
        mySQLiteHelper.updateEntity(mobUserGL);
    }
}

package hr.torvatra.cakom;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import hr.torvatra.cakom.models.MobKorisnik;
import hr.torvatra.cakom.util.NotificationJobIntentService;
import hr.torvatra.cakom.util.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NavActivity's alarm, MyAlarmReceiver, the polling service, the notification and its tap. */
public class ObavijestNotifikacijaTest extends PocetakTestBase {

    /**
     * The service as the job system runs it: its own onHandleWork for a queued work item, on a
     * worker thread while the main looper runs; returns when the job ends.
     */
    public static class Posao extends NotificationJobIntentService {
        void radi() throws InterruptedException {
            Thread posao = new Thread(() -> onHandleWork(new Intent(this, NotificationJobIntentService.class)));
            posao.start();
            while (posao.isAlive()) {
                shadowOf(Looper.getMainLooper()).idle();
                posao.join(10);
            }
        }
    }

    private static NotificationManager notifikacije() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification waitNotification(String naslov) {
        waitFor(() -> {
            Notification n = shadowOf(notifikacije()).getNotification(230);
            return n != null && naslov.equals(n.extras.getString(Notification.EXTRA_TITLE));
        });
        return shadowOf(notifikacije()).getNotification(230);
    }

    /** Waits until the server has taken the delivered item off the user's queue (the app deletes it asynchronously). */
    private void waitDelivered(long idKorisnik, long idInfo) {
        waitFor(() -> {
            try (java.io.Reader r = new java.io.InputStreamReader(
                    new java.net.URL(serverUrl + "/info/api/podatak/" + idKorisnik).openStream(), "UTF-8")) {
                return new com.google.gson.JsonParser().parse(r).getAsJsonObject().get("id_info").getAsLong() != idInfo;
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void alarmPollsNotifiesAndTapOpensTheScreenOfItsKind() throws Exception {
        registeredUser(1, "100101", 1, "Ulica lipa", "Ravnica");
        nav("Ne");

        // the main screen arms the repeating alarm; when it fires, the receiver queues the work
        ShadowAlarmManager alarmi = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarmi.peekNextScheduledAlarm();
        assertEquals(Utility.getSplashTimeOut(), alarm.getIntervalMs());
        alarmi.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler poslovi = (JobScheduler) context().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(NotificationJobIntentService.class.getName(),
                poslovi.getAllPendingJobs().get(0).getService().getClassName());

        Robolectric.buildService(Posao.class).create().get().radi();
        // the job ends only once its notification is posted
        assertNotNull(shadowOf(notifikacije()).getNotification(230));
        Notification n = waitNotification("Novosti");
        assertEquals("Novost objavljena od strane poduzeća", n.extras.getString(Notification.EXTRA_TEXT));
        waitFor(() -> stored().getTicket() == 1 && stored().getTicketCategory() == 4);

        // the tap: NotificationActivity cancels the notification and opens the main screen,
        // which opens the notices (kind 4) and clears the mark
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        NotificationActivity notificationActivity = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertNull(shadowOf(notifikacije()).getNotification(230));
        Intent glavni = startedIntent(notificationActivity, NavActivity.class);
        assertEquals("Ne", glavni.getStringExtra("lozinka"));
        NavActivity nav = Robolectric.buildActivity(NavActivity.class, glavni).setup().get();
        startedIntent(nav, ObavijestiActivity.class);
        assertEquals(0, stored().getTicket());
        assertEquals(0, stored().getTicketCategory());
    }

    @Test
    public void laterPollsOfTheSameServiceAndFlatResidentsAreAnswered() throws Exception {
        registeredUser(1, "100101", 1, "Ulica lipa", "Ravnica");
        Posao posao = Robolectric.buildService(Posao.class).create().get();
        posao.radi();
        waitNotification("Novosti");
        waitDelivered(1, 1);

        // the server deleted the delivered item, so the next poll of the same service brings the
        // next one (the helper's subscriptions were cleared, not disposed for good)
        posao.radi();
        Notification n = waitNotification("Odgovor - pitanje");
        assertEquals("Odgovor na pitanje o odvozu glomaznog otpada je objavljen.", n.extras.getString(Notification.EXTRA_TEXT));
        waitFor(() -> stored().getTicket() == 3 && stored().getTicketCategory() == 1);
        waitDelivered(1, 3);

        // nothing left: no new notification, the mark stays
        notifikacije().cancel(230);
        posao.radi();
        settle();
        assertNull(shadowOf(notifikacije()).getNotification(230));

        // a flat or building resident (vrsta_korisnika 1) is polled on its own path
        registeredUser(3, "100303", 2, "Trg slobode", "Ravnica");
        MobKorisnik stan = stored();
        stan.setVrsta_korisnika(1);
        new Utility().updateEntity(context(), stan);
        posao.radi();
        n = waitNotification("Potvrde");
        assertEquals("Vaša prijava o prepunom spremniku je riješena.", n.extras.getString(Notification.EXTRA_TEXT));

        // an unregistered user is not polled
        stan.setId_korisnik_komunalno(0);
        new Utility().updateEntity(context(), stan);
        notifikacije().cancelAll();
        posao.radi();
        settle();
        assertTrue(shadowOf(notifikacije()).getAllNotifications().isEmpty());
    }
}

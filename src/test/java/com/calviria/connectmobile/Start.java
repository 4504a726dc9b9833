/*
 * Walks the app from Splash and prints each screen, checking only where the walk ends. It starts
 * the SyncServer and routes AsyncTasks to a PausedExecutorService, so tasks run only when runAll
 * is called. The loop idles the main looper, runs the queued tasks unless the screen is
 * ValidaDispositivo, and prints the screen with mostra. It then drains the intents that screen
 * started, printing permission requests and opened activities, and builds the first opened
 * activity as the next screen. The server is stopped in finally, even when an activity fails to
 * build.
 */
package com.calviria.connectmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.stub.SyncServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command (README "Start"): {@code mvn -B test -Dtest=Start}. Not a test of the suite
 * (surefire's default picks only *Test classes): it starts the sync server stand-in, launches Splash
 * as the device does, follows every activity the app opens and prints each screen. On a new install
 * the licence server refuses the device, so the run ends on ValidaDispositivo, whose endless poll is
 * left unrun.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Android grants a normal permission such as INTERNET when the app is installed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        SyncServer servidor = TestApp.servidor();
        PausedExecutorService tarefas = new PausedExecutorService();
        // From here on AsyncTasks wait in tarefas instead of running at once, so the loop decides
        // when they run.
        ShadowPausedAsyncTask.overrideExecutor(tarefas);
        Activity tela;
        try {
            tela = Robolectric.buildActivity(Splash.class).setup().get();
            while (true) {
                // Idling first lets the screen's posted startup work run and queue its tasks
                // before runAll.
                shadowOf(Looper.getMainLooper()).idle();
                if (!(tela instanceof ValidaDispositivo)) {
                    // ValidaDispositivo's task polls the licence server until it accepts: it stays queued.
                    tarefas.runAll();
                    shadowOf(Looper.getMainLooper()).idle();
                }
                mostra(tela);
                List<Intent> iniciadas = new ArrayList<>();
                // Drains every intent the screen started, inserting each at the front, so the list
                // holds them in the reverse of the order getNextStartedActivity returned them.
                for (Intent i; (i = shadowOf(tela).getNextStartedActivity()) != null; ) iniciadas.add(0, i);
                Intent proxima = null;
                for (Intent i : iniciadas) {
                    // An intent without a component is implicit, such as a permission request,
                    // whose requested names are in the REQUEST_PERMISSIONS_NAMES extra.
                    if (i.getComponent() == null) {
                        String[] pedidas = i.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                        System.out.println("  asks: " + i.getAction() + (pedidas != null ? " " + Arrays.toString(pedidas) : ""));
                    } else {
                        System.out.println("  opens: " + i.getComponent().getShortClassName() + (i.getExtras() != null ? " " + i.getExtras() : ""));
                        // Only the first opened activity in the list is followed; the others are
                        // printed and then dropped.
                        if (proxima == null) proxima = i;
                    }
                }
                if (proxima == null || tela instanceof ValidaDispositivo) break;
                // The next class is loaded by name and built with the same intent, so its extras
                // reach the new screen.
                Class<? extends Activity> classe = Class.forName(proxima.getComponent().getClassName()).asSubclass(Activity.class);
                tela = Robolectric.buildActivity(classe, proxima).setup().get();
            }
        } finally {
            servidor.stop();
        }
        assertEquals(ValidaDispositivo.class, tela.getClass());
    }

    /**
     * The title comes from the support action bar when there is one, otherwise from the window.
     * The toast line shows the latest toast of the whole run, which may come from an earlier
     * screen. A dialog is printed only while it is showing.
     */
    private static void mostra(Activity tela) {
        StringBuilder sb = new StringBuilder("\n=== ").append(tela.getClass().getSimpleName());
        if (tela.isFinishing()) sb.append(" (finishing)");
        ActionBar barra = tela instanceof AppCompatActivity ? ((AppCompatActivity) tela).getSupportActionBar() : null;
        sb.append("\n  title: ").append(barra != null ? barra.getTitle() : tela.getTitle());
        if (barra != null && barra.getSubtitle() != null) sb.append("\n  subtitle: ").append(barra.getSubtitle());
        textos(tela.getWindow().getDecorView(), sb);
        if (ShadowToast.getLatestToast() != null) sb.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
        if (ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing())
            sb.append("\n  dialog: ").append(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())
                    .append(" / ").append(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        System.out.println(sb);
    }

    /**
     * Walks the view tree depth first and prints non-empty TextViews. Returning on a hidden view
     * also skips its whole subtree. An id name is looked up only for positive ids, and views
     * without one are printed with no id.
     */
    private static void textos(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() != View.NO_ID && v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            sb.append("\n  ").append(v.getClass().getSimpleName()).append(id.isEmpty() ? "" : " " + id)
                    .append(": ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textos(((ViewGroup) v).getChildAt(i), sb);
    }
}

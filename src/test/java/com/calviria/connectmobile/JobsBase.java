/*
 * Gives the MainActivity job tests a common fixture. prepara registers the device, starts a
 * SyncServer and queues AsyncTasks on a paused executor, and para stops both after each test.
 * Helpers drive a menu item through its confirm dialog and the task chain. rodaAteReiniciar turns
 * the app's System.exit into an exception carrying the exit status, so a test can then read which
 * screen the restart alarm would open. The remaining helpers read and write the database the app
 * uses.
 */
package com.calviria.connectmobile;

import static com.calviria.connectmobile.TestApp.abreMain;
import static com.calviria.connectmobile.TestApp.confirma;
import static com.calviria.connectmobile.TestApp.inteiro;
import static com.calviria.connectmobile.TestApp.roda;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;

import com.calviria.connectmobile.db.DataHelper;
import com.calviria.connectmobile.stub.SyncServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.security.Permission;

/** What the MainActivity job tests share: a registered device, the stand-in, AsyncTasks run on demand. */
abstract class JobsBase {

    Application app;
    SyncServer servidor;
    /**
     * Set as AsyncTask's executor in prepara, so tasks wait here until roda runs them.
     */
    PausedExecutorService executor;

    @Before
    public void prepara() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.registra(app);
        servidor = TestApp.servidor();
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void para() {
        // Both are stopped after each test, so the next test starts its own server and executor.
        servidor.stop();
        executor.shutdownNow();
    }

    /** Menu item, then "Sim" in the app's confirm dialog, then the AsyncTask chain. */
    void menu(MainActivity ma, int item) {
        shadowOf(ma).clickMenuItem(item);
        confirma();
        roda(executor);
    }

    /** Runs the chain up to the app's restart (System.exit, refused here); returns the exit status. */
    int rodaAteReiniciar() {
        // Kept so finally can restore it, and later tests run under the manager they had before.
        SecurityManager anterior = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns the exit into an exception that unwinds out of the running task back to
                // this method.
                throw new Saida(status);
            }
        });
        try {
            roda(executor);
        } catch (Throwable t) {
            // The Saida can arrive wrapped in another exception, so the whole cause chain is
            // searched for it.
            for (Throwable c = t; c != null; c = c.getCause())
                if (c instanceof Saida) return ((Saida) c).status;
            // Any other failure is passed on unchanged.
            throw t;
        } finally {
            System.setSecurityManager(anterior);
        }
        // Reached only when the chain finished without calling System.exit.
        fail("the app did not restart");
        return -1;
    }

    /** The company sync as the user runs it first: sinc_empresa from a MainActivity, up to the restart. */
    int sincronizaEmpresas() {
        // Company 1 is opened first, and the sync is started from its menu.
        MainActivity ma = abreMain(app, 1);
        shadowOf(ma).clickMenuItem(R.id.sinc_empresa);
        confirma();
        return rodaAteReiniciar();
    }

    /** The screen the restart's alarm opens. */
    String telaDoReinicio() {
        AlarmManager alarmes = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Reads the PendingIntent of the next scheduled alarm and returns the class of the
        // activity it would start.
        return shadowOf(shadowOf(alarmes).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName();
    }

    AlertDialog ultimoAlerta() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void sql(String sql, Object... args) {
        new DataHelper(app).GetConexaoDataBase().execSQL(sql, args);
    }

    int conta(String tabela) {
        return inteiro(app, "SELECT count(*) FROM " + tabela);
    }

    void assertTabela(String tabela, int linhas) {
        // The table name is the assertion message, so a failure says which table was off.
        assertEquals(tabela, linhas, conta(tabela));
    }

    /**
     * Carries the exit status out of checkExit. As a SecurityException, it is what System.exit
     * throws when the exit is refused.
     */
    static final class Saida extends SecurityException {
        final int status;

        Saida(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }
}

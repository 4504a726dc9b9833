/*
 * Tests startup. Splash must build the schema and hand over to MainActivity, whose licence check
 * decides whether the device goes on to ValidaDispositivo. setUp grants the permissions and pauses
 * AsyncTasks, so inicia can build Splash, confirm it finished and opened MainActivity, build
 * MainActivity from that intent, and then run the queued tasks and idle the looper. The registro
 * helper reads what the licence call stored. Tests start the SyncServer only when they need it,
 * and tearDown stops it if one was started.
 */
package com.calviria.connectmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.calviria.connectmobile.db.DataHelper;
import com.calviria.connectmobile.db.RegistroDB;
import com.calviria.connectmobile.db.TabelasCampos;
import com.calviria.connectmobile.stub.SyncServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The start: Splash builds the schema and opens MainActivity, which holds the device to the licence check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Context context;
    private PausedExecutorService tarefas;
    private SyncServer servidor;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The user has granted what MainActivity asks for.
        shadowOf((Application) context).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tarefas = new PausedExecutorService();
        // With AsyncTasks paused, MainActivity's tasks run only at the runAll in inicia, after
        // MainActivity has been built.
        ShadowPausedAsyncTask.overrideExecutor(tarefas);
    }

    @After
    public void tearDown() {
        if (servidor != null) servidor.stop();
    }

    /** Splash as the device launches it, then the MainActivity it opens, with MainActivity's tasks run. */
    private MainActivity inicia() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        tarefas.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Reads one column from the last row of registro. moveToLast fails the test if the table is
     * empty, and the cursor and database are closed before the value is returned.
     */
    private String registro(String coluna) {
        SQLiteDatabase db = new DataHelper(context).GetConexaoDataBase();
        Cursor c = db.rawQuery("SELECT " + coluna + " FROM registro", null);
        assertTrue(c.moveToLast());
        String valor = c.getString(0);
        c.close();
        db.close();
        return valor;
    }

    @Test
    public void novaInstalacaoTerminaEmValidaDispositivoComOCodigoDeLicenca() throws Exception {
        // The server is up before startup, so the licence call gets its refusal instead of a
        // network failure.
        servidor = TestApp.servidor();

        MainActivity main = inicia();

        SQLiteDatabase db = new DataHelper(context).GetConexaoDataBase();
        // After startup, every table listed by TabelasCampos exists exactly once in sqlite_master.
        for (String tabela : TabelasCampos.getTabelas()) {
            Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tabela});
            c.moveToFirst();
            assertEquals(tabela, 1, c.getInt(0));
            c.close();
        }
        db.close();
        assertTrue(main.isFinishing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ValidaDispositivo.class.getName(), intent.getComponent().getClassName());
        ValidaDispositivo valida = Robolectric.buildActivity(ValidaDispositivo.class, intent).setup().get();

        String licenca = ((TextView) valida.findViewById(R.id.txtserial)).getText().toString();
        // The licence code shown is lowercase hexadecimal and equals the code RegistroDB stored.
        assertTrue(licenca, licenca.matches("[0-9a-f]+"));
        assertEquals(new RegistroDB(context).getRegistro(), licenca);
        assertEquals(Build.MODEL, ((TextView) valida.findViewById(R.id.txtmodel)).getText().toString());
        assertEquals(Build.FINGERPRINT, ((TextView) valida.findViewById(R.id.txtfingerprint)).getText().toString());
        // The licence server's refusal, as MainActivity's licence call stored it.
        assertEquals("n", registro("ativo"));
        assertEquals("00/00/0000", registro("data_trava"));
    }

    @Test
    public void registradoSemRedeSegueERecusadoPeloServidorVaiAValidaDispositivo() throws Exception {
        // Registered but with no server: MainActivity opens nothing and the device stays active
        // ("s").
        TestApp.registra(context);

        MainActivity main = inicia();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("s", registro("ativo"));

        // The second start of the same device reaches the server, which refuses it, so ativo turns
        // to "n" and MainActivity finishes.
        servidor = TestApp.servidor();
        main = inicia();
        assertEquals(ValidaDispositivo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("n", registro("ativo"));
    }

    @Test
    public void colunaNovaContidaNoNomeDeOutraEAcrescentada() {
        // a database of an older version, whose cadpro has ccodpro2 but not yet ccodpro
        SQLiteDatabase db = new DataHelper(context).GetConexaoDataBase();
        db.execSQL("CREATE TABLE cadpro (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // ccodpro is contained in the name ccodpro2, so the test shows that Splash still adds
        // ccodpro as a column of its own.
        db.execSQL("ALTER TABLE cadpro ADD COLUMN ccodpro2 STRING (20)");
        db.close();

        // Only Splash's setup is run, with no tasks, and the upgrade is checked straight
        // afterwards.
        Robolectric.buildActivity(Splash.class).setup();

        db = new DataHelper(context).GetConexaoDataBase();
        Cursor c = db.rawQuery("SELECT * FROM cadpro", null);
        assertTrue(c.getColumnIndex("ccodpro") >= 0);
        c.close();
        db.close();
    }

    @Test
    public void semPermissaoDeGravarPedeAPermissaoESegueAberto() throws Exception {
        TestApp.registra(context);
        // Only the storage permission is withdrawn; INTERNET stays granted from setUp.
        shadowOf((Application) context).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = inicia();

        // MainActivity asks for the permission through the REQUEST_PERMISSIONS action and does not
        // finish.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(main.isFinishing());
    }
}

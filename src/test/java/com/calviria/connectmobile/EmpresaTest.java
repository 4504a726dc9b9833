/*
 * Starts the app as a registered device with one seeded user (JOAO) and one salesman. It checks
 * how the number of cadperemp companies decides the path. With two companies, MainActivity
 * finishes into Login, whose spinner picks the icodemp passed back. With one, MainActivity keeps
 * the screen and the switch-company item only warns. Other tests open MainActivity for company 1
 * directly and follow its toolbar items to Empresas, Usuarios and Device_Info.
 */
package com.calviria.connectmobile;

import static com.calviria.connectmobile.TestApp.gaveta;
import static com.calviria.connectmobile.TestApp.texto;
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
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calviria.connectmobile.db.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The company choice and the Empresas, Usuarios and Device_Info screens, on a registered device. */
@RunWith(RobolectricTestRunner.class)
public class EmpresaTest {

    /**
     * The value Device_Info's serial field is expected to show, compared only as an opaque string.
     */
    private static final String LICENCA = "0123456789abcdef0123456789abcdef";

    private Context context;

    @Before
    public void setUp() {
        // AsyncTasks stay queued: MainActivity's licence call would reach the licence server, which refuses.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        context = RuntimeEnvironment.getApplication();
        // The user has granted what MainActivity asks for.
        shadowOf((Application) context).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.registra(context);
        // Company 1, customer code 5001, is where every test starts. Tests that need a second
        // company add company 2 themselves.
        empresa(1, 5001, "COMERCIAL CALVIRIA LTDA", "CALVIRIA MATRIZ");
        SQLiteDatabase db = new DataHelper(context).GetConexaoDataBase();
        // User 7 has lorc, lven and lped all 's'. Salesman 10 has lalterapreco 's' and a freight
        // of 0.1 per kg.
        db.execSQL("INSERT INTO cadusu (icodusu, cnomeusu, lorc, lven, lped) VALUES (?, ?, 's', 's', 's')", new Object[]{7, "JOAO"});
        db.execSQL("INSERT INTO cadven (icodemp, icodven, cnomeven, lalterapreco, vfretekg) VALUES (?, ?, ?, 's', 0.1)", new Object[]{1, 10, "CARLOS VENDEDOR"});
        // Closed here because each helper opens its own connection through DataHelper.
        db.close();
    }

    /** A cadperemp row as the company sync writes it. */
    private void empresa(int icodemp, int icodcli, String cnome, String cnomefan) {
        SQLiteDatabase db = new DataHelper(context).GetConexaoDataBase();
        // Every company gets the same tax ids, phone and address, and only icodemp, icodcli and
        // the two names vary. Tests therefore tell companies apart by those four values.
        db.execSQL("INSERT INTO cadperemp (icodemp, icodcli, ccnpj, cinsest, cinsmun, "
                + "cnome, cnomefan, cfone1, cfone2, cendereco, cnumero, cbairro, ccep, ccidade, cestado, cmsgestoque) "
                + "VALUES (?, ?, '12.345.678/0001-95', '110042490114', '12345', ?, ?, '(11) 3333-1000', '', 'RUA DAS FLORES', "
                + "'100', 'CENTRO', '01001-000', 'SAO PAULO', 'SP', 'T')", new Object[]{icodemp, icodcli, cnome, cnomefan});
        db.close();
    }

    private static <T extends Activity> T abre(Class<T> classe, Intent intent) {
        // Checks that the app started the expected screen before that screen is built.
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        return TestApp.abre(classe, intent);
    }

    /** Launches the app as the device does: Splash, then the MainActivity it opens. */
    private static MainActivity inicia() {
        // setup() takes Splash through its lifecycle, after which it has started MainActivity.
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        return abre(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    private static void menu(AppCompatActivity tela, int id) {
        // Runs the toolbar menu action by id. A false result would mean no item handled it.
        assertTrue(((Toolbar) tela.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
    }

    @Test
    public void duasEmpresasLoginAbreAEscolhidaEOMenuVoltaAoLogin() {
        // A second company is what makes MainActivity hand over to Login.
        empresa(2, 5002, "CALVIRIA DISTRIBUIDORA LTDA", "CALVIRIA FILIAL");

        MainActivity main = inicia();
        // MainActivity closes itself once it has started Login.
        assertTrue(main.isFinishing());
        Login login = abre(Login.class, shadowOf(main).getNextStartedActivity());
        assertEquals("JOAO", texto(login, R.id.txtuser));
        Spinner empresas = login.findViewById(R.id.txtempresa);
        assertEquals(2, empresas.getCount());
        // Spinner entries read 'icodcli - cnome', here 5001 for company 1.
        assertEquals("5001 - COMERCIAL CALVIRIA LTDA", empresas.getItemAtPosition(0));
        empresas.setSelection(1);
        login.findViewById(R.id.btnacesso).performClick();

        Intent intent = shadowOf(login).getNextStartedActivity();
        // Choosing position 1 sends company 2's icodemp as a string extra.
        assertEquals("2", intent.getStringExtra("icodemp"));
        main = abre(MainActivity.class, intent);
        // The toolbar title is the company's icodcli and the subtitle is its cnome.
        assertEquals("5002", main.getSupportActionBar().getTitle());
        assertEquals("CALVIRIA DISTRIBUIDORA LTDA", main.getSupportActionBar().getSubtitle());
        assertEquals("LS: 5002", texto(main, R.id.icodcli));
        // The version and database number are fixed text, so changing either in the app breaks
        // this line.
        assertEquals("Versão: 23.09a0   -   Database: 38", texto(main, R.id.versao));

        // nav_troca_empresa goes back to Login and finishes MainActivity, so it is not left
        // underneath.
        gaveta(main, R.id.nav_troca_empresa);
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void umaEmpresaMainActivityATomaSemLogin() {
        MainActivity main = inicia();

        // With only one company, nothing else is started.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("5001", main.getSupportActionBar().getTitle());
        assertEquals("COMERCIAL CALVIRIA LTDA", main.getSupportActionBar().getSubtitle());

        gaveta(main, R.id.nav_troca_empresa);
        // Switching is refused with a message instead of opening Login.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Dispositivo configurado para uma única empresa.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void menuEmpresaListaAsEmpresas() {
        empresa(2, 5002, "CALVIRIA DISTRIBUIDORA LTDA", "CALVIRIA FILIAL");
        MainActivity main = abre(MainActivity.class, new Intent(context, MainActivity.class).putExtra("icodemp", "1"));

        // The 'empresa' toolbar item opens Empresas.
        menu(main, R.id.empresa);
        Empresas empresas = abre(Empresas.class, shadowOf(main).getNextStartedActivity());

        assertEquals("5001", empresas.getSupportActionBar().getTitle());
        assertEquals("JOAO", texto(empresas, R.id.lblusuario));
        ListView lista = empresas.findViewById(R.id.lstResultados);
        assertEquals(2, lista.getCount());
        // Row 1 is drawn straight from the adapter so its fields can be read.
        View linha = lista.getAdapter().getView(1, null, lista);
        assertEquals("5002", ((TextView) linha.findViewById(R.id.lblcodemp)).getText().toString());
        assertEquals("CALVIRIA DISTRIBUIDORA LTDA", ((TextView) linha.findViewById(R.id.lblcnome)).getText().toString());
        assertEquals("CALVIRIA FILIAL", ((TextView) linha.findViewById(R.id.lblcnomefan)).getText().toString());
        // The address line joins cendereco and cnumero with a comma and a space.
        assertEquals("RUA DAS FLORES, 100", ((TextView) linha.findViewById(R.id.lblcendereco)).getText().toString());
    }

    @Test
    public void menuUsuarioMostraUsuarioEVendedor() {
        MainActivity main = abre(MainActivity.class, new Intent(context, MainActivity.class).putExtra("icodemp", "1"));

        menu(main, R.id.usuario);
        Usuarios usuarios = abre(Usuarios.class, shadowOf(main).getNextStartedActivity());

        assertEquals("5001", usuarios.getSupportActionBar().getTitle());
        // The user shows as 'icodusu - cnomeusu' and the salesman as 'icodven - cnomeven'.
        assertEquals("7 - JOAO", texto(usuarios, R.id.txtuser));
        assertEquals("10 - CARLOS VENDEDOR", texto(usuarios, R.id.txtven));
    }

    @Test
    public void menuInfoMostraODispositivo() {
        MainActivity main = abre(MainActivity.class, new Intent(context, MainActivity.class).putExtra("icodemp", "1"));

        menu(main, R.id.info);
        Device_Info info = abre(Device_Info.class, shadowOf(main).getNextStartedActivity());

        assertEquals(LICENCA, texto(info, R.id.txtserial));
        // Model and release are compared against Build, whatever the runner reports for them.
        assertEquals(Build.MODEL, texto(info, R.id.txtmodel));
        assertEquals(Build.VERSION.RELEASE, texto(info, R.id.txtrelease));
    }

    /** Login's "Carregando ..." dialog goes away once its task has run. */
    @Test
    public void loginFechaODialogoDeEsperaAoTerminar() {
        // A fresh executor replaces the one from setUp, so this test alone decides when Login's
        // task runs.
        PausedExecutorService tarefas = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tarefas);
        Login login = TestApp.abre(Login.class, new Intent(context, Login.class));

        login.findViewById(R.id.btnacesso).performClick();
        // Pressing access shows the wait dialog while the task is still queued.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        TestApp.roda(tarefas);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}

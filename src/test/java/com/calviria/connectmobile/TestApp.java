package com.calviria.connectmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calviria.connectmobile.db.DataBase;
import com.calviria.connectmobile.db.DataHelper;
import com.calviria.connectmobile.stub.SyncServer;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.nio.file.Paths;

/**
 * What the tests share: the schema, a registered device, the server stand-in, and the small steps of
 * driving the screens (opening them, reading their texts and rows, confirming dialogs, running tasks).
 */
public final class TestApp {

    private TestApp() {
    }

    /** Builds the schema as Splash does and writes a registered `registro` row, as a licensed device holds. */
    public static void registra(Context context) {
        new DataBase(context).AtualizaDataBase();
        new DataHelper(context).GetConexaoDataBase().execSQL("INSERT INTO registro (licenca, ativo, data_trava, "
                + "limitar_prcmin, tab_preco_header, tab_preco_detail, agrupa_produtos, order_cadcli, order_cadpro, "
                + "icodcli, icodcond, utiliza_fantasia, seleciona_qtd) VALUES (?, 's', '00/00/0000', 'n', 'n', 'n', 'n', "
                + "'ORDER BY cnome', 'ORDER BY A.cdescricao', 0, 0, 'n', 'n')", new Object[]{"0123456789abcdef0123456789abcdef"});
    }

    /** The sync server stand-in on the port the app's URLs name, with its own data file. */
    public static SyncServer servidor() throws IOException {
        return SyncServer.start(8080, Paths.get("stubs/server/syncserver-data.txt"));
    }

    /** MainActivity as Login opens it for the chosen company. */
    static MainActivity abreMain(Context context, int icodemp) {
        Intent intent = new Intent(context, MainActivity.class).putExtra("icodemp", String.valueOf(icodemp));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The screen this intent starts, set up, with the main looper run. */
    static <T extends Activity> T abre(Class<T> tela, Intent intent) {
        T activity = Robolectric.buildActivity(tela, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** MainActivity opened as Login opens it (company 1); the drawer item starts the next screen, opened here. */
    static <T extends Activity> T pelaGaveta(Context context, Class<T> tela, int item) {
        MainActivity main = abreMain(context, 1);
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        return abre(tela, shadowOf(main).getNextStartedActivityForResult().intent);
    }

    /** A drawer item of an open MainActivity, then the main looper. */
    static void gaveta(Activity tela, int item) {
        ((NavigationView) tela.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawn row at this position of the screen's lstResultados, once the main looper has run. */
    static View linha(Activity activity, int posicao) {
        ListView lista = activity.findViewById(R.id.lstResultados);
        shadowOf(Looper.getMainLooper()).idle();
        return lista.getChildAt(posicao - lista.getFirstVisiblePosition());
    }

    static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /** "Sim" (the positive button) in the latest AlertDialog, then the main looper. */
    static void confirma() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and the queued AsyncTasks until nothing is left. */
    static void roda(PausedExecutorService tarefas) {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (tarefas.runAll() > 0);
    }

    /** The first column of the query's first row, or null when it has none. */
    static String valor(Context context, String sql, Object... args) {
        String[] parametros = new String[args.length];
        for (int i = 0; i < args.length; i++) parametros[i] = String.valueOf(args[i]);
        try (Cursor c = new DataHelper(context).GetConexaoDataBase().rawQuery(sql, parametros)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    static int inteiro(Context context, String sql, Object... args) {
        return Integer.parseInt(valor(context, sql, args));
    }
}

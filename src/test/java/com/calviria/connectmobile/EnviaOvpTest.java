/*
 * Sends finished orders to a local SyncServer and checks what comes back. setUp seeds the
 * registration data, a sale and a quote, queues AsyncTasks on a paused executor, and opens
 * MainActivity for company 1. Each test starts a send path (btnsinc2, a sync menu item, or the
 * per-row imgsinc icon), confirms it, and drains the queue with sim. It then reads the ovp columns
 * and the server's map of received bodies, keyed by protocolo_env. A first pass sends and locks
 * each order through protocolo_ret, and a later pass fills in icodprocesso, which the Ovp list
 * then shows.
 */
package com.calviria.connectmobile;

import static com.calviria.connectmobile.Pedidos.HOJE;
import static com.calviria.connectmobile.Pedidos.item;
import static com.calviria.connectmobile.TestApp.abreMain;
import static com.calviria.connectmobile.TestApp.confirma;
import static com.calviria.connectmobile.TestApp.roda;
import static com.calviria.connectmobile.TestApp.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calviria.connectmobile.db.DataHelper;
import com.calviria.connectmobile.pojo.EntOvp;
import com.calviria.connectmobile.stub.SyncServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import java.text.DecimalFormat;

/** Finished orders go to the server (PUT Ovp, locked by protocolo_ret) and come back with their process number (GET Ovp). */
@RunWith(RobolectricTestRunner.class)
public class EnviaOvpTest {

    /**
     * tarefas holds every AsyncTask queued after setUp overrides the executor, until roda drains
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PausedExecutorService tarefas = new PausedExecutorService();
    private SyncServer servidor;
    private MainActivity main;
    /**
     * Row ids of the sale and the quote that setUp creates.
     */
    private int venda, orcamento;

    @Before
    public void setUp() throws Exception {
        TestApp.registra(app);
        Pedidos.cadastros(app);
        // A sale 'v' for customer 101 with 2 units at 25.90, and a quote 'o' for customer 102 with
        // 3 units at 8.50, both dated today.
        venda = Pedidos.pedido(app, "v", HOJE, 101, 1, item(3001, 2, 25.90, "n"));
        orcamento = Pedidos.pedido(app, "o", HOJE, 102, 12, item(3002, 3, 8.50, "n"));
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Installed before MainActivity opens, so no task it starts can run by itself.
        ShadowPausedAsyncTask.overrideExecutor(tarefas);
        servidor = TestApp.servidor();
        main = abreMain(app, 1);
    }

    @After
    public void tearDown() {
        // servidor is null when setUp failed before the server started.
        if (servidor != null) servidor.stop();
    }

    /**
     * Answers the latest confirm dialog, then runs the queued tasks.
     */
    private void sim() {
        confirma();
        roda(tarefas);
    }

    /**
     * The column name goes straight into the SQL, so callers pass only known ovp columns, and the
     * value comes back as text.
     */
    private String coluna(String coluna, int id) {
        return valor(app, "SELECT " + coluna + " FROM ovp WHERE id = ?", id);
    }

    private Ovp abreOvp() {
        main.findViewById(R.id.btnovp).performClick();
        // setup() builds the Ovp list from the rows as they stand in the database at that moment.
        return Robolectric.buildActivity(Ovp.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The Ovp row of this order, as the list's adapter draws it. */
    private View linha(Ovp ovp, int id) {
        ListView lista = ovp.findViewById(R.id.lstResultados);
        // Looks rows up by order id rather than by position, so the tests do not depend on list
        // order.
        for (int i = 0; i < lista.getCount(); i++) {
            if (((EntOvp) lista.getItemAtPosition(i)).getId() == id) {
                return lista.getAdapter().getView(i, null, lista);
            }
        }
        throw new AssertionError("no row for order " + id);
    }

    @Test
    public void btnsinc2EnviaOsPedidosEDepoisTrazONumeroDoProcesso() {
        main.findViewById(R.id.btnsinc2).performClick();
        // btnsinc2 first asks for confirmation, and nothing goes out before sim().
        assertEquals("Confirma o sincronismo dos processos?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        sim();

        // On the first pass both orders are PUT, each under its protocolo_env key. The sale gets a
        // 32-character protocolo_ret that locks it, but no process number has come back yet.
        assertEquals(2, servidor.getOvps().size());
        assertTrue(servidor.getOvps().containsKey(coluna("protocolo_env", venda)));
        assertEquals(32, coluna("protocolo_ret", venda).length());
        assertNull(coluna("icodprocesso", venda));

        // The second pass finds the locked order and fetches its icodprocesso.
        main.findViewById(R.id.btnsinc2).performClick();
        sim();

        int processo = Integer.parseInt(coluna("icodprocesso", venda));
        assertTrue(processo > 0);
        View linha = linha(abreOvp(), venda);
        // #000000 pads the number to six digits, so 42 becomes 000042.
        assertEquals("VENDA: " + new DecimalFormat("#000000").format(processo) + "  AGUARDANDO",
                ((TextView) linha.findViewById(R.id.txtcprocesso)).getText().toString());
        // A locked order can no longer be deleted, so its delete icon is hidden.
        assertEquals(View.INVISIBLE, linha.findViewById(R.id.imgdel).getVisibility());
    }

    @Test
    public void sincOrcamentosEnviaSoOsOrcamentos() {
        // sinc_orcamentos filters by type: only the quote goes out, and the sale stays unlocked.
        shadowOf(main).clickMenuItem(R.id.sinc_orcamentos);
        sim();

        assertEquals(1, servidor.getOvps().size());
        assertTrue(servidor.getOvps().containsKey(coluna("protocolo_env", orcamento)));
        assertNull(coluna("protocolo_ret", venda));
    }

    @Test
    public void imgsincDoOvpEnviaSoAquelePedidoEOTrava() {
        Ovp ovp = abreOvp();
        // imgsinc in one row sends just that order.
        linha(ovp, venda).findViewById(R.id.imgsinc).performClick();
        sim();

        assertEquals(1, servidor.getOvps().size());
        assertTrue(servidor.getOvps().containsKey(coluna("protocolo_env", venda)));
        assertNull(coluna("protocolo_ret", orcamento));
        // Only the order that was sent loses its delete icon, and the quote still has it.
        assertEquals(View.INVISIBLE, linha(ovp, venda).findViewById(R.id.imgdel).getVisibility());
        assertEquals(View.VISIBLE, linha(ovp, orcamento).findViewById(R.id.imgdel).getVisibility());

        // The same icon on an order that is already locked fetches the process number instead of
        // sending again.
        linha(ovp, venda).findViewById(R.id.imgsinc).performClick();
        sim();
        String processo = new DecimalFormat("#000000").format(Integer.parseInt(coluna("icodprocesso", venda)));
        assertEquals("VENDA: " + processo + "  AGUARDANDO",
                ((TextView) linha(ovp, venda).findViewById(R.id.txtcprocesso)).getText().toString());
    }

    /** A locked order the server does not know ("n") is unlocked and sent again. */
    @Test
    public void pedidoQueOServidorNaoConheceEEnviadoDeNovo() {
        // Gives the sale a protocolo_ret of the right length that the server never issued.
        new DataHelper(app).GetConexaoDataBase().execSQL(
                "UPDATE ovp SET protocolo_ret = ? WHERE id = ?", new Object[]{"0123456789abcdef0123456789abcdef", venda});

        main.findViewById(R.id.btnsinc2).performClick();
        sim();

        assertTrue(servidor.getOvps().containsKey(coluna("protocolo_env", venda)));
        assertEquals(32, coluna("protocolo_ret", venda).length());
        // After the resend the old value is replaced by a fresh lock.
        assertNotEquals("0123456789abcdef0123456789abcdef", coluna("protocolo_ret", venda));
    }

    @Test
    public void semRegistroNadaEEnviado() {
        // Marks the registration inactive, which both send paths check before doing anything.
        new DataHelper(app).GetConexaoDataBase().execSQL("UPDATE registro SET ativo = 'n'");

        main.findViewById(R.id.btnsinc2).performClick();
        // The send is refused up front with a message instead of a confirm dialog.
        assertEquals("Dispositivo não registrado.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(main).clickMenuItem(R.id.sinc_vendas);
        assertEquals("Dispositivo não registrado.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Even after the queue is drained, nothing has reached the server.
        roda(tarefas);
        assertEquals(0, servidor.getOvps().size());
    }

    /** A note with markup characters reaches the server as the same text, in a well-formed order. */
    @Test
    public void notaComSinaisChegaAoServidorComoTexto() throws Exception {
        // '<' and '&' are the characters that break XML text unless escaped.
        new DataHelper(app).GetConexaoDataBase().execSQL("UPDATE ovp SET cobs = ? WHERE id = ?", new Object[]{"5 < 6, Casa & Cia", venda});

        shadowOf(main).clickMenuItem(R.id.sinc_vendas);
        sim();

        String corpo = servidor.getOvps().get(coluna("protocolo_env", venda));
        // Parsing fails on an unescaped body, and the parsed text node must decode back to the
        // original note.
        Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(corpo)));
        assertEquals("5 < 6, Casa & Cia", xml.getElementsByTagName("cobs").item(0).getTextContent());
    }
}

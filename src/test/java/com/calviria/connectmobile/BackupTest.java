/*
 * Drives MainActivity's drawer items under Robolectric and checks their effects on the app's
 * SQLite tables and on servidor. Before each test it syncs companies, opens the main screen and
 * seeds three orders, each with one item. The backup tests export these through nav_exportar_ovp,
 * run the queued work with roda(executor), and read the protocol from bkpovp and the sent text
 * from servidor. They then empty ovp and detovp and restore through nav_importar_ovp. Other tests
 * cover deletion by date range, the master-data wipe, a database file copy to and from Download,
 * the update link and two entries that only show a message.
 */
package com.calviria.connectmobile;

import static com.calviria.connectmobile.TestApp.abreMain;
import static com.calviria.connectmobile.TestApp.confirma;
import static com.calviria.connectmobile.TestApp.gaveta;
import static com.calviria.connectmobile.TestApp.roda;
import static com.calviria.connectmobile.TestApp.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.TimeZone;

/** The drawer's backup and upkeep jobs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest extends JobsBase {

    MainActivity ma;

    /**
     * The dates 01/03/2025 and 15/03/2025 fall in March and 02/04/2025 in April, so the 01/03 to
     * 31/03 range in the delete test removes orders 1 and 2 and keeps order 3.
     */
    @Before
    public void empresaEPedidos() {
        sincronizaEmpresas();
        ma = abreMain(app, 1);
        pedido(1, "01/03/2025", "PRIMEIRO");
        pedido(2, "15/03/2025", "SEGUNDO");
        pedido(3, "02/04/2025", "TERCEIRO");
    }

    /** An order as the device keeps it: a header and one item with fractional discount, weight and freight. */
    void pedido(int id, String ddatemi, String cobs) {
        // The header's pdesconto 1.5, vdesconto 3.5, npeso 10.4, npesobruto 10.9 and vfrete 1.5
        // differ from the item's 2.5, 1.25, 5.2, 5.45 and 0.75, so the import test can tell a
        // header value from an item value; ddatinput and ddatemi both receive the same date.
        sql("INSERT INTO ovp (id, icodemp, cprocesso, itab, ddatinput, hnorainput, ddatemi, id_cliente, icodcli, icodcond, "
                + "icodtipnf, cobs, pdesconto, vdesconto, npeso, npesobruto, vfrete) "
                + "VALUES (?, 1, 'p', 1, ?, '10:15:00', ?, 0, 101, 2, 1, ?, 1.5, 3.5, 10.4, 10.9, 1.5)", id, ddatemi, ddatemi, cobs);
        // The item uses the header's id both as its own id and as id_ovp, so detovp row 2 belongs
        // to ovp row 2, which the import assertions rely on.
        sql("INSERT INTO detovp (id, id_ovp, itab, icodintpro, qqtd, vuniliquido, pdesconto, vdesconto, npeso, npesobruto, vfrete) "
                + "VALUES (?, ?, 1, 3001, 2, 25.9, 2.5, 1.25, 5.2, 5.45, 0.75)", id, id);
    }

    /**
     * The confirmation queues the export work and roda(executor) runs it, so the bkpovp query sees
     * the protocol that the export stored.
     */
    String exporta() {
        gaveta(ma, R.id.nav_exportar_ovp);
        confirma();
        roda(executor);
        return valor(app, "SELECT protocolo FROM bkpovp");
    }

    @Test
    public void exportarOvpSendsTheOrdersKeepsShowsAndListsTheProtocol() {
        String protocolo = exporta();

        // The sent text is a run of elements rather than one rooted document: it begins with emp
        // carrying 5001, then ovps holding each ovp with its item fields in det, and it ends with
        // a recordcount of 3, the number of seeded orders.
        String enviado = servidor.getBackups().get(protocolo);
        assertTrue(enviado.startsWith("<emp><cod>5001</cod></emp><ovps><ovp><id>1</id>"));
        // The item's 2.5, 1.25, 5.2, 5.45 and 0.75 must appear with exactly these decimal
        // spellings.
        assertTrue(enviado.contains("<pdesconto>2.5</pdesconto><vdesconto>1.25</vdesconto><npeso>5.2</npeso><npesobruto>5.45</npesobruto><vfrete>0.75</vfrete></det>"));
        assertTrue(enviado.endsWith("<recordcount>3</recordcount></ovps>"));
        assertEquals("Protocolo Backup de processos", shadowOf(ultimoAlerta()).getTitle().toString());
        assertEquals(protocolo, shadowOf(ultimoAlerta()).getMessage().toString());

        // The listbkp menu starts BackupOvp; the test builds that screen from the started Intent
        // and expects one row showing the protocol just created.
        shadowOf(ma).clickMenuItem(R.id.listbkp);
        Intent lista = shadowOf(ma).getNextStartedActivity();
        ListView lst = Robolectric.buildActivity(BackupOvp.class, lista).setup().get().findViewById(R.id.lstResultados);
        assertEquals(1, lst.getAdapter().getCount());
        TextView linha = lst.getAdapter().getView(0, null, lst).findViewById(R.id.txtprotocolo);
        assertEquals(protocolo, linha.getText().toString());
    }

    /**
     * detovp is emptied before ovp, and only then is the protocol typed into the prompt and
     * confirmed, so any row found afterwards came from the restore.
     */
    void importa(String protocolo) {
        sql("DELETE FROM detovp");
        sql("DELETE FROM ovp");

        gaveta(ma, R.id.nav_importar_ovp);
        AlertDialog prompt = ultimoAlerta();
        ((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText(protocolo);
        confirma();
        roda(executor);
    }

    @Test
    public void importarOvpAsksTheProtocolAndRebuildsTheOrders() {
        importa(exporta());

        // Header row 2 must come back with its own 3.5 and 10.4, not the item's 1.25 and 5.2.
        assertEquals("SEGUNDO|15/03/2025|101|3.5|10.4", valor(app, "SELECT cobs || '|' || ddatemi || '|' || icodcli || '|' || vdesconto || '|' || npeso FROM ovp WHERE id = 2"));
        assertTabela("ovp", 3);
        // Item row 2 must keep id_ovp 2, product 3001 and all its fractional values.
        assertEquals("2|3001|2.0|2.5|1.25|5.2|5.45|0.75", valor(app, "SELECT id_ovp || '|' || icodintpro || '|' || qqtd || '|' || pdesconto || '|' || vdesconto "
                + "|| '|' || npeso || '|' || npesobruto || '|' || vfrete FROM detovp WHERE id = 2"));
        assertTabela("detovp", 3);
    }

    @Test
    public void importarOvpTakesNoHeaderValueFromTheItems() {
        // the backup leaves out a header's zero values, which its items have; an order not yet finished has no cprocesso
        sql("UPDATE ovp SET cprocesso = NULL, itab = 0, pdesconto = 0, vdesconto = 0, npeso = 0, npesobruto = 0, vfrete = 0 WHERE id = 2");
        importa(exporta());

        // COALESCE maps NULL to '' or 0, so the check passes whether the restore leaves a field
        // null or writes zero, and fails if any field takes a non-zero value such as the item's
        // 2.5 or 1.25.
        assertEquals("|0|0|0|0|0|0", valor(app, "SELECT COALESCE(cprocesso, '') || '|' || COALESCE(itab, 0) || '|' || COALESCE(pdesconto, 0) "
                + "|| '|' || COALESCE(vdesconto, 0) || '|' || COALESCE(npeso, 0) || '|' || COALESCE(npesobruto, 0) || '|' || COALESCE(vfrete, 0) "
                + "FROM ovp WHERE id = 2"));
    }

    /**
     * The job needs two confirmations before it deletes; orders 1 and 2 are removed together with
     * their items, leaving only order 3 in both tables.
     */
    @Test
    public void limparOvpDeletesTheOrdersBetweenTwoDates() {
        gaveta(ma, R.id.nav_limpar_ovp);
        AlertDialog datas = ultimoAlerta();
        ((EditText) datas.findViewById(R.id.txtddatinicio)).setText("01/03/2025");
        ((EditText) datas.findViewById(R.id.txtddatfim)).setText("31/03/2025");
        confirma();
        confirma();

        assertEquals("TERCEIRO", valor(app, "SELECT group_concat(cobs) FROM ovp"));
        assertEquals("3", valor(app, "SELECT group_concat(id_ovp) FROM detovp"));
        assertEquals("Processos apagados com sucesso!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void limparCadsWipesTheMasterDataAndKeepsTheOrders() {
        // A client row and a bkpovp row are added so the wipe has rows to remove in cadcli and
        // bkpovp.
        sql("INSERT INTO cadcli (icodemp, icodcli, cnome) VALUES (1, 101, 'JOSE DA SILVA')");
        sql("INSERT INTO bkpovp (protocolo, data_bkpovp) VALUES ('abc', '01/04/2025')");

        gaveta(ma, R.id.nav_limpar_cads);
        confirma();
        confirma();

        for (String tabela : new String[]{"cadperemp", "cadusu", "cadven", "cadcli", "bkpovp"})
            assertTabela(tabela, 0);
        assertTabela("ovp", 3);
        assertEquals("Cadastros apagados com sucesso!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Download is created under external storage before the job runs, and the previous data
     * directory is put back in finally even when the job throws.
     */
    void comOsDadosDoAparelho(NoDownload job) throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        // The app names its database by the device path /data/data/<package>/databases: give the host's
        // Robolectric data directory that layout, as on a device.
        Path dados = RuntimeEnvironment.getTempDirectory().create("android-data");
        Files.createSymbolicLink(Files.createDirectories(dados.resolve("data")).resolve(app.getPackageName()), app.getDataDir().toPath());
        File anterior = Environment.getDataDirectory();
        // DIR_ANDROID_DATA is a static field, so without the restore in finally the change would
        // carry over into later tests in the same process.
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", dados.toFile());
        try {
            job.roda(download);
        } finally {
            ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", anterior);
        }
    }

    /**
     * This is a functional interface of its own so that a test body may throw checked exceptions,
     * which Runnable and Consumer do not allow.
     */
    interface NoDownload { void roda(File download) throws Exception; }

    @Test
    public void exportAndImportCopyTheDatabaseToAndFromDownload() throws Exception {
        comOsDadosDoAparelho(this::exportaEImporta);
    }

    @Test
    public void exportNamesTheCopyByTheTwentyFourHourClock() throws Exception {
        // a zone where it is now 15 h, which a 12-hour clock gives as 03
        int horaUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone zona = TimeZone.getDefault();
        // Worked example: at 09 h UTC, 15 - 9 gives GMT+6, making local time 15 h; the default
        // zone is restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 15 - horaUtc)));
        try {
            comOsDadosDoAparelho(download -> {
                gaveta(ma, R.id.nav_export_arq);
                // In connect_dd-MM-yyyy_HH-mm-ss.db, "connect_" takes characters 0 to 7,
                // dd-MM-yyyy takes 8 to 17 and the underscore 18, so substring(19, 21) is HH; ">=
                // 15" still passes if the hour rolls over during the test.
                String nome = download.list((d, n) -> n.startsWith("connect_"))[0]; // connect_dd-MM-yyyy_HH-mm-ss.db
                assertTrue(nome, Integer.parseInt(nome.substring(19, 21)) >= 15);
            });
        } finally {
            TimeZone.setDefault(zona);
        }
    }

    /**
     * Exports, checks that the single connect_*.db copy holds 3 orders, then empties ovp, places
     * that copy in Download as connect.db and imports it.
     */
    private void exportaEImporta(File download) throws Exception {
        gaveta(ma, R.id.nav_export_arq);

        File[] copias = download.listFiles((d, nome) -> nome.startsWith("connect_") && nome.endsWith(".db"));
        assertEquals(1, copias.length);
        assertTrue(shadowOf(ultimoAlerta()).getMessage().toString().startsWith("Arquivo exportado com sucesso em "));
        // The copy is opened read-only in try-with-resources, so the check neither changes it nor
        // leaves it open when it is copied again below.
        try (SQLiteDatabase copia = SQLiteDatabase.openDatabase(copias[0].getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(3, DatabaseUtils.queryNumEntries(copia, "ovp"));
        }

        sql("DELETE FROM ovp");
        Files.copy(copias[0].toPath(), new File(download, "connect.db").toPath());
        gaveta(ma, R.id.nav_import_arq);
        confirma();

        // The import consumes connect.db, removing it from Download after restoring the 3 orders.
        assertFalse(new File(download, "connect.db").exists());
        assertTabela("ovp", 3);
    }

    /**
     * The update item opens an ACTION_VIEW Intent on a fixed apk address; visitas and mensagens
     * show only the same message.
     */
    @Test
    public void atualizaOpensTheApkAddressAndVisitasMensagensAreNotReady() {
        gaveta(ma, R.id.nav_atualiza);
        Intent abre = shadowOf(ma).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, abre.getAction());
        assertEquals(Uri.parse("http://sync-server.example:8080/WebConnectMobile/ConnectMobile.apk"), abre.getData());

        gaveta(ma, R.id.nav_visitas);
        assertEquals("Recurso ainda em desenvolvimento", shadowOf(ultimoAlerta()).getMessage().toString());
        ultimoAlerta().dismiss();
        gaveta(ma, R.id.nav_mensagens);
        assertEquals("Recurso ainda em desenvolvimento", shadowOf(ultimoAlerta()).getMessage().toString());
    }

    /**
     * The note holds an apostrophe, an ampersand and a less-than sign, which the backup must
     * escape for a parser to accept it and which the restore must turn back into the raw text.
     */
    @Test
    public void backupEscapesTheNoteAndTheRestoreGivesItBack() throws Exception {
        sql("UPDATE ovp SET cobs = ? WHERE id = 2", "Casa d'Ana & Cia, 5 < 6");
        String protocolo = exporta();

        // the backup is well-formed XML once given a single root
        Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader("<bkp>" + servidor.getBackups().get(protocolo) + "</bkp>")));
        // item(1) is the second cobs element, the one for order 2.
        assertEquals("Casa d'Ana & Cia, 5 < 6", xml.getElementsByTagName("cobs").item(1).getTextContent());

        importa(protocolo);
        assertEquals("Casa d'Ana & Cia, 5 < 6", valor(app, "SELECT cobs FROM ovp WHERE id = 2"));
    }
}

/*
 * Robolectric tests for the order list's per-row "Mais" menu and its three exports: a PDF written
 * to the Download folder, a send Intent aimed at WhatsApp, and an e-mail upload to a stub sync
 * server. setUp seeds master data and one order with two items, grants storage and internet
 * permissions, routes AsyncTask work into a paused executor, and opens Ovp from MainActivity
 * through its btnovp button. The executor holds each AsyncTask, so an upload only reaches the
 * server when a test calls roda(tarefas). Every test goes through menu, which works on list row 0,
 * so the seeded order has to be the first row.
 */
package com.calviria.connectmobile;

import static com.calviria.connectmobile.Pedidos.HOJE;
import static com.calviria.connectmobile.Pedidos.item;
import static com.calviria.connectmobile.TestApp.abreMain;
import static com.calviria.connectmobile.TestApp.confirma;
import static com.calviria.connectmobile.TestApp.roda;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.calviria.connectmobile.stub.SyncServer;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The Ovp row menu (BtnMais) exports the order PDF, shares it on WhatsApp and e-mails it through the server. */
@RunWith(RobolectricTestRunner.class)
public class OvpPdfTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Path where the export is expected; the text extraction, the share URI check and the e-mail
     * byte comparison all read this same file.
     */
    private final File pdf = new File(Environment.getExternalStorageDirectory(), "Download/Venda_000001.pdf");
    /**
     * Holds each task that ShadowPausedAsyncTask hands it until a test runs it, so an upload
     * happens at a point the test chooses.
     */
    private final PausedExecutorService tarefas = new PausedExecutorService();
    /**
     * Nullable so that a test which stops the server itself can clear the field and keep tearDown
     * from stopping it a second time.
     */
    private SyncServer servidor;
    private Ovp ovp;

    @Before
    public void setUp() throws Exception {
        TestApp.registra(app);
        Pedidos.cadastros(app);
        // Seeded total: 2 x 25.90 + 3 x 8.50 = 51.80 + 25.50 = 77.30, the figure the export test
        // expects as both gross and net total; customer 101 and condition code 1 come from
        // Pedidos.cadastros.
        Pedidos.pedido(app, "v", HOJE, 101, 1, item(3001, 2, 25.90, "n"), item(3002, 3, 8.50, "n"));
        // The export writes into Download, so the folder has to exist before any menu entry is
        // picked.
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // This has to run before the screens open, so that any AsyncTask they start goes to the
        // paused executor instead of running at once.
        ShadowPausedAsyncTask.overrideExecutor(tarefas);
        servidor = TestApp.servidor();

        MainActivity main = abreMain(app, 1);
        main.findViewById(R.id.btnovp).performClick();
        // The Intent MainActivity started is replayed into a real Ovp, so the screen receives the
        // same extras it would get on a device.
        ovp = Robolectric.buildActivity(Ovp.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        if (servidor != null) servidor.stop();
    }

    /** Opens the row's "Mais" menu and picks the entry with this text. */
    private void menu(String opcao) {
        ListView lista = ovp.findViewById(R.id.lstResultados);
        // The row view is built straight from the adapter at position 0, with no layout pass;
        // clicking its imgmais opens the dialog searched below.
        lista.getAdapter().getView(0, null, lista).findViewById(R.id.imgmais).performClick();
        ShadowAlertDialog dialogo = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Entries are matched on exact text, so a renamed label ends in the AssertionError below
        // rather than a click on the wrong item.
        for (int i = 0; i < dialogo.getAdapter().getCount(); i++) {
            if (opcao.equals(dialogo.getAdapter().getItem(i))) {
                dialogo.clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + opcao);
    }

    private String textoDoPdf() throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        // Only page 1 is read, so content that spills onto a second page is not seen by the
        // assertions.
        String texto = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        return texto;
    }

    @Test
    public void exportarParaPdfGravaOPedidoEmDownload() throws Exception {
        menu("Exportar para PDF");

        // The export reports its absolute path inside brackets, and that path has to equal the
        // file the other checks read.
        assertEquals("Arquivo exportado com êxito em [" + pdf.getPath() + "]",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        String texto = textoDoPdf();
        // The customer code is zero-padded to six digits in the PDF, so 101 prints as 000101.
        assertTrue(texto, texto.contains("Cliente: 000101 - JOSE DA SILVA"));
        assertTrue(texto, texto.contains("ARROZ TIPO 1 5KG"));
        assertTrue(texto, texto.contains("FEIJAO CARIOCA 1KG"));
        assertTrue(texto, texto.contains("Total Bruto: 77,30"));
        // Whitespace is collapsed because the extractor can split a label and its value across
        // line breaks; the seeded order has no discount, so the net total is the gross 77,30.
        assertTrue(texto, texto.replaceAll("\\s+", " ").contains("Total 77,30 Líquido:"));
    }

    /** The PDF prints the items' factory code and the condition's own code (1), not its row id (2). */
    @Test
    public void pdfImprimeCodigoDeFabricaECodigoDaCondicao() throws Exception {
        menu("Exportar para PDF");

        String texto = textoDoPdf();
        // These are the ccodprofab2 values from cadpro, not the ccodpro2 codes P001 and P002.
        assertTrue(texto, texto.contains("FAB-ARZ-01"));
        assertTrue(texto, texto.contains("FAB-FJ-02"));
        assertTrue(texto, texto.contains("Forma Pagto.: 001 - A VISTA"));
    }

    /** The share carries the customer's mobile number. */
    @Test
    public void enviarPorWhatsAppCompartilhaOPdfComOCelularDoCliente() {
        menu("Enviar por WhatAapp");

        Intent envio = shadowOf(ovp).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("application/pdf", envio.getType());
        Uri arquivo = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calviria.connectmobile.provider", arquivo.getAuthority());
        assertTrue(arquivo.toString(), arquivo.getPath().endsWith("/Venda_000001.pdf"));
        // The jid joins the prefix 55, customer 101's cfonecelular exactly as stored (parentheses,
        // space and dash kept) and the WhatsApp domain.
        assertEquals("55(11) 98888-1001@s.whatsapp.net", envio.getStringExtra("jid"));
        // Sharing writes the PDF as well, so the file exists even though the export entry was
        // never picked.
        assertTrue(pdf.isFile());
    }

    @Test
    public void enviarPorEmailCarregaOPdfNoServidor() throws Exception {
        enviaEmail();

        List<SyncServer.Email> emails = servidor.getEmails();
        assertEquals(1, emails.size());
        assertEquals("compras@mercadosilva.example", emails.get(0).destino);
        // The id sent is 5001, the icodcli stored in cadperemp for company 1, not the company code
        // 1.
        assertEquals("5001", emails.get(0).id);
        assertEquals("Venda_000001.pdf", emails.get(0).nomeArquivo);
        // The server has to receive, byte for byte, the file left in Download.
        assertTrue(Arrays.equals(Files.readAllBytes(pdf.toPath()), emails.get(0).arquivo));
        assertEquals("Email enviado ao servidor com sucesso!", ShadowToast.getTextOfLatestToast());
    }

    /** "Enviar por E-Mail" to the customer's buyer, then the upload task. */
    void enviaEmail() {
        menu("Enviar por E-Mail");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText("compras@mercadosilva.example");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only here does the upload AsyncTask run against the stub server.
        roda(tarefas);
    }

    @Test
    public void emailSemEnderecoOuSemRedeNaoEnvia() {
        menu("Enviar por E-Mail");
        // Confirms with the input box left empty.
        confirma();
        assertEquals("e-Mail não informado.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With no active network, the same menu entry shows the internet toast instead.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        menu("Enviar por E-Mail");
        assertEquals("Impossível enviar email, verifique a internet.", ShadowToast.getTextOfLatestToast());

        // Draining the executor shows that neither refused attempt queued an upload that reached
        // the server.
        roda(tarefas);
        assertEquals(0, servidor.getEmails().size());
    }

    @Test
    public void emailComOServidorForaDoArAvisaOErro() {
        // With the server down the upload fails inside the task, and the failure comes back as an
        // error toast.
        servidor.stop();
        servidor = null;
        enviaEmail();

        assertEquals("Erro ao enviar email.", ShadowToast.getTextOfLatestToast());
    }
}

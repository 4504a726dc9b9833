/*
 * Drives the customer screens under Robolectric against the app's own SQLite database. setUp seeds
 * one company, two customers (101 Ana and 102 Bruno), three sale lines and three receivable
 * titles, all for company 1. Each test opens a screen through the TestApp helpers, acts on its
 * views, and checks the text drawn or the rows written. Screens are chained as the app chains
 * them: a click starts an activity for result, the test reads that intent from the shadow and
 * opens its target with abre, and results go back through receiveResult. The counts and money
 * strings the tests expect are derived from the seeded numbers.
 */
package com.calviria.connectmobile;

import static com.calviria.connectmobile.TestApp.abre;
import static com.calviria.connectmobile.TestApp.inteiro;
import static com.calviria.connectmobile.TestApp.linha;
import static com.calviria.connectmobile.TestApp.pelaGaveta;
import static com.calviria.connectmobile.TestApp.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calviria.connectmobile.bean.Funcoes;
import com.calviria.connectmobile.db.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The customer screens: Clientes, CadastraCliente, ArqRec and EnderecosCliente. */
@RunWith(RobolectricTestRunner.class)
public class ClientesTest {

    /**
     * db is opened through DataHelper, so rows written here land in the database the screens
     * query.
     */
    private Application app;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, so activities that check these permissions find them
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.registra(app);
        db = new DataHelper(app).GetConexaoDataBase();
        db.execSQL("INSERT INTO cadperemp (icodemp, icodcli, cnome, cnomefan) VALUES (?, ?, ?, ?)",
                new Object[]{1, 7, "Empresa Um Ltda", "Empresa Um"});
        // One statement serves both customers. csituacao 'a' and barqrec 'n' are fixed, and the
        // other twelve columns are bound per row in column order.
        String cadcli = "INSERT INTO cadcli (icodemp, icodcli, csituacao, cnome, cnomefan, ccpfcnpj, cenderecores, "
                + "cnumerores, ccidaderes, cenderecocob, ccidadecob, cenderecoent, ccidadeent, barqrec) "
                + "VALUES (?, ?, 'a', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'n')";
        db.execSQL(cadcli, new Object[]{1, 101, "Ana Souza", "Mercado Ana", "11122233344", "Rua A", "10", "Lins",
                "Rua B", "Lins", "Rua C", "Bauru"});
        // Bruno has blank billing and delivery addresses, so only Ana exercises the delivery
        // fields checked by the magnifier test.
        db.execSQL(cadcli, new Object[]{1, 102, "Bruno Lima", "Bar do Bruno", "55566677788", "Rua D", "20", "Marilia",
                "", "", "", ""});
        // Each sale line is a 'v' process on the same date. The bound values are icodintdetmovest,
        // icodprocesso, icodcli, ccodpro, cdescricao, qqtd and vtotalproduto, in that order.
        String detmovest = "INSERT INTO detmovest (icodemp, icodintdetmovest, icodprocesso, icodcli, ctipprocesso, "
                + "ddatemi, ccodpro, cdescricao, qqtd, vtotalproduto) VALUES (1, ?, ?, ?, 'v', '01/03/2026', ?, ?, ?, ?)";
        // Customer 101 gets two lines, 4 units for 30.00 and 2 units for 12.50. These give the
        // 42,50 total and the 7,50 unit value (30.00 / 4) expected later, and Bruno's line must
        // stay out of both.
        db.execSQL(detmovest, new Object[]{1, 500, 101, "A100", "PARAFUSO", 4.0, 30.0});
        db.execSQL(detmovest, new Object[]{2, 501, 101, "B200", "PORCA", 2.0, 12.5});
        db.execSQL(detmovest, new Object[]{3, 502, 102, "C300", "ARRUELA", 1.0, 99.0});
        // All titles are 'aberto' with the same dates. Ana's two add up to 1000.00 + 350.50 =
        // 1350.50.
        String arqrec = "INSERT INTO arqrec (icodemp, icodintcr, icodcli, cdocumento, csituacao, ddatemi, ddatvenc, "
                + "vdocumento) VALUES (1, ?, ?, ?, 'aberto', '01/02/2026', '01/03/2026', ?)";
        db.execSQL(arqrec, new Object[]{1, 101, "NF 10/1", 1000.0});
        db.execSQL(arqrec, new Object[]{2, 101, "NF 10/2", 350.5});
        db.execSQL(arqrec, new Object[]{3, 102, "NF 11/1", 80.0});
    }

    /**
     * Opens Clientes the way a user does, from the navigation drawer item nav_clientes.
     */
    private Clientes clientes() {
        return pelaGaveta(app, Clientes.class, R.id.nav_clientes);
    }

    @Test
    public void clientesFiltraPeloNomeAoDigitar() {
        Clientes tela = clientes();
        TextView contador = tela.findViewById(R.id.txtcontator);
        // Both seeded customers are listed before any filter is typed, and the counter reads "N
        // Registros".
        assertEquals("2 Registros", contador.getText().toString());

        ((EditText) tela.findViewById(R.id.txtPesquisa)).setText("bru");
        // 'bru' matches only Bruno Lima, so the filter runs on each text change without a search
        // button.
        assertEquals("1 Registros", contador.getText().toString());
        assertEquals("Bruno Lima", texto(linha(tela, 0), R.id.txtcnome));

        ((EditText) tela.findViewById(R.id.txtPesquisa)).setText("mercado");
        // 'mercado' finds Ana through her fantasy name Mercado Ana, not through cnome, and letter
        // case is ignored.
        assertEquals("Ana Souza", texto(linha(tela, 0), R.id.txtcnome));

        ((EditText) tela.findViewById(R.id.txtPesquisa)).setText("zzz");
        // A search with no match drops the counter to zero instead of keeping the last results.
        assertEquals("0 Registros", contador.getText().toString());
    }

    @Test
    public void lupaDaLinhaAbreOsDadosDoCliente() {
        Clientes tela = clientes();
        // imgreg is the magnifier inside row 0 (Ana). It starts DadosClientes for result, and the
        // test reads that intent back from the shadow.
        linha(tela, 0).findViewById(R.id.imgreg).performClick();

        DadosClientes dados = abre(DadosClientes.class, shadowOf(tela).getNextStartedActivityForResult().intent);
        assertEquals("Ana Souza", ((TextView) dados.findViewById(R.id.txtcnome)).getText().toString());
        // icodcli 101 is padded to six digits, and the unmasked CPF 11122233344 is shown masked as
        // 111.222.333-44.
        assertEquals("000101", ((TextView) dados.findViewById(R.id.txticodcli)).getText().toString());
        assertEquals("111.222.333-44", ((TextView) dados.findViewById(R.id.txtccpfcnpj)).getText().toString());
        // The delivery fields come from cenderecoent and ccidadeent (Rua C, Bauru), not from her
        // residence (Rua A, Lins).
        assertEquals("Rua C", ((TextView) dados.findViewById(R.id.txtenderecoent)).getText().toString());
        assertEquals("Bauru", ((TextView) dados.findViewById(R.id.txtcidadeent)).getText().toString());
    }

    @Test
    public void ultimasComprasDaLinhaMostramAsComprasDoCliente() {
        Clientes tela = clientes();
        // imgreg2 in Ana's row opens her purchase history.
        linha(tela, 0).findViewById(R.id.imgreg2).performClick();

        DetMovEst compras = abre(DetMovEst.class, shadowOf(tela).getNextStartedActivityForResult().intent);
        assertEquals("Ana Souza", ((TextView) compras.findViewById(R.id.txtcnome)).getText().toString());
        // Only processes 500 and 501 belong to customer 101, and 30.00 + 12.50 is shown as 42,50
        // with comma decimals.
        assertEquals("2 Registros", ((TextView) compras.findViewById(R.id.txtcontator)).getText().toString());
        assertEquals("Valor Total: 42,50", ((TextView) compras.findViewById(R.id.txtvalor)).getText().toString());
        // The unit price is total over quantity, 30.00 / 4 = 7,50, and process 500 is padded to
        // six digits.
        assertEquals("Valor Unitário: 7,50", texto(linha(compras, 0), R.id.txtunitario));
        assertEquals("Venda N°: 000500", texto(linha(compras, 0), R.id.txtprocesso));
    }

    @Test
    public void comoSeletorDevolveOIdDoClienteTocado() {
        // param "ovp" turns the list into a picker for another screen. icodemp travels as a
        // string.
        Intent intent = new Intent(app, Clientes.class).putExtra("param", "ovp").putExtra("icodemp", "1");
        Clientes tela = abre(Clientes.class, intent);
        ((EditText) tela.findViewById(R.id.txtPesquisa)).setText("bruno");
        ListView lista = tela.findViewById(R.id.lstResultados);
        // The click goes to the ListView item, not to a widget inside the row, since that is the
        // path the picker answers.
        lista.performItemClick(linha(tela, 0), 0, 0);

        assertTrue(tela.isFinishing());
        // The result code carries Bruno's cadcli.id, the internal row key, not his customer code
        // 102.
        assertEquals(inteiro(app, "SELECT id FROM cadcli WHERE icodcli = 102"), shadowOf(tela).getResultCode());
    }

    /**
     * Set by cadastro and reused for receiveResult, so the request that started CadastraCliente is
     * the one answered.
     */
    private Intent pedidoCadastro;

    /**
     * Opens CadastraCliente from the itcadastro menu item of a Clientes screen and keeps the
     * intent it used.
     */
    private CadastraCliente cadastro(Clientes tela) {
        shadowOf(tela).clickMenuItem(R.id.itcadastro);
        pedidoCadastro = shadowOf(tela).getNextStartedActivityForResult().intent;
        return abre(CadastraCliente.class, pedidoCadastro);
    }

    /**
     * Types into an EditText by id. setText fires its text watchers just as typing would.
     */
    private static void digita(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void cadastroGravaClienteDoDispositivoQueAListaMostra() {
        Clientes tela = clientes();
        CadastraCliente cad = cadastro(tela);
        digita(cad, R.id.txtnome, "Carla Dias");
        digita(cad, R.id.txtcpf, "98765432100");
        digita(cad, R.id.txtcidade, "Lins");
        cad.findViewById(R.id.btnsalvar).performClick();

        assertTrue(cad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cad).getResultCode());
        // A customer made on the device keeps icodemp 1 from the open company, has no icodcli yet,
        // and stores its CPF masked, unlike the unmasked seeds.
        Cursor c = db.rawQuery("SELECT icodemp, icodcli, ccpfcnpj, ccidaderes FROM cadcli WHERE cnome = 'Carla Dias'", null);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));
        assertTrue(c.isNull(1));
        assertEquals("987.654.321-00", c.getString(2));
        assertEquals("Lins", c.getString(3));
        c.close();

        // Hands CadastraCliente's RESULT_OK back to Clientes, which reloads: the two seeded
        // customers plus Carla make three.
        shadowOf(tela).receiveResult(pedidoCadastro, shadowOf(cad).getResultCode(), null);
        assertEquals("3 Registros", ((TextView) tela.findViewById(R.id.txtcontator)).getText().toString());
        ((EditText) tela.findViewById(R.id.txtPesquisa)).setText("carla");
        assertEquals("Carla Dias", texto(linha(tela, 0), R.id.txtcnome));
        // Even with icodcli still null, the code column shows a six-digit number, 000003 here.
        assertEquals("000003", texto(linha(tela, 0), R.id.txticodcli));
    }

    @Test
    public void cadastroRecusaNomeVazioECpfJaCadastrado() {
        CadastraCliente cad = cadastro(clientes());
        // The first save has a CPF but no name, so the name check is the one that fires.
        digita(cad, R.id.txtcpf, "99988877766");
        cad.findViewById(R.id.btnsalvar).performClick();
        assertEquals("Informe o nome do cliente.", mensagem());
        // The alert is dismissed before the next try, so mensagem reads the new dialog rather than
        // this one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        digita(cad, R.id.txtnome, "Ana S. Souza");
        // These are the same digits as Ana's seeded ccpfcnpj, and the name differs, so the refusal
        // comes from the CPF alone.
        digita(cad, R.id.txtcpf, "11122233344");
        cad.findViewById(R.id.btnsalvar).performClick();
        assertEquals("CPF/CNPJ já cadastrado.", mensagem());

        // Neither refusal closes the form or writes a row, so cadcli keeps just the two seeded
        // customers.
        assertFalse(cad.isFinishing());
        assertEquals(2, inteiro(app, "SELECT count(*) FROM cadcli"));
    }

    /**
     * Returns the message of the newest alert, after asserting it is still on screen.
     */
    private static String mensagem() {
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alerta.isShowing());
        return shadowOf(alerta).getMessage().toString();
    }

    @Test
    public void arqRecMostraOsTitulosEOTotalDoCliente() {
        // ArqRec takes both codes as string extras.
        Intent intent = new Intent(app, ArqRec.class).putExtra("icodcli", "101").putExtra("icodemp", "1");
        ArqRec tela = abre(ArqRec.class, intent);
        assertEquals("Ana Souza", ((TextView) tela.findViewById(R.id.txtcnome)).getText().toString());
        assertEquals("2 Registros", ((TextView) tela.findViewById(R.id.txtcontator)).getText().toString());
        // 1000.00 + 350.50 is formatted with dot thousands and comma decimals, giving 1.350,50.
        assertEquals("Valor Total dos Documentos: 1.350,50", ((TextView) tela.findViewById(R.id.txtvalor)).getText().toString());
        // Row 1 is Ana's second title. The label is written "Documento :", with the space before
        // the colon.
        assertEquals("Documento :NF 10/2", texto(linha(tela, 1), R.id.txtcdocumento));
    }

    @Test
    public void enderecosDevolvemOEnderecoEscolhido() {
        // The buttons are residence, billing and delivery, in that order. Each expected result
        // code is index + 1, so 1, 2 and 3.
        int[] botoes = {R.id.btnres, R.id.btncob, R.id.btnent};
        for (int i = 0; i < botoes.length; i++) {
            Intent intent = new Intent(app, EnderecosCliente.class).putExtra("icodcli", "101").putExtra("icodemp", "1");
            // A fresh screen is opened for each button, because each click finishes the screen it
            // is on.
            EnderecosCliente tela = abre(EnderecosCliente.class, intent);
            assertEquals("Rua C", ((TextView) tela.findViewById(R.id.txtenderecoent)).getText().toString());
            tela.findViewById(botoes[i]).performClick();
            assertTrue(tela.isFinishing());
            assertEquals(i + 1, shadowOf(tela).getResultCode());
        }
    }

    @Test
    public void arqRecOrdenaPelasDatasCompletas() {
        // Adds two more titles for Bruno, with dates chosen so that day-first text and real dates
        // sort differently.
        String arqrec = "INSERT INTO arqrec (icodemp, icodintcr, icodcli, cdocumento, csituacao, ddatemi, ddatvenc, "
                + "vdocumento) VALUES (1, ?, 102, ?, 'aberto', ?, ?, 20.0)";
        db.execSQL(arqrec, new Object[]{4, "NF 11/2", "01/02/2026", "15/02/2026"});
        db.execSQL(arqrec, new Object[]{5, "NF 9/1", "15/01/2026", "15/02/2026"});
        ArqRec tela = abre(ArqRec.class, new Intent(app, ArqRec.class).putExtra("icodcli", "102").putExtra("icodemp", "1"));
        // NF 9/1 (emitted 15/01, due 15/02) must come before NF 11/1 (emitted 01/02, due 01/03).
        // Compared as dd/mm/yyyy text, either pair would sort the other way, since '01/...' is
        // less than '15/...'.
        assertEquals("Documento :NF 9/1", texto(linha(tela, 0), R.id.txtcdocumento));
        assertEquals("Documento :NF 11/1", texto(linha(tela, 1), R.id.txtcdocumento));
    }

    /** bean.Funcoes.somenteDigitos: a masked CPF gives its 11 digits; an empty field gives no number. */
    @Test
    public void somenteDigitosDeUmCpfEDeUmCampoVazio() {
        // The dots and dash of the masked CPF are dropped, leaving its eleven digits in order.
        assertEquals("12345678909", String.valueOf(Funcoes.somenteDigitos("123.456.789-09")));
        assertEquals(null, Funcoes.somenteDigitos(""));
    }
}

/*
 * Robolectric tests that walk a seller's order flow screen by screen: Ovp lists orders, TypeOvp
 * edits the header, pickers such as Clientes, Condicoes and TipoNota fill it, DetOvp holds the
 * lines, and ProdutosVenda or CodeBar adds products. setUp registers the device, sets two registro
 * flags and writes a company, user, seller, two customers, four products, a customer price, a
 * payment condition and an invoice type straight into SQLite. abre takes the Intent a parent
 * started and builds that screen; devolve feeds a finished screen's result back to its parent and
 * idles the main looper. The helpers therefore have to be called in the order the screens stack.
 * Outcomes are read from view text and from direct queries on ovp, detovp and cadpro.
 */
package com.calviria.connectmobile;

import static com.calviria.connectmobile.TestApp.abreMain;
import static com.calviria.connectmobile.TestApp.confirma;
import static com.calviria.connectmobile.TestApp.texto;
import static com.calviria.connectmobile.TestApp.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calviria.connectmobile.adapter.DetOvpAdapter;
import com.calviria.connectmobile.db.DataHelper;
import com.calviria.connectmobile.pojo.EntDetOvp;
import com.calviria.connectmobile.pojo.EntProdutos;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Orders as a seller makes them on a registered device with synced master data. */
@RunWith(RobolectricTestRunner.class)
public class PedidoTest {

    private Application app;
    private SQLiteDatabase db;
    /**
     * The default time zone is process-wide, so it is saved here and restored in tearDown after a
     * test changes it.
     */
    private TimeZone fuso;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        fuso = TimeZone.getDefault();
        TestApp.registra(app);
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        db = new DataHelper(app).GetConexaoDataBase();
        // Sets both registro flags to "s" before any screen opens, so every test starts with them
        // on.
        db.execSQL("UPDATE registro SET seleciona_qtd = ?, limitar_prcmin = ?", new Object[]{"s", "s"});
        // Master data as the syncs and CadastraCliente store them.
        db.execSQL("INSERT INTO cadperemp (icodemp,icodcli,ccnpj,cnome,cnomefan,ccidade,cestado,cmsgestoque) VALUES (?,?,?,?,?,?,?,?)",
                new Object[]{1, 100, "11444777000161", "PAPELARIA CENTRAL LTDA", "PAPELARIA CENTRAL", "CAMPINAS", "SP", null});
        db.execSQL("INSERT INTO cadusu (icodusu,cnomeusu,lorc,lven,lped) VALUES (?,?,?,?,?)", new Object[]{1, "ANA", "s", "s", "s"});
        // vfretekg 2.0 gives the totals test its freight: gross weight 3.85 x 2.0 = 7.70.
        db.execSQL("INSERT INTO cadven (icodemp,icodven,cnomeven,lalterapreco,vfretekg) VALUES (?,?,?,?,?)",
                new Object[]{1, 7, "ANA VENDAS", "s", 2.0});
        // Customer 501 has separate residence and delivery addresses, which the delivery-address
        // test switches between.
        db.execSQL("INSERT INTO cadcli (icodemp,icodcli,csituacao,cnome,cnomefan,ccpfcnpj,cenderecores,cnumerores,cbairrores,"
                        + "ccidaderes,cestadores,cenderecoent,cnumeroent,cbairroent,ccidadeent,cestadoent,cvarata,barqrec) "
                        + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{1, 501, "A", "MERCADO ALFA", "ALFA", "22333444000172", "RUA UM", "10", "CENTRO", "CAMPINAS", "SP",
                        "RUA DO DEPOSITO", "99", "DISTRITO", "SUMARE", "SP", "v", "n"});
        // This customer has a null icodcli and only a CPF, like one registered on the device and
        // not yet synced.
        db.execSQL("INSERT INTO cadcli (icodemp,icodcli,cnome,cnomefan,ccpfcnpj) VALUES (?,?,?,?,?)",
                new Object[]{1, null, "ZECA NOVO", "ZECA", "52998224725"});
        // After the description come sale price, table price, stock, minimum price, price-change
        // flag, and net and gross weight; product 13's minimum 100 and product 14's zero stock
        // drive the price and stock-rule tests.
        String produto = "INSERT INTO cadpro (icodemp,icodintpro,ccodpro2,ccodbarra2,cdescricao,vprcven,vprctab,qestoque,vprcmin,"
                + "lalterapreco,npeso,npesobruto) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
        db.execSQL(produto, new Object[]{1, 11, "P011", "7891000100011", "CANETA AZUL", 10.0, 10.0, 50.0, 8.0, "s", 0.2, 0.25});
        db.execSQL(produto, new Object[]{1, 12, "P012", "7891000100012", "CADERNO", 25.0, 25.0, 20.0, 20.0, "s", 1.0, 1.2});
        db.execSQL(produto, new Object[]{1, 13, "P013", "7891000100013", "MOCHILA", 120.0, 120.0, 5.0, 100.0, "s", 0.8, 1.0});
        db.execSQL(produto, new Object[]{1, 14, "P014", "7891000100014", "BORRACHA", 2.0, 2.0, 0.0, 1.0, "s", 0.02, 0.03});
        // Customer 501's own price for product 13 is 110, below its 120 on the price table.
        db.execSQL("INSERT INTO cadprccli (icodemp,icodcli,icodintpro,vprcven) VALUES (?,?,?,?)", new Object[]{1, 501, 13, 110.0});
        db.execSQL("INSERT INTO cadcond (icodemp,icodcond,cdescricao,inumpag,iintervalodedias,ccondicao,lutilizavendas,idiafixodepgto,"
                + "pjuros,pdesconto) VALUES (?,?,?,?,?,?,?,?,?,?)", new Object[]{1, 3, "A VISTA", 1, 0, "AV", "s", 0, 0.0, 0.0});
        db.execSQL("INSERT INTO cadtipnf (icodemp,icodtipnf,cdescricao) VALUES (?,?,?)", new Object[]{1, 5, "VENDA MERCANTIL"});
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(fuso);
    }

    @Test
    public void pedidoComDoisProdutosBaixaEstoqueEMostraTotais() {
        // An afternoon clock, so a 12-hour reading of the order time shows.
        TimeZone.setDefault(new SimpleTimeZone((14 - ZonedDateTime.now(ZoneOffset.UTC).getHour()) * 3600000, "tarde"));
        Ovp lista = abreOvp();
        TypeOvp tela = novoProcesso(lista, "MERCADO ALFA");
        tela.findViewById(R.id.imgtiponota).performClick();
        // Picks invoice type 5, which is later read back from ovp.icodtipnf.
        escolhe(tela, TipoNota.class, "VENDA MERCANTIL");

        DetOvp itens = itens(tela);
        // A null quantity uses the row's Selecionar button; the stock check below shows that this
        // adds one unit.
        adiciona(itens, "CANETA AZUL", null);
        adiciona(itens, "CADERNO", "3");
        volta(itens, tela);
        // Gross total 1 x 10.00 + 3 x 25.00 = 85.00.
        assertEquals("Total Bruto: R$ 85,00", texto(tela, R.id.txttotalbruto));
        assertEquals("VENDA MERCANTIL", texto(tela, R.id.txtctiponota));

        tela.findViewById(R.id.btnfinalizar).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // Pedido de venda
        // Confirms the finish prompt before the result goes back to Ovp.
        confirma();
        devolve(lista, tela);

        assertEquals("1 Registros", texto(lista, R.id.txtcontator));
        View linha = linha(lista, 0);
        assertTrue(texto(linha, R.id.txtcprocesso).startsWith("PED VENDA ID INT.: "));
        assertEquals("501 - MERCADO ALFA", texto(linha, R.id.txtccliente));
        assertEquals("Qtd. de Itens: 2.0", texto(linha, R.id.txtcqtd));
        // Gross weight comes from npesobruto, 1 x 0.25 + 3 x 1.2 = 3.85; freight is 3.85 x
        // vfretekg 2.0 = 7.70, and the net total is 85.00 + 7.70 = 92.70.
        assertEquals("Peso Bruto: 3,85", texto(linha, R.id.txtpesobruto));
        assertEquals("Frete: R$ 7,70", texto(linha, R.id.txtfrete));
        assertEquals("Total Líquido: R$ 92,70", texto(linha, R.id.txtctotalliquido));
        // Finishing takes the sold quantities off cadpro: 50 - 1 = 49 and 20 - 3 = 17.
        assertEquals(49.0, estoque(11), 0.0001);
        assertEquals(17.0, estoque(12), 0.0001);
        // The Pedido de venda choice stores process code "p", and the invoice type picked earlier
        // is stored as 5.
        assertEquals("p", valor(app, "SELECT cprocesso FROM ovp"));
        assertEquals("5", valor(app, "SELECT icodtipnf FROM ovp"));
        // The zone set above makes the local hour 14, so a 24-hour hnorainput starts with 14 while
        // a 12-hour one would start with 02 and fail this check.
        assertTrue(Integer.parseInt(valor(app, "SELECT hnorainput FROM ovp").substring(0, 2)) >= 12);
    }

    @Test
    public void codigoDeBarrasLidoIncluiOProduto() {
        DetOvp itens = itens(novoProcesso(abreOvp(), "MERCADO ALFA"));

        itens.findViewById(R.id.btncodebar).performClick();
        CodeBar leitor = abre(itens, CodeBar.class);
        // The handler is an inner class, so it is built on this CodeBar instance and given an
        // EAN-13 result carrying product 11's ccodbarra2, as the camera would deliver it.
        leitor.new ZXingScannerResultHandler().handleResult(new Result("7891000100011", null, null, BarcodeFormat.EAN_13));
        devolve(itens, leitor);

        assertEquals("1 - Registros", texto(itens, R.id.txtcontator));
        assertEquals("CANETA AZUL", texto(linha(itens, 0), R.id.txtcdescricao));
        // One unit at product 11's sale price of 10.00.
        assertEquals("Total dos Produtos: R$ 10,00", texto(itens, R.id.txttotalliquido));
    }

    @Test
    public void excluirPedidoDevolveOEstoqueERemoveOCabecalho() {
        gravaPedido();
        Ovp lista = abreOvp();

        linha(lista, 0).findViewById(R.id.imgdel).performClick();
        confirma();

        // Deleting gives back the quantities of the lines gravaPedido wrote: 50 + 2 = 52 and 20 +
        // 1 = 21.
        assertEquals(52.0, estoque(11), 0.0001);
        assertEquals(21.0, estoque(12), 0.0001);
        assertEquals("0", valor(app, "SELECT count(*) FROM ovp"));
        assertEquals("0", valor(app, "SELECT count(*) FROM detovp"));
        assertEquals("0 - Registros", texto(lista, R.id.txtcontator));
    }

    @Test
    public void copiarPedidoComoOrcamento() {
        gravaPedido();
        Ovp lista = abreOvp();

        linha(lista, 0).findViewById(R.id.imgmais).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // Copiar Processo
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Orçamento
        // Confirms the copy before the new TypeOvp is opened.
        confirma();

        TypeOvp copia = abre(lista, TypeOvp.class);
        assertEquals("Edição de Orçamento", texto(copia, R.id.titulotela));
        // The copy carries the seeded lines, 2 x 10.00 + 1 x 25.00 = 45.00, and the list now
        // counts the original and the copy.
        assertEquals("Total Bruto: R$ 45,00", texto(copia, R.id.txttotalbruto));
        assertEquals("2 Registros", texto(lista, R.id.txtcontator));
        // Both detovp lines are copied under the new header whose cprocesso is "o".
        assertEquals("2", valor(app, "SELECT count(*) FROM detovp WHERE id_ovp = (SELECT id FROM ovp WHERE cprocesso = 'o')"));
    }

    @Test
    public void precoDoClienteSobreATabelaEPrecoMinimo() {
        DetOvp itens = itens(novoProcesso(abreOvp(), "MERCADO ALFA"));
        adiciona(itens, "MOCHILA", null);
        // The cadprccli price 110 for customer 501 replaces the product's 120.
        assertEquals("Preço de Venda: R$ 110,00", texto(linha(itens, 0), R.id.txtprecovenda));

        // 90 is below vprcmin 100, so it is refused and the line keeps 110; the later 105 is at or
        // above the minimum and is accepted.
        alteraPreco(itens, "90");
        assertEquals("O valor informado está abaixo do preço mínimo.", mensagem());
        assertEquals("Preço de Venda: R$ 110,00", texto(linha(itens, 0), R.id.txtprecovenda));

        alteraPreco(itens, "105");
        assertEquals("Preço de Venda: R$ 105,00", texto(linha(itens, 0), R.id.txtprecovenda));
    }

    @Test
    public void linhasIguaisSeAgrupamEBonificadoSaiDoTotal() {
        // With agrupa_produtos on, adding a product that is already on the order raises that
        // line's quantity instead of adding a row.
        db.execSQL("UPDATE registro SET agrupa_produtos = ?", new Object[]{"s"});
        DetOvp itens = itens(novoProcesso(abreOvp(), "MERCADO ALFA"));
        adiciona(itens, "CANETA AZUL", null);
        adiciona(itens, "CANETA AZUL", null);
        assertEquals("1 - Registros", texto(itens, R.id.txtcontator));
        assertEquals("Quantidade: 2,000", texto(linha(itens, 0), R.id.txtquantidade));

        adiciona(itens, "CADERNO", null);
        linha(itens, 0).findViewById(R.id.imgbonificado).performClick(); // CADERNO, the newest line
        confirma();
        assertEquals("Bonificado", texto(linha(itens, 0), R.id.txtbonificado));
        // Only the pens count, 2 x 10.00 = 20.00; the bonus line's 25.00 is left out.
        assertEquals("Total dos Produtos: R$ 20,00", texto(itens, R.id.txttotalliquido));
    }

    @Test
    public void regraDeEstoqueDaEmpresaTBloqueiaEAvisa() {
        DetOvp itens = itens(novoProcesso(abreOvp(), "MERCADO ALFA"));

        // The rule is changed while DetOvp is open and applies to the next add; with "T", product
        // 14, which has zero stock, is refused.
        db.execSQL("UPDATE cadperemp SET cmsgestoque = ?", new Object[]{"T"});
        adiciona(itens, "BORRACHA", null);
        assertEquals("Não foi possível incluir o produto.", mensagem());
        assertEquals("0 - Registros", texto(itens, R.id.txtcontator));

        // With "E" the stock warning still appears, but the line is added.
        db.execSQL("UPDATE cadperemp SET cmsgestoque = ?", new Object[]{"E"});
        adiciona(itens, "BORRACHA", null);
        assertEquals("Produto sem estoque.", mensagem());
        assertEquals("1 - Registros", texto(itens, R.id.txtcontator));
    }

    @Test
    public void novoEnderecoDeEntregaFicaNoPedido() {
        gravaPedido();
        Ovp lista = abreOvp();
        linha(lista, 0).findViewById(R.id.imgedit).performClick();
        TypeOvp tela = abre(lista, TypeOvp.class);

        // A long click on the customer icon starts a customer change, which the next confirm
        // accepts.
        tela.findViewById(R.id.imgcliente).performLongClick();
        confirma();
        escolhe(tela, Clientes.class, "MERCADO ALFA");
        confirma(); // Cliente com mais de um endereço: Sim
        EnderecosCliente enderecos = abre(tela, EnderecosCliente.class);
        enderecos.findViewById(R.id.btnent).performClick();
        devolve(tela, enderecos);

        // gravaPedido stored end_cadcli 1; after the btnent address is chosen, the order holds 3.
        assertEquals("3", valor(app, "SELECT end_cadcli FROM ovp"));
    }

    @Test
    public void descontoDoPedidoDeClienteCadastradoNoAparelho() {
        // The customer with a null icodcli.
        TypeOvp tela = novoProcesso(abreOvp(), "ZECA NOVO");
        DetOvp itens = itens(tela);
        adiciona(itens, "CANETA AZUL", null);
        volta(itens, tela);

        tela.findViewById(R.id.imgdesconto).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Alterar Desconto (Valor)
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText("2");
        // Sets a value discount of 2.00 while the order totals 10.00.
        confirma();

        itens = itens(tela);
        adiciona(itens, "CADERNO", null);
        volta(itens, tela);

        // The 2.00 value is kept while the percentage is recomputed over the new total: 2.00 /
        // (10.00 + 25.00) = 5.714%.
        assertEquals("Desconto: % 5,714 / R$ 2,00", texto(tela, R.id.txtdesconto));
    }

    // MainActivity opened for the company as Login opens it, then its btnovp.
    private Ovp abreOvp() {
        MainActivity main = abreMain(app, 1);
        main.findViewById(R.id.btnovp).performClick();
        // Ovp is built from the Intent MainActivity started, not created directly.
        return abre(main, Ovp.class);
    }

    // Ovp btnovp -> TypeOvp, customer from the Clientes picker, condition from the Condicoes picker.
    private TypeOvp novoProcesso(Ovp lista, String cliente) {
        // Ovp's btnovp starts a new process; the customer is chosen before the condition, as the
        // order of steps here requires.
        lista.findViewById(R.id.btnovp).performClick();
        TypeOvp tela = abre(lista, TypeOvp.class);
        tela.findViewById(R.id.imgcliente).performClick();
        escolhe(tela, Clientes.class, cliente);
        tela.findViewById(R.id.imgcondicao).performClick();
        escolhe(tela, Condicoes.class, "A VISTA");
        return tela;
    }

    private DetOvp itens(TypeOvp tela) {
        tela.findViewById(R.id.btnprodutos).performClick();
        return abre(tela, DetOvp.class);
    }

    // DetOvp btnovp -> ProdutosVenda: the row's Selecionar button, or its Qtd. button with a quantity.
    private void adiciona(DetOvp itens, String produto, String quantidade) {
        // Each add opens a fresh ProdutosVenda, and DetOvp shows the new line only after devolve
        // passes the result back.
        itens.findViewById(R.id.btnovp).performClick();
        ProdutosVenda produtos = abre(itens, ProdutosVenda.class);
        View linha = linha(produtos, posicao(produtos, produto));
        if (quantidade == null) {
            linha.findViewById(R.id.btnselecionar).performClick();
        } else {
            // The Qtd button opens a prompt whose text field takes the quantity as typed, decimal
            // comma or point as the caller writes it.
            linha.findViewById(R.id.btnqtd).performClick();
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText(quantidade);
            confirma();
        }
        devolve(itens, produtos);
    }

    // The line's edit icon -> "Alterar Quantidade / Preço" with the quantity kept.
    private void alteraPreco(DetOvp itens, String preco) {
        // Always edits row 0, so callers use it while the order has one line.
        linha(itens, 0).findViewById(R.id.imgedit).performClick();
        // Entry 0 of the edit menu; only editTextDialogUserInput2, the price field, is filled, and
        // the quantity field keeps its value.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) prompt.findViewById(R.id.editTextDialogUserInput2)).setText(preco);
        confirma();
    }

    private void volta(DetOvp itens, TypeOvp tela) {
        // The back press finishes DetOvp, and its result goes to TypeOvp, whose totals then
        // update.
        itens.onBackPressed();
        devolve(tela, itens);
    }

    // A picker opened by the caller: its row with that text, then its result handed back.
    private void escolhe(Activity origem, Class<? extends Activity> tipo, String texto) {
        Activity picker = abre(origem, tipo);
        ListView lista = picker.findViewById(R.id.lstResultados);
        int pos = posicao(picker, texto);
        // Passes the row view, its position and the adapter's id, the same arguments a real tap
        // delivers to the item listener.
        lista.performItemClick(linha(picker, pos), pos, lista.getItemIdAtPosition(pos));
        devolve(origem, picker);
    }

    private <T extends Activity> T abre(Activity origem, Class<T> tipo) {
        Intent intent = shadowOf(origem).getNextStartedActivity();
        // Fails at once when the parent started some other screen than the expected one.
        assertEquals(tipo.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the screen is ready for clicks.
        return Robolectric.buildActivity(tipo, intent).setup().get();
    }

    // What Android does when a screen started for a result finishes.
    private void devolve(Activity origem, Activity aberta) {
        // A screen that has not finished would not have delivered a result.
        assertTrue(aberta.isFinishing());
        // The screen's own starting Intent identifies the startActivityForResult call, so the
        // parent's onActivityResult gets the matching request code.
        shadowOf(origem).receiveResult(aberta.getIntent(), shadowOf(aberta).getResultCode(), shadowOf(aberta).getResultIntent());
        // Runs work posted to the main looper by onActivityResult before the test reads any view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String mensagem() {
        // String.valueOf turns a missing message into "null", so the assertion fails with a
        // readable value instead of a NullPointerException.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private View linha(Activity tela, int pos) {
        ListView lista = tela.findViewById(R.id.lstResultados);
        // Each call builds the row afresh with no convertView, so it reflects the adapter's
        // current data even though the ListView is never laid out.
        return lista.getAdapter().getView(pos, null, lista);
    }

    private int posicao(Activity tela, String texto) {
        ListView lista = tela.findViewById(R.id.lstResultados);
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // Returns the first row with an exact text match, so a description that only contains
            // the text, such as the group row's longer name, is not picked.
            if (contem(linha(tela, i), texto)) {
                return i;
            }
        }
        throw new AssertionError("sem linha " + texto);
    }

    private static boolean contem(View v, String texto) {
        // Recurses through every ViewGroup and compares each TextView's full text with
        // contentEquals.
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contem(((ViewGroup) v).getChildAt(i), texto)) {
                    return true;
                }
            }
        }
        return false;
    }

    // A pedido as TypeOvp/DetOvp store a finished one: CANETA AZUL x2 at 10, CADERNO x1 at 25, delivery to the residence.
    private void gravaPedido() {
        // Header values follow from the lines below: weight 2 x 0.2 + 1.0 = 1.4, gross weight 2 x
        // 0.25 + 1.2 = 1.7, and freight 1.7 x 2.0 = 3.4.
        db.execSQL("INSERT INTO ovp (icodemp,cprocesso,ddatinput,hnorainput,ddatemi,id_cliente,icodcli,end_cadcli,icodcond,"
                        + "protocolo_env,pdesconto,vdesconto,npeso,npesobruto,vfrete) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{1, "p", "10/12/2026", "15:20:00", "10/12/2026", 1, 501, 1, 3, "0f1e2d3c4b5a69788796a5b4c3d2e1f0",
                        0.0, 0.0, 1.4, 1.7, 3.4});
        // id_ovp is taken with MAX(id), which ties the lines to the header just inserted.
        String item = "INSERT INTO detovp (id_ovp,itab,icodintpro,qqtd,vuniliquido,bonificado,pdesconto,vdesconto,npeso,npesobruto,"
                + "vfrete) VALUES ((SELECT MAX(id) FROM ovp),?,?,?,?,?,?,?,?,?,?)";
        db.execSQL(item, new Object[]{0, 11, 2.0, 10.0, "n", 0.0, 0.0, 0.4, 0.5, 1.0});
        db.execSQL(item, new Object[]{0, 12, 1.0, 25.0, "n", 0.0, 0.0, 1.0, 1.2, 2.4});
    }

    private double estoque(int icodintpro) {
        // The code is concatenated into the SQL, and the single value read back is parsed as a
        // double.
        return Double.parseDouble(valor(app, "SELECT qestoque FROM cadpro WHERE icodintpro = " + icodintpro));
    }

    @Test
    public void produtoDaEmpresaEDoGrupoUsaALinhaDeMaiorEstoque() {
        db.execSQL("UPDATE cadperemp SET cmsgestoque = ?", new Object[]{"T"});
        // A group row (icodemp -1) for product 11 with zero stock, under rule "T"; the add still
        // succeeds, so the check uses the company row with stock 50.
        db.execSQL("INSERT INTO cadpro (icodemp,icodintpro,ccodpro2,cdescricao,vprcven,vprctab,qestoque) VALUES (?,?,?,?,?,?,?)",
                new Object[]{-1, 11, "P011", "CANETA AZUL GERAL", 10.0, 10.0, 0.0});
        DetOvp itens = itens(novoProcesso(abreOvp(), "MERCADO ALFA"));
        adiciona(itens, "CANETA AZUL", null);
        assertEquals("1", valor(app, "SELECT count(*) FROM detovp"));
    }

    @Test
    public void semClienteOsItensNaoAbrem() {
        Ovp lista = abreOvp();
        lista.findViewById(R.id.btnovp).performClick();
        TypeOvp tela = abre(lista, TypeOvp.class);
        tela.findViewById(R.id.imgcondicao).performClick();
        escolhe(tela, Condicoes.class, "A VISTA");

        tela.findViewById(R.id.btnprodutos).performClick();
        assertEquals("Informe o cliente", mensagem());
        // Nothing is started, so the items screen never opens without a customer.
        assertNull(shadowOf(tela).getNextStartedActivity());
    }

    @Test
    public void agruparAcimaDoEstoqueComRegraTBloqueia() {
        db.execSQL("UPDATE registro SET agrupa_produtos = ?", new Object[]{"s"});
        db.execSQL("UPDATE cadperemp SET cmsgestoque = ?", new Object[]{"T"});
        DetOvp itens = itens(novoProcesso(abreOvp(), "MERCADO ALFA"));
        adiciona(itens, "CADERNO", "15");
        adiciona(itens, "CADERNO", "10"); // 25 on the line, 20 in stock
        assertEquals("Não foi possível alterar a quantidade.", mensagem());
        // The refused add leaves the line at its earlier 15.
        assertEquals("Quantidade: 15,000", texto(linha(itens, 0), R.id.txtquantidade));
    }

    @Test
    public void leitorPedeACameraELigaAoVoltarATela() {
        // Denied first, so CodeBar asks for the camera during setup.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<CodeBar> controle = Robolectric.buildActivity(CodeBar.class,
                new Intent(app, CodeBar.class).putExtra("icodemp", "1")).setup();
        CodeBar leitor = controle.get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(leitor).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Delivers the system's grant answer to the request made in setup.
        leitor.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        controle.pause().resume(); // the permission dialog covered the screen
        assertTrue(!leitor.isFinishing() && cameraLigada(leitor));
        controle.pause().resume(); // the seller leaves the scanner briefly
        assertTrue(cameraLigada(leitor));
    }

    private static boolean cameraLigada(CodeBar leitor) {
        // Reads private fields of CodeBar and of its scanner view by reflection, so renaming
        // either field breaks this check.
        Object scanner = ReflectionHelpers.getField(leitor, "scannerView");
        return ReflectionHelpers.getField(scanner, "mCameraHandlerThread") != null;
    }

    @Test
    public void linhaReaproveitadaDeItemEnviadoMostraExcluirEEditar() {
        List<EntDetOvp> itens = new ArrayList<>();
        // The first item carries a return protocol, like a line already sent; the second carries
        // an empty one.
        for (String protocolo : new String[]{"4821", ""}) {
            EntDetOvp item = new EntDetOvp();
            item.setProduto(new EntProdutos());
            item.setProtocolo_ret(protocolo);
            itens.add(item);
        }
        ListView lista = new ListView(app);
        DetOvpAdapter adapter =
                new DetOvpAdapter(app, R.layout.lista_detovp, itens);
        // Row 0's view, the sent item, is passed back as convertView for row 1, so both icons have
        // to become visible again for the unsent item.
        View linha = adapter.getView(1, adapter.getView(0, null, lista), lista);
        assertEquals(View.VISIBLE, linha.findViewById(R.id.imgdel).getVisibility());
        assertEquals(View.VISIBLE, linha.findViewById(R.id.imgedit).getVisibility());
    }
}

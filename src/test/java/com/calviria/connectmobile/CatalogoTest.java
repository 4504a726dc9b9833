/*
 * Opens the catalogue screens Produtos, Condicoes and TipoNota, plus ProdutosVenda, under
 * Robolectric over a database seeded in setUp with one company, three cadpro rows, two cadcond
 * rows and two cadtipnf rows. The tests drive the search field, switches, spinner and list taps,
 * then read the row counter and row texts. Screens open either through the drawer with pelaGaveta
 * or as pickers with the extras param=ovp and icodemp=1; a tap on a picker finishes it with the
 * row's code as the result code. The last test drops cadpro to check that a failed query shows an
 * error alert and leaves an empty list.
 */
package com.calviria.connectmobile;

import static com.calviria.connectmobile.TestApp.abre;
import static com.calviria.connectmobile.TestApp.linha;
import static com.calviria.connectmobile.TestApp.pelaGaveta;
import static com.calviria.connectmobile.TestApp.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.calviria.connectmobile.db.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The catalogue screens: Produtos, Condicoes and TipoNota. */
@RunWith(RobolectricTestRunner.class)
public class CatalogoTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.registra(app);
        SQLiteDatabase db = new DataHelper(app).GetConexaoDataBase();
        db.execSQL("INSERT INTO cadperemp (icodemp, icodcli, cnome, cnomefan) VALUES (?, ?, ?, ?)",
                new Object[]{1, 7, "Empresa Um Ltda", "Empresa Um"});
        String cadpro = "INSERT INTO cadpro (icodemp, icodintpro, ccodpro2, ccodbarra2, cdescricao, vprcven, vprctab, "
                + "vprctab1, vprctab2, vprctab3, vprctab4, vprctab5, qestoque, vprcmin, lalterapreco, npeso, npesobruto, "
                + "ccodprofab2, cprateleira) VALUES (1, ?, ?, ?, ?, ?, 0, ?, ?, 0, 0, 0, ?, 0, 'n', 0, 0, ?, '')";
        // In placeholder order the values are icodintpro, ccodpro2, ccodbarra2, cdescricao,
        // vprcven, vprctab1, vprctab2, qestoque and ccodprofab2. A100 has stock 0 and prices 2.0,
        // 2.2 and 2.4; B200 has stock 10 and prices 5.0, 6.0 and 6.5; C300 has stock 3 but every
        // price 0.0.
        db.execSQL(cadpro, new Object[]{11, "A100", "7891000100", "ARRUELA LISA 10MM", 2.0, 2.2, 2.4, 0.0, "FAB-88"});
        db.execSQL(cadpro, new Object[]{12, "B200", "7891000200", "PARAFUSO SEXTAVADO 10MM", 5.0, 6.0, 6.5, 10.0, "FAB-77"});
        db.execSQL(cadpro, new Object[]{13, "C300", "7891000300", "PORCA SEXTAVADA 10MM", 0.0, 0.0, 0.0, 3.0, ""});
        String cadcond = "INSERT INTO cadcond (icodemp, icodcond, cdescricao, inumpag, iintervalodedias, ccondicao, "
                + "lutilizavendas, idiafixodepgto, pjuros, pdesconto) VALUES (1, ?, ?, ?, ?, ?, 's', 0, ?, ?)";
        // Condition 3 "A VISTA" has pjuros 0.0 and pdesconto 5.0; condition 12 "30/60 DIAS" has
        // pjuros 2.5, which the screen shows as "Juros: 2,5 %".
        db.execSQL(cadcond, new Object[]{3, "A VISTA", 1, 0, "V", 0.0, 5.0});
        db.execSQL(cadcond, new Object[]{12, "30/60 DIAS", 2, 30, "P", 2.5, 0.0});
        String cadtipnf = "INSERT INTO cadtipnf (icodemp, icodtipnf, cdescricao) VALUES (?, ?, ?)";
        db.execSQL(cadtipnf, new Object[]{1, 5, "VENDA"});
        // The second cadtipnf row has icodemp -1 rather than company 1, yet the TipoNota screen
        // lists both rows.
        db.execSQL(cadtipnf, new Object[]{-1, 9, "BONIFICACAO"});
    }

    /** As TypeOvp opens its pickers. */
    private <T extends Activity> T comoSeletor(Class<T> tela) {
        return abre(tela, new Intent(app, tela).putExtra("param", "ovp").putExtra("icodemp", "1"));
    }

    private static String contador(Activity a) {
        return texto(a, R.id.txtcontator);
    }

    private static void pesquisa(Activity a, String s) {
        ((EditText) a.findViewById(R.id.txtPesquisa)).setText(s);
    }

    /**
     * performItemClick needs the row's view, so linha builds it for the position first; 0 is
     * passed as the row id.
     */
    private static void toca(Activity a, int posicao) {
        ((ListView) a.findViewById(R.id.lstResultados)).performItemClick(linha(a, posicao), posicao, 0);
    }

    @Test
    public void produtosFiltraPorDescricaoCodigoEFabricante() {
        Produtos tela = pelaGaveta(app, Produtos.class, R.id.nav_produtos);
        assertEquals("3 Registros", contador(tela));

        // "sextava" matches both SEXTAVADO and SEXTAVADA rows, so matching ignores case.
        pesquisa(tela, "sextava");
        assertEquals("2 Registros", contador(tela));
        // "sextava*porca" keeps only PORCA SEXTAVADA, where porca comes before sextava, so the
        // asterisk does not require the parts in the typed order.
        pesquisa(tela, "sextava*porca");
        assertEquals("1 Registros", contador(tela));
        assertEquals("PORCA SEXTAVADA 10MM", texto(linha(tela, 0), R.id.txtcdescricao));

        // The code switch makes the search match the barcode, so 7891000200 finds B200.
        tela.findViewById(R.id.swscodigo).performClick();
        pesquisa(tela, "7891000200");
        assertEquals("1 Registros", contador(tela));
        assertEquals("B200", texto(linha(tela, 0), R.id.txtccodpro));

        // The manufacturer switch matches "fab-88" against FAB-88 regardless of case, finding
        // A100.
        tela.findViewById(R.id.swsfabricante).performClick();
        pesquisa(tela, "fab-88");
        assertEquals("1 Registros", contador(tela));
        assertEquals("A100", texto(linha(tela, 0), R.id.txtccodpro));
    }

    @Test
    public void produtosSomenteComEstoqueESomenteComPreco() {
        Produtos tela = pelaGaveta(app, Produtos.class, R.id.nav_produtos);
        // The stock switch leaves B200 and C300, which have non-zero stock; adding the price
        // switch drops C300, whose prices are all 0.0.
        tela.findViewById(R.id.swsomenteestoque).performClick();
        assertEquals("2 Registros", contador(tela));
        tela.findViewById(R.id.swsomentepreco).performClick();
        assertEquals("1 Registros", contador(tela));
        assertEquals("B200", texto(linha(tela, 0), R.id.txtccodpro));
    }

    @Test
    public void produtosTabelaDePrecoTrocaOPrecoMostrado() {
        Produtos tela = pelaGaveta(app, Produtos.class, R.id.nav_produtos);
        pesquisa(tela, "parafuso");
        assertEquals("Preço R$: 5,00", texto(linha(tela, 0), R.id.txtcprecovenda));
        ((Spinner) tela.findViewById(R.id.txtctabpreco)).setSelection(2);
        // Spinner position 2 shows B200's vprctab2 of 6.5 in place of its vprcven of 5.0,
        // formatted with a decimal comma.
        assertEquals("Preço R$: 6,50", texto(linha(tela, 0), R.id.txtcprecovenda));
    }

    @Test
    public void condicoesFiltramEMostramJurosComDecimais() {
        Condicoes tela = pelaGaveta(app, Condicoes.class, R.id.nav_formas);
        assertEquals("2 Registros", contador(tela));
        pesquisa(tela, "dias");
        assertEquals("1 Registros", contador(tela));
        View linha = linha(tela, 0);
        // Codes are shown zero-padded to six digits, so 12 becomes 000012.
        assertEquals("000012", texto(linha, R.id.txticodcond));
        assertEquals("Juros: 2,5 %", texto(linha, R.id.txtcjuros));
        // A tap on a screen opened from the drawer leaves it running, unlike the picker in the
        // next test.
        toca(tela, 0);
        assertFalse(tela.isFinishing());
    }

    @Test
    public void condicoesComoSeletorDevolvemOCodigo() {
        Condicoes tela = comoSeletor(Condicoes.class);
        pesquisa(tela, "vista");
        toca(tela, 0);
        assertTrue(tela.isFinishing());
        // The picker hands back the chosen condition's code, 3, as the result code.
        assertEquals(3, shadowOf(tela).getResultCode());
    }

    @Test
    public void tiposDeNotaFiltramComOsDeTodasAsEmpresas() {
        TipoNota tela = pelaGaveta(app, TipoNota.class, R.id.nav_tiponota);
        assertEquals("2 Registros", contador(tela));
        // "bonif" matches BONIFICACAO, whose code 9 is shown as 000009.
        pesquisa(tela, "bonif");
        assertEquals("1 Registros", contador(tela));
        assertEquals("000009", texto(linha(tela, 0), R.id.txticodtipnf));
    }

    @Test
    public void tiposDeNotaComoSeletorDevolvemOCodigo() {
        TipoNota tela = comoSeletor(TipoNota.class);
        pesquisa(tela, "venda");
        toca(tela, 0);
        assertTrue(tela.isFinishing());
        assertEquals(5, shadowOf(tela).getResultCode());
    }

    @Test
    public void produtosComErroNaConsultaMostramOAlertaEFiltramAListaVazia() {
        // Dropping cadpro makes the product queries fail; the latest alert must be titled "Erro:",
        // and a search on either screen must still show 0 Registros.
        new DataHelper(app).GetConexaoDataBase().execSQL("DROP TABLE cadpro");
        Produtos produtos = pelaGaveta(app, Produtos.class, R.id.nav_produtos);
        ProdutosVenda venda = abre(ProdutosVenda.class, new Intent(app, ProdutosVenda.class).putExtra("param", "ovp")
                .putExtra("icodemp", "1").putExtra("param2", "0").putExtra("param3", "0"));
        assertEquals("Erro:", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        for (Activity tela : new Activity[]{produtos, venda}) {
            pesquisa(tela, "parafuso");
            assertEquals("0 Registros", contador(tela));
        }
    }
}

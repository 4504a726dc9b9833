/*
 * Tests the order report screen, RelOvpActivity, under Robolectric. setUp seeds the customer
 * tables and four orders through Pedidos, resets MainActivity's static filters and opens
 * MainActivity for company 1. Each test clicks one MainActivity button, builds the report from the
 * intent that click started, and reads the list rows and total labels. The filters are driven
 * through the report's options menu, and the date filter through the DatePickerDialog it shows.
 * Every expected amount follows from the seeded items: the cash sale is 2 × 25.90 = 51.80 and the
 * term sale is 3 × 8.50 = 25.50.
 */
package com.calviria.connectmobile;

import static com.calviria.connectmobile.Pedidos.HOJE;
import static com.calviria.connectmobile.Pedidos.item;
import static com.calviria.connectmobile.TestApp.abreMain;
import static com.calviria.connectmobile.TestApp.texto;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** RelOvpActivity: the day's orders of one kind with their totals, and its date / cash / term filters. */
@RunWith(RobolectricTestRunner.class)
public class RelOvpTest {

    /**
     * Robolectric's application, shared by the database seeding, the permission grants and the
     * opening of MainActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        TestApp.registra(app);
        Pedidos.cadastros(app);
        // today: a cash sale (51.80 + a bonus line of 8.50), a term sale (25.50) and a quote; a sale of 10/03/2025
        Pedidos.pedido(app, "v", HOJE, 101, 1, item(3001, 2, 25.90, "n"), item(3002, 1, 8.50, "s"));
        // The term sale differs from the cash sale by its fifth argument (12 instead of 1), and it
        // has no bonus line.
        Pedidos.pedido(app, "v", HOJE, 102, 12, item(3002, 3, 8.50, "n"));
        Pedidos.pedido(app, "o", HOJE, 101, 1, item(3001, 1, 25.90, "n"));
        // This order dates from another day, so it appears only after the date filter picks
        // 10/03/2025.
        Pedidos.pedido(app, "v", "10/03/2025", 101, 1, item(3001, 4, 25.90, "n"));
        // the report's filters live in MainActivity's static fields, which outlive a test
        MainActivity.iDia = 0;
        MainActivity.iMes = 0;
        MainActivity.iAno = 0;
        MainActivity.ccondpagto = "";
        // Both permissions are granted before MainActivity opens; StartTest shows that
        // MainActivity starts a permission request when the storage permission is denied.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = abreMain(app, 1);
    }

    /**
     * Clicks a MainActivity button, takes the intent that MainActivity started and builds
     * RelOvpActivity through its full lifecycle with that intent. The report therefore receives
     * whatever extras the button set, and the button decides whether sales or quotes are listed.
     */
    private RelOvpActivity abre(int botao) {
        main.findViewById(botao).performClick();
        return Robolectric.buildActivity(RelOvpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Each row as the user reads it: customer, then value. */
    private List<String> linhas(RelOvpActivity rel) {
        ListView lista = rel.findViewById(R.id.lstRelOvp);
        List<String> linhas = new ArrayList<>();
        for (int i = 0; i < lista.getCount(); i++) {
            // Passing a null convertView makes the adapter build every row afresh, so every row is
            // read even if it would not fit on screen.
            View v = lista.getAdapter().getView(i, null, lista);
            linhas.add(((TextView) v.findViewById(R.id.txtcliente)).getText() + " | "
                    + ((TextView) v.findViewById(R.id.txtValor)).getText());
        }
        return linhas;
    }

    @Test
    public void btnvendasListaAsVendasDoDiaComTotaisEOFiltroEstreita() {
        RelOvpActivity rel = abre(R.id.btnvendas);

        assertEquals("Relatório de Vendas", texto(rel, R.id.txttitulorel));
        assertEquals(List.of("101 - JOSE DA SILVA | R$ 51,80", "102 - PADARIA PAO QUENTE LTDA | R$ 25,50"), linhas(rel));
        assertEquals("2 Registros", texto(rel, R.id.txtcontator));
        // The subtotal is 51.80 + 25.50 = 77.30. It leaves out the 8.50 bonus line, which is shown
        // apart, and the total is 77.30 + 8.50 = 85.80.
        assertEquals("SUBTOTAL R$ : 77,30", texto(rel, R.id.txttotvendas));
        assertEquals("BONIFICADO R$: 8,50", texto(rel, R.id.txttotbonificacao));
        assertEquals("A VISTA R$: 51,80", texto(rel, R.id.txtVista));
        assertEquals("A PRAZO R$: 25,50", texto(rel, R.id.txtPrazo));
        assertEquals("TOTAL R$: 85,80", texto(rel, R.id.txttotgeral));

        // The filter acts on the report that is already open, without reopening it, and the total
        // shrinks to the term sale alone.
        shadowOf(rel).clickMenuItem(R.id.action_fprazo);
        assertEquals(List.of("102 - PADARIA PAO QUENTE LTDA | R$ 25,50"), linhas(rel));
        assertEquals("TOTAL R$: 25,50", texto(rel, R.id.txttotgeral));

        shadowOf(rel).clickMenuItem(R.id.action_fvista);
        assertEquals(List.of("101 - JOSE DA SILVA | R$ 51,80"), linhas(rel));

        // Choosing "all" restores both rows, which shows that the earlier filters narrowed the
        // list and did not discard anything.
        shadowOf(rel).clickMenuItem(R.id.action_ftodas);
        assertEquals("2 Registros", texto(rel, R.id.txtcontator));
    }

    @Test
    public void filtroDeDataListaOsPedidosDoDiaEscolhido() {
        RelOvpActivity rel = abre(R.id.btnvendas);

        shadowOf(rel).clickMenuItem(R.id.action_fdata);
        DatePickerDialog data = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months count from zero, so month 2 is March, which selects 10/03/2025.
        data.updateDate(2025, 2, 10);
        data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The older sale is 4 × 25.90 = 103.60 and is the only order on that day.
        assertEquals(List.of("101 - JOSE DA SILVA | R$ 103,60"), linhas(rel));
        assertEquals("TOTAL R$: 103,60", texto(rel, R.id.txttotgeral));
    }

    @Test
    public void filtroSemPedidosZeraOsTotais() {
        RelOvpActivity rel = abre(R.id.btnorcamentos);

        // The only quote was made with the cash condition, so the term filter leaves no rows and
        // every total reads 0,00.
        shadowOf(rel).clickMenuItem(R.id.action_fprazo);

        assertEquals("0 Registros", texto(rel, R.id.txtcontator));
        assertEquals(List.of("SUBTOTAL R$ : 0,00", "BONIFICADO R$: 0,00", "A VISTA R$: 0,00", "A PRAZO R$: 0,00", "TOTAL R$: 0,00"),
                List.of(texto(rel, R.id.txttotvendas), texto(rel, R.id.txttotbonificacao), texto(rel, R.id.txtVista),
                        texto(rel, R.id.txtPrazo), texto(rel, R.id.txttotgeral)));
    }

    @Test
    public void btnorcamentosListaSoOsOrcamentos() {
        RelOvpActivity rel = abre(R.id.btnorcamentos);

        assertEquals("Relatório de Orçamentos", texto(rel, R.id.txttitulorel));
        // The quote is 1 × 25.90, and neither of today's sales is listed.
        assertEquals(List.of("101 - JOSE DA SILVA | R$ 25,90"), linhas(rel));
        assertEquals("TOTAL R$: 25,90", texto(rel, R.id.txttotgeral));
    }
}

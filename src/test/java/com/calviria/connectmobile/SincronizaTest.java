/*
 * Tests the master data syncs against the SyncServer that JobsBase runs. The fields app, servidor
 * and executor, and the helpers sincronizaEmpresas, menu, sql, assertTabela, rodaAteReiniciar,
 * telaDoReinicio and ultimoAlerta, are inherited from JobsBase. Most tests run the company sync
 * first, open MainActivity, trigger a menu item or the btnsinc button, and compare rows read with
 * TestApp.valor, and table counts, with the data the server serves. The other tests swap or stop
 * the server, force a constraint failure in every *DB ExecSql, drop a table so the dao sync tasks
 * fail, or run SyncProcessosPut with a single status view.
 */
package com.calviria.connectmobile;

import static com.calviria.connectmobile.TestApp.abreMain;
import static com.calviria.connectmobile.TestApp.confirma;
import static com.calviria.connectmobile.TestApp.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteConstraintException;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.calviria.connectmobile.dao.SyncCadPerEmp;
import com.calviria.connectmobile.dao.SyncClientes;
import com.calviria.connectmobile.dao.SyncCondicoes;
import com.calviria.connectmobile.dao.SyncProcessosPut;
import com.calviria.connectmobile.dao.SyncProdutos;
import com.calviria.connectmobile.dao.SyncTipoNota;
import com.calviria.connectmobile.db.ArqRecDB;
import com.calviria.connectmobile.db.CadPrcCli;
import com.calviria.connectmobile.db.ClientesDB;
import com.calviria.connectmobile.db.CondicoesDB;
import com.calviria.connectmobile.db.DetMovEstDB;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.db.ProdutosDB;
import com.calviria.connectmobile.db.TipoNotaDB;
import com.calviria.connectmobile.db.UsuariosDB;
import com.calviria.connectmobile.db.VendedoresDB;
import com.calviria.connectmobile.db.BkpOvpDB;
import com.calviria.connectmobile.db.DetOvpDB;
import com.calviria.connectmobile.db.OvpDB;
import com.calviria.connectmobile.db.RelOvpDB;
import com.calviria.connectmobile.stub.SyncServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The master data syncs of MainActivity's options menu and btnsinc, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SincronizaTest extends JobsBase {

    @Test
    public void sincEmpresaStoresCompaniesUsersSellersThenRestarts() {
        // The company sync alone returns 0 here, whereas the full btnsinc chain returns 1 from
        // rodaAteReiniciar.
        assertEquals(0, sincronizaEmpresas());

        assertEquals("T", valor(app, "SELECT cmsgestoque FROM cadperemp WHERE icodemp = 1 AND icodcli = 5001"));
        assertEquals("CALVIRIA FILIAL", valor(app, "SELECT cnomefan FROM cadperemp WHERE icodemp = 2"));
        assertTabela("cadperemp", 2);
        // The three permission flags of user 8 are joined with '|' so that a single query checks
        // them all.
        assertEquals("s|n|s", valor(app, "SELECT lorc || '|' || lven || '|' || lped FROM cadusu WHERE icodusu = 8"));
        assertTabela("cadusu", 2);
        assertEquals("CARLOS VENDEDOR", valor(app, "SELECT cnomeven FROM cadven WHERE icodemp = 1 AND icodven = 10"));
        assertTabela("cadven", 2);
        assertEquals("Sincronismo de vendedores concluido, o Sistema será reiniciado!", ShadowToast.getTextOfLatestToast());
        // Once the sync finishes, the app restarts at Splash.
        assertEquals(Splash.class.getName(), telaDoReinicio());
    }

    @Test
    public void sincClientesSendsTheDeviceCustomerKeepsItsProtocolAndLinksIt() {
        sincronizaEmpresas();
        // A NULL icodcli marks a customer created on the device, and this is the customer the sync
        // has to send.
        sql("INSERT INTO cadcli (icodemp, icodcli, cnome, ccpfcnpj, cenderecores, ccidaderes, cestadores) "
                + "VALUES (1, NULL, 'MERCEARIA NOVA', '529.982.247-25', 'RUA C', 'SAO PAULO', 'SP')");

        menu(abreMain(app, 1), R.id.sinc_clientes);

        assertEquals(1, servidor.getClientes().size());
        String[] enviado = servidor.getClientes().get(0);
        // In the record the server received, index 3 holds the name and index 1 holds the code.
        // The code is expected to be written back to the local row.
        assertEquals("MERCEARIA NOVA", enviado[3]);
        assertEquals(enviado[1], valor(app, "SELECT icodcli FROM cadcli WHERE ccpfcnpj = '529.982.247-25'"));
        // The protocol kept for the sent customer is 32 characters long.
        assertEquals("32", valor(app, "SELECT length(protocolo) FROM cadcli WHERE ccpfcnpj = '529.982.247-25'"));
        assertEquals("JOSE DA SILVA", valor(app, "SELECT cnome FROM cadcli WHERE icodcli = 101"));
        assertEquals("CLIENTE COM TITULO VENCIDO", valor(app, "SELECT mmsg FROM cadcli WHERE icodcli = 102"));
        // The table holds three rows: the two server customers, 101 and 102, and the linked device
        // customer.
        assertTabela("cadcli", 3);
    }

    @Test
    public void eachTableSyncFillsItsTableWithTheCompanyAndEveryCompanyRecords() {
        sincronizaEmpresas();
        MainActivity ma = abreMain(app, 1);

        // Each menu item runs its own table sync on the same MainActivity, one after another.
        menu(ma, R.id.sinc_produtos);
        menu(ma, R.id.sinc_precos);
        menu(ma, R.id.sinc_formas);
        menu(ma, R.id.sinc_tiponota);
        menu(ma, R.id.sinc_detmovest);
        menu(ma, R.id.sinc_financeiro);

        assertEquals("7891234567890|25.9|150.0|FAB-ARZ-01", valor(app, "SELECT ccodbarra2 || '|' || vprcven || '|' || qestoque || '|' || ccodprofab2 FROM cadpro WHERE icodintpro = 3001"));
        // Rows stored with icodemp -1 are the records that the test name calls "every company"
        // records.
        assertEquals("-1", valor(app, "SELECT icodemp FROM cadpro WHERE icodintpro = 3004"));
        assertTabela("cadpro", 4);
        assertEquals("7.99", valor(app, "SELECT vprcven FROM cadprccli WHERE icodemp = 1 AND icodcli = 101 AND icodintpro = 3002"));
        assertTabela("cadprccli", 1);
        assertEquals("-1", valor(app, "SELECT icodemp FROM cadcond WHERE cdescricao = 'A VISTA'"));
        assertEquals("2|30|P", valor(app, "SELECT inumpag || '|' || iintervalodedias || '|' || ccondicao FROM cadcond WHERE icodcond = 2"));
        assertTabela("cadcond", 2);
        assertEquals("-1", valor(app, "SELECT icodemp FROM cadtipnf WHERE cdescricao = 'BONIFICACAO'"));
        assertTabela("cadtipnf", 2);
        assertEquals("51.8", valor(app, "SELECT vtotalproduto FROM detmovest WHERE icodprocesso = 9001 AND ccodpro = 'P001'"));
        assertTabela("detmovest", 3);
        assertEquals("VENCIDO|03/03/2025|150.0", valor(app, "SELECT csituacao || '|' || ddatvenc || '|' || vdocumento FROM arqrec WHERE cdocumento = 'NF 1234/1'"));
        assertTabela("arqrec", 2);
    }

    @Test
    public void btnsincRunsTheWholeChainForEveryCompanyThenRestarts() {
        sincronizaEmpresas();
        // After the company sync the chain runs with icodemp 0 (every company), so it sends the device customers of company -1.
        sql("INSERT INTO cadcli (icodemp, icodcli, cnome, ccpfcnpj) VALUES (-1, NULL, 'BAR DO ZE', '111.444.777-35')");
        MainActivity ma = abreMain(app, 2);

        // The button asks for confirmation first, and the chain runs only after confirma accepts
        // the dialog.
        ma.findViewById(R.id.btnsinc).performClick();
        confirma();
        assertEquals(1, rodaAteReiniciar());

        assertTabela("cadperemp", 2);
        assertTabela("cadusu", 2);
        assertTabela("cadven", 2);
        assertEquals("BAR DO ZE", servidor.getClientes().get(0)[3]);
        assertEquals(servidor.getClientes().get(0)[1], valor(app, "SELECT icodcli FROM cadcli WHERE cnome = 'BAR DO ZE'"));
        // The counts here are higher than after the single-company menu syncs (for example cadcli
        // 4 and cadpro 5), because the chain loads every company.
        assertTabela("cadcli", 4);
        assertTabela("cadpro", 5);
        assertTabela("cadprccli", 2);
        assertTabela("cadcond", 3);
        assertTabela("cadtipnf", 2);
        assertTabela("arqrec", 3);
        assertTabela("detmovest", 4);
        assertEquals("Devido ao sincronismo de empresas, o sistema será reiniciado.",
                shadowOf(ultimoAlerta()).getMessage().toString());
        assertEquals(Splash.class.getName(), telaDoReinicio());
    }

    @Test
    public void aCountOfZeroKeepsTheLocalData() throws Exception {
        // A local price row that the sync must leave in place.
        sql("INSERT INTO cadprccli (icodemp, icodcli, icodintpro, vprcven) VALUES (1, 101, 3001, 24.5)");
        servidor.stop();
        Path dados = RuntimeEnvironment.getTempDirectory().create("syncserver").resolve("sem-precos.txt");
        boolean precos = false;
        List<String> linhas = new ArrayList<>();
        for (String linha : Files.readAllLines(Paths.get("stubs/server/syncserver-data.txt"))) {
            // A line starting with "[" opens a section. Only the section headed "[6 " is tracked.
            if (linha.startsWith("[")) precos = linha.startsWith("[6 ");
            // Header lines are always kept, and the other lines only outside that section, so the
            // server still sends the section but with no records.
            if (!precos || linha.startsWith("[")) linhas.add(linha);
        }
        // The new server is started on port 8080 and serves the trimmed data file.
        servidor = SyncServer.start(8080, Files.write(dados, linhas));

        menu(abreMain(app, 1), R.id.sinc_precos);

        // The empty section does not clear the table, so the existing price, 24.5, is still there.
        assertEquals("24.5", valor(app, "SELECT vprcven FROM cadprccli WHERE icodintpro = 3001"));
        assertTabela("cadprccli", 1);
    }

    @Test
    public void gravacaoQueFalhaChegaAoChamador() {
        // The same insert with id 1 is run once here, so every later run of it fails with a
        // constraint error.
        String repetida = "INSERT INTO cadtipnf (id, icodemp, icodtipnf, cdescricao) VALUES (1, 1, 1, 'VENDA NORMAL')";
        sql(repetida);
        // All fourteen DB classes run the same cadtipnf insert through ExecSql, whatever their own
        // table. Each one has to let the SQLiteConstraintException reach the caller.
        List<Consumer<String>> gravacoes = List.of(
                new ArqRecDB(app)::ExecSql, new ClientesDB(app)::ExecSql,
                new ProdutosDB(app)::ExecSql, new TipoNotaDB(app)::ExecSql,
                new UsuariosDB(app)::ExecSql, new VendedoresDB(app)::ExecSql,
                new CondicoesDB(app)::ExecSql, new EmpresaDB(app)::ExecSql,
                new CadPrcCli(app)::ExecSql, new DetMovEstDB(app)::ExecSql,
                new OvpDB(app)::ExecSql, new DetOvpDB(app)::ExecSql,
                new BkpOvpDB(app)::ExecSql, new RelOvpDB(app)::ExecSql);
        for (Consumer<String> grava : gravacoes)
            assertThrows(SQLiteConstraintException.class, () -> grava.accept(repetida));
        // None of the failed inserts added a row.
        assertTabela("cadtipnf", 1);
    }

    @Test
    public void aSyncTheServerDoesNotAnswerSaysSoInsteadOfConcluded() {
        // With the server stopped, the sync must report an error toast and not its completion
        // message.
        servidor.stop();

        menu(abreMain(app, 1), R.id.sinc_clientes);

        assertEquals("Erro ao consultar servidor.", ShadowToast.getTextOfLatestToast());
    }

    /** The dao/ sync steps, run directly (nothing in the app starts them): a failed load is shown, with no success and no next step. */
    @Test
    public void daoSyncStepsShowALoadErrorAndStop() {
        // A plain Activity hosts the tasks and their toasts, without any of the app's screens.
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        TextView status = new TextView(tela);
        ProgressBar barra = new ProgressBar(tela);
        // Dropping cadusu makes every step below fail while loading, and each step shows its own
        // error toast.
        sql("DROP TABLE cadusu");

        new SyncClientes(tela, 5001, 1, true, status, barra).execute();
        TestApp.roda(executor);
        assertEquals("Erro ao sincronizar clientes.", ShadowToast.getTextOfLatestToast());
        new SyncProdutos(tela, 5001, 1, true, status, barra).execute();
        TestApp.roda(executor);
        assertEquals("Erro ao sincronizar produtos.", ShadowToast.getTextOfLatestToast());
        new SyncCondicoes(tela, 5001, 1, true, status, barra).execute();
        TestApp.roda(executor);
        assertEquals("Erro ao sincronizar formas de pagamento.", ShadowToast.getTextOfLatestToast());
        new SyncTipoNota(tela, 1, true, status, barra).execute();
        TestApp.roda(executor);
        assertEquals("Erro ao sincronizar tipos de nota.", ShadowToast.getTextOfLatestToast());
        new SyncCadPerEmp(tela, 5001, 1).execute();
        TestApp.roda(executor);
        assertEquals("Erro ao sincronizar empresa.", ShadowToast.getTextOfLatestToast());
        // Exactly five toasts were shown, one error per step with no success message, and no next
        // screen was opened.
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals(null, shadowOf(tela).getNextStartedActivity());
    }

    /** SyncProcessosPut takes either status view alone; each is used and hidden on its own. */
    @Test
    public void syncProcessosPutWithOnlyTheTextOrOnlyTheBar() {
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        TextView status = new TextView(tela);
        ProgressBar barra = new ProgressBar(tela);

        // With the bar null, only the text is used and then hidden.
        new SyncProcessosPut(tela, "p", 1, 5001, 1, false, status, null).execute();
        TestApp.roda(executor);
        assertEquals(View.INVISIBLE, status.getVisibility());
        // With the text null, only the bar is hidden, and the run still ends with the completion
        // toast.
        new SyncProcessosPut(tela, "p", 1, 5001, 1, false, null, barra).execute();
        TestApp.roda(executor);
        assertEquals(View.INVISIBLE, barra.getVisibility());
        assertEquals("Sincronismo de processos concluido!", ShadowToast.getTextOfLatestToast());
    }
}

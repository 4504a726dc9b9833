/*
 * Lists and edits the detail lines (detovp rows) of one order, whose ovp id arrives as the "param"
 * extra, and keeps that order's header totals in step. onCreate reads the extras and wires two
 * buttons that open a product list or a barcode screen. onActivityResult takes the returned result
 * code as a product code and either adds quantity to a matching line or inserts a new line. The
 * row buttons open dialogs for quantity, price, discount, price table, bonus and delete. Each
 * change writes SQL through DetOvpDB, then AlteraHeader recomputes the ovp row and MostraDados
 * reloads the list. The fields param, icodemp and consulta are shared by all of these paths.
 */
package com.calviria.connectmobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.adapter.DetOvpAdapter;
import com.calviria.connectmobile.bean.Alertas;
import com.calviria.connectmobile.db.CadPrcCli;
import com.calviria.connectmobile.db.ClientesDB;
import com.calviria.connectmobile.db.DetOvpDB;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.db.OvpDB;
import com.calviria.connectmobile.db.ProdutosDB;
import com.calviria.connectmobile.db.RegistroDB;
import com.calviria.connectmobile.db.VendedoresDB;
import com.calviria.connectmobile.pojo.EntClientes;
import com.calviria.connectmobile.pojo.EntDetOvp;
import com.calviria.connectmobile.pojo.EntProdutos;
import com.calviria.connectmobile.pojo.EntVendedores;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DetOvp extends AppCompatActivity {
    ListView lstResultados;
    TextView txtcontator, txttotalliquido;
    DetOvpAdapter adapter;
    /**
     * Replaced by a new list from DetOvpDB on each MostraDados call, and the adapter is rebuilt on
     * that new list, so nothing else should keep a reference to it.
     */
    List<EntDetOvp> detovps = new ArrayList<EntDetOvp>();
    /**
     * Kept so that MostraDados, onBackPressed and the home button can cancel the previous toast
     * before showing a new one or leaving.
     */
    Toast toast;
    LinearLayout rodape;
    RelativeLayout btnovp, btncodebar;
    /**
     * All three come from the launching intent. itab picks the price table used when checking
     * whether a returned product can be merged into an existing line, and it is also forwarded to
     * the product list.
     */
    int icodemp, icodcli, itab;
    /**
     * param is the order id as text: it is concatenated into every SQL statement and parsed with
     * Integer.valueOf for lookups. A non-empty param2 collapses the footer. consulta records which
     * picker was opened last, so onActivityResult knows how to treat the result.
     */
    String param, param2, consulta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detovp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        lstResultados = findViewById(R.id.lstResultados);
        txtcontator = findViewById(R.id.txtcontator);
        txttotalliquido = findViewById(R.id.txttotalliquido);
        rodape = findViewById(R.id.rodape);
        btnovp = findViewById(R.id.btnovp);
        btncodebar = findViewById(R.id.btncodebar);
        // Placeholder texts only; MostraDados overwrites both a few lines later, once the lines
        // are loaded.
        txtcontator.setText("1 Registros");
        txttotalliquido.setText("R$ 0,00");
        Intent intent = getIntent();
        param = intent.getStringExtra("param");
        param2 = intent.getStringExtra("param2");
        // Integer.valueOf throws NumberFormatException when an extra is missing or not numeric, so
        // the caller must pass param3, param4 and icodemp as numeric strings.
        icodcli = Integer.valueOf(intent.getStringExtra("param3"));
        itab = Integer.valueOf(intent.getStringExtra("param4"));
        icodemp = Integer.valueOf(intent.getStringExtra("icodemp"));
        // The company name lookups run only for a positive icodemp; zero or a negative value falls
        // back to the fixed title.
        if (icodemp > 0) {
            getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp));
            getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp));
        } else {
            getSupportActionBar().setTitle("Light System");
        }
        btnovp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before launching so that onActivityResult reads the returned code as a
                // product to add, and not as some other result.
                consulta = "produtos";
                Intent intentProduto = new Intent(getBaseContext(), ProdutosVenda.class);
                intentProduto.putExtra("param", "ovp");
                intentProduto.putExtra("icodemp", String.valueOf(icodemp));
                intentProduto.putExtra("param2", String.valueOf(icodcli));
                intentProduto.putExtra("param3", String.valueOf(itab));
                // Both pickers use request code 0, so requestCode cannot tell them apart; the
                // consulta field does that instead.
                startActivityForResult(intentProduto, 0);
            }
        });
        btncodebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                consulta = "codebar";
                Intent intentCodeBar = new Intent(getBaseContext(), CodeBar.class);
                intentCodeBar.putExtra("param", "ovp");
                intentCodeBar.putExtra("icodemp", String.valueOf(icodemp));
                intentCodeBar.putExtra("param2", String.valueOf(icodcli));
                // Unlike the product list, the barcode screen receives no price table (param3).
                startActivityForResult(intentCodeBar, 0);
            }
        });
        // The list is filled before the click listener is set. The item click handler is empty, so
        // editing goes only through the per-row buttons (BtnExclui, BtnBonificar, BtnEditar).
        MostraDados();
        lstResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }
    /**
     * These row handlers expect the clicked view's tag to hold the detovp line id as an Integer;
     * any other tag makes the cast throw.
     */
    public void BtnExclui(View view){ExcluirItem((Integer) view.getTag());}
    /**
     * AlteraHeader runs here as soon as the confirmation dialog is shown, before the user answers;
     * AlterarBonificado runs it again after a "Sim".
     */
    public void BtnBonificar(View view){ Bonificar((Integer) view.getTag());AlteraHeader();}
    public void BtnEditar(View view){showDialogShared((Integer) view.getTag());}
    private void showDialogShared(final int iddet){
        EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
        boolean alterar = true;
        // A line with a positive unit price opens the full menu only when both the line and the
        // current seller have lalterapreco equal to "s" (case-insensitive). A line with price zero
        // or less always gets the full menu.
        if (det.getVuniliquido() > 0) {
            alterar = false;
            if (det.getLalterapreco() != null && "s".equalsIgnoreCase(det.getLalterapreco())) {
                EntVendedores vendedor = new VendedoresDB(this).Vendedor();
                if (vendedor.getLalterapreco() != null && "s".equalsIgnoreCase(vendedor.getLalterapreco())) {
                    alterar = true;
                }
            }
        }
        if (alterar){
            // Read once, and also captured by the click listener, so the price-table option is
            // offered and dispatched under the same setting.
            boolean pedir_tabpreco = new RegistroDB(this).Tab_preco_detail();
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(det.getProduto().getCcodpro() + " - " + det.getProduto().getCdescricao());
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
            arrayAdapter.add("Alterar Quantidade / Preço");
            arrayAdapter.add("Alterar Desconto (Valor)");
            arrayAdapter.add("Alterar Desconto (Percentual)");
            if (pedir_tabpreco)
                arrayAdapter.add("Alterar Tabela de Preço");
            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String strName = arrayAdapter.getItem(which);
                    // The choice is dispatched by comparing the label text, so a label must be
                    // changed both where it is added and where it is compared.
                    if(strName.equals("Alterar Quantidade / Preço"))
                        AlteraQuantidadeValor(iddet);
                    if (strName.equals("Alterar Desconto (Valor)"))
                        AlteraDescontoValor(iddet);
                    if (strName.equals("Alterar Desconto (Percentual)"))
                        AlteraDescontoPercentual(iddet);
                    if (pedir_tabpreco) {
                        if (strName.equals("Alterar Tabela de Preço"))
                            AlteraTabpreco(iddet);
                    }
                }
            });
            builder.show();
        }else
            AlteraQuantidade(iddet);
    }
    /**
     * Recomputes the header row of this order (icodemp plus id = param) with four separate UPDATE
     * statements: percent discount, freight, net weight and gross weight.
     */
    private void AlteraHeader(){
        //Atualiza dados do header
        String sql = " UPDATE ovp " +
                "               SET pdesconto = (SELECT (COALESCE(A.vdesconto,0) / (COALESCE(D.totalliquido,0))) * 100 " +
                "                             FROM ovp A " +
                "                             LEFT JOIN cadtipnf E ON E.icodtipnf = A.icodtipnf AND (E.icodemp = A.icodemp OR E.icodemp = -1) " +
                "                             JOIN cadcli B ON (B.icodcli = A.icodcli OR B.id = A.id_cliente) " +
                "                                           AND (B.icodemp = A.icodemp OR B.icodemp = -1) " +
                "                             JOIN cadcond C ON C.icodcond = A.icodcond AND (C.icodemp = A.icodemp OR C.icodemp = -1) " +
                "                             JOIN (SELECT id_ovp, " +
                "                                          COUNT(id) AS qqtd, " +
                "                                          SUM((CASE WHEN bonificado <> 's' THEN (COALESCE(vuniliquido,0)  * COALESCE(qqtd,0)) - COALESCE(vdesconto,0) ELSE 0 END)) AS totalliquido " +
                "                                   FROM detovp " +
                "                                   GROUP BY id_ovp) D ON D.id_ovp = A.id " +
                "                             WHERE A.icodemp = "+icodemp+" " +
                "                             AND A.id = "+param+" " +
                "                             ) ";
        // The outer WHERE limits the update to the same order the subquery read, so other orders
        // are left untouched.
        sql += " WHERE icodemp = "+icodemp+" ";
        sql += " AND id = "+param+"; ";
        new DetOvpDB(this).ExecSql(sql);
        //Atualiza valor frete
        sql = " UPDATE ovp " +
                "               SET vfrete = (SELECT COALESCE(SUM(vfrete),0) " +
                "                          FROM detovp " ;
        sql+=   "                          WHERE icodemp = "+icodemp+" ";
        sql+=   "                          AND id_ovp = "+param+" ";
        sql+=   "                          ) ";
        sql += " WHERE icodemp = "+icodemp+" ";
        sql += " AND id = "+param+"; ";
        new DetOvpDB(this).ExecSql(sql);
        //Atualiza peso
        sql = " UPDATE ovp " +
                "               SET npeso =  (SELECT COALESCE(SUM(npeso),0) " +
                "                          FROM detovp " ;
        sql+=   "                          WHERE icodemp = "+icodemp+" ";
        sql+=   "                          AND id_ovp = "+param+" ";
        sql+=   "                          ) ";
        sql += " WHERE icodemp = "+icodemp+" ";
        sql += " AND id = "+param+"; ";
        new DetOvpDB(this).ExecSql(sql);
        //Atualiza peso bruto
        sql = " UPDATE ovp " +
                "               SET npesobruto = (SELECT COALESCE(SUM(npesobruto),0) " +
                "                              FROM detovp " ;
        sql+=   "                              WHERE icodemp = "+icodemp+" ";
        sql+=   "                              AND id_ovp = "+param+" ";
        sql+=   "                              ) ";
        sql += " WHERE icodemp = "+icodemp+" ";
        sql += " AND id = "+param+"; ";
        new DetOvpDB(this).ExecSql(sql);
    }
    /**
     * Returns false when the stock rule blocks the change or a failure stops it; the failure is
     * shown in an alert. A quantity of zero or less reopens the quantity dialog.
     */
    private Boolean AlterarQtd(Double qtd, int iddet) {
        // Starts true and becomes false only when the "T" stock rule blocks the change or an
        // exception is caught.
        Boolean sucesso = true;
        try {
            EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
            // Product data is reloaded by company and internal product code, so stock and per-unit
            // weights are current values and not copies stored on the line.
            EntProdutos prd = new ProdutosDB(this).Produto(icodemp, det.getProduto().getIcodintpro());
            if (qtd > 0) {
                // The stock rule applies only when the company's cMsgEstoque is non-null and
                // non-empty: "T" rejects the change, "E" only warns and lets it go on, and any
                // other value does nothing. For example, stock 4 and quantity 6 with "T" leaves
                // the line as it was.
                if (prd.getQestoque() < qtd && new EmpresaDB(this).cMsgEstoque(icodemp) != null && !"".equals(new EmpresaDB(this).cMsgEstoque(icodemp))) {
                    if ("T".equalsIgnoreCase(new EmpresaDB(this).cMsgEstoque(icodemp))) {
                        new Alertas(this, "Estoque insuficiente", "Não foi possível alterar a quantidade.").Show();
                        sucesso = false;
                    } else {
                        if ("E".equalsIgnoreCase(new EmpresaDB(this).cMsgEstoque(icodemp)))
                            new Alertas(this, "Alerta", "Estoque insuficiente para a quantidade.").Show();
                    }
                }
                if (sucesso) {
                    det.setQqtd(qtd);
                    Double vfrete = 0.0;
                    // Weights scale with the new quantity: a net weight of 0.5 per unit and a
                    // quantity of 6 store 3.0.
                    Double npeso = prd.getNpeso() * det.getQqtd();
                    Double npesobruto = prd.getNpesobruto() * det.getQqtd();
                    EntVendedores vend = new VendedoresDB(this).Vendedor();
                    // Freight is charged per kilogram of gross weight: 2.5 kg per unit × 0.4 per
                    // kg × 3 units gives 3.0. A seller rate of zero or less stores 0.
                    if (vend.getVfretekg() > 0)
                        vfrete = vfrete + (prd.getNpesobruto() * vend.getVfretekg() * det.getQqtd());
                    det.setVfrete(vfrete);
                    String sql = " UPDATE detovp SET qqtd = " + det.getQqtd() + ", vfrete = " + vfrete + ", npeso = " + npeso + ", npesobruto = " +npesobruto;
                    sql += " WHERE id = " + iddet;
                    new DetOvpDB(this).ExecSql(sql);
                    //Recalcula desconto em valor
                    AlterarDescVlr(det.getVdesconto(), iddet);
                    AlteraHeader();
                    MostraDados();
                }
            }else
                AlteraQuantidade(iddet);
        } catch (Throwable e) {
            sucesso = false;
            new Alertas(this, "Erro:", e.getMessage()).Show();
        }
        // When qtd is zero or less, the dialog is reopened and the method still returns true,
        // because sucesso is left unchanged.
        return sucesso;
    }
    /**
     * Adds qtd to the existing line for the same product in this order. The stock check compares
     * stock with the new total of the line.
     */
    private void AgrupaQtd(Double qtd, int icodintpro) {
        Boolean sucesso = true;
        EntProdutos prd = new ProdutosDB(this).Produto(icodemp,icodintpro);
        // Finds the line of this product in this order. onActivityResult calls this method only
        // after it has found such a line with an id above 0.
        EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(Integer.valueOf(param),icodintpro);
        if (qtd > 0){
            // Unlike AlterarQtd, stock is compared with the line total after the addition: stock
            // 10, current 8 and adding 3 triggers the rule, because 11 > 10.
            if (prd.getQestoque() < det.getQqtd() + qtd && new EmpresaDB(this).cMsgEstoque(icodemp) != null && !"".equals(new EmpresaDB(this).cMsgEstoque(icodemp))) {
                if ("T".equalsIgnoreCase(new EmpresaDB(this).cMsgEstoque(icodemp))){
                    new Alertas(this, "Estoque insuficiente", "Não foi possível alterar a quantidade.").Show();
                    sucesso = false;
                }else{
                    if ("E".equalsIgnoreCase(new EmpresaDB(this).cMsgEstoque(icodemp)))
                        new Alertas(this, "Alerta", "Estoque insuficiente para a quantidade.").Show();
                }
            }
            if (sucesso){
                // Weights and freight are recomputed for the whole new quantity (existing +
                // added), not only for the added part.
                Double npeso = prd.getNpeso() * (det.getQqtd() +qtd);
                Double npesobruto = prd.getNpesobruto() * (det.getQqtd() +qtd);
                EntVendedores vend = new VendedoresDB(this).Vendedor();
                Double vfrete = 0.0;
                if (vend.getVfretekg() > 0)
                    vfrete += prd.getNpesobruto() * vend.getVfretekg() * (det.getQqtd() + qtd);
                // Only quantity, freight and weights change; price and discounts are kept. This is
                // why merging requires that the line has no discount.
                String sql = " UPDATE detovp SET qqtd = " + (det.getQqtd() +qtd) + ", vfrete = " +vfrete + ", npeso = " +npeso + ", npesobruto = " +npesobruto;
                sql+= " WHERE id = " + det.getId();
                new DetOvpDB(this).ExecSql(sql);
                AlteraHeader();
                MostraDados();
            }
        }
    }
    /**
     * Opens a spinner dialog for choosing the price table. The selected position is passed on as
     * the table number.
     */
    private void AlteraTabpreco(final int iddet) {
        final EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.prompts_tabpreco, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(det.getProduto().getCcodpro() + " - " + det.getProduto().getCdescricao());
        builder.setView(promptsView);
        final Spinner input = promptsView.findViewById(R.id.editTextDialogUserInput);
        // Spinner position and table number are the same value, so the spinner entries must be in
        // table order, with position 0 meaning no table.
        input.setSelection(det.getItab());
        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Any exception thrown while applying the table only closes the dialog, so no
                    // message is shown.
                    AlterarTabPreco(input.getSelectedItemPosition(), iddet);
                } catch (Exception e) {
                    dialog.cancel();
                }
            }
        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
    private void AlteraQuantidade(final int iddet) {
        final EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.prompts_qtd, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(det.getProduto().getCcodpro() + " - " + det.getProduto().getCdescricao());
        builder.setView(promptsView);
        final EditText input = promptsView.findViewById(R.id.editTextDialogUserInput);
        // The stored quantity is pre-filled and selected so that typing replaces it.
        input.setText(String.valueOf(det.getQqtd()));
        input.selectAll();
        input.requestFocus();
        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Text that does not parse as a number lands in the catch, which opens the
                    // same dialog again.
                    Double qtd = Double.parseDouble(String.valueOf(input.getText()));
                    AlterarQtd(qtd, iddet);
                } catch (Exception e) {
                    AlteraQuantidade(iddet);
                }
            }
        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
    private void AlteraQuantidadeValor(final int iddet) {
        final EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.prompts_qtd_valor, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(det.getProduto().getCcodpro() + " - " + det.getProduto().getCdescricao());
        builder.setView(promptsView);
        final EditText input1 = promptsView.findViewById(R.id.editTextDialogUserInput1);
        final EditText input2 = promptsView.findViewById(R.id.editTextDialogUserInput2);
        input1.setText(String.valueOf(det.getQqtd()));
        input2.setText(String.valueOf(det.getVuniliquido()));
        input1.selectAll();
        input1.requestFocus();
        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Double qtd = Double.parseDouble(String.valueOf(input1.getText()));
                    Double prc = Double.parseDouble(String.valueOf(input2.getText()));
                    // Both values must be positive; otherwise the plain quantity dialog opens
                    // instead of this one.
                    if (qtd > 0 && prc > 0){
                        // Quantity is applied first, and the price only after AlterarQtd returns
                        // true, so a change blocked by the "T" stock rule leaves the price
                        // unchanged as well.
                        if (qtd != det.getQqtd()){
                            if (AlterarQtd(qtd, iddet)) {
                                if (prc != det.getVuniliquido())
                                    AlterarVlr(prc, iddet);
                            }
                        }else{
                            if (prc != det.getVuniliquido())
                                AlterarVlr(prc, iddet);
                        }
                    }else
                        AlteraQuantidade(iddet);
                } catch (Exception e) {
                    AlteraQuantidade(iddet);
                }
            }
        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
    /**
     * A bonus line keeps its quantity and price but drops both discounts. MostraDados and the
     * header percent formula leave lines with bonificado = 's' out of the totals.
     */
    private void AlterarBonificado(int iddet){
        String sql = " UPDATE detovp SET bonificado = 's', " +
                "                   vdesconto = 0, " +
                "                   pdesconto = 0 " ;
        sql += " WHERE id = " + iddet;
        new DetOvpDB(this).ExecSql(sql);
        //Atualiza dados do header
        AlteraHeader();
        MostraDados();
    }
    /**
     * Only asks for confirmation; the change itself is made by AlterarBonificado when the user
     * taps "Sim".
     */
    public void Bonificar( final int iddet) {
        final EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(det.getProduto().getCcodpro() + " - " + det.getProduto().getCdescricao());
        builder.setMessage("Confirma e bonificação do ítem selecionado?");
        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AlterarBonificado(iddet);
            }
        });
        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }
    private void AlterarTabPreco(int tab, int iddet) {
        // Table 0 (the first spinner position) does nothing.
        if (tab > 0) {
            EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
            EntProdutos prd = new ProdutosDB(this).Produto(icodemp, det.getProduto().getIcodintpro());
            // Tables 1 to 5 map to the product's vprctab1 to vprctab5. A larger position keeps the
            // current price but still stores that number in itab.
            if (tab == 1) det.setVuniliquido(prd.getVprctab1());
            if (tab == 2) det.setVuniliquido(prd.getVprctab2());
            if (tab == 3) det.setVuniliquido(prd.getVprctab3());
            if (tab == 4) det.setVuniliquido(prd.getVprctab4());
            if (tab == 5) det.setVuniliquido(prd.getVprctab5());
            String sql = " UPDATE detovp SET vuniliquido = " + det.getVuniliquido() + ", itab = "+tab+" ";
            sql += " WHERE id = " + iddet;
            new DetOvpDB(this).ExecSql(sql);
            // Recomputes the discount percent against the new unit price while keeping the value
            // discount.
            AlterarDescVlr(det.getVdesconto(), iddet);
            AlteraHeader();
            MostraDados();
        }
    }
    private void AlterarVlr(Double valor, int iddet) {
        // A value of zero or less reopens the unit price dialog instead of saving.
        if (valor >0){
            EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
            boolean limitar = true;
            // When RegistroDB.LimitarPrcmin() is on and the line has a positive minimum price, a
            // lower value is refused. limitar stays true when the price is accepted: with a
            // minimum of 10, 9.5 is refused and 10 is accepted.
            if (new RegistroDB(this).LimitarPrcmin())
                if (det.getVprcmin() > 0)
                    if (valor < det.getVprcmin())
                        limitar = false;
            if (limitar) {
                det.setVuniliquido(valor);
                String sql = " UPDATE detovp SET vuniliquido = " + det.getVuniliquido();
                sql += " WHERE id = " + iddet;
                new DetOvpDB(this).ExecSql(sql);
                //Recalcula desconto em valor
                AlterarDescVlr(det.getVdesconto(), iddet);
                AlteraHeader();
                MostraDados();
            }else {
                new Alertas(this, "Atenção", "O valor informado está abaixo do preço mínimo.").Show();
            }
        }else
            AlteraValor(iddet);
    }
    /**
     * Besides the discount dialog, this method is called after quantity, price and table changes
     * with the line's current vdesconto. For example, a value discount of 5 on a line changed from
     * 2 to 4 units at 25 drops from 10% to 5%.
     */
    private void AlterarDescVlr(Double vdesconto, int iddet) {
        EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
        det.setVdesconto(vdesconto);
        // Percent = value discount / (unit price × quantity) × 100, e.g. 5 off 2 × 25 gives 10.
        // A value of zero or less, or a line total of zero, stores percent 0.
        if (vdesconto > 0 && det.getVuniliquido() * det.getQqtd() > 0)
            det.setPdesconto((det.getVdesconto() / (det.getVuniliquido() * det.getQqtd())) * 100);
        else
            det.setPdesconto(0.0);
        String sql = " UPDATE detovp SET vdesconto = " + det.getVdesconto() + ", ";
        sql += "                   pdesconto = " + det.getPdesconto() +" ";
        sql += " WHERE id = " + iddet;
        new DetOvpDB(this).ExecSql(sql);
        AlteraHeader();
        MostraDados();
    }
    /**
     * Value = unit price × quantity × percent / 100: 10% on 2 × 25 stores a value discount of 5. A
     * percent of zero or less stores a value of 0.
     */
    private void AlterarDescPerc(Double pdesconto, int iddet) {
        EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
        det.setPdesconto(pdesconto);
        if (pdesconto > 0)
            det.setVdesconto(det.getVuniliquido() * det.getQqtd() * (det.getPdesconto() / 100));
        else
            det.setVdesconto(0.0);
        String sql = " UPDATE detovp SET vdesconto = " + det.getVdesconto() + ", ";
        sql += "                   pdesconto = " + det.getPdesconto() +" ";
        sql += " WHERE id = " + iddet;
        new DetOvpDB(this).ExecSql(sql);
        AlteraHeader();
        MostraDados();
    }
    /**
     * Same re-prompt pattern as the other dialogs: text that does not parse reopens the dialog,
     * and a parsed value goes to AlterarVlr, which reopens it again when the value is zero or
     * less.
     */
    private void AlteraValor(final int iddet) {
        final EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.prompts_valor, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(det.getProduto().getCcodpro() + " - " + det.getProduto().getCdescricao());
        builder.setView(promptsView);
        final EditText input = promptsView.findViewById(R.id.editTextDialogUserInput);
        input.setText(String.valueOf(det.getVuniliquido()));
        input.selectAll();
        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Double valor = Double.parseDouble(String.valueOf(input.getText()));
                    AlterarVlr(valor, iddet);
                } catch (Exception e) {
                    AlteraValor(iddet);
                }
            }
        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
    private void AlteraDescontoValor(final int iddet) {
        final EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.prompts_descval, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(det.getProduto().getCcodpro() + " - " + det.getProduto().getCdescricao());
        builder.setView(promptsView);
        final EditText input = promptsView.findViewById(R.id.editTextDialogUserInput);
        // The current value discount is pre-filled, and AlterarDescVlr recomputes the percent from
        // it.
        input.setText(String.valueOf(det.getVdesconto()));
        input.selectAll();
        input.requestFocus();
        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Double valor = Double.parseDouble(String.valueOf(input.getText()));
                    AlterarDescVlr(valor, iddet);
                } catch (Exception e) {
                    AlteraDescontoValor(iddet);
                }
            }
        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
    private void AlteraDescontoPercentual(final int iddet) {
        final EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.prompts_descper, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(det.getProduto().getCcodpro() + " - " + det.getProduto().getCdescricao());
        builder.setView(promptsView);
        final EditText input = promptsView.findViewById(R.id.editTextDialogUserInput);
        // The current percent is pre-filled, and AlterarDescPerc recomputes the value discount
        // from it.
        input.setText(String.valueOf(det.getPdesconto()));
        input.selectAll();
        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Double valor = Double.parseDouble(String.valueOf(input.getText()));
                    AlterarDescPerc(valor, iddet);
                } catch (Exception e) {
                    AlteraDescontoPercentual(iddet);
                }
            }
        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
    private void Excluir(int iddet) {
        // Deletes through DetOvpDB and reloads the list; the header is not updated here, so
        // callers must run AlteraHeader afterwards.
        new DetOvpDB(this).Excluir(0, iddet);
        MostraDados();
    }
    public void ExcluirItem(final int iddet) {
        final EntDetOvp det = new DetOvpDB(this).GetDetOvpUni(iddet);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(det.getProduto().getCcodpro() + " - " + det.getProduto().getCdescricao());
        builder.setMessage("Confirma e exclusão do ítem selecionado?");
        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Excluir reloads the list, then AlteraHeader recomputes the order totals without
                // the deleted line.
                Excluir(iddet);
                AlteraHeader();
            }
        });
        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A positive result code is taken as the internal product code chosen in the picker. -1
        // reopens the barcode screen, and 0 or any other negative value is ignored.
        if (resultCode > 0) {
            if ("produtos".equals(consulta) || "codebar".equals(consulta)) {
                // The product is read with the client and the table in use, so its price fields
                // match that client and table.
                EntProdutos produto = new ProdutosDB(this).Produto(icodemp, icodcli, resultCode, itab);
                Boolean podeAgrupar = false;
                Boolean iniciar = true;
                // The stock check compares stock with DetOvpDB.pegaQuantidade(), the same quantity
                // used for the insert or the merge below. The "T" and "E" rules work as in
                // AlterarQtd.
                if (produto.getQestoque() < new DetOvpDB(this).pegaQuantidade() && new EmpresaDB(this).cMsgEstoque(icodemp) != null && !"".equals(new EmpresaDB(this).cMsgEstoque(icodemp))) {
                    if ("T".equalsIgnoreCase(new EmpresaDB(this).cMsgEstoque(icodemp))) {
                        new Alertas(this, "Estoque insuficiente", "Não foi possível incluir o produto.").Show();
                        iniciar = false;
                    } else {
                        if ("E".equalsIgnoreCase(new EmpresaDB(this).cMsgEstoque(icodemp)))
                            new Alertas(this, "Alerta", "Produto sem estoque.").Show();
                    }
                }
                if (iniciar) {
                    // Looks up an existing line for the same product in this order. Merging is
                    // only possible when this lookup returns a line with an id above 0.
                    EntDetOvp detalhe = new DetOvpDB(this).GetDetOvpUni(Integer.valueOf(param), resultCode);
                    Double vprctab = 0.0;
                    EntClientes cliente = new ClientesDB(this).Cliente(icodemp, icodcli);
                    // A positive client-specific price from CadPrcCli wins. It also keeps vprctab
                    // positive, so merging is never tried for that product.
                    Double vPrcVen = new CadPrcCli(this).GetPrcVen(icodemp, cliente.getIcodcli(), produto.getIcodintpro());
                    if (vPrcVen > 0) vprctab = vPrcVen;
                    if (vprctab <= 0)
                        if (detalhe != null) if (detalhe.getId() > 0) {
                        //Verifica se o item já lançado pode ser agrupado
                        if (new RegistroDB(this).Agrupa_Produtos()) {
                            if (cliente.getCvarata() != null && "a".equalsIgnoreCase(cliente.getCvarata()))
                                vprctab = produto.getVprcmin();
                            //usa a tabela de preço se ainda não houver preço
                            if (vprctab <= 0 && new RegistroDB(this).Tab_preco_detail() && itab > 0) {
                                if (itab == 1) vprctab = produto.getVprctab1();
                                if (itab == 2) vprctab = produto.getVprctab2();
                                if (itab == 3) vprctab = produto.getVprctab3();
                                if (itab == 4) vprctab = produto.getVprctab4();
                                if (itab == 5) vprctab = produto.getVprctab5();
                            }
                            //Verifica o preco de venda
                            if (vprctab <= 0) {
                                if (produto.getVprcven() > 0) vprctab = produto.getVprcven();
                                else vprctab = produto.getVprctab();
                            }
                            // Merging needs an equal unit price, no percent or value discount, and
                            // a line not marked as a bonus. Otherwise a second line for the same
                            // product is inserted.
                            if (vprctab == detalhe.getVuniliquido()) {
                                if (detalhe.getPdesconto() <= 0) {
                                    if (detalhe.getVdesconto() <= 0) {
                                        if (detalhe.getBonificado() == null || !"s".equalsIgnoreCase(detalhe.getBonificado()))
                                            podeAgrupar = true;
                                    }
                                }
                            }
                        }
                    }
                    if (podeAgrupar)
                        AgrupaQtd(new DetOvpDB(this).pegaQuantidade(), resultCode);
                    else {
                        // The price table stored on the order header decides the itab column and
                        // the table price of the new line; zero or less stores table 0.
                        int nTabOvp = new OvpDB(this).iTabOvp(Integer.valueOf(param));
                        //monta insert
                        String sql = "INSERT INTO detovp (id_ovp,itab,icodintpro,qqtd,vuniliquido,bonificado,pdesconto,vdesconto,npeso,npesobruto,vfrete) VALUES (";
                        sql +=param + ",";
                        if (nTabOvp > 0)
                            sql += nTabOvp + ",";
                        else
                            sql += "0,";
                        sql += produto.getIcodintpro() + ",";
                        // The quantity comes from DetOvpDB.pegaQuantidade(), and the weights and
                        // freight below are multiplied by the same value.
                        sql += new DetOvpDB(this).pegaQuantidade() + ",";
                        //Verifica se preço personalizado
                        if (vPrcVen > 0)
                            sql += vPrcVen + ",";
                        else {
                            //Verifica se preco de atacado
                            if (cliente.getCvarata() != null && "a".equalsIgnoreCase(cliente.getCvarata()))
                                vprctab = produto.getVprcmin();
                            //usa a tabela de preço se ainda não houver preço
                            if (vprctab <= 0 && new RegistroDB(this).Tab_preco_detail())
                                if (nTabOvp > 0) {
                                    if (nTabOvp == 1) vprctab = produto.getVprctab1();
                                    if (nTabOvp == 2) vprctab = produto.getVprctab2();
                                    if (nTabOvp == 3) vprctab = produto.getVprctab3();
                                    if (nTabOvp == 4) vprctab = produto.getVprctab4();
                                    if (nTabOvp == 5) vprctab = produto.getVprctab5();
                                }
                            //Verifica o preco de venda
                            if (vprctab <= 0) {
                                if (produto.getVprcven() > 0) vprctab = produto.getVprcven();
                                else vprctab = produto.getVprctab();
                            }
                            sql += vprctab + ",";
                        }
                        // New lines start as not bonus ('n'), with both discounts at 0.
                        sql += "'n', 0, 0,";
                        sql += (produto.getNpeso() * new DetOvpDB(this).pegaQuantidade()) + ",";
                        sql += (produto.getNpesobruto() * new DetOvpDB(this).pegaQuantidade()) + ",";
                        EntVendedores vend = new VendedoresDB(this).Vendedor();
                        // Freight per line = gross weight per unit × seller rate per kg ×
                        // quantity, the same formula AlterarQtd uses. A seller rate of zero or
                        // less inserts 0.
                        if (vend.getVfretekg() > 0)
                            sql += (produto.getNpesobruto() * vend.getVfretekg() * new DetOvpDB(this).pegaQuantidade()) + ");";
                        else
                            sql += "0);";
                        new DetOvpDB(this).ExecSql(sql);
                        AlteraHeader();
                        MostraDados();
                    }
                }
            }
            // After each item added by barcode, the scanner is opened again so items can be read
            // one after another.
            if ("codebar".equals(consulta))
                btncodebar.callOnClick();
        } else {
            // A result of -1 also reopens the scanner, even though no product was returned.
            if (resultCode == -1)
                btncodebar.callOnClick();
        }
    }
    private void MostraDados() {
        detovps.clear();
        // Reloads every line of the order from the database, so the list always reflects the SQL
        // updates made just before.
        detovps = new DetOvpDB(this).GetDetOvps(Integer.valueOf(param));
        adapter = new DetOvpAdapter(this, R.layout.lista_detovp, detovps);
        lstResultados.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 0) {
            txtcontator.setText(adapter.getCount() + " - " + "Registros");
        } else {
            txtcontator.setText("0" + " - " + "Registros");
        }
        Double vltotal_liquido = 0.0;
        // The footer total sums getVtotalliquido over lines that are not bonus: lines of 50 and 30
        // plus a 20 bonus line show 80.
        for (EntDetOvp det : detovps)
            if (det.getBonificado() == null || !"s".equalsIgnoreCase(det.getBonificado()))
                vltotal_liquido += det.getVtotalliquido();
        // With a non-empty param2 the footer is collapsed to height 0, so the counter and the
        // total are not shown.
        if ((param2 != null) && (!"".equalsIgnoreCase(param2))) {
            //Oculta o rodapé quando param2 é informado
            ViewGroup.LayoutParams params = rodape.getLayoutParams();
            params.height = 0;
            rodape.setLayoutParams(params);
        }
        //Mensagem de itens incluso com sucesso
        if ("codebar".equals(consulta)) {
            // The previous toast is cancelled so quick barcode reads do not queue messages; the
            // number shown is the count of lines in the order.
            if (toast != null)
                toast.cancel();
            toast = Toast.makeText(getBaseContext(), "Ítem " + detovps.size() + " incluso com êxito!", Toast.LENGTH_SHORT);
            toast.show();
        }
        // Brazilian formatting: 1234.5 is shown as "1.234,50".
        DecimalFormat df = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
        txttotalliquido.setText("Total dos Produtos: R$ " + df.format(vltotal_liquido));
    }
    @Override
    public void onBackPressed() {
        if (toast != null)
            toast.cancel();
        // Back and the toolbar home button both finish with result 9999, so the caller gets the
        // same code from either path.
        setResult(9999);
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                if (toast != null)
                    toast.cancel();
                setResult(9999);
                finish();
                break;
            }
        }
        // Returns true for every menu item, including items other than home.
        return true;
    }
}

/*
 * Shows the products of one company and price table so the user can pick one and, through a
 * quantity dialog, send a detail id back to the calling screen. onCreate loads the full product
 * list once into produtos and copies it into encontradas, which is the list the adapter shows.
 * Every change to the search text, the search-field radio buttons or the stock and price switches
 * calls ListarProdutos, which rebuilds encontradas from produtos through ChecaFiltro. The chosen
 * search field is stored through RegistroDB, so the next opening starts with it.
 */
package com.calviria.connectmobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.adapter.ProdutosVendaAdapter;
import com.calviria.connectmobile.bean.Alertas;
import com.calviria.connectmobile.db.DetOvpDB;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.db.ProdutosDB;
import com.calviria.connectmobile.db.RegistroDB;
import com.calviria.connectmobile.pojo.EntProdutos;

import java.util.ArrayList;
import java.util.List;

public class ProdutosVenda extends AppCompatActivity {

    ListView lstResultados;
    EditText txtPesquisa;
    RadioButton swscodigo,swsdescricao,swsfabricante;
    /**
     * Full product list, loaded once in onCreate and never filtered; each search starts again from
     * it.
     */
    List<EntProdutos> produtos = new ArrayList<EntProdutos>();
    ProdutosVendaAdapter adapter;
    /**
     * Products that passed the current filter; the adapter is bound to this list.
     */
    List<EntProdutos> encontradas = new ArrayList<EntProdutos>();
    Switch swsomenteestoque,swsomentepreco;
    /**
     * When non-empty, tapping a list row returns that product's internal code as the result.
     */
    String param;
    /**
     * Optional integer as text that narrows the product query in onCreate.
     */
    String param2;
    Toast toast;
    int icodemp;
    int itab;
    TextView txtcontator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produtos_venda);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lstResultados = findViewById(R.id.lstResultados);
        txtPesquisa = findViewById(R.id.txtPesquisa);
        swsomenteestoque = findViewById(R.id.swsomenteestoque);
        swsomentepreco = findViewById(R.id.swsomentepreco);
        swscodigo = findViewById(R.id.swscodigo);
        swsdescricao = findViewById(R.id.swsdescricao);
        swsfabricante = findViewById(R.id.swsfabricante);
        new RegistroDB(ProdutosVenda.this).Seleciona_Qtd();
        txtcontator = findViewById(R.id.txtcontator);
        txtcontator.setText("0 - Registros");
        Intent intent = getIntent();
        param = intent.getStringExtra("param");
        // The "icodemp" and "param3" extras must be present and hold integers, or Integer.valueOf
        // throws and the screen does not open.
        icodemp = Integer.valueOf(intent.getStringExtra("icodemp"));
        param2 = intent.getStringExtra("param2");
        itab = Integer.valueOf(intent.getStringExtra("param3"));

        // A company code above zero puts that company's data in the action bar; zero or less shows
        // a fixed title.
        if (icodemp > 0){
            getSupportActionBar().setTitle(new EmpresaDB(ProdutosVenda.this).IcodCliEmp(icodemp));
            getSupportActionBar().setSubtitle(new EmpresaDB(ProdutosVenda.this).NomeFan(icodemp));
        }else{
            getSupportActionBar().setTitle("Light System");
        }

        // Stores a default quantity of 1.0 through DetOvpDB each time the screen opens.
        new DetOvpDB(ProdutosVenda.this).gravaQuantidade(1.0);

        // Stored search field: 0 is code or barcode, 1 is description, 2 is manufacturer code; any
        // other value checks none of the three buttons.
        Integer iSw = new RegistroDB(ProdutosVenda.this).GetSwProd();

        if (iSw == 0){
            swscodigo.setChecked(true);
        }else{
            if (iSw == 1){
                swsdescricao.setChecked(true);
            }else{
                if (iSw == 2){
                    swsfabricante.setChecked(true);
                }
            }
        }

        // A non-empty "param2" is parsed as an integer and narrows the query. Otherwise every
        // product for the company and price table is loaded. A load error shows an alert and
        // leaves the list empty.
        if (param2 != null && !"".equals(param2)){
            try{
                produtos = new ProdutosDB(ProdutosVenda.this).Produtos(icodemp,Integer.valueOf(param2),0,itab);
            }catch (Exception e){
                Alertas alerta = new Alertas(ProdutosVenda.this, "Erro:", e.getMessage());
                alerta.Show();
            }
        }else{
            try{
                produtos = new ProdutosDB(ProdutosVenda.this).Produtos(icodemp,itab);
            }catch (Exception e){
                Alertas alerta = new Alertas(ProdutosVenda.this, "Erro:", e.getMessage());
                alerta.Show();
            }

        }

        // The first listing shows every loaded product; the text, stock and price filters apply
        // only once one of the listeners below calls ListarProdutos.
        for (EntProdutos v : produtos) {
            encontradas.add(v);
        }

        adapter = new ProdutosVendaAdapter(ProdutosVenda.this,  R.layout.lista_produtos_venda_qtd, encontradas);
        lstResultados.setAdapter(adapter);

        // With no products the counter keeps its initial text.
        if(adapter != null && adapter.getCount() > 0){
            txtcontator.setText(adapter.getCount()+" Registros");
        }

        // Turning either switch on or off filters the full list again.
        swsomenteestoque.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ListarProdutos();
            }
        });

        swsomentepreco.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ListarProdutos();
            }
        });

        // Each change to the search text rebuilds the list, so the results follow the typing.
        txtPesquisa.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ListarProdutos();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after)
            {
            }
        });

        lstResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){

                // The item comes from encontradas, so the position matches the filtered list on
                // screen.
                EntProdutos produto = (EntProdutos) lstResultados.getItemAtPosition(position);

                // With an empty or missing "param" a tap does nothing; otherwise the product's
                // internal code becomes the result code and the screen closes.
                if(param != null && !"".equals(param)){
                    setResult(produto.getIcodintpro());
                    finish();
                }

            }
        });

    }

    /**
     * Only a quantity above zero is kept: for 2.5 it is stored, shown on the button, iddet becomes
     * the result and the screen closes; for 0 or a negative value the dialog opens again.
     */
    private void AlterarQtd(Double Qtd,int iddet, Button btn){

        if(Qtd > 0){
            new DetOvpDB(ProdutosVenda.this).gravaQuantidade(Qtd);
            btn.setText(String.valueOf(Qtd));
            setResult(iddet);
            finish();
        }else{
            AlteraQuantidade(iddet,btn);
        }
    }

    /**
     * Opens the quantity dialog for one detail id, prefilled with the value read from DetOvpDB and
     * fully selected so typing replaces it.
     */
    private void AlteraQuantidade(int iddet, Button btn) {

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(ProdutosVenda.this);
        View promptView = layoutInflaterAndroid.inflate(R.layout.prompts_qtd, null);

        AlertDialog.Builder form = new AlertDialog.Builder(ProdutosVenda.this);
        form.setTitle("Codigo - Descricao");
        form.setView(promptView);

        final EditText input = promptView.findViewById(R.id.editTextDialogUserInput);
        Double qtd = new DetOvpDB(ProdutosVenda.this).pegaQuantidade();
        input.setText(String.valueOf(qtd));
        input.requestFocus();
        input.selectAll();

        // The dialog cannot be dismissed by back or by touching outside; only OK or Cancelar close
        // it.
        form.setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                try {
                                    // Double.parseDouble needs a dot as decimal separator, so
                                    // "2,5" or empty text throws and the dialog is opened again
                                    // instead of closing.
                                    AlterarQtd(Double.parseDouble(String.valueOf(input.getText())),iddet,btn);
                                }
                                catch (Exception e){
                                    AlteraQuantidade(iddet,btn);
                                }
                            }
                        })
                .setNegativeButton("Cancelar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog ad = form.create();

        ad.show();

    }

    public void onQtdButtonClick(View v){

         Button btnr = (Button) v;
         // The button's tag must hold an Integer detail id; any other tag throws
         // ClassCastException.
         int iddet = (Integer) (v.getTag());

         AlteraQuantidade(iddet,btnr);

    }

    public void onSelecionarButtonClick(View v){
        // Returns the detail id from the tag at once, without asking for a quantity.
        int iddet = (Integer) (v.getTag());
        setResult(iddet);
        finish();
    }

    /**
     * Stores the field chosen, with the same 0, 1, 2 codes onCreate reads back, and filters again;
     * the unchecked button of the pair changes nothing.
     */
    public void onRadioButtonClicked(View view) {

        boolean isChecked = ((RadioButton)view).isChecked();

        switch(view.getId()) {

            case R.id.swscodigo:
                if (isChecked){
                    new RegistroDB(ProdutosVenda.this).GravaSwProd(0);
                    ListarProdutos();
                }
                break;
            case R.id.swsdescricao:
                if (isChecked){
                    new RegistroDB(ProdutosVenda.this).GravaSwProd(1);
                    ListarProdutos();
                }
                break;
            case R.id.swsfabricante:
                if (isChecked){
                    new RegistroDB(ProdutosVenda.this).GravaSwProd(2);
                    ListarProdutos();
                }
                break;
        }
    }

    /**
     * A new adapter is built on each call over the same encontradas list, and the counter is set
     * to the new size, including "0 Registros" when nothing matches.
     */
    public void ListarProdutos(){
        encontradas.clear();

        for (EntProdutos v : produtos) {

            if(ChecaFiltro(v)){
                encontradas.add(v);
            }

        }

        adapter = new ProdutosVendaAdapter(ProdutosVenda.this,  R.layout.lista_produtos_venda_qtd, encontradas);
        lstResultados.setAdapter(adapter);

        if(adapter != null && adapter.getCount() > 0){
            txtcontator.setText(adapter.getCount()+ " Registros");
        }else{
            txtcontator.setText("0 Registros");
        }

    }

    /**
     * Decides whether one product is listed: first the text filter on the field picked by the
     * radio buttons, then the stock switch, then the price switch. Matching ignores case and looks
     * for the term anywhere in the field. Empty search text lets every product pass the text step.
     */
    public Boolean ChecaFiltro(EntProdutos produto){

        Boolean retorno = true;
        String filtro = txtPesquisa.getText().toString();
        List<String> itens = new ArrayList<String>();

        if (!"".equals(filtro)){

            if (filtro.contains("*")){

                // termos separados por "*" devem aparecer todos no campo pesquisado
                StringBuilder varFiltro = new StringBuilder(filtro);
                  try {
                     // Splits the text at each "*", dropping empty pieces: "ab**cd*" gives pos 2,
                     // so "ab" is kept and three characters deleted; then pos 0 only deletes; then
                     // "cd" is kept; the final empty rest is not added, leaving the terms "ab" and
                     // "cd".
                     while (varFiltro.toString().contains("*")){
                        Integer pos = varFiltro.indexOf("*");

                        if (pos > 0){

                           if(!"".equals(varFiltro.substring(0,pos))){
                              itens.add(varFiltro.substring(0,pos));
                           }

                        }

                        varFiltro.delete(0,pos+1);
                     }

                     if(!"".equals(varFiltro.toString())){
                        itens.add(varFiltro.toString());
                     }

                     // Starts from no match, so a product passes only if one of the term-count
                     // branches below finds all its terms.
                     retorno = false;

                     // One term behaves like a search without "*"; in code mode a match in either
                     // the product code or the barcode counts.
                     if(itens.size() == 1){

                        // Each checked field sets retorno in turn, so with more than one checked
                        // the last one decides.
                        if (swscodigo.isChecked()){
                           retorno = produto.getCcodpro().toLowerCase().contains(itens.get(0).toLowerCase())||
                                   (produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(itens.get(0).toLowerCase()));
                        }
                        if (swsdescricao.isChecked()){
                           retorno = produto.getCdescricao().toLowerCase().contains(itens.get(0).toLowerCase());
                        }
                        if (swsfabricante.isChecked()){
                           retorno = produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(itens.get(0).toLowerCase());
                        }

                     }

                     // Two terms must both be found in the chosen field; in code mode each term
                     // may match the code or the barcode independently.
                     if (itens.size() == 2){

                        if (swscodigo.isChecked()){
                           if(produto.getCcodpro().toLowerCase().contains(itens.get(0).toLowerCase())||
                                   (produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(itens.get(0).toLowerCase()))){
                              retorno = produto.getCcodpro().toLowerCase().contains(itens.get(1).toLowerCase())||
                                      (produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(itens.get(1).toLowerCase()));
                           }else{
                              retorno = false;
                           }

                        }
                        if (swsdescricao.isChecked()){
                           if(produto.getCdescricao().toLowerCase().contains(itens.get(0).toLowerCase())){
                              retorno = produto.getCdescricao().toLowerCase().contains(itens.get(1).toLowerCase());
                           }else{
                              retorno = false;
                           }
                        }
                        if (swsfabricante.isChecked()){
                           if(produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(itens.get(0).toLowerCase())){
                              retorno = produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(itens.get(1).toLowerCase());
                           }else{
                              retorno = false;
                           }
                        }

                     }

                     // Three terms: all three must be found, each checked the same way as in the
                     // two-term case.
                     if (itens.size() == 3){

                        if (swscodigo.isChecked()){
                           if((produto.getCcodpro().toLowerCase().contains(itens.get(0).toLowerCase())||
                                   (produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(itens.get(0).toLowerCase())))
                                   && (produto.getCcodpro().toLowerCase().contains(itens.get(1).toLowerCase())||
                                   (produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(itens.get(1).toLowerCase())))){
                              retorno = produto.getCcodpro().toLowerCase().contains(itens.get(2).toLowerCase())||
                                      (produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(itens.get(2).toLowerCase()));
                           }else{
                              retorno = false;
                           }

                        }
                        if (swsdescricao.isChecked()){
                           if(produto.getCdescricao().toLowerCase().contains(itens.get(0).toLowerCase())
                                   && produto.getCdescricao().toLowerCase().contains(itens.get(1).toLowerCase())){
                              retorno = produto.getCdescricao().toLowerCase().contains(itens.get(2).toLowerCase());
                           }else{
                              retorno = false;
                           }
                        }
                        if (swsfabricante.isChecked()){
                           if((produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(itens.get(0).toLowerCase()))
                                   && (produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(itens.get(1).toLowerCase()))){
                              retorno = (produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(itens.get(2).toLowerCase()));
                           }else{
                              retorno = false;
                           }
                        }

                     }
                  }
                  finally {
                     // Runs whether or not a getter throws, emptying the term list and the buffer
                     // before the exception leaves the method.
                     itens.clear();
                     varFiltro.setLength(0);
                  }
            }else{
                //pesquisa sem *
                retorno = false;
                // Each checked field overrides the previous result; a product with no barcode or
                // no manufacturer code is tested only on what it has.
                if (swscodigo.isChecked()){
                   retorno = produto.getCcodpro().toLowerCase().contains(filtro.toLowerCase())||
                           ((produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(filtro.toLowerCase())));
                }
                if (swsdescricao.isChecked()){
                    retorno = produto.getCdescricao().toLowerCase().contains(filtro.toLowerCase());
                }
                if (swsfabricante.isChecked()){
                    retorno = produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(filtro.toLowerCase());

                }
            }

        }
        // Reached only by products that passed the text step; with the switch on, a stock of zero
        // or less excludes the product.
        if (retorno){
            if(swsomenteestoque.isChecked()){
                retorno = produto.getQestoque() > 0;
            }else{
                retorno = true;
            }
        }
        // With the price switch on, a sale price of zero or less excludes the product, after the
        // stock test.
        if(retorno){
            if(swsomentepreco.isChecked()){
                retorno = produto.getVprcven() > 0;
            }else{
                retorno = true;
            }
        }
        return retorno;
    }

    /**
     * Closes without calling setResult.
     */
    @Override
    public void onBackPressed() {
        if(toast != null){
            toast.cancel();
        }
        finish();
    }

    /**
     * Home closes the screen; every other item is consumed without action, since both paths return
     * true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if(toast != null){
                toast.cancel();
            }
            finish();
            return true;
        }
        return true;
    }
}

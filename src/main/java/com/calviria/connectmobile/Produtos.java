/*
 * Loads a company's products once through ProdutosDB and shows them in a list that is refiltered
 * whenever the search text, the search-mode radios, the stock or price switches or the price-table
 * spinner change. Every refilter runs ListarProdutos, which passes the full list through
 * ChecaFiltro into a second list and binds a fresh ProdutosAdapter with the current price-table
 * position. The Filtrar flag keeps most listeners idle until onCreate finishes wiring them. When
 * launched with "param", tapping a row returns that product's internal code to the caller as the
 * result code.
 */
package com.calviria.connectmobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.adapter.ProdutosAdapter;
import com.calviria.connectmobile.bean.Alertas;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.db.ProdutosDB;
import com.calviria.connectmobile.db.RegistroDB;
import com.calviria.connectmobile.pojo.EntProdutos;

import java.util.ArrayList;
import java.util.List;

public class Produtos extends AppCompatActivity {

    Toast toast;
    int icodemp;
    ListView lstResultados;
    /**
     * A non-empty param turns a row tap into a selection returned to the caller. A non-empty
     * param2 is parsed as an integer and narrows the initial load.
     */
    String param, param2;
    ProdutosAdapter adapter;
    /**
     * produtos is the full list loaded once in onCreate and is never filtered itself.
     * ListarProdutos refills encontradas from it on each filter change.
     */
    List<EntProdutos> produtos = new ArrayList<>(), encontradas = new ArrayList<>();
    EditText txtPesquisa;
    Switch swsomenteestoque,swsomentepreco;
    RadioButton swscodigo, swsdescricao, swsfabricante;
    TextView txtcontator;
    Spinner txtctabpreco;
    /**
     * Kept false during onCreate so the stock, text and price-table listeners skip filtering while
     * setup runs, then set true as the last step.
     */
    Boolean Filtrar;
    /**
     * Becomes true when RegistroDB reports either price-table flag, and is passed to every adapter
     * built here.
     */
    boolean UtilizaAlgumatabela = false;
    /**
     * The price-table spinner position, passed to the adapter on each rebuild.
     */
    int itabpac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produtos);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lstResultados = findViewById(R.id.lstResultados);
        txtctabpreco = findViewById(R.id.txtctabpreco);
        txtPesquisa = findViewById(R.id.txtPesquisa);
        swsomenteestoque = findViewById(R.id.swsomenteestoque);
        swsomentepreco = findViewById(R.id.swsomentepreco);
        swscodigo = findViewById(R.id.swscodigo);
        swsdescricao = findViewById(R.id.swsdescricao);
        swsfabricante = findViewById(R.id.swsfabricante);
        txtcontator = findViewById(R.id.txtcontator);

        Filtrar = false;
        txtcontator.setText("0 - Registros");

        // Resets the price-table position and spinner to the first entry before any listener is
        // attached.
        itabpac = 0;
        txtctabpreco.setSelection(0);

        Intent intent = getIntent();
        this.param = intent.getStringExtra("param");
        icodemp = Integer.valueOf(intent.getStringExtra("icodemp"));
        this.param2 = intent.getStringExtra("param2");

        if (icodemp > 0) {
            getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp));
            getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp));
        } else {
            getSupportActionBar().setTitle("Light System");
        }

        // Restores the search mode last saved by onRadioButtonClicked: 0 is code, 1 is
        // description, 2 is manufacturer. Any other value leaves the radios as the layout set
        // them.
        Integer iSw = new RegistroDB(this).GetSwProd();
        if(iSw == 0) {
            swscodigo.setChecked(true);
        }else if(iSw==1){
            swsdescricao.setChecked(true);
        }else if(iSw==2){
            swsfabricante.setChecked(true);
        }
        // With no "param2" every product of the company is loaded. Otherwise the list is loaded
        // using its numeric value. A load error shows an alert and leaves the list empty.
        if (this.param2 == null || "".equals(this.param2)) {
            //Vai consultar todos os registros
            try {
                produtos = new ProdutosDB(this).Produtos(icodemp);
            } catch (Exception e) {
                // On failure produtos stays the empty list it was initialized with.
                new Alertas(Produtos.this, "Erro:", e.getMessage()).Show();
            }
        } else {
            try {
                // A non-numeric param2 throws inside this try and is reported like any other load
                // error.
                produtos = new ProdutosDB(this).Produtos(icodemp, Integer.valueOf(this.param2),0);
            } catch (Exception e) {
                new Alertas(Produtos.this, "Erro:", e.getMessage()).Show();
            }
        }

        // The detail flag is consulted only when the header flag is false. Either flag set makes
        // UtilizaAlgumatabela true.
        if(new RegistroDB(this).Tab_preco_header()){
            UtilizaAlgumatabela = true;
        }else if(new RegistroDB(this).Tab_preco_detail()){
            UtilizaAlgumatabela = true;
        }

        // The first adapter shows the whole loaded list without passing it through ChecaFiltro,
        // even if a switch starts checked.
        adapter = new ProdutosAdapter(getBaseContext(), R.layout.lista_produtos, produtos,itabpac,UtilizaAlgumatabela);
        lstResultados.setAdapter(adapter);

        // The counter changes only when rows exist. An empty load keeps the "0 - Registros" text
        // set earlier.
        if (adapter != null && adapter.getCount() > 0){
            txtcontator.setText(adapter.getCount() + " Registros");
        }

        //SWITCH
        swsomenteestoque.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(Filtrar){
                    ListarProdutos();
                }
            }
        });

        // Unlike the other listeners, this one calls ListarProdutos without checking Filtrar.
        swsomentepreco.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ListarProdutos();
            }
        });

        //TxtTabela de preço
        txtctabpreco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The position is stored even while Filtrar is false, so the next filter run picks
                // it up.
                itabpac = position;
                if(Filtrar){
                    ListarProdutos();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        //TXT
        txtPesquisa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(Filtrar){
                    ListarProdutos();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        lstResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntProdutos produto = (EntProdutos) lstResultados.getItemAtPosition(position);
                // Without param a tap does nothing. Otherwise the product's getIcodintpro value
                // becomes the result code that the caller reads in onActivityResult.
                if (param == null || "".equals(param)) {
                    //nada
                } else {
                    setResult(produto.getIcodintpro());
                    finish();
                }
            }
        });
        Filtrar = true;
    }



    //Alguma opção de pesquisa clicada
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            // Each radio saves its mode via GravaSwProd so the next opening restores it, then
            // refilters with the new mode.
            case R.id.swscodigo:
                if (checked){
                    new RegistroDB(this).GravaSwProd(0);
                    ListarProdutos();
                }
                break;
            case R.id.swsdescricao:
                if (checked){
                    new RegistroDB(this).GravaSwProd(1);
                    ListarProdutos();
                }
                break;
            case R.id.swsfabricante:
                if (checked){
                    new RegistroDB(this).GravaSwProd(2);
                    ListarProdutos();
                }
                break;
        }
    }


    /**
     * Always filters from the full produtos list, so both narrowing and widening the search work.
     * A new adapter is built each time with the current itabpac.
     */
    public void ListarProdutos() {
        encontradas.clear();
        for (EntProdutos prod : produtos) {
            if (ChecaFiltro(prod)) {
                encontradas.add(prod);
            }
        }
        adapter = new ProdutosAdapter(getBaseContext(), R.layout.lista_produtos, encontradas,itabpac,UtilizaAlgumatabela);
        lstResultados.setAdapter(adapter);

        if (adapter != null && adapter.getCount() > 0){
            txtcontator.setText(adapter.getCount() + " Registros");
        }else{
            txtcontator.setText("0 Registros");
        }

    }


    /**
     * Returns whether a product passes the text search in the checked mode, then the stock switch,
     * then the price switch. Text matching is a case-insensitive substring test.
     */
    public Boolean ChecaFiltro(EntProdutos produto) {
        Boolean retorno = false;
        List<String> palavras;
        Integer ipos;
        String sPalavra = txtPesquisa.getText().toString();


        // An empty search accepts every product, leaving only the two switches to filter.
        if ("".equals(sPalavra)) {
            retorno = true;
        } else {
            // With "*" the text is split into words that must all appear. For "abc*12", the first
            // pass finds the star at 3, adds "abc" and deletes through the star, leaving "12",
            // which is added after the loop to give ["abc", "12"].
            if (sPalavra.contains("*")) {
                palavras = new ArrayList<String>();
                StringBuilder pesquisa = new StringBuilder(sPalavra);
                try {
                    while (pesquisa.toString().contains("*")) {
                        ipos = pesquisa.indexOf("*");
                        // A star at index 0, either leading or right after another star, is
                        // dropped alone. So "a**b" yields ["a", "b"] and "*x" yields ["x"].
                        if (ipos > 0) {
                            if (!"".equals(pesquisa.substring(0, ipos))) {
                                palavras.add(pesquisa.substring(0, ipos));
                            }
                            pesquisa.delete(0, ipos + 1);//Removendo até a posição correta
                        } else {
                            // "*" no início: descarta e segue
                            pesquisa.delete(0, 1);
                        }
                    }
                    if (!"".equals(pesquisa.toString())) {
                        palavras.add(pesquisa.toString());
                    }

                    // Only one to three words are handled. Text made only of stars gives zero
                    // words, and four or more words also leave retorno false, so nothing matches.
                    if (palavras.size() == 1) {//pesquisar uma palavra apenas
                        // In code mode a word may match the product code or the barcode. Because
                        // && binds tighter than ||, the null check guards only the barcode side.
                        // Each mode's check overwrites retorno.
                        if (swscodigo.isChecked()) {
                            retorno = produto.getCcodpro().toLowerCase().contains(palavras.get(0).toLowerCase()) || produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(palavras.get(0).toLowerCase());
                        }
                        if (swsdescricao.isChecked()) {
                            retorno = produto.getCdescricao().toLowerCase().contains(palavras.get(0).toLowerCase());
                        }
                        if (swsfabricante.isChecked()) {
                            // A product with no manufacturer code never matches in manufacturer
                            // mode.
                            retorno = produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(palavras.get(0).toLowerCase());
                        }
                    }
                    // Each later word is tested only when the earlier one matched, otherwise
                    // retorno stays false. In code mode each word may hit code or barcode
                    // independently, so "7*A1" matches barcode "789" with code "A10".
                    if (palavras.size() == 2) { //pesquisar 2 palavras
                        if (swscodigo.isChecked()) {
                            if (produto.getCcodpro().toLowerCase().contains(palavras.get(0).toLowerCase()) || produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(palavras.get(0).toLowerCase())) {
                                retorno = produto.getCcodpro().toLowerCase().contains(palavras.get(1).toLowerCase()) || produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(palavras.get(1).toLowerCase());
                            }
                        }
                        if (swsdescricao.isChecked()) {
                            if (produto.getCdescricao().toLowerCase().contains(palavras.get(0).toLowerCase())) {
                                retorno = produto.getCdescricao().toLowerCase().contains(palavras.get(1).toLowerCase());
                            }
                        }
                        if (swsfabricante.isChecked()) {
                            if (produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(palavras.get(0).toLowerCase())) {
                                retorno = produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(palavras.get(1).toLowerCase());
                            }
                        }
                    }
                    // The same chained test is extended to three words, all of which must be found
                    // in any order.
                    if (palavras.size() == 3) {//pesquisar 3 palavras
                        if (swscodigo.isChecked()) {
                            if (produto.getCcodpro().toLowerCase().contains(palavras.get(0).toLowerCase()) || produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(palavras.get(0).toLowerCase())) {
                                if (produto.getCcodpro().toLowerCase().contains(palavras.get(1).toLowerCase()) || produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(palavras.get(1).toLowerCase())) {
                                    retorno = produto.getCcodpro().toLowerCase().contains(palavras.get(2).toLowerCase()) || produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(palavras.get(2).toLowerCase());
                                }
                            }
                        }
                        if (swsdescricao.isChecked()) {
                            if (produto.getCdescricao().toLowerCase().contains(palavras.get(0).toLowerCase())) {
                                if (produto.getCdescricao().toLowerCase().contains(palavras.get(1).toLowerCase())) {
                                    retorno = produto.getCdescricao().toLowerCase().contains(palavras.get(2).toLowerCase());
                                }
                            }
                        }
                        if (swsfabricante.isChecked()) {
                            if (produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(palavras.get(0).toLowerCase())) {
                                if (produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(palavras.get(1).toLowerCase())) {
                                    retorno = produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(palavras.get(2).toLowerCase());
                                }
                            }
                        }
                    }
                } finally {
                    palavras.clear();
                    pesquisa.setLength(0);
                }
            } else {//Normal
                // Without stars the whole text, spaces included, is searched as one substring.
                if (swscodigo.isChecked()) {
                    retorno = produto.getCcodpro().toLowerCase().contains(sPalavra.toLowerCase()) || produto.getCcodbarra() != null && produto.getCcodbarra().toLowerCase().contains(sPalavra.toLowerCase());
                }
                if (swsdescricao.isChecked()) {
                    retorno = produto.getCdescricao().toLowerCase().contains(sPalavra.toLowerCase());
                }
                if (swsfabricante.isChecked()) {
                    retorno = produto.getCcodprofab() != null && produto.getCcodprofab().toLowerCase().contains(sPalavra.toLowerCase());
                }
            }
        }
        //validar se esta no estoque
        if (retorno) {
            // Applied only to products that passed the text search; it requires a stock quantity
            // above zero.
            if (swsomenteestoque.isChecked()) {
                retorno = produto.getQestoque() > 0;
            }
        }

        //validar se o preço e maior que zero
        if (retorno) {
            if (swsomentepreco.isChecked()) {
                // Likewise requires a sale price above zero; zero or negative prices are hidden.
                retorno = produto.getVprcven() > 0;
            }
        }

        return retorno;
    }


    @Override
    public void onBackPressed() {
        // Closes without setting a result, so a caller waiting for a product receives the default
        // canceled result.
        if (toast != null) {
            toast.cancel();
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. true is returned for every item, so none reach the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (toast != null) {
                    toast.cancel();
                }
                finish();
        }
        return true;
    }
}

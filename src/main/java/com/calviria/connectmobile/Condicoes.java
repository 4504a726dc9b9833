package com.calviria.connectmobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.adapter.CondicoesAdapter;
import com.calviria.connectmobile.db.CondicoesDB;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.pojo.EntCondicoes;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the CondicoesDB entries for one company with a description filter. If "param" is
 * non-empty, tapping an entry returns its icodcond as the result code and closes.
 */
public class Condicoes extends AppCompatActivity {
    Toast toast;
    ListView lstResultados;
    TextView txtcontator;
    String param;
    List<EntCondicoes> condicoes = null;
    List<EntCondicoes> encontradas = new ArrayList<>();
    CondicoesAdapter adapter;
    EditText txtPesquisa;
    int icodemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condicoes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        lstResultados   =   findViewById(R.id.lstResultados);
        txtPesquisa     =   findViewById(R.id.txtPesquisa);
        txtcontator     =   findViewById(R.id.txtcontator);
        txtcontator.setText("0 - Registros");

        Intent i = getIntent();
        param = i.getStringExtra("param");
        // Must be a decimal string, otherwise Integer.valueOf throws NumberFormatException.
        icodemp = Integer.valueOf(i.getStringExtra("icodemp"));
        if(icodemp > 0) {
            getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp));
            getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp));
        }else{
            getSupportActionBar().setTitle("Light System");
        }

        condicoes = new CondicoesDB(this).Condicoes(icodemp);
        for(EntCondicoes condicao:condicoes){
            encontradas.add(condicao);
        }
        adapter = new CondicoesAdapter(getBaseContext(), R.layout.lista_condicoes, encontradas);
        lstResultados.setAdapter(adapter);
        if(adapter != null && adapter.getCount() > 0) {
            txtcontator.setText(adapter.getCount() + " Registros");
        }
        ///Preenche o lista com o Filtro
        txtPesquisa.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//em ação
                String busca = txtPesquisa.getText().toString();
                // Rebuilds from the full list on each change, so clearing the search brings every
                // entry back. An empty search matches everything.
                encontradas.clear();
                for(EntCondicoes condicao:condicoes){
                    if(
                            condicao.getCdescricao().toLowerCase().contains(busca.toLowerCase())
                    ){
                        encontradas.add(condicao);
                    }
                }
                adapter = new CondicoesAdapter(getBaseContext(), R.layout.lista_condicoes, encontradas);
                lstResultados.setAdapter(adapter);
                if(adapter != null && adapter.getCount() > 0) {
                    txtcontator.setText(adapter.getCount() + " Registros");
                }else{
                    txtcontator.setText("0 Registros");
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {//após a ação
            }
        });
        lstResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View viewitem, int index, long id) {
                // get selected items
                EntCondicoes ent = (EntCondicoes) lstResultados.getItemAtPosition(index);
                // In browse mode (no param), a tap does nothing.
                if (param == null || "".equals(param)) {
                }else{
                    // The code travels as the result code. Codes of 0 or -1 cannot be told apart
                    // from RESULT_CANCELED or RESULT_OK.
                    setResult(ent.getIcodcond());
                    finish();
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        if(toast != null){
            toast.cancel();
        }
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if(toast != null){
                toast.cancel();
            }
            finish();
        }
        // Returns true for every item, so the superclass never handles a menu selection.
        return true;
    }
}

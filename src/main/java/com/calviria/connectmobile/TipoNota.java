/*
 * Loads the note types for one company from TipoNotaDB and lists them, filtering the list as the
 * user types. The filter is a case-insensitive substring match on each description. When the
 * screen is opened with a non-empty "param" extra, tapping a row closes it and returns that type's
 * code as the activity result. The full list in `tipos` is loaded once, while `encontradas` is the
 * filtered list that every adapter displays and that is rebuilt on each keystroke.
 */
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

import com.calviria.connectmobile.adapter.TipoNotaAdapter;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.db.TipoNotaDB;
import com.calviria.connectmobile.pojo.EntTipoNota;

import java.util.ArrayList;
import java.util.List;

public class TipoNota extends AppCompatActivity {

    /**
     * Full set of types for the company, loaded once in onCreate; the filter always reads from
     * this and never changes it.
     */
    List<EntTipoNota> tipos = null;
    /**
     * Working list handed to each adapter; it is cleared and refilled on every text change, so it
     * must stay a separate list from `tipos`.
     */
    List<EntTipoNota> encontradas = new ArrayList<>();

    ListView lstResultados;
    EditText txtPesquisa;
    TextView txtcontator;

    TipoNotaAdapter adapter;

    Toast toast;
    int icodemp ;
    /**
     * Non-null, non-empty value puts the screen in picker mode, where tapping a row returns a
     * result; otherwise taps are ignored.
     */
    String param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipo_nota);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lstResultados = findViewById(R.id.lstResultados);
        txtPesquisa = findViewById(R.id.txtPesquisa);
        txtcontator = findViewById(R.id.txtcontator);
        txtcontator.setText("0 - Registros");

        Intent intent = getIntent();
        param = intent.getStringExtra("param");
        // The "icodemp" extra must hold a decimal integer string; a missing or non-numeric value
        // makes Integer.valueOf throw NumberFormatException, and onCreate does not finish.
        icodemp = Integer.valueOf(intent.getStringExtra("icodemp"));
        // A code of zero or below shows the generic title and no subtitle.
        if(icodemp > 0){
            getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp)); //header da empresa
            getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp)); //header da empresa
        }else{
            getSupportActionBar().setTitle("Light System"); //header da empresa
        }

        tipos = new TipoNotaDB(this).Tipos(icodemp);
        // Start with every type visible, so an empty search box shows the whole list.
        for(EntTipoNota tipo : tipos){
            encontradas.add(tipo);
        }

        adapter = new TipoNotaAdapter(getBaseContext(), R.layout.lista_tiponota, encontradas);
        lstResultados.setAdapter(adapter);

        // With no types the counter keeps the "0 - Registros" text set above.
        if(adapter != null && adapter.getCount()>0){
            txtcontator.setText(adapter.getCount() + " Registros");
        }

        txtPesquisa.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field instead of `s`; both hold the same text at this point.
                String pesquisa = txtPesquisa.getText().toString();
                encontradas.clear();
                for(EntTipoNota tipo : tipos){
                    // Both sides are lowercased, so typing "ven" matches a description such as
                    // "VENDA"; an empty search matches every type.
                    if(tipo.getCdescricao().toLowerCase().contains(pesquisa.toLowerCase())){
                        encontradas.add(tipo);
                    }
                }

                // A fresh adapter is built over the same `encontradas` list after each change, so
                // the counter below reflects the new contents.
                adapter = new TipoNotaAdapter(getBaseContext(), R.layout.lista_tiponota, encontradas);
                lstResultados.setAdapter(adapter);
                if(adapter != null && adapter.getCount()>0){
                    txtcontator.setText(adapter.getCount() + " Registros");
                }else{
                    txtcontator.setText("0 Registros");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lstResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntTipoNota tipo = (EntTipoNota)lstResultados.getItemAtPosition(position);
                // Only in picker mode does a tap end the screen.
                if(param != null  && !"".equals(param)){
                    // setResult(int) passes the type code as the result code itself, with no data
                    // Intent; the caller reads it from onActivityResult's resultCode.
                    setResult(tipo.getIcodtipnf());
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        if (toast != null) {
            toast.cancel();
        }
        // No result is set here, so a caller waiting in picker mode receives RESULT_CANCELED.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:

                if (toast != null) {
                    toast.cancel();
                }
                finish();
                break;
        }
        // Every menu item is reported as handled, including ones other than home.
        return true;
    }
}

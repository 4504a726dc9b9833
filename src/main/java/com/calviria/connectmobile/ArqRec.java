package com.calviria.connectmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.adapter.ArqRecAdapter;
import com.calviria.connectmobile.db.ArqRecDB;
import com.calviria.connectmobile.db.ClientesDB;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.pojo.EntArqRec;
import com.calviria.connectmobile.pojo.EntClientes;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the records returned by ArqRecDB for one company and client, with the client's name and
 * CPF/CNPJ and the summed document value in the header.
 */
public class ArqRec extends AppCompatActivity {
    Toast toast;
    ListView lstResultados;
    TextView txtcontator,txtvalor,txtcnome,txtcpf;
    List<EntArqRec> arqrecs=null;
    List<EntArqRec> encontradas = new ArrayList<>();
    ArqRecAdapter adapter;
    EditText txtPesquisa;
    int icodemp,icodcli;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arqrec);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        lstResultados   =   findViewById(R.id.lstResultados);
        txtPesquisa     =   findViewById(R.id.txtPesquisa);
        txtcontator     =   findViewById(R.id.txtcontator);
        txtcnome        =   findViewById(R.id.txtcnome);
        txtcpf          =   findViewById(R.id.txtcpf);
        txtvalor        =   findViewById(R.id.txtvalor);
        txtcontator.setText("0 - Registros");

        Intent i = getIntent();
        // Both extras must be decimal strings: a missing or non-numeric "icodemp" or "icodcli"
        // throws NumberFormatException before anything is shown.
        icodemp = Integer.valueOf(i.getStringExtra("icodemp"));
        icodcli = Integer.valueOf(i.getStringExtra("icodcli"));

        // A company code of 0 or below gets the fixed title and no subtitle.
        if(icodemp > 0) {
            getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp));
            getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp));
        }else{
            getSupportActionBar().setTitle("Light System");
        }

        arqrecs = new ArqRecDB(this).ArqRecs(icodemp,icodcli);
        // Starts at zero, so an empty record list shows a total of 0,00.
        Double totaldoc = 0.00;

        for(EntArqRec arqrec:arqrecs){
            encontradas.add(arqrec);
            totaldoc = totaldoc+arqrec.getVdocumento();
        }
        EntClientes cliente = new ClientesDB(this).Cliente(icodemp,icodcli);
        txtcnome.setText(String.valueOf(cliente.getCnome()));
        txtcpf.setText(cliente.getCcpfcnpj());

        // The pt-BR symbols use a dot for thousands and a comma for decimals, e.g. 1234.5 is shown
        // as "1.234,50".
        DecimalFormat precision = new DecimalFormat(
                "#,##0.00",
                DecimalFormatSymbols.getInstance( new Locale("pt", "BR") )
        );
        txtvalor.setText("Valor Total dos Documentos: "+precision.format(totaldoc));

        adapter = new ArqRecAdapter(getBaseContext(), R.layout.lista_arqrec, encontradas);
        lstResultados.setAdapter(adapter);
        // On an empty list the counter keeps the "0 - Registros" text set at startup.
        if(adapter != null && adapter.getCount() > 0) {
            txtcontator.setText(adapter.getCount() + " Registros");
        }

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
        return true;
    }
}

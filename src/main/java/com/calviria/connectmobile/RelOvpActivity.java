/*
 * Shows the sales, quotes or orders report of one company, read through RelOvpDB, with a record
 * count and money totals below the list. The options menu writes date and payment-condition
 * filters into MainActivity's static fields and then calls MostraDados, which queries RelOvpDB
 * again, rebuilds the adapter and refreshes the title, counter and totals.
 */
package com.calviria.connectmobile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.adapter.RelOvpAdapter;
import com.calviria.connectmobile.db.RelOvpDB;
import com.calviria.connectmobile.pojo.EntRelOvp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RelOvpActivity extends AppCompatActivity {

    ListView ListaOVP;
    RelOvpAdapter adapter;
    List<EntRelOvp> rel = null;
    /**
     * Copied from MainActivity when the activity object is created; the report title follows this
     * copy, not later changes to the static field.
     */
    String cprocesso = MainActivity.cprocesso;
    String ccondpagto = MainActivity.ccondpagto;
    TextView txttotvendas,txttotbonificacao,txttotgeral,txtcontator,txttitulorel,txttotvvista,txttotvprazo;
    double totvalor;
    int icodemp;
    Toast toast;
    Calendar c;
    DatePickerDialog dpd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rel_ovp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Intent intent = getIntent();
        // The "icodemp" extra must be an integer string, or the screen fails to open.
        icodemp =  Integer.valueOf(intent.getStringExtra("icodemp"));
        ListaOVP = findViewById(R.id.lstRelOvp);
        txttitulorel = findViewById(R.id.txttitulorel);
        txtcontator = findViewById(R.id.txtcontator);
        txtcontator.setText("0 - Registros");
        txttotvendas = findViewById(R.id.txttotvendas);
        txttotbonificacao = findViewById(R.id.txttotbonificacao);
        txttotgeral = findViewById(R.id.txttotgeral);
        txttotvvista = findViewById(R.id.txtVista);
        txttotvprazo = findViewById(R.id.txtPrazo);
        // Gives MostraDados a non-null list to clear on its first call.
        rel = new RelOvpDB(this).EntRelOvp(icodemp);
        MostraDados();

    }

    static final int DATE_DIALOG_ID = 0;

    /**
     * Builds a date picker starting at today for DATE_DIALOG_ID and returns null for any other id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar c = Calendar.getInstance();
        int ano = c.get(Calendar.YEAR);
        int mes = c.get(Calendar.MONTH);
        int dia = c.get(Calendar.DAY_OF_MONTH);
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, ano, mes, dia);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener;

    @Override
    public void onBackPressed() {
        if(toast != null){
            toast.cancel();
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filtro_relatorios, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int i = item.getItemId();
        if (i == R.id.action_fdata) {

            // The filter date in MainActivity is reset to today before the picker opens, so
            // cancelling the picker still leaves today stored, though the report is not reloaded.
            c = Calendar.getInstance();

            MainActivity.iDia = c.get(Calendar.DAY_OF_MONTH);
            MainActivity.iMes = c.get(Calendar.MONTH);
            MainActivity.iAno = c.get(Calendar.YEAR);

            dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    MainActivity.iDia = day;
                    // Month is stored zero-based, as DatePicker and Calendar give it.
                    MainActivity.iMes = month;
                    MainActivity.iAno = year;
                    MostraDados();
                }
            }, MainActivity.iAno, MainActivity.iMes, MainActivity.iDia);
            dpd.show();

        }
        if (i == R.id.action_fvista) {
            // Payment-condition filters: "v" and "p" are stored in MainActivity, and the empty
            // string for all; each reloads the report.
            MainActivity.ccondpagto = "v";
            MostraDados();
        }
        if (i == R.id.action_fprazo) {
            MainActivity.ccondpagto = "p";
            MostraDados();
        }
        if (i == R.id.action_ftodas) {
            MainActivity.ccondpagto = "";
            MostraDados();
        }
        if (i == android.R.id.home) {
            if(toast != null){
                toast.cancel();
            }
            finish();
            return true;
        }
        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }


    private void MostraDados(){

        // The old list is emptied before being replaced by a fresh query result.
        rel.clear();

        rel = new RelOvpDB(this).EntRelOvp(icodemp);

        // "v", "o" and "p" select the title; any other value leaves the title as the layout set
        // it.
        if (cprocesso.equals("v")) {
            //Vendas
            txttitulorel.setText("Relatório de Vendas");
        }else{
            if (cprocesso.equals("o")){
                txttitulorel.setText("Relatório de Orçamentos");
            }else{
                if (cprocesso.equals("p")){
                    txttitulorel.setText("Relatório de Pedidos");
                }
            }
        }

        adapter = new RelOvpAdapter(getBaseContext(),  R.layout.item_rel_ovp, rel);
        ListaOVP.setAdapter(adapter);

        if(adapter != null && adapter.getCount() > 0){
            txtcontator.setText(adapter.getCount()+ " Registros");
        }else{
            txtcontator.setText("0 Registros");
        }

        // The totals are read from the last row of the report. With no rows they are read from an
        // empty row and show 0,00, as the layout starts them.
        int iCont = rel.size() - 1;
        // Totals come from the last row of the report; with no rows an empty row is used instead
        // of reading past the list.
        EntRelOvp totais = iCont > -1 ? rel.get(iCont) : new EntRelOvp();

        // Amounts use Brazilian separators with two decimals: 1234.5 is shown as "1.234,50".
        txttotvendas.setText( "SUBTOTAL R$ : " +new DecimalFormat("#,##0.00",DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(totais.getTotvalor()));
        txttotbonificacao.setText("BONIFICADO R$: " + new DecimalFormat("#,##0.00",DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(totais.getTotbonifica()));
        txttotgeral.setText("TOTAL R$: " + new DecimalFormat("#,##0.00",DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(totais.getTotgeral()));
        txttotvvista.setText("A VISTA R$: " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(totais.getTotvvista()));
        txttotvprazo.setText("A PRAZO R$: " +new DecimalFormat("#,##0.00",DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(totais.getTotvprazo()));

    }

}

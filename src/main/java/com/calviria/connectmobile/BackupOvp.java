package com.calviria.connectmobile;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.adapter.BkpOvpAdapter;
import com.calviria.connectmobile.db.BkpOvpDB;
import com.calviria.connectmobile.pojo.EntBkpOvp;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only list of every record from BkpOvpDB. It has no company filter and no search.
 */
public class BackupOvp extends AppCompatActivity {
    Toast toast;
    ListView lstResultados;
    TextView txtcontator;
    List<EntBkpOvp> bkps=null;
    List<EntBkpOvp> encontrados = new ArrayList<>();
    BkpOvpAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_ovp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        lstResultados   =   findViewById(R.id.lstResultados);
        txtcontator     =   findViewById(R.id.txtcontator);
        txtcontator.setText("0"+" - "+"Registros");

        bkps = new BkpOvpDB(this).bkps();
        // Copies into a separate list, so the adapter never holds the list returned by the DB.
        for(EntBkpOvp bkp:bkps){
            encontrados.add(bkp);
        }

        adapter = new BkpOvpAdapter(getBaseContext(), R.layout.lista_bkp_ovp, encontrados);
        lstResultados.setAdapter(adapter);
        // With no records, the counter keeps the "0 - Registros" text set at startup.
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

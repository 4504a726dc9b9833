/*
 * Lists the stock-movement detail rows of one client within one company. onCreate reads the
 * "icodemp" and "icodcli" extras and titles the action bar from EmpresaDB. It then loads the rows
 * from DetMovEstDB, copying each into the adapter's list while adding up its product total. Next
 * it shows the client's name and document from ClientesDB, the total formatted in Brazilian style,
 * and the row count.
 */
package com.calviria.connectmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.adapter.DetMovEstAdapter;
import com.calviria.connectmobile.db.ClientesDB;
import com.calviria.connectmobile.db.DetMovEstDB;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.pojo.EntClientes;
import com.calviria.connectmobile.pojo.EntDetMovEst;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DetMovEst extends AppCompatActivity {
	
	Toast toast;
	
	ListView lstResultados;
	
	TextView txtcontator,txtcnome,txtcpf,txtvalor;
	
	/**
	 * movests holds the rows as returned by the query. encontradas is the list handed to the
	 * adapter, filled in the same order.
	 */
	List<EntDetMovEst> movests = null, encontradas = new ArrayList<EntDetMovEst>();
	
	DetMovEstAdapter adapter;
	
	int icodemp, icodcli;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_det_mov_est);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		//DEFINIÇÃO DE TAGS
		lstResultados = findViewById(R.id.lstResultados);
		txtcontator = findViewById(R.id.txtcontator);
		txtcnome = findViewById(R.id.txtcnome);
		txtcpf = findViewById(R.id.txtcpf);
		txtvalor = findViewById(R.id.txtvalor);
		
		// This placeholder stays when there are no rows, because the counter is only rewritten
		// when the adapter holds at least one row.
		txtcontator.setText("0 - Registros");
		
		//Empresa Selecionada
		Intent dadosintent = getIntent();
		icodemp = Integer.valueOf(dadosintent.getStringExtra("icodemp"));
		icodcli = Integer.valueOf(dadosintent.getStringExtra("icodcli"));
		if (icodemp>0){
			//Atualiza o Título da Action Bar
			getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp));
			getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp));
		}else{
			getSupportActionBar().setTitle("Light System");
		}
		
		movests = new DetMovEstDB(this).DetMovEsts(icodemp,icodcli);
		
		//Variavel para Armazenar o Valor Total
		double total = 0.0;
		
		//Inicia a Lista
		for (EntDetMovEst movest: movests) {
			encontradas.add(movest);
			// The total is accumulated as a double across all rows. For example, 10.5 plus 2.25
			// gives 12.75, displayed as "12,75".
			total = total + movest.getVtotalproduto();
		}

		EntClientes cliente = new ClientesDB(this).Cliente(icodemp, icodcli);
		// String.valueOf turns a null name into the text "null" rather than failing. The document
		// field is set as stored, without formatting.
		txtcnome.setText(String.valueOf(cliente.getCnome()));
		txtcpf.setText(cliente.getCcpfcnpj());
		
		//Cria o Formato de Float para exibir apenas duas casas decimais e não mostrar todas as casas quando o número é alto
		DecimalFormat formatflt = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
		// The pt-BR symbols use a dot for thousands and a comma for decimals, so 1234.5 shows as
		// "Valor Total: 1.234,50".
		txtvalor.setText("Valor Total: " + formatflt.format(total));

		//adaptador de lista
		adapter = new DetMovEstAdapter(getBaseContext(), R.layout.lista_arqrec, encontradas);
		//popula listview utilizando o adaptador
		lstResultados.setAdapter(adapter);

		// The count text has no dash, unlike the "0 - Registros" placeholder. Three rows show "3
		// Registros".
		if (adapter!=null && adapter.getCount() > 0) {
			txtcontator.setText(adapter.getCount() + " Registros");
		}
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item) {
		// Returns true for every menu item, so no item reaches the superclass handler. Only Up
		// closes the screen.
		if (item.getItemId() == android.R.id.home){
			if (toast!=null)
				toast.cancel();
			finish();
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		if (toast!=null)
			toast.cancel();
		finish();
	}
}

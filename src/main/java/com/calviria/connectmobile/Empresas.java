/*
 * Lists every company returned by EmpresaDB.Empresas in a ListView via EmpresasAdapter. onCreate
 * loads and copies the companies and reads the "icodemp" extra to title the action bar. It then
 * attaches the adapter and shows the current user's name from UsuariosDB. Back and Up both cancel
 * the toast field and close the screen.
 */
package com.calviria.connectmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.adapter.EmpresasAdapter;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.db.UsuariosDB;
import com.calviria.connectmobile.pojo.EntEmpresa;
import com.calviria.connectmobile.pojo.EntUsuarios;

import java.util.ArrayList;
import java.util.List;

public class Empresas extends AppCompatActivity {
	
	/*
	 * 
	 *				MÉTODOS PERTINENTES À LISTA DE EMPRESAS
	 * 
	 * */
	
	Toast	toast;
	
	ListView	lstResultados;
	
	TextView lblultimosinc;
	
	TextView lblusuario;
	
	int	    icodemp;
	
	/**
	 * empresas is the query result, and encontradas is the copy bound to the adapter, holding the
	 * same companies in the same order.
	 */
	List<EntEmpresa>	empresas = null, encontradas = new ArrayList<EntEmpresa>();
	
	EmpresasAdapter adapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_empresas );
		getSupportActionBar().setDisplayHomeAsUpEnabled( true );
		getSupportActionBar().setHomeButtonEnabled( true );
		
		//DEFINIÇÃO DE TAGS
		lstResultados = findViewById( R.id.lstResultados );
		
		
		// The company query runs before the extra is parsed, so a bad "icodemp" value fails only
		// after the list is already loaded.
		empresas = new EmpresaDB( this ).Empresas();
		//Inicia a Lista
		for (EntEmpresa empresa: empresas) {
			encontradas.add(empresa);
		}
		
		//Recebimento dos Dados da Selecção Anterior (atravez do intent)
		Intent dadosintent = getIntent();
		// A missing or non-numeric extra throws NumberFormatException. A code above zero titles
		// the bar from that company, and zero or below shows "Light System".
		icodemp = Integer.valueOf(dadosintent.getStringExtra("icodemp"));
		if (icodemp>0){
			//Atualiza o Título da Action Bar
			getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp));
			getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp));
		}else{
			getSupportActionBar().setTitle("Light System");
		}
		
		//adaptador de lista
		adapter = new EmpresasAdapter( getBaseContext(), R.layout.lista_empresas, encontradas );
		//popula listview utilizando o adaptador
		lstResultados.setAdapter( adapter );

		//Atualiza o Nome do Usuário
		lblusuario = findViewById(R.id.lblusuario);
		lblultimosinc = findViewById(R.id.lblultimosinc);
		// The user name comes from the single record returned by Usuario() and is written to the
		// label under the list.
		EntUsuarios usuario = new UsuariosDB(this).Usuario();
		lblusuario.setText(usuario.getCnomeusu());

	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item) {
		if (item.getItemId() == android.R.id.home){
			if (toast!=null)
				toast.cancel();
			finish();
		}
		// Returns true for every item, so none reaches the superclass handler. Only Up finishes
		// the screen.
		return true;
	}
	
	@Override
	public void onBackPressed() {
		if (toast!=null)
			toast.cancel();
		finish();
	}
}

/*
 * Shows one client's record, read-only, for the company passed in the Intent. onCreate binds every
 * TextView first, then reads the "param" and "icodemp" extras and titles the action bar from
 * EmpresaDB. It then loads the client through ClientesDB.ClienteId and copies its fields into
 * three groups of views: the residential address, the billing group (suffix "cob") and the
 * delivery group (suffix "ent"). The ID and name colours mark the client's state. Back and Up both
 * cancel the toast field and close the screen.
 */
package com.calviria.connectmobile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.bean.Funcoes;
import com.calviria.connectmobile.db.ClientesDB;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.pojo.EntClientes;

import java.text.DecimalFormat;

public class DadosClientes extends AppCompatActivity {
	
	/*
	 * 
	 *				DADOS CLIENTE
	 * 
	 * */
	
	Toast toast;

	/**
	 * Plain-suffixed views receive the residential getters (res), "cob" views the billing getters
	 * and "ent" views the delivery getters, one view per getter.
	 */
	TextView txtid,txtcnome,txticodcli,txtcnomefan,txtccpfcnpj,txtrgins,txtfone1,txtfone2,txtendereco,
			 txtnumero,txtcomplemento,txtbairro,txtcep,txtcidade,
			 txtenderecocob,txtnumerocob,txtcomplementocob,txtbairrocob,txtcepcob,txtcidadecob,
			 txtenderecoent,txtnumeroent,txtcomplementoent,txtbairroent,txtcepent,txtcidadeent;
	
	/**
	 * Client id as text from the "param" extra, parsed to int when the client is queried, so a
	 * missing or non-numeric value throws NumberFormatException there.
	 */
	String param;
	
	int icodemp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dados_clientes);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		txtid = findViewById(R.id.txtid);
		txticodcli = findViewById(R.id.txticodcli);
		txtcnome = findViewById(R.id.txtcnome);
		txtcnomefan = findViewById(R.id.txtcnomefan);
		txtccpfcnpj = findViewById(R.id.txtccpfcnpj);
		txtrgins = findViewById(R.id.txtrgins);
		txtfone1 = findViewById(R.id.txtfone1);
		txtfone2 = findViewById(R.id.txtfone2);
		txtendereco = findViewById(R.id.txtendereco);
		txtnumero = findViewById(R.id.txtnumero);
		txtcomplemento = findViewById(R.id.txtcomplemento);
		txtbairro = findViewById(R.id.txtbairro);
		txtcep = findViewById(R.id.txtcep);
		txtcidade = findViewById(R.id.txtcidade);
		
		txtenderecocob = findViewById(R.id.txtenderecocob);
		txtnumerocob = findViewById(R.id.txtnumerocob);
		txtcomplementocob = findViewById(R.id.txtcomplementocob);
		txtbairrocob = findViewById(R.id.txtbairrocob);
		txtcepcob = findViewById(R.id.txtcepcob);
		txtcidadecob = findViewById(R.id.txtcidadecob);
		
		txtenderecoent = findViewById(R.id.txtenderecoent);
		txtnumeroent = findViewById(R.id.txtnumeroent);
		txtcomplementoent = findViewById(R.id.txtcomplementoent);
		txtbairroent = findViewById(R.id.txtbairroent);
		txtcepent = findViewById(R.id.txtcepent);
		txtcidadeent = findViewById(R.id.txtcidadeent);
		
		//Parâmetros Recebidos
		Intent dadosintent = getIntent();
		param	  	= dadosintent.getStringExtra("param");
		
		//Empresa Selecionada
		// The extra arrives as a string. A missing or non-numeric value throws
		// NumberFormatException. Zero or below means no company is selected, so only the fixed
		// title is shown.
		icodemp = Integer.valueOf(dadosintent.getStringExtra("icodemp"));
		// With a selected company, the title shows the value from IcodCliEmp and the subtitle
		// shows NomeFan, each read through a new EmpresaDB instance.
		if (icodemp>0){
			//Atualiza o Título da Action Bar
			getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp));
			getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp));
		}else{
			getSupportActionBar().setTitle("Light System");
		}

		// The lookup needs both the company code and the client id. A null result skips the whole
		// block, so every view keeps its layout text.
		EntClientes cliente = new ClientesDB(this).ClienteId(icodemp, Integer.valueOf(param));
		
		if (cliente!=null){

			// The pattern zero-pads to at least six digits: 42 becomes "000042", and 1234567 is
			// shown in full as "1234567".
			DecimalFormat format = new DecimalFormat("#000000");
			txtid.setText(format.format(cliente.getId()));
			// A positive icodcli shows the local id in gray. Zero or below shows it in red.
			if (cliente.getIcodcli()>0) {
				txtid.setTextColor(Color.parseColor("#696969"));
			} else {
				txtid.setTextColor(Color.parseColor("#FF0000"));
			}
			// The icodcli view is written only for a positive code. Otherwise it keeps its layout
			// text.
			if (cliente.getIcodcli()>0) {
				txticodcli.setText(format.format(cliente.getIcodcli()));
			}
			txtcnome.setText(cliente.getCnome());
			String csituacao = cliente.getCsituacao();
			// Name colour: situation "p" (any case) gives red. Any other situation gives orange,
			// unless barqrec equals "s" in any case, which turns it red again. A null situation
			// falls into the orange branch because the literal is the receiver.
			if ("p".equalsIgnoreCase(csituacao)){
				txtcnome.setTextColor(Color.parseColor("#FF0000"));
			} else {
				txtcnome.setTextColor(Color.parseColor("#FF9955"));
				if (null!=cliente.getBarqrec() && !"".equals(cliente.getBarqrec())){
					if ("s".equalsIgnoreCase(cliente.getBarqrec())) {
						txtcnome.setTextColor(Color.parseColor("#FF0000"));
					}
				}
			}

			txtcnomefan.setText(cliente.getCnomefan());
			// Only the CPF/CNPJ passes through a formatter (Funcoes.formataCPFCNPJ). Every other
			// field is shown exactly as stored.
			txtccpfcnpj.setText(Funcoes.formataCPFCNPJ(cliente.getCcpfcnpj()));
			txtrgins.setText(cliente.getCrgins());
			txtfone1.setText(cliente.getCfone1res());
			txtfone2.setText(cliente.getCfone2res());
			txtendereco.setText(cliente.getCenderecores());
			txtnumero.setText(cliente.getCnumerores());
			txtcomplemento.setText(cliente.getCcompleres());
			txtbairro.setText(cliente.getCbairrores());
			txtcep.setText(cliente.getCcepres());
			txtcidade.setText(cliente.getCcidaderes());
			txtenderecocob.setText(cliente.getCenderecocob());
			txtnumerocob.setText(cliente.getCnumerocob());
			txtcomplementocob.setText(cliente.getCcomplecob());
			txtbairrocob.setText(cliente.getCbairrocob());
			txtcepcob.setText(cliente.getCcepcob());
			txtcidadecob.setText(cliente.getCcidadecob());
			txtenderecoent.setText(cliente.getCenderecoent());
			txtnumeroent.setText(cliente.getCnumeroent());
			txtcomplementoent.setText(cliente.getCcompleent());
			txtbairroent.setText(cliente.getCbairroent());
			txtcepent.setText(cliente.getCcepent());
			txtcidadeent.setText(cliente.getCcidadeent());
		}
	}
	
	/**
	 * Cancels any pending toast before finishing, so no message outlives the screen.
	 */
	@Override
	public void onBackPressed() {
		if (toast!=null)
			toast.cancel();
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item) {
		// Up is handled like back and consumed by returning true. Other items go to the
		// superclass.
		if (item.getItemId() == android.R.id.home){
			if (toast!=null)
				toast.cancel();
			finish();
			return true;
		}
		return super.onOptionsItemSelected( item );
	}
}

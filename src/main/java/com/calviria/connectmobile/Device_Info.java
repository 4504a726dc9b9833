/*
 * Read-only screen that shows device details under the fixed title "Light System". The serial
 * field takes the registration value stored through RegistroDB. Each other field takes one value
 * from a static InfoDevice getter, all read once in onCreate. Back and Up both cancel the toast
 * field and finish the activity.
 */
package com.calviria.connectmobile;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.bean.InfoDevice;
import com.calviria.connectmobile.db.RegistroDB;

public class Device_Info extends AppCompatActivity {
	
	/*
	 * 
	 *				MÉTODOS PARA OBTENÇÃO DE INFORMAÇÕES DO DISPOSITIVO
	 * 
	 * */
	
	Toast toast;
	
	TextView txtserial, txtmodel, txtid, txtmanufacturer, txtbrand, txttype, txtuser, txtincremental, txtsdk, txtboard, txthost, txtfingerprint,
			txtregistro, txtrelease;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device__info);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// No company code is read here, so the title stays fixed regardless of the current
		// selection.
		getSupportActionBar().setTitle("Light System");
		//Atribuição de Tags
		txtserial = findViewById(R.id.txtserial);
		txtmodel = findViewById(R.id.txtmodel);
		txtid = findViewById(R.id.txtid);
		txtmanufacturer = findViewById(R.id.txtmanufacturer);
		txtbrand = findViewById(R.id.txtbrand);
		txttype = findViewById(R.id.txttype);
		txtuser = findViewById(R.id.txtuser);
		txtincremental = findViewById(R.id.txtincremental);
		txtsdk = findViewById(R.id.txtsdk);
		txtboard = findViewById(R.id.txtboard);
		txthost = findViewById(R.id.txthost);
		txtfingerprint = findViewById(R.id.txtfingerprint);
		txtrelease = findViewById(R.id.txtrelease);
		//Preenchimento das Tags com valores recebidos
		txtserial.setText(new RegistroDB(this).getRegistro());
		// Each remaining view maps one-to-one to an InfoDevice getter. Adding a field means one
		// findViewById binding plus one setText call.
		txtmodel.setText(InfoDevice.GetModel());
		txtid.setText(InfoDevice.GetID());
		txtmanufacturer.setText(InfoDevice.GetManufacture());
		txtbrand.setText(InfoDevice.GetBrand());
		txttype.setText(InfoDevice.GetType());
		txtuser.setText(InfoDevice.GetUser());
		txtincremental.setText(InfoDevice.GetIncremental());
		txtsdk.setText(InfoDevice.GetSDK());
		txtboard.setText(InfoDevice.GetBoard());
		txthost.setText(InfoDevice.GetHost());
		txtfingerprint.setText(InfoDevice.GetFingerprint());
		txtrelease.setText(InfoDevice.GetRelease());
	}
	@Override
	public void onBackPressed() {
		// Cancels any pending toast so that no message lingers after the screen closes.
		if (toast!=null)
			toast.cancel();
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item) {
		// Up finishes the activity the same way as back. The method returns true for every item,
		// so nothing is passed to the superclass.
		if (item.getItemId() == android.R.id.home){
			if (toast!=null)
				toast.cancel();
			finish();
		}
		return true;
	}
	
}

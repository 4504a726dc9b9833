package com.calviria.connectmobile.dao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.calviria.connectmobile.MainActivity;
import com.calviria.connectmobile.db.UsuariosDB;

/**
 * Shows a non-cancelable dialog, loads user data in the background, then opens MainActivity, or
 * shows the load's error and stays.
 */
public class SyncCadPerEmp extends AsyncTask<Void, Void, String> {
	
	private final ProgressDialog myProgress;
	Context context;
	int icodcliemp;
	int icodemp;
	
	public SyncCadPerEmp(Context context, int icodcliemp, int icodemp){
		
		this.context = context;		
		this.icodcliemp = icodcliemp;
		this.icodemp = icodemp;
		
		//Configurando a barra de progresso do sincronismo
    	
	    // The dialog is built and shown in the constructor, so the task has to be created on the
	    // UI thread with a context that can show a dialog.
	    myProgress = new ProgressDialog(context);
		myProgress.setTitle("Sincronizando empresa...");
		myProgress.setMessage("Por favor, aguarde...");
		myProgress.setCancelable(false);		
		myProgress.show();
	    //fim barra de progresso
	}
	
	@Override
	protected String doInBackground(Void... voids){
		
		try {
	    	
	    	try {
	    		// Waits one second before the load. An exception from the load returns its error
	    		// text instead of "pronto".
	    		Thread.sleep(1000);
	    	} catch (InterruptedException e) {
	    		e.printStackTrace();
	    	}
	    	new UsuariosDB(context).Usuario();
    	
		} catch (Exception e) {
			return "Erro ao sincronizar empresa.";
		}
	   	
		return "pronto";
	}

	@Override
	protected void onPostExecute(String retorno){		
		
		myProgress.dismiss();
		if (!"pronto".equals(retorno)) {
			Toast.makeText(context, retorno, Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(context, "Sincronismo de empresa concluido!", Toast.LENGTH_LONG).show();
		
		this.icodemp = 0;
		
		context.startActivity(new Intent(context, MainActivity.class));

	}
}

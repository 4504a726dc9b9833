package com.calviria.connectmobile.dao;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows progress for about one second and does no other background work. It always finishes by
 * starting SyncClientes with the same arguments.
 */
public class SyncClientesPut extends AsyncTask<Void, Void, String> {
	
	int qtd_total = 0;
	int registro = 0;	
	
	int icodcliemp;
	int icodemp;
	boolean todos;
	
	TextView status;
	ProgressBar status2;
	
	public SyncClientesPut(Context context, int icodcliemp, int icodemp, boolean todos, TextView status, ProgressBar status2){				
				
		this.context = context;
		
		this.icodcliemp = icodcliemp;
		this.icodemp = icodemp;
		this.todos = todos;
		
		this.status = status;
		this.status2 = status2;
		
				// Must stay after status and status2 are assigned, because the first tick is
				// scheduled immediately and reads both views.
				startTimer();
				this.status.setText("Sincronismo de clientes...");				
				this.status.setVisibility(View.VISIBLE);	
				this.status2.setVisibility(View.VISIBLE);
				
				//Configurando a barra de progresso do sincronismo				
			    myProgress = new ProgressDialog(context);
				myProgress.setTitle("Sincronizando clientes...");
				myProgress.setMessage("Por favor, aguarde...");
				myProgress.setCancelable(false);		
				myProgress.show();
			    //fim barra de progresso
	}
	
	private final ProgressDialog myProgress;
	Context context;
	
	@Override
	protected String doInBackground(Void... voids){		
		
		try {
			
			try {
				// The only background step. An interrupt is logged, and the task still completes
				// and chains on.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			  }
				catch (Exception e) {
				}
		return null;
	}

	@Override
	protected void onPostExecute(String retorno){		
		
		myProgress.dismiss();
		
				//Parando Timer
				timer.cancel();
				timer = null;		
				this.status.setText("...");				
				this.status.setVisibility(View.INVISIBLE);	
				this.status2.setVisibility(View.INVISIBLE);
		
		Toast.makeText(context, "Sincronismo de clientes concluido!", Toast.LENGTH_LONG).show();
		
		//segue para o sincronismo de clientes
		new SyncClientes(context, this.icodcliemp, this.icodemp, this.todos, this.status, this.status2).execute();
			
	}

	Timer timer;
    TimerTask timerTask;
    //we are going to use a handler to be able to run in our TimerTask
    final Handler handler = new Handler();

  public void startTimer() {
    //set a new Timer
    timer = new Timer();

    //initialize the TimerTask's job
    initializeTimerTask(context);

    //schedule the timer to run immediately and then every 1000ms
    timer.schedule(timerTask, 0, 1000); //
  }

  public void initializeTimerTask(Context context) {

    timerTask = new TimerTask() {
      public void run() {

    	  //use a handler to update the status views on the UI thread
          handler.post(new Runnable() {
            public void run() {
              
              //mudando a descrição da barra de progresso			  	
			  status.setText("Registro: ("+ registro +" de "+ qtd_total +")");			  
			  			  
			  //Mexendo em progressBar
              status2.setMax(qtd_total);
              // Applied after setMax so the value is clamped to the current total. If qtd_total is
              // 0, the bar shows nothing.
              status2.setProgress(registro);
            }
          });
        }
      };
  }
  
  }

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
 * Process progress task in which status and status2 are optional. The timer and status text are
 * used only when status is given.
 */
public class SyncProcessosPut extends AsyncTask<Void, Void, String> {
	
	String proc;
	int id;

	int qtd_total = 0;
	int registro = 0;

	int icodcliemp;
	int icodemp;
	boolean todos;
	
	TextView status;
	ProgressBar status2;

	public SyncProcessosPut(Context context, String proc, int id, int icodcliemp, int icodemp, boolean todos, TextView status, ProgressBar status2) {
				
		this.context = context;
		
		this.proc = proc;
		this.id = id;
		
		this.icodcliemp = icodcliemp;
		this.icodemp = icodemp;
		this.todos = todos;
		
		this.status = status;
		this.status2 = status2;
				
		// Without status, no timer is created, so onPostExecute has to skip cancel under the same
		// null check.
		if(this.status !=  null){
			startTimer();
			this.status.setText("Sincronismo de processos...");				
			this.status.setVisibility(View.VISIBLE);	
		}
		
		// Checked on its own, so the bar can be shown even when there is no status text.
		if(this.status2 !=  null){
		    this.status2.setVisibility(View.VISIBLE);
		}
		
		//Configurando a barra de progresso do sincronismo				
	    myProgress = new ProgressDialog(context);
		myProgress.setTitle("Sincronizando processos...");
		myProgress.setMessage("Por favor, aguarde...");
		myProgress.setCancelable(false);		
		myProgress.show();
	    //fim barra de progresso
	}

	private final ProgressDialog myProgress;
	Context context;

	@Override
	protected String doInBackground(Void... voids) {

		try {
						
			try {
				// The only background work. An interrupt is logged, and the task still reaches
				// onPostExecute.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(String retorno) {

		myProgress.dismiss();

		// Parando Timer
		
		if(status != null){
			// timer exists only when status was non-null, which matches the check in the
			// constructor.
			timer.cancel();
			timer = null;
			this.status.setText("...");				
			this.status.setVisibility(View.INVISIBLE);
		}
		// The bar is hidden on its own check, as it is shown in the constructor.
		if(status2 != null){
    		this.status2.setVisibility(View.INVISIBLE);
		}

		Toast.makeText(context, "Sincronismo de processos concluido!", Toast.LENGTH_LONG).show();
	}

	Timer timer;
	TimerTask timerTask;
	// we are going to use a handler to be able to run in our TimerTask
	final Handler handler = new Handler();

	public void startTimer() {

		// set a new Timer
		timer = new Timer();

		// initialize the TimerTask's job
		initializeTimerTask(context);

		// schedule the timer to run immediately and then every 1000ms
		timer.schedule(timerTask, 0, 1000); //
	}

	public void initializeTimerTask(Context context) {

		timerTask = new TimerTask() {
			@Override
			public void run() {

				// use a handler to update the status views on the UI thread
				handler.post(new Runnable() {
					@Override
					public void run() {

						// mudando a descrição da barra de progresso
						status.setText("Registro: (" + registro + " de " + qtd_total + ")");

						// Mexendo em progressBar, quando ela foi dada
						if(status2 != null){
							status2.setMax(qtd_total);
							// Applied after setMax so the value is clamped to the current total. A
							// total of 0 keeps the bar empty.
							status2.setProgress(registro);
						}
					}
				});
			}
		};
	}

}

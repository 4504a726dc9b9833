package com.calviria.connectmobile.dao;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calviria.connectmobile.db.UsuariosDB;
import com.calviria.connectmobile.db.VendedoresDB;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs the same user and seller load as SyncClientes under payment-method labels. Unlike
 * SyncClientes, it starts no further sync when it finishes.
 */
public class SyncCondicoes extends AsyncTask<Void, Void, String> {
	
	int qtd_total = 0;
	int registro = 0;	
	
	int icodcliemp;
	int icodemp;
	boolean todos;
	
	TextView status;
	ProgressBar status2;
	
	public SyncCondicoes(Context context, int icodcliemp, int icodemp, boolean todos, TextView status, ProgressBar status2){				
				
		this.context = context;
		
		this.icodcliemp = icodcliemp;
		this.icodemp = icodemp;
		this.todos = todos;
		
		this.status = status;
		this.status2 = status2;
		
				// Must stay after status and status2 are assigned, because the timer's first tick
				// is scheduled at once and reads them.
				startTimer();
				this.status.setText("Sincronismo de formas de pagamento");				
				this.status.setVisibility(View.VISIBLE);	
				this.status2.setVisibility(View.VISIBLE);
				
				//Configurando a barra de progresso do sincronismo				
			    myProgress = new ProgressDialog(context);
				myProgress.setTitle("Sincronizando formas de pagamento...");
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
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// Users load before sellers. An exception in either skips the rest of that block and
			// is returned as the error text that onPostExecute shows.
			new UsuariosDB(context).Usuario();
			new VendedoresDB(context).Vendedor();
			
		} catch (Exception e) {
			return "Erro ao sincronizar formas de pagamento.";
		}
		return null;
	}

	@Override
	protected void onPostExecute(String retorno){		
		
		myProgress.dismiss();
		
				//Parando Timer
				timer.cancel();
				// The timer is cancelled on the UI thread before the views are hidden. Ticks
				// already posted may still update them once.
				timer = null;		
				this.status.setText("...");				
				this.status.setVisibility(View.INVISIBLE);	
				this.status2.setVisibility(View.INVISIBLE);
		
		// A failed load shows its error instead of the success message.
		if (retorno != null) {
			Toast.makeText(context, retorno, Toast.LENGTH_LONG).show();
			return;
		}
		
		Toast.makeText(context, "Sincronismo de formas de pagamento concluido!", Toast.LENGTH_LONG).show();					
			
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
              // Kept after setMax so the value is clamped to the current maximum. A qtd_total of 0
              // leaves the bar empty.
              status2.setProgress(registro);
            }
          });
        }
      };
  }
  
  }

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

public class SyncClientes extends AsyncTask<Void, Void, String> {
	
	int qtd_total = 0;
	int registro = 0;	
	
	int icodcliemp;
	int icodemp;
	boolean todos;
	
	TextView status;
	ProgressBar status2;
	
	/**
	 * status and status2 must not be null; both the constructor and the timer use them
	 * unconditionally. The handler field binds to the constructing thread's Looper, so timer
	 * updates run on that thread.
	 */
	public SyncClientes(Context context, int icodcliemp, int icodemp, boolean todos, TextView status, ProgressBar status2){
		
		this.context = context;
		
		this.icodcliemp = icodcliemp;
		this.icodemp = icodemp;
		this.todos = todos;
		
		this.status = status;
		this.status2 = status2;
		
				// Must stay after status and status2 are assigned, because the first tick is
				// scheduled at once and reads them.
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
				// The one-second pause runs before the loads. A failure in either load is
				// returned as the error text that onPostExecute shows.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			new UsuariosDB(context).Usuario();
			new VendedoresDB(context).Vendedor();
			
		} catch (Exception e) {
			return "Erro ao sincronizar clientes.";
		}
		return null;
	}

	@Override
	protected void onPostExecute(String retorno){		
		
		myProgress.dismiss();
		
				//Parando Timer
				timer.cancel();
				// Cancelling stops further ticks. A tick already posted to the handler can still
				// run once after the views are hidden.
				timer = null;		
				this.status.setText("...");				
				this.status.setVisibility(View.INVISIBLE);	
				this.status2.setVisibility(View.INVISIBLE);
		
		// A failed load shows its error and ends here, without the product sync.
		if (retorno != null) {
			Toast.makeText(context, retorno, Toast.LENGTH_LONG).show();
			return;
		}
		
		Toast.makeText(context, "Sincronismo de clientes concluido!", Toast.LENGTH_LONG).show();
		
		//segue para o sincronismo de produtos
		if (this.todos) {
			// Started from onPostExecute, so the product sync only begins after this one has
			// finished.
			new SyncProdutos(context, this.icodcliemp, this.icodemp, this.todos, this.status, this.status2).execute();
		}				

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
              // Set after setMax so the value is clamped to the current total. With qtd_total 0,
              // the bar stays empty whatever registro holds.
              status2.setProgress(registro);
            }
          });
        }
      };
  }
  
  }

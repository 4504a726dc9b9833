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

public class SyncProdutos extends AsyncTask<Void, Void, String> {
    private final ProgressDialog myProgress;
    Timer timer;
    TimerTask timerTask;
    int qtd_total = 0;
    int registro = 0;
    Context context;
    boolean todos;
    int icodcliemp;
    int icodemp;
    TextView status;
    ProgressBar status2;

    /**
     * Tied to the Looper of the constructing thread, so ticks from the Timer's own thread touch
     * the views on that thread.
     */
    final Handler handler = new Handler();

    public SyncProdutos(Context c,int codcliemp,int codemp, boolean todos, TextView status,ProgressBar status2) {
        context = c;
        this.icodcliemp = codcliemp;
        this.icodemp    = codemp;
        this.todos      = todos;
        this.status     = status;
        this.status2    = status2;

        // The first tick runs at once, then one runs every 1000 ms until onPostExecute cancels the
        // Timer.
        startTimer();
        this.status.setText("Sincronismo de produtos");
        this.status.setVisibility(View.VISIBLE);
        this.status2.setVisibility(View.VISIBLE);
        myProgress = new ProgressDialog(context);
        myProgress.setTitle("Sincronizando produtos...");
        myProgress.setMessage("Por favor, aguarde...");
        myProgress.setCancelable(false);
        myProgress.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            try {
                // An interrupted wait is only printed, and the loads below still run.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            new UsuariosDB(context).Usuario();

            new VendedoresDB(context).Vendedor();

        } catch (Exception e) {
            // Any exception from either call lands here, and the Vendedor call is skipped if the
            // Usuario call throws.
            return "Erro ao sincronizar produtos.";
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        myProgress.dismiss();
        // Without cancel, the Timer thread would keep posting refreshes after the views are
        // hidden.
        timer.cancel();
        timer = null;

        this.status.setText("...");
        this.status.setVisibility(View.INVISIBLE);
        this.status2.setVisibility(View.INVISIBLE);

        // A failed load shows its error and ends here, without the next step.
        if (s != null) {
            Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(context, "Sincronismo de produtos concluido!", Toast.LENGTH_LONG).show();

        if(todos){
            // Hands on the same label and bar, which were just hidden.
            new SyncCondicoes(context,icodcliemp,icodemp, todos,status,status2).execute();
        }

    }

    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask(context);

        //schedule the timer, to wake up every 1 second
        timer.schedule(timerTask, 0, 1000);
    }

    public void initializeTimerTask(final Context context) {
        timerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // The maximum is set again on each tick, so at registro 3 and qtd_total 10
                        // the label reads "Registro: (3 de 10)" and the bar sits at 3 of 10.
                        status.setText("Registro: (" + registro + " de " + qtd_total + ")");
                        status2.setMax(qtd_total);
                        status2.setProgress(registro);
                    }
                });

            }

        };

    }
}

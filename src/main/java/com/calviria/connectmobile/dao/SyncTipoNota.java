/*
 * Runs one background load step while a non-cancelable progress dialog and a status label with a
 * bar are shown, then reports the outcome in a toast. Construct it on a thread with a Looper,
 * normally the UI thread, because the constructor builds the Handler and dialog and starts a
 * one-second Timer whose ticks post refreshes through that Handler. doInBackground waits one
 * second, then calls Usuario on a new UsuariosDB and Vendedor on a new VendedoresDB. onPostExecute
 * stops the Timer and hides the views, and nothing runs after it.
 */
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

public class SyncTipoNota extends AsyncTask<Void, Void, String> {
    private final ProgressDialog myProgress;
    Timer timer;
    TimerTask timerTask;
    int qtd_total = 0;
    int registro  = 0;
    Context context;
    boolean todos;
    int icodemp;
    TextView status;
    ProgressBar status2;

    /**
     * Uses the constructing thread's Looper, which lets the Timer thread reach the views safely
     * through post.
     */
    final Handler handler = new Handler();

    public SyncTipoNota(Context c, int codemp, boolean todos, TextView status, ProgressBar status2) {
        context = c;
        this.icodemp = codemp;
        this.todos   = todos;
        this.status  = status;
        this.status2 = status2;

        // The first tick fires immediately, before the label text below is set, and later ticks
        // overwrite that text.
        startTimer();
        this.status.setText("Sincronismo de formas de pagamento");
        this.status.setVisibility(View.VISIBLE);
        this.status2.setVisibility(View.VISIBLE);
        myProgress = new ProgressDialog(context);
        myProgress.setTitle("Sincronizando tipos de nota...");
        myProgress.setMessage("Por favor, aguarde...");
        myProgress.setCancelable(false);
        myProgress.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            try {
                // If the wait is interrupted, the trace is printed and the loads still go ahead.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            new UsuariosDB(context).Usuario();

            new VendedoresDB(context).Vendedor();
        } catch (Exception e) {
            // An exception from the first call skips the second call, and the text returned here
            // is shown by onPostExecute.
            return "Erro ao sincronizar tipos de nota.";
        }

        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        myProgress.dismiss();
        // Cancelling stops further posts to the views. Setting timer to null means a second
        // onPostExecute call would throw.
        timer.cancel();
        timer = null;

        this.status.setText("...");
        this.status.setVisibility(View.INVISIBLE);
        this.status2.setVisibility(View.INVISIBLE);

        // A failed load shows its error instead of the success message.
        if (s != null) {
            Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(context, "Sincronismo de tipos de nota concluido!", Toast.LENGTH_LONG).show();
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
                        // At registro 2 and qtd_total 5, the label reads "Registro: (2 de 5)" and
                        // the bar shows 2 of a maximum of 5.
                        status.setText("Registro: (" + registro + " de " + qtd_total + ")");
                        status2.setMax(qtd_total);
                        status2.setProgress(registro);
                    }
                });

            }

        };

    }
}

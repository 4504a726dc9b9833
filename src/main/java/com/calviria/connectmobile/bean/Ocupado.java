/*
 * Shows a non-cancelable "please wait" ProgressDialog as soon as it is constructed, so it must be
 * built where a dialog can be shown. The background step does nothing, and onPostExecute dismisses
 * the dialog, so it stays up until execute() has run.
 */
package com.calviria.connectmobile.bean;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class Ocupado extends AsyncTask<Void, Void, String>{
    Context context;
    private final ProgressDialog myProgress;

    public Ocupado(Context c) {
        this.context = c;
        this.myProgress = new ProgressDialog(this.context);
        this.myProgress.setTitle("Carregando ...");
        this.myProgress.setMessage("Por favor, aguarde...");
        this.myProgress.setCancelable(false);
        // display the progressdialog
        this.myProgress.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        this.myProgress.dismiss();
    }
}

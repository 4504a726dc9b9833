/*
 * Background task with fields for a process name, an id, record counters, company codes, status
 * views and a timer. None of its methods read or assign them: the constructor stores nothing,
 * doInBackground returns null, and the other methods are empty.
 */
package com.calviria.connectmobile.dao;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class SyncProcessos extends AsyncTask<Void, Void, String> {
	
	String proc;
	int id;

	/**
	 * Both counters start at 0, and nothing in this class changes them.
	 */
	int qtd_total = 0;
	int registro = 0;

	int icodcliemp;
	int icodemp;
	boolean todos;
	
	TextView status;
	ProgressBar status2;

	public SyncProcessos(Context context, String proc, int id, int icodcliemp, int icodemp, boolean todos, TextView status, ProgressBar status2) {
	}

	private ProgressDialog myProgress;
	Context context;

	@Override
	protected String doInBackground(Void... voids) {
		return null;
	}

	@Override
	protected void onPostExecute(String retorno) {
	}

	Timer timer;
	TimerTask timerTask;
	final Handler handler = new Handler();

	public void startTimer() {
	}

	public void initializeTimerTask(Context context) {
	}

}

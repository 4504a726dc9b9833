/*
 * Background task that keeps a Context, returns null from its background step and does nothing on
 * completion.
 */
package com.calviria.connectmobile.dao;

import android.content.Context;
import android.os.AsyncTask;

public class SyncAuthWebMobile extends AsyncTask<Void, Void, String> {
	
	Context context;
	
	public SyncAuthWebMobile(Context context){
		this.context = context;		
	}
	
	@Override
	protected String doInBackground(Void... voids){
		return null;
	}

	@Override
	protected void onPostExecute(String retorno){		
	}
}

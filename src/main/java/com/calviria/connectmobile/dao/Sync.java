/*
 * Sends an XML-style body by HTTP PUT and returns the server's reply as text, and counts sync
 * batches. GetDados and PutDados both wrap processo, icodcliemp, codemp, codusu, codven and an
 * escaped passwd in a mobile element. GetDados may add ultid, while PutDados adds content and sets
 * timeouts. Each opens the connection, writes and closes the body, then reads the reply line by
 * line. Any exception before the reply is saved makes the method return null. DivideTabelaSync
 * turns a record count into the number of QTD_MAX-sized batches.
 */
package com.calviria.connectmobile.dao;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class Sync {	
	
	 public static String GetDados(String processo, int icodcliemp, int codemp, int codusu, int codven, String passwd, int ultid, String url) {
			
			HttpURLConnection con = null;
	        BufferedReader reader = null;
	        String resposta = null;
	         
	        try
	        {
	            //create connection
	            URL myUrl = new URL(url);
	            con = (HttpURLConnection) myUrl.openConnection();

			    con.setDoOutput(true);
			    con.setRequestMethod("PUT");
			    
			    con.connect();
			    // Closing the writer at the end of this block flushes the whole body before
			    // getInputStream asks for the reply.
			    try (//write
			    	//Body Data
			    	OutputStreamWriter out = new OutputStreamWriter(con.getOutputStream())) {
			    	out.write("<mobile>");
			    	out.write("<processo>"+ processo +"</processo>");
			    	out.write("<icodcliemp>"+ icodcliemp +"</icodcliemp>");
			    	out.write("<codemp>"+ codemp +"</codemp>");
			    	out.write("<codusu>"+ codusu +"</codusu>");
			    	out.write("<codven>"+ codven +"</codven>");				    	
					// A null passwd is written as the text "null", and htmlEncode escapes markup
					// characters so they cannot break the surrounding elements.
					out.write("<passwd>"+ TextUtils.htmlEncode(String.valueOf(passwd)) +"</passwd>");
					// Passing -1 or any lower value leaves the ultid element out of the body.
					if(ultid>-1)
					{
						out.write("<ultid>"+ ultid +"</ultid>"); 
					}
					out.write("</mobile>");
				} //body
				
			    //read result
			    //Get the stream
			    InputStream stream = con.getInputStream();
	               
	            StringBuilder sb = new StringBuilder();

	            String line = null;
	            reader = new BufferedReader(new InputStreamReader(stream));

	            //uma falha na leitura mantém o que já foi recebido
	            try {
	            	// Every line read gets a "\n" appended, so a non-empty reply always ends with
	            	// a newline.
	            	while ((line = reader.readLine()) != null)
	            		sb.append(line + "\n");
	            }
	            catch (IOException ex) {
	            	
	            }
	               
	            //save result
	            resposta = sb.toString();		                    		        
	        }
	        catch(Exception ex)
	        {
	        	// A bad URL, a failed connection or an HTTP error status thrown from
	        	// getInputStream all land here, leaving resposta null.
	        	ex.printStackTrace();
	        }
	        finally {
	            if (con != null) {
	                con.disconnect();
	            }
	            try {
	                if (reader != null) {
	                    reader.close();
	                }
	            }
	            catch (IOException ex) {
	            	
	            }
	        }
			
			// The result is null on failure, or the text read, which may be empty, on success.
			return resposta;
		}
	
	 public static String PutDados(String processo, int icodcliemp, int codemp, int codusu, int codven, String passwd, String content, String url) {
			
			HttpURLConnection con = null;
	        BufferedReader reader = null;
	        String resposta = null;
	         
	        try
	        {
	            //create connection
	            URL myUrl = new URL(url);
	            con = (HttpURLConnection) myUrl.openConnection();
	            
	            // A connect or read that stalls past 10 seconds throws into the catch below, so
	            // the method returns null instead of waiting.
	            con.setReadTimeout(10000 /*milliseconds*/);
	            con.setConnectTimeout(10000 /* milliseconds */);

			    con.setDoOutput(true);
			    con.setRequestMethod("PUT");
			    
			    con.connect();
			    try (//write
			    	//Body Data
			    	OutputStreamWriter out = new OutputStreamWriter(con.getOutputStream())) {
			    	out.write("<mobile>");
			    	out.write("<processo>"+ processo +"</processo>");
			    	out.write("<icodcliemp>"+ icodcliemp +"</icodcliemp>");
			    	out.write("<codemp>"+ codemp +"</codemp>");
			    	out.write("<codusu>"+ codusu +"</codusu>");
			    	out.write("<codven>"+ codven +"</codven>");				    	
					out.write("<passwd>"+ TextUtils.htmlEncode(String.valueOf(passwd)) +"</passwd>");
					// content is written without escaping, so it goes into the element exactly as
					// the caller gives it, markup included.
					out.write("<content>"+ content +"</content>");
					out.write("</mobile>");
				} //body
				
			    //read result
			    //Get the stream
			    InputStream stream = con.getInputStream();
	               
	            StringBuilder sb = new StringBuilder();

	            String line = null;
	            reader = new BufferedReader(new InputStreamReader(stream));

	            //uma falha na leitura mantém o que já foi recebido
	            try {
	            	while ((line = reader.readLine()) != null)
	            		sb.append(line + "\n");
	            }
	            catch (IOException ex) {
	            	
	            }
	               
	            //save result
	            resposta = sb.toString();		                    		        
	        }
	        catch(Exception ex)
	        {
	        	ex.printStackTrace();
	        }
	        finally {
	            if (con != null) {
	                con.disconnect();
	            }
	            try {
	                if (reader != null) {
	                    reader.close();
	                }
	            }
	            catch (IOException ex) {
	            	
	            }
	        }
			
			return resposta;
		}
	
	//QTD registros max na sincronizacao
	private static final int QTD_MAX = 20; 
	
	/**
	 * Rounds up, for example QTD 45 gives 45/20 = 2 with remainder 5, so 3 batches. QTD 40 gives
	 * exactly 2, and 0 or a negative count gives 0.
	 */
	public static int DivideTabelaSync(int QTD) 
	{		 
		int divide = 0;
		int resto = 0;		

		divide = QTD/QTD_MAX;
		resto = QTD%QTD_MAX;
	
		if (resto > 0)
		{
			divide = divide + 1;
		}
		return divide;
	} 
}

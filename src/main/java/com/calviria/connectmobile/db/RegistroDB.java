/*
 * Reads and writes settings kept in the registro table through a DataHelper connection. Each
 * scalar getter runs a SELECT on one column and keeps the value of the last row returned. The flag
 * getters turn an 's' in any case into true. Writes go through ExecSql, which wraps one statement
 * in a transaction. getRegistro creates and stores a hashed licence when none is present.
 * Registrado compares the stored lock date with today and calls TravarPorData to set ativo to 'n'
 * once the registration is found invalid.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.bean.Funcoes;
import com.calviria.connectmobile.bean.InfoDevice;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;

public class RegistroDB {

	/**
	 * Every query and write in this class gets its connection from here through
	 * GetConexaoDataBase; ExecSql closes its connection after each statement.
	 */
	DataHelper datahelper;
	
	public RegistroDB(Context clContext) {

		datahelper = new DataHelper(clContext);
	}
	
	/**
	 * Runs one statement inside a transaction. On failure the message is printed and swallowed, so
	 * endTransaction runs without setTransactionSuccessful and the change is rolled back, and
	 * callers never see an error. The connection is closed on every path.
	 */
	public void ExecSql(String sSql) {
		SQLiteDatabase db = datahelper.GetConexaoDataBase();
		try {
			db.beginTransaction();
			db.execSQL(sSql);
			db.setTransactionSuccessful();

		} catch (Exception e) {

			System.out.println(e.getMessage());
		} finally {

			db.endTransaction();
			db.close();
		}
		
	}

	/**
	 * Returns swprod from the last row read. COALESCE turns a NULL column into 1, and an empty
	 * table leaves the initial 0.
	 */
	public Integer GetSwProd(){
		Integer swprod = 0;
		
		Cursor cursor = null;
		try {	
				
			StringBuilder sql = new StringBuilder();
			sql.append(" SELECT COALESCE(swprod,1) AS swprod FROM registro");
			
			cursor = datahelper.GetConexaoDataBase().rawQuery(sql.toString(), null);
			cursor.moveToFirst();						
			
				while (!cursor.isAfterLast()){								
					
					swprod = cursor.getInt(cursor.getColumnIndex("swprod"));
					
					cursor.moveToNext();
				}
			cursor.close();
								
		}
		finally{ 
				// Runs on every exit. If rawQuery threw, cursor is still null and the exception
				// from close is caught and printed here.
				try { cursor.close();
				} catch (Exception e) { System.out.println(e.getMessage()); } }
		
		return swprod;		
	}

	/**
	 * Sets swprod on every row of registro; the Integer is concatenated into the SQL text as a
	 * number.
	 */
	public void GravaSwProd(Integer iSwProd){

		String sql = " UPDATE registro SET swprod = "+iSwProd+"; ";
		this.ExecSql(sql);
	}
	
	/**
	 * Returns the stored licence, or creates one when the last row read has a null or empty
	 * licenca. Any exception is printed, and the method then returns whatever sLicenca held at
	 * that moment.
	 */
	public String getRegistro(){
		
		String sLicenca = "";
		
		Cursor cursor =  null;
		try{
			getVersao();
			
			cursor = datahelper.GetConexaoDataBase().rawQuery("SELECT licenca FROM registro;", null);
			cursor.moveToFirst();			
			
			sLicenca = "";
			while (!cursor.isAfterLast()){
				
				sLicenca = cursor.getString(cursor.getColumnIndex("licenca"));
				
				cursor.moveToNext();
			}
			
			
			//gerar licença caso não haja
			if ((sLicenca == null) || ("".equals(sLicenca))){
		
				 Calendar c = Calendar.getInstance();
				 c.get(Calendar.YEAR);
				 c.get(Calendar.MONTH);
				 c.get(Calendar.DATE);
				 c.get(Calendar.HOUR);
				 c.get(Calendar.MINUTE);
				 c.get(Calendar.SECOND);
				 
				Random gerador = new Random();
				// nextInt(999999) yields 0 to 999998, so the hash input starts with one to six
				// digits and no padding.
				int sequencia = gerador.nextInt(999999);
				// The hash input is the random number, the device model and zero-padded date and
				// time parts. For example, day 5 at 9:07:03.042 contributes 05, then the month,
				// then the four-digit year, then 09, 07, 03 and 0042. Calendar.MONTH is zero-based
				// and HOUR uses the 12-hour clock, so those digits come straight from Calendar.
				String sNovaLicenca = Funcoes.md5(sequencia+InfoDevice.GetModel()+new DecimalFormat("#00").format(c.get(Calendar.DATE))
						  +new DecimalFormat("#00").format(c.get(Calendar.MONTH))+new DecimalFormat("#0000").format(c.get(Calendar.YEAR))
						  +new DecimalFormat("#00").format(c.get(Calendar.HOUR))+new DecimalFormat("#00").format(c.get(Calendar.MINUTE))
						  +new DecimalFormat("#00").format(c.get(Calendar.SECOND))+new DecimalFormat("#0000").format(c.get(Calendar.MILLISECOND)));
				
				//grava a nova licença
				try {
					// The two statements work together whether or not a row exists. The UPDATE
					// changes existing rows, and the INSERT adds a row only when COUNT(id) over
					// registro is zero.
					String sQry = " UPDATE registro SET licenca = '"+sNovaLicenca+"';";
					this.ExecSql(sQry);
					sQry = " INSERT INTO registro (licenca)  SELECT '"+sNovaLicenca+"'  WHERE 0 = (SELECT COALESCE(COUNT(id),0) FROM registro); ";
					this.ExecSql(sQry);
					// The caller receives the new licence directly instead of reading it back from
					// the table.
					sLicenca = sNovaLicenca;
				
				} catch (Exception e) {
				}
			}
			
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		finally{ 
				try { 
					cursor.close();
				} catch (Exception e) { System.out.println(e.getMessage()); }
		}
		return sLicenca;
	}
	
	/**
	 * Marks every registro row inactive. Registrado calls this whenever it finds the registration
	 * invalid, so later checks read ativo = 'n'.
	 */
	public void TravarPorData(){

		
		String sQry = " UPDATE registro SET ativo = 'n'; ";
		this.ExecSql(sQry);

		
	}

	/**
	 * Returns true if any row read has limitar_prcmin equal to 's' in any case. NULL counts as
	 * 'n', and an empty table gives false. The five flag methods that follow use the same loop on
	 * their own columns.
	 */
	public boolean LimitarPrcmin(){
		
		boolean blLimitar = false;
		Cursor cursor = null;
		try{	
			
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT COALESCE(limitar_prcmin,'n') AS limitar_prcmin FROM registro");
		
		cursor = datahelper.GetConexaoDataBase().rawQuery(sql.toString(), null);
		cursor.moveToFirst();			
				
			while (!cursor.isAfterLast()){
				
				String sAtivo = cursor.getString(cursor.getColumnIndex("limitar_prcmin"));
				if ("s".equalsIgnoreCase(sAtivo))
				{
					blLimitar = true;
				}
				cursor.moveToNext();
			}
			
		cursor.close();				
							
	}
	finally{ 
			try { cursor.close();
			} catch (Exception e) { System.out.println(e.getMessage()); } }
		return blLimitar;
	}

	/**
	 * Same pattern as LimitarPrcmin for utiliza_fantasia. RelOvpDB calls this to choose cnomefan
	 * over cnome for report names.
	 */
	public boolean Utiliza_Fantasia(){
		
		boolean blLimitar = false;
		Cursor cursor = null;
		try{	
			
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT COALESCE(utiliza_fantasia,'n') AS utiliza_fantasia FROM registro");
		
		cursor = datahelper.GetConexaoDataBase().rawQuery(sql.toString(), null);
		cursor.moveToFirst();			
				
			while (!cursor.isAfterLast()){
				
				String sAtivo = cursor.getString(cursor.getColumnIndex("utiliza_fantasia"));
				if ("s".equalsIgnoreCase(sAtivo))
				{
					blLimitar = true;
				}
				cursor.moveToNext();
			}
			
		cursor.close();				
							
	}
	finally{ 
			try { cursor.close();
			} catch (Exception e) { System.out.println(e.getMessage()); } }
		return blLimitar;
	}
	
	/**
	 * True when any row has seleciona_qtd equal to 's' in any case; NULL or no rows give false.
	 */
	public boolean Seleciona_Qtd(){
		
		boolean blLimitar = false;
		Cursor cursor = null;
		try{	
			
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT COALESCE(seleciona_qtd,'n') AS seleciona_qtd FROM registro");
		
		cursor = datahelper.GetConexaoDataBase().rawQuery(sql.toString(), null);
		cursor.moveToFirst();			
				
			while (!cursor.isAfterLast()){
				
				String sAtivo = cursor.getString(cursor.getColumnIndex("seleciona_qtd"));
				if ("s".equalsIgnoreCase(sAtivo))
				{
					blLimitar = true;
				}
				cursor.moveToNext();
			}
			
		cursor.close();				
							
	}
	finally{ 
			try { cursor.close();
			} catch (Exception e) { System.out.println(e.getMessage()); } }
		return blLimitar;
	}

	/**
	 * True when any row has tab_preco_header equal to 's' in any case; NULL or no rows give false.
	 */
	public boolean Tab_preco_header(){
		
		boolean blLimitar = false;
		Cursor cursor = null;
		try{	
			
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT COALESCE(tab_preco_header,'n') AS tab_preco_header FROM registro");
		
		cursor = datahelper.GetConexaoDataBase().rawQuery(sql.toString(), null);
		cursor.moveToFirst();			
				
			while (!cursor.isAfterLast()){
				
				String sAtivo = cursor.getString(cursor.getColumnIndex("tab_preco_header"));
				if ("s".equalsIgnoreCase(sAtivo))
				{
					blLimitar = true;
				}
				cursor.moveToNext();
			}
			
		cursor.close();				
							
	}
	finally{ 
			try { cursor.close();
			} catch (Exception e) { System.out.println(e.getMessage()); } }
		return blLimitar;
	}

	/**
	 * True when any row has tab_preco_detail equal to 's' in any case; NULL or no rows give false.
	 */
	public boolean Tab_preco_detail(){
		
		boolean blLimitar = false;
		Cursor cursor = null;
		try{	
			
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT COALESCE(tab_preco_detail,'n') AS tab_preco_detail FROM registro");
		
		cursor = datahelper.GetConexaoDataBase().rawQuery(sql.toString(), null);
		cursor.moveToFirst();			
				
			while (!cursor.isAfterLast()){
				
				String sAtivo = cursor.getString(cursor.getColumnIndex("tab_preco_detail"));
				if ("s".equalsIgnoreCase(sAtivo))
				{
					blLimitar = true;
				}
				cursor.moveToNext();
			}
			
		cursor.close();				
							
	}
	finally{ 
			try { cursor.close();
			} catch (Exception e) { System.out.println(e.getMessage()); } }
		return blLimitar;
	}
	
	/**
	 * True when any row has agrupa_produtos equal to 's' in any case; NULL or no rows give false.
	 */
	public boolean Agrupa_Produtos(){
		
		boolean blLimitar = false;
		Cursor cursor = null;
		try{	
			
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT COALESCE(agrupa_produtos,'n') AS agrupa_produtos FROM registro");
		
		cursor = datahelper.GetConexaoDataBase().rawQuery(sql.toString(), null);
		cursor.moveToFirst();			
				
			while (!cursor.isAfterLast()){
				
				String sAtivo = cursor.getString(cursor.getColumnIndex("agrupa_produtos"));
				if ("s".equalsIgnoreCase(sAtivo))
				{
					blLimitar = true;
				}
				cursor.moveToNext();
			}
			
		cursor.close();				
							
	}
	finally{ 
			try { cursor.close();
			} catch (Exception e) { System.out.println(e.getMessage()); } }
		return blLimitar;
	}
	
	
	/**
	 * Returns false when the table is empty, when ativo of the last row read is not 's', or when
	 * the lock date parsed from data_trava is before today. Any false result also deactivates the
	 * table through TravarPorData. A row with NULL data_trava leaves the lock fields unchanged, so
	 * with a single such row the date check is skipped.
	 */
	public boolean Registrado(){
		boolean blAtivo = true;
		
		
		Calendar c = Calendar.getInstance();
		int iDia = c.get(Calendar.DAY_OF_MONTH);
		// Calendar months are zero-based, which is why the month parsed from data_trava is reduced
		// by one before the comparison.
		int iMes = c.get(Calendar.MONTH);
		int iAno = c.get(Calendar.YEAR);
			
		
		Cursor cursor = null;
		try{	
			
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT COALESCE(ativo,'n') AS ativo, data_trava FROM registro");
		
		cursor = datahelper.GetConexaoDataBase().rawQuery(sql.toString(), null);
		cursor.moveToFirst();			
		
			int iRegistro = 0;
			String sAtivo = "n";
			int iTrdia = 0;
			int iTrmes= 0;
			int iTrano = 0;
				while (!cursor.isAfterLast()){								

					iRegistro++;
					sAtivo = cursor.getString(cursor.getColumnIndex("ativo"));
					
					if (cursor.getString(cursor.getColumnIndex("data_trava")) != null){
					
						// data_trava is read as fixed-position text: characters 0-1 are the day,
						// 3-4 the month and 6-9 the year. For example, a day of 15 and a month of
						// 03 give iTrdia 15 and iTrmes 2.
						iTrdia = Integer.parseInt((String) cursor.getString(cursor.getColumnIndex("data_trava")).subSequence(0, 2));
					    iTrmes = Integer.parseInt((String) cursor.getString(cursor.getColumnIndex("data_trava")).subSequence(3, 5)) -1 ;
					    iTrano = Integer.parseInt((String) cursor.getString(cursor.getColumnIndex("data_trava")).subSequence(6, 10));
					}
					cursor.moveToNext();
				}
				
			// Example with the same year, today's zero-based month 4 and today's day 10: a lock at
			// month 4, day 9 fails the day test and deactivates the registration. A lock at day 10
			// or later stays active, so the lock day itself is still allowed.
			if(!("s".equalsIgnoreCase(sAtivo))
						|| (iRegistro < 1)){
				blAtivo = false;
			} else if (iTrdia > 0)
			{
				if (iTrano < iAno)
				{
					blAtivo = false;	
				} else if (iTrano == iAno)
				{
					if (iTrmes < iMes)
					{
						blAtivo = false;
					} else if ((iTrmes == iMes) && (iTrdia < iDia))
					{
						blAtivo = false;
					}
				}
			}
			
			//TRAVAR POR DATA PASSADA
			if (!blAtivo)
			{
				TravarPorData();
			}
			
			
		cursor.close();				
							
	}
	finally{
		
		try { cursor.close();
		} catch (Exception e) { System.out.println(e.getMessage()); }													
	}
		
		return blAtivo;
	}

	/**
	 * Returns versao from the last row: an empty string when there are no rows, null when the
	 * column is NULL. getRouter, getOrderCadCli and getOrderCadPro work the same way on their own
	 * columns.
	 */
	public String getVersao(){
		
		String sVersao = "";

		Cursor cursor =  null;
		try{
			cursor = datahelper.GetConexaoDataBase().rawQuery("SELECT versao FROM registro;", null);
			cursor.moveToFirst();			
			
			sVersao = "";
			while (!cursor.isAfterLast()){
				
				sVersao = cursor.getString(cursor.getColumnIndex("versao"));
				
				cursor.moveToNext();
			}
			
		}
		finally{ 
				try { cursor.close();
				} catch (Exception e) { System.out.println(e.getMessage()); } }
		
		return sVersao;
	}
	
	public String getRouter(){
		
		String sVersao = "";

		Cursor cursor =  null;
		try{
			cursor = datahelper.GetConexaoDataBase().rawQuery("SELECT router FROM registro;", null);
			cursor.moveToFirst();			
			
			sVersao = "";
			while (!cursor.isAfterLast()){
				
				sVersao = cursor.getString(cursor.getColumnIndex("router"));
				
				cursor.moveToNext();
			}
			
		}
		finally{ 
				try { cursor.close();
				} catch (Exception e) { System.out.println(e.getMessage()); } }
		
		return sVersao;
	}
	
	public String getOrderCadCli(){
		
		String sVersao = "";

		Cursor cursor =  null;
		try{
			cursor = datahelper.GetConexaoDataBase().rawQuery("SELECT order_cadcli FROM registro;", null);
			cursor.moveToFirst();			
			
			sVersao = "";
			while (!cursor.isAfterLast()){
				
				sVersao = cursor.getString(cursor.getColumnIndex("order_cadcli"));
				
				cursor.moveToNext();
			}
			
		}
		finally{ 
				try { cursor.close();
				} catch (Exception e) { System.out.println(e.getMessage()); } }
		
		return sVersao;
	}

	public String getOrderCadPro(){
		
		String sVersao = "";

		Cursor cursor =  null;
		try{
			cursor = datahelper.GetConexaoDataBase().rawQuery("SELECT order_cadpro FROM registro;", null);
			cursor.moveToFirst();			
			
			sVersao = "";
			while (!cursor.isAfterLast()){
				
				sVersao = cursor.getString(cursor.getColumnIndex("order_cadpro"));
				
				cursor.moveToNext();
			}
			
		}
		finally{ 
				try { cursor.close();
				} catch (Exception e) { System.out.println(e.getMessage()); } }
		
		return sVersao;
	}

	/**
	 * Returns icodcli read with getInt from the last row, or 0 when the table has no rows;
	 * getIcodcond does the same for icodcond.
	 */
	public int getIcodcli(){
		
		int iNumero = 0;

		Cursor cursor =  null;
		try{
			cursor = datahelper.GetConexaoDataBase().rawQuery("SELECT icodcli FROM registro;", null);
			cursor.moveToFirst();			
			
			iNumero = 0;
			while (!cursor.isAfterLast()){
				
				iNumero = cursor.getInt(cursor.getColumnIndex("icodcli"));
				
				cursor.moveToNext();
			}
			cursor.close();
		}
		finally{ 
				try { cursor.close();
				} catch (Exception e) { System.out.println(e.getMessage()); } }
		
		return iNumero;
	}

	public int getIcodcond(){
		
		int iNumero = 0;

		Cursor cursor =  null;
		try{
			cursor = datahelper.GetConexaoDataBase().rawQuery("SELECT icodcond FROM registro;", null);
			cursor.moveToFirst();			
			
			iNumero = 0;
			while (!cursor.isAfterLast()){
				
				iNumero = cursor.getInt(cursor.getColumnIndex("icodcond"));
				
				cursor.moveToNext();
			}
			cursor.close();
		}
		finally{ 
				try { cursor.close();
				} catch (Exception e) { System.out.println(e.getMessage()); } }
		
		return iNumero;
	}

}

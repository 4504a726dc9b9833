/*
 * Reads product rows from the cadpro SQLite table into EntProdutos objects, and runs any single
 * SQL statement through ExecSql. Every method gets its database from the one DataHelper built in
 * the constructor. Each query accepts rows of the given company plus rows whose icodemp is -1, so
 * -1 rows are shared by all companies. Each query prefers the secondary columns (ccodpro2,
 * ccodbarra2, ccodprofab2) over the primary ones, either through COALESCE in SQL or an
 * empty-string test in Java. The client-aware methods then pick the sale price from one of five
 * price tables, using either a forced table number or the client's cadcli.ctabprc, and every list
 * method asks RegistroDB for its sort clause on each call.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.pojo.EntProdutos;

import java.util.ArrayList;
import java.util.List;

public class ProdutosDB {

	/**
	 * One DataHelper per instance; methods never hold an SQLiteDatabase and ask this helper for
	 * one through GetConexaoDataBase each time.
	 */
	DataHelper datahelper; 
	/**
	 * Kept so the list methods can build a RegistroDB and read the configured product sort clause.
	 */
	Context context;
	
	public ProdutosDB(Context context)
	{
		
		this.datahelper = new DataHelper(context);
		this.context = context;
	}


	/**
	 * Runs one statement inside its own transaction. A failure is printed and rethrown to the
	 * caller. endTransaction then rolls back, because setTransactionSuccessful was never reached.
	 */
	public void ExecSql(String sql) {
		// Only ExecSql closes the database it obtains; the query methods close their cursor and
		// leave the connection to the helper.
		SQLiteDatabase db = datahelper.GetConexaoDataBase();
		
		try {
			db.beginTransaction();
			db.execSQL(sql);
			db.setTransactionSuccessful();
			
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			// execSQL throws only unchecked exceptions, so rethrowing the caught Exception needs
			// no throws clause on the method.
			throw ex;
		} finally {
			// The transaction is ended before the handle is closed, on success and on failure
			// alike.
			db.endTransaction();
			db.close();
		}
	}//Final ExecSql	
	
	
	
	
	/**
	 * Finds a product by barcode for a company. Every matching row is copied into the same object,
	 * so when several rows match (for example a shared -1 row and the company's own row) the last
	 * row the cursor returns wins. With no match the caller gets a new EntProdutos that was never
	 * filled, not null.
	 */
	public EntProdutos Produto(int icodemp, String ccodbarra)
	{ 
		EntProdutos estrutura = new EntProdutos();
		 
		Cursor cursor = null;
		try {
			
			// The barcode is bound as a ? argument and compared through LOWER, so "ABC" finds a
			// stored "abc". A null barcode becomes the text "null" through String.valueOf. An
			// empty-string ccodbarra2 is not NULL, so COALESCE keeps it, and that row is then not
			// found by the value held in ccodbarra.
			cursor = this.datahelper.GetConexaoDataBase().rawQuery(
					
					"SELECT "+
					"       * "+
					"FROM cadpro " +
					"WHERE (icodemp = "+icodemp+" OR icodemp = -1) "+ 
				    "AND LOWER(COALESCE(ccodbarra2,ccodbarra)) = LOWER(?) ", new String[]{String.valueOf(ccodbarra)}); 
			
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs.
			cursor.moveToFirst(); 	
			
			while(cursor.isAfterLast()==false)
			{
				estrutura.setId(cursor.getInt(cursor.getColumnIndex("id")));
				estrutura.setIcodemp(cursor.getInt(cursor.getColumnIndex("icodemp")));
				estrutura.setIcodintpro(cursor.getInt(cursor.getColumnIndex("icodintpro")));
				
				// Only an empty string falls back to the primary column; any other ccodpro2 value,
				// including whatever getString gives for NULL, is stored as is.
				if (!"".equals(cursor.getString(cursor.getColumnIndex("ccodpro2")))){
					estrutura.setCcodpro(cursor.getString(cursor.getColumnIndex("ccodpro2")));
				}else{				
					estrutura.setCcodpro(cursor.getString(cursor.getColumnIndex("ccodpro")));
				}	
				
				// Same rule for the barcode: ccodbarra2 wins unless it is exactly "".
				if (!"".equals(cursor.getString(cursor.getColumnIndex("ccodbarra2")))){
					estrutura.setCcodbarra(cursor.getString(cursor.getColumnIndex("ccodbarra2")));
				}else{
					estrutura.setCcodbarra(cursor.getString(cursor.getColumnIndex("ccodbarra")));
				}	
				
				estrutura.setCdescricao(cursor.getString(cursor.getColumnIndex("cdescricao")));
				// vprcven here is the stored base price with no table applied; the client-aware
				// overloads replace it with a table price.
				estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprcven")));
				estrutura.setVprctab(cursor.getDouble(cursor.getColumnIndex("vprctab")));
				estrutura.setVprctab1(cursor.getDouble(cursor.getColumnIndex("vprctab1")));
				estrutura.setVprctab2(cursor.getDouble(cursor.getColumnIndex("vprctab2")));
				estrutura.setVprctab3(cursor.getDouble(cursor.getColumnIndex("vprctab3")));
				estrutura.setVprctab4(cursor.getDouble(cursor.getColumnIndex("vprctab4")));
				estrutura.setVprctab5(cursor.getDouble(cursor.getColumnIndex("vprctab5")));	
				estrutura.setQestoque(cursor.getDouble(cursor.getColumnIndex("qestoque")));
				estrutura.setLalterapreco(cursor.getString(cursor.getColumnIndex("lalterapreco")));
				estrutura.setVprcmin(cursor.getDouble(cursor.getColumnIndex("vprcmin")));	
				estrutura.setNpeso(cursor.getDouble(cursor.getColumnIndex("npeso")));
				estrutura.setNpesobruto(cursor.getDouble(cursor.getColumnIndex("npesobruto")));
				
				String ccodprofab = "";
				
				if (!"".equals(cursor.getString(cursor.getColumnIndex("ccodprofab2")))){
					ccodprofab = cursor.getString(cursor.getColumnIndex("ccodprofab2"));
				}else{
					ccodprofab = cursor.getString(cursor.getColumnIndex("ccodprofab"));
				}
				
				// The manufacturer code is normalised after the fallback: null, "" and the literal
				// text "null" all become "", so the stored value is never null.
				if (ccodprofab == null || "".equals(ccodprofab) || "null".equals(ccodprofab)){
					estrutura.setCcodprofab("");
				}else {
					estrutura.setCcodprofab(ccodprofab);
				}			                    
				
			    cursor.moveToNext();
			} 
		} finally {
			// If rawQuery throws, cursor is still null and close throws NullPointerException. The
			// empty catch swallows that, so the query's own exception is the one that reaches the
			// caller.
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		
		return estrutura;
		 
	}
	
	/**
	 * Same mapping as the barcode lookup, keyed on the internal product code instead. Both numbers
	 * are concatenated into the SQL as ints, and when more than one row matches, the last one read
	 * fills the returned object.
	 */
	public EntProdutos Produto(int icodemp, int icodintpro)
	{ 
		EntProdutos estrutura = new EntProdutos();
		 
		Cursor cursor = null;
		try {
			
			cursor = this.datahelper.GetConexaoDataBase().rawQuery(
					
					"SELECT "+
					"       * "+
					"FROM cadpro " +
					"WHERE (icodemp = "+icodemp+" OR icodemp = -1) "+ 
				    "AND icodintpro = "+icodintpro+" ", null); 
			
			cursor.moveToFirst(); 	
			
			// As in the barcode lookup, every row overwrites the fields set by the previous one.
			while(cursor.isAfterLast()==false)
			{
				estrutura.setId(cursor.getInt(cursor.getColumnIndex("id")));
				estrutura.setIcodemp(cursor.getInt(cursor.getColumnIndex("icodemp")));
				estrutura.setIcodintpro(cursor.getInt(cursor.getColumnIndex("icodintpro")));
				
				if (!"".equals(cursor.getString(cursor.getColumnIndex("ccodpro2")))){
					estrutura.setCcodpro(cursor.getString(cursor.getColumnIndex("ccodpro2")));
				}else{				
					estrutura.setCcodpro(cursor.getString(cursor.getColumnIndex("ccodpro")));
				}	
				
				if (!"".equals(cursor.getString(cursor.getColumnIndex("ccodbarra2")))){
					estrutura.setCcodbarra(cursor.getString(cursor.getColumnIndex("ccodbarra2")));
				}else{
					estrutura.setCcodbarra(cursor.getString(cursor.getColumnIndex("ccodbarra")));
				}	
				
				estrutura.setCdescricao(cursor.getString(cursor.getColumnIndex("cdescricao")));
				estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprcven")));
				estrutura.setVprctab(cursor.getDouble(cursor.getColumnIndex("vprctab")));
				estrutura.setVprctab1(cursor.getDouble(cursor.getColumnIndex("vprctab1")));
				estrutura.setVprctab2(cursor.getDouble(cursor.getColumnIndex("vprctab2")));
				estrutura.setVprctab3(cursor.getDouble(cursor.getColumnIndex("vprctab3")));
				estrutura.setVprctab4(cursor.getDouble(cursor.getColumnIndex("vprctab4")));
				estrutura.setVprctab5(cursor.getDouble(cursor.getColumnIndex("vprctab5")));	
				estrutura.setQestoque(cursor.getDouble(cursor.getColumnIndex("qestoque")));
				estrutura.setLalterapreco(cursor.getString(cursor.getColumnIndex("lalterapreco")));
				estrutura.setVprcmin(cursor.getDouble(cursor.getColumnIndex("vprcmin")));	
				estrutura.setNpeso(cursor.getDouble(cursor.getColumnIndex("npeso")));
				estrutura.setNpesobruto(cursor.getDouble(cursor.getColumnIndex("npesobruto")));	
				
				String ccodprofab = "";
				
				if (!"".equals(cursor.getString(cursor.getColumnIndex("ccodprofab2")))){
					ccodprofab = cursor.getString(cursor.getColumnIndex("ccodprofab2"));
				}else{
					ccodprofab = cursor.getString(cursor.getColumnIndex("ccodprofab"));
				}
				
				// Same null, empty and "null" normalisation of the manufacturer code as the other
				// methods.
				if (ccodprofab == null || "".equals(ccodprofab) || "null".equals(ccodprofab)){
					estrutura.setCcodprofab("");
				}else {
					estrutura.setCcodprofab(ccodprofab);
				}	
				
			    cursor.moveToNext();
			} 
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		
		return estrutura;
		 
	}
	
	
	/**
	 * Loads one product priced for a client. An itabprc from 1 to 5 forces that price table; 0 or
	 * less takes the table from the client's cadcli.ctabprc. Only the first row read is used. With
	 * the stock ordered descending, that is the matching row with the highest qestoque, and on a
	 * tie the first description alphabetically.
	 */
	public EntProdutos Produto(int icodemp, int icodcli, int icodintpro, int itabprc)
	{ 
		EntProdutos estrutura = new EntProdutos();
		
		String sql = "";
		
		Cursor cursor = null;
		try {
			
			// COALESCE does in SQL what the simpler lookups do in Java: the secondary code,
			// barcode and manufacturer code come back under the *2 aliases whenever they are not
			// NULL. ctabprc falls back to '0' when the client has no matching cadcli row, so the
			// table logic below sees "0" and never NULL.
			sql = " SELECT A.id, "+
				  "        A.icodemp, "+
				  "        A.icodintpro, "+
				  "        COALESCE(A.ccodpro2,A.ccodpro) AS ccodpro2, "+
				  "        COALESCE(A.ccodbarra2,A.ccodbarra) AS ccodbarra2, "+
				  "        A.cdescricao, "+
				  "        COALESCE(B.ctabprc,'0') AS ctabprc, "+
				  "        A.vprcven, "+
				  "        A.vprctab, "+
				  "        A.vprctab1, "+
				  "        A.vprctab2, "+
				  "        A.vprctab3, "+
				  "        A.vprctab4, "+
				  "        A.vprctab5, "+
				  "        A.qestoque, "+
				  "        A.lalterapreco, "+
				  "        A.vprcmin, "+
				  "        A.cmsgestoque, "+
				  "        A.npeso, "+
				  "        A.npesobruto, "+
				  "        COALESCE(A.ccodprofab2,A.ccodprofab) AS ccodprofab2 "+
				  " FROM cadpro A " +
				  " LEFT JOIN cadcli B ON B.icodcli = "+icodcli+" "+ //REGISTROS ESPECIFICOS DO CLIENTE 
				  "                    AND (B.icodemp = A.icodemp OR B.icodemp = -1) " +               
				  " WHERE (A.icodemp = "+icodemp+" OR A.icodemp = -1) "+
				  " AND A.icodintpro = "+icodintpro+" "+ 
				  " ORDER BY A.qestoque DESC, A.cdescricao ASC; ";
			
			// No selection arguments are passed because every value is concatenated into the
			// statement as an int.
			cursor = this.datahelper.GetConexaoDataBase().rawQuery(sql, null);
			
			cursor.moveToFirst(); 	
			
			// if rather than while: one row is mapped, and the later moveToNext only advances a
			// cursor that is closed right after.
			if(cursor.isAfterLast()==false)
			{
				estrutura.setId(cursor.getInt(cursor.getColumnIndex("id")));
				estrutura.setIcodemp(cursor.getInt(cursor.getColumnIndex("icodemp")));
				estrutura.setIcodintpro(cursor.getInt(cursor.getColumnIndex("icodintpro")));
				
				// A forced table is also what gets stored as itabprc. Otherwise ctabprc is parsed,
				// so '3' gives 3 and the default '0' gives 0. A ctabprc that is not a plain
				// integer makes Integer.valueOf throw NumberFormatException out of the method.
				if (itabprc > 0){
					estrutura.setItabprc(itabprc);
				}else {
					if (!"".equals(cursor.getString(cursor.getColumnIndex("ctabprc")))){
						estrutura.setItabprc(Integer.valueOf(cursor.getString(cursor.getColumnIndex("ctabprc"))));
					}else {
						estrutura.setItabprc(0);
					}
				}
				
				estrutura.setCcodpro(cursor.getString(cursor.getColumnIndex("ccodpro2")));
				
				estrutura.setCcodbarra(cursor.getString(cursor.getColumnIndex("ccodbarra2")));
				
				
				estrutura.setCdescricao(cursor.getString(cursor.getColumnIndex("cdescricao")));
				
				// With a forced table, 1 to 5 copy vprctab1 to vprctab5 into vprcven. A value
				// above 5 matches no branch, so vprcven keeps whatever a new EntProdutos starts
				// with, while itabprc is still stored.
				if (itabprc > 0){ // selecionou em qual tabela a pessoa que colocar
					if (itabprc == 1){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab1")));
					} 
					if (itabprc == 2){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab2")));
					}
					if (itabprc == 3){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab3")));
					}
					if (itabprc == 4){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab4")));
					}
					if (itabprc == 5){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab5")));
					}					
				}else {
					// The client path tests digits with contains, in the order 1 to 5, so the
					// first digit in that order that appears anywhere wins. For example '2' gives
					// vprctab2, '12' gives vprctab1 and '0' gives the base vprcven. Unlike the
					// forced path, every case here sets vprcven.
					if (!"".equals(cursor.getString(cursor.getColumnIndex("ctabprc")))){
						if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("1")){
							estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab1")));
						}else if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("2")){
							estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab2")));
						}else if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("3")){
							estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab3")));
						}else if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("4")){
							estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab4")));
						}else if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("5")){
							estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab5")));
						}else{
							estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprcven")));
						}
					}else{
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprcven")));
					}
				}
								
				// The base price and all five table prices are still copied whatever table was
				// chosen, so the object carries every price alongside the selected vprcven.
				estrutura.setVprctab(cursor.getDouble(cursor.getColumnIndex("vprctab")));
				estrutura.setVprctab1(cursor.getDouble(cursor.getColumnIndex("vprctab1")));
				estrutura.setVprctab2(cursor.getDouble(cursor.getColumnIndex("vprctab2")));
				estrutura.setVprctab3(cursor.getDouble(cursor.getColumnIndex("vprctab3")));
				estrutura.setVprctab4(cursor.getDouble(cursor.getColumnIndex("vprctab4")));
				estrutura.setVprctab5(cursor.getDouble(cursor.getColumnIndex("vprctab5")));
				estrutura.setQestoque(cursor.getDouble(cursor.getColumnIndex("qestoque")));
				estrutura.setLalterapreco(cursor.getString(cursor.getColumnIndex("lalterapreco")));
				estrutura.setVprcmin(cursor.getDouble(cursor.getColumnIndex("vprcmin")));	
				estrutura.setNpeso(cursor.getDouble(cursor.getColumnIndex("npeso")));
				estrutura.setNpesobruto(cursor.getDouble(cursor.getColumnIndex("npesobruto")));	
				
				String ccodprofab = "";
				
				// Already coalesced in SQL, so only the null, empty and "null" normalisation
				// remains.
				ccodprofab = cursor.getString(cursor.getColumnIndex("ccodprofab2"));
				
				if (ccodprofab == null || "".equals(ccodprofab) || "null".equals(ccodprofab)){
					estrutura.setCcodprofab("");
				}else {
					estrutura.setCcodprofab(ccodprofab);
				}	
				
			    cursor.moveToNext();
			} 
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		
		return estrutura;
		 
	}
	
	
	
	/**
	 * Lists every company and shared product priced for one client, in the order given by
	 * RegistroDB, with one EntProdutos per cursor row.
	 */
	public List<EntProdutos> Produtos(int icodemp, int icodcli, int icodintpro, int itabprc)
	{
        List<EntProdutos> vetor = new ArrayList<EntProdutos>();
		
        // The returned text is appended verbatim after the WHERE clause with one space between, so
        // it must be SQL that can end the statement. It is read again on every call.
        String order = new RegistroDB(context).getOrderCadPro();
        String sql = "";
		
		Cursor cursor = null;
		
		try {
			
			// Besides the client's cadcli row, this query LEFT JOINs cadprccli for a
			// client-specific price exposed as vprcvencli. That join needs C.icodemp to equal the
			// product's own icodemp, so a shared product (icodemp -1) only picks up cadprccli rows
			// stored with -1. A client with both a company cadcli row and a -1 row matches twice,
			// so each product then appears twice in the list.
			sql = " SELECT A.id, "+
				  "        A.icodemp, "+
				  "        A.icodintpro, "+
				  "        COALESCE(A.ccodpro2,A.ccodpro) AS ccodpro2, "+
				  "        COALESCE(A.ccodbarra2,A.ccodbarra) AS ccodbarra2, "+
				  "        A.cdescricao, "+
				  "        COALESCE(B.ctabprc,'0') AS ctabprc, "+
				  "        C.vprcven AS vprcvencli, "+
				  "        A.vprcven, "+
				  "        A.vprctab, "+
				  "        A.vprctab1, "+
				  "        A.vprctab2, "+
				  "        A.vprctab3, "+
				  "        A.vprctab4, "+
				  "        A.vprctab5, "+
				  "        A.qestoque, "+
				  "        A.lalterapreco, "+
				  "        A.vprcmin, "+
				  "        A.cmsgestoque, "+ 
				  "        A.npeso, "+
				  "        A.npesobruto, "+
				  "        COALESCE(A.ccodprofab2,A.ccodprofab) AS ccodprofab2 "+		   
				  " FROM cadpro A " +
				  " LEFT JOIN cadcli B ON B.icodcli = "+icodcli+" "+ //REGISTROS ESPECIFICOS DO CLIENTE 
				  "                    AND (B.icodemp = A.icodemp OR B.icodemp = -1) " +
				  " LEFT JOIN cadprccli C ON C.icodcli = "+icodcli+" "+ //PREÇOS ESPECIFICOS DO CLIENTE 
				  "                        AND C.icodintpro = A.icodintpro "+ 
				  "                        AND C.icodemp = A.icodemp "+                 
				  " WHERE (A.icodemp = "+icodemp+" OR A.icodemp = -1) "+
				  " "+order;
			
			cursor = this.datahelper.GetConexaoDataBase().rawQuery(sql, null);
			
			cursor.moveToFirst(); 	
			
			while(cursor.isAfterLast()==false)
			{
				// A new object per row, unlike the single-row lookups, so rows never overwrite
				// each other.
				EntProdutos estrutura = new EntProdutos();
				
				estrutura.setId(cursor.getInt(cursor.getColumnIndex("id")));
				estrutura.setIcodemp(cursor.getInt(cursor.getColumnIndex("icodemp")));
				estrutura.setIcodintpro(cursor.getInt(cursor.getColumnIndex("icodintpro")));
				
				if (itabprc > 0){
					estrutura.setItabprc(itabprc);
				}else {
					// ctabprc is never NULL here because of the SQL COALESCE; a forced itabprc
					// above 0 skips the parse entirely.
					if (!"".equals(String.valueOf(cursor.getString(cursor.getColumnIndex("ctabprc"))))){
						estrutura.setItabprc(Integer.valueOf(String.valueOf(cursor.getString(cursor.getColumnIndex("ctabprc")))));
					}else {
						estrutura.setItabprc(0);
					}
				}				
								
				estrutura.setCcodpro(cursor.getString(cursor.getColumnIndex("ccodpro2")));
				
				estrutura.setCcodbarra(cursor.getString(cursor.getColumnIndex("ccodbarra2")));	
				
				// String.valueOf turns a null description into the text "null"; the other methods
				// store whatever getString returns.
				estrutura.setCdescricao(String.valueOf(cursor.getString(cursor.getColumnIndex("cdescricao"))));		
				
				// vprcvencli is stored on its own; the table selection below never reads it, so
				// vprcven and vprcvencli can differ.
				estrutura.setVprcvencli(cursor.getDouble(cursor.getColumnIndex("vprcvencli")));	
				
				// Same forced-table and ctabprc rules as the single-product lookup with a client,
				// applied to each row.
				if (itabprc > 0){ // selecionou em qual tabela a pessoa que colocar
					if (itabprc == 1){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab1")));
					} 
					if (itabprc == 2){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab2")));
					}
					if (itabprc == 3){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab3")));
					}
					if (itabprc == 4){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab4")));
					}
					if (itabprc == 5){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab5")));
					}					
				}else {
					if (!"".equals(String.valueOf(cursor.getString(cursor.getColumnIndex("ctabprc"))))){
						if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("1")){
							estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab1")));
						}else if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("2")){
							estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab2")));
						}else if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("3")){
							estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab3")));
						}else if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("4")){
							estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab4")));
						}else if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("5")){
							estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab5")));
						}else{
							estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprcven")));
						}
					}else{
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprcven")));
					}
				}
								
				estrutura.setVprctab(cursor.getDouble(cursor.getColumnIndex("vprctab")));
				estrutura.setVprctab1(cursor.getDouble(cursor.getColumnIndex("vprctab1")));
				estrutura.setVprctab2(cursor.getDouble(cursor.getColumnIndex("vprctab2")));
				estrutura.setVprctab3(cursor.getDouble(cursor.getColumnIndex("vprctab3")));
				estrutura.setVprctab4(cursor.getDouble(cursor.getColumnIndex("vprctab4")));
				estrutura.setVprctab5(cursor.getDouble(cursor.getColumnIndex("vprctab5")));
				estrutura.setQestoque(cursor.getDouble(cursor.getColumnIndex("qestoque")));
				estrutura.setLalterapreco(cursor.getString(cursor.getColumnIndex("lalterapreco")));
				estrutura.setVprcmin(cursor.getDouble(cursor.getColumnIndex("vprcmin")));	
				estrutura.setNpeso(cursor.getDouble(cursor.getColumnIndex("npeso")));
				estrutura.setNpesobruto(cursor.getDouble(cursor.getColumnIndex("npesobruto")));		
				
				String ccodprofab = "";
				
				ccodprofab = cursor.getString(cursor.getColumnIndex("ccodprofab2"));
				
				if (ccodprofab == null || "".equals(ccodprofab) || "null".equals(ccodprofab)){
					estrutura.setCcodprofab("");
				}else {
					estrutura.setCcodprofab(ccodprofab);
				}	
				
			    vetor.add(estrutura);
			    
			    cursor.moveToNext();
			} 
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		// With no matching rows the list comes back empty.
		return vetor;
		 
	}
	
	/**
	 * Like the four-argument list but without the cadprccli join or a forced table. The price
	 * always follows the client's ctabprc, and itabprc is never set on the returned objects.
	 */
	public List<EntProdutos> Produtos(int icodemp, int icodcli, int icodintpro)
	{
        List<EntProdutos> vetor = new ArrayList<EntProdutos>();
		
        String order = new RegistroDB(context).getOrderCadPro();
        String sql = "";
		
		Cursor cursor = null;
		
		try {
			
			// Same columns and cadcli join as the four-argument list minus vprcvencli, so the
			// duplicate-row rule for a client with several matching cadcli rows applies here too.
			sql = " SELECT A.id, "+
				  "        A.icodemp, "+
				  "        A.icodintpro, "+
				  "        COALESCE(A.ccodpro2,A.ccodpro) AS ccodpro2, "+
				  "        COALESCE(A.ccodbarra2,A.ccodbarra) AS ccodbarra2, "+
				  "        A.cdescricao, "+
				  "        COALESCE(B.ctabprc,'0') AS ctabprc, "+
				  "        A.vprcven, "+
				  "        A.vprctab, "+
				  "        A.vprctab1, "+
				  "        A.vprctab2, "+
				  "        A.vprctab3, "+
				  "        A.vprctab4, "+
				  "        A.vprctab5, "+
				  "        A.qestoque, "+
				  "        A.lalterapreco, "+
				  "        A.vprcmin, "+
				  "        A.cmsgestoque, "+ 
				  "        A.npeso, "+
				  "        A.npesobruto, "+
				  "        COALESCE(A.ccodprofab2,A.ccodprofab) AS ccodprofab2 "+		   
				  " FROM cadpro A " +
				  " LEFT JOIN cadcli B ON B.icodcli = "+icodcli+" "+ //REGISTROS ESPECIFICOS DO CLIENTE 
				  "                    AND (B.icodemp = A.icodemp OR B.icodemp = -1) " +                
				  " WHERE (A.icodemp = "+icodemp+" OR A.icodemp = -1) "+
				  " "+order;
			
			cursor = this.datahelper.GetConexaoDataBase().rawQuery(sql, null);
			
			cursor.moveToFirst(); 	
			
			while(cursor.isAfterLast()==false)
			{
				EntProdutos estrutura = new EntProdutos();
				
				estrutura.setId(cursor.getInt(cursor.getColumnIndex("id")));
				estrutura.setIcodemp(cursor.getInt(cursor.getColumnIndex("icodemp")));
				estrutura.setIcodintpro(cursor.getInt(cursor.getColumnIndex("icodintpro")));

				estrutura.setCcodpro(cursor.getString(cursor.getColumnIndex("ccodpro2")));

				estrutura.setCcodbarra(cursor.getString(cursor.getColumnIndex("ccodbarra2")));
				
				estrutura.setCdescricao(cursor.getString(cursor.getColumnIndex("cdescricao")));
								
				// '0' from the COALESCE, or any ctabprc holding none of the digits 1 to 5, falls
				// to the base vprcven; '4', for example, picks vprctab4.
				if (!"".equals(cursor.getString(cursor.getColumnIndex("ctabprc")))){
					if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("1")){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab1")));
					}else if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("2")){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab2")));
					}else if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("3")){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab3")));
					}else if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("4")){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab4")));
					}else if (cursor.getString(cursor.getColumnIndex("ctabprc")).contains("5")){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab5")));
					}else{
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprcven")));
					}
				}else{
					estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprcven")));
				}
				
				estrutura.setVprctab(cursor.getDouble(cursor.getColumnIndex("vprctab")));
				estrutura.setVprctab1(cursor.getDouble(cursor.getColumnIndex("vprctab1")));
				estrutura.setVprctab2(cursor.getDouble(cursor.getColumnIndex("vprctab2")));
				estrutura.setVprctab3(cursor.getDouble(cursor.getColumnIndex("vprctab3")));
				estrutura.setVprctab4(cursor.getDouble(cursor.getColumnIndex("vprctab4")));
				estrutura.setVprctab5(cursor.getDouble(cursor.getColumnIndex("vprctab5")));
				estrutura.setQestoque(cursor.getDouble(cursor.getColumnIndex("qestoque")));
				estrutura.setLalterapreco(cursor.getString(cursor.getColumnIndex("lalterapreco")));
				estrutura.setVprcmin(cursor.getDouble(cursor.getColumnIndex("vprcmin")));	
				estrutura.setNpeso(cursor.getDouble(cursor.getColumnIndex("npeso")));
				estrutura.setNpesobruto(cursor.getDouble(cursor.getColumnIndex("npesobruto")));		
				
				String ccodprofab = "";
				
				// Already coalesced in SQL; only the normalisation to "" is left.
				ccodprofab = cursor.getString(cursor.getColumnIndex("ccodprofab2"));

				if (ccodprofab == null || "".equals(ccodprofab) || "null".equals(ccodprofab)){
					estrutura.setCcodprofab("");
				}else {
					estrutura.setCcodprofab(ccodprofab);
				}	
				
				vetor.add(estrutura);
				
				cursor.moveToNext();
			} 
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		return vetor;
		 
	}
	
	
	/**
	 * Plain catalogue list with no client and no price table. vprcven is the base price, and
	 * secondary columns are preferred through the same empty-string test as the single-row
	 * lookups.
	 */
	public List<EntProdutos> Produtos(int icodemp)
	{
        List<EntProdutos> vetor = new ArrayList<EntProdutos>();
		
        String order = new RegistroDB(context).getOrderCadPro();
		
		Cursor cursor = null;
		
		try {
			// SELECT * so the Java side can read both primary and secondary columns and apply its
			// own fallback.
			cursor = this.datahelper.GetConexaoDataBase().rawQuery(						
					"SELECT "+
						"* "+
					"FROM cadpro A WHERE (A.icodemp = "+icodemp+" OR A.icodemp = -1) "+ order, null); 
			
			cursor.moveToFirst(); 	
			
			while(cursor.isAfterLast()==false)
			{
				EntProdutos estrutura = new EntProdutos();
							
				estrutura.setId(cursor.getInt(cursor.getColumnIndex("id")));
				estrutura.setIcodemp(cursor.getInt(cursor.getColumnIndex("icodemp")));
				estrutura.setIcodintpro(cursor.getInt(cursor.getColumnIndex("icodintpro")));
				
				if (!"".equals(cursor.getString(cursor.getColumnIndex("ccodpro2")))){
					estrutura.setCcodpro(cursor.getString(cursor.getColumnIndex("ccodpro2")));
				}else{				
					estrutura.setCcodpro(cursor.getString(cursor.getColumnIndex("ccodpro")));
				}	
				
				if (!"".equals(cursor.getString(cursor.getColumnIndex("ccodbarra2")))){
					estrutura.setCcodbarra(cursor.getString(cursor.getColumnIndex("ccodbarra2")));
				}else{
					estrutura.setCcodbarra(cursor.getString(cursor.getColumnIndex("ccodbarra")));
				}	
				
				estrutura.setCdescricao(cursor.getString(cursor.getColumnIndex("cdescricao")));
				estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprcven")));
				estrutura.setVprctab(cursor.getDouble(cursor.getColumnIndex("vprctab")));
				estrutura.setVprctab1(cursor.getDouble(cursor.getColumnIndex("vprctab1")));
				estrutura.setVprctab2(cursor.getDouble(cursor.getColumnIndex("vprctab2")));
				estrutura.setVprctab3(cursor.getDouble(cursor.getColumnIndex("vprctab3")));
				estrutura.setVprctab4(cursor.getDouble(cursor.getColumnIndex("vprctab4")));
				estrutura.setVprctab5(cursor.getDouble(cursor.getColumnIndex("vprctab5")));	
				estrutura.setQestoque(cursor.getDouble(cursor.getColumnIndex("qestoque")));
				estrutura.setLalterapreco(cursor.getString(cursor.getColumnIndex("lalterapreco")));
				estrutura.setVprcmin(cursor.getDouble(cursor.getColumnIndex("vprcmin")));	
				estrutura.setNpeso(cursor.getDouble(cursor.getColumnIndex("npeso")));
				estrutura.setNpesobruto(cursor.getDouble(cursor.getColumnIndex("npesobruto")));	
				
				String ccodprofab = "";
				
				// ccodprofab2 wins unless it is exactly "", then the result is normalised so null
				// or "null" becomes "".
				if (!"".equals(cursor.getString(cursor.getColumnIndex("ccodprofab2")))){
					ccodprofab = cursor.getString(cursor.getColumnIndex("ccodprofab2"));
				}else{
					ccodprofab = cursor.getString(cursor.getColumnIndex("ccodprofab"));
				}
				
				if (ccodprofab == null || "".equals(ccodprofab) || "null".equals(ccodprofab)){
					estrutura.setCcodprofab("");
				}else {
					estrutura.setCcodprofab(ccodprofab);
				}	
				
			    vetor.add(estrutura);
			    
			    cursor.moveToNext();
			} 
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		return vetor;
		 
	}
	
	/**
	 * Same list as Produtos(int) but with a forced price table. A non-positive itabprc keeps the
	 * base vprcven, the client's ctabprc is never consulted, and itabprc itself is not stored on
	 * the objects.
	 */
	public List<EntProdutos> Produtos(int icodemp, int itabprc) {
        List<EntProdutos> vetor = new ArrayList<EntProdutos>();
		
        String order = new RegistroDB(context).getOrderCadPro();
		
		Cursor cursor = null;
		
		try {
			cursor = this.datahelper.GetConexaoDataBase().rawQuery(						
					"SELECT "+
						"* "+
					"FROM cadpro A WHERE (A.icodemp = "+icodemp+" OR A.icodemp = -1) "+ order, null); 
			
			cursor.moveToFirst(); 	
			
			while(cursor.isAfterLast()==false)
			{
				EntProdutos estrutura = new EntProdutos();
							
				estrutura.setId(cursor.getInt(cursor.getColumnIndex("id")));
				estrutura.setIcodemp(cursor.getInt(cursor.getColumnIndex("icodemp")));
				estrutura.setIcodintpro(cursor.getInt(cursor.getColumnIndex("icodintpro")));
				
				if (!"".equals(cursor.getString(cursor.getColumnIndex("ccodpro2")))){
					estrutura.setCcodpro(cursor.getString(cursor.getColumnIndex("ccodpro2")));
				}else{				
					estrutura.setCcodpro(cursor.getString(cursor.getColumnIndex("ccodpro")));
				}	
				
				if (!"".equals(cursor.getString(cursor.getColumnIndex("ccodbarra2")))){
					estrutura.setCcodbarra(cursor.getString(cursor.getColumnIndex("ccodbarra2")));
				}else{
					estrutura.setCcodbarra(cursor.getString(cursor.getColumnIndex("ccodbarra")));
				}	
				
				estrutura.setCdescricao(cursor.getString(cursor.getColumnIndex("cdescricao")));
				
				// 1 to 5 pick vprctab1 to vprctab5; any other positive value sets no sale price at
				// all.
				if (itabprc > 0){ // selecionou em qual tabela a pessoa que colocar
					if (itabprc == 1){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab1")));
					} 
					if (itabprc == 2){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab2")));
					}
					if (itabprc == 3){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab3")));
					}
					if (itabprc == 4){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab4")));
					}
					if (itabprc == 5){
						estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprctab5")));
					}
				}else {
					// 0 or a negative number means no table was chosen, so the stored base price
					// is used.
					estrutura.setVprcven(cursor.getDouble(cursor.getColumnIndex("vprcven")));
				}				

				estrutura.setVprctab(cursor.getDouble(cursor.getColumnIndex("vprctab")));
				estrutura.setVprctab1(cursor.getDouble(cursor.getColumnIndex("vprctab1")));
				estrutura.setVprctab2(cursor.getDouble(cursor.getColumnIndex("vprctab2")));
				estrutura.setVprctab3(cursor.getDouble(cursor.getColumnIndex("vprctab3")));
				estrutura.setVprctab4(cursor.getDouble(cursor.getColumnIndex("vprctab4")));
				estrutura.setVprctab5(cursor.getDouble(cursor.getColumnIndex("vprctab5")));	
				estrutura.setQestoque(cursor.getDouble(cursor.getColumnIndex("qestoque")));
				estrutura.setLalterapreco(cursor.getString(cursor.getColumnIndex("lalterapreco")));
				estrutura.setVprcmin(cursor.getDouble(cursor.getColumnIndex("vprcmin")));	
				estrutura.setNpeso(cursor.getDouble(cursor.getColumnIndex("npeso")));
				estrutura.setNpesobruto(cursor.getDouble(cursor.getColumnIndex("npesobruto")));	
				
				String ccodprofab = "";
				
				if (!"".equals(cursor.getString(cursor.getColumnIndex("ccodprofab2")))){
					ccodprofab = cursor.getString(cursor.getColumnIndex("ccodprofab2"));
				}else{
					ccodprofab = cursor.getString(cursor.getColumnIndex("ccodprofab"));
				}
				
				if (ccodprofab == null || "".equals(ccodprofab) || "null".equals(ccodprofab)){
					estrutura.setCcodprofab("");
				}else {
					estrutura.setCcodprofab(ccodprofab);
				}	
				
			    // Each row becomes its own list entry in cursor order, which is the order from
			    // getOrderCadPro.
			    vetor.add(estrutura);
			    
			    cursor.moveToNext();
			} 
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		return vetor;
		 
	}

}

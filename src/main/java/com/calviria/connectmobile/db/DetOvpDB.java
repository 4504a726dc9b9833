/*
 * Reads and deletes the item rows of table detovp, each tied to a header row in ovp through
 * id_ovp, and keeps a single quantity value in table parametros. Every method asks DataHelper for
 * its own connection and builds its SQL by appending its integer or Double arguments into the
 * text. Gross and net item totals are computed inside each SELECT, and rows are copied field by
 * field into EntDetOvp objects, with product data placed in a nested EntProdutos. The readers
 * differ in depth: some join product and header data, others return only detovp columns.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.R;
import com.calviria.connectmobile.pojo.EntDetOvp;
import com.calviria.connectmobile.pojo.EntProdutos;

import java.util.ArrayList;
import java.util.List;

public class DetOvpDB {

	/**
	 * Source of the SQLiteDatabase connection that each method opens for itself.
	 */
	DataHelper datahelper;
	
	public DetOvpDB(Context ctx) {
		
		datahelper = new DataHelper(ctx);
		
	}

	/**
	 * Runs one statement in its own transaction. Any exception is printed and thrown on to the
	 * caller; the transaction ends without being marked successful and the statement is rolled
	 * back. The connection is closed either way.
	 */
	public void ExecSql(String cSql) {

		SQLiteDatabase db = datahelper.GetConexaoDataBase();

		try {

			db.beginTransaction();

			db.execSQL(cSql);

			db.setTransactionSuccessful();

		} catch (Exception e) {

			System.out.println(e.getMessage());
			throw e;

		} finally {

			db.endTransaction();
			db.close();

		}

	}
	
	/**
	 * Deletes all items of a header when id_ovp is positive, otherwise the single row with that
	 * id. id is ignored whenever id_ovp is positive, so Excluir(3, 7) removes every item of header
	 * 3, while Excluir(0, 7) removes only row 7.
	 */
	public void Excluir(int id_ovp, int id){
		
	    // WHERE 1=1 lets each branch below append its condition with a leading AND; when neither
	    // argument is positive, AND 1 = 2 makes the condition false, so nothing is deleted instead
	    // of the whole table.
	    String cSql = " DELETE FROM detovp "
	    	 + " WHERE 1=1 ";	      	 

	    if(id_ovp > 0){
	    	
	        cSql += " AND id_ovp = " + id_ovp + " "; 
	    	
		}else if(id > 0){
	    	
	        cSql += " AND id = " + id + " "; 
			
		}else
			cSql += " AND 1 = 2 ";
		
		ExecSql(cSql);		
		
	}

	/**
	 * Lists the items of one header in descending id order, with product fields from cadpro and
	 * protocolo_ret from the header. A product row joins when its icodemp equals the header's
	 * icodemp or is -1, so products with -1 match headers of any company; items with no such
	 * product row are dropped by the inner join. An id_ovp with no items gives an empty list.
	 */
	public List<EntDetOvp> GetDetOvps(int id_ovp){

		List<EntDetOvp> detovps = new ArrayList<EntDetOvp>();

		String cWhere = " WHERE A.id_ovp = " + id_ovp + " ";
		
		SQLiteDatabase db = datahelper.GetConexaoDataBase();
		// Nulls count as 0 in the totals: vuniliquido 2.5, qqtd 4 and vdesconto 1 give vtotalbruto
		// 10 and vtotalliquido 9, and the same row with vuniliquido NULL gives 0 and -1.
		// ccodprofab takes ccodprofab2 when it is not NULL and falls back to ccodprofab otherwise.
		Cursor cur = db.rawQuery(" SELECT A.id, "
				+ "        B.id AS id_produto, "
				+ "        A.icodintpro, "
				+ "        B.ccodpro2, "
				+ "        B.cdescricao, "
				+ "        A.itab, "
				+ "        B.vprcven, "
				+ "        B.qestoque, "
				+ "        A.qqtd, "
				+ "        A.vuniliquido, "
				+ "        (COALESCE(A.vuniliquido,0) * COALESCE(A.qqtd,0)) AS vtotalbruto, "
				+ "        A.pdesconto, "
				+ "        A.vdesconto, "
				+ "        (COALESCE(A.vuniliquido,0) * COALESCE(A.qqtd,0)) - COALESCE(A.vdesconto,0) AS vtotalliquido, "
				+ "        COALESCE(C.protocolo_ret,'') AS protocolo_ret, "
				+ "        B.lalterapreco, "
				+ "        B.vprcmin, "
				+ "        A.bonificado, "
				+ "        A.npeso, "
				+ "        A.npesobruto, "
				+ "        A.vfrete, "
				+ "        COALESCE(B.ccodprofab2,B.ccodprofab) AS ccodprofab, "
				+ "        B.cprateleira "
				+ " FROM detovp A "
				+ " JOIN cadpro B ON B.icodintpro = A.icodintpro "
				+ " JOIN ovp C ON C.id = A.id_ovp "
				+ cWhere + " AND (B.icodemp = C.icodemp OR B.icodemp = -1) "
				+ " ORDER BY A.id DESC ", null);

		// On an empty result moveToFirst leaves the cursor after the last row, so the loop body
		// never runs.
		cur.moveToFirst();

		while (!cur.isAfterLast()){

			EntDetOvp detov = new EntDetOvp();
			
			detov.setId(cur.getInt(cur.getColumnIndex("id")));
			detov.setItab(cur.getInt(cur.getColumnIndex("itab")));
			
			// A new EntProdutos per row, so no two items share one product object.
			EntProdutos produto = new EntProdutos();
			
			produto.setId(cur.getInt(cur.getColumnIndex("id_produto")));
			produto.setIcodintpro(cur.getInt(cur.getColumnIndex("icodintpro")));
			produto.setCcodpro(cur.getString(cur.getColumnIndex("ccodpro2")));
			produto.setCdescricao(cur.getString(cur.getColumnIndex("cdescricao")));
			produto.setVprcven(cur.getDouble(cur.getColumnIndex("vprcven")));
			produto.setQestoque(cur.getDouble(cur.getColumnIndex("qestoque")));
			produto.setCprateleira(cur.getString(cur.getColumnIndex("cprateleira")));
			produto.setCcodprofab(cur.getString(cur.getColumnIndex("ccodprofab")));
			
			detov.setProduto(produto);
			
			// vtotalbruto and vtotalliquido are read from the query's computed columns.
			detov.setQqtd(cur.getDouble(cur.getColumnIndex("qqtd")));			
			detov.setVuniliquido(cur.getDouble(cur.getColumnIndex("vuniliquido")));
			detov.setVtotalbruto(cur.getDouble(cur.getColumnIndex("vtotalbruto")));
			detov.setPdesconto(cur.getDouble(cur.getColumnIndex("pdesconto")));
			detov.setVdesconto(cur.getDouble(cur.getColumnIndex("vdesconto")));
			detov.setVtotalliquido(cur.getDouble(cur.getColumnIndex("vtotalliquido")));
			detov.setProtocolo_ret(cur.getString(cur.getColumnIndex("protocolo_ret")));
			detov.setLalterapreco(cur.getString(cur.getColumnIndex("lalterapreco")));
			detov.setVprcmin(cur.getDouble(cur.getColumnIndex("vprcmin")));
			detov.setBonificado(cur.getString(cur.getColumnIndex("bonificado")));
			detov.setNpeso(cur.getDouble(cur.getColumnIndex("npeso")));
			detov.setNpesobruto(cur.getDouble(cur.getColumnIndex("npesobruto")));
			detov.setVfrete(cur.getDouble(cur.getColumnIndex("vfrete")));
			
			// Every item gets the same drawable for display.
			detov.setResIdImagem(R.drawable.ic_lista_produto);

			detovps.add(detov);

			cur.moveToNext();

		}

		cur.close();

		return detovps;

	}
	
	/**
	 * Same computed totals as GetDetOvps but from detovp alone: with no join, items are returned
	 * even without a matching product, the product carries only icodintpro, and protocolo_ret,
	 * lalterapreco, vprcmin and the image are not set. A NULL itab is read as 0.
	 */
	public List<EntDetOvp> GetDetOvpsPut(int id_ovp){

		List<EntDetOvp> detovps = new ArrayList<EntDetOvp>();

		String cWhere = " WHERE id_ovp = " + id_ovp + " ";
		
		SQLiteDatabase db = datahelper.GetConexaoDataBase();
		Cursor cur = db.rawQuery(" SELECT id, "
				+ "        COALESCE(itab,0) AS itab, "
				+ "        icodintpro, "
				+ "        vuniliquido, "
				+ "        (COALESCE(vuniliquido,0) * COALESCE(qqtd,0)) AS vtotalbruto, "
				+ "        pdesconto, "
				+ "        vdesconto, "
				+ "        (COALESCE(vuniliquido,0) * COALESCE(qqtd,0)) - COALESCE(vdesconto,0) AS vtotalliquido, "
				+ "        qqtd, "
				+ "        bonificado, "
				+ "        npeso, "
				+ "        npesobruto, "
				+ "        vfrete "
				+ " FROM detovp "
				+ cWhere
				+ " ORDER BY id DESC ", null);

		cur.moveToFirst();

		while (!cur.isAfterLast()){

			EntDetOvp detov = new EntDetOvp();
			
			detov.setId(cur.getInt(cur.getColumnIndex("id")));
			detov.setItab(cur.getInt(cur.getColumnIndex("itab")));
			
			EntProdutos produto = new EntProdutos();

			produto.setIcodintpro(cur.getInt(cur.getColumnIndex("icodintpro")));
			detov.setProduto(produto);
			
			detov.setQqtd(cur.getDouble(cur.getColumnIndex("qqtd")));			
			detov.setVuniliquido(cur.getDouble(cur.getColumnIndex("vuniliquido")));
			detov.setVtotalbruto(cur.getDouble(cur.getColumnIndex("vtotalbruto")));
			detov.setPdesconto(cur.getDouble(cur.getColumnIndex("pdesconto")));
			detov.setVdesconto(cur.getDouble(cur.getColumnIndex("vdesconto")));
			detov.setVtotalliquido(cur.getDouble(cur.getColumnIndex("vtotalliquido")));
			detov.setBonificado(cur.getString(cur.getColumnIndex("bonificado")));
			detov.setNpeso(cur.getDouble(cur.getColumnIndex("npeso")));
			detov.setNpesobruto(cur.getDouble(cur.getColumnIndex("npesobruto")));
			detov.setVfrete(cur.getDouble(cur.getColumnIndex("vfrete")));

			detovps.add(detov);

			cur.moveToNext();

		}

		cur.close();

		return detovps;

	}	
	
	/**
	 * Finds the item of product icodintpro inside header id_ovp. The same object is overwritten
	 * for each row, so when several rows match, the descending order makes the lowest id the one
	 * returned. With no match the result is an EntDetOvp on which no setter was called; the method
	 * never returns null.
	 */
	public EntDetOvp GetDetOvpUni(int id_ovp, int icodintpro){

		EntDetOvp detov = new EntDetOvp();

		String cWhere = " WHERE id_ovp = " + id_ovp + " ";
		String cWhere2 = " AND icodintpro = " + icodintpro + " ";
		
		SQLiteDatabase db = datahelper.GetConexaoDataBase();
		Cursor cur = db.rawQuery(" SELECT id, "
				+ "        COALESCE(itab,0) AS itab, "
				+ "        icodintpro, "
				+ "        vuniliquido, "
				+ "        (COALESCE(vuniliquido,0) * COALESCE(qqtd,0)) AS vtotalbruto, "
				+ "        pdesconto, "
				+ "        vdesconto, "
				+ "        (COALESCE(vuniliquido,0) * COALESCE(qqtd,0)) - COALESCE(vdesconto,0) AS vtotalliquido, "
				+ "        qqtd, "
				+ "        bonificado, "
				+ "        npeso, "
				+ "        npesobruto, "
				+ "        vfrete "
				+ " FROM detovp "
				+ cWhere
				+ cWhere2
				+ " ORDER BY id DESC ", null);

		cur.moveToFirst();

		while (!cur.isAfterLast()){
			
			detov.setId(cur.getInt(cur.getColumnIndex("id")));
			detov.setItab(cur.getInt(cur.getColumnIndex("itab")));
			
			EntProdutos produto = new EntProdutos();

			produto.setIcodintpro(cur.getInt(cur.getColumnIndex("icodintpro")));
			detov.setProduto(produto);
			
			detov.setQqtd(cur.getDouble(cur.getColumnIndex("qqtd")));			
			detov.setVuniliquido(cur.getDouble(cur.getColumnIndex("vuniliquido")));
			detov.setVtotalbruto(cur.getDouble(cur.getColumnIndex("vtotalbruto")));
			detov.setPdesconto(cur.getDouble(cur.getColumnIndex("pdesconto")));
			detov.setVdesconto(cur.getDouble(cur.getColumnIndex("vdesconto")));
			detov.setVtotalliquido(cur.getDouble(cur.getColumnIndex("vtotalliquido")));
			detov.setBonificado(cur.getString(cur.getColumnIndex("bonificado")));
			detov.setNpeso(cur.getDouble(cur.getColumnIndex("npeso")));
			detov.setNpesobruto(cur.getDouble(cur.getColumnIndex("npesobruto")));
			detov.setVfrete(cur.getDouble(cur.getColumnIndex("vfrete")));

			cur.moveToNext();

		}

		cur.close();

		return detov;

	}	
	
	/**
	 * Loads one item by its own id with the joined product and header fields, under the same
	 * icodemp rule as GetDetOvps. cprateleira and ccodprofab are not selected here, so the product
	 * lacks them. No matching row gives an EntDetOvp on which no setter was called.
	 */
	public EntDetOvp GetDetOvpUni(int id){

		EntDetOvp detov = new EntDetOvp();

		String cWhere = " WHERE A.id = " + id + " ";
		
		SQLiteDatabase db = datahelper.GetConexaoDataBase();
		Cursor cur = db.rawQuery(" SELECT A.id, "
				+ "        B.id AS id_produto, "
				+ "        A.icodintpro, "
				+ "        B.ccodpro2, "
				+ "        B.cdescricao, "
				+ "        A.itab, "
				+ "        B.vprcven, "
				+ "        B.qestoque, "
				+ "        A.qqtd, "
				+ "        A.vuniliquido, "
				+ "        (COALESCE(A.vuniliquido,0) * COALESCE(A.qqtd,0)) AS vtotalbruto, "
				+ "        A.pdesconto, "
				+ "        A.vdesconto, "
				+ "        (COALESCE(A.vuniliquido,0) * COALESCE(A.qqtd,0)) - COALESCE(A.vdesconto,0) AS vtotalliquido, "
				+ "        COALESCE(C.protocolo_ret,'') AS protocolo_ret, "
				+ "        B.lalterapreco, "
				+ "        B.vprcmin, "
				+ "        A.bonificado, "
				+ "        A.npeso, "
				+ "        A.npesobruto, "
				+ "        A.vfrete "
				+ " FROM detovp A "
				+ " JOIN cadpro B ON B.icodintpro = A.icodintpro "
				+ " JOIN ovp C ON C.id = A.id_ovp "
				+ cWhere + " AND (B.icodemp = C.icodemp OR B.icodemp = -1) ", null);

		cur.moveToFirst();

		while (!cur.isAfterLast()){
			
			detov.setId(cur.getInt(cur.getColumnIndex("id")));
			detov.setItab(cur.getInt(cur.getColumnIndex("itab")));
			
			EntProdutos produto = new EntProdutos();
			
			produto.setId(cur.getInt(cur.getColumnIndex("id_produto")));
			produto.setIcodintpro(cur.getInt(cur.getColumnIndex("icodintpro")));
			produto.setCcodpro(cur.getString(cur.getColumnIndex("ccodpro2")));
			produto.setCdescricao(cur.getString(cur.getColumnIndex("cdescricao")));
			produto.setVprcven(cur.getDouble(cur.getColumnIndex("vprcven")));
			produto.setQestoque(cur.getDouble(cur.getColumnIndex("qestoque")));
			
			detov.setProduto(produto);
			
			detov.setQqtd(cur.getDouble(cur.getColumnIndex("qqtd")));			
			detov.setVuniliquido(cur.getDouble(cur.getColumnIndex("vuniliquido")));
			detov.setVtotalbruto(cur.getDouble(cur.getColumnIndex("vtotalbruto")));
			detov.setPdesconto(cur.getDouble(cur.getColumnIndex("pdesconto")));
			detov.setVdesconto(cur.getDouble(cur.getColumnIndex("vdesconto")));
			detov.setVtotalliquido(cur.getDouble(cur.getColumnIndex("vtotalliquido")));
			detov.setProtocolo_ret(cur.getString(cur.getColumnIndex("protocolo_ret")));
			detov.setLalterapreco(cur.getString(cur.getColumnIndex("lalterapreco")));
			detov.setVprcmin(cur.getDouble(cur.getColumnIndex("vprcmin")));
			detov.setBonificado(cur.getString(cur.getColumnIndex("bonificado")));
			detov.setNpeso(cur.getDouble(cur.getColumnIndex("npeso")));
			detov.setNpesobruto(cur.getDouble(cur.getColumnIndex("npesobruto")));
			detov.setVfrete(cur.getDouble(cur.getColumnIndex("vfrete")));
			
			detov.setResIdImagem(R.drawable.ic_lista_produto);

			cur.moveToNext();

		}

		cur.close();

		return detov;

	}
	
	/**
	 * Clears every row of parametros. Unlike ExecSql, a failure is only printed and not rethrown,
	 * so callers see no error.
	 */
	public void DeletaQuantidade(){
	    SQLiteDatabase db = datahelper.GetConexaoDataBase();
	    try {
	      db.beginTransaction();
	      db.execSQL("DELETE FROM parametros;");
	      db.setTransactionSuccessful();
	    }
	    catch (Exception e) {
	      System.out.println(e);
	    } finally {
	      db.endTransaction();
	      db.close();
	    }
	}
	
	/**
	 * Replaces the stored quantity. The delete and the insert run in separate transactions, so if
	 * the insert fails the table is left empty and pegaQuantidade falls back to 1. The Double is
	 * appended as text, so 2.5 becomes VALUES (2.5).
	 */
	public void gravaQuantidade(Double quantidade){
		
		DeletaQuantidade();
		
	    SQLiteDatabase db = datahelper.GetConexaoDataBase();
	    
	    try {
	      db.beginTransaction();
	      db.execSQL("INSERT INTO parametros (qtd) VALUES (" + quantidade + ");");
	      db.setTransactionSuccessful();
	    }
	    catch (Exception e) {
	      System.out.println(e);
	    } finally {
	      db.endTransaction();
	      db.close();
	    }
	}
	
	/**
	 * Returns qtd from the last row read in parametros, or 1 when the table has no rows.
	 */
	public Double pegaQuantidade(){
		
		Double qtd = 1d;
		
		StringBuilder cSql = new StringBuilder();  
		cSql.append(" SELECT qtd FROM parametros; ");

		SQLiteDatabase db = datahelper.GetConexaoDataBase();

		Cursor cur = db.rawQuery(cSql.toString(), null);

		cur.moveToFirst();
		
		while (!cur.isAfterLast()){
			
			qtd = (cur.getDouble(cur.getColumnIndex("qtd")));					
			
			cur.moveToNext();
		}
		cur.close();
		
		return qtd;		
		
	}

}

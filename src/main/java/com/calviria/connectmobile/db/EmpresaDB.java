/*
 * Reads company records from table cadperemp, either as a single column value, as one EntEmpresa,
 * as the full list or as a row count. Each method opens its own connection through DataHelper and
 * appends its integer argument into the SQL text. The single-value lookups share one pattern: they
 * start from an empty string, overwrite it with each row read so the last row wins, and close the
 * cursor in a finally block that swallows any error raised by the close itself.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.pojo.EntEmpresa;

import java.util.ArrayList;
import java.util.List;

public class EmpresaDB {

	/**
	 * Source of the SQLiteDatabase connection that each method opens for itself.
	 */
	DataHelper datahelper;
	
	public EmpresaDB(Context ctx) {
		
		datahelper = new DataHelper(ctx);
		
	}
	
	/**
	 * Errors are printed and rethrown. The transaction then rolls back, and the connection is
	 * closed either way.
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
	 * Returns the cnome column of company icodemp, or an empty string when no row matches.
	 */
	public String NomeFan(int icodemp) {

		Cursor cur = null;
		String cNomeFanta = "";

		StringBuilder cSql = new StringBuilder();
		cSql.append(" SELECT cnome FROM cadperemp WHERE icodemp = " + icodemp + "; ");

		try {

			SQLiteDatabase db = datahelper.GetConexaoDataBase();

			cur = db.rawQuery(cSql.toString(), null);

			cur.moveToFirst();

			while (!cur.isAfterLast()) {

				cNomeFanta = cur.getString(cur.getColumnIndex("cnome"));				

				cur.moveToNext();

			}

		} finally {

			// If the connection or the query throws, cur is still null and close fails; the catch
			// swallows that failure so the original exception reaches the caller.
			try {

				cur.close();

			} catch (Exception e) {

			}
		}

		return cNomeFanta;

	}
	
	/**
	 * Reads icodemp with getString, so a stored 12 is returned as the text "12"; an icodcli with
	 * no company row gives an empty string.
	 */
	public String IcodEmpCli(int icodcli) {

		Cursor cur = null;
		String cEmpresa = "";

		StringBuilder cSql = new StringBuilder();
		cSql.append(" SELECT icodemp FROM cadperemp WHERE icodcli = " + icodcli + "; ");

		try {

			SQLiteDatabase db = datahelper.GetConexaoDataBase();

			cur = db.rawQuery(cSql.toString(), null);

			cur.moveToFirst();

			while (!cur.isAfterLast()) {

				cEmpresa = cur.getString(cur.getColumnIndex("icodemp"));				

				cur.moveToNext();

			}

		} finally {

			try {

				cur.close();

			} catch (Exception e) {

			}
		}

		return cEmpresa;

	}
	
	/**
	 * Reverse of IcodEmpCli: the icodcli of company icodemp as text, or an empty string.
	 */
	public String IcodCliEmp(int icodemp) {

		Cursor cur = null;
		String cCli = "";

		StringBuilder cSql = new StringBuilder();
		cSql.append(" SELECT icodcli FROM cadperemp WHERE icodemp = " + icodemp + "; ");

		try {

			SQLiteDatabase db = datahelper.GetConexaoDataBase();

			cur = db.rawQuery(cSql.toString(), null);

			cur.moveToFirst();

			while (!cur.isAfterLast()) {

				cCli = cur.getString(cur.getColumnIndex("icodcli"));				

				cur.moveToNext();

			}

		} finally {

			try {

				cur.close();

			} catch (Exception e) {

			}
		}

		return cCli;

	}
	
	/**
	 * The cmsgestoque text of company icodemp, or an empty string when no row matches.
	 */
	public String cMsgEstoque(int icodemp) {

		Cursor cur = null;
		String cMsg = "";

		StringBuilder cSql = new StringBuilder();
		cSql.append(" SELECT cmsgestoque FROM cadperemp WHERE icodemp = " + icodemp + "; ");

		try {

			SQLiteDatabase db = datahelper.GetConexaoDataBase();

			cur = db.rawQuery(cSql.toString(), null);

			cur.moveToFirst();

			while (!cur.isAfterLast()) {

				cMsg = cur.getString(cur.getColumnIndex("cmsgestoque"));				

				cur.moveToNext();

			}

		} finally {

			try {

				cur.close();

			} catch (Exception e) {

			}
		}

		return cMsg;

	}
	
	/**
	 * Loads company icodemp only if its icodcli also appears in regempresas; if the join yields
	 * several rows, the first one is used. The row is read without checking moveToFirst, so when
	 * nothing matches the first getInt throws, the finally block closes the cursor, and the
	 * exception reaches the caller instead of an empty EntEmpresa.
	 */
	public EntEmpresa Empresa(int icodemp){
		
		EntEmpresa empresa = new EntEmpresa();
		Cursor cur = null;
		
		String cSql = " SELECT A.* "
    			+ " FROM cadperemp A "
    			+ " JOIN regempresas B ON B.icodcli = A.icodcli " 
    			+ " WHERE A.icodemp = " + icodemp + " ";

		try {

			SQLiteDatabase db = datahelper.GetConexaoDataBase();
			cur = db.rawQuery(cSql, null);
			cur.moveToFirst();

			empresa.setId(cur.getInt(cur.getColumnIndex("id")));
			empresa.setIcodemp(cur.getInt(cur.getColumnIndex("icodemp")));
			empresa.setIcodcli_icodemp(cur.getInt(cur.getColumnIndex("icodcli")));
			empresa.setCcnpj(cur.getString(cur.getColumnIndex("ccnpj")));
			empresa.setCinsest(cur.getString(cur.getColumnIndex("cinsest")));
			empresa.setCinsmun(cur.getString(cur.getColumnIndex("cinsmun")));
			empresa.setCnome(cur.getString(cur.getColumnIndex("cnome")));
			empresa.setCnomefan(cur.getString(cur.getColumnIndex("cnomefan")));
			empresa.setCfone1(cur.getString(cur.getColumnIndex("cfone1")));
			empresa.setCfone2(cur.getString(cur.getColumnIndex("cfone2")));
			empresa.setCendereco(cur.getString(cur.getColumnIndex("cendereco")));
			empresa.setCnumero(cur.getString(cur.getColumnIndex("cnumero")));
			empresa.setCbairro(cur.getString(cur.getColumnIndex("cbairro")));
			empresa.setCcep(cur.getString(cur.getColumnIndex("ccep")));
			empresa.setCcidade(cur.getString(cur.getColumnIndex("ccidade")));
			empresa.setCestado(cur.getString(cur.getColumnIndex("cestado")));
			empresa.setCmsgestoque(cur.getString(cur.getColumnIndex("cmsgestoque")));

		} finally {

			try {

				cur.close();

			} catch (Exception e) {

			}
		}		

		return empresa;
		
	}
	
	/**
	 * All cadperemp rows ordered by icodemp, without the regempresas join that Empresa applies; an
	 * empty table gives an empty list.
	 */
	public List<EntEmpresa> Empresas(){

		List<EntEmpresa> empresas = new ArrayList<EntEmpresa>();
		
		SQLiteDatabase db = datahelper.GetConexaoDataBase();
		
		Cursor cur = db.rawQuery("SELECT * FROM cadperemp ORDER BY icodemp ASC", null);

		cur.moveToFirst();

		while (!cur.isAfterLast()){
				
			EntEmpresa empresa = new EntEmpresa();

			empresa.setId(cur.getInt(cur.getColumnIndex("id")));
			empresa.setIcodemp(cur.getInt(cur.getColumnIndex("icodemp")));
			empresa.setIcodcli_icodemp(cur.getInt(cur.getColumnIndex("icodcli")));
			empresa.setCcnpj(cur.getString(cur.getColumnIndex("ccnpj")));
			empresa.setCinsest(cur.getString(cur.getColumnIndex("cinsest")));
			empresa.setCinsmun(cur.getString(cur.getColumnIndex("cinsmun")));
			empresa.setCnome(cur.getString(cur.getColumnIndex("cnome")));
			empresa.setCnomefan(cur.getString(cur.getColumnIndex("cnomefan")));
			empresa.setCfone1(cur.getString(cur.getColumnIndex("cfone1")));
			empresa.setCfone2(cur.getString(cur.getColumnIndex("cfone2")));
			empresa.setCendereco(cur.getString(cur.getColumnIndex("cendereco")));
			empresa.setCnumero(cur.getString(cur.getColumnIndex("cnumero")));
			empresa.setCbairro(cur.getString(cur.getColumnIndex("cbairro")));
			empresa.setCcep(cur.getString(cur.getColumnIndex("ccep")));
			empresa.setCcidade(cur.getString(cur.getColumnIndex("ccidade")));
			empresa.setCestado(cur.getString(cur.getColumnIndex("cestado")));
			empresa.setCmsgestoque(cur.getString(cur.getColumnIndex("cmsgestoque")));

			empresas.add(empresa);

			cur.moveToNext();

		}
		cur.close();

		return empresas;
	}
	
	/**
	 * COUNT(*) returns one row even for an empty table, so the loop reads exactly one value, 0 in
	 * that case.
	 */
	public int qtdEmpresas(){
		
		int qtd = 0;
		
		SQLiteDatabase db = datahelper.GetConexaoDataBase();
		
		Cursor cur = db.rawQuery("SELECT COUNT(*) AS qtd FROM cadperemp", null);

		cur.moveToFirst();

		while (!cur.isAfterLast()){			

			qtd = cur.getInt(cur.getColumnIndex("qtd"));
			cur.moveToNext();

		}
		cur.close();

		return qtd;
		
	}

}

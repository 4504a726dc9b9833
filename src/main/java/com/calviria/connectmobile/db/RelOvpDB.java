/*
 * Builds the order report for one company. EntRelOvp takes the process, payment-condition filter
 * and date from MainActivity's static fields and runs one SELECT over ovp joined with detovp,
 * cadcli and cadcond. Each result row becomes an EntRelOvp holding that order's own value plus
 * running totals, so the last entity carries the report totals. ExecSql runs one statement in a
 * transaction and, unlike the one in RegistroDB, rethrows failures after printing them.
 */
package com.calviria.connectmobile.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.MainActivity;
import com.calviria.connectmobile.pojo.EntRelOvp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RelOvpDB {
	
	DataHelper datahelper;
	/**
	 * Kept so EntRelOvp can open a RegistroDB and read the utiliza_fantasia setting.
	 */
	Context context;
	
	public RelOvpDB(Context clContext) {

		datahelper = new DataHelper(clContext);
		context = clContext;
	}
	
 	/**
 	 * Runs one statement in its own transaction and always closes the connection. On an exception
 	 * the transaction is rolled back and the exception propagates to the caller.
 	 */
 	public void ExecSql(String sSql) {
		SQLiteDatabase db = datahelper.GetConexaoDataBase();
		try {
			db.beginTransaction();
			db.execSQL(sSql);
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
	 * Returns the report rows for company iEmpresa on a single emission date, or an empty list
	 * when nothing matches.
	 */
	public  List<EntRelOvp> EntRelOvp(int iEmpresa){
		
		List<EntRelOvp> ListRelOvp = new ArrayList<EntRelOvp>();
		
		Cursor cursor =  null;

		String sql = "";
		String sFiltroCcondpagto = "";

		// The filter inputs come from MainActivity's static fields rather than from parameters, so
		// they must hold the wanted process, condition type and date before this call.
		String sProcesso = MainActivity.cprocesso;
		String sCCondPagto = MainActivity.ccondpagto;
		int iAno = MainActivity.iAno;
		int iMes = MainActivity.iMes;
		int iDia = MainActivity.iDia;
		boolean bFantasia = new RegistroDB(context).Utiliza_Fantasia();

		//PREENCHE FILTRO PARA CONDIÇÃO POR TIPO VISTA/PRAZO
		if (sCCondPagto.equals("v")){
			sFiltroCcondpagto = "AND lower(cadcond.ccondicao) <> 'p' ";
		}
		else if (sCCondPagto.equals("p")){
			sFiltroCcondpagto = "AND lower(cadcond.ccondicao) = 'p' ";
		}

		try{
			// A year or day of zero or less means today's date is used, with Calendar's zero-based
			// month raised by one.
			if ((iAno <= 0) || (iDia <= 0)) {
				Calendar cDataAtual = Calendar.getInstance();
				int iAtualAno = cDataAtual.get(Calendar.YEAR);
				int iAtualMes = cDataAtual.get(Calendar.MONTH) +1;
				int iAtualDia = cDataAtual.get(Calendar.DAY_OF_MONTH);
				// substr rearranges ddatemi from day/month/year positions into yyyy-mm-dd to match
				// the formatted date. vValor and vbonificado sum quantity times net unit price for
				// non-bonus and bonus items, with NULL bonificado counted as 'n'. vVista and
				// vPrazo split the non-bonus items by the order's ccondicao. DISTINCT collapses
				// the one-row-per-item duplicates produced by the detovp join.
				sql = "SELECT " +
						"DISTINCT ovp.id," +
				" ovp.icodprocesso, " +
				" ovp.icodcond, " +
				" cadcond.cdescricao, " +
				" ovp.id_cliente," +
				" ovp.icodcli," +
				" cadcli.cnome," +
				" cadcli.cnomefan," +
				" ovp.ddatemi," +
				" (SELECT SUM((detovp.qqtd * detovp.vuniliquido)) FROM detovp WHERE detovp.id_ovp= ovp.id AND coalesce(detovp.bonificado, 'n') = 'n' group by detovp.id_ovp) as vValor," +
				" (SELECT SUM((detovp.qqtd * detovp.vuniliquido)) FROM detovp WHERE detovp.id_ovp= ovp.id AND coalesce(detovp.bonificado, 'n') = 's' group by detovp.id_ovp) as vbonificado," +
				" (SELECT SUM((detovp.qqtd * detovp.vuniliquido)) FROM detovp WHERE detovp.id_ovp= ovp.id AND lower(cadcond.ccondicao) <> 'p' AND detovp.bonificado = 'n' group by detovp.id_ovp)  as vVista," +
				" (SELECT SUM((detovp.qqtd * detovp.vuniliquido)) FROM detovp WHERE detovp.id_ovp= ovp.id AND lower(cadcond.ccondicao) = 'p' AND detovp.bonificado = 'n' group by detovp.id_ovp) as vPrazo" +
				" FROM ovp" +
				" inner join detovp on ovp.id = detovp.id_ovp" +
				" inner join cadcli on (cadcli.icodcli = ovp.icodcli or cadcli.id = ovp.id_cliente)" +
				" inner join cadcond on cadcond.icodcond = ovp.icodcond" +
				" WHERE ovp.icodemp = "+iEmpresa+" AND (ovp.icodcli > 0 OR ovp.id_cliente > 0) " +
						"AND ovp.cprocesso = '"+sProcesso+"'" +
						" AND substr(ovp.ddatemi,7,4)||'-'||substr(ovp.ddatemi,4,2)||'-'||substr(ovp.ddatemi,1,2) " +
						"= '"+new DecimalFormat("#0000").format(iAtualAno)+"-"+new DecimalFormat("#00")
						.format(iAtualMes)+"-"+new DecimalFormat("#00").format(iAtualDia)+"' "+sFiltroCcondpagto+"";
			} else {
						// MainActivity.iMes is treated as zero-based, like Calendar.MONTH, so it
						// is raised by one before formatting. Only the local copy changes.
						iMes++;
						sql = "SELECT " +
								"DISTINCT ovp.id," +
						" ovp.icodprocesso, " +
						" ovp.icodcond, " +
						" cadcond.cdescricao, " +
						" ovp.id_cliente," +
						" ovp.icodcli," +
						" cadcli.cnome," +
						" cadcli.cnomefan," +
						" ovp.ddatemi," +
						" (SELECT SUM((detovp.qqtd * detovp.vuniliquido)) FROM detovp WHERE detovp.id_ovp= ovp.id AND coalesce(detovp.bonificado, 'n') = 'n' group by detovp.id_ovp) as vValor," +
						" (SELECT SUM((detovp.qqtd * detovp.vuniliquido)) FROM detovp WHERE detovp.id_ovp= ovp.id AND coalesce(detovp.bonificado, 'n') = 's' group by detovp.id_ovp) as vbonificado," +
						" (SELECT SUM((detovp.qqtd * detovp.vuniliquido)) FROM detovp WHERE detovp.id_ovp= ovp.id AND lower(cadcond.ccondicao) <> 'p' AND detovp.bonificado = 'n' group by detovp.id_ovp)  as vVista," +
						" (SELECT SUM((detovp.qqtd * detovp.vuniliquido)) FROM detovp WHERE detovp.id_ovp= ovp.id AND lower(cadcond.ccondicao) = 'p' AND detovp.bonificado = 'n' group by detovp.id_ovp) as vPrazo" +
						" FROM ovp" +
						" left join registro on 1 = 1" +
						" inner join detovp on ovp.id = detovp.id_ovp" +
						" inner join cadcli on (cadcli.icodcli = ovp.icodcli or cadcli.id = ovp.id_cliente)" +
						" inner join cadcond on cadcond.icodcond = ovp.icodcond" +
						" WHERE ovp.icodemp = "+iEmpresa+" AND (ovp.icodcli > 0 OR ovp.id_cliente > 0) " +
						"AND ovp.cprocesso = '"+sProcesso+"'" +
						" AND substr(ovp.ddatemi,7,4)||'-'||substr(ovp.ddatemi,4,2)||'-'||substr(ovp.ddatemi,1,2) " +
						"= '"+new DecimalFormat("#0000").format(iAno)+"-"+new DecimalFormat("#00")
						.format(iMes)+"-"+new DecimalFormat("#00").format(iDia)+"' "+sFiltroCcondpagto+"";

			}
			cursor = datahelper.GetConexaoDataBase().rawQuery(sql, null);
			cursor.moveToFirst();

			double totValor = 0;
			double totBonifica = 0;
			double totVvista = 0;
			double totPrazo = 0;
			while (!cursor.isAfterLast()) {
				
				EntRelOvp EntityRelOvp  = new EntRelOvp();

				EntityRelOvp.setiCod(cursor.getInt(cursor.getColumnIndex("icodprocesso")));
				
				// Uses icodcli when it is positive and otherwise falls back to id_cliente,
				// matching the WHERE clause that requires one of them to be positive.
				if (cursor.getInt(cursor.getColumnIndex("icodcli")) > 0) {
					EntityRelOvp.setCliente(cursor.getInt(cursor.getColumnIndex("icodcli")));
				} else {
					EntityRelOvp.setCliente(cursor.getInt(cursor.getColumnIndex("id_cliente")));
				}
				
				// When utiliza_fantasia is 's' in registro, cnomefan is shown instead of cnome.
				if (bFantasia) {
					EntityRelOvp.setNome(cursor.getString(cursor.getColumnIndex("cnomefan")));
				} else {
					EntityRelOvp.setNome(cursor.getString(cursor.getColumnIndex("cnome")));
				}
				EntityRelOvp.setCondicao(cursor.getInt(cursor.getColumnIndex("icodcond")));
				EntityRelOvp.setDescricao(cursor.getString(cursor.getColumnIndex("cdescricao")));
				EntityRelOvp.setData(cursor.getString(cursor.getColumnIndex("ddatemi")));
				
				EntityRelOvp.setValor(cursor.getDouble(cursor.getColumnIndex("vValor")));
				// Totals accumulate across rows and are copied into each entity. For order values
				// of 100, 50 and 30, the three entities hold 100, 150 and 180.
				totValor += cursor.getDouble(cursor.getColumnIndex("vValor"));
				EntityRelOvp.setTotvalor(totValor);
								
				totBonifica += cursor.getDouble(cursor.getColumnIndex("vbonificado"));
				
				EntityRelOvp.setTotbonifica(totBonifica);
				// The general total is the running non-bonus total plus the running bonus total up
				// to this row.
				EntityRelOvp.setTotgeral(totValor + totBonifica);
				
				totVvista += cursor.getDouble(cursor.getColumnIndex("vVista"));
				EntityRelOvp.setTotvvista(totVvista);
				totPrazo += cursor.getDouble(cursor.getColumnIndex("vPrazo"));
				EntityRelOvp.setTotvprazo(totPrazo);

				ListRelOvp.add(EntityRelOvp);
				cursor.moveToNext();
			}

		} finally {
			// If rawQuery threw, cursor is null. The exception from close is ignored, and the
			// original exception propagates.
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		return ListRelOvp;
	}

}

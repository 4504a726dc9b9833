/*
 * Test fixtures that write master data and finished orders straight into the app's SQLite tables,
 * so tests start from a filled database without driving the sync or order screens. cadastros fills
 * the tables for company 1, and pedido adds one unsent order with its lines; item packs one line's
 * values in the order pedido reads them. Each call opens its connection through DataHelper, and
 * the inserts use fixed codes, so calling cadastros twice writes every row again.
 */
package com.calviria.connectmobile;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calviria.connectmobile.db.DataHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/** Master data and finished orders written straight into the tables, as the order flow leaves them. */
final class Pedidos {

    /**
     * Today in the dd/MM/yyyy text form the ovp date columns hold; Locale.US keeps the digits
     * ASCII whatever the default locale. It is computed once at class load, so a run that crosses
     * midnight keeps the earlier date.
     */
    static final String HOJE = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

    private Pedidos() {
    }

    /**
     * Company 1 (code 5001), user, seller, customers 101 and 102, invoice type 1, products 3001 and 3002,
     * and two payment conditions whose row ids differ from their codes: 30/60 DIAS (code 12, row 1, term)
     * and A VISTA (code 1, row 2, cash).
     */
    static void cadastros(Context context) {
        SQLiteDatabase db = new DataHelper(context).GetConexaoDataBase();
        // cmsgestoque "T" is the stock rule that company 1 starts with.
        db.execSQL("INSERT INTO cadperemp (icodemp, icodcli, cnome, cnomefan, cmsgestoque) VALUES (?, ?, ?, ?, ?)",
                new Object[]{1, 5001, "COMERCIAL CALVIRIA LTDA", "CALVIRIA MATRIZ", "T"});
        db.execSQL("INSERT INTO cadusu (icodusu, cnomeusu, lorc, lven, lped) VALUES (?, ?, ?, ?, ?)",
                new Object[]{7, "JOAO", "s", "s", "s"});
        db.execSQL("INSERT INTO cadven (icodemp, icodven, cnomeven, lalterapreco, vfretekg) VALUES (?, ?, ?, ?, ?)",
                new Object[]{1, 10, "CARLOS VENDEDOR", "s", 0});
        String cli = "INSERT INTO cadcli (icodemp, icodcli, csituacao, cnome, cnomefan, ccpfcnpj, cfonecelular, barqrec) "
                + "VALUES (?, ?, 'a', ?, ?, ?, ?, 'n')";
        db.execSQL(cli, new Object[]{1, 101, "JOSE DA SILVA", "MERCADO SILVA", "123.456.789-09", "(11) 98888-1001"});
        db.execSQL(cli, new Object[]{1, 102, "PADARIA PAO QUENTE LTDA", "PADARIA PAO QUENTE", "11.222.333/0001-81", "(11) 97777-2002"});
        String cond = "INSERT INTO cadcond (icodemp, icodcond, cdescricao, inumpag, iintervalodedias, ccondicao, lutilizavendas) "
                + "VALUES (?, ?, ?, ?, ?, ?, 's')";
        db.execSQL(cond, new Object[]{1, 12, "30/60 DIAS", 2, 30, "P"});
        // A VISTA is stored under icodemp -1 rather than 1, with row id 2 and code 1.
        db.execSQL(cond, new Object[]{-1, 1, "A VISTA", 1, 0, "V"});
        db.execSQL("INSERT INTO cadtipnf (icodemp, icodtipnf, cdescricao) VALUES (?, ?, ?)", new Object[]{1, 1, "VENDA NORMAL"});
        String pro = "INSERT INTO cadpro (icodemp, icodintpro, ccodpro2, cdescricao, vprcven, qestoque, vprcmin, lalterapreco, "
                + "npeso, npesobruto, ccodprofab2, cprateleira) VALUES (1, ?, ?, ?, ?, ?, ?, 's', ?, ?, ?, ?)";
        // The prices 25.90 and 8.50 and the factory codes are what the order PDF tests expect.
        db.execSQL(pro, new Object[]{3001, "P001", "ARROZ TIPO 1 5KG", 25.90, 150, 21.00, 5.0, 5.2, "FAB-ARZ-01", "A1"});
        db.execSQL(pro, new Object[]{3002, "P002", "FEIJAO CARIOCA 1KG", 8.50, 80, 7.50, 1.0, 1.05, "FAB-FJ-02", "A2"});
    }

    /**
     * A finished, unsent order of company 1 with its items, each {icodintpro, qqtd, vuniliquido, bonificado};
     * returns its id.
     */
    static int pedido(Context context, String cprocesso, String ddatemi, int icodcli, int icodcond, Object[]... itens) {
        SQLiteDatabase db = new DataHelper(context).GetConexaoDataBase();
        // The same date fills ddatinput and ddatemi; itab, end_cadcli, discounts, weights and
        // freight are zero and icodtipnf is 1. protocolo_env is a random UUID with its dashes
        // removed, 32 hex characters, so each order gets its own value.
        db.execSQL("INSERT INTO ovp (icodemp, cprocesso, itab, ddatinput, hnorainput, ddatemi, icodcli, end_cadcli, icodcond, "
                        + "icodtipnf, protocolo_env, pdesconto, vdesconto, npeso, npesobruto, vfrete) "
                        + "VALUES (1, ?, 0, ?, '09:30:00', ?, ?, 0, ?, 1, ?, 0, 0, 0, 0, 0)",
                new Object[]{cprocesso, ddatemi, ddatemi, icodcli, icodcond, UUID.randomUUID().toString().replace("-", "")});
        // MAX(id) picks the header just inserted, and each line below uses it as id_ovp.
        int id = TestApp.inteiro(context, "SELECT MAX(id) FROM ovp");
        for (Object[] item : itens) {
            db.execSQL("INSERT INTO detovp (id_ovp, itab, icodintpro, qqtd, vuniliquido, bonificado, pdesconto, vdesconto, "
                    + "npeso, npesobruto, vfrete) VALUES (?, 0, ?, ?, ?, ?, 0, 0, 0, 0, 0)", new Object[]{id, item[0], item[1], item[2], item[3]});
        }
        return id;
    }

    static Object[] item(int icodintpro, double qqtd, double vuniliquido, String bonificado) {
        // The positions match what pedido reads: item[0] product, item[1] quantity, item[2] unit
        // price, item[3] bonus flag.
        return new Object[]{icodintpro, qqtd, vuniliquido, bonificado};
    }
}

/*
 * Fills each row of a product list from EntProdutos records: code, description, manufacturer code,
 * prices and stock. Two values fixed at construction decide how prices appear. A flag lists all
 * five price tables at once; otherwise a table number picks one table's price or the default sale
 * price. getView handles prices in two passes: first it picks the single price or sets up styling
 * for the table view, then it fills the table labels or the minimum price. Recycled rows are
 * refilled in place, so text views are cleared when they have nothing to show.
 */
package com.calviria.connectmobile.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calviria.connectmobile.R;
import com.calviria.connectmobile.pojo.EntProdutos;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

// Adapter para a Classe Produtos no ListView
public class ProdutosAdapter extends ArrayAdapter<EntProdutos> {

    /**
     * The list that getView reads directly by position.
     */
    private final List<EntProdutos> items;
    /**
     * The price table used for the main price when all tables are not listed: 1 to 5 pick vprctab1
     * to vprctab5, and 0 or below picks vprcven.
     */
    int itab = 0;
    /**
     * When true, all five tables are listed in the row and itab is not consulted.
     */
    boolean butabpreco = false;

    /**
     * The textView resource only reaches the superclass; rows always come from lista_produtos.
     */
    public ProdutosAdapter(Context context, int textView, List<EntProdutos> items, int tpreco, boolean utilizatabprecos) {
        super(context, textView, items);
        this.items = items;

        this.itab = tpreco;
        this.butabpreco = utilizatabprecos;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A new row is inflated only when the list has none to reuse.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.lista_produtos, null);
        }

        EntProdutos local = items.get(position);
        // A null item returns the row untouched. The stock line at the end uses three decimals and
        // a fixed "| UN" suffix, so 2.5 prints "Estoque: 2,500 | UN".
        if (local != null) {
            ((TextView) row.findViewById(R.id.txtccodpro)).setText(String.valueOf(local.getCcodpro()));
            ((TextView) row.findViewById(R.id.txtcdescricao)).setText(local.getCdescricao());

            // The first else belongs to the inner if and the last else to the outer one. As a
            // result, both a null and an empty manufacturer code clear the view, which a reused
            // row would otherwise keep.
            if (local.getCcodprofab() != null) if (!"".equals(local.getCcodprofab())) {
                ((TextView) row.findViewById(R.id.txtcodfab)).setText(String.valueOf(local.getCcodprofab()));
            } else {
                ((TextView) row.findViewById(R.id.txtcodfab)).setText("");
            } else {
                ((TextView) row.findViewById(R.id.txtcodfab)).setText("");
            }

            // For the table view, the extra labels are cleared. tab3, tab4, tab5 and the
            // minimum-price view take the main price's colours and a 14sp size, because the next
            // pass puts tables 2 to 5 in them.
            if (butabpreco) {
                ((TextView) row.findViewById(R.id.txtctab)).setText("");
                ((TextView) row.findViewById(R.id.txtctab1)).setText("");
                ((TextView) row.findViewById(R.id.txtctab2)).setText("");
                ((TextView) row.findViewById(R.id.txtctab3)).setTextColor( ((TextView) row.findViewById(R.id.txtcprecovenda)).getTextColors() );
                ((TextView) row.findViewById(R.id.txtctab4)).setTextColor( ((TextView) row.findViewById(R.id.txtcprecovenda)).getTextColors() );
                ((TextView) row.findViewById(R.id.txtctab5)).setTextColor( ((TextView) row.findViewById(R.id.txtcprecovenda)).getTextColors() );
                ((TextView) row.findViewById(R.id.txtcprecomin)).setTextColor( ((TextView) row.findViewById(R.id.txtcprecovenda)).getTextColors() );
                ((TextView) row.findViewById(R.id.txtctab3)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) row.findViewById(R.id.txtctab4)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) row.findViewById(R.id.txtctab5)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) row.findViewById(R.id.txtcprecomin)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            } else if (itab > 0) {
                // One table price is shown when itab is 1 to 5; for example, itab 3 with a
                // vprctab3 of 12.5 prints "Preço R$: 12,50". An itab above 5 matches no test and
                // leaves the price text unchanged.
                if (itab == 1)
                    ((TextView) row.findViewById(R.id.txtcprecovenda)).setText("Preço R$: " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(local.getVprctab1()));
                if (itab == 2)
                    ((TextView) row.findViewById(R.id.txtcprecovenda)).setText("Preço R$: " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(local.getVprctab2()));
                if (itab == 3)
                    ((TextView) row.findViewById(R.id.txtcprecovenda)).setText("Preço R$: " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(local.getVprctab3()));
                if (itab == 4)
                    ((TextView) row.findViewById(R.id.txtcprecovenda)).setText("Preço R$: " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(local.getVprctab4()));
                if (itab == 5)
                    ((TextView) row.findViewById(R.id.txtcprecovenda)).setText("Preço R$: " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(local.getVprctab5()));
            } else
                ((TextView) row.findViewById(R.id.txtcprecovenda)).setText("Preço R$: " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(local.getVprcven()));

            // Tables 1 to 5 go in order to the main price, tab3, tab4, tab5 and the minimum-price
            // views. A price of zero or less prints dashes instead of a value.
            if (butabpreco) {
                if  (local.getVprctab1() > 0) {
                    ((TextView) row.findViewById(R.id.txtcprecovenda)).setText("Tabela 1 R$: " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(local.getVprctab1()));
                } else {
                    ((TextView) row.findViewById(R.id.txtcprecovenda)).setText("Tabela 1 R$: -----");
                }
                if  (local.getVprctab2() > 0) {
                    ((TextView) row.findViewById(R.id.txtctab3)).setText("Tabela 2 R$: " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(local.getVprctab2()));
                } else {
                    ((TextView) row.findViewById(R.id.txtctab3)).setText("Tabela 2 R$: -----");
                }
                if  (local.getVprctab3() > 0) {
                    ((TextView) row.findViewById(R.id.txtctab4)).setText("Tabela 3 R$: " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(local.getVprctab3()));
                } else {
                    ((TextView) row.findViewById(R.id.txtctab4)).setText("Tabela 3 R$: -----");
                }
                if  (local.getVprctab4() > 0) {
                    ((TextView) row.findViewById(R.id.txtctab5)).setText("Tabela 4 R$: " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(local.getVprctab4()));
                } else {
                    ((TextView) row.findViewById(R.id.txtctab5)).setText("Tabela 4 R$: -----");
                }
                if  (local.getVprctab5() > 0) {
                    ((TextView) row.findViewById(R.id.txtcprecomin)).setText("Tabela 5 R$: " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(local.getVprctab5()));
                } else {
                    ((TextView) row.findViewById(R.id.txtcprecomin)).setText("Tabela 5 R$: -----");
                }

            }
            else {

                ((TextView) row.findViewById(R.id.txtctab)).setText("");
                ((TextView) row.findViewById(R.id.txtctab1)).setText("");
                ((TextView) row.findViewById(R.id.txtctab2)).setText("");
                ((TextView) row.findViewById(R.id.txtctab3)).setText("");
                ((TextView) row.findViewById(R.id.txtctab4)).setText("");
                ((TextView) row.findViewById(R.id.txtctab5)).setText("");

                // Outside the table view, the minimum price appears only when no table price is
                // positive. For example, all five tables at 0 shows vprcmin, while a vprctab2 of 5
                // leaves the line empty.
                if (!(local.getVprctab1() > 0) && !(local.getVprctab2() > 0) && !(local.getVprctab3() > 0) && !(local.getVprctab4() > 0) && !(local.getVprctab5() > 0))
                    ((TextView) row.findViewById(R.id.txtcprecomin)).setText("Preço Mínimo R$: " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(local.getVprcmin()));
                else
                    ((TextView) row.findViewById(R.id.txtcprecomin)).setText("");

            }



            ((TextView) row.findViewById(R.id.txtcestoque)).setText("Estoque: " + new DecimalFormat("#,##0.000", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(local.getQestoque()) + " | UN");
        }
        return row;
    }

}

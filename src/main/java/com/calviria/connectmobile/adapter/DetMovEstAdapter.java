/*
 * Displays EntDetMovEst records from lista_detmovest. Each row shows a process label and number,
 * the issue date, the product code and description, and the unit value, quantity and total in
 * Brazilian format. The label (Pedido de Venda, Venda or Orçamento) is chosen by letters found in
 * the ctipprocesso text. The process number is zero-padded to six digits.
 */
package com.calviria.connectmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calviria.connectmobile.R;
import com.calviria.connectmobile.pojo.EntDetMovEst;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class DetMovEstAdapter extends ArrayAdapter<EntDetMovEst> {

    private final List<EntDetMovEst> items;

    public DetMovEstAdapter(Context context, int textViewResourceId, List<EntDetMovEst> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lista_detmovest, null);
        }

        EntDetMovEst est = items.get(position);

        // Unit value, quantity and total share pattern "#,##0.00" with pt-BR symbols, so a
        // quantity of 3 shows as 3,00 and a total of 1500.75 shows as 1.500,75.
        if (est != null) {

            // The type is lower-cased and searched for a letter, checked in the order p, v, o. The
            // first match decides the label, so a type holding both "p" and "v" gets "Pedido de
            // Venda". A code of 17 is shown as 000017.
            if (est.getCtipprocesso().toLowerCase().contains("p")) {
                ((TextView) convertView.findViewById(R.id.txtprocesso)).setText("Pedido de Venda N°: " +
                        new DecimalFormat("#000000").format(est.getIcodprocesso()));
            } else if (est.getCtipprocesso().toLowerCase().contains("v")) {
                ((TextView) convertView.findViewById(R.id.txtprocesso)).setText("Venda N°: " +
                        new DecimalFormat("#000000").format(est.getIcodprocesso()));
            } else if (est.getCtipprocesso().toLowerCase().contains("o")) {
                ((TextView) convertView.findViewById(R.id.txtprocesso)).setText("Orçamento N°: " +
                        new DecimalFormat("#000000").format(est.getIcodprocesso()));
            }

            ((TextView) convertView.findViewById(R.id.txtemissao)).setText("Data de Emissão: " + est.getDdatemi());
            ((TextView) convertView.findViewById(R.id.txtproduto)).setText("Produto: " + est.getCcodpro()
                    + " - " + est.getCdescricao());
            ((TextView) convertView.findViewById(R.id.txtunitario)).setText("Valor Unitário: " +
                    new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(est.getVunitario()));
            ((TextView) convertView.findViewById(R.id.txtqtd)).setText("Quantidade: " +
                    new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(est.getQqtd()));
            ((TextView) convertView.findViewById(R.id.txttotal)).setText("Valor Total: " +
                    new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(est.getVtotalproduto()));

        }

        return convertView;
    }

}

/*
 * Builds rows from lista_detovp for EntDetOvp items and reads the product fields through
 * getProduto(). Each row shows quantity, prices, weight, discount, totals and the price table. A
 * non-empty protocolo_ret locks the row: the delete, edit and bonify icons are hidden, and only a
 * "Bonificado" label may appear. Other rows get visible icons tagged with the item id. Their label
 * reads "Bonificado" in red or "Bonificar" in grey, depending on the bonificado flag.
 */
package com.calviria.connectmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calviria.connectmobile.R;
import com.calviria.connectmobile.pojo.EntDetOvp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class DetOvpAdapter extends ArrayAdapter<EntDetOvp> {

    private final List<EntDetOvp> items;

    public DetOvpAdapter(Context context, int textViewResourceId, List<EntDetOvp> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lista_detovp, null);
        }

        EntDetOvp ovp = items.get(position);

        // Each figure has its own pattern with pt-BR symbols. Quantity keeps three decimals, so
        // 1.5 gives 1,500, and money keeps two, so 1234.5 gives 1.234,50. Weight and discount
        // percentage drop trailing zeros up to three decimals, so 2.0 gives 2 and 0.125 gives
        // 0,125.
        if (ovp != null) {

            ((TextView) convertView.findViewById(R.id.txticodintpro)).setText(new DecimalFormat("#000000")
                    .format(ovp.getProduto().getIcodintpro()));
            ((TextView) convertView.findViewById(R.id.txtccodpro)).setText(ovp.getProduto().getCcodpro());
            ((TextView) convertView.findViewById(R.id.txtcdescricao)).setText(ovp.getProduto().getCdescricao());
            ((TextView) convertView.findViewById(R.id.txtquantidade)).setText("Quantidade: " +
                    new DecimalFormat("#,##0.000", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(ovp.getQqtd()));

            ((TextView) convertView.findViewById(R.id.txtprecovenda)).setText("Preço de Venda: R$ " +
                    new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")))
                            .format(ovp.getVuniliquido()));

            ((TextView) convertView.findViewById(R.id.txttotalbruto)).setText("Total Bruto: R$ " +
                    new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")))
                            .format(ovp.getVtotalbruto()));

            ((TextView) convertView.findViewById(R.id.txtpesobruto)).setText("Peso Bruto: " +
                    new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")))
                            .format(ovp.getNpesobruto()));

            ((TextView) convertView.findViewById(R.id.txtdesconto)).setText("Desconto: % " +
                    new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")))
                            .format(ovp.getPdesconto()) + " / R$ " +
                    new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")))
                            .format(ovp.getVdesconto()));

            ((TextView) convertView.findViewById(R.id.txttotalliquido)).setText("Total Líquido: R$ " +
                    new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")))
                            .format(ovp.getVtotalliquido()));

            // A table number of zero or below counts as no table and is shown as "Não Definido".
            if (ovp.getItab() > 0) {
                ((TextView) convertView.findViewById(R.id.txttabpreco)).setText("Tabela: " + ovp.getItab());
            } else {
                ((TextView) convertView.findViewById(R.id.txttabpreco)).setText("Tabela: Não Definido");
            }

            // The row is locked whenever protocolo_ret is anything other than the empty string.
            // Because equalsIgnoreCase returns false for null, a null protocol also takes the
            // locked path.
            if (!"".equalsIgnoreCase(ovp.getProtocolo_ret())) {

                // INVISIBLE keeps the hidden icons' space, so the row layout does not shift
                // between locked and open rows.
                convertView.findViewById(R.id.imgdel).setVisibility(View.INVISIBLE);
                convertView.findViewById(R.id.imgedit).setVisibility(View.INVISIBLE);
                convertView.findViewById(R.id.imgbonificado).setVisibility(View.INVISIBLE);

                // Only "s", in either case, marks the item as bonified and shows the red label.
                // Otherwise the label is hidden.
                if (ovp.getBonificado() != null && "s".equalsIgnoreCase(ovp.getBonificado())) {
                    convertView.findViewById(R.id.txtbonificado).setVisibility(View.VISIBLE);
                    ((TextView) convertView.findViewById(R.id.txtbonificado)).setText("Bonificado");
                    ((TextView) convertView.findViewById(R.id.txtbonificado)).setTextColor(Color.parseColor("#FF0000")); //FF0000 vermelho
                } else {
                    convertView.findViewById(R.id.txtbonificado).setVisibility(View.INVISIBLE);
                }

            } else {

                // Rows are recycled, so the delete and edit icons and the label are shown again here
                // and the bonify icon's visibility is set on both paths. An item already marked "s"
                // hides the icon and shows a red Bonificado label.
                convertView.findViewById(R.id.imgdel).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.imgedit).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.txtbonificado).setVisibility(View.VISIBLE);
                if (ovp.getBonificado() != null && "s".equalsIgnoreCase(ovp.getBonificado())) {
                    convertView.findViewById(R.id.imgbonificado).setVisibility(View.INVISIBLE);
                    ((TextView) convertView.findViewById(R.id.txtbonificado)).setText("Bonificado");
                    ((TextView) convertView.findViewById(R.id.txtbonificado)).setTextColor(Color.parseColor("#FF0000")); //FF0000 vermelho
                } else {
                    // An item that is not bonified shows the bonify icon and a grey "Bonificar"
                    // label. The colour is set here because a recycled row may still carry red.
                    convertView.findViewById(R.id.imgbonificado).setVisibility(View.VISIBLE);
                    ((TextView) convertView.findViewById(R.id.txtbonificado)).setText("Bonificar");
                    ((TextView) convertView.findViewById(R.id.txtbonificado)).setTextColor(Color.parseColor("#424242"));
                }

                // These tags carry the item's id rather than its list position, so whatever reads
                // them gets the record id directly.
                convertView.findViewById(R.id.imgdel).setTag(ovp.getId());
                convertView.findViewById(R.id.imgedit).setTag(ovp.getId());
                convertView.findViewById(R.id.imgbonificado).setTag(ovp.getId());

            }

        }

        return convertView;
    }

}

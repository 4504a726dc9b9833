/*
 * Lists EntCondicoes records, one lista_condicoes row each. A row shows the code zero-padded to
 * six digits, the description and the number of payments. It also shows the discount and interest
 * percentages with one decimal in Brazilian notation. A row passed back for reuse is filled again
 * instead of inflated.
 */
package com.calviria.connectmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calviria.connectmobile.R;
import com.calviria.connectmobile.pojo.EntCondicoes;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CondicoesAdapter extends ArrayAdapter<EntCondicoes> {

    private final List<EntCondicoes> items;

    /**
     * The same list is kept for getView's lookups by position and given to ArrayAdapter, which
     * counts the rows from it.
     */
    public CondicoesAdapter(Context context, int textViewResourceId, List<EntCondicoes> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lista_condicoes, null);
        }

        EntCondicoes condicoes = items.get(position);

        // Percentages use pattern "#,##0.0" with pt-BR symbols, so a discount of 2.5 shows as
        // "Desconto: 2,5 %" and 1250 shows as "1.250,0". Any further decimals are rounded to one.
        if (condicoes != null) {
            ((TextView) convertView.findViewById(R.id.txticodcond)).setText(new DecimalFormat("#000000").format(condicoes.getIcodcond()));
            ((TextView) convertView.findViewById(R.id.txtcdescricao)).setText(condicoes.getCdescricao());
            ((TextView) convertView.findViewById(R.id.txtcnumeroparcela)).setText("Número de Parcelas: " + condicoes.getInumpag());
            ((TextView) convertView.findViewById(R.id.txtcdescontos)).setText("Desconto: " + new DecimalFormat("#,##0.0",
                    DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(condicoes.getPdesconto()) + " %");
            ((TextView) convertView.findViewById(R.id.txtcjuros)).setText("Juros: " + new DecimalFormat("#,##0.0",
                    DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(condicoes.getPjuros()) + " %");
        }

        return convertView;
    }

}

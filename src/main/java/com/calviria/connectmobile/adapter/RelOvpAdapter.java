/*
 * Renders each EntRelOvp as an item_rel_ovp row through view binding. The row shows a zero-padded
 * code, the client and payment condition each as code and name, the date, and an amount in
 * Brazilian reais. Rows passed back by the list are reused.
 */
package com.calviria.connectmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.calviria.connectmobile.databinding.ItemRelOvpBinding;
import com.calviria.connectmobile.pojo.EntRelOvp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class RelOvpAdapter extends ArrayAdapter<EntRelOvp> {

    private final List<EntRelOvp> items;

    public RelOvpAdapter(Context context, int textViewResourceId, List<EntRelOvp> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemRelOvpBinding binding;
        // A new row is inflated without being attached to parent. A recycled row is rebound with
        // bind, which looks up the same child views again.
        if (convertView == null) {
            binding = ItemRelOvpBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            convertView = binding.getRoot();
        } else {
            binding = ItemRelOvpBinding.bind(convertView);
        }

        EntRelOvp rel = items.get(position);

        if (rel != null) {
            // Pads to at least six digits, so 42 shows as 000042; longer codes print in full.
            binding.txticodovp.setText(new DecimalFormat("#000000").format(rel.getiCod()));
            binding.txtcliente.setText(rel.getCliente() + " - " + rel.getNome());
            binding.txtcondpagto.setText(rel.getCondicao() + " - " + rel.getDescricao());
            binding.txtdata.setText(rel.getData());
            // pt-BR symbols use a dot for thousands and a comma for decimals, so 1234.5 shows as
            // R$ 1.234,50.
            binding.txtValor.setText("R$ " + new DecimalFormat("#,##0.00",
                    DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(rel.getValor()));
        }

        return convertView;
    }

}

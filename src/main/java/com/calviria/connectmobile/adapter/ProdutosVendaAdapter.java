/*
 * Sales-screen product list that lets the parent ProdutosAdapter fill each row of its own layout,
 * then tags the row's two buttons with the product's icodintpro value and shows or hides the
 * quantity button according to a RegistroDB setting.
 */
package com.calviria.connectmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calviria.connectmobile.R;
import com.calviria.connectmobile.db.RegistroDB;
import com.calviria.connectmobile.pojo.EntProdutos;

import java.util.List;

public class ProdutosVendaAdapter extends ProdutosAdapter {

    /**
     * Read once in the constructor, so a change to the setting only applies to adapters created
     * afterwards.
     */
    private final boolean bqtd;

    public ProdutosVendaAdapter(Context context, int textView, List<EntProdutos> items) {
        super(context, textView, items, 0, false);
        this.bqtd = new RegistroDB(context).Seleciona_Qtd();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.lista_produtos_venda_qtd, null);
        }

        // A freshly inflated row goes to the parent as its convertView, so the parent fills this
        // layout instead of inflating its own.
        row = super.getView(position, row, parent);

        EntProdutos local = getItem(position);
        if (local != null) {
            // The tags let code holding either button find which product the row shows.
            row.findViewById(R.id.btnqtd).setTag(local.getIcodintpro());
            row.findViewById(R.id.btnselecionar).setTag(local.getIcodintpro());
            row.findViewById(R.id.btnqtd).setVisibility(bqtd ? View.VISIBLE : View.GONE);
        }
        return row;
    }

}

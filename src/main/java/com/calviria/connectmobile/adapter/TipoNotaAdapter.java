/*
 * Shows each EntTipoNota as a lista_tiponota row holding its code, zero-padded to six digits, and
 * its description.
 */
package com.calviria.connectmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calviria.connectmobile.R;
import com.calviria.connectmobile.pojo.EntTipoNota;

import java.text.DecimalFormat;
import java.util.List;

public class TipoNotaAdapter extends ArrayAdapter<EntTipoNota> {

    private final List<EntTipoNota> items;

    public TipoNotaAdapter(Context context, int textViewResourceId, List<EntTipoNota> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only new rows are inflated, with a null parent; recycled rows are refilled below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lista_tiponota, null);
        }

        EntTipoNota tipo = items.get(position);

        // The pattern pads to six digits but never truncates: 7 shows as 000007, 1234567 as
        // 1234567.
        if (tipo != null) {
            ((TextView) convertView.findViewById(R.id.txticodtipnf)).setText(new DecimalFormat("#000000").format(tipo.getIcodtipnf()));
            ((TextView) convertView.findViewById(R.id.txtcdescricao)).setText(tipo.getCdescricao());
        }

        return convertView;
    }

}

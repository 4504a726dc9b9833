/*
 * Shows each EntBkpOvp in a row built from lista_bkp_ovp, with the protocol text and a labelled
 * backup date. A row handed back by the list is reused instead of being inflated again.
 */
package com.calviria.connectmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calviria.connectmobile.R;
import com.calviria.connectmobile.pojo.EntBkpOvp;

import java.util.List;

public class BkpOvpAdapter extends ArrayAdapter<EntBkpOvp> {

    private final List<EntBkpOvp> items;

    public BkpOvpAdapter(Context context, int textViewResourceId, List<EntBkpOvp> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lista_bkp_ovp, null);
        }

        EntBkpOvp ovp = items.get(position);

        // Both text views are written for every non-null item, so a reused row keeps no text from
        // the item it showed before.
        if (ovp != null) {
            ((TextView) convertView.findViewById(R.id.txtprotocolo)).setText(ovp.getProtocolo());
            ((TextView) convertView.findViewById(R.id.txtdata)).setText("Data de Backup: " + ovp.getData());
        }

        return convertView;
    }

}

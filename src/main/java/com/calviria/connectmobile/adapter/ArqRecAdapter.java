/*
 * Fills each list row with one EntArqRec document, inflating lista_arqrec only when no recycled
 * row is passed in. The row shows the document number, the issue and due dates, and the document
 * value in Brazilian number format. The list given to the constructor serves as the ArrayAdapter's
 * data and as the list getView reads by position.
 */
package com.calviria.connectmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calviria.connectmobile.R;
import com.calviria.connectmobile.pojo.EntArqRec;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ArqRecAdapter extends ArrayAdapter<EntArqRec> {

    private final List<EntArqRec> items;

    /**
     * getView below ignores textViewResourceId and inflates its own layout instead.
     */
    public ArqRecAdapter(Context context, int textViewResourceId, List<EntArqRec> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Android hands back a previously shown row for reuse when it can, so inflation happens
        // only when there is none, and each text view is written again below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lista_arqrec, null);
        }

        EntArqRec rec = items.get(position);

        // The value uses pt-BR symbols with pattern "#,##0.00", so 1234.5 shows as "1.234,50".
        if (rec != null) {
            ((TextView) convertView.findViewById(R.id.txtcdocumento)).setText("Documento :" + rec.getCdocumento());
            ((TextView) convertView.findViewById(R.id.txtemissao)).setText("Emissão :" + rec.getDdatemi());
            ((TextView) convertView.findViewById(R.id.txtvencimento)).setText("Vencimento :" + rec.getDdatvenc());
            ((TextView) convertView.findViewById(R.id.txtvalor)).setText("Valor Documento R$: " +
                    new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")))
                            .format(rec.getVdocumento()));
        }

        return convertView;
    }

}

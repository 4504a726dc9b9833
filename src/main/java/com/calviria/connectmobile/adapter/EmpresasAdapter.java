/*
 * Shows EntEmpresa records in rows from lista_empresas. Each row copies the code, cnome, cnomefan,
 * ccnpj, cinsest, cinsmun, two phone numbers, the address with its number, ccep and ccidade into
 * text views. A row offered for reuse is refilled instead of inflated again.
 */
package com.calviria.connectmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calviria.connectmobile.R;
import com.calviria.connectmobile.pojo.EntEmpresa;

import java.util.List;

public class EmpresasAdapter extends ArrayAdapter<EntEmpresa> {

    private final List<EntEmpresa> items;

    public EmpresasAdapter(Context context, int textViewResourceId, List<EntEmpresa> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lista_empresas, null);
        }

        EntEmpresa empresa = items.get(position);

        // Each of the eleven text views set here is rewritten for every non-null company, so a
        // recycled row keeps nothing from its earlier one. String.valueOf turns the code into
        // text, because TextView.setText with a bare int would look up a string resource. The
        // address joins street and number with a comma, so "Rua A" and "120" give "Rua A, 120".
        if (empresa != null) {

            ((TextView) convertView.findViewById(R.id.lblcodemp)).setText(String.valueOf(empresa.getIcodcli_icodemp()));
            ((TextView) convertView.findViewById(R.id.lblcnome)).setText(empresa.getCnome());
            ((TextView) convertView.findViewById(R.id.lblcnomefan)).setText(empresa.getCnomefan());
            ((TextView) convertView.findViewById(R.id.lblccnpj)).setText(empresa.getCcnpj());
            ((TextView) convertView.findViewById(R.id.lblcinsest)).setText(empresa.getCinsest());
            ((TextView) convertView.findViewById(R.id.lblcinsmun)).setText(empresa.getCinsmun());
            ((TextView) convertView.findViewById(R.id.lblcfone1)).setText(empresa.getCfone1());
            ((TextView) convertView.findViewById(R.id.lblcfone2)).setText(empresa.getCfone2());
            ((TextView) convertView.findViewById(R.id.lblcendereco)).setText(empresa.getCendereco() + ", " + empresa.getCnumero());
            ((TextView) convertView.findViewById(R.id.lblccep)).setText(empresa.getCcep());
            ((TextView) convertView.findViewById(R.id.lblccidade)).setText(empresa.getCcidade());

        }

        return convertView;
    }

}

/*
 * Renders one EntClientes per row from lista_clientes and uses colour to mark its state. The code
 * is grey when icodcli is positive and red when only the locally generated id can be shown. The
 * name is red when csituacao is "p" or barqrec is "s", and orange otherwise. The CPF/CNPJ goes
 * through Funcoes.formataCPFCNPJ, and both row icons receive the row position as their tag.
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
import com.calviria.connectmobile.bean.Funcoes;
import com.calviria.connectmobile.pojo.EntClientes;

import java.text.DecimalFormat;
import java.util.List;

public class ClientesAdapter extends ArrayAdapter<EntClientes> {

    private final List<EntClientes> items;

    public ClientesAdapter(Context context, int textViewResourceId, List<EntClientes> items) {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lista_clientes, null);
        }

        EntClientes clientes = items.get(position);

        if (clientes != null) {

            // An icodcli of zero or below means there is no code to show, so the local id is shown
            // in its place. "#000000" pads the number to six digits, so 42 becomes 000042.
            if (clientes.getIcodcli() > 0) {
                ((TextView) convertView.findViewById(R.id.txticodcli)).setText(new DecimalFormat("#000000").format(clientes.getIcodcli()));
                ((TextView) convertView.findViewById(R.id.txticodcli)).setTextColor(Color.parseColor("#696969")); //696969 cinza
            } else { //////// O CODIGO DO CLIENTE É BUSCADO PELO ID GERADO LOCALMENTE
                ((TextView) convertView.findViewById(R.id.txticodcli)).setText(new DecimalFormat("#000000").format(clientes.getId()));
                ((TextView) convertView.findViewById(R.id.txticodcli)).setTextColor(Color.parseColor("#FF0000")); //FF0000 vermelho
            }

            ((TextView) convertView.findViewById(R.id.txtcnome)).setText(clientes.getCnome());

            // The colour is set on every path because rows are recycled, and a red from an earlier
            // customer would otherwise remain. csituacao "p" takes priority, since the barqrec
            // check runs only in the else branch.
            if ("p".equalsIgnoreCase(clientes.getCsituacao())) {
                ((TextView) convertView.findViewById(R.id.txtcnome)).setTextColor(Color.parseColor("#FF0000")); //FF0000 vermelho
            } else {
                ((TextView) convertView.findViewById(R.id.txtcnome)).setTextColor(Color.parseColor("#FF9955")); //FF9955 laranja
                if (clientes.getBarqrec() != null && !"".equals(clientes.getBarqrec()) && "s".equalsIgnoreCase(clientes.getBarqrec())) {
                    ((TextView) convertView.findViewById(R.id.txtcnome)).setTextColor(Color.parseColor("#FF0000")); //FF0000 vermelho
                }
            }

            ((TextView) convertView.findViewById(R.id.txtcnomefan)).setText(clientes.getCnomefan());
            ((TextView) convertView.findViewById(R.id.txtccpfcnpj)).setText(Funcoes.formataCPFCNPJ(clientes.getCcpfcnpj()));

            // Tagging both icons with the position lets code that reads the tag find this customer
            // in the list.
            convertView.findViewById(R.id.imgreg).setTag(position);
            convertView.findViewById(R.id.imgreg2).setTag(position);
        }

        return convertView;
    }

}

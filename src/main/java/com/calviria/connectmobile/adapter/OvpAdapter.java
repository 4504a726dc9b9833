/*
 * Builds each list row for a collection of EntOvp records, showing a quote, sale or sales-order
 * entry with its sync state, client, item count and pt-BR money figures. getView reuses a recycled
 * row when the list supplies one and fills it from the item at the given position. It then tags
 * the four action icons with that position. Whether the record was sent is read from its returned
 * protocol and its process code, and those two values pick the icons, their visibility, the
 * caption and the caption colour. A RegistroDB setting, read on every call, decides whether the
 * client's trade name or full name is shown.
 */
package com.calviria.connectmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calviria.connectmobile.R;
import com.calviria.connectmobile.bean.Funcoes;
import com.calviria.connectmobile.db.RegistroDB;
import com.calviria.connectmobile.pojo.EntOvp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

// Adapter para a Classe Ovp no ListView
public class OvpAdapter extends ArrayAdapter<EntOvp> {

    /**
     * The list that getView indexes by position; it is the same reference handed to the
     * ArrayAdapter superclass.
     */
    private final List<EntOvp> items;

    /**
     * The textView resource is only passed to the superclass; getView always inflates rows from
     * lista_ovp.
     */
    public OvpAdapter(Context context, int textView, List<EntOvp> items) {
        super(context, textView, items );
        this.items = items;
    }

    /**
     * Most record-dependent views are written on each call, because a recycled convertView still
     * holds the previous record's icons, texts and colours.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A null convertView means no row is available for reuse, so a new one is inflated;
        // otherwise the old row is refilled in place.
        if(row == null)
        {   LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.lista_ovp, null);
        }

        EntOvp local = items.get(position);

        // A null entry returns the row as it is, so a recycled row keeps whatever it showed
        // before.
        if(local != null)
        {
            // The returned protocol is turned into text and compared with empty. A non-empty value
            // marks the record as sent, swaps the edit icon for the magnifier and hides delete. An
            // empty value shows sync, the edit icon and delete.
            if (!"".equalsIgnoreCase(String.valueOf(local.getProtocolo_ret()))) {
                ((ImageView) row.findViewById(R.id.imgedit)).setImageResource(R.drawable.botao_lupa);
                // With a positive process code, sync is hidden when the status is -1 or above
                // zero, and shown for 0 or other negatives. Without a code, sync stays visible.
                // Example: code 15 with status 0 shows sync, while code 15 with status 3 hides it.
                if (local.getIcodprocesso() > 0) {
                    if ((local.getIstatus() == -1) || (local.getIstatus() > 0)) {
                        row.findViewById(R.id.imgsinc).setVisibility(View.INVISIBLE);
                        row.findViewById(R.id.imgdel).setVisibility(View.INVISIBLE);
                    } else {
                        row.findViewById(R.id.imgsinc).setVisibility(View.VISIBLE);
                        row.findViewById(R.id.imgdel).setVisibility(View.INVISIBLE);
                    }
                } else {
                    row.findViewById(R.id.imgsinc).setVisibility(View.VISIBLE);
                    row.findViewById(R.id.imgdel).setVisibility(View.INVISIBLE);
                }
            } else {
                row.findViewById(R.id.imgsinc).setVisibility(View.VISIBLE);
                ((ImageView) row.findViewById(R.id.imgedit)).setImageResource(R.drawable.botao_proc_edit);
                row.findViewById(R.id.imgdel).setVisibility(View.VISIBLE);
            }

            // The process letter, compared ignoring case, picks the caption: o for ORÇAMENTO, v
            // for VENDA, p for PED VENDA. Any other letter leaves the icon and caption from the
            // recycled row. Each branch has the same three cases: sent with a process code, sent
            // without one, and not sent.
            if ("o".equalsIgnoreCase(String.valueOf(local.getCprocesso()))) {
                if (!"".equalsIgnoreCase(String.valueOf(local.getProtocolo_ret()))) {
                    // A sent record with a code shows that code padded to six digits, so 42
                    // becomes "000042", followed by the text ConverteIStatus returns for the
                    // status. Without a code, the local id is padded instead and drawn in a
                    // different colour.
                    if (local.getIcodprocesso() > 0) {
                        ((ImageView) row.findViewById(R.id.imgproc)).setImageResource(R.drawable.ic_orcamento_sinc);
                        ((TextView) row.findViewById(R.id.txtcprocesso)).setText("ORÇAMENTO: " + new DecimalFormat("#000000").format(local.getIcodprocesso()) + " " + Funcoes.ConverteIStatus(local.getIstatus()));
                        // Status 2 or -1 paints the caption red; any other status gets the normal
                        // caption colour.
                        if ((local.getIstatus() == 2) || (local.getIstatus() == -1))
                            ((TextView) row.findViewById(R.id.txtcprocesso)).setTextColor(Color.parseColor("#FF0000"));
                        else
                            ((TextView) row.findViewById(R.id.txtcprocesso)).setTextColor(Color.parseColor("#004455"));
                    } else {
                        ((ImageView) row.findViewById(R.id.imgproc)).setImageResource(R.drawable.ic_orcamento_nao_sinc);
                        ((TextView) row.findViewById(R.id.txtcprocesso)).setText("ORÇAMENTO ID INT.: " + new DecimalFormat("#000000").format(local.getId()) + " " + Funcoes.ConverteIStatus(local.getIstatus()));
                        ((TextView) row.findViewById(R.id.txtcprocesso)).setTextColor(Color.parseColor("#A02C2C"));
                    }
                } else {
                    ((ImageView) row.findViewById(R.id.imgproc)).setImageResource(R.drawable.ic_orcamento_nao_sinc);
                    ((TextView) row.findViewById(R.id.txtcprocesso)).setText("ORÇAMENTO ID INT.: " + new DecimalFormat("#000000").format(local.getId()));
                    ((TextView) row.findViewById(R.id.txtcprocesso)).setTextColor(Color.parseColor("#A02C2C"));
                }
            } else if ("v".equalsIgnoreCase(String.valueOf(local.getCprocesso()))) {
                // Same three-case split as the o branch, using the VENDA icons and caption.
                if (!"".equalsIgnoreCase(String.valueOf(local.getProtocolo_ret()))) {
                    if (local.getIcodprocesso() > 0) {
                        ((ImageView) row.findViewById(R.id.imgproc)).setImageResource(R.drawable.ic_venda_sinc);
                        ((TextView) row.findViewById(R.id.txtcprocesso)).setText("VENDA: " + new DecimalFormat("#000000").format(local.getIcodprocesso()) + " " + Funcoes.ConverteIStatus(local.getIstatus()));
                        if ((local.getIstatus() == 2) || (local.getIstatus() == -1))
                            ((TextView) row.findViewById(R.id.txtcprocesso)).setTextColor(Color.parseColor("#FF0000"));
                        else
                            ((TextView) row.findViewById(R.id.txtcprocesso)).setTextColor(Color.parseColor("#004455"));
                    } else {
                        ((ImageView) row.findViewById(R.id.imgproc)).setImageResource(R.drawable.ic_venda_nao_sinc);
                        ((TextView) row.findViewById(R.id.txtcprocesso)).setText("VENDA ID INT.: " + new DecimalFormat("#000000").format(local.getId()) + " " + Funcoes.ConverteIStatus(local.getIstatus()));
                        ((TextView) row.findViewById(R.id.txtcprocesso)).setTextColor(Color.parseColor("#A02C2C"));
                    }
                } else {
                    ((ImageView) row.findViewById(R.id.imgproc)).setImageResource(R.drawable.ic_venda_nao_sinc);
                    ((TextView) row.findViewById(R.id.txtcprocesso)).setText("VENDA ID INT.: " + new DecimalFormat("#000000").format(local.getId()));
                    ((TextView) row.findViewById(R.id.txtcprocesso)).setTextColor(Color.parseColor("#A02C2C"));
                }
            } else if ("p".equalsIgnoreCase(String.valueOf(local.getCprocesso()))) {
                // Same three-case split as the o branch, using the PED VENDA icons and caption.
                if (!"".equalsIgnoreCase(String.valueOf(local.getProtocolo_ret()))) {
                    if (local.getIcodprocesso() > 0) {
                        ((ImageView) row.findViewById(R.id.imgproc)).setImageResource(R.drawable.ic_pedvenda_sinc);
                        ((TextView) row.findViewById(R.id.txtcprocesso)).setText("PED VENDA: " + new DecimalFormat("#000000").format(local.getIcodprocesso()) + " " + Funcoes.ConverteIStatus(local.getIstatus()));
                        if ((local.getIstatus() == 2) || (local.getIstatus() == -1))
                            ((TextView) row.findViewById(R.id.txtcprocesso)).setTextColor(Color.parseColor("#FF0000"));
                        else
                            ((TextView) row.findViewById(R.id.txtcprocesso)).setTextColor(Color.parseColor("#004455"));
                    } else {
                        ((ImageView) row.findViewById(R.id.imgproc)).setImageResource(R.drawable.ic_pedvenda_nao_sinc);
                        ((TextView) row.findViewById(R.id.txtcprocesso)).setText("PED VENDA ID INT.: " + new DecimalFormat("#000000").format(local.getId()) + " " + Funcoes.ConverteIStatus(local.getIstatus()));
                        ((TextView) row.findViewById(R.id.txtcprocesso)).setTextColor(Color.parseColor("#A02C2C"));
                    }
                } else {
                    ((ImageView) row.findViewById(R.id.imgproc)).setImageResource(R.drawable.ic_pedvenda_nao_sinc);
                    ((TextView) row.findViewById(R.id.txtcprocesso)).setText("PED VENDA ID INT.: " + new DecimalFormat("#000000").format(local.getId()));
                    ((TextView) row.findViewById(R.id.txtcprocesso)).setTextColor(Color.parseColor("#A02C2C"));
                }
            }

            ((TextView) row.findViewById(R.id.txtccliente)).setTextColor(Color.parseColor("#000000"));
            // The client name colour was just reset to black because a reused row may still be
            // red. It turns red only when getBarqrec is non-null and equals "s" ignoring case.
            if (local.getCliente().getBarqrec() != null) {
                if (
                        !"".equals(local.getCliente().getBarqrec())
                                &&
                                "s".equalsIgnoreCase(local.getCliente().getBarqrec())) {
                    ((TextView) row.findViewById(R.id.txtccliente)).setTextColor(Color.parseColor("#FF0000"));
                }
            }
            // The name setting is queried through a new RegistroDB each time a row is filled.
            RegistroDB registro = new RegistroDB(getContext());
            if (registro.Utiliza_Fantasia()) {
                // A positive client code is shown before the name. A client without one, for
                // example code 0 and id 7, shows as "7 - " followed by the name.
                if (local.getCliente().getIcodcli() > 0)
                    ((TextView) row.findViewById(R.id.txtccliente)).setText(local.getCliente().getIcodcli() + " - " + local.getCliente().getCnomefan());
                else
                    ((TextView) row.findViewById(R.id.txtccliente)).setText(local.getCliente().getId() + " - " + local.getCliente().getCnomefan());
            } else {
                if (local.getCliente().getIcodcli() > 0)
                    ((TextView) row.findViewById(R.id.txtccliente)).setText(local.getCliente().getIcodcli() + " - " + local.getCliente().getCnome());
                else
                    ((TextView) row.findViewById(R.id.txtccliente)).setText(local.getCliente().getId() + " - " + local.getCliente().getCnome());
            }
            ((TextView) row.findViewById(R.id.txtcdata)).setText("Lançamento: " + local.getDdatemi());
            ((TextView) row.findViewById(R.id.txtcqtd)).setText("Qtd. de Itens: " + local.getQqtd());

            // pt-BR symbols use a dot for thousands and a comma for decimals, so 1234.5 prints as
            // "1.234,50".
            DecimalFormat df = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
            ((TextView) row.findViewById(R.id.txtctotalbruto_cc)).setText("Total Bruto: R$ " + df.format(local.getVtotalbruto()));

            // The discount percentage allows up to three decimals and drops trailing zeros, so
            // 12.5 prints "12,5", while the discount amount keeps two decimals.
            df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
            String pdesconto = df.format(local.getPdesconto_geral());
            df = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
            String vdesconto = df.format(local.getVdesconto_geral());
            ((TextView) row.findViewById(R.id.txtcdesconto)).setText("Desconto: % " + pdesconto + " / R$ " + vdesconto);

            // Gross weight uses the same three-decimal pattern, so 3.25 becomes "3,25".
            df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
            ((TextView) row.findViewById(R.id.txtpesobruto)).setText("Peso Bruto: " + df.format(local.getNpesobruto()));

            df = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
            ((TextView) row.findViewById(R.id.txtfrete)).setText("Frete: R$ " + df.format(local.getVfrete()));

            // The net total shown includes freight: a net of 100.00 with 15.50 freight prints
            // "Total Líquido: R$ 115,50".
            df = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
            ((TextView) row.findViewById(R.id.txtctotalliquido)).setText("Total Líquido: R$ " + df.format(local.getVtotalliquido() + local.getVfrete()));

            // Each action icon carries its row position as its tag, so a click listener reading
            // the tag can look up the matching list item even after the row is reused.
            row.findViewById(R.id.imgsinc).setTag(position);
            row.findViewById(R.id.imgedit).setTag(position);
            row.findViewById(R.id.imgdel).setTag(position);
            row.findViewById(R.id.imgmais).setTag(position);
        }
        return row;
    }

}

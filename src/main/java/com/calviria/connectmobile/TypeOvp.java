/*
 * Edits the header of one sales process (quote, sale or order) stored in the local ovp table, and
 * writes each change straight to the database. onCreate either loads the row whose id arrives in
 * the "param" extra or inserts a new pending row and reads it back. It then wires listeners that
 * change the in-memory ovp, call Alterar to rewrite the row and call CarregaDados to repaint.
 * Client, condition, invoice type, address and item pickers run as child activities, and the
 * shared consulta field tells onActivityResult which one answered. Finishing stamps a process
 * type, lowers product stock and closes with result 9999.
 */
package com.calviria.connectmobile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.bean.Alertas;
import com.calviria.connectmobile.bean.Funcoes;
import com.calviria.connectmobile.db.ArqRecDB;
import com.calviria.connectmobile.db.ClientesDB;
import com.calviria.connectmobile.db.CondicoesDB;
import com.calviria.connectmobile.db.DetOvpDB;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.db.OvpDB;
import com.calviria.connectmobile.db.RegistroDB;
import com.calviria.connectmobile.db.TipoNotaDB;
import com.calviria.connectmobile.db.UsuariosDB;
import com.calviria.connectmobile.db.VendedoresDB;
import com.calviria.connectmobile.pojo.EntClientes;
import com.calviria.connectmobile.pojo.EntCondicoes;
import com.calviria.connectmobile.pojo.EntDetOvp;
import com.calviria.connectmobile.pojo.EntOvp;
import com.calviria.connectmobile.pojo.EntTipoNota;
import com.calviria.connectmobile.pojo.EntUsuarios;
import com.calviria.connectmobile.pojo.EntVendedores;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class TypeOvp extends AppCompatActivity {

    TextView titulotela, txtcontator, txtddatemi, txticodcli, txtcnome, txtcnomefan, txtccpfcnpj, txtcvendedor, txtccondicao, txtctiponota, txtddatentrega, txtobs;
    TextView txtqtd, txttotalbruto, txtdesconto, txtnpeso, txtfrete, txttotalliquido;
    ImageView imgemissao, imgcliente, imgcondicao, imgtiponota, imgentrega, imgobs, imgdesconto;
    RelativeLayout btnprodutos, btncancelar, btnfinalizar, rlentrega;
    LinearLayout rodape;
    TextView labelfinalizar;
    /**
     * Spinner position doubles as the price table number. Position 0 is stored as itab NULL, and
     * positions 1 and up are stored as that itab.
     */
    Spinner txtctabpreco;

    /**
     * Last toast shown, kept so that exit paths can cancel it before calling finish().
     */
    Toast toast;
    /**
     * param is the id of the row to edit, as a string; 0 or less means a new process. consulta
     * names the child activity last started ("cliente", "formas", "tiponf", "endereco" or
     * "itens"), and onActivityResult reads it to route the returned code.
     */
    String param, consulta;
    /**
     * Day, zero-based month and year handed to the date pickers. CarregaDados also overwrites them
     * when it fills in a missing emission date.
     */
    int mYear;
    int mMonth;
    int mDay;
    /**
     * indice_endereco is the client address index written as end_cadcli. It resets to 1 when a
     * client is picked and takes the result code returned by EnderecosCliente. The _aut values
     * pre-select a client and a condition for a new process, with 0 meaning none.
     */
    int indice_endereco, icodcli_aut, icodcond_aut, icodemp;
    final Context context = this;

    /**
     * Working copy of the row. onCreate replaces this empty instance with the loaded or inserted
     * one, and GravaProcesso sets it to null just before finishing.
     */
    EntOvp ovp = new EntOvp();
    /**
     * Captured once at creation. Date pickers opened without a stored date therefore start on the
     * day the screen was opened, not the day of the click.
     */
    final Calendar c = Calendar.getInstance();    // Get Current Date
    DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_ovp);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        titulotela = findViewById(R.id.titulotela);
        txtcontator = findViewById(R.id.txtcontator);
        imgemissao = findViewById(R.id.imgemissao);
        txtddatemi = findViewById(R.id.txtddatemi);
        txticodcli = findViewById(R.id.txticodcli);
        txtcnome = findViewById(R.id.txtcnome);
        txtcnomefan = findViewById(R.id.txtcnomefan);
        txtccpfcnpj = findViewById(R.id.txtccpfcnpj);
        imgcliente = findViewById(R.id.imgcliente);
        txtcvendedor = findViewById(R.id.txtcvendedor);
        txtccondicao = findViewById(R.id.txtccondicao);
        imgcondicao = findViewById(R.id.imgcondicao);
        txtctiponota = findViewById(R.id.txtctiponota);
        imgtiponota = findViewById(R.id.imgtiponota);
        txtctabpreco = findViewById(R.id.txtctabpreco);
        rlentrega = findViewById(R.id.rlentrega);
        txtddatentrega = findViewById(R.id.txtddatentrega);
        imgentrega = findViewById(R.id.imgentrega);
        btnprodutos = findViewById(R.id.btnprodutos);
        imgobs = findViewById(R.id.imgobs);
        txtobs = findViewById(R.id.txtobs);
        txtqtd = findViewById(R.id.txtqtd);
        txttotalbruto = findViewById(R.id.txttotalbruto);
        txtdesconto = findViewById(R.id.txtdesconto);
        txtnpeso = findViewById(R.id.txtnpeso);
        txtfrete = findViewById(R.id.txtfrete);
        txttotalliquido = findViewById(R.id.txttotalliquido);
        imgdesconto = findViewById(R.id.imgdesconto);
        rodape = findViewById(R.id.rodape);

        btncancelar = findViewById(R.id.btncancelar);
        btnfinalizar = findViewById(R.id.btnfinalizar);
        labelfinalizar = findViewById(R.id.labelfinalizar);

        // Each extra arrives as a String and is parsed with Integer.valueOf, so a missing or
        // non-numeric "icodcli_aut", "icodcond_aut" or "icodemp" extra makes onCreate throw.
        final Intent intent = getIntent();
        param = intent.getStringExtra("param");
        icodcli_aut = Integer.valueOf(intent.getStringExtra("icodcli_aut"));
        icodcond_aut = Integer.valueOf(intent.getStringExtra("icodcond_aut"));
        icodemp = Integer.valueOf(intent.getStringExtra("icodemp"));

        // A company code of 0 or less means there is no company context, so the bar shows a fixed
        // title and no subtitle.
        if (icodemp > 0)
        {
            getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp));
            getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp));
        }else{
            getSupportActionBar().setTitle("Light System");
        }

        imgemissao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Stored dates are dd/MM/yyyy text, so day, month and year are cut at fixed
                // positions 0-2, 3-5 and 6-10. The month is lowered by 1 because DatePickerDialog
                // takes Calendar's zero-based month. A string shorter than ten characters makes
                // subSequence throw.
                if (ovp.getDdatemi() != null)
                {
                    mDay = Integer.parseInt(String.valueOf(ovp.getDdatemi().subSequence(0, 2)));
                    mMonth = Integer.parseInt(String.valueOf(ovp.getDdatemi().subSequence(3, 5))) - 1;
                    mYear = Integer.parseInt(String.valueOf(ovp.getDdatemi().subSequence(6, 10)));
                }
                else
                {
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                }

                datePickerDialog = new DatePickerDialog(TypeOvp.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth)
                            {
                                // Rebuilds the dd/MM/yyyy text with zero padding (day 5 becomes
                                // "05") and adds 1 back to the zero-based month. Alterar then
                                // rewrites the whole header and CarregaDados repaints from the
                                // in-memory ovp.
                                ovp.setDdatemi(new DecimalFormat("#00").format(dayOfMonth) + "/" + new DecimalFormat("#00").format((monthOfYear + 1)) + "/" + new DecimalFormat("#0000").format(year));
                                Alterar();
                                CarregaDados();
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        txtctabpreco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Position is stored as the table number directly. Android also reports a
                // selection when CarregaDados calls setSelection with a different position, so
                // this handler can rewrite the row during a repaint as well as on a user choice.
                ovp.setItab(position);
                Alterar();
                CarregaDados();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        imgentrega.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Unlike the emission date, an empty delivery date counts as unset here, because
                // the long press below clears it by storing "".
                if (ovp.getDdatentrega() != null && !"".equals(ovp.getDdatentrega()))
                {
                    mDay = Integer.parseInt(String.valueOf(ovp.getDdatentrega().subSequence(0, 2)));
                    mMonth = Integer.parseInt(String.valueOf(ovp.getDdatentrega().subSequence(3, 5))) - 1;
                    mYear = Integer.parseInt(String.valueOf(ovp.getDdatentrega().subSequence(6, 10)));
                }
                else
                {
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                }

                datePickerDialog = new DatePickerDialog(TypeOvp.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth)
                            {
                                ovp.setDdatentrega(new DecimalFormat("#00").format(dayOfMonth) + "/" + new DecimalFormat("#00").format(monthOfYear + 1) + "/" + new DecimalFormat("#0000").format(year));
                                Alterar();
                                CarregaDados();
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        rlentrega.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view)
            {
                // Clearing stores "", which Alterar writes as ddatentrega = NULL and CarregaDados
                // shows as a blank date mask. Returning false leaves the long press unconsumed.
                ovp.setDdatentrega("");
                Alterar();
                CarregaDados();

                return false;
            }
        });

        imgcliente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A client counts as chosen when it has either a server code (icodcli) or a local
                // id. A single tap therefore never replaces a chosen client; that takes the long
                // press below.
                if (ovp != null && ovp.getCliente() != null && (ovp.getCliente().getIcodcli() > 0 || ovp.getCliente().getId() > 0))
                {
                    new Alertas(TypeOvp.this, "Cliente já selecionado", "Utilize toque longo para trocar.").Show();
                }
                else
                {
                    ChamaCadCli();
                }
            }
        });

        imgcliente.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                // The confirmation opens only when a client is already set. With none, the long
                // press does nothing and the single tap is the way to pick one.
                if (ovp != null && ovp.getCliente() != null && (ovp.getCliente().getIcodcli() > 0 || ovp.getCliente().getId() > 0))
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TypeOvp.this);
                    alertDialogBuilder.setTitle("Troca de cliente");
                    alertDialogBuilder.setMessage("Confirma a troca do cliente?");
                    alertDialogBuilder.setPositiveButton("Sim",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            ChamaCadCli();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Não",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                        }
                    });
                    alertDialogBuilder.create().show();
                }

                return false;
            }
        });

        // Condition and invoice type follow the client pattern. A tap picks only when nothing is
        // set yet, and a long press asks before replacing.
        imgcondicao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (ovp != null && ovp.getCondicoes() != null && ovp.getCondicoes().getIcodcond() > 0)
                {
                    new Alertas(TypeOvp.this, "Condição já selecionada", "Utilize toque longo para trocar.").Show();
                }
                else
                {
                    ChamaCadCond();
                }
            }
        });

        imgtiponota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (ovp != null && ovp.getTiposnf() != null && ovp.getTiposnf().getIcodtipnf() > 0)
                {
                    new Alertas(TypeOvp.this, "Tipo de nota já selecionado", "Utilize toque longo para trocar.").Show();
                }
                else
                {
                    ChamaCadTipNF();
                }
            }
        });

        imgcondicao.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                // A condition counts as set only through its code; the title text of this dialog
                // is shared with the client dialog.
                if (ovp != null && ovp.getCondicoes() != null && ovp.getCondicoes().getIcodcond() > 0)
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TypeOvp.this);
                    alertDialogBuilder.setTitle("Troca de cliente");
                    alertDialogBuilder.setMessage("Confirma a troca da forma de pagamento?");
                    alertDialogBuilder.setPositiveButton("Sim",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id)
                        {
                            ChamaCadCond();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Não",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                        }
                    });
                    alertDialogBuilder.create().show();
                }

                return false;
            }
        });

        imgtiponota.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                // The invoice type is optional for items and finishing; only these two icons read
                // it.
                if (ovp != null && ovp.getTiposnf() != null && ovp.getTiposnf().getIcodtipnf() > 0)
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TypeOvp.this);
                    alertDialogBuilder.setTitle("Troca de cliente");
                    alertDialogBuilder.setMessage("Confirma a troca do tipo de nota?");
                    alertDialogBuilder.setPositiveButton("Sim",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            ChamaCadTipNF();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Não",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                        }
                    });
                    alertDialogBuilder.create().show();
                }

                return false;
            }
        });

        // The observation dialog is reachable at any time, but the icon is hidden on read-only
        // rows.
        imgobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlteraObservacoes();
            }
        });

        btnprodutos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items can be opened only when a client and a payment condition are on the
                // header, because the client code and table are passed to DetOvp.
                if(ovp != null && ovp.getCliente() != null && (ovp.getCliente().getIcodcli() > 0 || ovp.getCliente().getId() > 0))
                {
                    if(ovp != null && ovp.getCondicoes() != null && ovp.getCondicoes().getIcodcond() > 0)
                    {
                        Boolean ok = true;

                        // A table is demanded only while the spinner is enabled, RegistroDB
                        // reports Tab_preco_header true and Tab_preco_detail false. In every other
                        // combination a missing table (itab 0) is accepted.
                        if(txtctabpreco.isEnabled())
                        {
                            if(new RegistroDB(TypeOvp.this).Tab_preco_header() && !new RegistroDB(TypeOvp.this).Tab_preco_detail())
                            {
                                if(ovp.getItab() <= 0)
                                {
                                    ok = false;
                                }
                            }
                        }

                        if(ok)
                        {
                            // Set before DetOvp starts so that its result reaches the "itens"
                            // branch, which reloads totals. Every extra travels as a string: row
                            // id, returned protocol, client code and table number.
                            consulta = "itens";
                            final Intent intent = new Intent(TypeOvp.this, DetOvp.class);
                            intent.putExtra("icodemp", String.valueOf(icodemp));
                            intent.putExtra("param", String.valueOf(ovp.getId()));
                            intent.putExtra("param2", String.valueOf(ovp.getProtocolo_ret()));
                            intent.putExtra("param3", String.valueOf(ovp.getCliente().getIcodcli()));
                            intent.putExtra("param4", String.valueOf(ovp.getItab()));
                            startActivityForResult(intent, 0);
                        }
                        else
                        {
                            new Alertas(TypeOvp.this, "Alerta", "Informe a tabela de preço").Show();
                        }
                    }
                    else
                    {
                        new Alertas(TypeOvp.this, "Alerta", "Informe a forma de pagamento").Show();
                    }
                }
                else
                {
                    new Alertas(TypeOvp.this, "Alerta", "Informe o cliente").Show();
                }
            }
        });

        btncancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String descprocesso = "";

                // An existing row is only left here, never deleted. The label comes from
                // cprocesso: "o", "v" and "p" map to quote, sale and order in any case, and any
                // other value leaves the label empty.
                if (Integer.valueOf(param) > 0)
                {
                    if("o".equalsIgnoreCase(ovp.getCprocesso()))
                    {
                        descprocesso = "Orçamento";
                    }

                    if("v".equalsIgnoreCase(ovp.getCprocesso()))
                    {
                        descprocesso = "Venda";
                    }

                    if("p".equalsIgnoreCase(ovp.getCprocesso()))
                    {
                        descprocesso = "Pedido";
                    }

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TypeOvp.this);
                    alertDialogBuilder.setTitle("Edição de " + descprocesso);
                    alertDialogBuilder.setMessage("Cancelar edição do " + descprocesso.toLowerCase() + "?");
                    alertDialogBuilder.setPositiveButton("Sim",new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog,int id)
                        {
                            if (toast != null) {
                                toast.cancel();
                            }
                            finish();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Não",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                        }
                    });
                    alertDialogBuilder.create().show();
                }
                else
                {
                    // For a new process, confirmation is asked only when a client with a local id
                    // is set, and Sim runs Descartar before closing. Without such a client the
                    // screen closes without calling Descartar.
                    if(ovp != null && ovp.getCliente() != null && ovp.getCliente().getId() > 0)
                    {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TypeOvp.this);
                        alertDialogBuilder.setTitle("Alguns dados foram alterados...");
                        alertDialogBuilder.setMessage("Cancelar inclusão do processo?");
                        alertDialogBuilder.setPositiveButton("Sim",new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,int id)
                            {
                                if (toast != null) {
                                    toast.cancel();
                                }
                                Descartar();
                                finish();
                            }
                        });
                        alertDialogBuilder.setNegativeButton("Não",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                            }
                        });
                        alertDialogBuilder.create().show();
                    }
                    else
                    {
                        if(toast != null)
                        {
                            toast.cancel();
                        }
                        finish();
                    }
                }
            }
        });

        // Runs a fixed sequence of checks: client, then condition, then items, then the process
        // type.
        btnfinalizar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Finishing is stricter than opening items, because the client must carry a server
                // code (icodcli > 0). A client with only a local id is refused here.
                if(ovp != null && ovp.getCliente() != null && ovp.getCliente().getIcodcli() > 0)
                {
                    if(ovp != null && ovp.getCondicoes() != null && ovp.getCondicoes().getIcodcond() > 0)
                    {
                        // Every item is checked, not just the first. One item with quantity or net
                        // unit price at or below 0 blocks the whole process; for example,
                        // quantities 2 and 0 set temitemzerado and show the alert.
                        List<EntDetOvp> detovp = new DetOvpDB(TypeOvp.this).GetDetOvps(ovp.getId());

                        Boolean temitemzerado = false;

                        if(detovp != null)
                        {
                            for (EntDetOvp moviOvp : detovp)
                            {
                                if(moviOvp.getQqtd() <= 0 || moviOvp.getVuniliquido() <= 0)
                                {
                                    temitemzerado = true;
                                }
                            }
                        }

                        // An empty item list is refused before the zero check matters, so a header
                        // cannot be finalized with no lines.
                        if(detovp.size() > 0)
                        {
                            if (temitemzerado)
                            {
                                new Alertas(TypeOvp.this, "Alerta", "Alguns itens estão com valores e ou quantidades zerados.").Show();
                            }
                            else
                            {
                                // An existing row keeps its stored process type, while a new one
                                // asks the user which type to create.
                                if(Integer.valueOf(param) > 0)
                                {
                                    FinalizaProcesso(ovp.getCprocesso());
                                }
                                else
                                {
                                    showDialogShared();
                                }
                            }
                        }
                        else
                        {
                            new Alertas(TypeOvp.this, "Alerta", "Impossível finalizar processo sem ítens.").Show();
                        }
                    }
                    else
                    {
                        new Alertas(TypeOvp.this, "Alerta", "Informe a forma de pagamento.").Show();
                    }
                }
                else
                {
                    new Alertas(TypeOvp.this, "Alerta", "Informe o cliente.").Show();
                }

                // Runs straight after the checks, while any confirmation dialog opened above is
                // still waiting. This repaint therefore happens before the user answers it.
                CarregaDados();
            }
        });

        if (Integer.valueOf(param) > 0)
        {
            // Loads by id with the first flag false. Only the first row returned is used; if none
            // comes back, ovp stays the empty instance.
            List<EntOvp> ovps = new OvpDB(this).GetOvps(false, icodemp, Integer.valueOf(param), "");

            if(ovps != null && ovps.size() > 0)
            {
                ovp = ovps.get(0);
                // Keeps the stored address index so that Alterar writes the same end_cadcli back
                // instead of resetting it.
                indice_endereco = ovp.getEnd_cadcli();

                // A returned protocol makes the screen read-only: edit icons are hidden, the
                // delivery row stops reacting, and the footer layout is collapsed to height 0. A
                // null protocol also enters this branch, because "".equalsIgnoreCase(null) is
                // false.
                if(!"".equalsIgnoreCase(ovp.getProtocolo_ret()))
                {
                    imgemissao.setVisibility(View.INVISIBLE);
                    imgcliente.setVisibility(View.INVISIBLE);
                    imgcondicao.setVisibility(View.INVISIBLE);
                    imgtiponota.setVisibility(View.INVISIBLE);
                    imgentrega.setVisibility(View.INVISIBLE);
                    imgobs.setVisibility(View.INVISIBLE);
                    imgdesconto.setVisibility(View.INVISIBLE);
                    rlentrega.setClickable(false);
                    rlentrega.setEnabled(false);
                    ViewGroup.LayoutParams layoutParams = rodape.getLayoutParams();
                    layoutParams.height = 0;
                    rodape.setLayoutParams(layoutParams);
                }
            }
        }
        else
        {
            // Called before the insert, so whatever Descartar deletes is gone before the new
            // pending row exists.
            Descartar();

            Calendar calendar = Calendar.getInstance();
            int ano = calendar.get(Calendar.YEAR);
            int mes = calendar.get(Calendar.MONTH);
            int dia = calendar.get(Calendar.DAY_OF_MONTH);
            int hora = calendar.get(Calendar.HOUR_OF_DAY);
            int minuto = calendar.get(Calendar.MINUTE);
            int segundo = calendar.get(Calendar.SECOND);

            Random rand = new Random();
            int somarand = rand.nextInt(999999);
            // Timestamp text built from zero-padded day, month, year, hour, minute, second and
            // milliseconds. The month here is Calendar's zero-based value, unlike the +1 used for
            // stored dates.
            String strrand = new DecimalFormat("#00").format(calendar.get(Calendar.DAY_OF_MONTH)) + new DecimalFormat("#00").format(calendar.get(Calendar.MONTH)) + new DecimalFormat("#0000").format(calendar.get(Calendar.YEAR)) + new DecimalFormat("#00").format(calendar.get(Calendar.HOUR_OF_DAY)) + new DecimalFormat("#00").format(calendar.get(Calendar.MINUTE)) + new DecimalFormat("#00").format(calendar.get(Calendar.SECOND)) + new DecimalFormat("#0000").format(calendar.get(Calendar.MILLISECOND));
            // The random number, the device registration value and the company code are put in
            // front of the timestamp, and the MD5 of that text becomes protocolo_env. Two headers
            // created in the same millisecond therefore still differ unless the random draws also
            // match.
            String sDados = somarand + new RegistroDB(context).getRegistro() + new EmpresaDB(this).IcodCliEmp(icodemp) + strrand;
            String md5 = Funcoes.md5(sDados);

            // The new row starts with table 0, zero discount and zero freight. Input date and
            // emission date are both today in dd/MM/yyyy, and input time is HH:mm:ss. Client,
            // condition and invoice type stay unset until chosen.
            String incNota = "INSERT INTO ovp (icodemp,itab,protocolo_env,ddatinput,hnorainput,ddatemi,pdesconto,vdesconto,vfrete) VALUES (" + icodemp + ", ";
            incNota += "0, ";
            incNota += "'" + md5 + "', ";
            incNota += "'" + new DecimalFormat("#00").format(dia) + "/" + new DecimalFormat("#00").format((mes + 1)) + "/" + new DecimalFormat("#0000").format(ano) + "'," ;
            incNota += "'" + new DecimalFormat("#00").format(hora) + ":" + new DecimalFormat("#00").format(minuto) + ":" + new DecimalFormat("#00").format(segundo) + "'," ;
            incNota += "'" + new DecimalFormat("#00").format(dia) + "/" + new DecimalFormat("#00").format((mes + 1)) + "/" + new DecimalFormat("#0000").format(ano) + "'," ;
            incNota += "0, 0, 0);";

            new OvpDB(this).ExecSql(incNota);

            // Reads the pending row back with flag true and id 0, and takes the first row returned
            // as ovp.
            List<EntOvp> ovps = new OvpDB(this).GetOvps(true, icodemp, 0, "");

            if(ovps != null && ovps.size() > 0)
            {
                ovp = ovps.get(0);
            }
        }

        // Repaints before the titles are set. With no seller configured it already calls finish()
        // here, yet the rest of onCreate still runs, since finish only schedules the close.
        CarregaDados();

        if (Integer.valueOf(param) > 0)
        {
            // Titles follow the stored process type. A type other than "o", "v" or "p" leaves the
            // layout's default texts in place.
            if("o".equalsIgnoreCase(ovp.getCprocesso()))
            {
                titulotela.setText("Edição de Orçamento");
                labelfinalizar.setText("FINALIZAR ORÇAMENTO");
            }

            if("v".equalsIgnoreCase(ovp.getCprocesso()))
            {
                titulotela.setText("Edição de Venda");
                labelfinalizar.setText("FINALIZAR VENDA");
            }

            if("p".equalsIgnoreCase(ovp.getCprocesso()))
            {
                titulotela.setText("Edição de Pedido");
                labelfinalizar.setText("FINALIZAR PEDIDO");
            }
        }
        else
        {
            titulotela.setText("Novo Processo");
            labelfinalizar.setText("FINALIZAR PROCESSO");

            Boolean alterou = false;

            // Pre-selected client and condition come from the launching screen and are set
            // directly, without the overdue-title and address prompts that IncluiCliente shows.
            // The client is looked up by server code here, not by local id.
            if(icodcli_aut > 0)
            {
                EntClientes cli = new ClientesDB(this).Cliente(icodemp, icodcli_aut);
                ovp.setCliente(cli);
                alterou = true;
            }

            if(icodcond_aut > 0)
            {
                EntCondicoes cond = new CondicoesDB(this).Condicao(icodemp, icodcond_aut);
                ovp.setCondicoes(cond);
                alterou = true;
            }

            // When either value was applied, the row is saved and the item screen opens at once.
            // That screen falls back to an alert if the condition is still missing.
            if(alterou)
            {
                Alterar();
                CarregaDados();
                btnprodutos.callOnClick();
            }
        }
    }

    /**
     * Has the public void (View) shape that Android requires for an onClick attribute handler; it
     * only opens the discount and freight menu.
     */
    public void BtnEditarDesconto(View v){ showDialogSharedDesconto(); }

    /**
     * Dispatches on the tapped label text, so the three strings added to the adapter must exactly
     * match the ones compared below.
     */
    private void showDialogSharedDesconto()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Descontos / Frete");

        final ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item);

        arrayAdapter.add("Alterar Desconto (Valor)");
        arrayAdapter.add("Alterar Desconto (Percentual)");
        arrayAdapter.add("Alterar Frete");

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                String selected = (String) arrayAdapter.getItem(which);

                if (selected.equals("Alterar Desconto (Valor)"))
                {
                    AlteraDescontoValor();
                }
                if (selected.equals("Alterar Desconto (Percentual)"))
                {
                    AlteraDescontoPercentual();
                }
                if (selected.equals("Alterar Frete"))
                {
                    AlteraFrete();
                }
            }
        });
        builder.show();
    }

    /**
     * The dialog cannot be dismissed by tapping outside. OK parses with Double.parseDouble, so an
     * empty field or a comma decimal such as "12,5" throws, and the dialog reopens showing the
     * stored value rather than the typed text.
     */
    private void AlteraDescontoValor()
    {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.prompts_descval, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Aplicação de descontos");

        alertDialogBuilder.setView(promptsView);

        final EditText input = promptsView.findViewById(R.id.editTextDialogUserInput);
        // String.valueOf of a double always includes a decimal point, e.g. 15.0, which parseDouble
        // reads back unchanged.
        input.setText(String.valueOf(ovp.getVdesconto_geral()));
        input.selectAll();

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,int id)
                            {
                                try
                                {
                                    AlterarDescVlr(Double.parseDouble(String.valueOf(input.getText())));
                                }
                                catch (Exception e)
                                {
                                    AlteraDescontoValor();
                                }
                            }
                        })
                .setNegativeButton("Cancelar",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,int id)
                            {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Keeps percentage and value in step: 15 off a gross total of 200 gives 7.5 %. With a gross
     * total of 0 the percentage is 0. Only vdesconto and pdesconto are written; vtotalliquido is
     * updated in memory for display.
     */
    private void AlterarDescVlr(Double vdesc)
    {
        ovp.setVdesconto_geral(vdesc);

        if(vdesc > 0 && ovp.getVtotalbruto() > 0)
        {
            ovp.setPdesconto_geral(((vdesc / ovp.getVtotalbruto()) * 100));
        }
        else
        {
            ovp.setPdesconto_geral(0.0);
        }

        ovp.setVtotalliquido(ovp.getVtotalbruto() - ovp.getVdesconto_geral());

        // Only the two discount columns are written and Alterar is not called, so this update
        // leaves the other header fields untouched.
        String upNota = " UPDATE ovp SET vdesconto = " + ovp.getVdesconto_geral() + ", ";
        upNota += "                pdesconto = " + ovp.getPdesconto_geral() + " ";
        upNota += " WHERE id = " + ovp.getId();

        // Sent through DetOvpDB although it targets ovp; the table is named in the statement text
        // itself.
        new DetOvpDB(this).ExecSql(upNota);

        CarregaDados();
    }

    /**
     * Same flow as the value dialog, with a failed parse reopening the dialog and prefilled with
     * the stored percentage.
     */
    private void AlteraDescontoPercentual()
    {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.prompts_descper, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Aplicação de descontos");

        alertDialogBuilder.setView(promptsView);

        final EditText input = promptsView.findViewById(R.id.editTextDialogUserInput);
        input.setText(String.valueOf(ovp.getPdesconto_geral()));
        input.selectAll();

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,int id)
                            {
                                try
                                {
                                    AlterarDescPerc(Double.parseDouble(String.valueOf(input.getText())));
                                }
                                catch (Exception e)
                                {
                                    AlteraDescontoPercentual();
                                }
                            }
                        })
                .setNegativeButton("Cancelar",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,int id)
                            {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Same prompt flow for freight. A failed parse reopens the dialog with the stored freight
     * value.
     */
    private void AlteraFrete()
    {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.prompts_descper, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Aplicação de frete");

        alertDialogBuilder.setView(promptsView);

        final EditText input = promptsView.findViewById(R.id.editTextDialogUserInput);
        input.setText(String.valueOf(ovp.getVfrete()));
        input.selectAll();

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,int id)
                            {
                                try
                                {
                                    AlterarvFrete(Double.parseDouble(String.valueOf(input.getText())));
                                }
                                catch (Exception e)
                                {
                                    AlteraFrete();
                                }
                            }
                        })
                .setNegativeButton("Cancelar",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,int id)
                            {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Here the percentage drives the value: 10 % of a gross total of 200 gives vdesconto 20 and an
     * in-memory net total of 180. A zero or negative percentage clears the value to 0 but keeps
     * the entered percentage.
     */
    private void AlterarDescPerc(Double pdesc)
    {
        ovp.setPdesconto_geral(pdesc);

        if(pdesc > 0)
        {
            ovp.setVdesconto_geral(ovp.getVtotalbruto() * (pdesc / 100));
        }
        else
        {
            ovp.setVdesconto_geral(0.0);
        }

        ovp.setVtotalliquido(ovp.getVtotalbruto() - ovp.getVdesconto_geral());

        String upNota = " UPDATE ovp SET vdesconto = " + ovp.getVdesconto_geral() + ", ";
        upNota += "                pdesconto = " + ovp.getPdesconto_geral() + " ";
        upNota += " WHERE id = " + ovp.getId();

        new DetOvpDB(this).ExecSql(upNota);

        CarregaDados();
    }

    /**
     * Zero or negative freight is stored as 0, so -5 becomes 0.0. Freight never changes
     * vtotalliquido; CarregaDados adds it only when it shows the net total.
     */
    private void AlterarvFrete(Double frete)
    {
        if(frete > 0)
        {
            ovp.setVfrete(frete);
        }
        else
        {
            ovp.setVfrete(0.0);
        }

        String upNota = " UPDATE ovp SET vfrete = " + ovp.getVfrete() + " ";
        upNota += " WHERE id = " + ovp.getId();

        new DetOvpDB(this).ExecSql(upNota);

        CarregaDados();
    }

    /**
     * Empty text is kept as "", which Alterar writes as cobs = NULL and CarregaDados shows as
     * blank.
     */
    private void AlteraObs(String obs)
    {
        if (!"".equals(obs))
        {
            ovp.setObs(obs);
        }
        else
        {
            ovp.setObs("");
        }

        Alterar();
        CarregaDados();
    }

    /**
     * Prefills the field only when an observation exists, so otherwise it starts empty. The text
     * is saved as typed, and Alterar doubles its single quotes.
     */
    private void AlteraObservacoes()
    {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.prompts_obs, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setView(promptsView);

        final EditText input = promptsView.findViewById(R.id.editTextDialogUserInput);

        if (ovp.getObs() != null && !"".equals(ovp.getObs()))
        {
            input.setText(String.valueOf(ovp.getObs()));
        }

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,int id)
                            {
                                AlteraObs(String.valueOf(input.getText()));
                            }
                        })
                .setNegativeButton("Cancelar",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,int id)
                            {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Each picker sets consulta before startActivityForResult. All of them use request code 0, so
     * consulta alone tells onActivityResult what the returned code means.
     */
    private void ChamaCadCli()
    {
        consulta = "cliente";
        final Intent intent = new Intent(this, Clientes.class);
        intent.putExtra("param","ovp");
        intent.putExtra("icodemp",String.valueOf(icodemp));
        startActivityForResult(intent, 0);
    }

    private void ChamaCadCond()
    {
        consulta = "formas";
        final Intent intent = new Intent(this, Condicoes.class);
        intent.putExtra("param","ovp");
        intent.putExtra("icodemp",String.valueOf(icodemp));
        startActivityForResult(intent, 0);
    }

    private void ChamaCadTipNF()
    {
        consulta = "tiponf";
        final Intent intent = new Intent(this, TipoNota.class);
        intent.putExtra("param","ovp");
        intent.putExtra("icodemp",String.valueOf(icodemp));
        startActivityForResult(intent, 0);
    }

    /**
     * Deletes the detail rows of the current header when it has an id. It then calls OvpDB.Excluir
     * with the same true/0 pair that onCreate uses with GetOvps to find the pending header.
     */
    private void Descartar()
    {
        if(ovp.getId() > 0)
        {
            new DetOvpDB(this).Excluir(ovp.getId(), 0);
        }

        new OvpDB(this).Excluir(true, icodemp, 0);
    }

    /**
     * Rewrites every editable header column in one statement, so any field not set on ovp is
     * stored as NULL rather than left alone. Every fragment ends in a comma except ddatentrega,
     * which must stay last before WHERE.
     */
    private void Alterar()
    {
        String upNota = "UPDATE ovp SET ";
        // ddatemi is always written as a quoted literal, unlike the other fields, which fall back
        // to NULL.
        upNota += "ddatemi = '" + ovp.getDdatemi() + "', ";

        // The client is split in two. id_cliente holds the local id, and icodcli plus end_cadcli
        // hold the server code and address index; each pair is nulled independently.
        if(ovp != null && ovp.getCliente() != null && ovp.getCliente().getId() > 0)
        {
            upNota += "                 " + "id_cliente = " + ovp.getCliente().getId() + ", ";
        }
        else
        {
            upNota += "                 " + "id_cliente = NULL, ";
        }

        if(ovp != null && ovp.getCliente() != null && ovp.getCliente().getIcodcli() > 0)
        {
            upNota += "                 " + "icodcli = " + ovp.getCliente().getIcodcli() + ", ";
            upNota += "                 " + "end_cadcli = " + indice_endereco + ", ";
        }
        else
        {
            upNota += "                 " + "icodcli = NULL, ";
            upNota += "                 " + "end_cadcli = NULL, ";
        }

        if(ovp != null && ovp.getCondicoes() != null && ovp.getCondicoes().getIcodcond() > 0)
        {
            upNota += "                 " + "icodcond = " + ovp.getCondicoes().getIcodcond() + ", ";
        }
        else
        {
            upNota += "                 " + "icodcond = NULL, ";
        }

        if(ovp != null && ovp.getTiposnf() != null && ovp.getTiposnf().getIcodtipnf() > 0)
        {
            upNota += "                 " + "icodtipnf = " + ovp.getTiposnf().getIcodtipnf() + ", ";
        }
        else
        {
            upNota += "                 " + "icodtipnf = NULL, ";
        }

        if(ovp != null && ovp.getObs() != null && !"".equals(ovp.getObs()))
        {
            // single quotes doubled so free text stays inside the SQL literal
            upNota += "                 " + "cobs = '" + ovp.getObs().replace("'", "''") + "', ";
        }
        else
        {
            upNota += "                 " + "cobs = NULL, ";
        }

        // Table 0 means none and is stored as NULL, matching spinner position 0.
        if(ovp != null && ovp.getItab() > 0)
        {
            upNota += "                 " + "itab = " + ovp.getItab() + ", ";
        }
        else
        {
            upNota += "                 " + "itab = NULL, ";
        }

        if(ovp != null && ovp.getDdatentrega() != null && !"".equals(ovp.getDdatentrega()))
        {
            upNota += "                 " + "ddatentrega = '" + ovp.getDdatentrega() + "' ";
        }
        else
        {
            upNota += "                 " + "ddatentrega = NULL ";
        }

        // Matches the single row by its local id; an ovp whose id was never loaded matches no row.
        upNota += " WHERE id = " + ovp.getId() + " ";

        new OvpDB(this).ExecSql(upNota);
    }

    /**
     * The result code carries the chosen record's id, code or index. Codes of 0 or less are
     * ignored, which covers RESULT_CANCELED (0) and RESULT_OK (-1).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode > 0)
        {
            // The address choice only stores the index and saves. There is no repaint because no
            // address is shown on this screen.
            if("endereco".equals(consulta)){
                indice_endereco = resultCode;
                Alterar();
            }else if("cliente".equals(consulta)){
                IncluiCliente(resultCode);
            }else if("formas".equals(consulta)){
                IncluiCondicao(resultCode);
            }else if("tiponf".equals(consulta)){
                IncluiTipoNF(resultCode);
            }else if("itens".equals(consulta)){
                // After item edits the header is reloaded to pick up totals. The pending flag is
                // true only for a new process (param 0 or less), whose row is still the pending
                // one.
                if(ovp.getId() > 0)
                {
                    List<EntOvp> ovps = new OvpDB(this).GetOvps(Integer.valueOf(param) <= 0,icodemp, ovp.getId(), "");

                    if(ovps != null && ovps.size() > 0){
                        ovp = ovps.get(0);
                    }
                }

                CarregaDados();
            }
        }
    }

    /**
     * Repaints from memory, reading only the seller and Tab_preco_header from the database. When
     * the client, condition or invoice type is unset, its text view keeps whatever text it last
     * showed.
     */
    private void CarregaDados()
    {
        if(ovp != null)
        {
            // The number is shown by priority: server process number first, then local id, then
            // "(Novo)". With the #000000 pattern, 42 shows as 000042.
            if(ovp.getIcodprocesso() > 0)
            {
                txtcontator.setText("N° " + new DecimalFormat("#000000").format(ovp.getIcodprocesso()));
            }
            else
            {
                if (ovp.getId() > 0)
                {
                    txtcontator.setText("ID Interno " + new DecimalFormat("#000000").format(ovp.getId()));
                }
                else
                {
                    txtcontator.setText("N° (Novo)");
                }
            }

            // A seller configured on the device is required; without one the screen shows a long
            // toast and finishes.
            EntVendedores ven = new VendedoresDB(this).Vendedor();

            if(ven != null && ven.getId() > 0)
            {
                // The seller code is padded to three digits, e.g. 7 shows as 007.
                txtcvendedor.setText(new DecimalFormat("#000").format(ven.getIcodven()) + " - " + ven.getCnomeven());

                // A missing emission date is filled with today in memory only, and reaches the
                // database on the next Alterar.
                if (ovp.getDdatemi() != null)
                {
                    txtddatemi.setText(String.valueOf(ovp.getDdatemi()));
                }else{

                    Calendar cal = Calendar.getInstance();
                    mYear = cal.get(Calendar.YEAR);
                    mMonth = cal.get(Calendar.MONTH);
                    mDay = cal.get(Calendar.DAY_OF_MONTH);

                    ovp.setDdatemi(new DecimalFormat("#00").format(mDay) + "/" + new DecimalFormat("#00").format((mMonth + 1)) + "/" + new DecimalFormat("#0000").format(mYear));
                    txtddatemi.setText(String.valueOf(ovp.getDdatemi()));
                }

                if(ovp.getCliente() != null && (ovp.getCliente().getIcodcli() > 0 || ovp.getCliente().getId() > 0))
                {
                    // A server code is shown in grey, while a client known only by its local id
                    // shows that id in red.
                    if(ovp.getCliente().getIcodcli() > 0)
                    {
                        txticodcli.setText(new DecimalFormat("#000000").format(ovp.getCliente().getIcodcli()));
                        txticodcli.setTextColor(Color.parseColor("#696969"));
                    }
                    else if(ovp.getCliente().getId() > 0)
                    {
                        txticodcli.setText(new DecimalFormat("#000000").format(ovp.getCliente().getId()));
                        txticodcli.setTextColor(Color.parseColor("#FF0000"));
                    }

                    txtcnome.setText(String.valueOf(ovp.getCliente().getCnome()));

                    // The client name turns red when barqrec is "s" in any case.
                    if (ovp.getCliente().getBarqrec() != null && !"".equals(ovp.getCliente().getBarqrec()) && "s".equalsIgnoreCase(ovp.getCliente().getBarqrec()))
                    {
                        txtcnome.setTextColor(Color.parseColor("#FF0000"));
                    }

                    txtcnomefan.setText(String.valueOf(ovp.getCliente().getCnomefan()));
                    txtccpfcnpj.setText(String.valueOf(Funcoes.formataCPFCNPJ(ovp.getCliente().getCcpfcnpj())));
                }

                if(ovp.getCondicoes() != null && ovp.getCondicoes().getIcodcond() > 0)
                {
                    txtccondicao.setText(String.valueOf(ovp.getCondicoes().getCdescricao()));
                }

                if(ovp.getTiposnf() != null && ovp.getTiposnf().getIcodtipnf() > 0)
                {
                    txtctiponota.setText(String.valueOf(ovp.getTiposnf().getCdescricao()));
                }

                // Moves the spinner to the stored table number, which assumes the spinner has at
                // least itab + 1 entries.
                txtctabpreco.setSelection(ovp.getItab());

                boolean habtp = true;

                // price table is only selectable when enabled in the header and no items are priced yet
                if(!new RegistroDB(this).Tab_preco_header() || ovp.getVtotalbruto() > 0)
                {
                    habtp = false;
                }

                // Once any item carries a value (gross total above 0), the table is locked, so
                // every item stays on one table.
                txtctabpreco.setEnabled(habtp);

                if(ovp.getDdatentrega() != null && !"".equals(ovp.getDdatentrega()))
                {
                    txtddatentrega.setText(String.valueOf(ovp.getDdatentrega()));
                }else{
                    txtddatentrega.setText("  /  /    ");
                }

                if(ovp.getObs() != null && !"".equals(ovp.getObs()))
                {
                    txtobs.setText(String.valueOf(ovp.getObs()));
                }else{
                    txtobs.setText("");
                }

                // Amounts use pt-BR symbols, so 1234.5 shows as 1.234,50 and a percentage of 7.5
                // shows as 7,5. The net total adds freight: net 180 plus freight 15 shows as R$
                // 195,00.
                txtqtd.setText("Qtd. de Itens: " + ovp.getQqtd());
                txttotalbruto.setText("Total Bruto: R$ " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(ovp.getVtotalbruto()));
                txtdesconto.setText("Desconto: % " + new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(ovp.getPdesconto_geral()) + " / R$ " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(ovp.getVdesconto_geral()));
                txtnpeso.setText("Peso Bruto: " + new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(ovp.getNpesobruto()));
                txtfrete.setText("Frete: R$ " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(ovp.getVfrete()));
                txttotalliquido.setText("Total Líquido: R$ " + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR"))).format(ovp.getVtotalliquido() + ovp.getVfrete()));
            }
            else
            {
                if(toast != null)
                {
                    toast.cancel();
                }

                toast = Toast.makeText(this, "Nenhum vendedor configurado para o dispositivo.", Toast.LENGTH_LONG);
                toast.show();

                finish();
            }
        }
    }

    /**
     * The result code is the condition code, looked up within the current company; whatever the
     * lookup returns replaces the current condition.
     */
    private void IncluiCondicao(int icodcond)
    {
        EntCondicoes condicao = new CondicoesDB(this).Condicao(icodemp, icodcond);

        ovp.setCondicoes(condicao);
        Alterar();
        CarregaDados();
    }

    /**
     * The result code is the invoice type code, looked up within the current company.
     */
    private void IncluiTipoNF(int icodtipnf)
    {
        EntTipoNota tpnf = new TipoNotaDB(this).Tipo(icodemp, icodtipnf);

        ovp.setTiposnf(tpnf);
        Alterar();
        CarregaDados();
    }

    /**
     * Opens the receivables screen for the given company and client codes, both passed as strings.
     */
    private void MostraFinanceiro(final Integer icodemp, final Integer icodcli)
    {
        final Intent intent = new Intent(this, ArqRec.class);
        intent.putExtra("icodcli", String.valueOf(icodcli));
        intent.putExtra("icodemp", String.valueOf(icodemp));
        startActivityForResult(intent, 0);
    }

    /**
     * Sets consulta to "endereco" so that the returned code is stored as indice_endereco.
     */
    public void showEnderecos(final int icodcli)
    {
        consulta = "endereco";
        final Intent intent = new Intent(this, EnderecosCliente.class);
        intent.putExtra("icodcli", String.valueOf(icodcli));
        intent.putExtra("icodemp", String.valueOf(icodemp));
        startActivityForResult(intent, 0);
    }

    /**
     * The result code is the client's local id, looked up through ClienteId. Overdue titles and
     * the client's message are only shown to the user; the client is applied either way, and the
     * dialogs appear over the already updated screen.
     */
    private void IncluiCliente(int icodcli)
    {
        Boolean incluir = true;

        final EntClientes cli = new ClientesDB(this).ClienteId(icodemp, icodcli);

        // The overdue warning needs a server code because receivables are looked up by icodcli, so
        // a client known only locally skips it.
        if (cli != null && cli.getIcodcli() > 0 && new ArqRecDB(this).ArqRecs(icodemp, cli.getIcodcli()).size() > 0)
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Cliente com título(s) em atraso.");
            alertDialogBuilder.setMessage("Deseja Visualizar os Dados?");
            alertDialogBuilder.setPositiveButton("Sim",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    MostraFinanceiro(cli.getIcodemp(), cli.getIcodcli());
                }
            });
            alertDialogBuilder.setNegativeButton("Não",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                }
            });
            alertDialogBuilder.create().show();
        }

        // The client's own message is shown whenever one is stored, in addition to any
        // overdue-title dialog.
        if(cli.getMmsg() != null && !"".equals(cli.getMmsg())){
            new Alertas(this, "Mensagem", cli.getMmsg()).Show();
        }

        if(incluir){
            // Every newly picked client starts on address 1; choosing another address in
            // EnderecosCliente later overwrites it.
            indice_endereco = 1;

            ovp.setCliente(cli);

            Boolean temcob = false;
            // Another address is offered when a billing or a delivery address has both street and
            // city filled.
            if(cli.getCenderecocob() != null && !"".equals(cli.getCenderecocob()) && cli.getCcidadecob() != null && !"".equals(cli.getCcidadecob())){
                temcob = true;
            }

            Boolean temend = false;
            if(cli.getCenderecoent() != null && !"".equals(cli.getCenderecoent()) && cli.getCcidadeent() != null && !"".equals(cli.getCcidadeent())){
                temend = true;
            }

            if(temcob || temend){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Cliente com mais de um endereço.");
                alertDialogBuilder.setMessage("Deseja Selecionar outro endereço para este processo?");
                alertDialogBuilder.setPositiveButton("Sim",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        showEnderecos(cli.getIcodcli());
                    }
                });
                alertDialogBuilder.setNegativeButton("Não",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                    }
                });
                alertDialogBuilder.create().show();
            }

            // The client's table is applied only while no table is chosen. ctabprc values "1" to
            // "5" map to the same itab, and any other value leaves it at 0.
            if(ovp.getItab() <= 0)
            {
                if(ovp.getCliente().getCtabprc() != null && !"".equals(ovp.getCliente().getCtabprc()))
                {
                    if("1".equals(ovp.getCliente().getCtabprc()))
                    {
                        ovp.setItab(1);
                    }

                    if("2".equals(ovp.getCliente().getCtabprc()))
                    {
                        ovp.setItab(2);
                    }

                    if("3".equals(ovp.getCliente().getCtabprc()))
                    {
                        ovp.setItab(3);
                    }

                    if("4".equals(ovp.getCliente().getCtabprc()))
                    {
                        ovp.setItab(4);
                    }

                    if("5".equals(ovp.getCliente().getCtabprc()))
                    {
                        ovp.setItab(5);
                    }
                }
            }

            // Saves and repaints without waiting for the dialogs above. An address picked later is
            // saved again through the "endereco" result.
            Alterar();
            CarregaDados();
        }
    }

    @Override
    public void onBackPressed()
    {
        String descprocesso = "";

        // A returned process leaves at once with no prompt and no deletion.
        if(ovp != null && !"".equalsIgnoreCase(ovp.getProtocolo_ret()))
        {
            if(toast != null)
            {
                toast.cancel();
            }
            finish();
        }
        else
        {
            // When editing an existing row, leaving asks first and never deletes it.
            if (Integer.valueOf(param) > 0)
            {
                if("o".equalsIgnoreCase(ovp.getCprocesso()))
                {
                    descprocesso = "Orçamento";
                }

                if("v".equalsIgnoreCase(ovp.getCprocesso()))
                {
                    descprocesso = "Venda";
                }

                if("p".equalsIgnoreCase(ovp.getCprocesso()))
                {
                    descprocesso = "Pedido";
                }

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Edição de " + descprocesso);
                alertDialogBuilder.setMessage("Cancelar edição do " + descprocesso.toLowerCase() + "?");
                alertDialogBuilder.setPositiveButton("Sim",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int id)
                    {
                        if (toast != null) {
                            toast.cancel();
                        }
                        finish();
                    }
                });
                alertDialogBuilder.setNegativeButton("Não",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                    }
                });
                alertDialogBuilder.create().show();
            }
            else
            {
                // A new process with a local client asks before Descartar, while one without a
                // client is discarded silently; this differs from the cancel button, which just
                // closes in that case.
                if(ovp != null && ovp.getCliente() != null && ovp.getCliente().getId() > 0)
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("Alguns dados foram alterados...");
                    alertDialogBuilder.setMessage("Cancelar inclusão do processo?");
                    alertDialogBuilder.setPositiveButton("Sim",new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog,int id)
                        {
                            Descartar();
                            if (toast != null) {
                                toast.cancel();
                            }
                            finish();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Não",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                        }
                    });
                    alertDialogBuilder.create().show();
                }
                else
                {
                    Descartar();
                    if(toast != null)
                    {
                        toast.cancel();
                    }
                    finish();
                }
            }
        }
    }

    /**
     * Applies the same rules as onBackPressed to the Up button. It returns true for every menu
     * item, so none of them reaches the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            String descprocesso = "";

            if(ovp != null && !"".equalsIgnoreCase(ovp.getProtocolo_ret()))
            {
                if(toast != null)
                {
                    toast.cancel();
                }
                finish();
            }
            else
            {
                if (Integer.valueOf(param) > 0)
                {
                    if("o".equalsIgnoreCase(ovp.getCprocesso()))
                    {
                        descprocesso = "Orçamento";
                    }

                    if("v".equalsIgnoreCase(ovp.getCprocesso()))
                    {
                        descprocesso = "Venda";
                    }

                    if("p".equalsIgnoreCase(ovp.getCprocesso()))
                    {
                        descprocesso = "Pedido";
                    }

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("Edição de " + descprocesso);
                    alertDialogBuilder.setMessage("Cancelar edição do " + descprocesso.toLowerCase() + "?");
                    alertDialogBuilder.setPositiveButton("Sim",new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog,int id)
                        {
                            if (toast != null) {
                                toast.cancel();
                            }
                            finish();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Não",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                        }
                    });
                    alertDialogBuilder.create().show();
                }
                else
                {
                    if(ovp != null && ovp.getCliente() != null && ovp.getCliente().getId() > 0)
                    {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        alertDialogBuilder.setTitle("Alguns dados foram alterados...");
                        alertDialogBuilder.setMessage("Cancelar inclusão do processo?");
                        alertDialogBuilder.setPositiveButton("Sim",new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,int id)
                            {
                                Descartar();
                                if (toast != null) {
                                    toast.cancel();
                                }
                                finish();
                            }
                        });
                        alertDialogBuilder.setNegativeButton("Não",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                            }
                        });
                        alertDialogBuilder.create().show();
                    }
                    else
                    {
                        Descartar();
                        if(toast != null)
                        {
                            toast.cancel();
                        }
                        finish();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Offers only the process types that the user's profile flags with "s" in any case. The option
     * text is mapped back to "o", "v" or "p" by exact comparison.
     */
    public void showDialogShared()
    {
        EntUsuarios usuario = new UsuariosDB(this).Usuario();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Escolha um processo");

        final ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.select_dialog_item);
        int totacesso = 0;

        if(usuario.getOrc() != null && "s".equalsIgnoreCase(usuario.getOrc()))
        {
            arrayAdapter.add("Orçamento");
            totacesso++;
        }

        if(usuario.getVen() != null && "s".equalsIgnoreCase(usuario.getVen()))
        {
            arrayAdapter.add("Venda");
            totacesso++;
        }

        if(usuario.getPed() != null && "s".equalsIgnoreCase(usuario.getPed()))
        {
            arrayAdapter.add("Pedido de venda");
            totacesso++;
        }

        // With no type allowed, no dialog opens and the process stays unfinalized.
        if(totacesso > 0)
        {
            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    String selected = (String) arrayAdapter.getItem(which);

                    if (selected.equals("Orçamento"))
                    {
                        FinalizaProcesso("o");
                    }

                    if (selected.equals("Venda"))
                    {
                        FinalizaProcesso("v");
                    }

                    if (selected.equals("Pedido de venda"))
                    {
                        FinalizaProcesso("p");
                    }
                }
            });
            builder.show();
        }
        else
        {
            new Alertas(this, "Acesso negado", "Sistema não configurado para utilizar processos.").Show();
        }
    }

    /**
     * proc is compared case-sensitively against "o", "v" and "p" here. Any other value gives empty
     * labels, and Sim still saves it. An existing row passes its stored cprocesso.
     */
    private void FinalizaProcesso(final String proc){

        String descprocesso = "";
        String descplural = "";

        if ("o".equals(proc))
        {
            descprocesso = "Orçamento";
            descplural = "do orçamento";
        }

        if ("v".equals(proc))
        {
            descprocesso = "Venda";
            descplural = "da venda";
        }

        if ("p".equals(proc))
        {
            descprocesso = "Pedido de venda";
            descplural = "do pedido de venda";
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(descprocesso);
        alertDialogBuilder.setMessage("Confirma os dados " + descplural + "?");
        // Saving happens only on Sim, and No leaves the header unchanged and the screen open.
        alertDialogBuilder.setPositiveButton("Sim",new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int id)
            {
                RateiaFrete();
                GravaProcesso(proc);
            }
        });
        alertDialogBuilder.setNegativeButton("Não",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            }
        });
        alertDialogBuilder.create().show();
    }

    private void RateiaFrete() {
    }

    /**
     * Stamps the process type and then lowers the stock of each item. The finally block sets
     * result 9999 and finishes even when a statement throws, and the exception still propagates
     * after that.
     */
    private void GravaProcesso(String proc)
    {
        try
        {
            String upProc = "UPDATE ovp SET ";
            upProc += "cprocesso = '" + proc + "' ";
            upProc += "WHERE id = " + ovp.getId() + " ";

            new OvpDB(this).ExecSql(upProc);

            // Items are read after the type is stamped, using the same header id.
            List<EntDetOvp> itens = new DetOvpDB(this).GetDetOvps(ovp.getId());

            for (EntDetOvp item : itens)
            {
                // COALESCE counts missing stock as 0, so an item with quantity 3 and NULL stock
                // leaves -3. Products are matched by internal code within the current company, and
                // the same product on two lines is lowered twice.
                String upEstoque = "UPDATE cadpro SET qestoque = COALESCE(qestoque,0) - " + item.getQqtd() + " WHERE icodintpro = " + item.getProduto().getIcodintpro() + " AND icodemp = " + icodemp;
                new OvpDB(this).ExecSql(upEstoque);
            }

            // Cleared so that nothing later writes this header, since the null check in
            // CarregaDados makes any later repaint do nothing.
            ovp = null;
        }
        finally
        {
            if(toast != null)
            {
                toast.cancel();
            }

            // 9999 tells the launching screen that a process was saved, as distinct from leaving
            // by cancel or back.
            setResult(9999);

            finish();
        }
    }
}

/*
 * Collects a new client's data in a form, masks the document, phone and postal-code inputs, and on
 * save validates and inserts one row into the cadcli table of the local SQLite database. onCreate
 * binds the views, reads the company code from the launching Intent and wires the listeners: the
 * switch re-runs MascaraCpfCnpj and the save button runs Salvar. On a validation or insert failure
 * Salvar shows an Alertas dialog and the screen stays open; only a successful insert returns
 * RESULT_OK and closes it.
 */
package com.calviria.connectmobile;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.bean.Alertas;
import com.calviria.connectmobile.bean.MaskEditUtil;
import com.calviria.connectmobile.db.ClientesDB;
import com.calviria.connectmobile.db.DataHelper;
import com.calviria.connectmobile.db.EmpresaDB;

public class CadastraCliente extends AppCompatActivity {
    /**
     * Company code read from the Intent; it picks the title, scopes the duplicate-document lookup
     * and is written into the inserted row.
     */
    int icodemp;
    EditText txtnome, txtnomefan, txtcpf, txtins, txttelefone, txtcelular, txtendereco, txtnumero,
             txtcomplemento, txtbairro, txtcep, txtcidade;
    Spinner txtuf;
    Switch swiJuridico;
    RelativeLayout btnsalvar;
    /**
     * Watcher now formatting txtcpf, kept so MascaraCpfCnpj can detach it before attaching the one
     * for the other document type.
     */
    TextWatcher cpfcnpjMask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastra_cliente);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtnome         =   findViewById(R.id.txtnome);
        txtnomefan      =   findViewById(R.id.txtnomefan);
        txtcpf          =   findViewById(R.id.txtcpf);
        txtins          =   findViewById(R.id.txtins);
        txttelefone     =   findViewById(R.id.txttelefone);
        txtcelular      =   findViewById(R.id.txtcelular);
        txtendereco     =   findViewById(R.id.txtendereco);
        txtnumero       =   findViewById(R.id.txtnumero);
        txtcomplemento  =   findViewById(R.id.txtcomplemento);
        txtbairro       =   findViewById(R.id.txtbairro);
        txtcep          =   findViewById(R.id.txtcep);
        txtcidade       =   findViewById(R.id.txtcidade);
        txtuf           =   findViewById(R.id.txtuf);
        swiJuridico     =   findViewById(R.id.swiJuridico);
        btnsalvar       =   findViewById(R.id.btnsalvar);

        Intent i = getIntent();
        // The caller must pass icodemp as a decimal string extra; a missing or non-numeric value
        // makes Integer.valueOf throw NumberFormatException, so onCreate fails.
        icodemp = Integer.valueOf(i.getStringExtra("icodemp"));

        // Zero or a negative code shows the fixed title with no subtitle.
        if(icodemp > 0) {
            getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp));
            getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp));
        }else{
            getSupportActionBar().setTitle("Light System");
        }

        // cpfcnpjMask is still null here, so this first call only attaches the mask that matches
        // the switch's starting state.
        MascaraCpfCnpj();
        txttelefone.addTextChangedListener(MaskEditUtil.mask(txttelefone, MaskEditUtil.FORMAT_FONE));
        txtcelular.addTextChangedListener(MaskEditUtil.mask(txtcelular, MaskEditUtil.FORMAT_FONE));
        txtcep.addTextChangedListener(MaskEditUtil.mask(txtcep, MaskEditUtil.FORMAT_CEP));

        swiJuridico.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MascaraCpfCnpj();
            }
        });

        btnsalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Salvar();
            }
        });
    }

    /**
     * Picks CNPJ when the switch is checked and CPF otherwise. The old watcher is removed before
     * the text is cleared so it does not react to the clearing, and the field is emptied so digits
     * shaped by one pattern are not carried into the other; every toggle therefore empties the
     * field.
     */
    private void MascaraCpfCnpj() {
        if (cpfcnpjMask != null) {
            txtcpf.removeTextChangedListener(cpfcnpjMask);
            txtcpf.setText("");
        }
        if (swiJuridico.isChecked()) {
            cpfcnpjMask = MaskEditUtil.mask(txtcpf, MaskEditUtil.FORMAT_CNPJ);
        } else {
            cpfcnpjMask = MaskEditUtil.mask(txtcpf, MaskEditUtil.FORMAT_CPF);
        }
        txtcpf.addTextChangedListener(cpfcnpjMask);
    }

    /**
     * A blank name stops the save first. A non-blank document for which ClientesDB.ChecaCPFCNPJ
     * returns true for this company stops it with the duplicate message. A blank document skips
     * that lookup and is saved as an empty string.
     */
    private void Salvar() {
        String nome = txtnome.getText().toString().trim();
        String cpfcnpj = txtcpf.getText().toString().trim();

        if ("".equals(nome)) {
            Alertas alerta = new Alertas(CadastraCliente.this, "Atenção", "Informe o nome do cliente.");
            alerta.Show();
            return;
        }
        if (!"".equals(cpfcnpj) && new ClientesDB(this).ChecaCPFCNPJ(icodemp, cpfcnpj)) {
            Alertas alerta = new Alertas(CadastraCliente.this, "Atenção", "CPF/CNPJ já cadastrado.");
            alerta.Show();
            return;
        }

        // Phone, mobile and CEP are stored exactly as their masks left them, untrimmed, while the
        // other text fields are trimmed; icodcli goes in as SQL NULL.
        ContentValues valores = new ContentValues();
        valores.put("icodemp", icodemp);
        valores.putNull("icodcli");
        valores.put("cnome", nome);
        valores.put("cnomefan", txtnomefan.getText().toString().trim());
        valores.put("ccpfcnpj", cpfcnpj);
        valores.put("crgins", txtins.getText().toString().trim());
        valores.put("cfone1res", txttelefone.getText().toString());
        valores.put("cfone2res", txtcelular.getText().toString());
        valores.put("cfonecelular", txtcelular.getText().toString());
        valores.put("cenderecores", txtendereco.getText().toString().trim());
        valores.put("cnumerores", txtnumero.getText().toString().trim());
        valores.put("ccompleres", txtcomplemento.getText().toString().trim());
        valores.put("cbairrores", txtbairro.getText().toString().trim());
        valores.put("ccepres", txtcep.getText().toString());
        valores.put("ccidaderes", txtcidade.getText().toString().trim());
        // The spinner must have a selection: getSelectedItem returns null on an empty spinner, and
        // toString would then throw.
        valores.put("cestadores", txtuf.getSelectedItem().toString());

        long id;
        // Closing in finally releases the connection even when insert throws.
        SQLiteDatabase db = new DataHelper(this).GetConexaoDataBase();
        try {
            id = db.insert("cadcli", null, valores);
        } finally {
            db.close();
        }

        // SQLiteDatabase.insert returns -1 when the row was not written; the form then stays open
        // with the user's input intact.
        if (id == -1) {
            Alertas alerta = new Alertas(CadastraCliente.this, "Erro", "Erro ao gravar cliente.");
            alerta.Show();
            return;
        }

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setResult, so the caller receives
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

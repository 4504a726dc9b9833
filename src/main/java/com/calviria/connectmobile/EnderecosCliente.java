/*
 * Shows one client's residence, billing and delivery addresses and lets the user pick one of the
 * three, returning the choice to the calling activity as result code 1, 2 or 3. onCreate reads the
 * company and client codes from the launching intent and titles the action bar from EmpresaDB. It
 * then loads the client once through ClientesDB and copies its fields into the read-only views.
 * Each Btn method is bound from the layout and closes the screen with its code, while back and the
 * up arrow close it without setting one.
 */
package com.calviria.connectmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.db.ClientesDB;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.pojo.EntClientes;

import java.text.DecimalFormat;

public class EnderecosCliente extends AppCompatActivity {

    Toast toast;
    /** CABEÇALHO **/
    int icodemp,icodcli;
    TextView txticodcli,txtcnome,txtcnomefan;

    /**
     * Residence block, filled from the client's "res" getters.
     */
    TextView txtendereco,txtnumero,txtcomplemento,txtbairro,
            txtcep,txtcidade;

    /**
     * Billing block, filled from the "cob" getters.
     */
    TextView txtenderecocob,txtnumerocob,txtcomplementocob,txtbairrocob,
            txtcepcob,txtcidadecob;

    /**
     * Delivery block, filled from the "ent" getters.
     */
    TextView txtenderecoent,txtnumeroent,txtcomplementoent,txtbairroent,
            txtcepent,txtcidadeent;

    /*
    * 1 - endereco de residencia,
    * 2 - endereco de cobranca,
    * 3 - endereco de entrega
    * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enderecos_cliente);

        // Shows the up arrow, whose click reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txticodcli = findViewById(R.id.txticodcli);
        txtcnome = findViewById(R.id.txtcnome);
        txtcnomefan = findViewById(R.id.txtcnomefan);

        txtendereco = findViewById(R.id.txtendereco);
        txtnumero = findViewById(R.id.txtnumero);
        txtcomplemento = findViewById(R.id.txtcomplemento);
        txtbairro = findViewById(R.id.txtbairro);
        txtcep = findViewById(R.id.txtcep);
        txtcidade = findViewById(R.id.txtcidade);

        txtenderecocob = findViewById(R.id.txtenderecocob);
        txtnumerocob = findViewById(R.id.txtnumerocob);
        txtcomplementocob = findViewById(R.id.txtcomplementocob);
        txtbairrocob = findViewById(R.id.txtbairrocob);
        txtcepcob = findViewById(R.id.txtcepcob);
        txtcidadecob = findViewById(R.id.txtcidadecob);

        txtenderecoent = findViewById(R.id.txtenderecoent);
        txtnumeroent = findViewById(R.id.txtnumeroent);
        txtcomplementoent = findViewById(R.id.txtcomplementoent);
        txtbairroent = findViewById(R.id.txtbairroent);
        txtcepent = findViewById(R.id.txtcepent);
        txtcidadeent = findViewById(R.id.txtcidadeent);

        Intent intent = getIntent();
        // Both extras arrive as strings and are parsed to ints, and icodemp selects the company
        // the client is looked up under.
        icodemp = Integer.valueOf(intent.getStringExtra("icodemp"));
        icodcli = Integer.valueOf(intent.getStringExtra("icodcli"));

        // A positive company code titles the bar with that company's code and trade name; zero or
        // below falls back to a fixed title with no subtitle.
        if (icodemp > 0) {
            getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp));
            getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp));
        } else {
            getSupportActionBar().setTitle("Light System");
        }

        // If no client comes back, or its code is not above zero, every view keeps its layout
        // text.
        EntClientes cli = new ClientesDB(this).Cliente(icodemp,icodcli);
        if (cli != null && cli.getIcodcli() > 0){
            // The pattern pads to at least six digits, so client 42 is shown as "000042".
            txticodcli.setText(new DecimalFormat("#000000").format(cli.getIcodcli()));
            txtcnome.setText(cli.getCnome());
            txtcnomefan.setText(cli.getCnomefan());

            txtendereco.setText(cli.getCenderecores());
            txtnumero.setText(cli.getCnumerores());
            txtcomplemento.setText(cli.getCcompleres());
            txtbairro.setText(cli.getCbairrores());
            txtcep.setText(cli.getCcepres());
            txtcidade.setText(cli.getCcidaderes());

            txtenderecocob.setText(cli.getCenderecocob());
            txtnumerocob.setText(cli.getCnumerocob());
            txtcomplementocob.setText(cli.getCcomplecob());
            txtbairrocob.setText(cli.getCbairrocob());
            txtcepcob.setText(cli.getCcepcob());
            txtcidadecob.setText(cli.getCcidadecob());

            txtenderecoent.setText(cli.getCenderecoent());
            txtnumeroent.setText(cli.getCnumeroent());
            txtcomplementoent.setText(cli.getCcompleent());
            txtbairroent.setText(cli.getCbairroent());
            txtcepent.setText(cli.getCcepent());
            txtcidadeent.setText(cli.getCcidadeent());

        }


    }

    /**
     * Um clique no endereço de casa
     * **/
    public void BtnRes(View view) {
        // Result code 1 means residence. No data intent is attached, so the caller must already
        // know which client it asked about.
        setResult(1);
        finish();
    }

    /**
     * Um clique no endereço de cobrança
     * **/
    public void BtnCob(View view) {
        // Result code 2 means billing address.
        setResult(2);
        finish();
    }

    /**
     * Um clique no endereço de entrega
     * **/
    public void BtnEnt(View view) {
        // Result code 3 means delivery address.
        setResult(3);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Closing this way sets no result, so the caller receives the default canceled result
        // rather than 1, 2 or 3.
        if (toast != null) {
            toast.cancel();
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, and every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (toast != null) {
                    toast.cancel();
                }
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the locally stored user and seller, each as "code - name", under an action-bar header for
 * the company passed in the "icodemp" extra. It only reads from local databases, and its only
 * actions are back and home, which both close it.
 */
package com.calviria.connectmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.db.UsuariosDB;
import com.calviria.connectmobile.db.VendedoresDB;
import com.calviria.connectmobile.pojo.EntUsuarios;
import com.calviria.connectmobile.pojo.EntVendedores;

public class Usuarios extends AppCompatActivity {

    Toast toast;
    TextView txtuser;
    TextView txtven;
    int icodemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usuarios);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtuser = findViewById(R.id.txtuser);
        txtven = findViewById(R.id.txtven);

        EntUsuarios usuario = new UsuariosDB(this).Usuario();
        // If no user is stored or the name is null or empty, the TextView keeps its layout text.
        if(usuario != null){
            if(usuario.getCnomeusu() != null && !"".equals(usuario.getCnomeusu())){
                // For example, code 3 and name "ADMIN" display as "3 - ADMIN".
                txtuser.setText(usuario.getIcodusu() + " - " +usuario.getCnomeusu());
            }
        }

        EntVendedores vendedor = new VendedoresDB(this).Vendedor();
        // Same rule as the user: a null seller or an empty name leaves the field as laid out.
        if(vendedor != null){
            if(vendedor.getCnomeven() != null && !"".equals(vendedor.getCnomeven())){
                txtven.setText(vendedor.getIcodven() + " - " +vendedor.getCnomeven());
            }
        }

        Intent intent = getIntent();
        // The extra must be a numeric string, as Integer.valueOf throws on null or non-numeric
        // text.
        icodemp = Integer.valueOf(intent.getStringExtra("icodemp"));
        if(icodemp > 0){
            getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp)); //header da empresa
            getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp)); //header da empresa
        }else{
            getSupportActionBar().setTitle("Light System"); //header da empresa
        }
    }

    @Override
    public void onBackPressed() {

        if (toast != null) {
            toast.cancel();
        }
        // Back and home both just close the screen, with no result.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:

                if (toast != null) {
                    toast.cancel();
                }
                finish();
                break;
        }
        return true;
    }
}

/*
 * Shows the stored user's name, lists the companies from EmpresaDB in a spinner and, on access,
 * opens MainActivity for the chosen company. The password field is disabled, so access needs only
 * a selected spinner entry. Each entry is built as "<code> - <name>", and the click handler parses
 * the code back out of that text, so both formats must stay in step.
 */
package com.calviria.connectmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.bean.Ocupado;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.db.UsuariosDB;
import com.calviria.connectmobile.pojo.EntEmpresa;
import com.calviria.connectmobile.pojo.EntUsuarios;

import java.util.ArrayList;
import java.util.List;

public class Login extends AppCompatActivity {

    Spinner spinner;
    TextView txtuser;
    EditText txtsenha;
    RelativeLayout btnacesso;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        spinner = findViewById(R.id.txtempresa);
        txtuser = findViewById(R.id.txtuser);
        txtsenha = findViewById(R.id.txtsenha);
        btnacesso = findViewById(R.id.btnacesso);

        // UsuariosDB supplies the single stored user whose name is displayed.
        EntUsuarios session = new UsuariosDB(this).Usuario();
        txtuser.setText(session.getCnomeusu());
        txtsenha.setEnabled(false);
        btnacesso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object selecionado = spinner.getSelectedItem();
                String sespaco = selecionado != null ? selecionado.toString() : null;
                if(sespaco != null && !"".equals(sespaco)){
                    //Abrir a progress bar.
                    new Ocupado(Login.this).execute();

                    // Takes the code before the dash. For "12 - Loja", ipos is 3 and substring(0,
                    // 2) gives "12", which drops the space before the dash.
                    int ipos = sespaco.indexOf("-");
                    String sres = sespaco.substring(0, ipos - 1);
                    // The spinner code is mapped through EmpresaDB to the company code string that
                    // MainActivity receives as "icodemp".
                    String icodemp = new EmpresaDB(Login.this).IcodEmpCli(Integer.valueOf(sres));

                    Intent intent = new Intent(Login.this, MainActivity.class);
                    intent.putExtra("icodemp", icodemp);

                    // Login is finished first, so it leaves the back stack and MainActivity opens
                    // in its place.
                    finish();
                    startActivityForResult(intent, 0);

                }

            }
        });

        //iniciando os dados do spinner

        empresas = new EmpresaDB(this).Empresas();
        // Each label must keep the " - " separator that the click handler searches for.
        for (EntEmpresa empresa : empresas) {
            emp.add(empresa.getIcodcli_icodemp()+" - " + empresa.getCnome());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, emp);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Both lists are field initializers, so they exist before onCreate runs. emp holds the spinner
     * labels in the same order as empresas.
     */
    List<EntEmpresa> empresas = null;
    List<String> emp = new ArrayList<>();

    @Override
    public void onBackPressed() {
        finish();
        // finishAffinity closes every activity in this task, so back leaves the app instead of
        // returning to an earlier screen.
        finishAffinity();
    }
}

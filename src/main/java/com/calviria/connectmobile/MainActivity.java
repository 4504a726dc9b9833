/*
 * Main screen of a sales app. It opens the order, sales, quote and order-list screens for the
 * selected company code (icodemp), and it drives every data exchange with one HTTP server. Each
 * sync step is an inner AsyncTask that downloads one table as brace-delimited, pipe-terminated
 * records, replaces the local SQLite rows with 100-row INSERT batches, and then, in onPostExecute,
 * starts the next step when the shared flag sincronizar_todos is set. A full registry sync runs
 * companies, users, sellers, client upload, client download, products, per-client prices, payment
 * terms, note types, receivables and last purchases, then schedules a restart and ends the
 * process. An order sync first queries the state of each sent order (ConsultaOvp) and then uploads
 * pending ones (SincronizaOvp). Every step returns null on success or an error text, which falhou
 * shows before stopping the chain, while menu and drawer handlers gate all of this on device
 * registration, confirmation dialogs and a connectivity check.
 */
package com.calviria.connectmobile;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.calviria.connectmobile.bean.Alertas;
import com.calviria.connectmobile.bean.Funcoes;
import com.calviria.connectmobile.bean.InfoDevice;
import com.calviria.connectmobile.bean.Mask;
import com.calviria.connectmobile.db.ArqRecDB;
import com.calviria.connectmobile.db.ClientesDB;
import com.calviria.connectmobile.db.CondicoesDB;
import com.calviria.connectmobile.db.DataHelper;
import com.calviria.connectmobile.db.DetMovEstDB;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.db.OvpDB;
import com.calviria.connectmobile.db.ProdutosDB;
import com.calviria.connectmobile.db.RegistroDB;
import com.calviria.connectmobile.db.TipoNotaDB;
import com.calviria.connectmobile.db.UsuariosDB;
import com.calviria.connectmobile.db.VendedoresDB;
import com.calviria.connectmobile.pojo.EntClientes;
import com.calviria.connectmobile.pojo.EntEmpresa;
import com.calviria.connectmobile.pojo.EntOvp;
import com.calviria.connectmobile.pojo.EntUsuarios;
import com.calviria.connectmobile.pojo.EntVendedores;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * SQL built by LimparOvp before its confirmation dialog opens. The dialog's Sim handler runs
     * these two strings later, from an anonymous listener, which is why they live in fields
     * instead of locals. sSql deletes order headers in ovp and sSql_det deletes their lines in
     * detovp; both are rebuilt from scratch on each call.
     */
    public String sSql = "";
    public String sSql_det = "";

    /**
     * Last toast shown by the back-press handler, exportDB and the Sync* methods. It is cancelled
     * before a new one is created, so repeated messages replace each other on screen instead of
     * waiting in a queue one after another.
     */
    Toast toast;
    TextView icodcli;
    TextView versao;
    /**
     * Selected company code. Zero or below means none is chosen: both sync buttons refuse to run
     * and onCreate calls SelecionaEmpresa. It is sent as a string extra to every registry screen
     * this activity opens, and the inner tasks read it through the enclosing instance when they
     * download per-company tables or query local orders.
     */
    int icodemp;
    /**
     * The six tiles of the main screen: order entry, the three order lists, the full registry sync
     * and the full order sync.
     */
    RelativeLayout btnovp , btnvendas , btnorcamentos , btnpedidos , btnsinc , btnsinc2;
    TextView status;
    ProgressBar status2;

    /**
     * True while a chained sync runs; each task's onPostExecute starts the next step only when it
     * is set. The two sync buttons set it before starting, falhou clears it on any error text, and
     * SincronizaOvp clears it when the order chain ends. A registry chain that succeeds never
     * clears it, because the process is ended and restarted at the end.
     */
    boolean sincronizar_todos = false;
    /**
     * Time in milliseconds of the last back press that showed the exit warning. The initial zero
     * makes the very first press always show the warning.
     */
    private long lastBackPressTime = 0;
    /**
     * Process type chosen on the list buttons, written just before RelOvpActivity starts: "v" for
     * sales, "o" for quotes, "p" for orders. Being static, it can be read through the class
     * without an instance of this activity.
     */
    public static String cprocesso;
    public static String ccondpagto = "";
    public static int iDia, iMes, iAno;
    /**
     * Mask watchers for the two date fields of the cleanup dialog, created by Mask.insert with the
     * pattern ##/##/####. They are reassigned each time that dialog opens.
     */
    private TextWatcher dataMask;
    private TextWatcher dataMask2;

    /**
     * Builds the screen, wires drawer, toolbar and tiles, restores the company from the "icodemp"
     * extra, asks for two permissions, and, when no company came in, picks one and refreshes the
     * registration settings in the background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btnovp = findViewById(R.id.btnovp);
        btnvendas = findViewById(R.id.btnvendas);
        btnorcamentos = findViewById(R.id.btnorcamentos);
        btnpedidos = findViewById(R.id.btnpedidos);
        btnsinc = findViewById(R.id.btnsinc);
        btnsinc2 = findViewById(R.id.btnsinc2);
        status = findViewById(R.id.status);
        status2 = findViewById(R.id.status2);

        // The toolbar becomes the support action bar, so setTitle and the subtitle set below apply
        // to it, and the drawer toggle can place its menu icon there.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle keeps the toolbar icon in step with the drawer; it has to be added as a
        // drawer listener before syncState sets its initial open or closed look.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item taps are delivered to onNavigationItemSelected of this activity.
        navigationView.setNavigationItemSelectedListener(this);

        Intent intent = getIntent();

        // The company code arrives as a string, the same form every screen here uses with
        // String.valueOf when it starts another screen. Without the extra, the generic title is
        // shown and icodemp keeps its default 0, which triggers the selection logic at the end of
        // onCreate.
        String icodempParam =  intent.getStringExtra("icodemp");

        if (icodempParam != null)
        {
            icodemp     = Integer.valueOf(icodempParam);
            // The title shows the company's customer code and the subtitle its trade name, both
            // read from the local company table through two separate EmpresaDB instances.
            setTitle(new EmpresaDB(MainActivity.this).IcodCliEmp(icodemp));
            getSupportActionBar().setSubtitle(new EmpresaDB(MainActivity.this).NomeFan(icodemp));
        } else {
            setTitle("Light System");
        }

        // Opens order entry with the current company. Every registry and order screen is started
        // for result with request code 0.
        btnovp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, Ovp.class);
                intent.putExtra("icodemp", String.valueOf(icodemp));
                startActivityForResult(intent, 0);
            }
        });

        // The three list tiles open the same RelOvpActivity and differ only in the process type
        // stored in cprocesso: "v" here, "o" for quotes and "p" for orders. The static field is
        // written before startActivityForResult so it already holds the new type when the list
        // screen starts.
        btnvendas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, RelOvpActivity.class);
                intent.putExtra("icodemp", String.valueOf(icodemp));
                MainActivity.cprocesso    = "v";
                startActivityForResult(intent, 0);

            }
        });

        btnorcamentos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, RelOvpActivity.class);
                intent.putExtra("icodemp", String.valueOf(icodemp));
                MainActivity.cprocesso    = "o";
                startActivityForResult(intent, 0);

            }
        });

        btnpedidos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, RelOvpActivity.class);
                intent.putExtra("icodemp", String.valueOf(icodemp));
                MainActivity.cprocesso    = "p";
                startActivityForResult(intent, 0);

            }
        });

        // Full registry sync. It needs a registered device and a chosen company, then asks for
        // confirmation because the run can take minutes. It starts SincronizaEmpresas directly,
        // without the connectivity check the Sync* methods make; a missing network then shows up
        // as the server error of the first step.
        btnsinc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Registrado reads the registration state kept in the local database; an
                // unregistered device gets an access-denied alert instead of any sync.
                Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

                if (registrado)
                {
                    if (icodemp > 0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                        builder.setTitle("Confirma o sincronismo dos cadastros?");
                        builder.setMessage("Isso pode levar vários minutos");
                        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The flag has to be set before execute so that
                                // SincronizaEmpresas' onPostExecute sees it and keeps the chain
                                // going through all eleven steps.
                                sincronizar_todos = true;
                                new SincronizaEmpresas(MainActivity.this).execute();

                            }

                        });

                        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                        AlertDialog alert = builder.create();
                        alert.show();

                    } else {

                        // A registered device without a chosen company cannot sync, because most
                        // tables are downloaded and queried per company code.
                        Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Nenhuma empresa selecionada.");
                        alerta.Show();

                    }
                } else {

                    Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                    alerta.Show();

                }

            }
        });

        // Full order sync. Same guards and confirmation as the registry tile, then ConsultaOvp
        // with an empty process type. With sincronizar_todos set, ConsultaOvp starts SincronizaOvp
        // for the same empty type when it succeeds, and SincronizaOvp clears the flag at the end;
        // this chain never restarts the app.
        btnsinc2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

                if (registrado)
                {
                    if (icodemp > 0)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Confirma o sincronismo dos processos?");
                        builder.setMessage("Isso pode levar alguns minutos");
                        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                sincronizar_todos = true;
                                new ConsultaOvp(MainActivity.this, "").execute();

                            }

                        });

                        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                        AlertDialog alert = builder.create();
                        alert.show();

                    } else {

                        Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Nenhuma empresa selecionada.");
                        alerta.Show();

                    }
                } else {

                    Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                    alerta.Show();

                }


            }
        });

        // Requests the permission only when shouldShowRequestPermissionRationale returns false,
        // which is the case on the first request and after the user asked not to be asked again;
        // when a rationale would be due, nothing is requested. Both requests share request code 0.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            if(!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.INTERNET)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET}, 0);
            }
        }

        // Write access to shared storage is used by exportDB and importDB, which copy the database
        // to and from the Download folder.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if(!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        }

        // No company came in the intent. SelecionaEmpresa may take the only company, send the user
        // to Login when there are several, or to ValidaDispositivo when the device is
        // unregistered, finishing this activity in those last two cases. ValidaMobile is started
        // in every case and checks registration again when it completes.
        if (icodemp <= 0)
        {
            SelecionaEmpresa(MainActivity.this);
            new ValidaMobile(MainActivity.this).execute();
        }

    }

    /**
     * Closes the drawer when it is open. Otherwise the first press only shows a warning, and a
     * second press within 4000 ms hands over to the default back handling, which closes the
     * activity.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            // Warning case: the last warning is older than 4000 ms. Example: a warning at t =
            // 10000; a press at 12500 fails this test (10000 < 8500 is false) and exits, while a
            // press at 15000 passes it (10000 < 11000) and shows the warning again.
            if (this.lastBackPressTime < System.currentTimeMillis() - 4000)
            {
                if (toast != null)
                {
                    toast.cancel();
                }

                toast = Toast.makeText(this, "Pressione o botão voltar novamente para fechar o aplicativo.", Toast.LENGTH_LONG);
                toast.show();
                this.lastBackPressTime = System.currentTimeMillis();

            } else {

                // The pending warning is cancelled so it does not stay on screen after the
                // activity closes.
                if (toast != null)
                {
                    toast.cancel();
                }

                super.onBackPressed();
            }
        }
    }

    /**
     * Besides inflating the menu, fills two text views looked up through the activity: the
     * company's customer code, only when a company is chosen, and the app version from the
     * registration table together with the schema version constant from DataHelper.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        if (icodemp > 0)
        {
            icodcli = findViewById(R.id.icodcli);
            icodcli.setText("LS: " + new EmpresaDB(MainActivity.this).IcodCliEmp(icodemp));
        }

        versao = findViewById(R.id.versao);

        versao.setText("Versão: " + new RegistroDB(MainActivity.this).getVersao() + "   -   Database: " + DataHelper.VERSAO_BASE_DE_DADOS);

        return true;
    }

    /**
     * Handles the overflow menu. Registry screens open with the current icodemp. Each sync entry
     * checks registration, asks for confirmation and calls a Sync* method, which checks
     * connectivity before starting a task. Outside a full sync most entries run one step;
     * companies continue through users and sellers and then restart the app, clients upload and
     * then download, and the three process entries start both the status query and the upload.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.empresa)
        {
            // The company and user screens receive the current company like the other registry
            // screens.
            Intent intent = new Intent(MainActivity.this, Empresas.class);
            intent.putExtra("icodemp", String.valueOf(icodemp));
            startActivityForResult(intent, 0);
            return true;
        }

        if (id == R.id.usuario)
        {
            Intent intent = new Intent(MainActivity.this, Usuarios.class);
            intent.putExtra("icodemp", String.valueOf(icodemp));
            startActivityForResult(intent, 0);
            return true;
        }

        if (id == R.id.info)
        {
            // The device information screen and the backup list are started without a company and
            // without a result request.
            Intent intent = new Intent(MainActivity.this, Device_Info.class);
            startActivity(intent);
            return true;
        }

        if (id == R.id.listbkp)
        {
            Intent intent = new Intent(MainActivity.this, BackupOvp.class);
            startActivity(intent);
            return true;
        }

        if (id == R.id.sinc_empresa)
        {
            // Each sync entry repeats the same gate: registration first, then a Sim/Não dialog,
            // and only Sim starts anything.
            Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (registrado)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Confirma o sincronismo de empresas?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Runs companies, then users and sellers through their own Sync* checks,
                        // and ends by restarting the app from SincronizaVendedores because
                        // sincronizar_todos is false here.
                        SyncEmpresas();
                    }
                });

                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });

                AlertDialog alert = builder.create();
                alert.show();

            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }

            return true;
        }

        if (id == R.id.sinc_clientes)
        {
            Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (registrado)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Confirma o sincronismo de clientes?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Uploads locally created clients first through EnviaCadCli, which then
                        // always starts the client download on success.
                        SyncClientes();

                    }

                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }
            return true;
        }

        if (id == R.id.sinc_financeiro)
        {
            Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (registrado)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Confirma o sincronismo de dados financeiro?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Receivables only; with sincronizar_todos false the chain stops after
                        // this single step.
                        SyncFinanceiro();

                    }

                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }
            return true;
        }

        if (id == R.id.sinc_detmovest)
        {
            Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (registrado)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Confirma o sincronismo de dados de ultimas compras de clientes?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Last-purchase history only, as a single step.
                        SyncDetMovEst();

                    }

                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }
            return true;
        }


        if (id == R.id.sinc_produtos)
        {
            Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (registrado)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Confirma o sincronismo de produtos?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Products only; per-client prices are a separate entry.
                        SyncProdutos();

                    }

                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }
            return true;

        }

        if (id == R.id.sinc_precos)
        {
            Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (registrado)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Confirma o sincronismo de preços individuaus?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Per-client prices only, as a single step.
                        SyncPrecos();

                    }

                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }
            return true;


        }

        if (id == R.id.sinc_formas)
        {
            Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (registrado)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Confirma o sincronismo de formas de pagamento?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Payment terms only, as a single step.
                        SyncFormas();

                    }

                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }
            return true;


        }

        if (id == R.id.sinc_tiponota)
        {
            Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (registrado)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Confirma o sincronismo de tipos de nota?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Note types only, as a single step.
                        SyncTipoNota();

                    }

                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }
            return true;


        }

        if (id == R.id.sinc_orcamentos){


            Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (registrado)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Confirma o sincronismo de orçamento?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Syncprocessos starts the status query and then the upload, both for
                        // process type "o".
                        Syncprocessos("o");

                    }

                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }
            return true;


        }


        if (id == R.id.sinc_vendas){


            Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (registrado)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Confirma o sincronismo de vendas?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Same two tasks for process type "v".
                        Syncprocessos("v");

                    }

                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }
            return true;


        }

        if (id == R.id.sinc_pedidos){


            Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (registrado)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Confirma o sincronismo de pedidos de vendas?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Same two tasks for process type "p".
                        Syncprocessos("p");

                    }

                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }
            return true;


        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Second confirmation before wiping the registry tables: companies, users, sellers, clients,
     * products, payment terms, note types, receivables, purchase history and the backup protocol
     * list. Each table is emptied and its SQLite AUTOINCREMENT counter set back to 0, so new rows
     * start again at id 1. Orders in ovp and detovp, per-client prices in cadprccli and the
     * registro table are not touched.
     */
    private void LimparCads()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Atenção");
        builder.setMessage("Esse processo irá apagar todos os dados de cadastros do dispositivo, Deseja Realmente Continuar ?");
        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                //apagar dados das tabelas e zerar o auto_increment

                new RegistroDB(MainActivity.this).ExecSql("DELETE FROM cadperemp;");
                // Each statement uses a new RegistroDB instance; the statements run one after
                // another on the UI thread when Sim is pressed.
                new RegistroDB(MainActivity.this).ExecSql("DELETE FROM cadusu;");
                new RegistroDB(MainActivity.this).ExecSql("DELETE FROM cadven;");
                new RegistroDB(MainActivity.this).ExecSql("DELETE FROM cadcli;");
                new RegistroDB(MainActivity.this).ExecSql("DELETE FROM cadpro;");
                new RegistroDB(MainActivity.this).ExecSql("DELETE FROM cadcond;");
                new RegistroDB(MainActivity.this).ExecSql("DELETE FROM cadtipnf;");
                new RegistroDB(MainActivity.this).ExecSql("DELETE FROM arqrec;");
                new RegistroDB(MainActivity.this).ExecSql("DELETE FROM detmovest;");
                new RegistroDB(MainActivity.this).ExecSql("DELETE FROM bkpovp;");
                // SQLITE_SEQUENCE has rows only for tables declared with AUTOINCREMENT; for any
                // other table no row matches and the UPDATE changes nothing.
                new RegistroDB(MainActivity.this).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME='cadperemp';");
                new RegistroDB(MainActivity.this).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME='cadusu';");
                new RegistroDB(MainActivity.this).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME='cadven';");
                new RegistroDB(MainActivity.this).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME='cadcli';");
                new RegistroDB(MainActivity.this).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME='cadpro';");
                new RegistroDB(MainActivity.this).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME='cadcond';");
                new RegistroDB(MainActivity.this).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME='cadtipnf';");
                new RegistroDB(MainActivity.this).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME='arqrec';");
                new RegistroDB(MainActivity.this).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME='detmovest';");
                new RegistroDB(MainActivity.this).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME='bkpovp';");

                Toast.makeText(MainActivity.this, "Cadastros apagados com sucesso!", Toast.LENGTH_LONG).show();

            }

        });

        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                return;

            }

        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Deletes orders whose emission date falls in an optional range typed as dd/MM/yyyy. Either
     * bound may be empty and then limits nothing; with both empty, every order and every order
     * line is deleted. The statements are built first and run only after the user confirms in a
     * second dialog.
     */
    private void LimparOvp(String DataInput, String DataFim)
    {

        // Day, month and year of each bound stay 0 when that bound is empty; the zeros are never
        // written into SQL because the matching clause is skipped too.
        int IDia = 0 ;
        int IMes = 0 ;
        int IAno = 0 ;

        int IDia2 = 0 ;
        int IMes2 = 0 ;
        int IAno2 = 0 ;

        // Fixed positions of the masked text: characters 0-1 are the day, 3-4 the month and 6-9
        // the year, skipping both slashes. A bound shorter than 10 characters makes subSequence
        // throw, and the dialog's catch shows the exception text in an alert.
        if (!"".equals(DataInput))
        {
            IDia =	Integer.parseInt(String.valueOf(DataInput.subSequence(0, 2)));
            IMes =	Integer.parseInt(String.valueOf(DataInput.subSequence(3, 5)));
            IAno =	Integer.parseInt(String.valueOf(DataInput.subSequence(6, 10)));

        }

        if (!"".equals(DataFim))
        {

            IDia2 =	Integer.parseInt(String.valueOf(DataFim.subSequence(0, 2)));
            IMes2 =	Integer.parseInt(String.valueOf(DataFim.subSequence(3, 5)));
            IAno2 =	Integer.parseInt(String.valueOf(DataFim.subSequence(6, 10)));

        }

        // Lines are deleted first, selected through the ids of the orders in range. Deleting the
        // headers first would leave the subquery with no ids to match and the lines would stay
        // behind.
        sSql_det = " DELETE FROM detovp ";
        sSql_det += " WHERE id_ovp IN (SELECT id ";
        sSql_det += "                  FROM ovp ";


        if (!"".equals(DataInput))
        {
            // ddatemi is stored as dd/MM/yyyy text, so substr(…,7,4), substr(…,4,2) and
            // substr(…,1,2) rebuild yyyy-MM-dd, a form DATE() understands and that orders
            // correctly as text. The typed bound is padded the same way: day 5 and month 3 become
            // "05" and "03", the year is padded to four digits.
            sSql_det += "             WHERE DATE(substr(ddatemi,7,4)||'-'||substr(ddatemi,4,2)||'-'||substr(ddatemi,1,2)) >= DATE('" + new DecimalFormat("#0000").format(IAno) + "-" + new DecimalFormat("#00").format(IMes) + "-" + new DecimalFormat("#00").format(IDia) + "')";

        }

        if (!"".equals(DataFim))
        {
            // The keyword depends on whether a start bound already opened the WHERE clause: WHERE
            // when only an end date was typed, AND when both were.
            sSql_det += ("".equals(DataInput) ? "             WHERE" : "             AND") + " DATE(substr(ddatemi,7,4)||'-'||substr(ddatemi,4,2)||'-'||substr(ddatemi,1,2)) <= DATE('" + new DecimalFormat("#0000").format(IAno2) + "-" + new DecimalFormat("#00").format(IMes2) + "-" + new DecimalFormat("#00").format(IDia2) + "')";

        }

        // Closes the IN subquery opened above.
        sSql_det += "); ";


        // The same range applied to the order headers themselves, built the same way so both
        // statements select the same orders.
        sSql = " DELETE FROM ovp ";

        if (!"".equals(DataInput))
        {
            sSql += " WHERE DATE(substr(ddatemi,7,4)||'-'||substr(ddatemi,4,2)||'-'||substr(ddatemi,1,2)) >= DATE('" + new DecimalFormat("#0000").format(IAno) + "-" + new DecimalFormat("#00").format(IMes) + "-" + new DecimalFormat("#00").format(IDia) + "') ";

        }

        if (!"".equals(DataFim))
        {
            sSql += ("".equals(DataInput) ? " WHERE" : " AND") + " DATE(substr(ddatemi,7,4)||'-'||substr(ddatemi,4,2)||'-'||substr(ddatemi,1,2)) <= DATE('" + new DecimalFormat("#0000").format(IAno2) + "-" + new DecimalFormat("#00").format(IMes2) + "-" + new DecimalFormat("#00").format(IDia2) + "') ";

        }

        sSql += "; ";

        // The confirmation is the only point where the user can still back out; nothing runs until
        // Sim is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setTitle("Atenção");
        builder.setMessage("Esse processo irá apagar todos os dados de processos do dispositivo, Caso não tenha feito um backup recomendamos não fazer este processo.,  Deseja Realmente Continuar ?");

        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Lines before headers, in the order that keeps the subquery meaningful; the
                // success toast is shown without checking how many rows went away.
                new OvpDB(MainActivity.this).ExecSql(sSql_det);
                new OvpDB(MainActivity.this).ExecSql(sSql);

                Toast.makeText(MainActivity.this, "Processos apagados com sucesso!", Toast.LENGTH_LONG).show();

            }

        });

        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                return;

            }

        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks for a backup protocol and restores it through SincRestauraBkp. The dialog cannot be
     * dismissed by tapping outside. The catch only covers errors raised while creating or starting
     * the task; failures during the download and restore come back later through falhou.
     */
    private void RestauraBkp()
    {
        LayoutInflater layoutInfAbrir = LayoutInflater.from(MainActivity.this);
        // Dialog body with one text field, cleared and selected so typing replaces any text.
        final View viewBkp = layoutInfAbrir.inflate(R.layout.prompts_bkp, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setTitle("Restaurar Backup de Processos");
        alertDialogBuilder.setView(viewBkp);
        final EditText input = viewBkp.findViewById(R.id.editTextDialogUserInput);
        input.setText("");
        input.selectAll();

        alertDialogBuilder.setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int id) {

                try
                {
                    // The protocol is passed as typed; the restore task appends it to the backup
                    // address without checks.
                    new SincRestauraBkp(MainActivity.this, String.valueOf(input.getText())).execute();

                } catch (Exception ex) {

                    Alertas alerta = new Alertas(MainActivity.this, "Restaurar Bkp", "Protocolo Inválido.");
                    alerta.Show();

                }

            }

        }).setNegativeButton("Cancelar",new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog,int id) {

                dialog.cancel();

            }

        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Drawer actions: registry screens with the current company, backup upload and restore,
     * date-ranged order cleanup, registry wipe, database file export and import, company switch
     * and update download. Every branch falls through to closing the drawer and returns true,
     * which marks the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_clientes)
        {
            // Clients, products, payment terms, note types and routes screens all receive the
            // current company as a string extra.
            Intent intent = new Intent(MainActivity.this, Clientes.class);
            intent.putExtra("icodemp", String.valueOf(icodemp));
            startActivityForResult(intent, 0);
        } else if (id == R.id.nav_produtos) {
            Intent intent = new Intent(MainActivity.this, Produtos.class);
            intent.putExtra("icodemp", String.valueOf(icodemp));
            startActivityForResult(intent, 0);

        } else if (id == R.id.nav_formas) {
            Intent intent = new Intent(MainActivity.this, Condicoes.class);
            intent.putExtra("icodemp", String.valueOf(icodemp));
            startActivityForResult(intent, 0);

        } else if (id == R.id.nav_tiponota) {
            Intent intent = new Intent(MainActivity.this, TipoNota.class);
            intent.putExtra("icodemp", String.valueOf(icodemp));
            startActivityForResult(intent, 0);

        } else if (id == R.id.nav_rotas) {

            Intent intent = new Intent(MainActivity.this, Rotas.class);
            intent.putExtra("icodemp", String.valueOf(icodemp));
            startActivityForResult(intent, 0);

        } else if (id == R.id.nav_visitas) {

            // Visits and messages only show an alert.
            Alertas alerta = new Alertas(MainActivity.this, "Atenção", "Recurso ainda em desenvolvimento");
            alerta.Show();

        } else if (id == R.id.nav_mensagens) {

            Alertas alerta = new Alertas(MainActivity.this, "Atenção", "Recurso ainda em desenvolvimento");
            alerta.Show();

        } else if (id == R.id.nav_exportar_ovp) {

            // Backup upload needs a registered device; SyncBkp then checks connectivity before
            // SincronizaBkp runs.
            Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (registrado)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                builder.setTitle("Atenção");
                builder.setMessage("Confirma o sincronismo do backup de processos?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SyncBkp();

                    }

                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }

        } else if (id == R.id.nav_importar_ovp) {

            // Restore also needs a registered device; the protocol prompt follows.
            Boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (registrado)
            {
                RestauraBkp();

            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }

        } else if (id == R.id.nav_limpar_ovp) {

            Boolean regLimpar = new RegistroDB(MainActivity.this).Registrado();

            if (regLimpar)
            {
                // Dialog with start and end date fields masked as ##/##/####. Their texts go to
                // LimparOvp, which opens its own confirmation before deleting.
                LayoutInflater layoutInf = LayoutInflater.from(MainActivity.this);
                final View viewDatas = layoutInf.inflate(R.layout.prompts_data_1_2, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                alertDialogBuilder.setTitle("Limpar Dados de Processos");
                alertDialogBuilder.setView(viewDatas);

                final EditText inputInicio = viewDatas.findViewById(R.id.txtddatinicio);
                dataMask = Mask.insert("##/##/####", inputInicio);
                inputInicio.addTextChangedListener(dataMask);

                final EditText inputFim = viewDatas.findViewById(R.id.txtddatfim);
                dataMask2 = Mask.insert("##/##/####", inputFim);
                inputFim.addTextChangedListener(dataMask2);

                // Both fields start empty; an empty bound means no limit on that side of the
                // range.
                inputInicio.setText("");
                inputFim.setText("");

                inputInicio.selectAll();

                alertDialogBuilder.setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        try
                        {
                            // Any exception while parsing the dates or building the SQL is shown
                            // with its text in an alert.
                            LimparOvp(String.valueOf(inputInicio.getText()),String.valueOf(inputFim.getText()));
                        } catch (Exception ex) {
                            Alertas alerta = new Alertas(MainActivity.this, "Limpar Dados de Processos", "Erro ao limpar dados de processos [" + ex + "].");
                            alerta.Show();
                        }
                    }
                }).setNegativeButton("Cancelar",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });


                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }


        } else if (id == R.id.nav_limpar_cads) {

            // With this confirmation plus the one inside LimparCads, the wipe asks twice before
            // deleting anything.
            Boolean regLimparCads = new RegistroDB(MainActivity.this).Registrado();

            if (regLimparCads)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Confirma apagar todos os dados?, Isso irá apagar todos os dados de cadastros.");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        LimparCads();

                    }

                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Acesso negado.", "Dispositivo não registrado.");
                alerta.Show();

            }

        } else if (id == R.id.nav_export_arq){

            // Export needs no registration or network; exportDB reports its own result.
            exportDB();

        } else if (id == R.id.nav_import_arq){

            // Import is only offered when a file named connect.db sits in the Download folder of
            // shared storage; importDB checks it again before copying.
            File file  = new File (Environment.getExternalStorageDirectory() + "/Download/connect.db");

            if (file.exists())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Confirma importar o arquivo DB?, Certifique-se de ter feito um backup antes.");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        importDB();

                    }
                });

                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });

                AlertDialog alert = builder.create();
                alert.show();

            } else {

                Alertas alerta = new Alertas(MainActivity.this, "Atenção.", "Arquivos de dados não encontrado.");
                alerta.Show();

            }

        } else if (id == R.id.nav_troca_empresa) {

            // Switching is only possible with more than one company: it goes back to Login and
            // finishes this screen. With exactly one company an alert explains why, and with an
            // empty or null list nothing happens.
            List<EntEmpresa> empresas = new EmpresaDB(MainActivity.this).Empresas();

            if (empresas != null && empresas.size() > 0)
            {
                if (empresas != null && empresas.size() > 1)
                {
                    Intent intent = new Intent(MainActivity.this, Login.class);
                    startActivity(intent);
                    finish();

                } else {

                    Alertas alerta = new Alertas(MainActivity.this, "Atenção", "Dispositivo configurado para uma única empresa.");
                    alerta.Show();

                }
            }

        } else if (id == R.id.nav_atualiza) {

            // Hands the update package's address to whatever app handles ACTION_VIEW for it; the
            // download happens outside this app.
            Uri uri = Uri.parse("http://sync-server.example:8080/WebConnectMobile/ConnectMobile.apk");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        }

        // Reached by every branch, so the drawer closes after any selection, including the
        // alert-only ones.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Starts the product download when a network is active; otherwise shows a connection error
     * toast, cancelling the previous one first. The other Sync* methods below follow the same
     * pattern with their own task.
     */
    public void SyncProdutos(){

        Boolean internet = VerificaConexao();

        if (internet)
        {
            new SincronizaProdutos(MainActivity.this).execute();
        } else {

            if (toast != null)
            {
                toast.cancel();
            }

            toast = Toast.makeText(this, "Erro ao consultar servidor.", Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * Per-client price download behind the same connectivity guard.
     */
    public void SyncPrecos(){

        Boolean internet = VerificaConexao();

        if (internet)
        {
            new SincronizaPrecoIndividualCliente(MainActivity.this).execute();
        } else {

            if (toast != null)
            {
                toast.cancel();
            }

            toast = Toast.makeText(this, "Erro ao consultar servidor.", Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * Client sync begins with the upload of local clients; EnviaCadCli starts the client download
     * itself when the upload succeeds.
     */
    public void SyncClientes(){

        Boolean internet = VerificaConexao();

        if (internet)
        {

            new EnviaCadCli(MainActivity.this).execute();
        } else {

            if (toast != null)
            {
                toast.cancel();
            }

            toast = Toast.makeText(this, "Erro ao consultar servidor.", Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * Receivables download, server table 10, behind the same guard.
     */
    public void SyncFinanceiro(){

        Boolean internet = VerificaConexao();

        if (internet)
        {

            new SincronizaFinanceiro(MainActivity.this).execute();
        } else {

            if (toast != null)
            {
                toast.cancel();
            }

            toast = Toast.makeText(this, "Erro ao consultar servidor.", Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * Purchase-history download, server table 9, behind the same guard.
     */
    public void SyncDetMovEst(){

        Boolean internet = VerificaConexao();

        if (internet)
        {

            new SincronizaUltimasCompras(MainActivity.this).execute();
        } else {

            if (toast != null)
            {
                toast.cancel();
            }

            toast = Toast.makeText(this, "Erro ao consultar servidor.", Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * Runs the status query and the upload for one process type back to back. Both use the default
     * AsyncTask executor, which runs background work one task at a time in submission order, so
     * the query's background part finishes before the upload's starts.
     */
    public void Syncprocessos(String proc){

        Boolean internet = VerificaConexao();

        if (internet)
        {

            new ConsultaOvp(MainActivity.this, proc).execute();

            new SincronizaOvp(MainActivity.this, proc).execute();
        } else {

            if (toast != null)
            {
                toast.cancel();
            }

            toast = Toast.makeText(this, "Erro ao consultar servidor.", Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * Backup upload behind the same guard.
     */
    public void SyncBkp(){

        Boolean internet = VerificaConexao();

        if (internet)
        {
            new SincronizaBkp(MainActivity.this).execute();
        } else {

            if (toast != null)
            {
                toast.cancel();
            }

            toast = Toast.makeText(this, "Erro ao consultar servidor.", Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * Called by SincronizaEmpresas outside a full sync, so the user download still checks the
     * network first.
     */
    public void SyncUsuarios(){

        Boolean internet = VerificaConexao();

        if (internet)
        {
            new SincronizaUsuarios(MainActivity.this).execute();
        } else {

            if (toast != null)
            {
                toast.cancel();
            }

            toast = Toast.makeText(this, "Erro ao consultar servidor.", Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * Called by SincronizaUsuarios outside a full sync; the seller step that follows restarts the
     * app.
     */
    public void SyncVendedores(){

        Boolean internet = VerificaConexao();

        if (internet)
        {
            new SincronizaVendedores(MainActivity.this).execute();
        } else {

            if (toast != null)
            {
                toast.cancel();
            }

            toast = Toast.makeText(this, "Erro ao consultar servidor.", Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * Menu entry for companies; the task continues through users and sellers on its own.
     */
    public void SyncEmpresas(){

        Boolean internet = VerificaConexao();

        if (internet)
        {
            new SincronizaEmpresas(MainActivity.this).execute();
        } else {

            if (toast != null)
            {
                toast.cancel();
            }

            toast = Toast.makeText(this, "Erro ao consultar servidor.", Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * Payment-terms download, server table 7, behind the same guard.
     */
    public void SyncFormas(){

        Boolean internet = VerificaConexao();

        if (internet)
        {
            new SincronizaCondicoesPagto(MainActivity.this).execute();
        } else {

            if (toast != null)
            {
                toast.cancel();
            }

            toast = Toast.makeText(this, "Erro ao consultar servidor.", Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * Note-types download, server table 8, behind the same guard.
     */
    public void SyncTipoNota(){

        Boolean internet = VerificaConexao();

        if (internet)
        {
            new SincronizaTiposNF(MainActivity.this).execute();
        } else {

            if (toast != null)
            {
                toast.cancel();
            }

            toast = Toast.makeText(this, "Erro ao consultar servidor.", Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * Turns a string into a SQL literal by doubling single quotes and wrapping the result in
     * quotes: D'Água becomes 'D''Água'. A null argument becomes the quoted text 'null', because
     * String.valueOf(Object) returns "null". Used for every free-text value this class writes into
     * hand-built SQL.
     */
    private static String literalSql(String valor) {

        return "'" + String.valueOf(valor).replace("'", "''") + "'";
    }

    /**
     * A sync step's result: null when it worked, else its error text, which is shown; the full
     * sequence then ends there.
     */
    private boolean falhou(String erro) {

        if (erro == null) return false;
        // Clearing the flag means a later sync started from the menu runs as a single step instead
        // of resuming a chain.
        sincronizar_todos = false;
        Toast.makeText(MainActivity.this, erro, Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * True only when there is an active network that reports itself both available and connected;
     * if any of the three checks fails, the result is false. ValidaMobile also calls it from its
     * background thread.
     */
    public boolean VerificaConexao() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() != null)

            if (connectivityManager.getActiveNetworkInfo().isAvailable())
                if (connectivityManager.getActiveNetworkInfo().isConnected())
                    return true;

        return false;
    }

    /**
     * Chooses the company when none is set. Unregistered devices go to ValidaDispositivo; with
     * several companies the user picks one on Login; with exactly one it is taken directly and
     * shown in the title; with none the screen stays without a company. The first two paths finish
     * this activity.
     */
    public void SelecionaEmpresa(Context c)
    {
        Context context = c;
        boolean registrado = new RegistroDB(context).Registrado();

        if (registrado)
        {
            // A company that is already chosen is kept and nothing else happens.
            if (!(icodemp > 0))
            {
                List<EntEmpresa> empresas = new EmpresaDB(context).Empresas();

                if (empresas != null && empresas.size() > 0)
                {
                    if (empresas != null && empresas.size() > 1)
                    {
                        Intent intent = new Intent(context, Login.class);
                        startActivity(intent);

                        finish();
                    } else {

                        // The only company is taken without asking, and its code and trade name
                        // fill the title bar the same way onCreate does.
                        icodemp     = empresas.get(0).getIcodemp();

                        setTitle(new EmpresaDB(context).IcodCliEmp(icodemp));
                        getSupportActionBar().setSubtitle(new EmpresaDB(context).NomeFan(icodemp));

                    }

                }
            }
        } else {

            Intent intent = new Intent(this, ValidaDispositivo.class);
            startActivity(intent);

            finish();

        }

    }

    /**
     * Sends one order as XML with PUT and returns the response body as text. Any IOException,
     * including the one HttpURLConnection.getInputStream raises for an HTTP error status, is
     * printed and yields null, which SincronizaOvp reports as a server error.
     */
    public static StringBuilder PutOvpServidor(StringBuilder xml) {

        StringBuilder resposta = null;
        URL url;
        HttpURLConnection connection;

        try {
            url = new URL("http://sync-server.example:8080/WebConnectMobile-2307c0/webresources/Ovp/");
            connection = (HttpURLConnection) url.openConnection();

            // Output must be enabled before connect so a request body can be written.
            connection.setDoOutput(true);
            connection.setDoInput(true);

            connection.setRequestProperty("Content-Type", "application/xml");
            connection.setRequestMethod("PUT");

            // Ten seconds for connecting and ten for each read; a slower server ends in an
            // IOException and a null result.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);

            connection.connect();

            try (OutputStream out = connection.getOutputStream()) {
                // The body is encoded as UTF-8, the charset the Content-Type header leaves to the
                // default for XML.
                byte[] input = xml.toString().getBytes(StandardCharsets.UTF_8);
                out.write(input, 0, input.length);
            }

            // Reading the input stream waits for the server's full reply after the body is
            // written.
            resposta = Funcoes.converterInputStreamToString(connection.getInputStream());
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resposta;
    }

    /**
     * Same PUT exchange as PutOvpServidor, sending one client record to the client service;
     * EnviaCadCli expects a 32-character protocol back.
     */
    public static StringBuilder PutCadCliServidor(StringBuilder xml) {

        StringBuilder resposta = null;
        URL url;
        HttpURLConnection connection;

        try {

            url = new URL("http://sync-server.example:8080/WebConnectMobile-2307c0/webresources/CadCli/");
            connection = (HttpURLConnection) url.openConnection();

            connection.setDoOutput(true);
            connection.setDoInput(true);

            connection.setRequestProperty("Content-Type", "application/xml");
            connection.setRequestMethod("PUT");

            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);

            connection.connect();

            try (OutputStream out = connection.getOutputStream()) {

                byte[] input = xml.toString().getBytes(StandardCharsets.UTF_8);
                out.write(input, 0, input.length);

            }

            resposta = Funcoes.converterInputStreamToString(connection.getInputStream());

            connection.disconnect();

        } catch (IOException e) {

            e.printStackTrace();

        }

        return resposta;

    }

    /**
     * Reads the state line of one sent order, addressed by its send protocol in the URL path.
     * Unlike the PUT helpers, an error status still returns its error body, so the caller sees
     * whatever text the server sent; null comes back only after an I/O failure.
     */
    public static StringBuilder GetOvpServidor(String id) {

        StringBuilder retorno = null;
        HttpURLConnection connection;
        URL url;
        InputStream inputStream;
        int responseCode;

        try {

            url = new URL("http://sync-server.example:8080/WebConnectMobile-2307c0/webresources/Ovp/" + id + "/");

            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);

            connection.connect();

            responseCode = connection.getResponseCode();

            // Statuses from 400 up are read through getErrorStream, because getInputStream raises
            // an exception for those codes.
            if (responseCode < 400) {
                inputStream = connection.getInputStream();

            } else {
                inputStream = connection.getErrorStream();

            }

            retorno = Funcoes.converterInputStreamToString(inputStream);

            inputStream.close();
            connection.disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }

        return retorno;

    }

    /**
     * Downloads one server table for this device. The path carries the registration key and the
     * device model with spaces removed, then the table number and the company code. Callers use 0
     * for registration settings, 1 companies, 2 users, 3 sellers, 4 clients, 5 products, 6
     * per-client prices, 7 payment terms, 8 note types, 9 purchase history and 10 receivables;
     * tables 0 to 3 are requested with company 0.
     */
    public static StringBuilder GetDadosServidor(int Tabela, int icodemp, Context context) {

        StringBuilder retorno = null;
        URL url;
        HttpURLConnection connection;
        int responseCode;
        InputStream inputStream;

        try {

            url = new URL("http://sync-server.example:8080/WebConnectMobile-2307c0/webresources/Recepcao/" + new RegistroDB(context).getRegistro().replaceAll(" ", "") + "/" + InfoDevice.GetModel().replaceAll(" ", "") + "/" + Tabela + "/" + icodemp + "/");

            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);

            connection.connect();

            responseCode = connection.getResponseCode();

            // Error statuses still return their body, which the callers reject unless it contains
            // both brackets.
            if (responseCode < 400) {
                inputStream = connection.getInputStream();

            } else {
                inputStream = connection.getErrorStream();

            }

            retorno = Funcoes.converterInputStreamToString(inputStream);

            inputStream.close();
            connection.disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }

        return retorno;

    }

    /**
     * Downloads a stored order backup by its protocol, with the same status and error-body
     * handling as GetDadosServidor; the protocol is appended to the path as given.
     */
    public static StringBuilder GetDadosBkp(Context c, String Protocolo) {

        StringBuilder retorno = null;
        URL url;
        HttpURLConnection connection;
        int responseCode;
        InputStream inputStream;

        try {

            url = new URL("http://sync-server.example:8080/WebConnectMobile-2307c0/webresources/BkpOvp/" + Protocolo);

            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);

            connection.connect();

            responseCode = connection.getResponseCode();

            if (responseCode < 400) {
                inputStream = connection.getInputStream();

            } else {
                inputStream = connection.getErrorStream();

            }

            retorno = Funcoes.converterInputStreamToString(inputStream);

            inputStream.close();
            connection.disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }

        return retorno;

    }

    /**
     * Downloads the company table, server table 1, into cadperemp with sixteen columns. The
     * progress dialog is created and shown in the constructor, so the task has to be built on the
     * UI thread. On success it continues with users, directly in a full sync or through
     * SyncUsuarios otherwise.
     */
    public class SincronizaEmpresas extends AsyncTask<Void, Void, String> {

        Context context;
        private final ProgressDialog myProgress;

        public SincronizaEmpresas(Context c) {

            context = c;
            myProgress = new ProgressDialog(context);

            myProgress.setTitle("Sincronizando empresa...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Placeholder maximum until the record count arrives with the response.
            myProgress.setMax(1);
            // The dialog cannot be cancelled by the user; only onPostExecute dismisses it.
            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                // The company list is not filtered by company, so 0 is sent as the company code.
                StringBuilder retorno = MainActivity.GetDadosServidor(1, 0, context);

                // A usable answer must be non-empty and contain both [ and ]; anything else,
                // including null after a network failure, is reported as a server error.
                if (retorno != null && !"".equals(retorno.toString()) && retorno.toString().contains("[") && retorno.toString().contains("]"))
                {

                    int total = 0;

                    // The record count sits between the markers *=*> and <*=*, and the +4 skips
                    // the four characters of the opening marker. For a body such as
                    // [*=*>2<*=*{…}{…}] the substring is "2", which becomes both total and the
                    // progress maximum.
                    Integer inicioTotal = retorno.indexOf("*=*>") + 4;
                    Integer inicio   = retorno.indexOf("{") + 1;
                    Integer fim      = retorno.indexOf("}");
                    Integer fimTotal = retorno.indexOf("<*=*");

                    if (inicioTotal > 0 && fimTotal > 0)
                    {
                        total = Integer.valueOf(retorno.substring(inicioTotal, fimTotal));

                        myProgress.setMax(total);

                    } else {

                        total = 0;

                    }

                    // The local table is cleared only when the server announced at least one
                    // record, so an answer with a count of zero keeps the existing companies.
                    if (total > 0)
                    {
                        new EmpresaDB(context).ExecSql("DELETE FROM cadperemp;");

                        StringBuilder valores = new StringBuilder();
                        int index = 0;

                        // Each pass consumes one {…} record from the front of retorno. When no
                        // braces remain, the last partial batch is written and the loop ends.
                        while (true)
                        {
                            inicio  = retorno.indexOf("{") + 1;
                            fim     = retorno.indexOf("}");

                            if (inicio > 0 && fim > 0)
                            {
                                // The bar advances by one per record, up to the announced total.
                                myProgress.setProgress(myProgress.getProgress() + 1);

                                index++;

                                // Drops everything up to and including the opening brace, so the
                                // buffer now begins with the record's first field.
                                retorno.delete(0,inicio);

                                // Every field, the last one included, ends with a pipe: read up to
                                // the next pipe, append the SQL value, then delete through that
                                // pipe. Integer columns go through Integer.valueOf, so a blank or
                                // non-numeric code throws and ends the task with the generic
                                // company error.
                                int pipe = retorno.toString().indexOf("|");
                                String icodemp_empresa = retorno.substring(0,pipe);

                                // Each row tuple opens with a parenthesis before its first value.
                                valores.append("("+ Funcoes.setValueSql(Integer.valueOf(icodemp_empresa)) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String icodcli = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(Integer.valueOf(icodcli)) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String ccnpj = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(ccnpj) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cinsest = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cinsest) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cinsmun = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cinsmun) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cnome = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cnome) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cnomefan = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cnomefan) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cfone1 = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cfone1) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cfone2 = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cfone2) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cendereco = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cendereco) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cnumero = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cnumero) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cbairro = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cbairro) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cep = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cep) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cidade = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cidade) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String uf = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(uf) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cmsgestoque = retorno.substring(0,pipe);

                                // The last value closes the row tuple with "),"; the trailing
                                // comma of the whole batch is cut off just before the INSERT runs.
                                valores.append(Funcoes.setValueSql(cmsgestoque) +"),");

                                // Skips whatever remains of the record, up to and including its
                                // closing brace, so extra fields sent by the server are ignored.
                                retorno.delete(0, retorno.indexOf("}") + 1);

                                // Rows are written 100 at a time as one multi-row INSERT: 250
                                // records give batches of 100 and 100 inside the loop and a last
                                // one of 50 when the records run out.
                                if (index >= 100)
                                {
                                    new EmpresaDB(context).ExecSql("INSERT INTO cadperemp (icodemp,icodcli,ccnpj,cinsest,cinsmun,cnome,cnomefan,cfone1,cfone2,cendereco,cnumero,cbairro,ccep,ccidade,cestado,cmsgestoque) VALUES " + valores.substring(0, valores.length() - 1));

                                    valores.setLength(0);
                                    index = 0;

                                }

                            } else {

                                // Writes the rows left after the last full batch; an empty buffer
                                // means the record count was an exact multiple of 100.
                                if (!"".equals(valores.toString()))
                                {

                                    try {

                                        new EmpresaDB(context).ExecSql("INSERT INTO cadperemp (icodemp,icodcli,ccnpj,cinsest,cinsmun,cnome,cnomefan,cfone1,cfone2,cendereco,cnumero,cbairro,ccep,ccidade,cestado,cmsgestoque) VALUES " + valores.substring(0, valores.length() - 1));

                                    } catch (Exception ex) {

                                        return "Erro ao gravar empresa.";

                                    }
                                }

                                break;

                            }

                        }
                    }

                } else {

                    return "Erro ao consultar servidor.";

                }
            } catch (Exception ex) {

                return "Erro ao gravar empresa.";

            }

            return null;

        }

        /**
         * Runs on the UI thread: closes the dialog, stops on an error text, otherwise reports
         * success and moves on to users.
         */
        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            Toast.makeText(context, "Sincronismo de empresa concluido!", Toast.LENGTH_LONG).show();

            icodemp = 0;
            // In a full sync the next task starts at once; otherwise SyncUsuarios first checks
            // connectivity.
            if (sincronizar_todos)
            {
                new SincronizaUsuarios(MainActivity.this).execute();

            } else {

                SyncUsuarios();
            }
        }

    }

    /**
     * Downloads users, server table 2, into cadusu: code, name and three flags stored in lorc,
     * lven and lped. Parsing and batching follow SincronizaEmpresas. On success it continues with
     * sellers.
     */
    public class SincronizaUsuarios extends AsyncTask<Void, Void, String> {

        Context context;
        private final ProgressDialog myProgress;

        public SincronizaUsuarios(Context c) {

            context = c;
            myProgress = new ProgressDialog(context);

            myProgress.setTitle("Sincronizando usuarios...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            myProgress.setMax(1);
            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                // Users are company-wide, so company 0 is sent.
                StringBuilder retorno = MainActivity.GetDadosServidor(2, 0, context);

                if (retorno != null && !"".equals(retorno.toString()) && retorno.toString().contains("[") && retorno.toString().contains("]"))
                {

                    int total = 0;

                    Integer inicioTotal = retorno.indexOf("*=*>") + 4;
                    Integer inicio   = retorno.indexOf("{") + 1;
                    Integer fim      = retorno.indexOf("}");
                    Integer fimTotal = retorno.indexOf("<*=*");

                    if (inicioTotal > 0 && fimTotal > 0)
                    {
                        total = Integer.valueOf(retorno.substring(inicioTotal, fimTotal));

                        myProgress.setMax(total);

                    } else {

                        total = 0;

                    }

                    if (total > 0)
                    {
                        // Existing users are removed only when the server reported at least one
                        // user.
                        new EmpresaDB(context).ExecSql("DELETE FROM cadusu;");

                        StringBuilder valores = new StringBuilder();
                        int index = 0;

                        while (true)
                        {
                            inicio  = retorno.indexOf("{") + 1;
                            fim     = retorno.indexOf("}");

                            if (inicio > 0 && fim > 0)
                            {
                                myProgress.setProgress(myProgress.getProgress() + 1);

                                index++;

                                retorno.delete(0,inicio);

                                int pipe = retorno.toString().indexOf("|");
                                String icodusu = retorno.substring(0,pipe);

                                // Only the user code is parsed as an integer; the name and the
                                // three flags are passed on as text.
                                valores.append("("+ Funcoes.setValueSql(Integer.valueOf(icodusu)) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String nome_usuario = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(nome_usuario) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String orc = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(orc) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String ven = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(ven) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String ped = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(ped) +"),");

                                retorno.delete(0, retorno.indexOf("}") + 1);

                                // Batch of 100 rows, written as one INSERT with the trailing comma
                                // removed.
                                if (index >= 100)
                                {
                                    new EmpresaDB(context).ExecSql("INSERT INTO cadusu (icodusu,cnomeusu,lorc,lven,lped) VALUES " + valores.substring(0, valores.toString().length() - 1));

                                    valores.setLength(0);
                                    index = 0;

                                }

                            } else {

                                if (!"".equals(valores.toString()))
                                {

                                    try {

                                        new EmpresaDB(context).ExecSql("INSERT INTO cadusu (icodusu,cnomeusu,lorc,lven,lped) VALUES " + valores.substring(0, valores.toString().length() - 1));

                                    } catch (Exception ex) {

                                        return "Erro ao gravar usuarios.";

                                    }
                                }

                                break;

                            }

                        }
                    }

                } else {

                    return "Erro ao consultar servidor.";

                }
            } catch (Exception ex) {

                return "Erro ao gravar usuarios.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            Toast.makeText(context, "Sincronismo de usuarios concluido!", Toast.LENGTH_LONG).show();

            // Sellers come next, directly in a full sync or through SyncVendedores.
            if (sincronizar_todos)
            {
                new SincronizaVendedores(MainActivity.this).execute();

            } else {

                SyncVendedores();

            }

        }

    }

    /**
     * Downloads sellers, server table 3, into cadven. Its onPostExecute is where the two paths
     * split: a full sync continues with the client upload, while a company sync from the menu ends
     * here by restarting the whole app.
     */
    public class SincronizaVendedores extends AsyncTask<Void, Void, String> {

        Context context;
        private final ProgressDialog myProgress;

        public SincronizaVendedores(Context c) {

            context = c;
            myProgress = new ProgressDialog(context);
            myProgress.setTitle("Sincronizando vendedores...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            myProgress.setMax(1);
            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                // Sellers are requested with company 0, although each row carries its own company
                // code.
                StringBuilder retorno = MainActivity.GetDadosServidor(3, 0, context);

                if (retorno != null && !"".equals(retorno.toString()) && retorno.toString().contains("[") && retorno.toString().contains("]"))
                {

                    int total = 0;

                    Integer inicioTotal = retorno.indexOf("*=*>") + 4;
                    Integer inicio   = retorno.indexOf("{") + 1;
                    Integer fim      = retorno.indexOf("}");
                    Integer fimTotal = retorno.indexOf("<*=*");

                    if (inicioTotal > 0 && fimTotal > 0)
                    {
                        total = Integer.valueOf(retorno.substring(inicioTotal, fimTotal));

                        myProgress.setMax(total);

                    } else {

                        total = 0;

                    }

                    if (total > 0)
                    {
                        // Seller rows are replaced only when the answer announced at least one
                        // record.
                        new EmpresaDB(context).ExecSql("DELETE FROM cadven;");

                        StringBuilder valores = new StringBuilder();
                        int index = 0;

                        while (true)
                        {
                            inicio  = retorno.indexOf("{") + 1;
                            fim     = retorno.indexOf("}");

                            if (inicio > 0 && fim > 0)
                            {
                                myProgress.setProgress(myProgress.getProgress() + 1);

                                index++;

                                retorno.delete(0,inicio);

                                int pipe = retorno.toString().indexOf("|");
                                String icodemp_vendedor = retorno.substring(0,pipe);

                                // Company and seller codes are parsed as integers; name,
                                // price-change flag and freight per kg are stored as received.
                                valores.append("("+ Funcoes.setValueSql(Integer.valueOf(icodemp_vendedor)) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String icodven = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(Integer.valueOf(icodven)) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String nome_vendedor = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(nome_vendedor) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String alter_preco = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(alter_preco) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String frete_kg = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(frete_kg) +"),");

                                retorno.delete(0, retorno.indexOf("}") + 1);

                                // Batch of 100 seller rows per INSERT.
                                if (index >= 100)
                                {
                                    new EmpresaDB(context).ExecSql("INSERT INTO cadven (icodemp,icodven,cnomeven,lalterapreco,vfretekg) VALUES " + valores.substring(0, valores.toString().length() - 1));
                                    valores.setLength(0);
                                    index = 0;

                                }

                            } else {

                                if (!"".equals(valores.toString()))
                                {

                                    try {

                                        new EmpresaDB(context).ExecSql("INSERT INTO cadven (icodemp,icodven,cnomeven,lalterapreco,vfretekg) VALUES " + valores.substring(0, valores.toString().length() - 1));

                                    } catch (Exception ex) {

                                        return "Erro ao gravar vendedores.";

                                    }

                                }

                                break;

                            }

                        }
                    }

                } else {

                    return "Erro ao consultar servidor.";

                }
            } catch (Exception ex) {

                return "Erro ao gravar vendedores.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            // A full sync goes on to EnviaCadCli, which uploads local clients before the client
            // list is downloaded.
            if (sincronizar_todos)
            {

                Toast.makeText(context, "Sincronismo de vendedores concluido!", Toast.LENGTH_LONG).show();

                new EnviaCadCli(MainActivity.this).execute();

            } else {

                Toast.makeText(context, "Sincronismo de vendedores concluido, o Sistema será reiniciado!", Toast.LENGTH_LONG).show();

                // Restart: an alarm one second ahead opens Splash through a PendingIntent, then
                // System.exit(0) ends the process, so the next start runs from Splash.
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request
                // code 123456.
                Intent intent = new Intent(MainActivity.this, Splash.class);

                PendingIntent mPendingIntent = PendingIntent.getActivity(MainActivity.this, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis()+1000, mPendingIntent);

                System.exit(0);

            }

        }

    }

    /**
     * Downloads the clients of the current company, server table 4, into cadcli while keeping the
     * clients created on the device. Records whose document is already known locally are not
     * inserted; instead the local row receives the server's code. Only a full sync continues with
     * products.
     */
    public class SincronizaClientes extends AsyncTask<Void, Void, String> {

        Context context;
        private final ProgressDialog myProgress;

        public SincronizaClientes(Context c) {

            context = c;
            myProgress = new ProgressDialog(context);

            myProgress.setTitle("Sincronizando clientes...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            myProgress.setMax(1);
            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                // Clients are requested for the current company, unlike the company-wide tables
                // above.
                StringBuilder retorno = MainActivity.GetDadosServidor(4, icodemp, context);

                if (retorno != null && !"".equals(retorno.toString()) && retorno.toString().contains("[") && retorno.toString().contains("]"))
                {

                    int total = 0;

                    Integer inicioTotal = retorno.indexOf("*=*>") + 4;
                    Integer inicio   = retorno.indexOf("{") + 1;
                    Integer fim      = retorno.indexOf("}");
                    Integer fimTotal = retorno.indexOf("<*=*");

                    if (inicioTotal > 0 && fimTotal > 0)
                    {
                        total = Integer.valueOf(retorno.substring(inicioTotal, fimTotal));
                        myProgress.setMax(total);

                    } else {

                        total = 0;

                    }

                    if (total > 0)
                    {
                        // Only clients with a server code are deleted; rows created on the device
                        // have icodcli NULL or 0 and survive, together with their local ids that
                        // orders may point to.
                        new ClientesDB(context).ExecSql("DELETE FROM cadcli WHERE COALESCE(icodcli,0) > 0;");

                        StringBuilder valores = new StringBuilder();

                        // valores holds only the current record; valores2 accumulates the records
                        // that will really be inserted, and index counts those rather than every
                        // record read.
                        StringBuilder valores2 = new StringBuilder();
                        int index = 0;

                        while (true)
                        {

                            inicio  = retorno.indexOf("{") + 1;
                            fim     = retorno.indexOf("}");

                            if (inicio > 0 && fim > 0)
                            {
                                // Cleared per record because a record may be dropped after the
                                // document check below.
                                valores.setLength(0);
                                myProgress.setProgress(myProgress.getProgress() + 1);

                                retorno.delete(0,inicio);

                                int pipe = retorno.toString().indexOf("|");
                                String icodemp_cliente = retorno.substring(0,pipe);

                                valores.append("("+ Funcoes.setValueSql(Integer.valueOf(icodemp_cliente)) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");

                                Integer icodcli = 0;

                                // A blank client code is stored as NULL and leaves icodcli at 0,
                                // which later prevents the code transfer to a matching local
                                // client.
                                if ("".equals(retorno.substring(0,pipe)))
                                {
                                    valores.append("NULL,");

                                } else {

                                    valores.append(Funcoes.setValueSql(Integer.valueOf(retorno.substring(0,pipe))) +",");
                                    icodcli = Integer.valueOf(retorno.substring(0,pipe));

                                }

                                // Moves past the pipe of the client-code field before the
                                // situation field is read.
                                pipe++;

                                retorno.delete(0,pipe);
                                pipe = retorno.toString().indexOf("|");
                                String situacao = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(situacao) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String nome = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(nome) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String nome_fantasia = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(nome_fantasia) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cpf_cnpj = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cpf_cnpj) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String rg_inscricao = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(rg_inscricao) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String telefone_res = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(telefone_res) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String fax_res = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(fax_res) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String endereco_res = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(endereco_res) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String numero_res = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(numero_res) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String compl_res = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(compl_res) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String bairro_res = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(bairro_res) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cep_res = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cep_res) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cidade_res = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cidade_res) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String estado_res = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(estado_res) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String endereco_cob = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(endereco_cob) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String numero_cob = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(numero_cob) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String compl_cob = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(compl_cob) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String bairro_cob = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(bairro_cob) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cep_cob = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cep_cob) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cidade_cob = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cidade_cob) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String estado_cob = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(estado_cob) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String endereco_entrega = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(endereco_entrega) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String numero_entrega = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(numero_entrega) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String compl_entrega = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(compl_entrega) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String bairro_entrega = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(bairro_entrega) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cep_entrega = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cep_entrega) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String cidade_entrega = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cidade_entrega) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String estado_entrega = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(estado_entrega) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String tab_preco = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(tab_preco) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String v_a_vata = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(v_a_vata) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String barqrec = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(barqrec) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String celular = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(celular) +",");

                                retorno.delete(0,pipe+1);
                                pipe = retorno.toString().indexOf("|");
                                String mmsg = retorno.substring(0,pipe);

                                // The message field closes the tuple; thirty-five values in all,
                                // matching the column list of the INSERT.
                                valores.append(Funcoes.setValueSql(mmsg) +"),");

                                retorno.delete(0, retorno.indexOf("}") + 1);

                                // When ChecaCPFCNPJ reports the document for this company, the
                                // record is not inserted. If it carries both a document and a
                                // server code, the code goes to the local row that still lacks one
                                // and whose document matches once dots, slashes and dashes are
                                // removed: 12.345.678/0001-90 and 12345678000190 compare equal.
                                if (new ClientesDB(context).ChecaCPFCNPJ(icodemp, cpf_cnpj))
                                {
                                    if (!"".equals(cpf_cnpj) && icodcli> 0)
                                    {
                                        new ClientesDB(context).ExecSql("UPDATE cadcli SET icodcli = " + Funcoes.setValueSql(icodcli) + " WHERE COALESCE(icodcli,0) = 0 AND REPLACE(REPLACE(REPLACE(ccpfcnpj,'.',''),'/',''),'-','') = REPLACE(REPLACE(REPLACE(" + literalSql(cpf_cnpj) + ",'.',''),'/',''),'-',''); ");
                                    }
                                } else {

                                    valores2.append(valores.toString());
                                    index++;

                                }

                                // Writes 100 accepted records at a time; records matched to
                                // existing clients do not count toward the batch.
                                if (index >= 100)
                                {
                                    if (!"".equals(valores2.toString()))
                                    {
                                        new ClientesDB(context).ExecSql("INSERT INTO cadcli (icodemp,icodcli,csituacao,cnome,cnomefan,ccpfcnpj,crgins,cfone1res,cfone2res,cenderecores,cnumerores,ccompleres,cbairrores,ccepres,ccidaderes,cestadores,cenderecocob,cnumerocob,ccomplecob,cbairrocob,ccepcob,ccidadecob,cestadocob,cenderecoent,cnumeroent,ccompleent,cbairroent,ccepent,ccidadeent,cestadoent,ctabprc,cvarata,barqrec,cfonecelular,mmsg) VALUES " + valores2.substring(0, valores2.toString().length() - 1));
                                    }

                                    valores2.setLength(0);
                                    index = 0;

                                }

                            } else {

                                // Writes the final partial batch once no record braces remain.
                                if (!"".equals(valores2.toString()))
                                {

                                    try {

                                        new ClientesDB(context).ExecSql("INSERT INTO cadcli (icodemp,icodcli,csituacao,cnome,cnomefan,ccpfcnpj,crgins,cfone1res,cfone2res,cenderecores,cnumerores,ccompleres,cbairrores,ccepres,ccidaderes,cestadores,cenderecocob,cnumerocob,ccomplecob,cbairrocob,ccepcob,ccidadecob,cestadocob,cenderecoent,cnumeroent,ccompleent,cbairroent,ccepent,ccidadeent,cestadoent,ctabprc,cvarata,barqrec,cfonecelular,mmsg) VALUES " + valores2.substring(0, valores2.toString().length() - 1));

                                    } catch (Exception ex) {

                                        return "Erro ao gravar clientes.";

                                    }
                                }

                                break;
                            }
                        }
                    }
                } else {

                    return "Erro ao consultar servidor.";

                }
            } catch (Exception ex) {

                return "Erro ao gravar clientes.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            Toast.makeText(context, "Sincronismo de clientes concluido!", Toast.LENGTH_LONG).show();

            // Only a full sync moves on to products; a client sync from the menu ends here.
            if (sincronizar_todos)
            {
                new SincronizaProdutos(MainActivity.this).execute();

            }

        }

    }

    /**
     * Uploads each client returned by ClientesDB.GetClientesPut for the current company, one PUT
     * per client, and stores the protocol the server returns. The progress dialog keeps the
     * default spinner style because no count is known. On success it always starts
     * SincronizaClientes, so the upload finishes before the download replaces the server-coded
     * rows.
     */
    public class EnviaCadCli extends AsyncTask<Void, Void, String> {

        Context context;
        private final ProgressDialog myProgress;

        public EnviaCadCli(Context c) {

            context = c;
            myProgress = new ProgressDialog(context);
            myProgress.setTitle("Sincronizando clientes...");
            myProgress.setMessage("Por favor, aguarde...");

            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                EntUsuarios usuario = null;
                EntVendedores vendedor = null;

                StringBuilder retorno = new StringBuilder();
                StringBuilder xml = new StringBuilder();

                // Current user and seller come from the local tables and are written into every
                // client XML; the company's customer code is looked up again for each client.
                usuario = new UsuariosDB(context).Usuario();
                vendedor = new VendedoresDB(context).Vendedor();

                List<EntClientes> clientes = new ClientesDB(context).GetClientesPut(icodemp);

                for (EntClientes cliente : clientes) {

                    // Both buffers are cleared per client, so each XML is built from scratch.
                    retorno.setLength(0);

                    xml.setLength(0);

                    // The finally block closes the <cadcli> element even if a getter throws; the
                    // exception still leaves the loop, and the task returns the upload error.
                    try {

                        xml.append(  "<cadcli>");

                        xml.append(      "<icodven>"+ vendedor.getIcodven() +"</icodven>");

                        xml.append(      "<icodusu>"+ usuario.getIcodusu() +"</icodusu>");

                        xml.append(      "<ccodemp>"+ new EmpresaDB(context).IcodCliEmp(icodemp) +"</ccodemp>");

                        xml.append(      "<icodemp>"+ cliente.getIcodemp() +"</icodemp>");

                        // Text fields go through String.valueOf, so a null field is sent as the
                        // word null, and TextUtils.htmlEncode escapes characters that are special
                        // in XML, such as <, & and quotes.
                        xml.append(      "<cnome>"+ TextUtils.htmlEncode(String.valueOf(cliente.getCnome())) +"</cnome>");

                        xml.append(      "<cnomefan>"+ TextUtils.htmlEncode(String.valueOf(cliente.getCnomefan())) +"</cnomefan>");

                        xml.append(      "<ccpfcnpj>"+ TextUtils.htmlEncode(String.valueOf(cliente.getCcpfcnpj())) +"</ccpfcnpj>");

                        xml.append(      "<crgins>"+ TextUtils.htmlEncode(String.valueOf(cliente.getCrgins())) +"</crgins>");

                        xml.append(      "<cfone1res>"+ TextUtils.htmlEncode(String.valueOf(cliente.getCfone1res())) +"</cfone1res>");

                        xml.append(      "<cfone2res>"+ TextUtils.htmlEncode(String.valueOf(cliente.getCfone2res())) +"</cfone2res>");

                        xml.append(      "<cenderecores>"+ TextUtils.htmlEncode(String.valueOf(cliente.getCenderecores())) +"</cenderecores>");

                        xml.append(      "<cnumerores>"+ TextUtils.htmlEncode(String.valueOf(cliente.getCnumerores())) +"</cnumerores>");

                        xml.append(      "<ccompleres>"+ TextUtils.htmlEncode(String.valueOf(cliente.getCcompleres())) +"</ccompleres>");

                        xml.append(      "<cbairrores>"+ TextUtils.htmlEncode(String.valueOf(cliente.getCbairrores())) +"</cbairrores>");

                        xml.append(      "<ccepres>"+ TextUtils.htmlEncode(String.valueOf(cliente.getCcepres())) +"</ccepres>");

                        xml.append(      "<cestadores>"+ TextUtils.htmlEncode(String.valueOf(cliente.getCestadores())) +"</cestadores>");

                        xml.append(      "<ccidaderes>"+ TextUtils.htmlEncode(String.valueOf(cliente.getCcidaderes())) +"</ccidaderes>");

                    } finally {

                        xml.append(  "</cadcli>");

                    }

                    if (xml.toString().length() > 0)
                    {
                        retorno = PutCadCliServidor(xml);

                        // Only a reply exactly 32 characters long counts as a protocol. Any other
                        // reply, or null from a failed PUT, stops the upload at this client with a
                        // server error, and later clients are not sent in this run.
                        if (retorno != null && !"".equals(retorno.toString()) && retorno.toString().length() == 32)
                        {
                            try {

                                // The protocol is saved on the local row by its id.
                                new ClientesDB(context).ExecSql("UPDATE cadcli SET protocolo = "+ literalSql(retorno.toString()) +" WHERE id = " + cliente.getId());

                            } catch (Exception ex) {

                                return "Erro ao gravar retornos de clientes.";
                            }

                        } else {

                            return "Erro ao consultar servidor.";

                        }
                    }
                }

            } catch (Exception ex) {

                return "Erro ao enviar clientes.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            Toast.makeText(context, "Sincronismo de clientes concluido!", Toast.LENGTH_LONG).show();
            // The download follows even in a single client sync; it is the download task that
            // checks sincronizar_todos before continuing.
            new SincronizaClientes(context).execute();

        }

    }

    /**
     * Downloads the products of the current company, server table 5, into cadpro and replaces all
     * rows. Nineteen pipe-terminated fields map in order to the column list of the INSERT. A full
     * sync continues with per-client prices.
     */
    public class SincronizaProdutos extends AsyncTask<Void, Void, String> {

        Context context;
        private final ProgressDialog myProgress;

        public SincronizaProdutos(Context c) {

            context = c;
            myProgress = new ProgressDialog(context);

            myProgress.setTitle("Sincronizando produtos...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            myProgress.setMax(1);
            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                StringBuilder retorno = MainActivity.GetDadosServidor(5, icodemp, context);

                if (retorno != null && !"".equals(retorno.toString()) && retorno.toString().contains("[") && retorno.toString().contains("]"))
                {

                    int total = 0;

                    Integer inicioTotal = retorno.indexOf("*=*>") + 4;
                    Integer inicio   = retorno.indexOf("{") + 1;
                    Integer fim      = retorno.indexOf("}");
                    Integer fimTotal = retorno.indexOf("<*=*");

                    if (inicioTotal > 0 && fimTotal > 0)
                    {
                        total = Integer.valueOf(retorno.substring(inicioTotal, fimTotal));

                        myProgress.setMax(total);

                    } else {

                        total = 0;

                    }

                    if (total > 0)
                    {
                        // Every product row is removed, not only those of the current company,
                        // once at least one product is announced.
                        new ProdutosDB(context).ExecSql("DELETE FROM cadpro;");

                        StringBuilder valores = new StringBuilder();
                        int index = 0;

                        while (true)
                        {
                            inicio  = retorno.indexOf("{") + 1;
                            fim     = retorno.indexOf("}");

                            if (inicio > 0 && fim > 0)
                            {
                                myProgress.setProgress(myProgress.getProgress() + 1);

                                index++;

                                retorno.delete(0,inicio);

                                int pipe = retorno.toString().indexOf("|");
                                String icodemp_produto = retorno.substring(0,pipe);

                                // The server's product code goes to icodintpro; codes, prices,
                                // stock, weights and shelf are passed to Funcoes.setValueSql as
                                // strings.
                                valores.append("("+ Funcoes.setValueSql(Integer.valueOf(icodemp_produto)) +",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String icodpro = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(Integer.valueOf(icodpro)) +",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String ccodpro = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(ccodpro) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String ccodbarra = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(ccodbarra) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String cdescricao = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cdescricao) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String vprcven = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(vprcven) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String vprctab = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(vprctab) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String vprctab1 = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(vprctab1) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String vprctab2 = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(vprctab2) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String vprctab3 = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(vprctab3) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String vprctab4 = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(vprctab4) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String vprctab5 = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(vprctab5) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String qestoque = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(qestoque) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String vprcmin = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(vprcmin) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String alteracao = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(alteracao) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String npeso = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(npeso) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String npesobruto = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(npesobruto) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String ccodprofab = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(ccodprofab) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String cprateleira = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cprateleira) + "),");
                                retorno.delete(0, retorno.indexOf("}") + 1);

                                // Batch of 100 product rows per INSERT, with the trailing comma
                                // removed.
                                if (index >= 100)
                                {
                                    new ProdutosDB(context).ExecSql("INSERT INTO cadpro (icodemp,icodintpro,ccodpro2,ccodbarra2,cdescricao,vprcven,vprctab,vprctab1,vprctab2,vprctab3,vprctab4,vprctab5,qestoque,vprcmin,lalterapreco,npeso,npesobruto,ccodprofab2,cprateleira) VALUES " + valores.substring(0, valores.toString().length() - 1));
                                    valores.setLength(0);
                                    index = 0;

                                }

                            } else {

                                if (!"".equals(valores.toString()))
                                {

                                    try {

                                        new ProdutosDB(context).ExecSql("INSERT INTO cadpro (icodemp,icodintpro,ccodpro2,ccodbarra2,cdescricao,vprcven,vprctab,vprctab1,vprctab2,vprctab3,vprctab4,vprctab5,qestoque,vprcmin,lalterapreco,npeso,npesobruto,ccodprofab2,cprateleira) VALUES " + valores.substring(0, valores.toString().length() - 1));

                                    } catch (Exception ex) {

                                        return "Erro ao gravar produtos.";

                                    }

                                }

                                break;

                            }

                        }
                    }

                } else {

                    return "Erro ao consultar servidor.";

                }
            } catch (Exception ex) {

                return "Erro ao gravar produtos.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            Toast.makeText(context, "Sincronismo de produtos concluido!", Toast.LENGTH_LONG).show();

            // A product sync from the menu ends here; only a full sync continues with prices.
            if (sincronizar_todos)
            {
                new SincronizaPrecoIndividualCliente(MainActivity.this).execute();
            }

        }

    }

    /**
     * Downloads per-client product prices, server table 6, into cadprccli as company, client code,
     * product code and price. The whole table is replaced, and a full sync then continues with
     * payment terms.
     */
    public class SincronizaPrecoIndividualCliente extends AsyncTask<Void, Void, String> {

        Context context;
        private final ProgressDialog myProgress;

        public SincronizaPrecoIndividualCliente(Context c) {

            context = c;
            myProgress = new ProgressDialog(context);

            myProgress.setTitle("Sincronizando preços individuais...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            myProgress.setMax(1);
            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                StringBuilder retorno = MainActivity.GetDadosServidor(6, icodemp, context);

                if (retorno != null && !"".equals(retorno.toString()) && retorno.toString().contains("[") && retorno.toString().contains("]"))
                {

                    int total = 0;

                    Integer inicioTotal = retorno.indexOf("*=*>") + 4;
                    Integer inicio   = retorno.indexOf("{") + 1;
                    Integer fim      = retorno.indexOf("}");
                    Integer fimTotal = retorno.indexOf("<*=*");

                    if (inicioTotal > 0 && fimTotal > 0)
                    {
                        total = Integer.valueOf(retorno.substring(inicioTotal, fimTotal));

                        myProgress.setMax(total);

                    } else {

                        total = 0;

                    }

                    if (total > 0)
                    {
                        // Cleared only when at least one price was announced, so a zero count
                        // keeps the old prices.
                        new ProdutosDB(context).ExecSql("DELETE FROM cadprccli;");

                        StringBuilder valores = new StringBuilder();
                        int index = 0;

                        while (true)
                        {
                            inicio  = retorno.indexOf("{") + 1;
                            fim     = retorno.indexOf("}");

                            if (inicio > 0 && fim > 0)
                            {
                                myProgress.setProgress(myProgress.getProgress() + 1);

                                index++;

                                retorno.delete(0,inicio);

                                int pipe = retorno.toString().indexOf("|");
                                String icodemp_preco = retorno.substring(0,pipe);

                                valores.append("("+ Funcoes.setValueSql(Integer.valueOf(icodemp_preco)) +",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String icodcli = retorno.substring(0,pipe);

                                // Client and product codes are parsed as integers; a blank one
                                // throws and ends the step with the price error.
                                valores.append(Funcoes.setValueSql(Integer.valueOf(icodcli)) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String icodpro = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(Integer.valueOf(icodpro)) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String v_um_preco = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(v_um_preco) + "),");
                                retorno.delete(0, retorno.indexOf("}") + 1);

                                if (index >= 100)
                                {
                                    // Batch of 100 price rows per INSERT.
                                    new ProdutosDB(context).ExecSql("INSERT INTO cadprccli (icodemp,icodcli,icodintpro,vprcven) VALUES " + valores.substring(0, valores.toString().length() - 1));
                                    valores.setLength(0);
                                    index = 0;

                                }

                            } else {

                                if (!"".equals(valores.toString()))
                                {
                                    try {

                                        new ProdutosDB(context).ExecSql("INSERT INTO cadprccli (icodemp,icodcli,icodintpro,vprcven) VALUES " + valores.substring(0, valores.toString().length() - 1));

                                    } catch (Exception ex) {

                                        return "Erro ao gravar preços individuais.";

                                    }
                                }

                                break;

                            }

                        }
                    }

                } else {

                    return "Erro ao consultar servidor.";

                }
            } catch (Exception ex) {

                return "Erro ao gravar preços individuais.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            Toast.makeText(context, "Sincronismo de preços individuais concluido!", Toast.LENGTH_LONG).show();

            if (sincronizar_todos)
            {
                // Payment terms follow in a full sync.
                new SincronizaCondicoesPagto(MainActivity.this).execute();
            }

        }

    }

    /**
     * Downloads payment terms, server table 7, into cadcond: code, description, number of
     * installments, day interval, condition text, sales-use flag, fixed payment day, interest and
     * discount. A full sync then continues with note types.
     */
    public class SincronizaCondicoesPagto extends AsyncTask<Void, Void, String> {

        Context context;
        private final ProgressDialog myProgress;

        public SincronizaCondicoesPagto(Context c) {

            context = c;
            myProgress = new ProgressDialog(context);

            myProgress.setTitle("Sincronizando formas de pagamento...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            myProgress.setMax(1);
            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                StringBuilder retorno = MainActivity.GetDadosServidor(7, icodemp, context);

                if (retorno != null && !"".equals(retorno.toString()) && retorno.toString().contains("[") && retorno.toString().contains("]"))
                {

                    int total = 0;

                    Integer inicioTotal = retorno.indexOf("*=*>") + 4;
                    Integer inicio   = retorno.indexOf("{") + 1;
                    Integer fim      = retorno.indexOf("}");
                    Integer fimTotal = retorno.indexOf("<*=*");

                    if (inicioTotal > 0 && fimTotal > 0)
                    {
                        total = Integer.valueOf(retorno.substring(inicioTotal, fimTotal));

                        myProgress.setMax(total);

                    } else {

                        total = 0;

                    }

                    if (total > 0)
                    {
                        // Replaces all payment terms once at least one is announced.
                        new CondicoesDB(context).ExecSql("DELETE FROM cadcond;");

                        StringBuilder valores = new StringBuilder();
                        int index = 0;

                        while (true)
                        {
                            inicio  = retorno.indexOf("{") + 1;
                            fim     = retorno.indexOf("}");

                            if (inicio > 0 && fim > 0)
                            {
                                myProgress.setProgress(myProgress.getProgress() + 1);

                                index++;

                                retorno.delete(0,inicio);

                                int pipe = retorno.toString().indexOf("|");
                                String icodemp_condicao = retorno.substring(0,pipe);

                                // Company and term codes are integers; the remaining eight values
                                // are passed as text, including the numeric ones.
                                valores.append("("+ Funcoes.setValueSql(Integer.valueOf(icodemp_condicao)) +",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String icodcond = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(Integer.valueOf(icodcond)) +",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String cdescricao = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cdescricao) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String inumpag = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(inumpag) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String iintervalodedias = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(iintervalodedias) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String ccondicao = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(ccondicao) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String lutilizavendas = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(lutilizavendas) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String idiafixodepgto = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(idiafixodepgto) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String pjuros = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(pjuros) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String pdesconto = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(pdesconto) + "),");
                                retorno.delete(0, retorno.indexOf("}") + 1);

                                if (index >= 100)
                                {
                                    // Batch of 100 term rows per INSERT.
                                    new CondicoesDB(context).ExecSql("INSERT INTO cadcond (icodemp,icodcond,cdescricao,inumpag,iintervalodedias,ccondicao,lutilizavendas,idiafixodepgto,pjuros,pdesconto) VALUES " + valores.substring(0, valores.toString().length() - 1));
                                    valores.setLength(0);
                                    index = 0;

                                }

                            } else {

                                if (!"".equals(valores.toString()))
                                {

                                    try {

                                        new CondicoesDB(context).ExecSql("INSERT INTO cadcond (icodemp,icodcond,cdescricao,inumpag,iintervalodedias,ccondicao,lutilizavendas,idiafixodepgto,pjuros,pdesconto) VALUES " + valores.substring(0, valores.toString().length() - 1));

                                    } catch (Exception ex) {

                                        return "Erro ao gravar formas de pagamento.";

                                    }

                                }

                                break;

                            }

                        }
                    }

                } else {

                    return "Erro ao consultar servidor.";

                }
            } catch (Exception ex) {

                return "Erro ao gravar formas de pagamento.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            Toast.makeText(context, "Sincronismo de formas de pagamento concluido!", Toast.LENGTH_LONG).show();

            if (sincronizar_todos)
            {
                // Note types follow in a full sync.
                new SincronizaTiposNF(MainActivity.this).execute();
            }

        }

    }

    /**
     * Downloads note types, server table 8, into cadtipnf as company, code and description; a full
     * sync continues with receivables.
     */
    public class SincronizaTiposNF extends AsyncTask<Void, Void, String> {

        Context context;
        private final ProgressDialog myProgress;

        public SincronizaTiposNF(Context c) {

            context = c;
            myProgress = new ProgressDialog(context);

            myProgress.setTitle("Sincronizando tipos de nota...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            myProgress.setMax(1);
            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                StringBuilder retorno = MainActivity.GetDadosServidor(8, icodemp, context);

                if (retorno != null && !"".equals(retorno.toString()) && retorno.toString().contains("[") && retorno.toString().contains("]"))
                {

                    int total = 0;

                    Integer inicioTotal = retorno.indexOf("*=*>") + 4;
                    Integer inicio   = retorno.indexOf("{") + 1;
                    Integer fim      = retorno.indexOf("}");
                    Integer fimTotal = retorno.indexOf("<*=*");

                    if (inicioTotal > 0 && fimTotal > 0)
                    {
                        total = Integer.valueOf(retorno.substring(inicioTotal, fimTotal));

                        myProgress.setMax(total);

                    } else {

                        total = 0;

                    }

                    if (total > 0)
                    {
                        // Replaces all note types once at least one is announced.
                        new TipoNotaDB(context).ExecSql("DELETE FROM cadtipnf;");

                        StringBuilder valores = new StringBuilder();
                        int index = 0;

                        while (true)
                        {
                            inicio  = retorno.indexOf("{") + 1;
                            fim     = retorno.indexOf("}");

                            if (inicio > 0 && fim > 0)
                            {
                                myProgress.setProgress(myProgress.getProgress() + 1);

                                index++;

                                retorno.delete(0,inicio);

                                int pipe = retorno.toString().indexOf("|");
                                String icodemp_nota = retorno.substring(0,pipe);

                                valores.append("("+ Funcoes.setValueSql(Integer.valueOf(icodemp_nota)) +",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String icodtipnf = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(Integer.valueOf(icodtipnf)) +",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String cdescricao = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cdescricao) + "),");
                                retorno.delete(0, retorno.indexOf("}") + 1);

                                if (index >= 100)
                                {
                                    // Batch of 100 note-type rows per INSERT.
                                    new TipoNotaDB(context).ExecSql("INSERT INTO cadtipnf (icodemp,icodtipnf,cdescricao) VALUES " + valores.substring(0, valores.toString().length() - 1));
                                    valores.setLength(0);
                                    index = 0;

                                }

                            } else {

                                if (!"".equals(valores.toString()))
                                {

                                    try {

                                        new TipoNotaDB(context).ExecSql("INSERT INTO cadtipnf (icodemp,icodtipnf,cdescricao) VALUES " + valores.substring(0, valores.toString().length() - 1));

                                    } catch (Exception ex) {

                                        return "Erro ao gravar tipos de nota.";

                                    }
                                }

                                break;

                            }

                        }
                    }

                } else {

                    return "Erro ao consultar servidor.";

                }
            } catch (Exception ex) {

                return "Erro ao gravar tipos de nota.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            Toast.makeText(context, "Sincronismo de tipos de nota concluido!", Toast.LENGTH_LONG).show();

            if (sincronizar_todos)
            {
                // Receivables follow in a full sync.
                new SincronizaFinanceiro(MainActivity.this).execute();
            }

        }

    }

    /**
     * Downloads receivables, server table 10, into arqrec: company, internal id, client code,
     * document, situation, emission and due dates, and amount. A full sync continues with purchase
     * history; a backup restore finishing while the flag is set also lands here.
     */
    public class SincronizaFinanceiro extends AsyncTask<Void, Void, String> {

        Context context;
        private final ProgressDialog myProgress;

        public SincronizaFinanceiro(Context c) {

            context = c;
            myProgress = new ProgressDialog(context);

            myProgress.setTitle("Sincronizando dados financeiro...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            myProgress.setMax(1);
            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                StringBuilder retorno = MainActivity.GetDadosServidor(10, icodemp, context);

                if (retorno != null && !"".equals(retorno.toString()) && retorno.toString().contains("[") && retorno.toString().contains("]"))
                {

                    int total = 0;

                    Integer inicioTotal = retorno.indexOf("*=*>") + 4;
                    Integer inicio   = retorno.indexOf("{") + 1;
                    Integer fim      = retorno.indexOf("}");
                    Integer fimTotal = retorno.indexOf("<*=*");

                    if (inicioTotal > 0 && fimTotal > 0)
                    {
                        total = Integer.valueOf(retorno.substring(inicioTotal, fimTotal));

                        myProgress.setMax(total);

                    } else {

                        total = 0;

                    }

                    if (total > 0)
                    {
                        // Replaces all receivables once at least one is announced.
                        new ArqRecDB(context).ExecSql("DELETE FROM arqrec;");

                        StringBuilder valores = new StringBuilder();
                        int index = 0;

                        while (true)
                        {
                            inicio  = retorno.indexOf("{") + 1;
                            fim     = retorno.indexOf("}");

                            if (inicio > 0 && fim > 0)
                            {
                                myProgress.setProgress(myProgress.getProgress() + 1);

                                index++;

                                retorno.delete(0,inicio);

                                int pipe = retorno.toString().indexOf("|");
                                String icodemp_financeiro = retorno.substring(0,pipe);

                                // Company, internal id and client code are integers; dates and
                                // amount stay as the server's text.
                                valores.append("("+ Funcoes.setValueSql(Integer.valueOf(icodemp_financeiro)) +",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String icodintcr = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(Integer.valueOf(icodintcr)) +",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String icodcli = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(Integer.valueOf(icodcli)) +",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String cdocumento = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cdocumento) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String csituacao = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(csituacao) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String ddatemi = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(ddatemi) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String ddatvenc = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(ddatvenc) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String vdocumento = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(vdocumento) + "),");
                                retorno.delete(0, retorno.indexOf("}") + 1);

                                if (index >= 100)
                                {
                                    // Batch of 100 receivable rows per INSERT.
                                    new ArqRecDB(context).ExecSql("INSERT INTO arqrec (icodemp,icodintcr,icodcli,cdocumento,csituacao,ddatemi,ddatvenc,vdocumento) VALUES " + valores.substring(0, valores.toString().length() - 1));
                                    valores.setLength(0);
                                    index = 0;

                                }

                            } else {

                                if (!"".equals(valores.toString()))
                                {

                                    try {

                                        new ArqRecDB(context).ExecSql("INSERT INTO arqrec (icodemp,icodintcr,icodcli,cdocumento,csituacao,ddatemi,ddatvenc,vdocumento) VALUES " + valores.substring(0, valores.toString().length() - 1));

                                    } catch (Exception ex) {

                                        return "Erro ao gravar dados financeiros.";

                                    }

                                }

                                break;

                            }

                        }
                    }

                } else {

                    return "Erro ao consultar servidor.";

                }
            } catch (Exception ex) {

                return "Erro ao gravar dados financeiros.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            Toast.makeText(context, "Sincronismo de dados financeiro concluido!", Toast.LENGTH_LONG).show();

            if (sincronizar_todos)
            {
                // Purchase history is the last step of the registry chain.
                new SincronizaUltimasCompras(MainActivity.this).execute();
            }

        }

    }

    /**
     * Downloads client purchase-history lines, server table 9, into detmovest. It is the last step
     * of a full registry sync, which ends here by scheduling Splash one second ahead and ending
     * the process; a single sync only shows a toast.
     */
    public class SincronizaUltimasCompras extends AsyncTask<Void, Void, String> {

        Context context;
        private final ProgressDialog myProgress;

        public SincronizaUltimasCompras(Context c) {

            context = c;
            myProgress = new ProgressDialog(context);

            myProgress.setTitle("Sincronizando dados de ultimas compras de clientes...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            myProgress.setMax(1);
            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                StringBuilder retorno = MainActivity.GetDadosServidor(9, icodemp, context);

                if (retorno != null && !"".equals(retorno.toString()) && retorno.toString().contains("[") && retorno.toString().contains("]"))
                {

                    int total = 0;

                    Integer inicioTotal = retorno.indexOf("*=*>") + 4;
                    Integer inicio   = retorno.indexOf("{") + 1;
                    Integer fim      = retorno.indexOf("}");
                    Integer fimTotal = retorno.indexOf("<*=*");

                    if (inicioTotal > 0 && fimTotal > 0)
                    {
                        total = Integer.valueOf(retorno.substring(inicioTotal, fimTotal));

                        myProgress.setMax(total);

                    } else {

                        total = 0;

                    }

                    if (total > 0)
                    {
                        // Replaces all history lines once at least one is announced.
                        new DetMovEstDB(context).ExecSql("DELETE FROM detmovest;");

                        StringBuilder valores = new StringBuilder();
                        int index = 0;

                        while (true)
                        {
                            inicio  = retorno.indexOf("{") + 1;
                            fim     = retorno.indexOf("}");

                            if (inicio > 0 && fim > 0)
                            {
                                myProgress.setProgress(myProgress.getProgress() + 1);

                                index++;

                                retorno.delete(0,inicio);

                                int pipe = retorno.toString().indexOf("|");
                                String icodemp_compras = retorno.substring(0,pipe);

                                // Company, line id, process number and client code are integers;
                                // type, date, product code, description, quantity and total are
                                // passed as text.
                                valores.append("("+ Funcoes.setValueSql(Integer.valueOf(icodemp_compras)) +",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String icodintdetmovest = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(Integer.valueOf(icodintdetmovest)) +",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String icodprocesso = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(Integer.valueOf(icodprocesso)) +",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String icodcli = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(Integer.valueOf(icodcli)) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String ctipprocesso = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(ctipprocesso) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String ddatemi = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(ddatemi) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String ccodpro = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(ccodpro) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String cdescricao = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(cdescricao) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String qqtd = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(qqtd) + ",");
                                retorno.delete(0,pipe+1);

                                pipe = retorno.toString().indexOf("|");
                                String vtotalproduto = retorno.substring(0,pipe);

                                valores.append(Funcoes.setValueSql(vtotalproduto) + "),");
                                retorno.delete(0, retorno.indexOf("}") + 1);

                                if (index >= 100)
                                {
                                    // Batch of 100 history rows per INSERT.
                                    new DetMovEstDB(context).ExecSql("INSERT INTO detmovest (icodemp,icodintdetmovest,icodprocesso,icodcli,ctipprocesso,ddatemi,ccodpro,cdescricao,qqtd,vtotalproduto) VALUES " + valores.substring(0, valores.toString().length() - 1));
                                    valores.setLength(0);
                                    index = 0;

                                }

                            } else {

                                if (!"".equals(valores.toString()))
                                {

                                    try {

                                        new DetMovEstDB(context).ExecSql("INSERT INTO detmovest (icodemp,icodintdetmovest,icodprocesso,icodcli,ctipprocesso,ddatemi,ccodpro,cdescricao,qqtd,vtotalproduto) VALUES " + valores.substring(0, valores.toString().length() - 1));

                                    } catch (Exception ex) {

                                        return "Erro ao gravar dados de ultimas compras de clientes.";

                                    }

                                }

                                break;

                            }

                        }
                    }

                } else {

                    return "Erro ao consultar servidor.";

                }
            } catch (Exception ex) {

                return "Erro ao gravar dados de ultimas compras de clientes.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            if (sincronizar_todos)
            {
                Toast.makeText(context, "Sincronismo de dados de ultimas compras de clientes concluido!", Toast.LENGTH_LONG).show();

                // Restart with the same alarm, request code and flag as in SincronizaVendedores;
                // the process is then ended through killProcess and System.exit(1).
                Alertas alerta = new Alertas(MainActivity.this, "Reiniciar aplicativo", "Devido ao sincronismo de empresas, o sistema será reiniciado.");
                alerta.Show();

                Intent intent = new Intent(MainActivity.this, Splash.class);

                PendingIntent mPendingIntent = PendingIntent.getActivity(MainActivity.this, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis()+1000, mPendingIntent);

                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);

            } else {

                // A single history sync leaves the app running.
                Toast.makeText(context, "Sincronismo de dados de ultimas compras de clientes concluido!", Toast.LENGTH_LONG).show();

            }

        }

    }

    /**
     * Asks the server for the state of each order already sent for the given process type and
     * company, and writes the answer back into ovp and cadcli. A reply of "n" clears the returned
     * fields; a reply marked "s" with a process number or status stores them and, when the server
     * assigned a client code, links the order and the local client to it. In a full order sync it
     * then starts SincronizaOvp for the same type.
     */
    public class ConsultaOvp extends AsyncTask<Void, Void, String> {

        Context context;
        String proc;
        private final ProgressDialog myProgress;

        public ConsultaOvp(Context c, String proc) {

            context = c;
            this.proc = proc;
            myProgress = new ProgressDialog(context);
            myProgress.setTitle("Consultando processos...");
            myProgress.setMessage("Por favor, aguarde...");

            // Spinner dialog without a count, kept until onPostExecute.
            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                StringBuilder retorno = new StringBuilder();
                int icodprocesso = 0;
                int istatus = 0;
                int icodcli = 0;
                int index = 0;
                String situacao = "";
                String protocolo_ret = "";
                // Orders to query come from OvpDB.GetOvpsGet with the process type, 0 and the
                // company code.
                List<EntOvp> ovps = new OvpDB(context).GetOvpsGet(proc, 0, icodemp);

                for (EntOvp ovp : ovps) {

                    // All parsed values are reset per order, so a short reply cannot inherit
                    // fields from the previous order.
                    retorno.setLength(0);
                    situacao = "";
                    icodprocesso = 0;
                    istatus = 0;
                    protocolo_ret = "";
                    icodcli = 0;

                    // Requests by protocolo_env; null or an empty body ends the whole loop with a
                    // server error, leaving the remaining orders unqueried.
                    retorno = GetOvpServidor(ovp.getProtocolo_env());

                    if (retorno != null && !"".equals(retorno.toString()))
                    {
                        // resposta: icodprocesso|istatus|protocolo_ret|situacao|icodcli
                        index = retorno.toString().indexOf("|");

                        // A reply without any pipe counts as a refusal when it contains the letter
                        // n anywhere. With pipes, each field is read up to the next pipe; an empty
                        // field gives index 0 and is skipped, and index + 1 then deletes just that
                        // pipe. Example: 123|2||s|45| yields process 123, status 2, no returned
                        // protocol, situation s and client 45.
                        if (index > 0)
                        {
                            if (!"".equals(retorno.substring(0, index)))
                            {
                                icodprocesso = Integer.valueOf(retorno.substring(0, index));
                            }

                            index = index + 1;

                            retorno.delete(0, index);

                            index = retorno.toString().indexOf("|");

                            if (index > 0 && !"".equals(retorno.substring(0, index)))
                            {
                                istatus = Integer.valueOf(retorno.substring(0, index));
                            }

                            index = index + 1;

                            retorno.delete(0, index);

                            index = retorno.toString().indexOf("|");

                            if (index > 0 && !"".equals(retorno.substring(0, index)))
                            {
                                protocolo_ret = retorno.substring(0, index);
                            }

                            index = index + 1;

                            retorno.delete(0, index);

                            index = retorno.toString().indexOf("|");

                            if (index > 0 && !"".equals(retorno.substring(0, index)))
                            {
                                situacao = retorno.substring(0, index);
                            }

                            index = index + 1;

                            retorno.delete(0, index);

                            index = retorno.toString().indexOf("|");

                            if (index > 0 && !"".equals(retorno.substring(0, index)))
                            {
                                icodcli = Integer.valueOf(retorno.substring(0, index));
                            }

                        } else if (retorno.toString().contains("n")) {

                            situacao = "n";

                        }

                        // "n" undoes an earlier result: returned protocol, process number and
                        // status go back to NULL for this send protocol.
                        if (situacao != null && "n".equalsIgnoreCase(situacao))
                        {

                            try {

                                new OvpDB(context).ExecSql("UPDATE ovp SET protocolo_ret = NULL, icodprocesso = NULL, istatus = NULL WHERE protocolo_env = "+ literalSql(ovp.getProtocolo_env()) +" ");

                            } catch (Exception ex) {

                                return "Erro ao gravar retornos de processo.";

                            }

                        } else if (situacao != null && "s".equalsIgnoreCase(situacao) && (icodprocesso > 0 || istatus > 0))
                        {

                            try {

                                // A server client code is copied to the local client this order
                                // points to through id_cliente, only if that client has no code
                                // yet. With the example reply, client 45 is written there and the
                                // order below gets icodcli 45 with id_cliente NULL.
                                if (icodcli> 0)
                                {
                                    new ClientesDB(context).ExecSql("UPDATE cadcli SET icodcli = " + icodcli + " WHERE id = (SELECT id_cliente FROM ovp WHERE protocolo_env = "+ literalSql(ovp.getProtocolo_env()) +") AND COALESCE(icodcli,0) = 0 ");
                                }

                                boolean vazio = "".equals(protocolo_ret);

                                // A returned protocol is stored only when at least 20 characters
                                // long; shorter or empty ones leave protocolo_ret as it was. When
                                // a client code came back, the order switches from the local
                                // id_cliente link to icodcli.
                                if (!vazio && protocolo_ret.length() >= 20)
                                {
                                    if (icodcli> 0)
                                    {
                                        new OvpDB(context).ExecSql("UPDATE ovp SET icodcli = "+icodcli+", id_cliente = NULL, protocolo_ret = "+ literalSql(protocolo_ret) +", icodprocesso = "+ icodprocesso +", istatus = "+ istatus +" WHERE protocolo_env = "+ literalSql(ovp.getProtocolo_env()) +" ");
                                    } else {
                                        new OvpDB(context).ExecSql("UPDATE ovp SET protocolo_ret = "+ literalSql(protocolo_ret) +", icodprocesso = "+ icodprocesso +", istatus = "+ istatus +" WHERE protocolo_env = "+ literalSql(ovp.getProtocolo_env()) +" ");
                                    }
                                } else {

                                    if (icodcli> 0)
                                    {
                                        new OvpDB(context).ExecSql("UPDATE ovp SET icodcli = "+icodcli+", id_cliente = NULL, icodprocesso = "+ icodprocesso +", istatus = "+ istatus +" WHERE protocolo_env = "+ literalSql(ovp.getProtocolo_env()) +" ");
                                    } else {
                                        new OvpDB(context).ExecSql("UPDATE ovp SET icodprocesso = "+ icodprocesso +", istatus = "+ istatus +" WHERE protocolo_env = "+ literalSql(ovp.getProtocolo_env()) +" ");
                                    }
                                }

                            } catch (Exception ex) {

                                return "Erro ao gravar retornos de processo.";

                            }

                        }

                    } else {

                        return "Erro ao consultar servidor.";

                    }
                }
            } catch (Exception ex) {

                return "Erro ao consultar processos.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            Toast.makeText(context, "Consulta de processos concluido!", Toast.LENGTH_LONG).show();

            // Outside a full sync, Syncprocessos has already queued the upload itself.
            if (sincronizar_todos)
            {
                new SincronizaOvp(MainActivity.this, proc).execute();

            }

        }

    }

    /**
     * Uploads each order from OvpDB.GetOvpsPut for the process type and company, building its XML
     * with Funcoes.getXmlOvp, and stores a reply of at least 20 characters in protocolo_ret. Any
     * shorter reply or failed PUT stops the loop with a server error. It is the last step of the
     * order chain and clears sincronizar_todos.
     */
    public class SincronizaOvp extends AsyncTask<Void, Void, String> {

        Context context;
        String proc;
        private final ProgressDialog myProgress;

        public SincronizaOvp(Context c, String proc) {

            context = c;
            this.proc = proc;
            myProgress = new ProgressDialog(context);
            myProgress.setTitle("Sincronizando processos...");
            myProgress.setMessage("Por favor, aguarde...");

            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                EntUsuarios usuario = null;
                EntVendedores vendedor = null;

                StringBuilder retorno = new StringBuilder();
                StringBuilder xml = new StringBuilder();
                usuario = new UsuariosDB(context).Usuario();
                vendedor = new VendedoresDB(context).Vendedor();

                // Orders to send come from GetOvpsPut with the process type, 0 and the company
                // code.
                List<EntOvp> ovps = new OvpDB(context).GetOvpsPut(proc, 0, icodemp);

                for (EntOvp ovp : ovps) {

                    retorno.setLength(0);

                    xml = Funcoes.getXmlOvp(ovp, icodemp, context);

                    // Orders for which getXmlOvp returns an empty builder are skipped without
                    // contacting the server.
                    if (xml.toString().length() > 0)
                    {
                        retorno = PutOvpServidor(xml);

                        if (retorno != null && !"".equals(retorno.toString()) && retorno.toString().length() >= 20)
                        {
                            try {

                                // The reply is saved on the order by its id.
                                new OvpDB(context).ExecSql("UPDATE ovp SET protocolo_ret = "+ literalSql(retorno.toString()) +" WHERE id = " + ovp.getId());

                            } catch (Exception ex) {

                                return "Erro ao gravar retornos de processo.";

                            }

                        } else {

                            return "Erro ao consultar servidor.";

                        }
                    }
                }

            } catch (Exception ex) {

                return "Erro ao enviar processos.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            if (sincronizar_todos)
            {
                // Ends the order chain, so later syncs from the menu run as single steps.
                sincronizar_todos = false;
                Toast.makeText(context, "Sincronismo de processos concluido!", Toast.LENGTH_LONG).show();

            } else {

                Toast.makeText(context, "Sincronismo de processos concluido!", Toast.LENGTH_LONG).show();

            }

        }

    }

    /**
     * Sends all orders of the company, as XML from OvpDB.GetOvpsBkp keyed by the company's
     * customer code, to the backup service. Any non-empty reply is taken as the backup protocol,
     * recorded in bkpovp with today's date and shown to the user so it can be typed into the
     * restore dialog later.
     */
    public class SincronizaBkp extends AsyncTask<Void, Void, String> {

        Context context;
        String protocolo = "";
        private final ProgressDialog myProgress;

        public SincronizaBkp(Context c) {

            context = c;
            myProgress = new ProgressDialog(context);
            myProgress.setTitle("Sincronizando backup de processos...");
            myProgress.setMessage("Por favor, aguarde...");

            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                // The whole backup goes in one PUT; a null reply from a failed request falls into
                // the server-error branch.
                StringBuilder resposta = PutBkpServidor(new OvpDB(context).GetOvpsBkp(new EmpresaDB(context).IcodCliEmp(icodemp)));

                if (resposta != null && !"".equals(resposta.toString()))
                {
                    try {

                        // Calendar.MONTH counts from 0, hence the +1: day 5 with MONTH 2 is
                        // written 05/03/ followed by the four-digit year, the dd/MM/yyyy form used
                        // for dates elsewhere.
                        Calendar c = Calendar.getInstance();

                        int iAno = c.get(Calendar.YEAR);
                        int iMes = c.get(Calendar.MONTH);
                        int iDia = c.get(Calendar.DATE);

                        String dia = new DecimalFormat("#00").format(iDia);
                        String mes = new DecimalFormat("#00").format(iMes + 1);
                        String ano = new DecimalFormat("#0000").format(iAno);

                        String dataBkp = dia + "/" + mes + "/" + ano;

                        new OvpDB(context).ExecSql("INSERT INTO bkpovp (protocolo, data_bkpovp) VALUES ("+ literalSql(resposta.toString()) +", "+ literalSql(dataBkp) +");");

                        // Kept in a field so onPostExecute can show it.
                        protocolo = resposta.toString();

                    } catch (Exception ex) {

                        return "Erro ao gravar retornos do backup de processos.";

                    }

                } else {

                    return "Erro ao consultar servidor.";

                }

            } catch (Exception ex) {

                return "Erro ao enviar backup de processos.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            Toast.makeText(context, "Sincronismo do backup de processos concluido!", Toast.LENGTH_LONG).show();

            // Shows the protocol in a dialog; it is the key needed to restore this backup.
            if (!"".equals(protocolo))
            {
                Alertas alerta = new Alertas(MainActivity.this, "Protocolo Backup de processos", protocolo);
                alerta.Show();

            }

        }

    }

    /**
     * Replaces all local orders and order lines with a backup downloaded by protocol. The reply
     * must contain <reg> and </reg>, and its recordcount tag gives the number of orders. Each
     * <ovp> block holds header tags followed by a <dets> list of <det> lines; both are inserted
     * with their original ids in 100-row batches, and afterwards the AUTOINCREMENT counters are
     * raised to the highest restored ids.
     */
    public class SincRestauraBkp extends AsyncTask<Void, Void, String> {

        Context context;
        String protocolo;
        private final ProgressDialog myProgress;

        public SincRestauraBkp(Context c, String protocolo) {

            context = c;
            this.protocolo = protocolo;
            myProgress = new ProgressDialog(context);
            myProgress.setTitle("Sincronizando backup de processos...");
            myProgress.setMessage("Por favor, aguarde...");
            myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            myProgress.setMax(1);
            myProgress.setCancelable(false);
            myProgress.show();

        }

        protected String doInBackground(Void... voids) {

            try {

                StringBuilder dados = GetDadosBkp(context, protocolo);

                if (dados != null && !"".equals(dados.toString()) && dados.toString().contains("<reg>") && dados.toString().contains("</reg>"))
                {
                    // A non-numeric recordcount makes Integer.valueOf throw, ending the task
                    // before any delete runs.
                    int total = Integer.valueOf(Funcoes.getConteudo(dados.toString(), "recordcount"));

                    myProgress.setMax(total);

                    if (total > 0)
                    {
                        // Existing orders are deleted only when the backup announces at least one;
                        // the counters stay at 0 until the restored ids raise them again at the
                        // end.
                        new OvpDB(context).ExecSql("DELETE FROM ovp;");
                        new OvpDB(context).ExecSql("DELETE FROM detovp;");
                        new OvpDB(context).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME='ovp';");
                        new OvpDB(context).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = 0 WHERE NAME='detovp';");

                        StringBuilder valores_bd_ovp = new StringBuilder();
                        StringBuilder valores_bd_det_ovp = new StringBuilder();

                        int indexOvp = 0;
                        int indexDet = 0;

                        while (true)
                        {
                            // The +5 skips the five characters of <ovp>; the loop ends when no
                            // closing </ovp> remains and indexOf returns -1.
                            Integer inicioOvp  = dados.indexOf("<ovp>") + 5;
                            Integer fimOvp     = dados.indexOf("</ovp>");

                            if (inicioOvp >= 0 && fimOvp >= 0)
                            {
                                myProgress.setProgress(myProgress.getProgress() + 1);

                                // Header fields are searched only in the text before <dets>, so
                                // tags that also occur in lines, such as id, itab and pdesconto,
                                // are taken from the header.
                                String cabecalho = dados.substring(inicioOvp, fimOvp).split("<dets>")[0];

                                // id and icodemp must parse as integers; the other header values
                                // are passed as text.
                                valores_bd_ovp.append("("+ Funcoes.setValueSql(Integer.valueOf(Funcoes.getConteudo(cabecalho, "id"))) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Integer.valueOf(Funcoes.getConteudo(cabecalho, "icodemp"))) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "icodprocesso")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "istatus")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "cprocesso")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "itab")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "ddatinput")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "hnorainput")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "ddatemi")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "id_cliente")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "icodcli")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "icodcond")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "icodtipnf")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "ddatentrega")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "cobs")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "protocolo_env")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "protocolo_ret")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "pdesconto")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "vdesconto")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "npeso")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "npesobruto")) +",");
                                valores_bd_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(cabecalho, "vfrete")) +"),");

                                // The lines list is cut from this order's block only, so the inner
                                // loop never reads lines of another order.
                                StringBuilder retorno = new StringBuilder(Funcoes.getConteudo(dados.substring(inicioOvp, fimOvp), "dets"));

                                indexOvp++;

                                while (true)
                                {
                                    // Same scan for <det>…</det>, 5 and 6 characters long, inside
                                    // the lines list. id, id_ovp and product code are parsed as
                                    // integers and quantity and net unit price as decimals, so a
                                    // malformed line ends the restore with the generic error.
                                    Integer inicioDet  = retorno.indexOf("<det>") + 5;
                                    Integer fimDet     = retorno.indexOf("</det>");

                                    if (inicioDet >= 0 && fimDet >= 0)
                                    {
                                        indexDet++;

                                        valores_bd_det_ovp.append("("+ Funcoes.setValueSql(Integer.valueOf(Funcoes.getConteudo(retorno.substring(inicioDet, fimDet), "id"))) +",");
                                        valores_bd_det_ovp.append(Funcoes.setValueSql(Integer.valueOf(Funcoes.getConteudo(retorno.substring(inicioDet, fimDet), "id_ovp"))) +",");
                                        valores_bd_det_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(retorno.substring(inicioDet, fimDet), "itab")) +",");
                                        valores_bd_det_ovp.append(Funcoes.setValueSql(Integer.valueOf(Funcoes.getConteudo(retorno.substring(inicioDet, fimDet), "icodintpro"))) +",");
                                        valores_bd_det_ovp.append(Funcoes.setValueSql(Double.valueOf(Funcoes.getConteudo(retorno.substring(inicioDet, fimDet), "qqtd"))) +",");
                                        valores_bd_det_ovp.append(Funcoes.setValueSql(Double.valueOf(Funcoes.getConteudo(retorno.substring(inicioDet, fimDet), "vuniliquido"))) +",");
                                        valores_bd_det_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(retorno.substring(inicioDet, fimDet), "bonificado")) +",");
                                        valores_bd_det_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(retorno.substring(inicioDet, fimDet), "pdesconto")) +",");
                                        valores_bd_det_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(retorno.substring(inicioDet, fimDet), "vdesconto")) +",");
                                        valores_bd_det_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(retorno.substring(inicioDet, fimDet), "npeso")) +",");
                                        valores_bd_det_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(retorno.substring(inicioDet, fimDet), "npesobruto")) +",");
                                        valores_bd_det_ovp.append(Funcoes.setValueSql(Funcoes.getConteudo(retorno.substring(inicioDet, fimDet), "vfrete")) +"),");

                                        try {

                                            // Removes the parsed line through its 6-character
                                            // closing tag, so the next pass finds the following
                                            // <det>.
                                            retorno.delete(0, fimDet + 6);

                                        } catch (Exception ex) {}

                                        // Lines are counted apart from headers and flushed every
                                        // 100 rows, regardless of which order they belong to.
                                        if (indexDet >= 100)
                                        {
                                            new OvpDB(context).ExecSql("INSERT INTO detovp (id,id_ovp,itab,icodintpro,qqtd,vuniliquido,bonificado,pdesconto,vdesconto,npeso,npesobruto,vfrete) VALUES " + valores_bd_det_ovp.substring(0, valores_bd_det_ovp.toString().length() - 1));

                                            valores_bd_det_ovp.setLength(0);
                                            indexDet = 0;

                                        }

                                    } else {

                                        break;

                                    }

                                }

                                try {

                                    // Drops the processed order through its 6-character closing
                                    // tag.
                                    dados.delete(0, fimOvp + 6);

                                } catch (Exception ex) {}

                                // Header batch of 100 orders per INSERT.
                                if (indexOvp >= 100)
                                {

                                    new OvpDB(context).ExecSql("INSERT INTO ovp (id,icodemp,icodprocesso,istatus,cprocesso,itab,ddatinput,hnorainput,ddatemi,id_cliente,icodcli,icodcond,icodtipnf,ddatentrega,cobs,protocolo_env,protocolo_ret,pdesconto,vdesconto,npeso,npesobruto,vfrete) VALUES " + valores_bd_ovp.substring(0, valores_bd_ovp.toString().length() - 1));

                                    valores_bd_ovp.setLength(0);
                                    indexOvp = 0;

                                }

                            } else {

                                break;

                            }

                        }

                        // Writes the last partial batches, headers first, then lines.
                        if (!"".equals(valores_bd_ovp.toString()))
                        {
                            try {

                                new OvpDB(context).ExecSql("INSERT INTO ovp (id,icodemp,icodprocesso,istatus,cprocesso,itab,ddatinput,hnorainput,ddatemi,id_cliente,icodcli,icodcond,icodtipnf,ddatentrega,cobs,protocolo_env,protocolo_ret,pdesconto,vdesconto,npeso,npesobruto,vfrete) VALUES " + valores_bd_ovp.substring(0, valores_bd_ovp.toString().length() - 1));

                            } catch (Exception ex) {

                                return "Erro ao gravar dados ovp.";

                            }

                        }

                        if (!"".equals(valores_bd_det_ovp.toString()))
                        {
                            try {

                                new OvpDB(context).ExecSql("INSERT INTO detovp (id,id_ovp,itab,icodintpro,qqtd,vuniliquido,bonificado,pdesconto,vdesconto,npeso,npesobruto,vfrete) VALUES " + valores_bd_det_ovp.substring(0, valores_bd_det_ovp.toString().length() - 1));

                            } catch (Exception ex) {

                                return "Erro ao gravar dados det_ovp.";

                            }

                        }

                        // Example: if the highest restored order id is 57, the counter becomes 57
                        // and the next order saved on the device gets id 58 instead of reusing a
                        // restored id. COALESCE keeps the counter at 0 when a table ended up
                        // empty.
                        new OvpDB(context).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = (SELECT COALESCE(MAX(id),0) FROM ovp) WHERE NAME = 'ovp';");//garantir auto_increment ate o ultimo codigo digitado
                        new OvpDB(context).ExecSql("UPDATE SQLITE_SEQUENCE SET SEQ = (SELECT COALESCE(MAX(id),0) FROM detovp) WHERE NAME = 'detovp';");
                    }

                } else {

                    return "Erro ao consultar servidor.";

                }

            } catch (Exception ex) {

                return "Erro ao restaurar backup de processos.";

            }

            return null;

        }

        protected void onPostExecute(String data) {

            myProgress.dismiss();

            if (falhou(data)) return;

            Toast.makeText(context, "Sincronismo de backup de processos concluido!", Toast.LENGTH_LONG).show();

            // In a full sync a restore hands over to the receivables step.
            if (sincronizar_todos)
            {
                new SincronizaFinanceiro(MainActivity.this).execute();
            }

        }

    }

    /**
     * Refreshes the device's registration settings from server table 0 and, when finished, sends
     * an unregistered device to ValidaDispositivo. It shows no dialog and always returns null, so
     * its errors never reach falhou; exceptions are only printed.
     */
    public class ValidaMobile extends AsyncTask<Void, Void, String> {

        Context context;

        public ValidaMobile(Context c) {

            context = c;

        }

        protected String doInBackground(Void... voids) {

            try {

                // Without a network nothing is fetched, but onPostExecute still checks the local
                // registration.
                if (VerificaConexao())
                {
                    StringBuilder retorno = MainActivity.GetDadosServidor(0, 0, context);

                    if (retorno != null && !"".equals(retorno.toString()) && retorno.toString().contains("[") && retorno.toString().contains("]"))
                    {
                        String data_trava = "";
                        String ativo = "";
                        String limitar_prcmin = "";
                        String tab_preco_header = "";
                        String tab_preco_detail = "";
                        String agrupa_produtos = "";
                        String utiliza_fantasia = "";
                        String seleciona_qtd = "";
                        String order_cadcli = "";
                        String order_cadpro = "";
                        String icodcli_registro = "";
                        String icodcond = "";

                        // cada registro vem entre chaves, com os campos separados por |
                        while (true)
                        {
                            Integer inicio  = retorno.indexOf("{") + 1;
                            Integer fim     = retorno.indexOf("}");

                            if (inicio <= 0 || fim <= 0)
                            {
                                break;
                            }

                            // With several records, each one overwrites the values of the previous
                            // one, so the last record wins.
                            retorno.delete(0,inicio);

                            // Twelve fields in this order: ativo, data_trava, limitar_prcmin,
                            // tab_preco_header, tab_preco_detail, agrupa_produtos, order_cadcli,
                            // order_cadpro, icodcli, icodcond, utiliza_fantasia, seleciona_qtd. A
                            // record with fewer pipes makes substring throw, and the refresh is
                            // skipped.
                            int pipe = retorno.toString().indexOf("|");
                            ativo = retorno.substring(0,pipe);

                            retorno.delete(0,pipe+1);
                            pipe = retorno.toString().indexOf("|");
                            data_trava = retorno.substring(0,pipe);

                            retorno.delete(0,pipe+1);
                            pipe = retorno.toString().indexOf("|");
                            limitar_prcmin = retorno.substring(0,pipe);

                            retorno.delete(0,pipe+1);
                            pipe = retorno.toString().indexOf("|");
                            tab_preco_header = retorno.substring(0,pipe);

                            retorno.delete(0,pipe+1);
                            pipe = retorno.toString().indexOf("|");
                            tab_preco_detail = retorno.substring(0,pipe);

                            retorno.delete(0,pipe+1);
                            pipe = retorno.toString().indexOf("|");
                            agrupa_produtos = retorno.substring(0,pipe);

                            retorno.delete(0,pipe+1);
                            pipe = retorno.toString().indexOf("|");
                            order_cadcli = retorno.substring(0,pipe);

                            retorno.delete(0,pipe+1);
                            pipe = retorno.toString().indexOf("|");
                            order_cadpro = retorno.substring(0,pipe);

                            retorno.delete(0,pipe+1);
                            pipe = retorno.toString().indexOf("|");
                            icodcli_registro = retorno.substring(0,pipe);

                            retorno.delete(0,pipe+1);
                            pipe = retorno.toString().indexOf("|");
                            icodcond = retorno.substring(0,pipe);

                            retorno.delete(0,pipe+1);
                            pipe = retorno.toString().indexOf("|");
                            utiliza_fantasia = retorno.substring(0,pipe);

                            retorno.delete(0,pipe+1);
                            seleciona_qtd = retorno.substring(0, retorno.toString().indexOf("|"));

                            retorno.delete(0, retorno.indexOf("}") + 1);
                        }

                        // Settings are written only when data_trava is non-empty. Blank yes/no
                        // flags default to "n"; the two order fields and the two codes are stored
                        // as received.
                        if (!"".equalsIgnoreCase(data_trava))
                        {
                            if ("".equals(ativo)) ativo = "n";
                            if ("".equals(limitar_prcmin)) limitar_prcmin = "n";
                            if ("".equals(tab_preco_header)) tab_preco_header = "n";
                            if ("".equals(tab_preco_detail)) tab_preco_detail = "n";
                            if ("".equals(agrupa_produtos)) agrupa_produtos = "n";
                            if ("".equals(utiliza_fantasia)) utiliza_fantasia = "n";
                            if ("".equals(seleciona_qtd)) seleciona_qtd = "n";

                            // Upsert in two statements. The UPDATE rewrites every existing row,
                            // and the INSERT … SELECT adds one row only when its WHERE finds the
                            // table empty. On an empty table the UPDATE touches nothing and the
                            // INSERT creates the row; otherwise the INSERT selects nothing.
                            new RegistroDB(context).ExecSql(" UPDATE registro SET ativo = " + literalSql(ativo) + ", data_trava = " + literalSql(data_trava) + ", limitar_prcmin = " + literalSql(limitar_prcmin) + ", tab_preco_header = " + literalSql(tab_preco_header) + ", tab_preco_detail = " + literalSql(tab_preco_detail) + ", agrupa_produtos = " + literalSql(agrupa_produtos) + ", order_cadcli = " + literalSql(order_cadcli) + ", order_cadpro = " + literalSql(order_cadpro) + ", icodcli = " + literalSql(icodcli_registro) + ", icodcond = " + literalSql(icodcond) + ", utiliza_fantasia = " + literalSql(utiliza_fantasia) + ", seleciona_qtd = " + literalSql(seleciona_qtd) + " ;");

                            new RegistroDB(context).ExecSql(" INSERT INTO registro (ativo,                        data_trava,                        limitar_prcmin,                        tab_preco_header,                        tab_preco_detail,                        agrupa_produtos,                        order_cadcli,                        order_cadpro,                        icodcli,                        icodcond,                        utiliza_fantasia,                        seleciona_qtd)  SELECT "
                                    + literalSql(ativo) + ",         " + literalSql(data_trava) + ",         " + literalSql(limitar_prcmin) + ",         " + literalSql(tab_preco_header)
                                    + ",         " + literalSql(tab_preco_detail) + ",         " + literalSql(agrupa_produtos) + ",         " + literalSql(order_cadcli) + ",         "
                                    + literalSql(order_cadpro) + ",         " + literalSql(icodcli_registro) + ",         " + literalSql(icodcond) + ",         " + literalSql(utiliza_fantasia)
                                    + ",         " + literalSql(seleciona_qtd)
                                    + "  WHERE 0 = (SELECT COALESCE(COUNT(id),0) FROM registro); ");
                        }

                        return null;
                    }
                }

            } catch (Exception ex) {

                System.out.println(ex.getMessage());

            }

            return null;

        }

        protected void onPostExecute(String data) {

            // Registration is read from the local table after any update above, on the UI thread.
            boolean registrado = new RegistroDB(MainActivity.this).Registrado();

            if (!registrado)
            {
                Intent intent = new Intent(MainActivity.this, ValidaDispositivo.class);
                startActivity(intent);
                finish();
            }

        }

    }

    /**
     * Copies the app's database file to the Download folder under a name stamped with the current
     * date and time, so earlier exports are kept. Success shows the full path in an alert and a
     * toast; a missing file shows the exception message; other I/O errors are only printed.
     */
    private void exportDB()
    {

        try
        {
            Calendar c = Calendar.getInstance();

            int iAno = c.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so the month is written with +1 below.
            int iMes = c.get(Calendar.MONTH);
            int iDia = c.get(Calendar.DATE);

            int iHora = c.get(Calendar.HOUR_OF_DAY);
            int iMin = c.get(Calendar.MINUTE);
            int iSeg = c.get(Calendar.SECOND);

            String dia = new DecimalFormat("#00").format(iDia);
            String mes = new DecimalFormat("#00").format(iMes + 1);
            String ano = new DecimalFormat("#0000").format(iAno);

            String hora = new DecimalFormat("#00").format(iHora);
            String min = new DecimalFormat("#00").format(iMin);
            String seg = new DecimalFormat("#00").format(iSeg);

            // Hyphens and an underscore keep the name free of slashes and colons: day 5, MONTH 2
            // at 14:07:09 give 05-03-, the year, then _14-07-09.
            String dataHoraNow = dia + "-" + mes + "-" + ano + "_" + hora + "-" + min + "-" + seg;

            //dados locais
            File dadosBD = new File(Environment.getDataDirectory() + "/data/com.calviria.connectmobile/databases/connect.db");
            // The source path is built from the data directory and the package's databases folder,
            // where the app keeps connect.db.
            InputStream in = new FileInputStream(dadosBD);

            //dados no caminho externo definido
            File outFile = new File(Environment.getExternalStorageDirectory() + "/Download/connect_"+ dataHoraNow +".db");
            OutputStream out = new FileOutputStream(outFile);

            //copiar dados para local externo
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop; each pass copies up to 1024
            // bytes.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            in.close();
            out.close();

            Alertas alerta = new Alertas(MainActivity.this, "Atenção", "Arquivo exportado com sucesso em "+ Environment.getExternalStorageDirectory() +"/Download/connect_"+ dataHoraNow +".db");
            alerta.Show();

            toast = Toast.makeText(this, "Arquivo exportado com sucesso!", Toast.LENGTH_LONG);
            toast.show();

        } catch (FileNotFoundException ex) {

            Alertas alerta = new Alertas(MainActivity.this, "Erro ao exportar arquivo", ex.getMessage());
            alerta.Show();

        } catch (IOException ex) {

            ex.printStackTrace();

        }

    }

    /**
     * Replaces the app's database file with Download/connect.db. The file is copied next to the
     * live database as connect.db.tmp, renamed over connect.db, and the source is then deleted. It
     * returns silently when the source is absent.
     */
    private void importDB()
    {
        File dadosBD = new File(Environment.getExternalStorageDirectory() + "/Download/connect.db");

        boolean exists = dadosBD.exists();

        if (!exists)
        {
            return;
        }

        try
        {

            //arquivo connect.db local, trocado pela copia so depois que ela termina
            File localBD = new File (Environment.getDataDirectory() + "/data/com.calviria.connectmobile/databases/connect.db");

            //dados externo
            dadosBD = new File (Environment.getExternalStorageDirectory() + "/Download/connect.db");

            //dados no caminho local, numa copia temporaria
            File outFile = new File (Environment.getDataDirectory() + "/data/com.calviria.connectmobile/databases/connect.db.tmp");

            //local externo para local
            try (InputStream in = new FileInputStream (dadosBD); OutputStream out = new FileOutputStream (outFile))
            {
                // Copies in 1024-byte blocks; try-with-resources closes both files before the
                // rename, and a copy that fails part way leaves only the .tmp file behind.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0){
                    out.write(buf, 0, len);
                }
            }

            //trocar o connect.db local pela copia completa
            if (!outFile.renameTo(localBD)) throw new IOException("Erro ao gravar " + localBD);

            //deletar arquivo externo importado
            dadosBD = new File (Environment.getExternalStorageDirectory() + "/Download/connect.db");

            // Removing the imported file means the drawer no longer offers the import; a failed
            // delete only shows an alert, since the database has already been replaced.
            if (!dadosBD.delete())
            {
                Alertas alerta = new Alertas(MainActivity.this, "Erro", "Erro ao deletar arquivo importado");
                alerta.Show();
            }

        } catch (FileNotFoundException ex) {

            Alertas alerta = new Alertas(MainActivity.this, "Erro ao importar arquivo", ex.getMessage());
            alerta.Show();

        } catch (IOException ex) {

            ex.printStackTrace();

        }

    }

    /**
     * Same PUT helper as PutOvpServidor, pointed at the backup service; SincronizaBkp treats any
     * non-empty reply as the backup protocol.
     */
    public static StringBuilder PutBkpServidor(StringBuilder xml) {

        StringBuilder resposta = null;
        URL url;
        HttpURLConnection connection;

        try {

            url = new URL("http://sync-server.example:8080/WebConnectMobile-2307c0/webresources/BkpOvp/");
            connection = (HttpURLConnection) url.openConnection();

            connection.setDoOutput(true);
            connection.setDoInput(true);

            connection.setRequestProperty("Content-Type", "application/xml");
            connection.setRequestMethod("PUT");

            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);

            connection.connect();

            try (OutputStream out = connection.getOutputStream()) {

                byte[] input = xml.toString().getBytes(StandardCharsets.UTF_8);
                out.write(input, 0, input.length);

            }

            resposta = Funcoes.converterInputStreamToString(connection.getInputStream());

            connection.disconnect();

        } catch (IOException e) {

            e.printStackTrace();

        }

        return resposta;

    }

}

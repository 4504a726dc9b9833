/*
 * Shown when the system is not registered for this device. It displays the stored registration
 * serial and the device build details, then starts a background task that polls a web service
 * every 5 seconds. Each answer's active flag and lock date are written into the local registro
 * table. As soon as RegistroDB reports the device registered, the screen closes and MainActivity
 * opens. GetDadosServidor builds the request from the stored registration and device model, and
 * the task parses the reply by scanning for delimiters.
 */
package com.calviria.connectmobile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.bean.Funcoes;
import com.calviria.connectmobile.bean.InfoDevice;
import com.calviria.connectmobile.db.RegistroDB;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ValidaDispositivo extends AppCompatActivity {

    TextView txtserial;
    TextView txtmodel;
    TextView txtid;
    TextView txtmanufacturer;
    TextView txtbrand;
    TextView txttype;
    TextView txtuser;
    TextView txtincremental;
    TextView txtsdk;
    TextView txtboard;
    TextView txthost;
    TextView txtfingerprint;
    TextView txtrelease;
    TextView txtversion;
    Toast toast;
    Button btnfechar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valida_dispositivo);

        txtserial = findViewById(R.id.txtserial);
        txtmodel = findViewById(R.id.txtmodel);
        txtid = findViewById(R.id.txtid);
        txtmanufacturer = findViewById(R.id.txtmanufacturer);
        txtbrand = findViewById(R.id.txtbrand);
        txttype = findViewById(R.id.txttype);
        txtuser = findViewById(R.id.txtuser);
        txtincremental = findViewById(R.id.txtincremental);
        txtsdk = findViewById(R.id.txtsdk);
        txtboard = findViewById(R.id.txtboard);
        txthost = findViewById(R.id.txthost);
        txtfingerprint = findViewById(R.id.txtfingerprint);
        txtrelease = findViewById(R.id.txtrelease);
        txtversion = findViewById(R.id.txtversion);

        // The serial shown is the registration value from RegistroDB, which the server request
        // below also embeds in its URL.
        txtserial.setText(new RegistroDB(this).getRegistro());
        txtmodel.setText(InfoDevice.GetModel());
        txtid.setText(InfoDevice.GetID());
        txtmanufacturer.setText(InfoDevice.GetManufacture());
        txtbrand.setText(InfoDevice.GetBrand());
        txttype.setText(InfoDevice.GetType());
        txtuser.setText(InfoDevice.GetUser());
        txtincremental.setText(InfoDevice.GetIncremental());
        txtsdk.setText(InfoDevice.GetSDK());
        txtboard.setText(InfoDevice.GetBoard());
        txthost.setText(InfoDevice.GetHost());
        txtfingerprint.setText(InfoDevice.GetFingerprint());
        txtrelease.setText(InfoDevice.GetRelease());

        txtversion.setText("Versão: "  + new RegistroDB(this).getVersao()+ "   -   Database: 38");

        toast = Toast.makeText(this, "Sistema não registrado para este dispositivo.", Toast.LENGTH_LONG);
        toast.show();

        // The polling task gets the activity as its context and keeps running until the device is
        // registered.
        new ValidaMobile(this).execute();

    }

    @Override
    public void onBackPressed() {

        if (toast != null) {
            toast.cancel();
        }
        // finishAffinity closes this activity and all those below it in the task, so back leaves
        // the app and does not return to an earlier screen.
        finishAffinity();
    }

    /**
     * Returns true only when an active network exists and is both available and connected; with no
     * active network it returns false.
     */
    public boolean VerificaConexao() {

        boolean conectado;
        ConnectivityManager conectivtyManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conectivtyManager.getActiveNetworkInfo() != null
                && conectivtyManager.getActiveNetworkInfo().isAvailable()
                && conectivtyManager.getActiveNetworkInfo().isConnected()) {
            conectado = true;
        } else {
            conectado = false;
        }
        return conectado;
    }

    /**
     * Builds a GET URL from four path segments: the registration with spaces turned into
     * underscores (so "AB 12" becomes "AB_12"), the model with spaces removed, ultimoid and
     * default_timeout. It returns the response body, or null if any I/O step fails.
     */
    public static StringBuilder GetDadosServidor(int ultimoid, int default_timeout, Context context){
        HttpURLConnection conn = null;
        String urlPadrao;
        InputStream is;
        StringBuilder json = null;
        try {
            urlPadrao = "http://servidor.example:8080/WebConnectMobile-2307c0/webresources/Recepcao/" + new RegistroDB(context).getRegistro().replaceAll(" ", "_") + "/"+InfoDevice.GetModel().replaceAll(" ", "")+"/"+ultimoid+"/" + default_timeout + "/";
            URL url = new URL(urlPadrao);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // The 10-second limits bound each polling attempt, so a dead server cannot stall the
            // loop indefinitely.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.connect();
            // For status 400 and above the error stream is read, so an error body comes back as
            // text instead of getInputStream throwing.
            if (conn.getResponseCode() < 400) {
                is = conn.getInputStream();
            } else {
                is = conn.getErrorStream();
            }
            json = Funcoes.converterInputStreamToString(is);
            is.close();
            conn.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Stays null when an exception occurs before the body is converted.
        return json;
    }

    public class ValidaMobile extends AsyncTask<Void, Void, String> {

        Context context;

        public ValidaMobile(Context context){
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... param){

            // The loop exits only through the break taken once the device is registered; every
            // other path retries.
            while (true) {

                try {

                    if(VerificaConexao()){
                        //RetornaArquivo Dados Serialize Json.
                        StringBuilder json = GetDadosServidor(0, 0, context);
                        // A reply is only parsed when it contains both "[" and "]", meaning it
                        // looks like a list.
                        if (json != null && !"".equals(json.toString()) && json.toString().contains("[") && json.toString().contains("]")) {
                            String data_trava = "";
                            String Ativo = "";
                            // Each {...} object is read as "ativo|data_trava|..." and later
                            // objects overwrite earlier ones, so only the last one counts. Trace
                            // for "[{s|D1|}]": "[{" is removed, Ativo becomes "s", data_trava
                            // becomes "D1", and everything through "}" is deleted, leaving "]",
                            // which ends the loop. If the second "|" is missing, substring(0, -1)
                            // throws, and that attempt is dropped by the catch below.
                            while (json.indexOf("{") + 1 > 0 && json.indexOf("}") > 0) {
                                Integer inicio = json.indexOf("{") + 1;
                                json.delete(0, inicio);
                                int posicao = json.toString().indexOf("|");
                                Ativo =json.substring(0 , posicao);
                                json.delete(0, posicao + 1);
                                posicao = json.toString().indexOf("|");
                                data_trava = json.substring(0, posicao);
                                int proxima = json.indexOf("}");
                                json.delete(0, proxima + 1);
                            }

                            // Nothing is written unless the reply supplied a non-empty lock date.
                            if(!"".equalsIgnoreCase(data_trava)){

                                // A missing active flag is stored as "n".
                                if("".equals(Ativo)){
                                    Ativo = "n";
                                }
                                // Escapa aspas simples vindas do servidor antes de montar o SQL.
                                String ativoSql = Ativo.replace("'", "''");
                                // Doubling single quotes keeps each value inside its SQL string
                                // literal. The UPDATE then rewrites every registro row, and the
                                // INSERT adds a row only when the table is empty, so the values
                                // are stored whether or not a row already existed.
                                String dataTravaSql = data_trava.replace("'", "''");

                                //Grava na tabela registro o status e a data de trava.
                                new RegistroDB(context).ExecSql(" UPDATE registro" +
                                        " SET ativo = '" + ativoSql + "', data_trava = '"+dataTravaSql+"';");

                                //Insere o registro caso a tabela esteja vazia.
                                new RegistroDB(context).ExecSql(" INSERT INTO registro (ativo, "+
                                        "                       data_trava) " +
                                        " SELECT '"+ativoSql+"', '"+dataTravaSql+"'" +
                                        " WHERE 0 = (SELECT COALESCE(COUNT(id),0) FROM registro); ");

                                //Interrompe o While se o registro foi liberado no servidor.
                                if (new RegistroDB(ValidaDispositivo.this).Registrado()) {
                                    // Before the break takes effect, the finally block still runs
                                    // its 5-second sleep, so MainActivity may be started up to 5
                                    // seconds before the loop ends.
                                    ValidaDispositivo.this.finish();
                                    Intent intent = new Intent(ValidaDispositivo.this, MainActivity.class);
                                    ValidaDispositivo.this.startActivity(intent);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Falha nesta tentativa; tenta novamente após a pausa.
                } catch (Throwable t) {
                    // Throwables that are not Exceptions, such as Errors, are printed, and polling
                    // continues.
                    t.printStackTrace();
                } finally {
                    try {
                        // The pause follows every attempt, whether it succeeded, failed or found
                        // no connection.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached only after the break; onPostExecute ignores the value.
            return null;
        }

        @Override
        protected void onPostExecute(String resultado) {
        }
    }

}

package com.calviria.connectmobile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.calviria.connectmobile.db.DetOvpDB;
import com.calviria.connectmobile.db.EmpresaDB;
import com.calviria.connectmobile.db.ProdutosDB;
import com.calviria.connectmobile.pojo.EntProdutos;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a barcode and looks it up among the products of the company. It finishes with the
 * product's internal code as the result code, or -1 when no product matches.
 */
public class CodeBar  extends AppCompatActivity {
    private ZXingScannerView scannerView;
    Toast toast;
    String param,param2;
    int icodemp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Intent i = getIntent();
        param = i.getStringExtra("param");
        icodemp = Integer.valueOf(i.getStringExtra("icodemp"));
        param2 = i.getStringExtra("param2");
        if(icodemp > 0) {
            getSupportActionBar().setTitle(new EmpresaDB(this).IcodCliEmp(icodemp));
            getSupportActionBar().setSubtitle(new EmpresaDB(this).NomeFan(icodemp));
        }else{
            getSupportActionBar().setTitle("Light System");
        }
//Quantidade inicial
        // Resets the stored quantity to 1.00 each time the scanner opens, so every scan starts at
        // one unit.
        new DetOvpDB(this).gravaQuantidade(1.00);

// Solicitar permissão -------------------------------------------------------------------------------------------------------------------
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The scanner is built once the permission is granted (onRequestPermissionsResult).
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }else {
            iniciaCamera();
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            iniciaCamera();
        }else {
            finish();
        }
    }
    public void iniciaCamera(){
        scannerView = new ZXingScannerView(this);
        scannerView.setResultHandler(new ZXingScannerResultHandler());
        // Replaces the layout set in onCreate with the scanner view. The camera starts in onResume.
        setContentView(scannerView);
    }
    class ZXingScannerResultHandler implements ZXingScannerView.ResultHandler {

        @Override
        public void handleResult(Result result) {
            String codigo = result.getText();//Recebe o Codigo
            EntProdutos produto = new ProdutosDB(CodeBar.this).Produto(icodemp,codigo);

            // A match needs a non-null product with a positive internal code. Anything else takes
            // the not-found branch.
            if (produto != null && produto.getIcodintpro() > 0) {
                scannerView.stopCamera();
                setResult(produto.getIcodintpro());
                finish();
            }else {
                //Mostra Notificaçao na tela referente ao Codigo de barras lido
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(getBaseContext(), "C\u00f3digo " + codigo + " n\u00e3o encontrado!", Toast.LENGTH_SHORT);
                toast.show();
                // The camera is stopped in both branches before finishing.
                scannerView.stopCamera();
                setResult(-1);
                finish();
            }
        }
    }
    //Menu Botao Voltar
    @Override
    public void onBackPressed() {
        if(toast != null){
            toast.cancel();
            // A result of 0 is set only when a toast exists. Otherwise the activity's default
            // result stays in place.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if(toast != null){
                toast.cancel();
            }
            finish();
        }
        return true;
    }
    @Override
    public void onResume(){
        super.onResume();
        // Starts the camera each time the screen comes to the foreground, once the scanner exists.
        if (scannerView != null) {
            scannerView.startCamera();
        }
    }
    @Override
    public void onPause(){
        super.onPause();
        // Stops the camera when the screen leaves the foreground. scannerView is not set yet while
        // the camera permission is being asked.
        if (scannerView != null) {
            scannerView.stopCamera();
        }
    }
}

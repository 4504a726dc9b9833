/*
 * Runs DataBase.AtualizaDataBase synchronously on the main thread, then opens MainActivity and
 * finishes, so Back does not return to this screen, which sets no layout.
 */
package com.calviria.connectmobile;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calviria.connectmobile.db.DataBase;

public class Splash extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new DataBase(this).AtualizaDataBase();

        Intent intent = new Intent(Splash.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}

/*
 * Stores a title and message, and each Show call builds and displays a new AlertDialog with one OK
 * button whose null listener only dismisses it. The context must be able to show windows, such as
 * the activity CadastraCliente passes.
 */
package com.calviria.connectmobile.bean;

import android.app.AlertDialog;
import android.content.Context;

public class Alertas {

    private final Context context;
    private final String titulo;
    private final String mensagem;

    public Alertas(Context context, String titulo, String mensagem) {
        this.context = context;
        this.titulo = titulo;
        this.mensagem = mensagem;
    }

    public void Show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titulo);
        builder.setMessage(mensagem);
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }
}

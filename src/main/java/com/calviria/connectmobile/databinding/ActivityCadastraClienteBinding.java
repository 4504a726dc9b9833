/*
 * Gives typed access to the 25 views of the activity_cadastra_cliente layout, whose root is a
 * RelativeLayout. inflate builds the tree and calls bind, which looks up each child by id in a
 * fixed order. bind returns a binding only when every lookup succeeds. The first id that finds
 * nothing, or a view of the wrong class, ends the process with an exception. All fields are final
 * and set once by the private constructor, so a binding always holds the full set.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calviria.connectmobile.R;

public final class ActivityCadastraClienteBinding implements ViewBinding {
    /**
     * The root passed to bind and returned by getRoot. It is distinct from InnerRelativeLayout,
     * which is a child found by id.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout InnerRelativeLayout;

    /**
     * Looked up as a RelativeLayout, so the layout must declare this id on a RelativeLayout or a
     * subclass of it.
     */
    @NonNull
    public final RelativeLayout btnsalvar;

    @NonNull
    public final LinearLayout cabecalho;

    @NonNull
    public final ImageView imagem;

    @NonNull
    public final ImageView imgcons;

    @NonNull
    public final TextView lblapelido;

    @NonNull
    public final TextView lblcpf;

    @NonNull
    public final TextView lblnome;

    @NonNull
    public final TextView lblrg;

    @NonNull
    public final LinearLayout rodape;

    /**
     * The framework android.widget.Switch, so the layout must use that class or a subclass under
     * this id.
     */
    @NonNull
    public final Switch swiJuridico;

    @NonNull
    public final TextView titulotela;

    /**
     * Each txt field from here through txttelefone is an EditText.
     */
    @NonNull
    public final EditText txtbairro;

    @NonNull
    public final EditText txtcelular;

    @NonNull
    public final EditText txtcep;

    @NonNull
    public final EditText txtcidade;

    @NonNull
    public final EditText txtcomplemento;

    @NonNull
    public final EditText txtcpf;

    @NonNull
    public final EditText txtendereco;

    @NonNull
    public final EditText txtins;

    @NonNull
    public final EditText txtnome;

    @NonNull
    public final EditText txtnomefan;

    @NonNull
    public final EditText txtnumero;

    @NonNull
    public final EditText txttelefone;

    /**
     * Unlike the other txt fields, this one is a Spinner, so its value comes from its selection
     * rather than from typed text.
     */
    @NonNull
    public final Spinner txtuf;

    /**
     * Takes the root followed by the 25 views in the same alphabetical order used for the lookups.
     * It is private, so bind is the only way to build an instance.
     */
    private ActivityCadastraClienteBinding(@NonNull RelativeLayout rootView,
                                           @NonNull RelativeLayout InnerRelativeLayout, @NonNull RelativeLayout btnsalvar,
                                           @NonNull LinearLayout cabecalho, @NonNull ImageView imagem,
                                           @NonNull ImageView imgcons, @NonNull TextView lblapelido,
                                           @NonNull TextView lblcpf, @NonNull TextView lblnome,
                                           @NonNull TextView lblrg, @NonNull LinearLayout rodape,
                                           @NonNull Switch swiJuridico, @NonNull TextView titulotela,
                                           @NonNull EditText txtbairro, @NonNull EditText txtcelular,
                                           @NonNull EditText txtcep, @NonNull EditText txtcidade,
                                           @NonNull EditText txtcomplemento, @NonNull EditText txtcpf,
                                           @NonNull EditText txtendereco, @NonNull EditText txtins,
                                           @NonNull EditText txtnome, @NonNull EditText txtnomefan,
                                           @NonNull EditText txtnumero, @NonNull EditText txttelefone,
                                           @NonNull Spinner txtuf) {
        this.rootView = rootView;
        this.InnerRelativeLayout = InnerRelativeLayout;
        this.btnsalvar = btnsalvar;
        this.cabecalho = cabecalho;
        this.imagem = imagem;
        this.imgcons = imgcons;
        this.lblapelido = lblapelido;
        this.lblcpf = lblcpf;
        this.lblnome = lblnome;
        this.lblrg = lblrg;
        this.rodape = rodape;
        this.swiJuridico = swiJuridico;
        this.titulotela = titulotela;
        this.txtbairro = txtbairro;
        this.txtcelular = txtcelular;
        this.txtcep = txtcep;
        this.txtcidade = txtcidade;
        this.txtcomplemento = txtcomplemento;
        this.txtcpf = txtcpf;
        this.txtendereco = txtendereco;
        this.txtins = txtins;
        this.txtnome = txtnome;
        this.txtnomefan = txtnomefan;
        this.txtnumero = txtnumero;
        this.txttelefone = txttelefone;
        this.txtuf = txtuf;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCadastraClienteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCadastraClienteBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params, and attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.activity_cadastra_cliente, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCadastraClienteBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in ASCII order of the id names, with the capitalised InnerRelativeLayout
        // first. If both txtcep and txtnome are absent, the message names txtcep, because txtcep
        // is checked earlier.
        missingId: {
            id = R.id.InnerRelativeLayout;
            // Each typed assignment also throws ClassCastException when the found view is not of
            // the declared class. That exception escapes the labelled block instead of producing
            // the missing-id message.
            RelativeLayout InnerRelativeLayout = rootView.findViewById(id);
            if (InnerRelativeLayout == null) {
                break missingId;
            }

            id = R.id.btnsalvar;
            RelativeLayout btnsalvar = rootView.findViewById(id);
            if (btnsalvar == null) {
                break missingId;
            }

            id = R.id.cabecalho;
            LinearLayout cabecalho = rootView.findViewById(id);
            if (cabecalho == null) {
                break missingId;
            }

            id = R.id.imagem;
            ImageView imagem = rootView.findViewById(id);
            if (imagem == null) {
                break missingId;
            }

            id = R.id.imgcons;
            ImageView imgcons = rootView.findViewById(id);
            if (imgcons == null) {
                break missingId;
            }

            id = R.id.lblapelido;
            TextView lblapelido = rootView.findViewById(id);
            if (lblapelido == null) {
                break missingId;
            }

            id = R.id.lblcpf;
            TextView lblcpf = rootView.findViewById(id);
            if (lblcpf == null) {
                break missingId;
            }

            id = R.id.lblnome;
            TextView lblnome = rootView.findViewById(id);
            if (lblnome == null) {
                break missingId;
            }

            id = R.id.lblrg;
            TextView lblrg = rootView.findViewById(id);
            if (lblrg == null) {
                break missingId;
            }

            id = R.id.rodape;
            LinearLayout rodape = rootView.findViewById(id);
            if (rodape == null) {
                break missingId;
            }

            // A view with this id that is not a Switch fails with ClassCastException at this
            // assignment.
            id = R.id.swiJuridico;
            Switch swiJuridico = rootView.findViewById(id);
            if (swiJuridico == null) {
                break missingId;
            }

            id = R.id.titulotela;
            TextView titulotela = rootView.findViewById(id);
            if (titulotela == null) {
                break missingId;
            }

            id = R.id.txtbairro;
            EditText txtbairro = rootView.findViewById(id);
            if (txtbairro == null) {
                break missingId;
            }

            id = R.id.txtcelular;
            EditText txtcelular = rootView.findViewById(id);
            if (txtcelular == null) {
                break missingId;
            }

            id = R.id.txtcep;
            EditText txtcep = rootView.findViewById(id);
            if (txtcep == null) {
                break missingId;
            }

            id = R.id.txtcidade;
            EditText txtcidade = rootView.findViewById(id);
            if (txtcidade == null) {
                break missingId;
            }

            id = R.id.txtcomplemento;
            EditText txtcomplemento = rootView.findViewById(id);
            if (txtcomplemento == null) {
                break missingId;
            }

            id = R.id.txtcpf;
            EditText txtcpf = rootView.findViewById(id);
            if (txtcpf == null) {
                break missingId;
            }

            id = R.id.txtendereco;
            EditText txtendereco = rootView.findViewById(id);
            if (txtendereco == null) {
                break missingId;
            }

            id = R.id.txtins;
            EditText txtins = rootView.findViewById(id);
            if (txtins == null) {
                break missingId;
            }

            id = R.id.txtnome;
            EditText txtnome = rootView.findViewById(id);
            if (txtnome == null) {
                break missingId;
            }

            id = R.id.txtnomefan;
            EditText txtnomefan = rootView.findViewById(id);
            if (txtnomefan == null) {
                break missingId;
            }

            id = R.id.txtnumero;
            EditText txtnumero = rootView.findViewById(id);
            if (txtnumero == null) {
                break missingId;
            }

            id = R.id.txttelefone;
            EditText txttelefone = rootView.findViewById(id);
            if (txttelefone == null) {
                break missingId;
            }

            // The final lookup, so it is reached only when all 24 earlier views were found.
            id = R.id.txtuf;
            Spinner txtuf = rootView.findViewById(id);
            if (txtuf == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout root is a RelativeLayout.
            return new ActivityCadastraClienteBinding((RelativeLayout) rootView, InnerRelativeLayout, btnsalvar,
                    cabecalho, imagem, imgcons, lblapelido, lblcpf, lblnome, lblrg, rodape, swiJuridico, titulotela,
                    txtbairro, txtcelular, txtcep, txtcidade, txtcomplemento, txtcpf, txtendereco, txtins, txtnome,
                    txtnomefan, txtnumero, txttelefone, txtuf);
        }
        // Reached only through a break. id still holds the failed lookup, and getResourceName
        // turns it into a package:type/entry name such as one ending in ":id/txtcep".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

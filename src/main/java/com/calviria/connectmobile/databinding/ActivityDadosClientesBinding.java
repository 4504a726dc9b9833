/*
 * Gives typed access to the 28 named views of the activity_dados_clientes layout, whose root is a
 * RelativeLayout. The inflate overloads build that tree and pass its root to bind, which looks up
 * every id in a fixed order. The first id that is not found stops the lookup with a
 * NullPointerException naming it, so a holder exists only when all 28 views are present. The
 * constructor simply copies the checked references into public final fields, which are fixed from
 * then on.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calviria.connectmobile.R;

public final class ActivityDadosClientesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only LinearLayout among the 28 referenced views; the other 27 are TextViews.
   */
  @NonNull
  public final LinearLayout cabecalho;

  @NonNull
  public final TextView titulotela;

  /**
   * Several names share a stem, such as txtbairro, txtbairrocob and txtbairroent. Each is a
   * separate view with its own id, and each must exist on its own for bind to succeed.
   */
  @NonNull
  public final TextView txtbairro;

  @NonNull
  public final TextView txtbairrocob;

  @NonNull
  public final TextView txtbairroent;

  @NonNull
  public final TextView txtccpfcnpj;

  @NonNull
  public final TextView txtcep;

  @NonNull
  public final TextView txtcepcob;

  @NonNull
  public final TextView txtcepent;

  @NonNull
  public final TextView txtcidade;

  @NonNull
  public final TextView txtcidadecob;

  @NonNull
  public final TextView txtcidadeent;

  @NonNull
  public final TextView txtcnome;

  @NonNull
  public final TextView txtcnomefan;

  @NonNull
  public final TextView txtcomplemento;

  @NonNull
  public final TextView txtcomplementocob;

  @NonNull
  public final TextView txtcomplementoent;

  @NonNull
  public final TextView txtendereco;

  @NonNull
  public final TextView txtenderecocob;

  @NonNull
  public final TextView txtenderecoent;

  @NonNull
  public final TextView txtfone1;

  @NonNull
  public final TextView txtfone2;

  @NonNull
  public final TextView txticodcli;

  @NonNull
  public final TextView txtid;

  @NonNull
  public final TextView txtnumero;

  @NonNull
  public final TextView txtnumerocob;

  @NonNull
  public final TextView txtnumeroent;

  @NonNull
  public final TextView txtrgins;

  /**
   * Takes the 28 views in alphabetical order of their ids, matching the field order. All 27
   * TextView parameters share one type, so swapping two arguments would still compile but bind the
   * wrong views. The call in bind must keep this exact order.
   */
  private ActivityDadosClientesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cabecalho, @NonNull TextView titulotela, @NonNull TextView txtbairro,
      @NonNull TextView txtbairrocob, @NonNull TextView txtbairroent, @NonNull TextView txtccpfcnpj,
      @NonNull TextView txtcep, @NonNull TextView txtcepcob, @NonNull TextView txtcepent,
      @NonNull TextView txtcidade, @NonNull TextView txtcidadecob, @NonNull TextView txtcidadeent,
      @NonNull TextView txtcnome, @NonNull TextView txtcnomefan, @NonNull TextView txtcomplemento,
      @NonNull TextView txtcomplementocob, @NonNull TextView txtcomplementoent,
      @NonNull TextView txtendereco, @NonNull TextView txtenderecocob,
      @NonNull TextView txtenderecoent, @NonNull TextView txtfone1, @NonNull TextView txtfone2,
      @NonNull TextView txticodcli, @NonNull TextView txtid, @NonNull TextView txtnumero,
      @NonNull TextView txtnumerocob, @NonNull TextView txtnumeroent, @NonNull TextView txtrgins) {
    this.rootView = rootView;
    this.cabecalho = cabecalho;
    this.titulotela = titulotela;
    this.txtbairro = txtbairro;
    this.txtbairrocob = txtbairrocob;
    this.txtbairroent = txtbairroent;
    this.txtccpfcnpj = txtccpfcnpj;
    this.txtcep = txtcep;
    this.txtcepcob = txtcepcob;
    this.txtcepent = txtcepent;
    this.txtcidade = txtcidade;
    this.txtcidadecob = txtcidadecob;
    this.txtcidadeent = txtcidadeent;
    this.txtcnome = txtcnome;
    this.txtcnomefan = txtcnomefan;
    this.txtcomplemento = txtcomplemento;
    this.txtcomplementocob = txtcomplementocob;
    this.txtcomplementoent = txtcomplementoent;
    this.txtendereco = txtendereco;
    this.txtenderecocob = txtenderecocob;
    this.txtenderecoent = txtenderecoent;
    this.txtfone1 = txtfone1;
    this.txtfone2 = txtfone2;
    this.txticodcli = txticodcli;
    this.txtid = txtid;
    this.txtnumero = txtnumero;
    this.txtnumerocob = txtnumerocob;
    this.txtnumeroent = txtnumeroent;
    this.txtrgins = txtrgins;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind checked with its cast, which is the same view that was
    // passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityDadosClientesBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDadosClientesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false makes the inflater return the layout root rather than
    // the parent, with the parent's layout parameters applied. The manual addView then attaches
    // it, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dados_clientes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDadosClientesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any break out of this block skips the return and falls through to the throw, with id still
    // naming the view that failed.
    missingId: {
      id = R.id.cabecalho;
      // findViewById takes its type from the variable it is assigned to. A view with this id but
      // of another class would fail with a ClassCastException here rather than the missing-view
      // error.
      LinearLayout cabecalho = rootView.findViewById(id);
      if (cabecalho == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are missing only the earliest one in
      // this sequence is reported. For example, if both titulotela and txtrgins are absent, only
      // titulotela appears in the message.
      id = R.id.titulotela;
      TextView titulotela = rootView.findViewById(id);
      if (titulotela == null) {
        break missingId;
      }

      id = R.id.txtbairro;
      TextView txtbairro = rootView.findViewById(id);
      if (txtbairro == null) {
        break missingId;
      }

      id = R.id.txtbairrocob;
      TextView txtbairrocob = rootView.findViewById(id);
      if (txtbairrocob == null) {
        break missingId;
      }

      id = R.id.txtbairroent;
      TextView txtbairroent = rootView.findViewById(id);
      if (txtbairroent == null) {
        break missingId;
      }

      // findViewById searches rootView and all its descendants, so each view may sit at any depth
      // under the root.
      id = R.id.txtccpfcnpj;
      TextView txtccpfcnpj = rootView.findViewById(id);
      if (txtccpfcnpj == null) {
        break missingId;
      }

      id = R.id.txtcep;
      TextView txtcep = rootView.findViewById(id);
      if (txtcep == null) {
        break missingId;
      }

      id = R.id.txtcepcob;
      TextView txtcepcob = rootView.findViewById(id);
      if (txtcepcob == null) {
        break missingId;
      }

      id = R.id.txtcepent;
      TextView txtcepent = rootView.findViewById(id);
      if (txtcepent == null) {
        break missingId;
      }

      id = R.id.txtcidade;
      TextView txtcidade = rootView.findViewById(id);
      if (txtcidade == null) {
        break missingId;
      }

      id = R.id.txtcidadecob;
      TextView txtcidadecob = rootView.findViewById(id);
      if (txtcidadecob == null) {
        break missingId;
      }

      id = R.id.txtcidadeent;
      TextView txtcidadeent = rootView.findViewById(id);
      if (txtcidadeent == null) {
        break missingId;
      }

      id = R.id.txtcnome;
      TextView txtcnome = rootView.findViewById(id);
      if (txtcnome == null) {
        break missingId;
      }

      id = R.id.txtcnomefan;
      TextView txtcnomefan = rootView.findViewById(id);
      if (txtcnomefan == null) {
        break missingId;
      }

      id = R.id.txtcomplemento;
      TextView txtcomplemento = rootView.findViewById(id);
      if (txtcomplemento == null) {
        break missingId;
      }

      id = R.id.txtcomplementocob;
      TextView txtcomplementocob = rootView.findViewById(id);
      if (txtcomplementocob == null) {
        break missingId;
      }

      id = R.id.txtcomplementoent;
      TextView txtcomplementoent = rootView.findViewById(id);
      if (txtcomplementoent == null) {
        break missingId;
      }

      id = R.id.txtendereco;
      TextView txtendereco = rootView.findViewById(id);
      if (txtendereco == null) {
        break missingId;
      }

      id = R.id.txtenderecocob;
      TextView txtenderecocob = rootView.findViewById(id);
      if (txtenderecocob == null) {
        break missingId;
      }

      id = R.id.txtenderecoent;
      TextView txtenderecoent = rootView.findViewById(id);
      if (txtenderecoent == null) {
        break missingId;
      }

      id = R.id.txtfone1;
      TextView txtfone1 = rootView.findViewById(id);
      if (txtfone1 == null) {
        break missingId;
      }

      id = R.id.txtfone2;
      TextView txtfone2 = rootView.findViewById(id);
      if (txtfone2 == null) {
        break missingId;
      }

      id = R.id.txticodcli;
      TextView txticodcli = rootView.findViewById(id);
      if (txticodcli == null) {
        break missingId;
      }

      // txtid is an ordinary TextView id in this layout, looked up the same way as the others.
      id = R.id.txtid;
      TextView txtid = rootView.findViewById(id);
      if (txtid == null) {
        break missingId;
      }

      id = R.id.txtnumero;
      TextView txtnumero = rootView.findViewById(id);
      if (txtnumero == null) {
        break missingId;
      }

      id = R.id.txtnumerocob;
      TextView txtnumerocob = rootView.findViewById(id);
      if (txtnumerocob == null) {
        break missingId;
      }

      id = R.id.txtnumeroent;
      TextView txtnumeroent = rootView.findViewById(id);
      if (txtnumeroent == null) {
        break missingId;
      }

      // txtrgins is the last check, so getting past it means all 28 lookups succeeded.
      id = R.id.txtrgins;
      TextView txtrgins = rootView.findViewById(id);
      if (txtrgins == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. The arguments follow the
      // constructor's alphabetical order.
      return new ActivityDadosClientesBinding((RelativeLayout) rootView, cabecalho, titulotela,
          txtbairro, txtbairrocob, txtbairroent, txtccpfcnpj, txtcep, txtcepcob, txtcepent,
          txtcidade, txtcidadecob, txtcidadeent, txtcnome, txtcnomefan, txtcomplemento,
          txtcomplementocob, txtcomplementoent, txtendereco, txtenderecocob, txtenderecoent,
          txtfone1, txtfone2, txticodcli, txtid, txtnumero, txtnumerocob, txtnumeroent, txtrgins);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to eleven child views of the tree inflated from activity_rel_ovp, whose root
 * is a RelativeLayout rather than a ConstraintLayout. inflate creates the tree without attaching
 * it through the inflater, optionally adds it to a parent, and passes it to bind. Bind looks up
 * cabecalho through txttotvendas in that order and builds the binding only when none is null. A
 * failed lookup ends in a NullPointerException naming the first absent id, so the binding's fields
 * are never null.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calviria.connectmobile.R;

public final class ActivityRelOvpBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, matching the cast in bind; a layout whose root is another type cannot
   * be bound here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cabecalho;

  @NonNull
  public final LinearLayout listagem;

  @NonNull
  public final ListView lstRelOvp;

  @NonNull
  public final LinearLayout rodape;

  @NonNull
  public final TextView txtPrazo;

  @NonNull
  public final TextView txtVista;

  @NonNull
  public final TextView txtcontator;

  @NonNull
  public final TextView txttitulorel;

  @NonNull
  public final TextView txttotbonificacao;

  @NonNull
  public final TextView txttotgeral;

  @NonNull
  public final TextView txttotvendas;

  /**
   * Private; the only caller is bind, after it has checked each argument for null.
   */
  private ActivityRelOvpBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout cabecalho,
      @NonNull LinearLayout listagem, @NonNull ListView lstRelOvp, @NonNull LinearLayout rodape,
      @NonNull TextView txtPrazo, @NonNull TextView txtVista, @NonNull TextView txtcontator,
      @NonNull TextView txttitulorel, @NonNull TextView txttotbonificacao,
      @NonNull TextView txttotgeral, @NonNull TextView txttotvendas) {
    this.rootView = rootView;
    this.cabecalho = cabecalho;
    this.listagem = listagem;
    this.lstRelOvp = lstRelOvp;
    this.rodape = rodape;
    this.txtPrazo = txtPrazo;
    this.txtVista = txtVista;
    this.txtcontator = txtcontator;
    this.txttitulorel = txttitulorel;
    this.txttotbonificacao = txttotbonificacao;
    this.txttotgeral = txttotgeral;
    this.txttotvendas = txttotvendas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelOvpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelOvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while returning the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_rel_ovp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelOvpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookup order decides which id is reported when several views are absent: with both rodape
    // and txtPrazo missing, the exception names only rodape.
    missingId: {
      id = R.id.cabecalho;
      LinearLayout cabecalho = rootView.findViewById(id);
      if (cabecalho == null) {
        break missingId;
      }

      id = R.id.listagem;
      LinearLayout listagem = rootView.findViewById(id);
      if (listagem == null) {
        break missingId;
      }

      id = R.id.lstRelOvp;
      // ListView is the expected class for lstRelOvp; a view of another class under that id throws
      // ClassCastException at this assignment.
      ListView lstRelOvp = rootView.findViewById(id);
      if (lstRelOvp == null) {
        break missingId;
      }

      id = R.id.rodape;
      LinearLayout rodape = rootView.findViewById(id);
      if (rodape == null) {
        break missingId;
      }

      id = R.id.txtPrazo;
      TextView txtPrazo = rootView.findViewById(id);
      if (txtPrazo == null) {
        break missingId;
      }

      id = R.id.txtVista;
      TextView txtVista = rootView.findViewById(id);
      if (txtVista == null) {
        break missingId;
      }

      id = R.id.txtcontator;
      TextView txtcontator = rootView.findViewById(id);
      if (txtcontator == null) {
        break missingId;
      }

      id = R.id.txttitulorel;
      TextView txttitulorel = rootView.findViewById(id);
      if (txttitulorel == null) {
        break missingId;
      }

      id = R.id.txttotbonificacao;
      TextView txttotbonificacao = rootView.findViewById(id);
      if (txttotbonificacao == null) {
        break missingId;
      }

      id = R.id.txttotgeral;
      TextView txttotgeral = rootView.findViewById(id);
      if (txttotgeral == null) {
        break missingId;
      }

      id = R.id.txttotvendas;
      TextView txttotvendas = rootView.findViewById(id);
      if (txttotvendas == null) {
        break missingId;
      }

      // All eleven views are found; the root cast to RelativeLayout is the last check that can
      // fail.
      return new ActivityRelOvpBinding((RelativeLayout) rootView, cabecalho, listagem, lstRelOvp,
          rodape, txtPrazo, txtVista, txtcontator, txttitulorel, txttotbonificacao, txttotgeral,
          txttotvendas);
    }
    // Turns the numeric id held from the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

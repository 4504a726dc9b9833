/*
 * Binds the activity_produtos_venda layout the same way: inflate builds the tree, and bind looks
 * up nine child views by id in field order. Bind hands them to the private constructor only once
 * every one is found. The root is cast to ConstraintLayout, and getRoot returns it with that type,
 * narrowing the ViewBinding return type.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calviria.connectmobile.R;

public final class ActivityProdutosVendaBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower ConstraintLayout type, which the ViewBinding interface
   * method allows through a covariant return.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llPesquisa;

  @NonNull
  public final ListView lstResultados;

  @NonNull
  public final RadioButton swscodigo;

  @NonNull
  public final RadioButton swsdescricao;

  @NonNull
  public final RadioButton swsfabricante;

  @NonNull
  public final Switch swsomenteestoque;

  @NonNull
  public final Switch swsomentepreco;

  @NonNull
  public final EditText txtPesquisa;

  @NonNull
  public final TextView txtcontator;

  private ActivityProdutosVendaBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llPesquisa, @NonNull ListView lstResultados,
      @NonNull RadioButton swscodigo, @NonNull RadioButton swsdescricao,
      @NonNull RadioButton swsfabricante, @NonNull Switch swsomenteestoque,
      @NonNull Switch swsomentepreco, @NonNull EditText txtPesquisa, @NonNull TextView txtcontator) {
    this.rootView = rootView;
    this.llPesquisa = llPesquisa;
    this.lstResultados = lstResultados;
    this.swscodigo = swscodigo;
    this.swsdescricao = swsdescricao;
    this.swsfabricante = swsfabricante;
    this.swsomenteestoque = swsomenteestoque;
    this.swsomentepreco = swsomentepreco;
    this.txtPesquisa = txtPesquisa;
    this.txtcontator = txtcontator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProdutosVendaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no parent-derived layout params and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProdutosVendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the root is added by addView
    // below and bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_produtos_venda, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProdutosVendaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Nine lookups run in field order; if only txtcontator is missing, the first eight succeed and
    // the block exits with id equal to R.id.txtcontator.
    missingId: {
      id = R.id.llPesquisa;
      LinearLayout llPesquisa = rootView.findViewById(id);
      if (llPesquisa == null) {
        break missingId;
      }

      id = R.id.lstResultados;
      ListView lstResultados = rootView.findViewById(id);
      if (lstResultados == null) {
        break missingId;
      }

      id = R.id.swscodigo;
      // A view found under this id but of another class fails the cast to RadioButton with
      // ClassCastException, which the null check below does not catch.
      RadioButton swscodigo = rootView.findViewById(id);
      if (swscodigo == null) {
        break missingId;
      }

      id = R.id.swsdescricao;
      RadioButton swsdescricao = rootView.findViewById(id);
      if (swsdescricao == null) {
        break missingId;
      }

      id = R.id.swsfabricante;
      RadioButton swsfabricante = rootView.findViewById(id);
      if (swsfabricante == null) {
        break missingId;
      }

      id = R.id.swsomenteestoque;
      Switch swsomenteestoque = rootView.findViewById(id);
      if (swsomenteestoque == null) {
        break missingId;
      }

      id = R.id.swsomentepreco;
      Switch swsomentepreco = rootView.findViewById(id);
      if (swsomentepreco == null) {
        break missingId;
      }

      id = R.id.txtPesquisa;
      EditText txtPesquisa = rootView.findViewById(id);
      if (txtPesquisa == null) {
        break missingId;
      }

      id = R.id.txtcontator;
      TextView txtcontator = rootView.findViewById(id);
      if (txtcontator == null) {
        break missingId;
      }

      // Every local here is non-null; rootView must also be a ConstraintLayout or the cast throws.
      return new ActivityProdutosVendaBinding((ConstraintLayout) rootView, llPesquisa, lstResultados,
          swscodigo, swsdescricao, swsfabricante, swsomenteestoque, swsomentepreco, txtPesquisa,
          txtcontator);
    }
    // The resource name is looked up only on failure, so the common path pays no cost for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

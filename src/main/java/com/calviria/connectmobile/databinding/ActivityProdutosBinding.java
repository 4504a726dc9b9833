/*
 * Holds direct references to ten child views of a tree inflated from the activity_produtos layout,
 * so callers need no lookups of their own. The inflate overloads build the tree and hand it to
 * bind, which finds each child by id and stops at the first one absent. Only when all ten are
 * found does bind call the private constructor. The root must be a ConstraintLayout, since bind
 * casts it to that type and getRoot returns it.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calviria.connectmobile.R;

public final class ActivityProdutosBinding implements ViewBinding {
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

  @NonNull
  public final Spinner txtctabpreco;

  /**
   * Private, so an instance only comes from bind, which passes views it has already found to be
   * non-null.
   */
  private ActivityProdutosBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llPesquisa, @NonNull ListView lstResultados,
      @NonNull RadioButton swscodigo, @NonNull RadioButton swsdescricao,
      @NonNull RadioButton swsfabricante, @NonNull Switch swsomenteestoque,
      @NonNull Switch swsomentepreco, @NonNull EditText txtPesquisa, @NonNull TextView txtcontator,
      @NonNull Spinner txtctabpreco) {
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
    this.txtctabpreco = txtctabpreco;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProdutosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProdutosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot stays false and the view is added
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_produtos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProdutosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // id is set before each lookup, so a tree holding llPesquisa and lstResultados but lacking
    // swscodigo leaves the block with id equal to R.id.swscodigo.
    missingId: {
      id = R.id.llPesquisa;
      // findViewById searches rootView and its descendants; the result is cast to the variable's
      // type, so a view of another class under this id throws ClassCastException instead of giving
      // null.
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

      id = R.id.txtctabpreco;
      Spinner txtctabpreco = rootView.findViewById(id);
      if (txtctabpreco == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityProdutosBinding((ConstraintLayout) rootView, llPesquisa, lstResultados,
          swscodigo, swsdescricao, swsfabricante, swsomenteestoque, swsomentepreco, txtPesquisa,
          txtcontator, txtctabpreco);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means neither bind nor inflate ever returns a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

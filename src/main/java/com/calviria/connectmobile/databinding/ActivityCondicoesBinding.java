/*
 * Holds typed references to the views of the activity_condicoes layout: a root ConstraintLayout
 * plus a LinearLayout, a ListView, an EditText and a TextView. Either inflate overload builds the
 * view tree and hands its root to bind, which looks up each required id and builds the holder only
 * when all four are found. bind can also be called directly on a tree that is already inflated. A
 * missing view ends in a NullPointerException that names its id.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calviria.connectmobile.R;

public final class ActivityCondicoesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llPesquisa;

  @NonNull
  public final ListView lstResultados;

  @NonNull
  public final EditText txtPesquisa;

  @NonNull
  public final TextView txtcontator;

  /**
   * Private, so instances come only from bind, after every reference has been checked as non-null.
   */
  private ActivityCondicoesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llPesquisa, @NonNull ListView lstResultados,
      @NonNull EditText txtPesquisa, @NonNull TextView txtcontator) {
    this.rootView = rootView;
    this.llPesquisa = llPesquisa;
    this.lstResultados = lstResultados;
    this.txtPesquisa = txtPesquisa;
    this.txtcontator = txtcontator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCondicoesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCondicoesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout parameters while still
    // returning the layout root itself, which is what bind needs. Attaching is then done by hand,
    // and it needs a non-null parent, since a null one fails at addView.
    View root = inflater.inflate(R.layout.activity_condicoes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCondicoesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the throw with
    // id still holding the missing view. For example, if txtPesquisa is absent, the message ends
    // in its resource name in package:id/txtPesquisa form.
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

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityCondicoesBinding((ConstraintLayout) rootView, llPesquisa, lstResultados,
          txtPesquisa, txtcontator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

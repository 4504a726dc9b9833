/*
 * Wraps the activity_det_mov_est layout, whose root is a ConstraintLayout, in an object with typed
 * references to six of its views: a LinearLayout, a ListView and four TextViews. The inflate
 * overloads create the tree and delegate to bind, which checks each required id in turn. bind
 * builds the holder only when all six views are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calviria.connectmobile.R;

public final class ActivityDetMovEstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llPesquisa;

  @NonNull
  public final ListView lstResultados;

  @NonNull
  public final TextView txtcnome;

  @NonNull
  public final TextView txtcontator;

  @NonNull
  public final TextView txtcpf;

  @NonNull
  public final TextView txtvalor;

  /**
   * Reachable only through bind, so each field is set once with a reference already checked as
   * non-null.
   */
  private ActivityDetMovEstBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llPesquisa, @NonNull ListView lstResultados,
      @NonNull TextView txtcnome, @NonNull TextView txtcontator, @NonNull TextView txtcpf,
      @NonNull TextView txtvalor) {
    this.rootView = rootView;
    this.llPesquisa = llPesquisa;
    this.lstResultados = lstResultados;
    this.txtcnome = txtcnome;
    this.txtcontator = txtcontator;
    this.txtcpf = txtcpf;
    this.txtvalor = txtvalor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetMovEstBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetMovEstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false applies the parent's layout parameters but returns the
    // layout root itself. That root is what bind expects. Attaching is done afterward by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_det_mov_est, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetMovEstBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out skips the return and reaches the throw with id left on the failed lookup. For
    // example, if txtcpf is absent, the earlier three lookups succeed and the message names
    // txtcpf.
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

      // The view type comes from the variable it is assigned to, so a view with this id but not a
      // TextView fails with a ClassCastException rather than the missing-view error.
      id = R.id.txtcnome;
      TextView txtcnome = rootView.findViewById(id);
      if (txtcnome == null) {
        break missingId;
      }

      id = R.id.txtcontator;
      TextView txtcontator = rootView.findViewById(id);
      if (txtcontator == null) {
        break missingId;
      }

      id = R.id.txtcpf;
      TextView txtcpf = rootView.findViewById(id);
      if (txtcpf == null) {
        break missingId;
      }

      id = R.id.txtvalor;
      TextView txtvalor = rootView.findViewById(id);
      if (txtvalor == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a layout with another root type fails here.
      return new ActivityDetMovEstBinding((ConstraintLayout) rootView, llPesquisa, lstResultados,
          txtcnome, txtcontator, txtcpf, txtvalor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

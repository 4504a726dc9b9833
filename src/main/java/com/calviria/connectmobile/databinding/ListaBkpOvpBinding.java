/*
 * Gives typed access to the lista_bkp_ovp layout: a nested RelativeLayout and two TextViews under
 * a ConstraintLayout root. The inflate overloads inflate that layout and hand the root to bind,
 * which finds the three views by id and builds the binding only when all are present, otherwise
 * throwing with the name of the first one missing.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calviria.connectmobile.R;

/**
 * Class auto-generated to immediately access views, avoiding repetitive calls to findViewById().
 *
 * To use it, just call the static {@link #bind} method in the OnCreate of your activity or
 * fragment.
 *
 * <pre>
 * T binding = T.bind(getRootView());
 * </pre>
 */
public final class ListaBkpOvpBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; bind casts the root to it, so a root of another class fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout InnerRelativeLayout;

  @NonNull
  public final TextView txtdata;

  @NonNull
  public final TextView txtprotocolo;

  private ListaBkpOvpBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout InnerRelativeLayout, @NonNull TextView txtdata,
      @NonNull TextView txtprotocolo) {
    this.rootView = rootView;
    this.InnerRelativeLayout = InnerRelativeLayout;
    this.txtdata = txtdata;
    this.txtprotocolo = txtprotocolo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaBkpOvpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaBkpOvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout parameters; with attachToParent true,
    // addView below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.lista_bkp_ovp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaBkpOvpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null: with InnerRelativeLayout found but txtdata absent, id is
    // R.id.txtdata when the break exits and the message ends with id/txtdata.
    missingId: {
      id = R.id.InnerRelativeLayout;
      RelativeLayout InnerRelativeLayout = rootView.findViewById(id);
      if (InnerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.txtdata;
      TextView txtdata = rootView.findViewById(id);
      if (txtdata == null) {
        break missingId;
      }

      id = R.id.txtprotocolo;
      TextView txtprotocolo = rootView.findViewById(id);
      if (txtprotocolo == null) {
        break missingId;
      }

      return new ListaBkpOvpBinding((ConstraintLayout) rootView, InnerRelativeLayout, txtdata,
          txtprotocolo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

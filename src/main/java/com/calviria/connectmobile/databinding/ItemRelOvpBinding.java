/*
 * Gives typed access to the views of the item_rel_ovp layout: one ImageView and five TextViews
 * under a RelativeLayout root. Both inflate overloads inflate that layout and hand the root to
 * bind, which finds each view by id in the root's hierarchy and builds the binding only when all
 * six are present. Any missing view, or a root that is not a RelativeLayout, makes bind throw
 * instead of returning.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
public final class ItemRelOvpBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, the class bind casts the root to, so getRoot returns it without a
   * caller-side cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgreg;

  @NonNull
  public final TextView txtValor;

  @NonNull
  public final TextView txtcliente;

  @NonNull
  public final TextView txtcondpagto;

  @NonNull
  public final TextView txtdata;

  @NonNull
  public final TextView txticodovp;

  /**
   * Private, so instances come only from bind with all six views already non-null.
   */
  private ItemRelOvpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgreg,
      @NonNull TextView txtValor, @NonNull TextView txtcliente, @NonNull TextView txtcondpagto,
      @NonNull TextView txtdata, @NonNull TextView txticodovp) {
    this.rootView = rootView;
    this.imgreg = imgreg;
    this.txtValor = txtValor;
    this.txtcliente = txtcliente;
    this.txtcondpagto = txtcondpagto;
    this.txtdata = txtdata;
    this.txticodovp = txticodovp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelOvpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelOvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters here; attaching happens via addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rel_ovp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelOvpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block ends at the first null lookup with id naming that view; e.g. with imgreg
    // and txtValor found but txtcliente missing, id is R.id.txtcliente when the break exits.
    missingId: {
      id = R.id.imgreg;
      ImageView imgreg = rootView.findViewById(id);
      if (imgreg == null) {
        break missingId;
      }

      id = R.id.txtValor;
      TextView txtValor = rootView.findViewById(id);
      if (txtValor == null) {
        break missingId;
      }

      id = R.id.txtcliente;
      TextView txtcliente = rootView.findViewById(id);
      if (txtcliente == null) {
        break missingId;
      }

      id = R.id.txtcondpagto;
      TextView txtcondpagto = rootView.findViewById(id);
      if (txtcondpagto == null) {
        break missingId;
      }

      id = R.id.txtdata;
      TextView txtdata = rootView.findViewById(id);
      if (txtdata == null) {
        break missingId;
      }

      id = R.id.txticodovp;
      TextView txticodovp = rootView.findViewById(id);
      if (txticodovp == null) {
        break missingId;
      }

      return new ItemRelOvpBinding((RelativeLayout) rootView, imgreg, txtValor, txtcliente,
          txtcondpagto, txtdata, txticodovp);
    }
    // The numeric id becomes its package:type/entry name, so that example's message ends with
    // id/txtcliente.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the lista_clientes layout: a nested RelativeLayout, a LinearLayout, two
 * ImageViews and four TextViews under a ConstraintLayout root. Both inflate overloads inflate that
 * layout and pass the root to bind, which looks up all eight views by id in the root's hierarchy
 * and builds the binding only once every lookup has succeeded. A missing view or a root of another
 * class makes bind throw, so a returned binding has no null fields.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public final class ListaClientesBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout to match the cast in bind, so getRoot returns the concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout InnerRelativeLayout;

  /**
   * A LinearLayout, unlike the RelativeLayout above; bind throws ClassCastException if the view
   * under R.id.btdetmovest2 is of another class.
   */
  @NonNull
  public final LinearLayout btdetmovest2;

  @NonNull
  public final ImageView imgreg;

  @NonNull
  public final ImageView imgreg2;

  @NonNull
  public final TextView txtccpfcnpj;

  @NonNull
  public final TextView txtcnome;

  @NonNull
  public final TextView txtcnomefan;

  @NonNull
  public final TextView txticodcli;

  /**
   * Private, so each instance comes from bind with all eight views already non-null.
   */
  private ListaClientesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout InnerRelativeLayout, @NonNull LinearLayout btdetmovest2,
      @NonNull ImageView imgreg, @NonNull ImageView imgreg2, @NonNull TextView txtccpfcnpj,
      @NonNull TextView txtcnome, @NonNull TextView txtcnomefan, @NonNull TextView txticodcli) {
    this.rootView = rootView;
    this.InnerRelativeLayout = InnerRelativeLayout;
    this.btdetmovest2 = btdetmovest2;
    this.imgreg = imgreg;
    this.imgreg2 = imgreg2;
    this.txtccpfcnpj = txtccpfcnpj;
    this.txtcnome = txtcnome;
    this.txtcnomefan = txtcnomefan;
    this.txticodcli = txticodcli;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaClientesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaClientesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; addView below attaches it
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.lista_clientes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaClientesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the listed order and the first null one breaks out; e.g. with the first four
    // found but txtccpfcnpj absent, id is R.id.txtccpfcnpj and the four views found are discarded.
    missingId: {
      id = R.id.InnerRelativeLayout;
      RelativeLayout InnerRelativeLayout = rootView.findViewById(id);
      if (InnerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.btdetmovest2;
      LinearLayout btdetmovest2 = rootView.findViewById(id);
      if (btdetmovest2 == null) {
        break missingId;
      }

      id = R.id.imgreg;
      ImageView imgreg = rootView.findViewById(id);
      if (imgreg == null) {
        break missingId;
      }

      id = R.id.imgreg2;
      ImageView imgreg2 = rootView.findViewById(id);
      if (imgreg2 == null) {
        break missingId;
      }

      id = R.id.txtccpfcnpj;
      TextView txtccpfcnpj = rootView.findViewById(id);
      if (txtccpfcnpj == null) {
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

      id = R.id.txticodcli;
      TextView txticodcli = rootView.findViewById(id);
      if (txticodcli == null) {
        break missingId;
      }

      return new ListaClientesBinding((ConstraintLayout) rootView, InnerRelativeLayout,
          btdetmovest2, imgreg, imgreg2, txtccpfcnpj, txtcnome, txtcnomefan, txticodcli);
    }
    // getResourceName gives the package:type/entry name, so that example's message ends with
    // id/txtccpfcnpj rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

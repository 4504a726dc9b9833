/*
 * Binds the activity_detovp layout, a RelativeLayout root, to typed fields for seven views: two
 * RelativeLayouts, two LinearLayouts, a ListView and two TextViews. Inflation goes through
 * inflate, which delegates to bind. bind looks up each id in declaration order and constructs the
 * holder only if every lookup returns a view. The first missing id instead raises a
 * NullPointerException carrying its resource name.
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

public final class ActivityDetovpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btncodebar and btnovp are typed as RelativeLayout, not Button, so these fields expose only
   * RelativeLayout methods.
   */
  @NonNull
  public final RelativeLayout btncodebar;

  @NonNull
  public final RelativeLayout btnovp;

  @NonNull
  public final LinearLayout cabecalho;

  @NonNull
  public final ListView lstResultados;

  @NonNull
  public final LinearLayout rodape;

  @NonNull
  public final TextView txtcontator;

  @NonNull
  public final TextView txttotalliquido;

  /**
   * Private; bind is the only caller, and it passes the seven views in the same order as the
   * fields.
   */
  private ActivityDetovpBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btncodebar, @NonNull RelativeLayout btnovp,
      @NonNull LinearLayout cabecalho, @NonNull ListView lstResultados,
      @NonNull LinearLayout rodape, @NonNull TextView txtcontator,
      @NonNull TextView txttotalliquido) {
    this.rootView = rootView;
    this.btncodebar = btncodebar;
    this.btnovp = btnovp;
    this.cabecalho = cabecalho;
    this.lstResultados = lstResultados;
    this.rodape = rodape;
    this.txtcontator = txtcontator;
    this.txttotalliquido = txttotalliquido;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, which bind has already cast to
    // RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityDetovpBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetovpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the parent's layout parameters while returning the layout
    // root, which bind needs. An attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_detovp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetovpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break out of this block skips the return, so the code after it runs only when a lookup
    // came back null, with id holding that lookup.
    missingId: {
      id = R.id.btncodebar;
      // findViewById takes its type from the assignment, so a view with this id of another class
      // fails with a ClassCastException here.
      RelativeLayout btncodebar = rootView.findViewById(id);
      if (btncodebar == null) {
        break missingId;
      }

      id = R.id.btnovp;
      RelativeLayout btnovp = rootView.findViewById(id);
      if (btnovp == null) {
        break missingId;
      }

      id = R.id.cabecalho;
      LinearLayout cabecalho = rootView.findViewById(id);
      if (cabecalho == null) {
        break missingId;
      }

      // Lookups run in field order, so if both lstResultados and txtcontator were missing, only
      // lstResultados would be reported.
      id = R.id.lstResultados;
      ListView lstResultados = rootView.findViewById(id);
      if (lstResultados == null) {
        break missingId;
      }

      id = R.id.rodape;
      LinearLayout rodape = rootView.findViewById(id);
      if (rodape == null) {
        break missingId;
      }

      id = R.id.txtcontator;
      TextView txtcontator = rootView.findViewById(id);
      if (txtcontator == null) {
        break missingId;
      }

      id = R.id.txttotalliquido;
      TextView txttotalliquido = rootView.findViewById(id);
      if (txttotalliquido == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws a ClassCastException.
      return new ActivityDetovpBinding((RelativeLayout) rootView, btncodebar, btnovp, cabecalho,
          lstResultados, rodape, txtcontator, txttotalliquido);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_type_ovp layout, a RelativeLayout root with seven child views, among them two
 * RelativeLayouts, btncancelar and btnfinalizar. The inflate overloads create the tree and pass it
 * to bind, which looks up the seven ids in field order and calls the private constructor only when
 * none is missing. On the first missing id, bind throws a NullPointerException carrying that id's
 * resource name, so every public field of a returned binding is non-null.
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

public final class ActivityTypeOvpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as RelativeLayout, so the view under this id must be a RelativeLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout btncancelar;

  @NonNull
  public final RelativeLayout btnfinalizar;

  @NonNull
  public final LinearLayout cabecalho;

  @NonNull
  public final TextView labelfinalizar;

  @NonNull
  public final LinearLayout rodape;

  @NonNull
  public final TextView titulotela;

  @NonNull
  public final TextView txtcontator;

  private ActivityTypeOvpBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btncancelar, @NonNull RelativeLayout btnfinalizar,
      @NonNull LinearLayout cabecalho, @NonNull TextView labelfinalizar,
      @NonNull LinearLayout rodape, @NonNull TextView titulotela, @NonNull TextView txtcontator) {
    this.rootView = rootView;
    this.btncancelar = btncancelar;
    this.btnfinalizar = btnfinalizar;
    this.cabecalho = cabecalho;
    this.labelfinalizar = labelfinalizar;
    this.rodape = rodape;
    this.titulotela = titulotela;
    this.txtcontator = txtcontator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTypeOvpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTypeOvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added below only when asked, so bind always gets the
    // layout's own root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_type_ovp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTypeOvpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Seven lookups run in field order; a tree with btncancelar and btnfinalizar but no cabecalho
    // exits with id equal to R.id.cabecalho.
    missingId: {
      id = R.id.btncancelar;
      RelativeLayout btncancelar = rootView.findViewById(id);
      if (btncancelar == null) {
        break missingId;
      }

      id = R.id.btnfinalizar;
      RelativeLayout btnfinalizar = rootView.findViewById(id);
      if (btnfinalizar == null) {
        break missingId;
      }

      id = R.id.cabecalho;
      LinearLayout cabecalho = rootView.findViewById(id);
      if (cabecalho == null) {
        break missingId;
      }

      id = R.id.labelfinalizar;
      TextView labelfinalizar = rootView.findViewById(id);
      if (labelfinalizar == null) {
        break missingId;
      }

      id = R.id.rodape;
      LinearLayout rodape = rootView.findViewById(id);
      if (rodape == null) {
        break missingId;
      }

      id = R.id.titulotela;
      TextView titulotela = rootView.findViewById(id);
      if (titulotela == null) {
        break missingId;
      }

      id = R.id.txtcontator;
      TextView txtcontator = rootView.findViewById(id);
      if (txtcontator == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed; the RelativeLayout cast is the last check.
      return new ActivityTypeOvpBinding((RelativeLayout) rootView, btncancelar, btnfinalizar,
          cabecalho, labelfinalizar, rodape, titulotela, txtcontator);
    }
    // getResourceName yields the full package:type/entry name of the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

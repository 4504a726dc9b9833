/*
 * Binds the activity_valida_dispositivo layout: a RelativeLayout root with two LinearLayouts,
 * cabecalho and rodape, and two TextViews, titulotela and txtversion. inflate creates the tree and
 * passes it to bind, which finds the four views by id in field order and builds the binding only
 * when all are present. The first absent id ends in a NullPointerException carrying its resource
 * name.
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

public final class ActivityValidaDispositivoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cabecalho;

  @NonNull
  public final LinearLayout rodape;

  @NonNull
  public final TextView titulotela;

  @NonNull
  public final TextView txtversion;

  private ActivityValidaDispositivoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cabecalho, @NonNull LinearLayout rodape, @NonNull TextView titulotela,
      @NonNull TextView txtversion) {
    this.rootView = rootView;
    this.cabecalho = cabecalho;
    this.rodape = rodape;
    this.titulotela = titulotela;
    this.txtversion = txtversion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityValidaDispositivoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityValidaDispositivoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's root rather than
    // parent, so bind gets the view it expects; addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_valida_dispositivo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityValidaDispositivoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // With rodape and txtversion both absent, only rodape is reported, since the block exits on
    // the first null.
    missingId: {
      id = R.id.cabecalho;
      LinearLayout cabecalho = rootView.findViewById(id);
      if (cabecalho == null) {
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

      id = R.id.txtversion;
      TextView txtversion = rootView.findViewById(id);
      if (txtversion == null) {
        break missingId;
      }

      // All four lookups have succeeded; the root still has to be a RelativeLayout or this cast
      // throws ClassCastException.
      return new ActivityValidaDispositivoBinding((RelativeLayout) rootView, cabecalho, rodape,
          titulotela, txtversion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

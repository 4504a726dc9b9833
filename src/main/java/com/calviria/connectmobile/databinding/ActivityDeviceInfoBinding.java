/*
 * Gives typed access to two views of the activity_device__info layout: a LinearLayout and a
 * TextView under a RelativeLayout root. The inflate overloads build the tree and pass its root to
 * bind. bind checks both ids and throws a NullPointerException naming the first one not found.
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

public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cabecalho;

  @NonNull
  public final TextView titulotela;

  private ActivityDeviceInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cabecalho, @NonNull TextView titulotela) {
    this.rootView = rootView;
    this.cabecalho = cabecalho;
    this.titulotela = titulotela;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but false applies its layout parameters while returning the layout root for
    // bind. Attaching afterward needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device__info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out skips the return and reaches the throw with id still naming the failed view.
    missingId: {
      id = R.id.cabecalho;
      LinearLayout cabecalho = rootView.findViewById(id);
      if (cabecalho == null) {
        break missingId;
      }

      id = R.id.titulotela;
      TextView titulotela = rootView.findViewById(id);
      if (titulotela == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ActivityDeviceInfoBinding((RelativeLayout) rootView, cabecalho, titulotela);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

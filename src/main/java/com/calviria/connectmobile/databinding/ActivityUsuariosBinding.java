/*
 * Gives typed access to four views of the tree inflated from activity_usuarios, whose root is a
 * RelativeLayout. inflate passes the new root to bind, which looks up cabecalho, titulotela,
 * txtuser and txtven in that order. Bind throws a NullPointerException naming the first one
 * absent, so a returned binding has all four set.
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

public final class ActivityUsuariosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cabecalho;

  @NonNull
  public final TextView titulotela;

  @NonNull
  public final TextView txtuser;

  @NonNull
  public final TextView txtven;

  private ActivityUsuariosBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cabecalho, @NonNull TextView titulotela, @NonNull TextView txtuser,
      @NonNull TextView txtven) {
    this.rootView = rootView;
    this.cabecalho = cabecalho;
    this.titulotela = titulotela;
    this.txtuser = txtuser;
    this.txtven = txtven;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsuariosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsuariosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's root, which bind casts to
    // RelativeLayout; the parent, if any, only shapes layout params.
    View root = inflater.inflate(R.layout.activity_usuarios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsuariosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // If txtuser is absent, cabecalho and titulotela are found first and the block exits with id
    // equal to R.id.txtuser; txtven is never looked up.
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

      id = R.id.txtuser;
      TextView txtuser = rootView.findViewById(id);
      if (txtuser == null) {
        break missingId;
      }

      id = R.id.txtven;
      TextView txtven = rootView.findViewById(id);
      if (txtven == null) {
        break missingId;
      }

      return new ActivityUsuariosBinding((RelativeLayout) rootView, cabecalho, titulotela, txtuser,
          txtven);
    }
    // The name is resolved only after a failure, from the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

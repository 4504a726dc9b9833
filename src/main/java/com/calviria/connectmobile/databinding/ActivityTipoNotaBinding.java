/*
 * Holds four child views of the tree inflated from activity_tipo_nota: a LinearLayout, a ListView,
 * an EditText and a TextView. inflate hands the inflated root to bind, which finds each view by id
 * in field order and builds the binding only when all four exist. Otherwise bind throws a
 * NullPointerException naming the first absent one. getRoot returns the ConstraintLayout root.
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

public final class ActivityTipoNotaBinding implements ViewBinding {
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

  private ActivityTipoNotaBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityTipoNotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTipoNotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root for bind; when
    // attachToParent is true, parent must not be null for the addView below.
    View root = inflater.inflate(R.layout.activity_tipo_nota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTipoNotaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // With lstResultados absent, llPesquisa is found first, then the block exits carrying
    // R.id.lstResultados; txtPesquisa and txtcontator are never looked up.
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

      // The cast to ConstraintLayout throws ClassCastException for a root of another type, even
      // when all four children were found.
      return new ActivityTipoNotaBinding((ConstraintLayout) rootView, llPesquisa, lstResultados,
          txtPesquisa, txtcontator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

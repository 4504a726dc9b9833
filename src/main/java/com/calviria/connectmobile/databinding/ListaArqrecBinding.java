/*
 * Gives typed access to the lista_arqrec layout: a nested RelativeLayout and four TextViews under
 * a ConstraintLayout root. The inflate overloads inflate that layout and pass its root to bind,
 * which looks up the five views by id in the root's hierarchy and constructs the binding only when
 * none is missing. A missing view or a root of another class makes bind throw, so a returned
 * binding always has every field set.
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
public final class ListaArqrecBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout, matching the cast in bind; a root of a different class fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout InnerRelativeLayout;

  @NonNull
  public final TextView txtcdocumento;

  @NonNull
  public final TextView txtemissao;

  @NonNull
  public final TextView txtvalor;

  @NonNull
  public final TextView txtvencimento;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private ListaArqrecBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout InnerRelativeLayout, @NonNull TextView txtcdocumento,
      @NonNull TextView txtemissao, @NonNull TextView txtvalor, @NonNull TextView txtvencimento) {
    this.rootView = rootView;
    this.InnerRelativeLayout = InnerRelativeLayout;
    this.txtcdocumento = txtcdocumento;
    this.txtemissao = txtemissao;
    this.txtvalor = txtvalor;
    this.txtvencimento = txtvencimento;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaArqrecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaArqrecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters; addView below
    // attaches it when asked, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.lista_arqrec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaArqrecBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still holding its own id; e.g. if InnerRelativeLayout
    // and txtcdocumento are found and txtemissao is not, id is R.id.txtemissao after the break.
    missingId: {
      id = R.id.InnerRelativeLayout;
      RelativeLayout InnerRelativeLayout = rootView.findViewById(id);
      if (InnerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.txtcdocumento;
      TextView txtcdocumento = rootView.findViewById(id);
      if (txtcdocumento == null) {
        break missingId;
      }

      id = R.id.txtemissao;
      TextView txtemissao = rootView.findViewById(id);
      if (txtemissao == null) {
        break missingId;
      }

      id = R.id.txtvalor;
      TextView txtvalor = rootView.findViewById(id);
      if (txtvalor == null) {
        break missingId;
      }

      id = R.id.txtvencimento;
      TextView txtvencimento = rootView.findViewById(id);
      if (txtvencimento == null) {
        break missingId;
      }

      return new ListaArqrecBinding((ConstraintLayout) rootView, InnerRelativeLayout, txtcdocumento,
          txtemissao, txtvalor, txtvencimento);
    }
    // getResourceName yields the package:type/entry form, so that message ends with id/txtemissao.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

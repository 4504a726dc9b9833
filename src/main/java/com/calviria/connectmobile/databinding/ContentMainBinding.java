/*
 * Gives typed access to the nine views of the content_main layout that callers use directly. Both
 * inflate overloads inflate that layout and end in bind, which finds each view by id in the root's
 * hierarchy and hands them all to the private constructor. The root must be a ConstraintLayout and
 * every view must be present, or bind throws and no binding is made. All fields are final, so a
 * binding stays tied to the one hierarchy it was built from.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
public final class ContentMainBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; a root of any other class fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnorcamentos;

  @NonNull
  public final RelativeLayout btnovp;

  @NonNull
  public final RelativeLayout btnpedidos;

  @NonNull
  public final RelativeLayout btnsinc;

  @NonNull
  public final RelativeLayout btnsinc2;

  @NonNull
  public final RelativeLayout btnvendas;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView status;

  /**
   * A ProgressBar, whereas status is a TextView; if the view found under R.id.status2 is not a
   * ProgressBar, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar status2;

  /**
   * Private, so every instance comes from bind with all nine views already checked for null.
   */
  private ContentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnorcamentos, @NonNull RelativeLayout btnovp,
      @NonNull RelativeLayout btnpedidos, @NonNull RelativeLayout btnsinc,
      @NonNull RelativeLayout btnsinc2, @NonNull RelativeLayout btnvendas,
      @NonNull ScrollView scrollView1, @NonNull TextView status, @NonNull ProgressBar status2) {
    this.rootView = rootView;
    this.btnorcamentos = btnorcamentos;
    this.btnovp = btnovp;
    this.btnpedidos = btnpedidos;
    this.btnsinc = btnsinc;
    this.btnsinc2 = btnsinc2;
    this.btnvendas = btnvendas;
    this.scrollView1 = scrollView1;
    this.status = status;
    this.status2 = status2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent only supplies layout parameters; attaching is done
    // by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order below and stop at the first miss: if btnorcamentos, btnovp and
    // btnpedidos are found but btnsinc is not, the break leaves id as R.id.btnsinc and the found
    // views are dropped.
    missingId: {
      id = R.id.btnorcamentos;
      RelativeLayout btnorcamentos = rootView.findViewById(id);
      if (btnorcamentos == null) {
        break missingId;
      }

      id = R.id.btnovp;
      RelativeLayout btnovp = rootView.findViewById(id);
      if (btnovp == null) {
        break missingId;
      }

      id = R.id.btnpedidos;
      RelativeLayout btnpedidos = rootView.findViewById(id);
      if (btnpedidos == null) {
        break missingId;
      }

      id = R.id.btnsinc;
      RelativeLayout btnsinc = rootView.findViewById(id);
      if (btnsinc == null) {
        break missingId;
      }

      id = R.id.btnsinc2;
      RelativeLayout btnsinc2 = rootView.findViewById(id);
      if (btnsinc2 == null) {
        break missingId;
      }

      id = R.id.btnvendas;
      RelativeLayout btnvendas = rootView.findViewById(id);
      if (btnvendas == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = rootView.findViewById(id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status2;
      ProgressBar status2 = rootView.findViewById(id);
      if (status2 == null) {
        break missingId;
      }

      return new ContentMainBinding((ConstraintLayout) rootView, btnorcamentos, btnovp, btnpedidos,
          btnsinc, btnsinc2, btnvendas, scrollView1, status, status2);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so in that case the
    // message ends with id/btnsinc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the teste layout in typed references to its ConstraintLayout root, a RelativeLayout and
 * two LinearLayouts. Both inflate methods end in bind, which checks each required view and builds
 * the immutable holder, so bind is the one place where views are validated.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calviria.connectmobile.R;

public final class TesteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout InnerRelativeLayout;

  @NonNull
  public final LinearLayout btnovp;

  @NonNull
  public final LinearLayout btnovp2;

  private TesteBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout InnerRelativeLayout, @NonNull LinearLayout btnovp,
      @NonNull LinearLayout btnovp2) {
    this.rootView = rootView;
    this.InnerRelativeLayout = InnerRelativeLayout;
    this.btnovp = btnovp;
    this.btnovp2 = btnovp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TesteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TesteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but without attaching lets parent shape the root's layout params, and
    // addView then attaches it once, so passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.teste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TesteBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found. If
    // several are absent, the first in the order InnerRelativeLayout, btnovp, btnovp2 is reported.
    missingId: {
      id = R.id.InnerRelativeLayout;
      RelativeLayout InnerRelativeLayout = rootView.findViewById(id);
      if (InnerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.btnovp;
      LinearLayout btnovp = rootView.findViewById(id);
      if (btnovp == null) {
        break missingId;
      }

      id = R.id.btnovp2;
      LinearLayout btnovp2 = rootView.findViewById(id);
      if (btnovp2 == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed, so a root that is not a
      // ConstraintLayout passes every check and then fails with ClassCastException.
      return new TesteBinding((ConstraintLayout) rootView, InnerRelativeLayout, btnovp, btnovp2);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

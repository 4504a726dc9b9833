/*
 * Binds the activity_rotas layout without any child references: inflate builds the tree, and bind
 * only checks the root and wraps it. The root must be a ConstraintLayout for the cast in bind to
 * succeed.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calviria.connectmobile.R;

public final class ActivityRotasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityRotasBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRotasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRotasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rotas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRotasBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation before the cast; a null
    // rootView fails here with the name rootView in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityRotasBinding((ConstraintLayout) rootView);
  }
}

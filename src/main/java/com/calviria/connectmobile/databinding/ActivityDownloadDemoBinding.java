/*
 * Exposes the two Buttons of the activity_download_demo layout, whose root is a LinearLayout. The
 * inflate overloads delegate to bind. bind looks up query and then start, and builds the holder
 * only when both exist; otherwise it throws a NullPointerException naming the missing id.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calviria.connectmobile.R;

public final class ActivityDownloadDemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button query;

  @NonNull
  public final Button start;

  private ActivityDownloadDemoBinding(@NonNull LinearLayout rootView, @NonNull Button query,
      @NonNull Button start) {
    this.rootView = rootView;
    this.query = query;
    this.start = start;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout parameters but returns the layout root, which
    // bind requires. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_download_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadDemoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // query is checked first, so if both buttons are missing the message names query.
    missingId: {
      id = R.id.query;
      Button query = rootView.findViewById(id);
      if (query == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityDownloadDemoBinding((LinearLayout) rootView, query, start);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the prompts_qtd_valor layout in typed references to its LinearLayout root, two EditTexts
 * and two TextViews. Both inflate methods end in bind, which checks each required view and builds
 * the immutable holder, so bind is the one place where views are validated.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calviria.connectmobile.R;

public final class PromptsQtdValorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextDialogUserInput1;

  @NonNull
  public final EditText editTextDialogUserInput2;

  /**
   * Same object as rootView: bind casts the root itself rather than searching for a child.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private PromptsQtdValorBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextDialogUserInput1, @NonNull EditText editTextDialogUserInput2,
      @NonNull LinearLayout layoutRoot, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.editTextDialogUserInput1 = editTextDialogUserInput1;
    this.editTextDialogUserInput2 = editTextDialogUserInput2;
    this.layoutRoot = layoutRoot;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptsQtdValorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptsQtdValorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets parent shape the root's layout params, and
    // addView then attaches it once, so passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.prompts_qtd_valor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptsQtdValorBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found. If
    // several are absent, only the first in this order is reported: input 1, then input 2, then
    // text 1, then text 2.
    missingId: {
      id = R.id.editTextDialogUserInput1;
      EditText editTextDialogUserInput1 = rootView.findViewById(id);
      if (editTextDialogUserInput1 == null) {
        break missingId;
      }

      id = R.id.editTextDialogUserInput2;
      EditText editTextDialogUserInput2 = rootView.findViewById(id);
      if (editTextDialogUserInput2 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, but only after both
      // inputs were found.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      return new PromptsQtdValorBinding((LinearLayout) rootView, editTextDialogUserInput1,
          editTextDialogUserInput2, layoutRoot, textView1, textView2);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

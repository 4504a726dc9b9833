/*
 * Gives typed access to the activity_code_bar layout, which exposes only its ConstraintLayout
 * root. inflate builds the tree and calls bind, which wraps the root without any lookups.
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

public final class ActivityCodeBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityCodeBarBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCodeBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCodeBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_code_bar, parent, false);
        // attachToParent true requires a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCodeBarBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit check is the only thing that rejects a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ActivityCodeBarBinding((ConstraintLayout) rootView);
    }
}

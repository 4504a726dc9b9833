/*
 * Gives typed access to the views of the activity_backup_ovp layout. inflate builds the tree and
 * calls bind, which finds three required children by id. bind returns a binding only when all
 * three exist and otherwise throws, naming the first absent id. The root must be a
 * ConstraintLayout for the final cast.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calviria.connectmobile.R;

public final class ActivityBackupOvpBinding implements ViewBinding {
    /**
     * The view given to bind, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llPesquisa;

    @NonNull
    public final ListView lstResultados;

    @NonNull
    public final TextView txtcontator;

    private ActivityBackupOvpBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llPesquisa,
                                     @NonNull ListView lstResultados, @NonNull TextView txtcontator) {
        this.rootView = rootView;
        this.llPesquisa = llPesquisa;
        this.lstResultados = lstResultados;
        this.txtcontator = txtcontator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBackupOvpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBackupOvpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent only supplies layout params here, and attaching happens below when asked.
        View root = inflater.inflate(R.layout.activity_backup_ovp, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBackupOvpBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each search, so a break leaves it naming the missing view. With
        // llPesquisa present and lstResultados absent, the message names lstResultados, and
        // txtcontator is never checked.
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

            id = R.id.txtcontator;
            TextView txtcontator = rootView.findViewById(id);
            if (txtcontator == null) {
                break missingId;
            }

            return new ActivityBackupOvpBinding((ConstraintLayout) rootView, llPesquisa, lstResultados, txtcontator);
        }
        // The resource name, such as one ending in ":id/txtcontator", goes into the thrown
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

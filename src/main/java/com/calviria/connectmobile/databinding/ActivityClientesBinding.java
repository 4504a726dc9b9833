/*
 * Gives typed access to the views of the activity_clientes layout. inflate builds the tree and
 * calls bind, which finds four required children by id. bind returns a binding only if all four
 * exist, and otherwise throws, naming the first absent id. The root must be a ConstraintLayout for
 * the final cast.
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

public final class ActivityClientesBinding implements ViewBinding {
    /**
     * The view handed to bind, which getRoot returns.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llPesquisa;

    @NonNull
    public final ListView lstResultados;

    /**
     * An EditText, so a view with this id of any other class makes bind throw ClassCastException.
     */
    @NonNull
    public final EditText txtPesquisa;

    @NonNull
    public final TextView txtcontator;

    private ActivityClientesBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llPesquisa,
                                    @NonNull ListView lstResultados, @NonNull EditText txtPesquisa,
                                    @NonNull TextView txtcontator) {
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
    public static ActivityClientesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClientesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent only supplies layout params, and attaching happens separately below when
        // requested.
        View root = inflater.inflate(R.layout.activity_clientes, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClientesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is assigned before each lookup, so a break leaves id naming the view that was not
        // found. Lookups run in field order and stop at the first gap.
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

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityClientesBinding((ConstraintLayout) rootView, llPesquisa, lstResultados, txtPesquisa,
                    txtcontator);
        }
        // The message ends with the resource name, for example ":id/txtPesquisa" when that lookup
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

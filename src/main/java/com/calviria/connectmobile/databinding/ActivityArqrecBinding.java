/*
 * Gives typed access to the views of the activity_arqrec layout. inflate builds the view tree and
 * passes it to bind, which looks up each of six required children by id. bind returns a binding
 * only when all six are found. Otherwise it throws, naming the first id it could not find. The
 * layout's root must be a ConstraintLayout, since bind casts it.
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

public final class ActivityArqrecBinding implements ViewBinding {
    /**
     * getRoot returns this view, which is the one handed to bind rather than one found by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llPesquisa;

    @NonNull
    public final ListView lstResultados;

    @NonNull
    public final TextView txtcnome;

    @NonNull
    public final TextView txtcontator;

    @NonNull
    public final TextView txtcpf;

    @NonNull
    public final TextView txtvalor;

    private ActivityArqrecBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llPesquisa,
                                  @NonNull ListView lstResultados, @NonNull TextView txtcnome,
                                  @NonNull TextView txtcontator, @NonNull TextView txtcpf, @NonNull TextView txtvalor) {
        this.rootView = rootView;
        this.llPesquisa = llPesquisa;
        this.lstResultados = lstResultados;
        this.txtcnome = txtcnome;
        this.txtcontator = txtcontator;
        this.txtcpf = txtcpf;
        this.txtvalor = txtvalor;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArqrecBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArqrecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Passing the parent while attach is false lets the inflater take layout params from it,
        // and leaves attaching to the step below.
        View root = inflater.inflate(R.layout.activity_arqrec, parent, false);
        if (attachToParent) {
            // Setting attachToParent to true needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityArqrecBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id before searching, so a break leaves id naming the missing view.
        // Lookups go in field order and stop at the first gap. An assignment also throws
        // ClassCastException if the found view has another type.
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

            id = R.id.txtcnome;
            TextView txtcnome = rootView.findViewById(id);
            if (txtcnome == null) {
                break missingId;
            }

            id = R.id.txtcontator;
            TextView txtcontator = rootView.findViewById(id);
            if (txtcontator == null) {
                break missingId;
            }

            id = R.id.txtcpf;
            TextView txtcpf = rootView.findViewById(id);
            if (txtcpf == null) {
                break missingId;
            }

            id = R.id.txtvalor;
            TextView txtvalor = rootView.findViewById(id);
            if (txtvalor == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ActivityArqrecBinding((ConstraintLayout) rootView, llPesquisa, lstResultados, txtcnome,
                    txtcontator, txtcpf, txtvalor);
        }
        // getResourceName gives a package:type/entry name, so a missing txtcpf produces a message
        // ending in ":id/txtcpf".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the thirteen TextViews of the device_info layout. Both inflate overloads
 * inflate that layout and pass the root to bind, which finds each TextView by id in the root's
 * hierarchy and calls the private constructor only once all are found. The root must be a
 * ConstraintLayout; a missing view or a root of another class makes bind throw instead of
 * returning a partial binding. The fields are final and public, so callers reach the views through
 * them without any further lookup.
 */
package com.calviria.connectmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public final class DeviceInfoBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout so getRoot returns that type without a cast at the call site; bind
   * performs the one cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is a TextView found under the id of the same name; a view of another
   * class under one of those ids fails in bind with ClassCastException.
   */
  @NonNull
  public final TextView txtboard;

  @NonNull
  public final TextView txtbrand;

  @NonNull
  public final TextView txtfingerprint;

  @NonNull
  public final TextView txthost;

  @NonNull
  public final TextView txtid;

  @NonNull
  public final TextView txtincremental;

  @NonNull
  public final TextView txtmanufacturer;

  @NonNull
  public final TextView txtmodel;

  @NonNull
  public final TextView txtrelease;

  @NonNull
  public final TextView txtsdk;

  @NonNull
  public final TextView txtserial;

  @NonNull
  public final TextView txttype;

  @NonNull
  public final TextView txtuser;

  /**
   * Private: the only path to an instance is bind, after every one of the thirteen lookups has
   * returned non-null.
   */
  private DeviceInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtboard,
      @NonNull TextView txtbrand, @NonNull TextView txtfingerprint, @NonNull TextView txthost,
      @NonNull TextView txtid, @NonNull TextView txtincremental, @NonNull TextView txtmanufacturer,
      @NonNull TextView txtmodel, @NonNull TextView txtrelease, @NonNull TextView txtsdk,
      @NonNull TextView txtserial, @NonNull TextView txttype, @NonNull TextView txtuser) {
    this.rootView = rootView;
    this.txtboard = txtboard;
    this.txtbrand = txtbrand;
    this.txtfingerprint = txtfingerprint;
    this.txthost = txthost;
    this.txtid = txtid;
    this.txtincremental = txtincremental;
    this.txtmanufacturer = txtmanufacturer;
    this.txtmodel = txtmodel;
    this.txtrelease = txtrelease;
    this.txtsdk = txtsdk;
    this.txtserial = txtserial;
    this.txttype = txttype;
    this.txtuser = txtuser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without a container, so layout parameters a parent
    // would supply are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only provides layout parameters; when attachToParent is
    // true the root is added by addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The thirteen lookups run in the order listed and the first null one breaks out with id still
    // set to that view's id; e.g. with txtboard through txtrelease found but txtsdk absent, id is
    // R.id.txtsdk and the nine views already found are discarded.
    missingId: {
      id = R.id.txtboard;
      TextView txtboard = rootView.findViewById(id);
      if (txtboard == null) {
        break missingId;
      }

      id = R.id.txtbrand;
      TextView txtbrand = rootView.findViewById(id);
      if (txtbrand == null) {
        break missingId;
      }

      id = R.id.txtfingerprint;
      TextView txtfingerprint = rootView.findViewById(id);
      if (txtfingerprint == null) {
        break missingId;
      }

      id = R.id.txthost;
      TextView txthost = rootView.findViewById(id);
      if (txthost == null) {
        break missingId;
      }

      id = R.id.txtid;
      TextView txtid = rootView.findViewById(id);
      if (txtid == null) {
        break missingId;
      }

      id = R.id.txtincremental;
      TextView txtincremental = rootView.findViewById(id);
      if (txtincremental == null) {
        break missingId;
      }

      id = R.id.txtmanufacturer;
      TextView txtmanufacturer = rootView.findViewById(id);
      if (txtmanufacturer == null) {
        break missingId;
      }

      id = R.id.txtmodel;
      TextView txtmodel = rootView.findViewById(id);
      if (txtmodel == null) {
        break missingId;
      }

      id = R.id.txtrelease;
      TextView txtrelease = rootView.findViewById(id);
      if (txtrelease == null) {
        break missingId;
      }

      id = R.id.txtsdk;
      TextView txtsdk = rootView.findViewById(id);
      if (txtsdk == null) {
        break missingId;
      }

      id = R.id.txtserial;
      TextView txtserial = rootView.findViewById(id);
      if (txtserial == null) {
        break missingId;
      }

      id = R.id.txttype;
      TextView txttype = rootView.findViewById(id);
      if (txttype == null) {
        break missingId;
      }

      id = R.id.txtuser;
      TextView txtuser = rootView.findViewById(id);
      if (txtuser == null) {
        break missingId;
      }

      return new DeviceInfoBinding((ConstraintLayout) rootView, txtboard, txtbrand, txtfingerprint,
          txthost, txtid, txtincremental, txtmanufacturer, txtmodel, txtrelease, txtsdk, txtserial,
          txttype, txtuser);
    }
    // Converts that id into its package:type/entry resource name, so the message for the example
    // ends with id/txtsdk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

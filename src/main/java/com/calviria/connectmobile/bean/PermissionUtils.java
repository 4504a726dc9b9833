/*
 * Checks each requested Android runtime permission and asks only for the missing ones. It returns
 * true when every permission is already granted, including when none are passed.
 */
package com.calviria.connectmobile.bean;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 *  Ao compilar para android 6.0>
 */

public class PermissionUtils {
    public static boolean validate(Activity activity, int requestCode, String... permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            boolean ok = (ContextCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED);
            if (!ok) {
                list.add(permission);
            }
        }
        if (list.isEmpty()) {
            // Sucesso
            return true;
        }
        // Pedir permissão
        String[] newPermissions = new String[list.size()];
        list.toArray(newPermissions);
        // The user's answer arrives later, in the activity's onRequestPermissionsResult with this
        // requestCode; the false return only means that a request is pending.
        ActivityCompat.requestPermissions(activity, newPermissions, requestCode);
        return false;
    }
}

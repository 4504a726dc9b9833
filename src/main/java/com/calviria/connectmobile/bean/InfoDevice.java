/*
 * Static getters that return text fields of android.os.Build and Build.VERSION, identifying the
 * device model, maker, build and Android release. They need no instance, even though the class
 * extends AppCompatActivity.
 */
package com.calviria.connectmobile.bean;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

public class InfoDevice extends  AppCompatActivity {

    public static String GetModel(){
        return Build.MODEL;
    }

    public static String GetID(){
        return Build.ID;
    }

    public static String GetManufacture(){
        return Build.MANUFACTURER;
    }

    public static String GetBrand(){
        return Build.BRAND;
    }

    public static String GetType(){
        return Build.TYPE;
    }

    public static String GetUser(){
        return Build.USER;
    }

    public static String GetIncremental(){
        return Build.VERSION.INCREMENTAL;
    }

    public static String GetSDK(){
        // Returns the API level as text, for example "30", rather than as an int.
        return Build.VERSION.SDK;
    }

    public static String GetBoard(){
        return Build.BOARD;
    }

    public static String GetHost(){
        return Build.HOST;
    }

    public static String GetFingerprint(){
        return Build.FINGERPRINT;
    }

    public static String GetRelease(){
        return Build.VERSION.RELEASE;
    }

}

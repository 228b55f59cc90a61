/*
 * Keeps one shared full-screen loading dialog. showLoading builds the static instance on first use
 * and shows it if it is hidden. dimissLoading dismisses it and clears the instance, so the next
 * showLoading builds a fresh dialog for whatever context it is given.
 */
package com.drarolio.android.cinelenses.view.components.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.drarolio.android.cinelenses.R;

public class DialogLoading extends Dialog{
    private static DialogLoading instance;

    public DialogLoading(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Neither back nor an outside touch closes it, so only dimissLoading removes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.loading_layout);
    }

    public static void showLoading(@NonNull  Context context){
       try {
           if(instance == null){
               instance = new DialogLoading(context);
           }
           if(!instance.isShowing()){
               instance.show();
           }
       }catch (Exception ex){

       }
    }

    public static void dimissLoading(){
        try {
            if(instance != null){
                instance.dismiss();
                instance = null;
            }
        }catch (Exception ex){

        }
    }
}

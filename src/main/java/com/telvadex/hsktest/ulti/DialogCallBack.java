/*
 * Two callbacks for a dialog: onOk for the positive button and onDismiss for closing it without
 * that button, as GuideDialogFragment calls them.
 */
package com.telvadex.hsktest.ulti;

public interface DialogCallBack {

    void onDismiss();

    void onOk();
}

/*
 * Defines what a window decor host must supply: progress and title updates, a window callback,
 * action bar visibility, overflow menu and popup control, menu recreation, back handling, and
 * opening a menu for a panel.
 */
package com.oplus.sdp.runnables;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

public interface WindowDecorHost {

    void setProgress(int progress);

    boolean canShowOverflowMenu();

    void  dismissPopups();

    void recreateMenu();

    boolean hasExpandedActionView();

    boolean isOverflowMenuShowing();

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);

    boolean isActionBarVisible();

    boolean onBackPressed();

    void openMenu(MenuBuilder menu, Object panel); // panel: AppCompatDelegateImpl.PanelFeatureState (package-private in AppCompat)
}

/*
 * Shows or hides a fragment that is already added, each in its own committed transaction; only a
 * show can be recorded on the back stack.
 */
package com.lorritia.common.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public final class FragmentUtils {

    /**
     * Shows a hidden fragment; on the back stack, back hides it again.
     */
    public static void showFragment(FragmentManager manager, boolean addToBackStack, Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction().show(fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit() schedules the transaction to run later on the main thread, not at once.
        transaction.commit();
    }

    public static void hideFragment(FragmentManager manager, Fragment fragment) {
        manager.beginTransaction().hide(fragment).commit();
    }
}

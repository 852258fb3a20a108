/*
 * Removes every tab fragment in doInBackground, committing only while the host activity is not
 * finishing. Then, on the main thread, it calls initViews on each fragment and nulls the owner's
 * fragments array.
 */
package com.meltavex.mobile.android.ui.base;

import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;

class BaseTabsFragment$removeAdapterTask extends AsyncTask {
    private BaseTabsFragment owner;

    BaseTabsFragment$removeAdapterTask(BaseTabsFragment tabsFragment) {
        owner = tabsFragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        FragmentTransaction transaction = owner.activityFragmentManager.beginTransaction();
        // Exceptions from building or committing the transaction are printed and swallowed, so
        // onPostExecute still runs.
        try {
            for (BaseFragment fragment : owner.fragments) {
                transaction.remove(fragment);
            }
            if (!(owner).hostActivity.isFinishing()) {
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (owner.fragments != null) {
            for (int i = 0; i < owner.fragments.length; ++i) {
                owner.fragments[i].initViews();
                owner.fragments[i] = null;
            }
        }
        owner.fragments = null;
    }
}

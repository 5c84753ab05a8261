/*
 * Base fragment that gives subclasses the hosting activity as a Context and a guest-user check
 * taken from ProfileDetailsServiceManager.
 */
package com.galraro.galraro.Activities.Base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;

import java.lang.ref.WeakReference;

public class BaseFragment extends Fragment {
    /**
     * The weak reference is read as soon as it is made, so callers get a strong reference to the
     * activity, or null while the fragment is not attached.
     */
    protected Context getActivityWeakReference() {
        WeakReference<Context> contexts = new WeakReference<>(this.getActivity());
        return contexts.get();
    }

    protected Boolean isGuestUser(){
        return ProfileDetailsServiceManager.isGuestUser();
    }
}

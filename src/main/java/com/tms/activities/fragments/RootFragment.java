package com.tms.activities.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens. getBundle gives the fragment's arguments, never null.
 */
public class RootFragment extends Fragment {

    /**
     * Returns the arguments, creating and setting an empty bundle when there are none. Setting
     * them throws once the fragment's state is saved, so call this before that or after a set.
     */
    public Bundle getBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            setArguments(bundle);
        }
        return bundle;
    }
}

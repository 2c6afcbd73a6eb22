package app.common;

import androidx.fragment.app.Fragment;

/** Holds a fragment for a callback that outlives the call that made it. */
public final class FragmentHolder {
    public Fragment fragment;
}

/*
 * Shows an activity result returned to the fragment as a toast. On RESULT_OK it asks the user to
 * tap the connection button again, since no connection is started here. Any other result code,
 * cancellation included, shows a longer message saying permission was not granted.
 */
package app.vpn.ui;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

public final class PermissionResultListener implements ActivityResultCallback<ActivityResult> {
    public final VpnFragment fragment;

    public PermissionResultListener(VpnFragment vpnFragment) {
        this.fragment = vpnFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult result) {
        Fragment hostFragment = this.fragment;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Toast.makeText(hostFragment.getActivity(), "Permission granted please click again on connection button", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(hostFragment.getActivity(), "Permission not granted.", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Handles clicks for the VPN screen's buttons and dialog controls, with one listener class
 * switching on an action code given when it is built. Some codes create more listeners of this
 * class or ad listeners, so the codes chain: 4 builds the disconnect dialog and wires its confirm
 * button to 7 and its cancel to 8. Code 7 closes the dialog and loads an interstitial, and 8 only
 * closes it. Every case acts through the shared VpnFragment and its fields, such as pendingDialog,
 * which later codes read.
 */
package app.vpn.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import app.ads.AdManager;
import app.ads.RewardedLoadCallback;
import app.config.AdConfigProvider;
import app.json.ResponseHandler;
import app.vpn.model.VpnState;
import app.vpn.model.VpnStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.guardnest.guardnestvpn.R;
import com.guardnest.guardnestvpn.Views.ServersActivity;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final VpnFragment fragment;

    public ClickActionListener(VpnFragment vpnFragment, int action) {
        this.action = action;
        this.fragment = vpnFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        VpnFragment vpnFragment = this.fragment;
        switch (action) {
            case 0:
                // Connecting needs a non-null name, flag and config. If any one is missing, the
                // user is sent to server selection with request code 1001, the same code the other
                // server-selection paths use.
                if (vpnFragment.serverName != null && vpnFragment.serverFlag != null && vpnFragment.serverConfig != null) {
                    vpnFragment.showAdPrompt();
                } else {
                    Toast.makeText(vpnFragment.requireContext(), "Please select a server", Toast.LENGTH_SHORT).show();
                    vpnFragment.startActivityForResult(new Intent(vpnFragment.requireActivity(), ServersActivity.class), 1001);
                }
                return;
            case 1: {
                Toast.makeText(vpnFragment.requireActivity(), "Loading IP...", Toast.LENGTH_SHORT).show();
                vpnFragment.loadIpInfo();
                return;
            }
            case 2: {
                vpnFragment.startActivityForResult(new Intent(vpnFragment.requireActivity(), ServersActivity.class), 1001);
                return;
            }
            case 3: {
                vpnFragment.connect(1500, true, true);
                return;
            }
            case 4: {
                (vpnFragment.pendingDialog = new Dialog(vpnFragment.requireContext())).setContentView(R.layout.disconnect_dialog);
                AppCompatButton confirmButton = vpnFragment.pendingDialog.findViewById(R.id.confirm);
                TextView cancelText = vpnFragment.pendingDialog.findViewById(R.id.cancel);
                // Back presses and outside touches cannot close it, so it closes through the
                // confirm or cancel handlers.
                vpnFragment.pendingDialog.setCancelable(false);
                vpnFragment.pendingDialog.getWindow().setBackgroundDrawable(vpnFragment.requireActivity().getDrawable(R.drawable.dialog_background));
                confirmButton.setOnClickListener(new ClickActionListener(vpnFragment, 7));
                cancelText.setOnClickListener(new ClickActionListener(vpnFragment, 8));
                vpnFragment.pendingDialog.show();
                return;
            }
            case 5: {
                FragmentActivity activity;
                AdRequest request;
                String nativeAdId;
                RewardedLoadCallback loadCallback;
                // Both branches load a rewarded ad with the id from getNative_ad_id and differ
                // only in the callback. When already connected, an AdEventListener with action 1
                // handles the ad. Otherwise connect(1, false, false) runs first, and a
                // ResponseHandler with code 2 gets the load result.
                if (VpnStatus.state == VpnState.V2RAY_CONNECTED) {
                    Toast.makeText(vpnFragment.requireContext(), "Loading ad...", Toast.LENGTH_SHORT).show();
                    activity = vpnFragment.requireActivity();
                    AdEventListener listener = new AdEventListener(vpnFragment, 1);
                    request = new AdRequest.Builder().build();
                    nativeAdId = AdConfigProvider.getConfig(activity).getNative_ad_id();
                    loadCallback = new RewardedLoadCallback(activity, listener);
                } else {
                    vpnFragment.connect(1, false, false);
                    activity = vpnFragment.requireActivity();
                    ResponseHandler handler = new ResponseHandler(vpnFragment, 2);
                    request = new AdRequest.Builder().build();
                    nativeAdId = AdConfigProvider.getConfig(activity).getNative_ad_id();
                    loadCallback = new RewardedLoadCallback(activity, handler);
                }
                RewardedAd.load(activity, nativeAdId, request, loadCallback);
                return;
            }
            case 6:
                // Assumes adPromptDialog was created before this listener fired.
                vpnFragment.adPromptDialog.dismiss();
                return;
            case 7:
                // On a confirmed disconnect, the dialog closes and a loading dialog shows while
                // the interstitial loads. AdEventListener action 2 then handles whether the ad was
                // shown or not.
                vpnFragment.pendingDialog.dismiss();
                vpnFragment.showLoadingDialog();
                AdManager.loadInterstitialAd(vpnFragment.requireActivity(), new AdEventListener(vpnFragment, 2));
                return;
            // Code 8 (the dialog's cancel) and any unlisted code only dismiss the pending dialog.
            default:
                vpnFragment.pendingDialog.dismiss();
                return;
        }
    }
}

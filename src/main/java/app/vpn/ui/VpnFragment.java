/*
 * Runs the main VPN screen. It shows the selected server, the connection state and a
 * remaining-time countdown, and it starts a connection once the network and permissions are in
 * place. Remaining time is kept in stoppedTime, in milliseconds. onCreate() seeds it from the
 * "API_URL" preferences, and onCreateView() replaces it with "lastStoppedTime" from the default
 * preferences, which restartTimer(), stopTimer() and addIncrementTime() write back. Clicks,
 * broadcasts, ad events and permission results go to listener objects built with this fragment and
 * an action number, and those objects call its public fields and methods.
 */
package app.vpn.ui;

import com.squareup.picasso.Picasso;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import app.ads.AdManager;

import androidx.core.content.ContextCompat;

import app.config.AdConfigProvider;

import androidx.activity.result.contract.ActivityResultContracts;

import app.vpn.model.VpnStatus;
import app.vpn.model.VpnState;

import de.hdodenhof.circleimageview.CircleImageView;

import com.guardnest.guardnestvpn.R;
import com.guardnest.guardnestvpn.Views.MainActivity;

import androidx.core.app.ActivityCompat;

import security.SignatureChecker;

import handlers.LinkOrExitListener;
import util.IpInfoTask;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VpnFragment extends Fragment {

    public TextView timeText;
    public TextView titleText;
    public TextView detailText;
    public TextView subtitleText;
    public ImageView connectImage;
    public ImageView disconnectImage;
    public TextView statusText;
    public TextView serverNameText;
    public CircleImageView flagImage;
    public CardView cardView;
    public Dialog loadingDialog;
    public SharedPreferences profilePrefs;
    public StatusBroadcastReceiver connectionInfoReceiver;
    /**
     * This receiver is created with the fragment, registered in onCreate() for the stop action and
     * unregistered in onDestroy().
     */
    public final StatusBroadcastReceiver stopReceiver = new StatusBroadcastReceiver(this, 0);
    public boolean isPending = false;
    public View rootView;
    public AppCompatButton timer_button;
    /**
     * Null until restartTimer() first runs, so addIncrementTime() and stopTimer() test it before
     * use.
     */
    public ExpiryCountDownTimer countDownTimer;
    public SharedPreferences defaultPrefs;
    public SharedPreferences apiPrefs;


    /**
     * Remaining time in milliseconds. The countdown starts from it and updateTimeText() formats
     * it.
     */
    public long stoppedTime;
    /**
     * Used for stoppedTime when no "lastStoppedTime" is saved. It is initial_time minutes times
     * 60000, so 30 minutes gives 1800000.
     */
    public long defaultStoppedTime;
    public long initialTime;
    public long incrementTime;
    /**
     * Added once per addIncrementTime() call. It is increment_time minutes times 60000, so 10
     * gives 600000.
     */
    public long incrementMillis;
    /**
     * Five minutes: 5 * 60 * 1000 = 300000 ms.
     */
    public final long timeoutMillis = 5 * 60 * 1000;
    public final String defaultFlagUrl = "https://flags.vpn.example/assets/flags/us.png";
    public Dialog adPromptDialog ;
    public Dialog pendingDialog;

    /**
     * connect() needs all three to be non-null. They are filled from "VPN_Profile", may then be
     * replaced by fragment arguments, and onActivityResult() sets them again.
     */
    public String serverName, serverFlag, serverConfig;



    /**
     * Final and assigned in the constructor because registerForActivityResult must be called
     * before the fragment is created. Launching it opens the system VPN consent screen, and the
     * result goes to PermissionResultListener.
     */
    public final ActivityResultLauncher<Intent> vpnPermissionLauncher;

    /**
     * initialTime and incrementTime are still 0 when this runs, so defaultStoppedTime, stoppedTime
     * and incrementMillis all start at 0. onCreate() recomputes them from the "API_URL" preferences.
     */
    public VpnFragment() {
        defaultStoppedTime = initialTime * 60000L;
        stoppedTime = defaultStoppedTime;
        incrementMillis = incrementTime * 60000L;

        // Register the VPN permission launcher while the fragment is still being constructed
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        PermissionResultListener callback = new PermissionResultListener(this);
        vpnPermissionLauncher = registerForActivityResult(contract, callback);
    }

    /**
     * Adds incrementMillis to stoppedTime and saves the total as "lastStoppedTime". While
     * connected, the countdown is rebuilt from the new total and keeps running. Otherwise a new
     * timer is built, started and cancelled at once, so it stays paused but holds the new value.
     * With no timer yet, only the text changes. Example: 120000 ms left plus increment_time 5
     * gives 420000, shown as 00:07:00.
     */
    public static void addIncrementTime(VpnFragment fragment) {
        CountDownTimer timer = fragment.countDownTimer;
        if (timer != null) {
            VpnState state = VpnStatus.state;
            timer.cancel();
            if (state == VpnState.V2RAY_CONNECTED) {
                fragment.stoppedTime += fragment.incrementMillis;
                fragment.updateTimeText();
                fragment.restartTimer();
            } else {
                fragment.stoppedTime += fragment.incrementMillis;
                fragment.updateTimeText();
                fragment.restartTimer();
                fragment.stopTimer();
            }
        } else {
            fragment.stoppedTime += fragment.incrementMillis;
            fragment.updateTimeText();
        }
        fragment.defaultPrefs.edit().putLong("lastStoppedTime", fragment.stoppedTime).apply();
    }

    /**
     * Static so the listener objects can close the loading dialog. It does nothing if no dialog
     * was ever shown.
     */
    public static void dismissLoadingDialog(VpnFragment fragment) {
        Dialog dialog = fragment.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Fetches IP details in the background with IpInfoTask, which is handed a
     * PermissionResultListener bound to this fragment.
     */
    public final void loadIpInfo() {
        PermissionResultListener callback = new PermissionResultListener(this);

        new IpInfoTask(callback).execute();
    }

    /**
     * Builds a new dialog on every call and keeps only the latest one in loadingDialog for
     * dismissLoadingDialog(). The dialog cannot be cancelled, so only a dismiss call closes it.
     */
    public final void showLoadingDialog() {
        loadingDialog = new Dialog(requireContext());
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(requireActivity().getDrawable(R.drawable.card_rounded_background));
        loadingDialog.show();
    }

    /**
     * Offers an ad in exchange for more time. The watch button uses ClickActionListener action 5
     * and the cancel button uses action 6. connect() calls this when stoppedTime is 0 and show_ad
     * is set.
     */
    public final void showAdPrompt(){
        adPromptDialog = new Dialog(requireContext());
        adPromptDialog.setContentView(R.layout.pref_ad_prompt);
        adPromptDialog.getWindow().setBackgroundDrawable(requireActivity().getDrawable(R.drawable.card_rounded_background));
        TextView descriptionTextView = adPromptDialog.findViewById(R.id.description);
        final AppCompatButton cancelButton = adPromptDialog.findViewById(R.id.prefAdCancel);
        final AppCompatButton watchAdButton = adPromptDialog.findViewById(R.id.prefAdWatch);

        watchAdButton.setOnClickListener(new ClickActionListener(this, 5));

        cancelButton.setOnClickListener(new ClickActionListener(this, 6));

        adPromptDialog.show();
    }

    /**
     * Cancels any running countdown before building a new ExpiryCountDownTimer from the current
     * stoppedTime, so two timers never tick at once. It then saves that value.
     */
    public final void restartTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new ExpiryCountDownTimer(this ,stoppedTime);
        countDownTimer.start();
        defaultPrefs.edit().putLong("lastStoppedTime", stoppedTime).apply();
    }

    /**
     * Pauses the countdown and saves stoppedTime. If no timer was ever started, nothing is saved.
     */
    public final void stopTimer() {
        if (countDownTimer != null){
            countDownTimer.cancel();

            defaultPrefs.edit().putLong("lastStoppedTime", stoppedTime).apply();
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        apiPrefs = requireActivity().getSharedPreferences("API_URL", Context.MODE_PRIVATE);
        initialTime = apiPrefs.getLong("initial_time", 0);

        incrementTime = apiPrefs.getLong("increment_time", 0);
        // Minutes to milliseconds: 10 becomes 600000.
        incrementMillis = incrementTime * 60 * 1000;
        defaultStoppedTime = initialTime * 60 * 1000;
        stoppedTime = defaultStoppedTime;


        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            PlatformCompat.registerExportedReceiver(requireActivity(), stopReceiver, new IntentFilter("com.shieldsync.shieldsyncvpn.STOP_V2RAY"));
        } else requireActivity().registerReceiver(stopReceiver, new IntentFilter("com.shieldsync.shieldsyncvpn.STOP_V2RAY"));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        //Insert the layout for this fragment only once
        rootView = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);

        // Holds the last chosen server under serverName, serverFlag and v2rayConfig.
        // onActivityResult() writes the same keys.
        profilePrefs = requireActivity().getApplicationContext().getSharedPreferences("VPN_Profile", Context.MODE_PRIVATE);


        // Initialize TextViews
        titleText = rootView.findViewById(R.id.title);
        detailText = rootView.findViewById(R.id.details);
        subtitleText = rootView.findViewById(R.id.subtitle);
        timeText = rootView.findViewById(R.id.time_text);
        serverNameText = rootView.findViewById(R.id.server_name);
        connectImage = rootView.findViewById(R.id.connect_image);
        disconnectImage = rootView.findViewById(R.id.disconnect_image);
        flagImage = rootView.findViewById(R.id.server_flag);
        cardView = rootView.findViewById(R.id.connection_status_card);
        statusText = rootView.findViewById(R.id.vpn_status_text);
        timer_button = rootView.findViewById(R.id.timer_button);




        // stoppedTime still holds the default from onCreate() at this point. The saved value is loaded
        // and the text refreshed again further down.
        updateTimeText();

        // Expected digest stored under "sha256key". If the key is absent the value is null, and
        // String.equals never matches null.
        String retrievedValue = requireContext().getSharedPreferences("My_Preferences", Context.MODE_PRIVATE).getString("sha256key", null);
        Context context = requireContext();
        SignatureChecker.expectedSignature = retrievedValue;

        // Compare the SHA-256 of the signing certificate with the stored value
        boolean signatureMatches = false;
        try {
            // Only the first signer's certificate is hashed. Base64.DEFAULT appends a line break,
            // so the stored value must be in the same form to match.
            byte[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            String base64;
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(signature);
                base64 = Base64.encodeToString(digest.digest(), Base64.DEFAULT);
            } catch (NoSuchAlgorithmException e) {
                Log.e("a", "SHA-256 algorithm not found", e);
                base64 = "";
            }
            signatureMatches = base64.equals(SignatureChecker.expectedSignature);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("a", "Package name not found", e);
        }

        // On a mismatch, a non-cancelable dialog is built. Its button passes the app link, the
        // dialog and action 1 to LinkOrExitListener. The cast needs the host context to be a
        // MainActivity, or it throws ClassCastException.
        if (!signatureMatches) {
            String appLink = AdConfigProvider.getConfig(context).getAppLink();

            Dialog tempDialog = new Dialog(context);
            tempDialog.setContentView(R.layout.signature_check_dialog);
            AppCompatButton updateBtn = tempDialog.findViewById(R.id.btnUpdate);
            TextView titleTextView = tempDialog.findViewById(R.id.updateTitle); // Get reference to updateTitle
            TextView messageTextView = tempDialog.findViewById(R.id.updateMsg); // Get reference to updateMsg

            tempDialog.setCancelable(false);
            updateBtn.setText(context.getString(R.string.update_btn));
            titleTextView.setText(context.getString(R.string.modified_app));
            messageTextView.setText(context.getString(R.string.download_org_version));

            updateBtn.setOnClickListener(new LinkOrExitListener((MainActivity) context, appLink, tempDialog, 1));
        }


        // Preloads an interstitial only when the view is built while already connected. Its events
        // go to AdEventListener action 0.
        if (VpnStatus.state == VpnState.V2RAY_CONNECTED) {
            AdManager.loadInterstitialAd(requireActivity(), new AdEventListener(this, 0));
        }

        // killTimer 0 hides the timer button. updateTimeText() likewise writes text only when
        // killTimer is 1.
        if (requireContext().getSharedPreferences("API_URL", Context.MODE_PRIVATE).getInt("killTimer", 0) == 0) {
            timer_button.setVisibility(View.GONE);
        }

        loadIpInfo();

        // Retrieve server details from preferences if they exist
        serverName = profilePrefs.getString("serverName", null);
        serverFlag = profilePrefs.getString("serverFlag", null);
        serverConfig = profilePrefs.getString("v2rayConfig", null);

        timer_button.setOnClickListener(new ClickActionListener(this, 0));

        // Assuming flagUrl is the URL of the flag image
        serverNameText.setText(profilePrefs.getString("serverName", "Select A Server"));
        // Picasso loads the flag asynchronously. With no saved flag, defaultFlagUrl is used.
        Picasso.get().load(profilePrefs.getString("serverFlag", defaultFlagUrl)).into(flagImage);

        // Switches on the enum constant's name. CONNECTING changes only the text, and any other
        // state leaves the text and images as inflated.
        String stateString = String.valueOf(VpnStatus.state.toString());
        switch (stateString) {
            case "V2RAY_CONNECTED":
                statusText.setText("CONNECTED");
                connectImage.setVisibility(View.GONE);
                disconnectImage.setVisibility(View.VISIBLE);
                break;
            case "V2RAY_CONNECTING":
                statusText.setText("CONNECTING");
                break;
            case "V2RAY_DISCONNECTED":
                statusText.setText("DISCONNECTED");
                connectImage.setVisibility(View.GONE);
                connectImage.setVisibility(View.VISIBLE);
                disconnectImage.setVisibility(View.GONE);
                break;

        }

        // Each click target has its own ClickActionListener action number: 0 timer button, 1
        // title, 2 status card, 3 connect image, 4 disconnect image.
        titleText.setOnClickListener(new ClickActionListener(this, 1));
        cardView.setOnClickListener(new ClickActionListener(this, 2));

         serverConfig = profilePrefs.getString("v2rayConfig", null);
         connectImage.setOnClickListener(new ClickActionListener(this, 3));

         disconnectImage.setOnClickListener(new ClickActionListener(this, 4));


        // Arguments replace all three fields, and a missing key gives null. The name and flag
        // views are updated only when all three are present.
        if (getArguments() != null) {
            serverName = getArguments().getString("serverName");
            serverFlag = getArguments().getString("serverFlag");
            serverConfig = getArguments().getString("serverConfig");
            if (serverName != null && serverFlag != null && serverConfig != null) {
                serverNameText.setText(serverName);
                Picasso.get().load(serverFlag).into(flagImage);
            }
        }





        // This receiver is registered each time the view is built and unregistered in onDestroyView(). A
        // receiver that is not registered makes unregisterReceiver throw IllegalArgumentException,
        // which is ignored there.
        connectionInfoReceiver = new StatusBroadcastReceiver(this, 1);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            PlatformCompat.registerPrivateReceiver(requireActivity(), connectionInfoReceiver, new IntentFilter("NEST_CONNECTION_INFO"));
        } else requireActivity().registerReceiver(connectionInfoReceiver, new IntentFilter("NEST_CONNECTION_INFO"));

        // Assigned here rather than in onCreate(), so addIncrementTime() and restartTimer() can
        // only run after onCreateView().
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // A saved value takes precedence over the default. For example, with initial_time 30 and
        // nothing saved, the display reads 00:30:00 when killTimer is 1.
        stoppedTime = defaultPrefs.getLong("lastStoppedTime", defaultStoppedTime);
        updateTimeText();

        // Resumes the countdown only if the VPN is already up.
        if (VpnStatus.state == VpnState.V2RAY_CONNECTED){
            restartTimer();
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        if (connectionInfoReceiver != null) {
            try {
                getActivity().unregisterReceiver(connectionInfoReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        stopTimer();

        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registration in onCreate(). stopReceiver lives for the whole fragment,
        // not just its view.
        requireActivity().unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // Retrieve data from the intent
            serverName = data.getStringExtra("serverName");
            serverFlag = data.getStringExtra("serverFlag");
            serverConfig = data.getStringExtra("serverConfig");

            // Save data to SharedPreferences
            SharedPreferences.Editor editor = profilePrefs.edit();
            editor.putString("serverName", serverName);
            editor.putString("serverFlag", serverFlag);
            editor.putString("v2rayConfig", serverConfig); // Save server config
            editor.apply();

            // Update TextViews and ImageView
            serverNameText.setText(profilePrefs.getString("serverName", "Select A Server"));
            Picasso.get().load(profilePrefs.getString("serverFlag", defaultFlagUrl)).into(flagImage);
        }
    }

    /**
     * Formats stoppedTime as hours:minutes:seconds, without wrapping hours at 24. For example,
     * 90061000 ms gives 90061 s, that is 1501 min and 1 s, then 25 h and 1 min, shown as 25:01:01.
     */
    public final void updateTimeText() {
        long totalSeconds = stoppedTime / 1000;
        long totalMinutes = totalSeconds / 60;
        long totalHours = totalMinutes / 60;

        long remainingSeconds = totalSeconds % 60;
        long remainingMinutes = totalMinutes % 60;
        long remainingHours = totalHours;
        if (requireContext().getSharedPreferences("API_URL", Context.MODE_PRIVATE).getInt("killTimer", 0) == 1) {
            timeText.setText(String.format("%02d:%02d:%02d", remainingHours, remainingMinutes, remainingSeconds));
        }
    }


    /**
     * Connects only when a network is active, VPN consent is granted, notification permission is
     * granted on Android 13 and later, the state is V2RAY_DISCONNECTED and all three server fields
     * are set. A missing permission is requested instead, with VPN consent first. In any other
     * state, nothing happens.
     */
    public final void connect(int initial_delay, boolean show_ad, boolean show_dialog) {
        ConnectivityManager connectivityManager = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnected = false;

        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnected();
        }

        if (isConnected) {


            FragmentActivity mActivity = getActivity();

            // VpnService.prepare returns null once the user has consented, so a non-null intent
            // means consent is still needed.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(mActivity,
                            Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                    || VpnService.prepare(mActivity) != null) {


                Intent vpnIntent = VpnService.prepare(getActivity());

                if (vpnIntent != null) {
                    // The outcome reaches PermissionResultListener through vpnPermissionLauncher.
                    vpnPermissionLauncher.launch(vpnIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    // Because the request is made on the activity, the result for code 101 arrives
                    // in the activity's onRequestPermissionsResult, not in this fragment.
                    ActivityCompat.requestPermissions(requireActivity(),
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            101
                    );
                }

            } else {


                VpnState state = VpnStatus.state;
                if (state == VpnState.V2RAY_DISCONNECTED) {

                    if ((serverName == null) || (serverFlag == null) || (serverConfig == null)) {
                        Toast.makeText(requireActivity(), "Please Select A Server", Toast.LENGTH_SHORT).show();
                        // ServerSelectRunnable action 0 runs on a later turn of the main looper,
                        // after this method returns.
                        new Handler().postDelayed(new ServerSelectRunnable(this, 0), 0); // Delay of 0 second
                        return;
                    }

                    ConnectivityManager connectivityManager2 = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                    boolean isConnected2 = false;

                    if (connectivityManager2 != null) {
                        NetworkInfo activeNetwork = connectivityManager2.getActiveNetworkInfo();
                        isConnected2 = activeNetwork != null && activeNetwork.isConnected();
                    }

                    if (isConnected2) {

                        // Only zero time with show_ad stops here and opens the ad prompt. With
                        // show_ad false, a zero balance still connects.
                        if ((stoppedTime == 0 && show_ad)) {
                            if (show_ad) {
                                Toast.makeText(requireContext(), "You have no time remaining, please watch ads to increase time", Toast.LENGTH_LONG).show();


                                showAdPrompt();

                            }
                            return;
                        } else {
                            // The loading dialog is shown right after posting, so it stays visible
                            // for the whole initial_delay in milliseconds before ConnectRunnable
                            // runs with show_dialog and action 2.
                            new Handler().postDelayed(new ConnectRunnable(this, show_dialog, 2), initial_delay);

                            showLoadingDialog();
                        }
                        // Network is available
                    }

                }
            }
        } else {
            // No network connection
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            // With no active network, only this alert appears. Its button uses
            // DismissDialogListener, and no connection is attempted.
            builder.setTitle("No Active Internet Connection");
            builder.setMessage("Please check your internet connection and try again.");
            builder.setPositiveButton("Try Again", new DismissDialogListener());
            builder.create().show();
        }

    }


}

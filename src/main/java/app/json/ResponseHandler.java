/*
 * Acts as a single callback object for several roles, and the owner object and stage number passed
 * at construction decide its behavior. The ad callbacks post delayed reconnect or dialog-closing
 * tasks for a VPN fragment. writeJson serializes a report through an EncoderRegistry owner.
 * handleResponse parses server JSON into a server list, a maintenance status or app settings and
 * updates the screen. The V2Ray service callbacks forward to a CoreBridge owner. Each method casts
 * owner to the type it needs, so a handler may only be used through the methods that match what it
 * was built with; any other call throws ClassCastException.
 */
package app.json;

import writers.ReportWriter;

import reports.Report;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.JsonWriter;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.servers.ServerAdapter;
import app.vpn.ui.DismissOrDisconnectRunnable;
import app.vpn.ui.ReconnectRunnable;
import app.vpn.ui.VpnFragment;

import com.google.gson.Gson;
import com.guardnest.guardnestvpn.Models.AppSettings;
import com.guardnest.guardnestvpn.Models.ServersModel;
import com.guardnest.guardnestvpn.Models.StatusModel;
import com.guardnest.guardnestvpn.R;
import com.guardnest.guardnestvpn.Views.MainActivity;
import com.guardnest.guardnestvpn.Views.ServersActivity;
import com.guardnest.guardnestvpn.Views.SplashActivity;

import core.CoreBridge;

import handlers.LinkOrExitListener;
import handlers.SplashRunnable;

import pool.IdlePool;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import libv2ray.V2RayVPNServiceSupportsSet;

import listeners.SettingsListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import responses.SettingsCallback;
import responses.StatusCallback;

import runners.Runner;

import app.ads.callback.InterstitialCallback;
import app.ads.callback.RewardCallback;

import java.util.Objects;

/** Handles JSON response from server. */
public final class ResponseHandler implements ReportWriter, StatusCallback, RewardCallback, InterstitialCallback, V2RayVPNServiceSupportsSet {
    /**
     * Selects the branch in onAdShown and handleResponse. The no-argument and pool constructors
     * leave it at 9, which takes the default branch of both.
     */
    public int stage;
    /**
     * Its runtime type depends on the role, as each method's cast shows: a VpnFragment, an
     * EncoderRegistry, another ResponseHandler, a StatusCallback, a SettingsListener, a CoreBridge
     * or an IdlePool.
     */
    public final Object owner;

    public ResponseHandler() {
        this(TimeUnit.MINUTES);
    }

    /**
     * Builds an IdlePool on the shared runner with the given unit and makes it the owner; stage
     * ends up as 9.
     */
    public ResponseHandler(TimeUnit timeUnit) {
        this(new IdlePool(Runner.shared, timeUnit));
        this.stage = 9;
        Objects.requireNonNull(timeUnit, "timeUnit");
    }

    @Override
    public final void onAdShown() {
        // Stage 1 retries with reconnect kind 1 after 10 s, and every other stage closes the
        // fragment's loading dialog after 2 s.
        switch (this.stage) {
            case 1:
                // new Handler() binds to the calling thread's Looper, so these callbacks must run
                // on a thread that has one, such as the main thread.
                new Handler().postDelayed(new ReconnectRunnable(this, 1), 10_000L);
                return;
            default:
                new Handler().postDelayed(new DismissOrDisconnectRunnable(this, 18), 2_000L);
                return;
        }
    }

    @Override
    public final void onRewarded() {
        // Owner must be the VpnFragment here. The extra time is added before the loading dialog
        // closes.
        VpnFragment fragment = (VpnFragment) this.owner;
        VpnFragment.addIncrementTime(fragment);
        VpnFragment.dismissLoadingDialog(fragment);
    }

    @Override
    public final void onAdNotShown() {
        // Retries with reconnect kind 0 after 10 s, whatever the stage.
        new Handler().postDelayed(new ReconnectRunnable(this, 0), 10_000L);
    }

    public final void writeJson(BufferedWriter writer, Report value) throws IOException {
        // Each call builds a fresh JsonValueWriter from the registry's current encoders and
        // null-field flag.
        EncoderRegistry registry = (EncoderRegistry) this.owner;
        JsonValueWriter valueWriter = new JsonValueWriter(
                writer,
                registry.objectEncoders,
                registry.valueEncoders,
                registry.fallbackEncoder,
                registry.ignoreNullValues);
        valueWriter.writeValue(value);
        valueWriter.checkOpen();
        JsonWriter jsonWriter = valueWriter.writer;
        // Flushing the JsonWriter also flushes the BufferedWriter, so the JSON reaches its
        // destination. The writer is not closed and stays owned by the caller.
        jsonWriter.flush();
    }

    /**
     * Handles a JSON response according to the stage: 5 is the maintenance status,
     * 6 the server list, anything else the app settings.
     */
    public final void handleResponse(JSONObject response) {
        switch (this.stage) {
            case 6:
                // Stage 6 goes through two owners: this handler's owner is another
                // ResponseHandler, whose own owner is the ServersActivity.
                ResponseHandler serversHandler = (ResponseHandler) this.owner;
                ArrayList<ServersModel> servers = new ArrayList<>();
                try {
                    // Servers come from the "posts" array. Each entry needs id, serverName,
                    // flagURL and v2rayConfig; an entry that lacks one is skipped.
                    JSONArray posts = response.getJSONArray("posts");
                    // A missing or non-array "posts" ends in the outer catch with an empty list,
                    // and the screen is still updated with that empty list.
                    for (int i = 0; i < posts.length(); i++) {
                        try {
                            JSONObject post = posts.getJSONObject(i);
                            ServersModel serversModel = new ServersModel();
                            serversModel.setId(post.getInt("id"));
                            serversModel.setServerName(post.getString("serverName"));
                            serversModel.setFlagURL(post.getString("flagURL"));
                            serversModel.setV2rayConfig(post.getString("v2rayConfig"));
                            servers.add(serversModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The same list object goes to both the activity and the new adapter, and the new
                // adapter replaces any previous one.
                ServersActivity serversActivity = (ServersActivity) serversHandler.owner;
                serversActivity.servers = servers;
                ServerAdapter serverAdapter = new ServerAdapter();
                serverAdapter.servers = servers;
                serverAdapter.context = serversActivity;
                serverAdapter.activity = serversActivity;
                serversActivity.serversList.setAdapter(serverAdapter);
                SwipeRefreshLayout swipeRefreshLayout = serversActivity.swipeRefresh;
                // Stops the pull-to-refresh spinner and closes the loading dialog, each only when
                // it is active; a null dialog is skipped.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Dialog dialog = serversActivity.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    serversActivity.loadingDialog.dismiss();
                    return;
                }
                return;
            case 5:
                // Stage 5 also goes through two owners: this owner is a ResponseHandler used as a
                // StatusCallback, and its own owner is the MainActivity that hosts the dialog.
                StatusCallback statusCallback = (StatusCallback) this.owner;
                StatusModel statusModel = new StatusModel();
                try {
                    String maintenance = response.getString("maintenance");
                    String title = response.getString("dialogTitle");
                    String message = response.getString("dialogMessage");
                    String button = response.getString("buttonText");
                    statusModel.setMaintenance(maintenance);
                    statusModel.setDialogTitle(title);
                    statusModel.setDialogMessage(message);
                    statusModel.setButtonText(button);
                } catch (JSONException e) {
                    // A status missing any field is not used, so the screen stays unchanged.
                    e.printStackTrace();
                    return;
                }
                ResponseHandler statusHandler = (ResponseHandler) statusCallback;
                // Parsed as a decimal integer. Non-numeric text throws NumberFormatException here.
                int maintenanceMode = Integer.parseInt(statusModel.getMaintenance());
                String dialogTitle = statusModel.getDialogTitle();
                String dialogMessage = statusModel.getDialogMessage();
                String buttonText = statusModel.getButtonText();
                // Only a maintenance value of exactly 1 shows the dialog; for example "0" or "2"
                // leaves the screen unchanged.
                if (maintenanceMode == 1) {
                    Dialog maintenanceDialog = new Dialog((MainActivity) statusHandler.owner);
                    maintenanceDialog.setContentView(R.layout.maintenance_dialog);
                    TextView titleText = maintenanceDialog.findViewById(R.id.maintenance_title);
                    TextView messageText = maintenanceDialog.findViewById(R.id.maintenance_message);
                    AppCompatButton okButton = maintenanceDialog.findViewById(R.id.ok_btn);
                    // Not cancelable, so the back key and touches outside leave it open and only
                    // the button's listener acts.
                    maintenanceDialog.setCancelable(false);
                    titleText.setText(dialogTitle);
                    messageText.setText(dialogMessage);
                    okButton.setText(buttonText);
                    // The button gets a listener with the text "Exit" and kind 0, the same kind
                    // the update dialog's no button uses.
                    okButton.setOnClickListener(new LinkOrExitListener((MainActivity) statusHandler.owner, "Exit", maintenanceDialog, 0));
                    maintenanceDialog.show();
                    return;
                }
                return;
            default:
                // Every other stage, including the default 9, reads app settings and hands them to
                // a SettingsListener owner.
                SettingsCallback settingsCallback = (SettingsCallback) this.owner;
                // Stays null when "data" or any of its fields is missing.
                AppSettings appSettings = null;
                try {
                    // Every key is required, and numeric fields are read with getLong or getInt. A
                    // missing key, or a value that cannot be read as a number, drops all settings.
                    JSONObject data = response.getJSONObject("data");
                    appSettings = new AppSettings();
                    appSettings.setApp_name(data.getString("app_name"));
                    appSettings.setApp_email(data.getString("app_email"));
                    appSettings.setApp_author(data.getString("app_author"));
                    appSettings.setApp_contact(data.getString("app_contact"));
                    appSettings.setApp_website(data.getString("app_website"));
                    appSettings.setApp_developed_by(data.getString("app_developed_by"));
                    appSettings.setApp_description(data.getString("app_description"));
                    appSettings.setApp_privacy_policy(data.getString("app_privacy_policy"));
                    appSettings.setPublisher_id(data.getString("publisher_id"));
                    appSettings.setInterstital_ad_id(data.getString("interstital_ad_id"));
                    appSettings.setBanner_ad_id(data.getString("banner_ad_id"));
                    appSettings.setNative_ad_id(data.getString("native_ad_id"));
                    appSettings.setForce_update(data.getString("force_update"));
                    appSettings.setForce_title(data.getString("force_title"));
                    appSettings.setForce_message(data.getString("force_message"));
                    appSettings.setForce_yes_button(data.getString("force_yes_button"));
                    appSettings.setForce_no_button(data.getString("force_no_button"));
                    appSettings.setForce_apk_link(data.getString("force_apk_link"));
                    appSettings.setApp_version(data.getString("app_version"));
                    appSettings.setForce_version_code(data.getString("force_version_code"));
                    appSettings.setBanner_ad(data.getString("banner_ad"));
                    appSettings.setInterstital_ad(data.getString("interstital_ad"));
                    appSettings.setNative_ad(data.getString("native_ad"));
                    appSettings.setInitial_time(data.getLong("initial_time"));
                    appSettings.setIncrement_time(data.getLong("increment_time"));
                    appSettings.setSha256key(data.getString("sha256key"));
                    appSettings.setAppLink(data.getString("appLink"));
                    appSettings.setKillTimer(data.getInt("killTimer"));
                } catch (JSONException e) {
                    // Sets appSettings back to null, because the object may already be partly
                    // filled when a later key fails.
                    e.printStackTrace();
                    appSettings = null;
                }
                // The listener's kind picks what happens next, and its target is the screen to act
                // on: MainActivity for kind 0, SplashActivity for any other kind.
                SettingsListener settingsListener = (SettingsListener) settingsCallback;
                int kind = settingsListener.kind;
                Object target = settingsListener.target;
                switch (kind) {
                    case 0:
                        // Kind 0 needs settings, and null means the response could not be read.
                        if (appSettings != null) {
                            // Both flags arrive as strings and are parsed as decimal integers, so
                            // non-numeric text throws NumberFormatException.
                            int forceUpdate = Integer.parseInt(appSettings.getForce_update());
                            int forceVersionCode = Integer.parseInt(appSettings.getForce_version_code());
                            String force_no_button = appSettings.getForce_no_button();
                            String force_yes_button = appSettings.getForce_yes_button();
                            String force_title = appSettings.getForce_title();
                            String force_message = appSettings.getForce_message();
                            String force_apk_link = appSettings.getForce_apk_link();
                            // The update dialog needs force_update equal to 1 and a version code
                            // above 10; for example "1" with "11" shows it, while "1" with "10" or
                            // "0" with "20" does not.
                            if (forceUpdate == 1 && 10 < forceVersionCode) {
                                MainActivity mainActivity = (MainActivity) target;
                                Dialog updateDialog = new Dialog(mainActivity);
                                updateDialog.setContentView(R.layout.update_layout);
                                TextView updateTitle = updateDialog.findViewById(R.id.update_title);
                                TextView updateMessage = updateDialog.findViewById(R.id.update_message);
                                updateDialog.setCancelable(false);
                                AppCompatButton noButton = updateDialog.findViewById(R.id.no_btn);
                                AppCompatButton yesButton = updateDialog.findViewById(R.id.yes_btn);
                                updateDialog.getWindow().setBackgroundDrawable(mainActivity.getDrawable(R.drawable.dialog_rounded));
                                // The layout's own title and message stay unless the server sends
                                // non-empty text.
                                if (!force_title.isEmpty()) {
                                    updateTitle.setText(force_title);
                                }
                                if (!force_message.isEmpty()) {
                                    updateMessage.setText(force_message);
                                }
                                // Button labels change only as a pair: if either text is empty,
                                // both keep the layout's labels.
                                if (!force_no_button.isEmpty() && !force_yes_button.isEmpty()) {
                                    noButton.setText(force_no_button);
                                    yesButton.setText(force_yes_button);
                                }
                                // The no button's listener receives the no-button text with kind
                                // 0, and the yes button's listener receives the download link with
                                // kind 1.
                                noButton.setOnClickListener(new LinkOrExitListener(mainActivity, force_no_button, updateDialog, 0));
                                yesButton.setOnClickListener(new LinkOrExitListener(mainActivity, force_apk_link, updateDialog, 1));
                                updateDialog.show();
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        // Without settings nothing is stored, and the splash screen goes on as when
                        // the request fails.
                        if (appSettings == null) {
                            return;
                        }
                        SplashActivity splashActivity = (SplashActivity) target;
                        // Three separate editors each write one timing value to the "API_URL"
                        // file. apply saves in the background, so these calls do not block.
                        splashActivity.getSharedPreferences("API_URL", Context.MODE_PRIVATE).edit().putLong("initial_time", appSettings.getInitial_time()).apply();
                        splashActivity.getSharedPreferences("API_URL", Context.MODE_PRIVATE).edit().putLong("increment_time", appSettings.getIncrement_time()).apply();
                        splashActivity.getSharedPreferences("API_URL", Context.MODE_PRIVATE).edit().putInt("killTimer", appSettings.getKillTimer()).apply();
                        String sha256key = appSettings.getSha256key();
                        // The key, and the whole settings object as Gson JSON under
                        // "APP_SETTINGS", go to a second file, "My_Preferences".
                        splashActivity.getSharedPreferences("My_Preferences", Context.MODE_PRIVATE).edit().putString("sha256key", sha256key).apply();
                        SharedPreferences.Editor edit = splashActivity.getSharedPreferences("My_Preferences", Context.MODE_PRIVATE).edit();
                        edit.putString("APP_SETTINGS", new Gson().toJson(appSettings));
                        edit.apply();
                        // started is set before the delayed task is posted. The splash task of
                        // kind 0 runs 2 s later on this thread's Looper.
                        splashActivity.started = true;
                        new Handler().postDelayed(new SplashRunnable(splashActivity, 0), 2000L);
                        return;
                }
        }
    }

    /**
     * Status events are ignored and always answered with 0.
     */
    @Override
    public final long onEmitStatus(long startup, String status) {
        return 0L;
    }

    /**
     * Returns 0 without doing any preparation.
     */
    @Override
    public final long prepare() {
        return 0L;
    }

    @Override
    public final boolean protect(long mClient) {
        CoreBridge bridge = (CoreBridge) this.owner;
        // With a service attached, the socket handle is narrowed to int, which keeps its low 32
        // bits, and the service decides the result. With no service the call reports true.
        if (bridge.service != null) {
            return bridge.service.protectSocket((int) mClient);
        }
        return true;
    }

    @Override
    public final long setup(String str) {
        CoreBridge bridge = (CoreBridge) this.owner;
        // Returns 0 both when setup succeeds and when no service is attached. Only an exception
        // from onSetup gives -1, after it is logged.
        if (bridge.service != null) {
            try {
                bridge.service.onSetup();
            } catch (Exception e) {
                Log.e(CoreBridge.class.getSimpleName(), "setup failed => ", e);
                return -1L;
            }
        }
        return 0L;
    }

    @Override
    public final long shutdown() {
        CoreBridge bridge = (CoreBridge) this.owner;
        // -1 means either no service or a failing onShutdown. After a success the service is
        // cleared, so a second shutdown returns -1.
        if (bridge.service == null) {
            Log.e(CoreBridge.class.getSimpleName(), "shutdown failed => can`t find initial service.");
            return -1L;
        }
        try {
            bridge.service.onShutdown();
            ((CoreBridge) this.owner).service = null;
            return 0L;
        } catch (Exception e) {
            // When onShutdown throws, the service reference is kept.
            Log.e(CoreBridge.class.getSimpleName(), "shutdown failed =>", e);
            return -1L;
        }
    }

    /**
     * Used by the TimeUnit constructor; the pool becomes the owner.
     */
    public ResponseHandler(IdlePool pool) {
        this.stage = 9;
        this.owner = pool;
    }

    /**
     * General constructor: receiver becomes the owner and stage picks the branch, so the pair must
     * match the methods that will be called; for example stage 6 needs a ResponseHandler whose
     * owner is a ServersActivity.
     */
    public ResponseHandler(Object receiver, int stage) {
        this.stage = stage;
        this.owner = receiver;
    }
}

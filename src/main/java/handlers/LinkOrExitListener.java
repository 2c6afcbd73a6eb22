/*
 * Click handler for dialog buttons that either acts on a fixed word or hands the stored string to
 * another app as a viewable URI. It closes the main activity or the dialog, or starts an
 * ACTION_VIEW intent, and shows a short toast when no link or no handling app exists.
 */
package handlers;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.guardnest.guardnestvpn.Views.MainActivity;

// Mode 0 treats the text as an action ("Exit" or "Close"); any other mode opens it as a link.
public final class LinkOrExitListener implements View.OnClickListener {
    
    public final int mode;
    
    public final String url;
    
    public final MainActivity mainActivity;
    
    public final Dialog dialog;
    
    public LinkOrExitListener(MainActivity mainActivity, String url, Dialog dialog, int mode) {
        this.mode = mode;
        this.mainActivity = mainActivity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Text other than these two exact, case-sensitive words does nothing, and the
                // dialog stays open.
                if (url.equals("Exit")) {
                    mainActivity.finish();
                } else if (url.equals("Close")) {
                    dialog.dismiss();
                }
                break;
            default:
                if (!url.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // resolveActivity returns null when no installed app can handle the intent, so
                    // startActivity is called only when a handler exists. In that case the dialog
                    // stays open and only the toast appears.
                    if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
                        mainActivity.startActivity(intent);
                        dialog.dismiss();
                        return;
                    }
                    Toast.makeText(mainActivity, "No app found to handle the URL", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty string counts as no link, and here the dialog closes before the toast.
                dialog.dismiss();
                Toast.makeText(mainActivity, "No link found!", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

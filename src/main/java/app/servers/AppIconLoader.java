/*
 * Splits icon loading into two steps: the slow loadIcon call runs on whichever thread executes
 * this Runnable, and only the view update is posted to the main looper.
 */
package app.servers;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/** Loads an app's icon off the main thread and sets it on the row on the main thread. */
public final class AppIconLoader implements Runnable {
    public final AppListAdapter adapter;
    public final ResolveInfo info;
    public final AppViewHolder holder;
    public final int kind;

    public AppIconLoader(AppListAdapter adapter, ResolveInfo info, AppViewHolder holder, int kind) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Drawable icon = info.loadIcon(adapter.packageManager);
        // Views may be touched only on the main thread, hence the post instead of setting the icon
        // here.
        new Handler(Looper.getMainLooper()).post(() -> holder.icon.setImageDrawable(icon));
    }
}

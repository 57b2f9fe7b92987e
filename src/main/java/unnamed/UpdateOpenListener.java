/*
 * Opens the app's store page: it appends the running package name to AppConfig.storePageUrl and
 * starts a view intent from the version-check task's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.MainActivity;

/**
 * Update dialog, update: opens the app's store page.
 */
public class UpdateOpenListener implements View.OnClickListener {
    public final MainActivity.VersionCheckTask task;

    public UpdateOpenListener(MainActivity.VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        Context context = MainActivity.VersionCheckTask.getContext(task);
        // The package name is read from the context when tapped, so the link uses the installed
        // package's id.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storePageUrl + context.getPackageName())));
    }
}

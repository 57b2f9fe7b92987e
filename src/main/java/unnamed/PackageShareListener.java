/*
 * Base for the per-app share buttons. A subclass fixes the target package and the name shown to
 * the user. Each click checks that package, then sends AppConfig.savedImagePath to it as an image.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

import java.io.File;

/**
 * Sends the saved photo to one app when it is installed; otherwise says it isn't.
 */
public abstract class PackageShareListener implements View.OnClickListener {
    private final Share_Activity activity;
    private final String packageName;
    private final String appName;

    PackageShareListener(Share_Activity activity, String packageName, String appName) {
        this.activity = activity;
        this.packageName = packageName;
        this.appName = appName;
    }

    @Override
    public void onClick(View v) {
        // The check comes first because startActivity would throw for an ACTION_SEND bound by
        // setPackage to an app that is not installed.
        if (Share_Activity.accessIsPackageInstalled(activity, packageName)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // This is a file URI built from the saved path, so that file must still exist when the
            // receiving app opens it.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppConfig.savedImagePath)));
            // This targets the one app directly instead of showing a chooser.
            intent.setPackage(packageName);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, appName + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}

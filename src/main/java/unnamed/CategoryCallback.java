package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.MainActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the catalog: fills and caches the lists the screens read, shows the home grid and
 * closes the wait dialog. Without a catalog the cached one is shown, as loadData does offline.
 * The work runs on the main thread (Retrofit calls back on another thread off Android).
 */
public class CategoryCallback implements Callback<CategoryResponse> {
    public final MainActivity activity;

    public CategoryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
        if (response.body() == null || response.body().apps == null) {
            onFailure(call, null);
            return;
        }
        List<VideoResponse> apps = response.body().apps;
        activity.runOnUiThread(() -> {
            AppConfig.categoryList = apps;
            // The more-apps screen's top grid shows the first six.
            AppConfig.topList = new ArrayList<>(apps.subList(0, Math.min(6, apps.size())));
            MainActivity.saveList(activity, apps, AppConfig.categoryPrefKey);
            MainActivity.saveList(activity, apps, AppConfig.allPrefKey);
            MainActivity.saveList(activity, AppConfig.topList, AppConfig.topPrefKey);
            MainActivity.saveList(activity, apps, AppConfig.appListKey);
            activity.setupFirstGrid();
            activity.mProgressDialog.dismiss();
        });
    }

    @Override
    public void onFailure(Call<CategoryResponse> call, Throwable t) {
        activity.runOnUiThread(() -> {
            activity.isFetching = false;
            try {
                if (MainActivity.loadList(activity, AppConfig.categoryPrefKey) != null) {
                    activity.setupSavedGrid(activity);
                }
            } catch (Exception e) {
            }
            activity.mProgressDialog.dismiss();
        });
    }
}

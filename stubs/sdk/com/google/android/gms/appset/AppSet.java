package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

/**
 * Stand-in for Google Play services' App Set ID API (com.google.android.gms:play-services-appset,
 * which no registry here serves): only the members the app calls. The id is app-scoped: a random
 * UUID made on first use and kept in the app's own preferences, so it stays the same until the
 * app's data is cleared.
 */
public final class AppSet {
    private AppSet() {}

    public static AppSetIdClient getClient(Context context) {
        Context app = context.getApplicationContext();
        return () -> {
            SharedPreferences prefs = app.getSharedPreferences("appset_id", Context.MODE_PRIVATE);
            String id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("id", id).apply();
            }
            return Tasks.forResult(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP));
        };
    }
}

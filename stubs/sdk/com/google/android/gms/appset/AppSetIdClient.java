package com.google.android.gms.appset;

import com.google.android.gms.tasks.Task;

/** Stand-in (see AppSet): hands out the App Set ID. */
public interface AppSetIdClient {
    Task<AppSetIdInfo> getAppSetIdInfo();
}

/*
 * Holds a mutable set of download types whose requests are pending.
 */
package app.api2;

import java.util.HashSet;

public final class ActiveRequests {
    public final HashSet<DownloadType> pending = new HashSet<>();
}

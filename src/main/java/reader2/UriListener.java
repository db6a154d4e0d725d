/*
 * Callback that receives one Uri per onUri call.
 */
package reader2;

import android.net.Uri;

public interface UriListener {
    void onUri(Uri uri);
}

/*
 * Asks a platform SafeBrowsingResponse to show its interstitial warning page, with reporting
 * allowed.
 */
package app.compat;

import android.webkit.SafeBrowsingResponse;

public final class InterstitialHelper {
  public static void showInterstitialPage(SafeBrowsingResponse response) {
    response.showInterstitial(true);
  }
}

/*
 * Carries a platform SafeBrowsingResponse and its support-library boundary interface in two public
 * fields; the class adds no methods to SlidingPanelBase.
 */
package app.compat;

import app.player.SlidingPanelBase;

import android.webkit.SafeBrowsingResponse;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

public final class SafeBrowsingResponseAdapter extends SlidingPanelBase {
  public SafeBrowsingResponse response;
  public SafeBrowsingResponseBoundaryInterface boundary;
}

/*
 * Carries a platform WebResourceError and its support-library boundary interface in two public
 * fields; the class adds no methods to ResourceAdapterBase.
 */
package app.compat;

import app.web.ResourceAdapterBase;

import android.webkit.WebResourceError;

import org.chromium.support_lib_boundary.WebResourceErrorBoundaryInterface;

public final class WebResourceErrorAdapter extends ResourceAdapterBase {
  public WebResourceError error;
  public WebResourceErrorBoundaryInterface boundary;
}

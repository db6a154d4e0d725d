package app.tagmanager;

import logging.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * A simple Runnable to load the default resource data from an asset file
 * and pass the result to the provided callback.
 */
public final class DefaultAssetLoader implements Runnable {

  public final String resourceName;
  public final String assetName;
  public final ResourceLoadCallback callback;
  public final ResourceLoader loader;

  public DefaultAssetLoader(ResourceLoader loader, String resourceName, String assetName,
      ResourceLoadCallback callback) {
    this.resourceName = resourceName;
    this.assetName = assetName;
    this.callback = callback;
    this.loader = loader;
  }

  @Override
  public final void run() {
    ResourceLoader loader = this.loader;

    Logger.verbose("Starting to load a default asset file from Disk.");
    ResourceCallback callback = this.callback;
    String assetName = this.assetName;
    // No asset name configured: report failure without opening anything.
    if (assetName == null) {
      Logger.verbose("Default asset file is not specified. Not proceeding with the loading");
      callback.onFailure(0, 2);
      return;
    }
    // Opens from the application assets through the loader's ContextHolder, whose context must
    // be non-null. The stream is closed once parsed.
    try (InputStream inputStream = loader.contextHolder.context.getAssets().open(assetName)) {
      if (inputStream != null) {
        callback.onSuccess(ResourceLoader.parse(inputStream));
      } else {
        callback.onFailure(0, 2);
      }
    } catch (IOException e) {
      Logger.error("Default asset file not found. "
          + resourceName + ". Filename: " + assetName);
      // A missing or unreadable asset reports the same (0, 2) failure as the null-name and
      // null-stream cases.
      callback.onFailure(0, 2);
    }
  }
}

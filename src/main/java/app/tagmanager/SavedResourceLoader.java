/*
 * Reads a saved resource file located through the loader, parses it and hands the result to the
 * callback. A missing file logs an error and reports failure with arguments 0 and 1.
 */
package app.tagmanager;

import logging.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A simple Runnable to load a saved resource file from disk and pass the result
 * to the provided callback.
 */
public final class SavedResourceLoader implements Runnable {

  public final String resourceName;
  public final ResourceLoadCallback callback;
  public final ResourceLoader loader;

  public SavedResourceLoader(ResourceLoader loader, String resourceName,
      ResourceLoadCallback callback) {
    this.resourceName = resourceName;
    this.callback = callback;
    this.loader = loader;
  }

  @Override
  public final void run() {
    ResourceCallback callback = this.callback;
    String resourceName = this.resourceName;
    ResourceLoader loader = this.loader;

    Logger.verbose("Starting to load a saved resource file from Disk.");
    // The stream is closed by try-with-resources. FileNotFoundException is caught before the
    // broader IOException, so a missing file gets its own message and a failure callback.
    try (FileInputStream stream = new FileInputStream(loader.getResourceFile(resourceName))) {
      callback.onSuccess(ResourceLoader.parse(
          stream));
    } catch (FileNotFoundException e) {
      Logger.error("Saved resource not found: " + SAVED_CONTAINER_NAME_PREFIX + resourceName);
      callback.onFailure(0, 1);
    } catch (IOException e) {
      // Any other IOException is only logged, and the callback receives neither onSuccess nor
      // onFailure.
      Logger.error("Error closing saved resource: " + SAVED_CONTAINER_NAME_PREFIX + resourceName);
    }
  }

  /**
   * Only prefixes the name in log messages; the file path itself comes from getResourceFile.
   */
  private static final String SAVED_CONTAINER_NAME_PREFIX = "resource_";
}

/*
 * Startup task that, when started, publishes its two parsers into static fields of AccessFactory
 * for other code to read. The application state argument is not used.
 */
package app.mapping;

import app.blur.ApplicationStartupTask;
import no.rensavo.BeatApplication;
import parsers.JsonParser2;
import parsers.ImageDimensionsParser;

public final class AppComponentInitializer implements ApplicationStartupTask {

    public final JsonParser2 primaryStore;

    public final ImageDimensionsParser secondaryStore;

    public AppComponentInitializer(JsonParser2 primaryStore, ImageDimensionsParser secondaryStore) {
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
    }

    @Override
    public void start(BeatApplication appState) {
        // Overwrites any earlier values; code that reads AccessFactory before this runs sees
        // whatever was stored there before.
        AccessFactory.jsonParser = this.primaryStore;
        AccessFactory.imageDimensionsParser = this.secondaryStore;
    }

    @Override
    public int getPriority() {
        // Fixed priority reported to whatever runs the startup tasks.
        return 10000000;
    }
}

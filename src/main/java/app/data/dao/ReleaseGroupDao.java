/*
 * Declares three suspending operations, deleteAll, getMimeType and saveAll, each taking a
 * continuation as its last parameter. getMimeType also takes an entity id and a MediaEntityType.
 */
package app.data.dao;

import java.util.ArrayList;

import app.download.ControllerRemoveAllDownloadsContinuation;
import app.catalog.MediaEntityType;
import app.release.GetMimeTypeContinuation;
import app.release.SaveTracksLambda;

public interface ReleaseGroupDao {

    Object deleteAll(ControllerRemoveAllDownloadsContinuation continuation);

    Object getMimeType(String entityId, MediaEntityType entityType, GetMimeTypeContinuation continuation);

    Object saveAll(ArrayList items, SaveTracksLambda continuation);
}

/*
 * Declares release image access: two Flow observers keyed by a string, and a suspending replace of
 * a list of images.
 */
package app.data.dao;

import java.util.List;

import app.data.db.SaveReleaseDataCoroutine;
import kotlinx.coroutines.flow.Flow;

public interface ReleaseImageDao {
    Flow observeImages(String str);

    Flow observeImagesByReleaseId(String str);

    Object replaceImages(List list, SaveReleaseDataCoroutine saveReleaseDataCoroutine);
}

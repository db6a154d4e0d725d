package app.data.dao;

import java.util.List;

import app.data.db.SaveReleaseDataCoroutine;

public interface ReleaseDao {

    kotlinx.coroutines.flow.Flow observeByUserId(String userId);

    /**
     * The continuation is one specific coroutine class, not a general one.
     */
    Object replaceItems(List items, SaveReleaseDataCoroutine continuation);
}

/*
 * Room data-access object for banner groups and the layout sections that place them. The two
 * writes hand a callable to CoroutinesRoom.execute with the transaction flag set. The two reads
 * return Flows that re-run their query whenever a named table changes. Each method only binds a
 * query or builds a callable and passes it, with the shared database, to CoroutinesRoom; the row
 * mapping lives in the query callables created here.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import app.entity.NorleRelEntity;


import java.util.List;

import kotlinx.coroutines.flow.Flow;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class NorleRelDaoImpl implements BannerDao {
    /**
     * Shared by every method here and read by the callables this DAO creates, which reach it
     * through their DAO reference.
     */
    public final BeatDatabase_Impl database;

    public final NorleRelInsertAdapter norleRelInsertAdapter;

    public NorleRelDaoImpl(BeatDatabase_Impl database) {
        super();
        this.database = database;
        this.norleRelInsertAdapter = new NorleRelInsertAdapter(database);
        new NorleRelDeleteStatement(database);
    }

    @Override
    public final Object saveBanner(final NorleRelEntity norleRel, Continuation continuation) {
        // true makes Room run the callable inside a transaction, so a failure partway through
        // leaves no partial write.
        return CoroutinesRoom.execute(database, true, new MyBooksSectionItemAdapter(0, this, norleRel), continuation);
    }

    @Override
    public final Object saveBannerGroups(List banners, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new ListInsertCallable(this, banners, 0), continuation);
    }

    @Override
    public final Flow observeNorleRel(String norleRelId) {
        // Selects the banner group with the given id; the argument count 1 matches the single
        // placeholder bound below.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT banner_group.*\n        FROM banner_group\n        WHERE banner_group.banner_group_id = ?\n        ", 1);
        query.bindString(1, norleRelId);
        // Room calls NorleRelQuery again on each banner_group change. The Flow emits null when no
        // row matches, because that callable returns null on an empty cursor.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"banner_group"}, new NorleRelQuery(this, query));
    }

    @Override
    public final Flow observe(String userId) {
        // All joins are inner, so a section whose group has no banners yields no rows. Rows are
        // sorted by the section's reference_id and then by the link row's reference_id, which
        // keeps one section's banners next to each other.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT \n            banner_group.name, \n            layout_section.banner_group_id, \n            layout_section.link_type, \n            layout_section.link_value, \n            layout_section.style, \n            banner.*\n        FROM layout_section\n        INNER JOIN banner_group\n            ON layout_section.banner_group_id = banner_group.banner_group_id\n        INNER JOIN banner_group_banner \n            ON banner_group.banner_group_id = banner_group_banner.banner_group_id\n        INNER JOIN banner \n            ON banner_group_banner.banner_id = banner.banner_id\n        WHERE user_id IS ?\n        ORDER BY layout_section.reference_id, banner_group_banner.reference_id\n        ", 1);
        // WHERE user_id IS ? with a bound null matches sections whose user_id is null, which = ?
        // would never match.
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        // All four joined tables are observed, so a change in any of them re-emits the joined
        // result.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"layout_section", "banner_group", "banner_group_banner", "banner"}, new LayoutBannerQuery(this, query));
    }
}

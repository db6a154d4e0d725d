/*
 * Room access to the image table. Most methods build a SELECT of image rows, bind its arguments in
 * placeholder order and return a Flow from CoroutinesRoom.createFlow, which re-runs the mapping
 * callable whenever one of the listed tables changes. Each query turns the entity type into a
 * string with Converters.fromEntityType and binds NULL when that returns null. Writes go through
 * CoroutinesRoom.execute inside a transaction. The callables receive this object and read the
 * database created in the constructor.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.CoroutinesRoom;

import java.util.List;

import no.rensavo.data.common.db.BeatDatabase_Impl;
import app.catalog.EntityType;
import app.coroutines.internal.Converters;

public final class ImageDaoImpl implements ItemStore {
    public final Converters converters = new Converters();
    public final DeleteImageQuery deleteQuery;
    public final BeatDatabase_Impl database;
    public final ImageInsertAdapter insertionAdapter;

    public ImageDaoImpl(final BeatDatabase_Impl beatDatabase_Impl) {
        this.database = beatDatabase_Impl;
        this.insertionAdapter = new ImageInsertAdapter(this, beatDatabase_Impl);
        this.deleteQuery = new DeleteImageQuery(beatDatabase_Impl);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow archiveByKey(EntityType entityType, String str) {
        // Returns images of every release that shares a series_id with release str. The subquery
        // finds that release's series, and the join keeps the images of the given type for each
        // release in it. Example: if R1 shares series S with R2 and R3, asking for R1 yields the
        // matching images of R1, R2 and R3.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM `release`\n        INNER JOIN `image` ON `release`.release_id = image.entity_id \n        WHERE image.entity_type = ?\n        AND `release`.series_id = (\n            SELECT `release`.series_id \n            FROM `release` \n            WHERE `release`.release_id = ?\n        )\n        ", 2);
        final String fromEntityType = Converters.fromEntityType(entityType);
        if (fromEntityType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, fromEntityType);
        }
        acquire.bindString(2, str);
        // Watching both release and image means a change in series membership re-emits the list,
        // not only a change to images.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release", "image"}, new EntityListQuery(this, acquire, 0));
    }

    @Override
    public final kotlinx.coroutines.flow.Flow deleteByKey(EntityType entityType, String str) {
        // Returns the images of the given type for all releases linked through
        // release_group_release to release group str; user_release_group only has to contain that
        // group for rows to come back.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM user_release_group\n        INNER JOIN release_group_release\n            ON release_group_release.release_group_id = user_release_group.release_group_id\n        INNER JOIN image ON release_group_release.release_id = image.entity_id \n        WHERE image.entity_type = ? \n            AND user_release_group.release_group_id = ?\n        ", 2);
        final String fromEntityType = Converters.fromEntityType(entityType);
        if (fromEntityType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, fromEntityType);
        }
        acquire.bindString(2, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"user_release_group", "release_group_release", "image"}, new EntityImageCallable(0, this, acquire));
    }

    @Override
    public final kotlinx.coroutines.flow.Flow loadByKey(final EntityType entityType, String str) {
        // Looks up the images of one entity, matched on both type and id. The type fills
        // placeholder 1 and the id placeholder 2.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM image\n        WHERE image.entity_type = ? AND image.entity_id = ?\n        ", 2);
        final String fromEntityType = Converters.fromEntityType(entityType);
        if (fromEntityType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, fromEntityType);
        }
        acquire.bindString(2, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"image"}, new EntityListQuery(this, acquire, 0));
    }

    @Override
    public final kotlinx.coroutines.flow.Flow moveByKey(final String str, String str2, EntityType entityType) {
        // Placeholder order differs from parameter order: str2, the user id, goes to 1, the type
        // to 2 and str, the entity id, to 3. The inner join returns the image only when it is that
        // user's avatar_id.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM image\n        INNER JOIN user_profile\n            ON user_profile.avatar_id = image.entity_id\n            AND user_profile.user_id = ?\n        WHERE image.entity_type = ? AND image.entity_id = ?\n        ", 3);
        // A null user id is bound as NULL; because the join compares with =, it then matches no
        // user_profile row.
        if (str2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str2);
        }
        final String fromEntityType = Converters.fromEntityType(entityType);
        if (fromEntityType == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, fromEntityType);
        }
        acquire.bindString(3, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"image", "user_profile"}, new NorleRelCallable(0, this, acquire));
    }

    @Override
    public final Object replaceItems(String str, EntityType entityType, List list, Continuation continuation) {
        // Delegates to the interface's default body, passing this DAO as the receiver.
        return ItemStore.DefaultImpls.replaceItems(this, str, entityType, list, continuation);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow publishByKey(EntityType entityType, String str) {
        // Returns images of the banners in every banner group that layout_section links to the
        // user. The user check uses IS rather than =, so a null str bound as NULL selects sections
        // whose user_id is NULL instead of matching nothing.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM banner_group_banner\n        INNER JOIN layout_section\n            ON layout_section.banner_group_id = banner_group_banner.banner_group_id\n        INNER JOIN image ON banner_group_banner.banner_id = image.entity_id\n        WHERE image.entity_type = ? AND layout_section.user_id IS ?\n        ", 2);
        final String fromEntityType = Converters.fromEntityType(entityType);
        if (fromEntityType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, fromEntityType);
        }
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"banner_group_banner", "layout_section", "image"}, new ImageEntityLoader(this, acquire));
    }

    @Override
    public final kotlinx.coroutines.flow.Flow refreshByKey(EntityType entityType, String str) {
        // Returns images of the banners inside banner group str; unlike publishByKey, no
        // layout_section row is needed.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM banner_group_banner\n        INNER JOIN image ON banner_group_banner.banner_id = image.entity_id\n        WHERE image.entity_type = ? AND banner_group_banner.banner_group_id = ?\n        ", 2);
        final String fromEntityType = Converters.fromEntityType(entityType);
        if (fromEntityType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, fromEntityType);
        }
        acquire.bindString(2, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"banner_group_banner", "image"}, new ImageEntityLoaderTwo(this, acquire));
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeAll(String str) {
        // The type is fixed to ACTOR, so this returns the images of every actor linked to release
        // str through release_actor.
        final EntityType entityType = EntityType.ACTOR;
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM release_actor\n        INNER JOIN image ON image.entity_id = release_actor.actor_id\n        WHERE image.entity_type = ? AND release_actor.release_id = ?\n        ", 2);
        final String fromEntityType = Converters.fromEntityType(entityType);
        if (fromEntityType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, fromEntityType);
        }
        acquire.bindString(2, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release_actor", "image"}, new EntityListQuery(this, acquire, 0));
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeByKey(EntityType entityType, String str) {
        // For each group, the correlated subquery keeps only the releases with the lowest
        // reference_id values, up to the LIMIT. The outer query returns their images ordered by
        // reference_id, with the group id as an extra column. Placeholders run LIMIT, user id,
        // type, which is why the type is bound last here.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT image.*, user_release_group.release_group_id\n        FROM user_release_group\n        INNER JOIN release_group_release\n            ON release_group_release.release_group_id = user_release_group.release_group_id \n                AND release_group_release.release_id IN (\n                    SELECT release_id \n                    FROM release_group_release \n                    WHERE user_release_group.release_group_id = release_group_release.release_group_id \n                    ORDER BY reference_id \n                    LIMIT ?\n                )\n        INNER JOIN image ON release_group_release.release_id = image.entity_id \n        WHERE user_id = ? AND image.entity_type = ?\n        ORDER BY release_group_release.reference_id\n        ", 3);
        // The limit is fixed at 2. A group whose releases have reference ids 5, 7 and 9
        // contributes images only for the releases at 5 and 7.
        acquire.bindLong(1, 2);
        acquire.bindString(2, str);
        final String fromEntityType = Converters.fromEntityType(entityType);
        if (fromEntityType == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, fromEntityType);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"user_release_group", "release_group_release", "image"}, new EntityImageCallable(0, this, acquire));
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeItemByKey(EntityType entityType, String str) {
        // The filter is the same as in loadByKey, but the join on actor returns an image only when
        // an actor row has that entity id.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM image\n        INNER JOIN actor ON actor.actor_id = image.entity_id\n        WHERE image.entity_type = ? AND image.entity_id = ?\n        ", 2);
        final String fromEntityType = Converters.fromEntityType(entityType);
        if (fromEntityType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, fromEntityType);
        }
        acquire.bindString(2, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"image", "actor"}, new ImageEntityLoaderThree(this, acquire));
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeMany(List list) {
        // The type is fixed to RELEASE; callers pass only entity ids.
        final EntityType entityType = EntityType.RELEASE;
        // The SQL is built on each call because the IN list needs one placeholder per id.
        final StringBuilder builder = new StringBuilder("\n        SELECT image.*\n        FROM image\n        WHERE image.entity_type = ? AND image.entity_id IN (");
        final int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        builder.append("\n");
        builder.append("        ");
        // The argument count is size + 1 because the fixed type takes placeholder 1. Three ids
        // give IN (?,?,?) with four arguments, and the ids are bound at 2, 3 and 4. An empty list
        // adds no placeholders and binds only the type.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size + 1);
        final String fromEntityType = Converters.fromEntityType(entityType);
        if (fromEntityType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, fromEntityType);
        }
        int i = 2;
        // Ids are bound in list order. The cast assumes every element is a String; any other
        // element throws ClassCastException here.
        for (final String str : (List<String>) list) {
            acquire.bindString(i, str);
            i++;
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"image"}, new ImageListCallable(0, this, acquire));
    }

    @Override
    public final Object saveMany(List list, Continuation continuation) {
        // The true flag runs the callable inside a transaction; the call suspends on the
        // continuation until it finishes.
        return CoroutinesRoom.execute(this.database, true, new ReplaceListOrDeleteCallable(0, this, list), continuation);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow saveItemByKey(EntityType entityType, String str) {
        // Goes from release str to its actors, from each actor to that actor's top releases, and
        // returns images of those releases. There is no DISTINCT, so a release reached through
        // several actors yields its images more than once.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM release_actor\n        INNER JOIN actor_top_release ON actor_top_release.actor_id = release_actor.actor_id\n        INNER JOIN image ON image.entity_id = actor_top_release.release_id\n        WHERE image.entity_type = ? AND release_actor.release_id = ?\n        ", 2);
        final String fromEntityType = Converters.fromEntityType(entityType);
        if (fromEntityType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, fromEntityType);
        }
        acquire.bindString(2, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release_actor", "actor_top_release", "image"}, new EntityListQuery(this, acquire, 0));
    }

    @Override
    public final kotlinx.coroutines.flow.Flow updateByKey(EntityType entityType, String str) {
        // Same SQL and bindings as loadByKey; only the mapping callable differs.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM image\n        WHERE image.entity_type = ? AND image.entity_id = ?\n        ", 2);
        final String fromEntityType = Converters.fromEntityType(entityType);
        if (fromEntityType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, fromEntityType);
        }
        acquire.bindString(2, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"image"}, new EntityImageSelectCallable(this, acquire));
    }

    @Override
    public final kotlinx.coroutines.flow.Flow restoreByKey(EntityType entityType, String str) {
        // Finds profile p of user str, then every profile with the same master_user_id, p
        // included, and returns each profile's avatar images of the given type. A null str is
        // bound as NULL and matches no p row because the join uses =.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM image\n        INNER JOIN user_profile ON user_profile.avatar_id = image.entity_id\n        INNER JOIN user_profile AS p \n            ON p.master_user_id = user_profile.master_user_id \n            AND p.user_id = ?\n        WHERE image.entity_type = ?\n        ", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        final String fromEntityType = Converters.fromEntityType(entityType);
        if (fromEntityType == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, fromEntityType);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"image", "user_profile"}, new NorleRelCallable(0, this, acquire));
    }

    @Override
    public final Object deleteItems(String entityId, EntityType entityType, Continuation continuation) {
        // Runs the removal for one entity id and type in a transaction and suspends until it is
        // done.
        return CoroutinesRoom.execute(this.database, true, new DeleteByIdAndTypeCallable(this, entityId, entityType), continuation);
    }
}

package app.data.dao;

import app.entity.UserReleaseGroupEntity;

/**
 * OR REPLACE swaps out a row that clashes on a unique key, where UserReleaseGroupInsertIgnore
 * keeps the old row.
 */
public final class UserReleaseGroupInsert extends I1.k_2 {
    @Override
    public final void d(M1.f_2 stmt, Object o) {
        UserReleaseGroupEntity entity = (UserReleaseGroupEntity) o;
        // 0 turns into NULL through nullif, so the reference id is generated
        stmt.y(1, 0L);
        stmt.m(2, entity.releaseGroupId);
        stmt.m(3, entity.userId);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `user_release_group` (`reference_id`,`release_group_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }

    public UserReleaseGroupInsert(I1.q_2 database) {
        super(database);
    }
}

package app.data.dao;

import app.entity.UserFeatureEntity;

public final class UserFeatureInsertAdapter extends I1.k_2 {
    @Override
    public final String b() {
        // nullif binds NULL for a referenceId of 0, so 0 means no id. OR REPLACE makes a conflict
        // overwrite the existing row instead of failing.
        return "INSERT OR REPLACE INTO `user_feature` (`reference_id`,`user_id`,`name`,`enabled`,`raw_properties`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void d(M1.f_2 statement, Object item) {
        UserFeatureEntity entity = (UserFeatureEntity) item;
        statement.y(1, entity.referenceId);
        String userId = entity.userId;
        if (userId == null) {
            statement.W(2);
        } else {
            statement.m(2, userId);
        }
        // name is bound without a null check.
        statement.m(3, entity.name);
        // Stored as 1 or 0.
        statement.y(4, (long) (entity.enabled ? 1 : 0));
        String rawProperties = entity.rawProperties;
        if (rawProperties == null) {
            statement.W(5);
        } else {
            statement.m(5, rawProperties);
        }
    }

    public UserFeatureInsertAdapter(I1.q_2 __db) {
        super(__db);
    }
}

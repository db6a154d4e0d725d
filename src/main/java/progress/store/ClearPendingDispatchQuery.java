package progress.store;

import I1.q_2;
import I1.w_2;

public final class ClearPendingDispatchQuery extends w_2
{
    @Override
    public final String b() {
        // Only the pending flag changes. The placeholders are the three key columns in order.
        return "\n"
             + "        UPDATE progress \n"
             + "        SET pending_dispatch = 0\n"
             + "        WHERE entity_identifier = ?\n"
             + "            AND entity_type = ?\n"
             + "            AND user_id = ?\n"
             + "        ";
    }

    public ClearPendingDispatchQuery(q_2 __db) {
        super(__db);
    }
}

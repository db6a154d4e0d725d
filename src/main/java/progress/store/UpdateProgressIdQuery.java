package progress.store;

import I1.q_2;
import I1.w_2;

public final class UpdateProgressIdQuery extends w_2 {
    @Override
    public final String b() {
        // Setting progress_id also clears pending_dispatch in the same statement. Placeholders:
        // the new id, then the three keys.
        return "\n"
                + "        UPDATE progress \n"
                + "        SET progress_id = ?,\n"
                + "            pending_dispatch = 0\n"
                + "        WHERE entity_identifier = ?\n"
                + "            AND entity_type = ?\n"
                + "            AND user_id = ?\n"
                + "        ";
    }

    public UpdateProgressIdQuery(q_2 __db) {
        super(__db);
    }
}

/*
 * Keeps the BalanceRepository passed to its constructor in the repository field.
 */
package credits;

import balance.BalanceRepository;

public final class UserCreditsRepository {
    public final BalanceRepository repository;

    public UserCreditsRepository(BalanceRepository profile) {
        this.repository = profile;
    }
}

/*
 * Pairs a currency with a float amount and defines equality, hash and text over both fields.
 */
package app.catalog;

public final class Price {
    public final CurrencyUnit currency;

    public final float price;

    public Price(CurrencyUnit cur, float value) {
        this.currency = cur;
        this.price = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Price)) {
            return false;
        } else {
            Price otherPrice = (Price)other;
            // Currencies are compared by reference with !=, not with equals.
            if (this.currency != otherPrice.currency) {
                return false;
            } else {
                // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f,
                // unlike ==, which keeps equals consistent with Float.hashCode.
                return Float.compare(this.price, otherPrice.price) == 0;
            }
        }
    }

    public int hashCode() {
        // currency must be non-null, or hashCode throws NullPointerException.
        int result = currency.hashCode();
        // The usual 31 multiplier combines the hashes of the same two fields that equals compares.
        return result * 31 + Float.hashCode(price);
    }

    @Override
    public String toString() {
        return "Price(currency=" + this.currency + ", price=" + this.price + ')';
    }
}

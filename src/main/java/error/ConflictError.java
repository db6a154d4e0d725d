/*
 * An HttpError subtype that passes its three constructor values unchanged to HttpError and labels
 * them ConflictError when printed.
 */
package error;

import util.ToStringHelper;

public final class ConflictError extends HttpError {
    public ConflictError(int responseCode, String errorCode, String description) {
        super(responseCode, errorCode, description);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConflictError(responseCode=");
        sb.append(responseCode);
        sb.append(", errorCode=");
        sb.append(errorCode);
        sb.append(", description=");
        // ToStringHelper.build receives the builder, the description and the closing parenthesis,
        // and its result is the whole string.
        return ToStringHelper.build(sb, description, ")");
    }
}

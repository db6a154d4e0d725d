/*
 * An HttpError subtype whose constructor hands all three values to HttpError and whose toString
 * labels them UnauthorisedError.
 */
package error;

import util.ToStringHelper;

public final class UnauthorisedError extends HttpError {
    public UnauthorisedError(int responseCode, String errorCode, String description) {
        super(responseCode, errorCode, description);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UnauthorisedError(responseCode=");
        sb.append(responseCode);
        sb.append(", errorCode=");
        sb.append(errorCode);
        sb.append(", description=");
        // Ends the text through ToStringHelper.build with the description and a closing
        // parenthesis, as the sibling error types do.
        return ToStringHelper.build(sb, description, ")");
    }
}

package textclassifier;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

/**
 * Holds a TextView and a TextClassifier for it.
 */
public final class TextClassifierHolder {
    public TextView textView;
    public TextClassifier resolvedClassifier;

    /**
     * Resolves a TextClassifier from a TextView's TextClassificationManager,
     * falling back to TextClassifier#NO_OP when no manager is available.
     */
    public static final class ClassifierProvider {

        /**
         * Looks up the service through the view's context on each call.
         */
        public static TextClassifier resolveTextClassifier(TextView textView) {
            TextClassificationManager manager = (TextClassificationManager)
                    textView.getContext().getSystemService(TextClassificationManager.class);
            // When the service is missing, NO_OP is returned instead of null.
            if (manager != null) {
                return manager.getTextClassifier();
            }
            return TextClassifier.NO_OP;
        }
    }
}

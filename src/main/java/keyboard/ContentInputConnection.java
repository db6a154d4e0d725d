/*
 * Wraps an input connection so that rich content committed by an input method is delivered to the
 * listener screen's releaseGroupType edit text. commitContent turns the platform content info into
 * a ClipData with link URI and extras, then passes it to ViewCompat.performReceiveContent. If the
 * view consumes all of it, the commit reports success. If it does not, or if taking read
 * permission fails, the call falls back to the wrapped connection.
 */
package keyboard;

import androidx.core.view.ViewCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;

import app.screen.ReleaseGroupTypeScreen;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final ReleaseGroupTypeScreen listener;

    public ContentInputConnection(InputConnection inputconnection, ReleaseGroupTypeScreen releasegrouptypescreen) {
        // Passing false fixes the wrapped target, so setTarget cannot swap it later.
        super(inputconnection, false);
        this.listener = releasegrouptypescreen;
    }

    @Override
    public final boolean commitContent(InputContentInfo info, int i, Bundle bundle) {
        InputContentInfoCompat inputContentInfoCompat;
        if (info == null) {
            inputContentInfoCompat = null;
        } else {
            inputContentInfoCompat = InputContentInfoCompat.wrap(info);
        }
        ReleaseGroupTypeScreen releasegrouptypescreen = this.listener;
        Bundle extras;
        // Flag 1: the IME asks for read permission on the content URI.
        if ((i & 1) != 0) {
            try {
                inputContentInfoCompat.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // When permission cannot be obtained, the wrapped connection handles the commit
                // instead.
                return super.commitContent(info, i, bundle);
            }
            InputContentInfo inputContentInfo = (InputContentInfo) inputContentInfoCompat.unwrap();
            // The extras are copied before the content info is added, so the caller's bundle is
            // left unchanged.
            if (bundle == null) {
                extras = new Bundle();
            } else {
                extras = new Bundle(bundle);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        } else {
            extras = bundle;
        }
        ClipData clipData = new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(inputContentInfoCompat.getContentUri()));
        // The builder picks its implementation by API level itself.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 2);
        builder.setLinkUri(inputContentInfoCompat.getLinkUri());
        builder.setExtras(extras);
        // performReceiveContent returns the part the view did not consume, so null means
        // everything was handled.
        if (ViewCompat.performReceiveContent((AppCompatEditText) releasegrouptypescreen.releaseGroupType, builder.build()) == null) {
            return true;
        }
        return super.commitContent(info, i, bundle);
    }
}

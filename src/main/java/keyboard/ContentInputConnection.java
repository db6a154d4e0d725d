package keyboard;

import V.K_2;
import V.e_2;

import X.c_2;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import textclassifier.k_2;

import app.screen.ReleaseGroupTypeScreen;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final ReleaseGroupTypeScreen listener;

    public ContentInputConnection(InputConnection inputconnection, ReleaseGroupTypeScreen releasegrouptypescreen) {
        // false: the wrapped connection cannot be replaced later.
        super(inputconnection, false);
        this.listener = releasegrouptypescreen;
    }

    @Override
    public final boolean commitContent(InputContentInfo info, int i, Bundle bundle) {
        c_2 inputContentInfoCompat;
        if (info == null) {
            inputContentInfoCompat = null;
        } else {
            inputContentInfoCompat = new c_2(new c_2.a_2(info));
        }
        ReleaseGroupTypeScreen releasegrouptypescreen = this.listener;
        Bundle extras;
        // Flag 1: the IME asks for read permission on the content URI.
        if ((i & 1) != 0) {
            try {
                inputContentInfoCompat.a.a.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return super.commitContent(info, i, bundle);
            }
            InputContentInfo inputContentInfo = inputContentInfoCompat.a.a;
            if (bundle == null) {
                extras = new Bundle();
            } else {
                // Copies the caller's bundle so that adding the content info leaves the original
                // unchanged.
                extras = new Bundle(bundle);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        } else {
            extras = bundle;
        }
        c_2.a_2 inputContentInfoCompatImpl = inputContentInfoCompat.a;
        ClipData clipData = new ClipData(inputContentInfoCompat.a.a.getDescription(), new ClipData.Item(inputContentInfoCompatImpl.a.getContentUri()));
        e_2.b_2 builder;
        // API 31 and above use one builder. Older versions fill the other builder's fields
        // directly, with the same clip and value.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new e_2.a_2(clipData, 2);
        } else {
            e_2.c_2 builderImpl = new e_2.c_2();
            builder = builderImpl;
            builderImpl.a = clipData;
            builderImpl.b = 2;
        }
        builder.b(inputContentInfoCompatImpl.a.getLinkUri());
        builder.a(extras);
        // A null result counts as handled and returns true. Any other result passes the original
        // arguments to the wrapped connection.
        if (K_2.h((k_2) releasegrouptypescreen.releaseGroupType, builder.build()) == null) {
            return true;
        }
        return super.commitContent(info, i, bundle);
    }
}

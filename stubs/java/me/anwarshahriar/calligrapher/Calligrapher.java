/*
 * Stand-in for the font library, which no registry here serves. setFont loads the font from the
 * app's assets and sets it on every TextView of the activity's window, now and again whenever the
 * window lays out, so that views added after the call (a later setContentView, a new fragment)
 * get it too.
 */
package me.anwarshahriar.calligrapher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class Calligrapher {

    private final Context context;

    public Calligrapher(Context context) {
        this.context = context;
    }

    public void setFont(Activity activity, String fontPath, boolean includeActionBar) {
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        final View root = activity.getWindow().getDecorView();
        apply(root, typeface);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                apply(root, typeface);
            }
        });
    }

    private static void apply(View view, Typeface typeface) {
        if (view instanceof TextView && ((TextView) view).getTypeface() != typeface) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                apply(((ViewGroup) view).getChildAt(i), typeface);
            }
        }
    }
}

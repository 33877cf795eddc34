/*
 * Applies one of two bundled Calibri typefaces to every TextView in a view tree, walking
 * ViewGroups recursively.
 */
package com.jaltetix.smartparking.attender.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class ChangeFont {
    public  void overrideFonts(final Context context, final View v, int pos) {
        try {
            if (v instanceof ViewGroup) {
                final ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    final View child = vg.getChildAt(i);
                    overrideFonts(context, child, pos);
                }
            } else if (v instanceof TextView) {
                // pos 1 selects the regular face and pos 2 the bold file; any other value leaves
                // the TextView unchanged. The asset is loaded again for each TextView.
                switch (pos) {
                    case 1:
                        ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Calibri.ttf"));
                        break;

                    case 2:
                        ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/CALIBRIB.TTF"));
                        break;
                }
            }

        } catch (Exception e) {
            // Each recursive call has its own try, so a failure such as a missing asset is toasted
            // in the call that hit it and the parent's loop carries on with the next child.
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();

        }

    }

}

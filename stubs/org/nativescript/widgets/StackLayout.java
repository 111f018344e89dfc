// Stand-in for NativeScript's StackLayout widget: a vertical layout.
package org.nativescript.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Built on LinearLayout here, unlike NativeScript's, which extends its LayoutBase.
 */
public class StackLayout extends LinearLayout {
    public StackLayout(Context context) {
        this(context, null);
    }

    public StackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}

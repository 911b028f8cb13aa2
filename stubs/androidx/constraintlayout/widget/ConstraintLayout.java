// Stand-in for androidx's ConstraintLayout: it is served only as an AAR whose resources Debian's aapt rejects.
// A plain FrameLayout with the constructor that layout inflation uses.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

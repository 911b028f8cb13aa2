// Stand-in for Compose's ComposeView: Compose comes only as AARs that need its Kotlin compiler plugin
// and Android's resource merging. A plain FrameLayout with the constructor that layout inflation uses.
package androidx.compose.ui.platform;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ComposeView extends FrameLayout {
    public ComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

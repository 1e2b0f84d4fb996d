/*
 * Stand-in for appcompat's Toolbar: the platform Toolbar under appcompat's name, so layouts and
 * casts that name it work.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    /**
     * Only the inflation constructor exists here; appcompat's Toolbar also offers one-argument and
     * three-argument constructors.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for androidx.nemosofts.material.SmoothCheckBox (the maker's library, not on Maven Central): a plain check box.
package androidx.nemosofts.material;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class SmoothCheckBox extends AppCompatCheckBox {

    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for androidx.nemosofts.material.SmoothCheckBoxHandler (the maker's library, not on Maven Central): a click that toggles a SmoothCheckBox.
package androidx.nemosofts.material;

import android.view.View;

public final class SmoothCheckBoxHandler implements View.OnClickListener {

    private final SmoothCheckBox checkBox;
    private final int kind;

    public SmoothCheckBoxHandler(SmoothCheckBox checkBox, int kind) {
        this.checkBox = checkBox;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 1: a click on the row toggles its check box.
        if (kind == 1 && checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }
}

// Stand-in for androidx.nemosofts.AppCompatActivity (the maker's library, not on Maven Central): its onCreate sets the layout that j() names.
package androidx.nemosofts;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

public abstract class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {

    /** The layout of this screen. */
    public abstract int j();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(j());
    }

    /** Makes the toolbar this screen's action bar. */
    public void i(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** This screen's action bar, or null. */
    public ActionBar g() {
        return getSupportActionBar();
    }
}

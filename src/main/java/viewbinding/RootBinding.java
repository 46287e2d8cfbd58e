package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding that names its root getRootView(); getRoot() hands the same view to code that
 * takes any ViewBinding (BaseActivity reads binding.root).
 */
public interface RootBinding extends ViewBinding {
    @NonNull
    View getRootView();

    @NonNull
    @Override
    default View getRoot() {
        return getRootView();
    }
}

// Stand-in for android.databinding.DynamicUtil, the resource helper that the data-binding library of
// later versions ships and the kept binding classes call; no served version (library 1.3.1) has it.
package android.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

public class DynamicUtil {

    public static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    public static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }
}

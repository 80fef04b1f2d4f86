/*
 * An Android Drawable base that always reports itself opaque, ignores alpha and color filters, and
 * hands out a DrawableState wrapping itself as its constant state.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class BaseDrawable  extends Drawable {

    @Override
    public ConstantState getConstantState() {
        return new DrawableState(this);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }
}

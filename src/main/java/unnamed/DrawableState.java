package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Constant state of a BaseDrawable. The drawables draw from their own fields only, so a "new"
 * drawable from this state is the drawable it was made for.
 */
final class DrawableState extends Drawable.ConstantState {

    final Drawable drawable;

    DrawableState(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable newDrawable() {
        return drawable;
    }

    /**
     * No configuration change affects the drawable.
     */
    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}

/*
 * Wraps a ShimmerFrameLayout as a B4A view and configures its shimmer through one
 * AlphaHighlightBuilder. Initialize must run first, since it creates both the layout and the
 * builder that every setter writes to. The setters only change the builder, and nothing reaches
 * the layout until build() turns the current settings into a Shimmer and applies it. Changes made
 * after that need another build() call. Content is added with AddPanel, and the public constants
 * expose the library's direction, shape and repeat values to the app.
 */
package ir.telvirix.shimmer;

import android.animation.ValueAnimator;
import android.view.View;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

@BA.Version(6.09f)
@BA.ShortName("JK_Shimmer")
@BA.Author(value = "Example Author")

public class Wrapper extends ViewWrapper<ShimmerFrameLayout> {
    /**
     * Holds the BA passed to Initialize; its context is used to create the layout.
     */
    private BA mBa;
    /**
     * Collects settings across setter calls and is never reset, so each build() reflects every
     * value set so far.
     */
    private Shimmer.AlphaHighlightBuilder shimmerBuilder;

    public void Initialize(final BA ba) {
        mBa = ba;
        setObject(new ShimmerFrameLayout(mBa.context));
        shimmerBuilder = new Shimmer.AlphaHighlightBuilder();
    }

    public void startShimmer() {
        getObject().startShimmer();
    }

    public void stopShimmer() {
        getObject().stopShimmer();
    }

    public boolean isShimmerStarted() {
        return getObject().isShimmerStarted();
    }

    /**
     * Expects one of the Direction_ constants below.
     */
    public void setDirection(int direction) {
        shimmerBuilder.setDirection(direction);
    }

    /**
     * Expects Shape_LINEAR or Shape_RADIAL.
     */
    public void setShape(int shape) {
        shimmerBuilder.setShape(shape);
    }

    public void setFixedWidth(int width) {
        shimmerBuilder.setFixedWidth(width);
    }

    public void setFixedHeight(int height) {
        shimmerBuilder.setFixedHeight(height);
    }

    public void setWidthRatio(final float widthRatio) {
        shimmerBuilder.setWidthRatio(widthRatio);
    }

    public void setHeightRatio(final float heightRatio) {
        shimmerBuilder.setHeightRatio(heightRatio);
    }

    public void setIntensity(final float intensity) {
        shimmerBuilder.setIntensity(intensity);
    }

    public void setDropoff(final float dropoff) {
        shimmerBuilder.setDropoff(dropoff);
    }

    public void setTilt(final float tilt) {
        shimmerBuilder.setTilt(tilt);
    }

    public void setBaseAlpha(final float baseAlpha) {
        shimmerBuilder.setBaseAlpha(baseAlpha);
    }

    public void setHighlightAlpha(final float highlightAlpha) {
        shimmerBuilder.setHighlightAlpha(highlightAlpha);
    }

    public void setClipToChildren(final boolean clipToChildren) {
        shimmerBuilder.setClipToChildren(clipToChildren);
    }

    public void setAutoStart(final boolean autoStart) {
        shimmerBuilder.setAutoStart(autoStart);
    }

    /**
     * ValueAnimator_INFINITE makes the shimmer repeat without end.
     */
    public void setRepeatCount(final int repeatCount) {
        shimmerBuilder.setRepeatCount(repeatCount);
    }

    /**
     * Expects ValueAnimator_RESTART or ValueAnimator_REVERSE.
     */
    public void setRepeatMode(int repeatMode) {
        shimmerBuilder.setRepeatMode(repeatMode);
    }

    public void setRepeatDelay(final long repeatDelay) {
        shimmerBuilder.setRepeatDelay(repeatDelay);
    }

    public void setDuration(long duration) {
        shimmerBuilder.setDuration(duration);
    }

    public void build() {
        // Replaces any Shimmer set earlier on the layout with a new one built from the current
        // settings.
        getObject().setShimmer(shimmerBuilder.build());
    }

    public void AddPanel(View panel) {
        // Added panels become children of the layout, which draws the shimmer over them.
        getObject().addView(panel);
    }


    /**
     * Values for setRepeatCount and setRepeatMode.
     */
    public static final int ValueAnimator_INFINITE = ValueAnimator.INFINITE;
    public static final int ValueAnimator_RESTART = ValueAnimator.RESTART;
    public static final int ValueAnimator_REVERSE = ValueAnimator.REVERSE;

    /**
     * Direction values for setDirection.
     */
    public static final int Direction_LEFT_TO_RIGHT = Shimmer.Direction.LEFT_TO_RIGHT;
    public static final int Direction_TOP_TO_BOTTOM = Shimmer.Direction.TOP_TO_BOTTOM;
    public static final int Direction_RIGHT_TO_LEFT = Shimmer.Direction.RIGHT_TO_LEFT;
    public static final int Direction_BOTTOM_TO_TOP = Shimmer.Direction.BOTTOM_TO_TOP;

    /**
     * Shape values for setShape.
     */
    public static final int Shape_LINEAR = Shimmer.Shape.LINEAR;
    public static final int Shape_RADIAL = Shimmer.Shape.RADIAL;

}

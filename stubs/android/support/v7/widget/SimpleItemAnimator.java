// Stand-in for the Android support library's SimpleItemAnimator (recyclerview-v7).
package android.support.v7.widget;

/**
 * The default item animator of the RecyclerView stand-in, which changes rows in place.
 */
public class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    /**
     * The flag changes nothing, as rows never animate here.
     */
    private boolean supportsChangeAnimations = true;

    public boolean getSupportsChangeAnimations() {
        return supportsChangeAnimations;
    }

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }
}

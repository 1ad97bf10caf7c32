// Stand-in for the Android support library's SimpleItemAnimator (recyclerview-v7): the default item animator
// of the RecyclerView stand-in, which changes rows in place.
package android.support.v7.widget;

public class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    private boolean supportsChangeAnimations = true;

    public boolean getSupportsChangeAnimations() {
        return supportsChangeAnimations;
    }

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }
}

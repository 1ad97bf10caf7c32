// Stand-in for the Android support library's LinearLayoutManager (recyclerview-v7).
package android.support.v7.widget;

import android.content.Context;

/**
 * RecyclerView lays its rows out in one vertical list.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Lays nothing out, unlike LinearLayoutManager.
     */
    public LinearLayoutManager(Context context) {
    }
}

// Stand-in for the Android support library's Fragment (support-v4) under its obfuscated name, on android.app.Fragment.
package android.support.v4.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * android.support.v4.app.Fragment extends it, so both names are one type. a(Bundle) is the obfuscated
 * onCreate hook, f setUserVisibleHint, g setArguments, j getContext, k getActivity, n the child
 * FragmentManager, t getView, a(Intent[, Bundle]) startActivity.
 */
public class o extends android.app.Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
    }

    public void f(boolean isVisibleToUser) {
        setUserVisibleHint(isVisibleToUser);
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public Context j() {
        return getContext();
    }

    public Activity k() {
        return getActivity();
    }

    public FragmentManager n() {
        return new FragmentManager(this::getChildFragmentManager);
    }

    public View t() {
        return getView();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void a(Intent intent, Bundle options) {
        startActivity(intent, options);
    }
}

package com.cyriro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of every fragment: {@link #onInit} reads the arguments when the fragment is created, the
 * views are bound once they exist, and {@link #bindToLifecycle} ends streams on destroy.
 */
public class BaseFragment extends Fragment {

    /**
     * Replays its last value, so a stream bound after destroy ends at once.
     */
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result of onInit is not used here.
        onInit(savedInstanceState);
    }

    /** Reads what the fragment shows; false when it is gone. */
    public boolean onInit(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, once the view exists. The binding is not undone on destroy.
        ButterKnife.bind(this, view);
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(destroyed);
    }

    @Override
    public void onDestroy() {
        // Emitted before super so bound streams end while the fragment still exists.
        destroyed.onNext(true);
        super.onDestroy();
    }
}

// Stand-in for Material Dialogs' MaterialDialog and its Builder, on the framework AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A framework AlertDialog holding the builder's title, content, list or progress bar and buttons.
 * A button or item click calls the builder's callbacks, then dismisses the dialog.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface ListCallbackSingleChoice {
        /** Returns true to accept the choice and let the dialog close. */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private final Builder builder;
    private ListView listView;

    protected MaterialDialog(Builder builder) {
        // Every dialog gets the framework's light Material alert theme and AlertDialog's layout,
        // where Material Dialogs lays out its own views from the builder's settings.
        super(builder.context, android.R.style.Theme_Material_Light_Dialog_Alert);
        this.builder = builder;
        if (builder.title != null) setTitle(builder.title);
        if (builder.content != null) setMessage(builder.content);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable && builder.canceledOnTouchOutside);
        if (builder.items != null) {
            listView = new ListView(getContext());
            boolean single = builder.singleChoiceCallback != null;
            listView.setAdapter(new ArrayAdapter<>(getContext(), single
                    ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_1, builder.items));
            if (single) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (builder.selectedIndex >= 0) listView.setItemChecked(builder.selectedIndex, true);
            }
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (builder.listCallback != null) {
                    dismiss();
                    builder.listCallback.onSelection(this, view, position, builder.items.get(position));
                } else if (builder.positiveText == null) {
                    selectSingleChoice();
                }
            });
            setView(listView);
        } else if (builder.adapter != null) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            // A null layout manager is set as given, so the list lays out nothing; Material
            // Dialogs falls back to a LinearLayoutManager.
            recyclerView.setLayoutManager(builder.layoutManager);
            recyclerView.setAdapter(builder.adapter);
            setView(recyclerView);
        } else if (builder.progress) {
            ProgressBar bar = new ProgressBar(getContext(), null, builder.indeterminate
                    ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleHorizontal);
            bar.setIndeterminate(builder.indeterminate);
            if (!builder.indeterminate) bar.setMax(builder.max);
            setView(bar);
        }
        // The buttons' clicks are wired in onStart, so that a choice can keep the dialog open.
        if (builder.positiveText != null) setButton(BUTTON_POSITIVE, builder.positiveText, (OnClickListener) null);
        if (builder.negativeText != null) setButton(BUTTON_NEGATIVE, builder.negativeText, (OnClickListener) null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        wire(BUTTON_POSITIVE, DialogAction.POSITIVE, builder.onPositive);
        wire(BUTTON_NEGATIVE, DialogAction.NEGATIVE, builder.onNegative);
    }

    private void wire(int which, DialogAction action, SingleButtonCallback callback) {
        View button = getButton(which);
        if (button == null) return;
        button.setOnClickListener(v -> {
            if (action == DialogAction.POSITIVE && builder.singleChoiceCallback != null) {
                if (!selectSingleChoice()) return;
            } else {
                dismiss();
            }
            if (callback != null) callback.onClick(this, action);
        });
    }

    /** Hands the checked item (or -1) to the single choice callback; closes when it accepts. */
    private boolean selectSingleChoice() {
        int which = listView.getCheckedItemPosition();
        View itemView = which < 0 ? null : listView.getChildAt(which - listView.getFirstVisiblePosition());
        CharSequence text = which < 0 ? null : builder.items.get(which);
        boolean accepted = builder.singleChoiceCallback.onSelection(this, itemView, which, text);
        if (accepted) dismiss();
        return accepted;
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        List<CharSequence> items;
        ListCallback listCallback;
        ListCallbackSingleChoice singleChoiceCallback;
        int selectedIndex = -1;
        RecyclerView.Adapter<?> adapter;
        RecyclerView.LayoutManager layoutManager;
        boolean progress;
        boolean indeterminate;
        int max;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder items(Collection<?> collection) {
            items = new ArrayList<>();
            for (Object item : collection) items.add(item.toString());
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            singleChoiceCallback = callback;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** The only theme is the light one, which every dialog has. */
        public Builder theme(Theme theme) {
            // The theme passed in is dropped; Material Dialogs uses it to choose the light or dark
            // look.
            return this;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}

// Stand-in for com.afollestad.materialdialogs.MaterialDialog (afollestad/material-dialogs 0.9.x). The served
// 0.9.6.0 AAR is built on the old support library (appcompat-v7, recyclerview-v7), which is not served, so this
// file does the same work on the platform's android.app.AlertDialog: title, content, the three buttons with their
// callbacks, auto-dismiss, an input field, a "don't ask again" check box, a single-choice list, a horizontal
// progress bar and a RecyclerView adapter. Only the members the code calls are here.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MaterialDialog extends AlertDialog {

    private final Builder builder;
    private TextView contentView;
    private EditText inputEditText;
    private CheckBox promptCheckBox;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private ListView listView;
    private int selectedIndex;

    protected MaterialDialog(Builder builder) {
        super(builder.context, builder.theme == Theme.DARK
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        Context context = getContext();
        if (builder.title != null) setTitle(builder.title);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad / 2, pad, 0);
        if (builder.content != null) {
            contentView = new TextView(context);
            contentView.setText(builder.content);
            if (builder.contentGravity != null) contentView.setGravity(builder.contentGravity.getGravityInt());
            body.addView(contentView);
        }
        if (builder.inputCallback != null) {
            inputEditText = new EditText(context);
            inputEditText.setHint(builder.inputHint);
            inputEditText.setText(builder.inputPrefill);
            if (builder.inputPrefill != null) inputEditText.setSelection(inputEditText.getText().length());
            body.addView(inputEditText);
        }
        // The bar is always horizontal, even when indeterminate. The library shows indeterminate
        // progress as a circular spinner unless the horizontal style is asked for.
        if (builder.progressMax >= 0) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.progressIndeterminate);
            progressBar.setMax(builder.progressMax);
            body.addView(progressBar);
        }
        if (builder.adapter != null) {
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(builder.layoutManager != null ? builder.layoutManager : new LinearLayoutManager(context));
            recyclerView.setAdapter(builder.adapter);
            body.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (builder.items != null) {
            listView = new ListView(context);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, builder.items));
            if (selectedIndex >= 0) listView.setItemChecked(selectedIndex, true);
            listView.setOnItemClickListener((parent, view, which, id) -> {
                selectedIndex = which;
                if (builder.positiveText == null) {
                    // No positive button: like the library, the choice is reported at once.
                    boolean accept = builder.listCallbackSingleChoice == null
                            || builder.listCallbackSingleChoice.onSelection(this, view, which, builder.items[which]);
                    if (accept && builder.autoDismiss) dismiss();
                }
            });
            body.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (builder.checkBoxPrompt != null) {
            promptCheckBox = new CheckBox(context);
            promptCheckBox.setText(builder.checkBoxPrompt);
            promptCheckBox.setChecked(builder.checkBoxPromptInitiallyChecked);
            promptCheckBox.setOnCheckedChangeListener(builder.checkBoxPromptListener);
            body.addView(promptCheckBox);
        }
        if (body.getChildCount() > 0) setView(body);

        // Buttons are given no listener here; onShow puts our own on them so that autoDismiss(false) is kept.
        if (builder.positiveText != null) setButton(BUTTON_POSITIVE, builder.positiveText, (DialogInterface.OnClickListener) null);
        if (builder.negativeText != null) setButton(BUTTON_NEGATIVE, builder.negativeText, (DialogInterface.OnClickListener) null);
        setOnShowListener(d -> {
            bindButton(BUTTON_POSITIVE, DialogAction.POSITIVE);
            bindButton(BUTTON_NEGATIVE, DialogAction.NEGATIVE);
        });
    }

    private void bindButton(int which, DialogAction action) {
        Button button = getButton(which);
        if (button == null) return;
        button.setOnClickListener(v -> onButton(action));
        // the library colours its buttons with the accent (the app's inflater would make them white MaterialButtons)
        TypedValue accent = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        button.setTextColor(accent.data);
    }

    private void onButton(DialogAction action) {
        if (action == DialogAction.POSITIVE) {
            if (builder.listCallbackSingleChoice != null && builder.items != null && selectedIndex >= 0) {
                builder.listCallbackSingleChoice.onSelection(this, null, selectedIndex, builder.items[selectedIndex]);
            }
            if (builder.inputCallback != null && inputEditText != null) {
                CharSequence text = inputEditText.getText();
                // If allowEmptyInput is false and the field is empty, the press stops here. The
                // list callback has already run, but the positive callback and dismissal are
                // skipped. The library instead keeps the positive button disabled while the field
                // is empty.
                if (!builder.inputAllowEmpty && TextUtils.isEmpty(text)) return;
                builder.inputCallback.onInput(this, text);
            }
            if (builder.onPositiveCallback != null) builder.onPositiveCallback.onClick(this, action);
        } else if (action == DialogAction.NEGATIVE) {
            if (builder.onNegativeCallback != null) builder.onNegativeCallback.onClick(this, action);
        }
        if (builder.autoDismiss) dismiss();
    }

    public final Builder getBuilder() {
        return builder;
    }

    @Nullable
    public final EditText getInputEditText() {
        return inputEditText;
    }

    @Nullable
    public final TextView getContentView() {
        return contentView;
    }

    @Nullable
    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Only a dialog given an adapter gets a RecyclerView here. A dialog built with items() uses a
     * ListView and gets null. The library shows item lists in a RecyclerView as well.
     */
    @Nullable
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isPromptCheckBoxChecked() {
        return promptCheckBox != null && promptCheckBox.isChecked();
    }

    /**
     * When the dialog was built without progress, this and setProgress do nothing here. The
     * library throws instead.
     */
    public final void incrementProgress(int by) {
        if (progressBar != null) progressBar.incrementProgressBy(by);
    }

    public final void setProgress(int progress) {
        if (progressBar != null) progressBar.setProgress(progress);
    }

    public final int getCurrentProgress() {
        return progressBar == null ? -1 : progressBar.getProgress();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (listView != null && index >= 0) listView.setItemChecked(index, true);
    }

    /**
     * If the builder was given no content, contentView is null and the new text is dropped. The
     * library's layout always holds a content view, so its setContent shows the text.
     */
    public final void setContent(CharSequence content) {
        if (contentView != null) contentView.setText(content);
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public interface InputCallback {
        void onInput(@NonNull MaterialDialog dialog, CharSequence input);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected GravityEnum contentGravity;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected SingleButtonCallback onPositiveCallback;
        protected SingleButtonCallback onNegativeCallback;
        protected Theme theme = Theme.LIGHT;
        protected boolean cancelable = true;
        protected boolean autoDismiss = true;
        protected CharSequence[] items;
        protected int selectedIndex = -1;
        protected ListCallbackSingleChoice listCallbackSingleChoice;
        protected CharSequence inputHint;
        protected CharSequence inputPrefill;
        protected boolean inputAllowEmpty = true;
        protected InputCallback inputCallback;
        protected CharSequence checkBoxPrompt;
        protected boolean checkBoxPromptInitiallyChecked;
        protected CompoundButton.OnCheckedChangeListener checkBoxPromptListener;
        protected int progressMax = -1;
        protected boolean progressIndeterminate;
        protected RecyclerView.Adapter<?> adapter;
        protected RecyclerView.LayoutManager layoutManager;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentGravity(@NonNull GravityEnum gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(@NonNull CharSequence message) {
            this.positiveText = message;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(@NonNull CharSequence message) {
            this.negativeText = message;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        public Builder theme(@NonNull Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean dismiss) {
            this.autoDismiss = dismiss;
            return this;
        }

        public Builder items(int itemsRes) {
            this.items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, @NonNull ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.listCallbackSingleChoice = callback;
            return this;
        }

        public Builder input(@Nullable CharSequence hint, @Nullable CharSequence prefill, boolean allowEmptyInput,
                             @NonNull InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputAllowEmpty = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        public Builder checkBoxPromptRes(int prompt, boolean initiallyChecked,
                                         @Nullable CompoundButton.OnCheckedChangeListener checkListener) {
            this.checkBoxPrompt = context.getText(prompt);
            this.checkBoxPromptInitiallyChecked = initiallyChecked;
            this.checkBoxPromptListener = checkListener;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.progressIndeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public Builder adapter(@NonNull RecyclerView.Adapter<?> adapter, @Nullable RecyclerView.LayoutManager layoutManager) {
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

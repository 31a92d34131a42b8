package emoji.widget;

import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The {@link TextWatcher} to use on TextViews for lazily updating an Editable to render emoji
 * spans in it.
 */
final class EmojiTextWatcher implements TextWatcher {

    private final EditText editText;
    private final boolean skipInitCheck;
    private int maxEmojiCount;
    private int minEmojiCount;
    private EmojiCompat.InitCallback initCallback;
    private boolean enabled;

    /**
     * Default constructor.
     *
     * @param editText     view that makes use of the installer
     * @param skipInitCheck skips emoji initialization check.
     */
    EmojiTextWatcher(EditText editText, boolean skipInitCheck) {
        // These bounds are passed unchanged to every process call in onTextChanged.
        this.maxEmojiCount = (Integer.MAX_VALUE);
        this.minEmojiCount = (0);
        this.enabled = true;
        this.editText = editText;
        this.skipInitCheck = skipInitCheck;
    }

    /**
     * Reprocess the EditText that is associated with the watcher. This is only done if the
     * load state is 1 and the EditText is attached to the window.
     *
     * @param editText editText instance to be processed via EmojiCompat.
     */
    static void processEditText(EditText editText, int loadState) {
        // Does nothing unless loadState is 1 and the view is attached. The selection is read
        // before processing and re-applied afterwards, since processing changes the text's spans.
        if (loadState != 1) {
            return;
        } else if (editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable text = editText.getEditableText();
        final int selectionStart = Selection.getSelectionStart(text);
        final int selectionEnd = Selection.getSelectionEnd(text);
        EmojiCompat.get().process(text);
        EmojiInputFilter.processSelection(text, selectionStart, selectionEnd);
    }

    private boolean shouldSkipProcessing() {
        // With skipInitCheck true, processing does not wait for EmojiCompat to be configured.
        return !enabled || (!skipInitCheck && !EmojiCompat.isConfigured());
    }

    EmojiCompat.InitCallback getInitCallback() {
        // Created once and reused, so the same instance can later be unregistered.
        if (initCallback == null) {
            initCallback = new EditTextInitCallback(editText);
        }
        return initCallback;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (editText.isInEditMode() || shouldSkipProcessing()) {
            return;
        }
        // Changes that shrink the text are ignored. Replacing 3 characters with 1 gives before 3
        // and count 1, so it is skipped. Only the inserted range from start to start + count is
        // processed.
        if (before > count || !(charSequence instanceof Spannable)) {
            return;
        }
        final int loadState = EmojiCompat.get().getLoadState();
        // Any other load state does nothing.
        switch (loadState) {
            case 1:
                EmojiCompat.get().process((Spannable) charSequence, start,
                        start + count, maxEmojiCount, minEmojiCount);
                break;
            case 0:
            case 3:
                // register the init callback, which will result in a reprocess
                EmojiCompat.get().registerInitCallback(getInitCallback());
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Disabling the watcher also disables the EmojiCompat init checks, processing and init callbacks.
     */
    public void setEnabled(boolean enabled) {
        // Any change of state drops a registered init callback. Enabling reprocesses the whole
        // text at once if the load state is 1.
        if (this.enabled != enabled) {
            if (initCallback != null) {
                EmojiCompat.get().unregisterInitCallback(initCallback);
            }
            this.enabled = enabled;
            if (enabled) {
                processEditText(editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    /**
     * The {@link EmojiCompat.InitCallback} for {@link EditText} components. Once
     * the initialization is finished, it triggers the reprocessing on
     * editText. It only keeps a weak reference to the referenced EditText
     * therefore can not be used to prevent GC of EditText.
     */
    static class EditTextInitCallback extends EmojiCompat.InitCallback implements Runnable {
        private final Reference<EditText> editTextRef;

        /**
         * Default constructor.
         *
         * @param editText view that makes use of the installer
         */
        EditTextInitCallback(EditText editText) {
            editTextRef = new WeakReference<EditText>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            // get the EditText, if it has not been GC'ed yet
            final EditText editText = editTextRef.get();
            if (editText != null) {
                // post to the view's handler so that processing is done on the view's thread.
                final Handler handler = editText.getHandler();
                // A view with no handler, i.e. not attached to a window, gets no reprocess.
                if (handler != null) {
                    handler.post(this);
                }
            }
        }

        @Override
        public void run() {
            final EditText editText = editTextRef.get();
            // Passes 1 because run is only posted after initialization. A collected view arrives
            // as null and is ignored.
            processEditText(editText, 1);
        }
    }
}

/*
 * Controls EmojiCompat rendering on a TextView by wrapping its transformation method and by adding
 * or removing an EmojiInputFilter in its filter array. The public class forwards every call to one
 * HelperBase chosen in the constructor. EnabledHelper acts on the view directly. DisabledHelper
 * delegates to an inner EnabledHelper only while EmojiCompat is configured; otherwise it passes
 * filters and methods through unchanged and records only the enabled flag.
 */
package emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class TextViewEmojiHelper {

    private final HelperBase helper;

    public TextViewEmojiHelper(TextView textView, boolean isEnable) {
        androidx.core.util.Preconditions.checkNotNull(textView, "textView cannot be null");
        // Passing false selects DisabledHelper, whose inner helper still starts enabled but acts
        // only once EmojiCompat.isConfigured() is true; passing true selects EnabledHelper, which
        // acts at once.
        if (!isEnable) {
            this.helper = new DisabledHelper(textView);
        } else {
            this.helper = new EnabledHelper(textView);
        }
    }

    /**
     * @return true if emoji processing is enabled for the text view
     * @see #setEnabled(boolean)
     */
    public boolean isEnabled() {
        return this.helper.isEnabled();
    }

    /**
     * Re-applies the transformation method to the text view if requested.
     *
     * @param enabled forces the update if {@code true}
     */
    public void updateEnabled(boolean enabled) {
        // Only the transformation method is touched here; input filters change through setEnabled
        // or applyFilters.
        this.helper.updateIfNeeded(enabled);
    }

    /**
     * Sets whether emoji processing is enabled or disabled and updates the text view's
     * transformation method and input filters.
     *
     * @param enabled set if emojis should be rendered
     */
    public void setEnabled(boolean enabled) {
        this.helper.setEnabled(enabled);
    }

    public TransformationMethod transformMethod(TransformationMethod transformationMethod) {
        // Returns the method wrapped, unwrapped or unchanged, depending on the enabled flag and on
        // whether EmojiCompat is configured.
        return this.helper.transformMethod(transformationMethod);
    }

    public InputFilter[] applyFilters(InputFilter[] filters) {
        // The given array is never written to; a new array is returned when a filter is added or
        // removed, and otherwise the same array comes back.
        return this.helper.applyFilters(filters);
    }

    abstract static class HelperBase {
        /**
         * Used by TextView to construct an input filter for EmojiCompat
         *
         * @param filters input filters from the TextView
         * @return The results of combining the filters and the EmojiCompat emoji filter
         */
        abstract InputFilter[] applyFilters(InputFilter[] filters);

        /**
         * The base default reports false; both subclasses override it.
         */
        public boolean isEnabled() {
            return false;
        }

        /**
         * Re-applies the transformation method if requested
         *
         * @param enable forces updating the status
         */
        abstract void updateIfNeeded(boolean enable);

        abstract void setEnabled(boolean enable);

        abstract TransformationMethod transformMethod(TransformationMethod transformationMethod);
    }

    private static class DisabledHelper extends HelperBase {
        /**
         * Built right away, so the emoji filter and the flag exist even before EmojiCompat is
         * configured.
         */
        private final EnabledHelper enabledHelper;

        DisabledHelper(TextView textView) {
            this.enabledHelper = new EnabledHelper(textView);
        }

        private boolean isEmojiUnavailable() {
            return !EmojiCompat.isConfigured();
        }

        @Override
        InputFilter[] applyFilters(InputFilter[] filters) {
            return isEmojiUnavailable() ? filters : this.enabledHelper.applyFilters(filters);
        }

        @Override
        void updateIfNeeded(boolean override) {
            if (!isEmojiUnavailable()) {
                this.enabledHelper.updateIfNeeded(override);
            }
        }

        @Override
        void setEnabled(boolean enabled) {
            // Before configuration only the flag changes and the view is left alone; a later
            // setEnabled, updateEnabled(true), applyFilters or transformMethod call made after
            // configuration applies the stored flag.
            if (isEmojiUnavailable()) {
                this.enabledHelper.setEnabledFlag(enabled);
            } else {
                this.enabledHelper.setEnabled(enabled);
            }
        }

        @Override
        TransformationMethod transformMethod(TransformationMethod transformationMethod) {
            return isEmojiUnavailable() ? transformationMethod : this.enabledHelper.transformMethod(transformationMethod);
        }

        @Override
        public boolean isEnabled() {
            return this.enabledHelper.isEnabled();
        }
    }

    private static class EnabledHelper extends HelperBase {

        private final EmojiInputFilter emojiFilter;
        private final TextView textView;
        private boolean enabled;

        EnabledHelper(TextView textView) {
            this.textView = textView;
            this.enabled = true;
            this.emojiFilter = new EmojiInputFilter(textView);
        }

        /**
         * Appends this helper's own filter unless that exact instance is already present (compared
         * by identity), so repeated calls do not stack copies; for example, [A, B] becomes [A, B,
         * emoji], and calling again returns that same array.
         */
        private InputFilter[] addEmojiFilter(InputFilter[] filters) {
            int length = filters.length;
            for (InputFilter inputFilter : filters) {
                if (inputFilter == this.emojiFilter) {
                    return filters;
                }
            }
            InputFilter[] newFilters = new InputFilter[(filters.length + 1)];
            System.arraycopy(filters, 0, newFilters, 0, length);
            newFilters[length] = this.emojiFilter;
            return newFilters;
        }

        /**
         * Keys are the array positions of any EmojiInputFilter, including instances that belong to
         * other helpers.
         */
        private SparseArray<InputFilter> findEmojiFilters(InputFilter[] filters) {
            SparseArray<InputFilter> emojiFilters = new SparseArray<>(1);
            for (int i = 0; i < filters.length; i++) {
                InputFilter inputFilter = filters[i];
                if (inputFilter instanceof EmojiInputFilter) {
                    emojiFilters.put(i, inputFilter);
                }
            }
            return emojiFilters;
        }

        /**
         * Copies every non-emoji filter, in order, into a shorter array; for example, [A, emoji,
         * B] has one match at index 1, so the result is [A, B] with length 2. With no matches the
         * original array is returned.
         */
        private InputFilter[] removeEmojiFilters(InputFilter[] filters) {
            SparseArray<InputFilter> emojiFilters = findEmojiFilters(filters);
            if (emojiFilters.size() == 0) {
                return filters;
            }
            int srcIndex = 0;
            int length = filters.length;
            InputFilter[] newFilters = new InputFilter[(filters.length - emojiFilters.size())];
            int destIndex = 0;
            while (srcIndex < length) {
                if (emojiFilters.indexOfKey(srcIndex) < 0) {
                    newFilters[destIndex] = filters[srcIndex];
                    destIndex++;
                }
                srcIndex++;
            }
            return newFilters;
        }

        private TransformationMethod unwrapMethod(TransformationMethod transformationMethod) {
            return transformationMethod instanceof EmojiTransformationMethod ? ((EmojiTransformationMethod) transformationMethod).getDelegate() : transformationMethod;
        }

        private void applyFiltersToView() {
            this.textView.setFilters(applyFilters(this.textView.getFilters()));
        }

        private TransformationMethod wrapMethod(TransformationMethod transformationMethod) {
            // Already wrapped methods are returned as they are, so wrapping never nests, and
            // password transformations are never wrapped. A null method is wrapped as well.
            return ((transformationMethod instanceof EmojiTransformationMethod) || (transformationMethod instanceof PasswordTransformationMethod)) ? transformationMethod :  new EmojiTransformationMethod(transformationMethod);
        }

        @Override
        InputFilter[] applyFilters(InputFilter[] filters) {
            return !this.enabled ? removeEmojiFilters(filters) : addEmojiFilter(filters);
        }

        @Override
        void updateIfNeeded(boolean override) {
            if (override) {
                updateTransformation();
            }
        }

        @Override
        void setEnabled(boolean enable) {
            // The flag is set first so that transformMethod and applyFilters read the new value;
            // then the transformation is replaced and the view's filters are rewritten.
            this.enabled = enable;
            updateTransformation();
            applyFiltersToView();
        }

        @Override
        TransformationMethod transformMethod(TransformationMethod transformationMethod) {
            return this.enabled ? wrapMethod(transformationMethod) : unwrapMethod(transformationMethod);
        }

        /**
         * Changes only the flag, without touching the view; DisabledHelper relies on this before
         * EmojiCompat is configured.
         */
        void setEnabledFlag(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public boolean isEnabled() {
            return this.enabled;
        }

        void updateTransformation() {
            TextView textView = this.textView;
            // Reads the view's current method and writes back its wrapped or unwrapped form;
            // running it twice changes nothing, because wrapping skips methods that are already
            // wrapped.
            textView.setTransformationMethod(transformMethod(textView.getTransformationMethod()));
        }
    }
}

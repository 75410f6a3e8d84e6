/*
 * Keeps a TextView's transformation method and input filters in step with an emoji on/off flag.
 * The constructor picks EmojiTextViewHelperImpl when enable is true, otherwise
 * EmojiTextViewHelperGated, which wraps an Impl and forwards calls only once EmojiCompat is
 * configured. setEnabled on the Impl stores the flag, then rewraps the view's current
 * transformation method and rebuilds its filter array. When enabled, it adds the helper's own
 * EmojiInputFilter and an EmojiTransformationMethod wrapper; when disabled, it strips them.
 */
package app.emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import util.ViewFinder;

public final class EmojiTextViewHelper {
    public final EmojiTextViewHelperBase delegate;

    public static class EmojiTextViewHelperBase {
        public void applyTransformation(boolean isNestedTransformation){
            throw null;
        }
        public InputFilter[] applyFilters(InputFilter[] inputFilters){
            throw null;
        }
        public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod){
            throw null;
        }
        public boolean isEnabled(){
            throw null;
        }
        public void setEnabled(boolean enabled){
            throw null;
        }
    }

    public static class EmojiTextViewHelperImpl extends EmojiTextViewHelperBase {
        public final TextView textView;
        public final EmojiInputFilter filter;
        /**
         * Starts true; the gated helper writes it directly while EmojiCompat is unconfigured,
         * without touching the view.
         */
        public boolean enabled;

        public EmojiTextViewHelperImpl(TextView textView) {
            this.textView = textView;
            this.enabled = true;
            this.filter = new EmojiInputFilter(textView);
        }

        @Override
        public void applyTransformation(boolean isNestedTransformation) {
            // Only nested transformations are rewrapped here; when false the view is left
            // unchanged.
            if (isNestedTransformation) {
                TransformationMethod method = textView.getTransformationMethod();
                method = this.wrapTransformationMethod(method);
                textView.setTransformationMethod(method);
            }
        }

        @Override
        public InputFilter[] applyFilters(InputFilter[] arr) {
            // Disabled: every EmojiInputFilter is removed, not just this helper's. Their positions
            // go into a SparseArray and the rest are copied around them, e.g. [A, E, B] with E at
            // 1 gives [A, B].
            if (!this.enabled) {
                SparseArray<InputFilter> index = new SparseArray<>(1);
                InputFilter in;
                for (int i = 0; i < arr.length; i++) {
                    in = arr[i];
                    if (in instanceof EmojiInputFilter) {
                        index.put(i, in);
                    }
                }

                // With no emoji filter present, the caller's own array is returned rather than a
                // copy.
                if (index.size() == 0) {
                    return arr;
                } else {
                    final int filtersCount = arr.length;
                    final InputFilter[] newArray = new InputFilter[arr.length - index.size()];
                    int newIndex = 0;
                    for (int j = 0; j < filtersCount; j++) {
                        // indexOfKey is negative for positions that were not recorded, so only
                        // non-emoji filters are copied, in their original order.
                        if (index.indexOfKey(j) < 0) {
                            newArray[newIndex] = arr[j];
                            newIndex++;
                        }
                    }
                    return newArray;
                }
            } else {
                // Enabled: the check compares by identity against this helper's filter, so a
                // different EmojiInputFilter instance does not stop this one being appended.
                final int numberOfFilters = arr.length;
                for (int i = 0; i < numberOfFilters; i++) {
                    if (arr[i] == filter) {
                        return arr;
                    }
                }
                // Appends the filter last in a copy, e.g. [A, B] becomes [A, B, filter].
                final InputFilter[] newArray = new InputFilter[arr.length + 1];
                System.arraycopy(arr, 0, newArray, 0, numberOfFilters);
                newArray[numberOfFilters] = filter;
                return newArray;
            }
        }

        @Override
        public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
            if (enabled) {
                // An existing emoji wrapper is not wrapped again, and password transformations are
                // returned unwrapped.
                if (transformationMethod instanceof EmojiTransformationMethod || (transformationMethod instanceof PasswordTransformationMethod)) {
                    return transformationMethod;
                }
                return new EmojiTransformationMethod(transformationMethod);
            } else {
                // Disabled unwraps one level, returning the method the emoji wrapper held;
                // anything else comes back as is.
                if (transformationMethod instanceof EmojiTransformationMethod) {
                    return ((EmojiTransformationMethod) transformationMethod).transformationMethod;
                }
                return transformationMethod;
            }
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;

            // Transformation first, then filters; each step reads the view's current value and
            // writes back the result of the methods above, so a second call with the same flag
            // leaves the view as it was.
            TransformationMethod method = textView.getTransformationMethod();
            method = this.wrapTransformationMethod(method);
            textView.setTransformationMethod(method);

            InputFilter[] arr = textView.getFilters();
            arr = this.applyFilters(arr);
            textView.setFilters(arr);
        }
    }

    public EmojiTextViewHelper(TextView textView, boolean enable) {
        ViewFinder.checkNotNull(textView, "textView cannot be null");
        // enable false selects the gated variant, which still builds a full Impl but defers to it
        // only while EmojiCompat is configured.
        if (!enable) {
            delegate = new EmojiTextViewHelperGated(textView);
        } else {
            delegate = new EmojiTextViewHelperImpl(textView);
        }
    }

    public static class EmojiTextViewHelperGated extends EmojiTextViewHelperBase {
        public final EmojiTextViewHelperImpl delegate;
        public EmojiTextViewHelperGated(final TextView textView) {
            this.delegate = new EmojiTextViewHelperImpl(textView);
        }

        @Override
        public InputFilter[] applyFilters(InputFilter[] filters) {
            // Until EmojiCompat is configured, filters pass through untouched.
            if (this.isEmojiDisabled()) {
                return filters;
            }

            return this.delegate.applyFilters(filters);
        }
        @Override
        public void applyTransformation(boolean isNestedTransformation) {
            if (this.isEmojiDisabled()) {
                return;
            }
            this.delegate.applyTransformation(isNestedTransformation);
        }
        @Override
        public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
            if (this.isEmojiDisabled()) {
                return transformationMethod;
            }

            return this.delegate.wrapTransformationMethod(transformationMethod);
        }
        @Override
        public boolean isEnabled() {
            // Reads the inner flag even when unconfigured, so a value stored by setEnabled is
            // still reported.
            return this.delegate.isEnabled();
        }
        @Override
        public void setEnabled(boolean enabled) {
            // While unconfigured only the flag is stored and the view is not updated; later calls
            // made once configured act on it.
            if (this.isEmojiDisabled()) {
                this.delegate.enabled = enabled;
            } else {
                this.delegate.setEnabled(enabled);
            }
        }
        public final boolean isEmojiDisabled() {
            // Checked on every call rather than cached, so behaviour switches as soon as
            // EmojiCompat becomes configured.
            return !EmojiCompat.isConfigured();
        }
    }
}

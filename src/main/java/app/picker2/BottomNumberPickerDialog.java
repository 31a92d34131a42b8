/*
 * Shows a dialog pinned to the bottom of the screen with a title, OK and cancel buttons and a
 * NumberPicker listing strings. The picker stays invisible until setValues or setPickerValues
 * supplies at least one entry. OK reports the chosen index and its text only while the picker is
 * visible. Both buttons dismiss the dialog before calling the listener. show stretches the window
 * to the display width just before displaying it.
 */
package app.picker2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telbetia.common_view.view.NumberPicker;

import app.picker.Layouts;
import app.picker.MatisseTheme;
import app.picker.ViewIds;

import java.util.List;

public class BottomNumberPickerDialog extends Dialog {
    private TextView okView;
    private TextView cancelView;
    private TextView titleView;
    private NumberPicker numberPicker;
    private PickDialogListener pickListener;

    public BottomNumberPickerDialog(Context context) {
        super(context, MatisseTheme.PickDialogStyle);
        // Touching outside closes the dialog without calling onCancelClick, which only the cancel
        // button triggers.
        this.setCanceledOnTouchOutside(true);
        Context dialogContext = this.getContext();
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        LayoutInflater inflater = LayoutInflater.from(dialogContext);
        View pickDialogView = inflater.inflate(Layouts.bottom_number_picker_dialog, null);
        ViewGroup.LayoutParams dialogLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(pickDialogView, dialogLayoutParams);
        this.bindViews(pickDialogView);
    }

    private void bindViews(View contentView) {
        this.okView = contentView.findViewById(ViewIds.tv_ok);
        this.cancelView = contentView.findViewById(ViewIds.tv_cancel);
        this.titleView = contentView.findViewById(ViewIds.tv_title);
        this.numberPicker = (NumberPicker) contentView.findViewById(ViewIds.np);
        this.numberPicker.setDescendantFocusability(393216);
        // Hidden until non-empty values arrive, so OK cannot confirm an empty picker.
        this.numberPicker.setVisibility(View.INVISIBLE);
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BottomNumberPickerDialog.this.dismiss();
                if (BottomNumberPickerDialog.this.pickListener != null) {
                    BottomNumberPickerDialog.this.pickListener.onCancelClick(BottomNumberPickerDialog.this);
                }

            }
        });
        this.okView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BottomNumberPickerDialog.this.dismiss();
                // The visibility test limits confirmation to a picker that setPickerValues made
                // visible with at least one entry.
                if (BottomNumberPickerDialog.this.pickListener != null && BottomNumberPickerDialog.this.numberPicker.getVisibility() == 0) {
                    // Since the minimum is set to 0, the picker value is directly the array index.
                    int index = BottomNumberPickerDialog.this.numberPicker.getValue();
                    String[] texts = BottomNumberPickerDialog.this.numberPicker.getDisplayedValues();
                    // Guards the array access; with no displayed values or an out-of-range index,
                    // OK only dismisses.
                    if (texts != null && texts.length > index) {
                        String text = texts[index];
                        BottomNumberPickerDialog.this.pickListener.onConfirmClick(BottomNumberPickerDialog.this, index, text);
                    }
                }

            }
        });
    }

    public void setValues(List<String> values) {
        // A null or empty list becomes an empty array, which hides the picker.
        if (values != null && values.size() > 0) {
            this.setPickerValues((String[]) values.toArray(new String[values.size()]));
        } else {
            this.setPickerValues(new String[0]);
        }

    }

    public void setPickerValues(String[] values) {
        if (values != null && values.length != 0) {
            this.numberPicker.setDisplayedValues(null);
            // The range is 0 to length - 1, so three values give 0..2 and each position maps to
            // one entry.
            this.numberPicker.setMinValue(0);
            this.numberPicker.setMaxValue(values.length - 1);
            this.numberPicker.setDisplayedValues(values);
            this.numberPicker.setVisibility(View.VISIBLE);
        } else {
            this.numberPicker.setVisibility(View.INVISIBLE);
        }

    }

    public void setOnPickListener(PickDialogListener pickListener) {
        this.pickListener = pickListener;
    }

    public void show() {
        Window window = this.getWindow();
        // The display's pixel width is written into the window attributes before super.show, so
        // the dialog opens at full width.
        WindowManager windowManager = (WindowManager) this.getContext().getSystemService("window");
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = screenWidth;
        window.setAttributes(layoutParams);
        super.show();
    }

    public interface PickDialogListener {
        void onConfirmClick(DialogInterface dialog, int index, String text);

        void onCancelClick(DialogInterface dialog);
    }
}

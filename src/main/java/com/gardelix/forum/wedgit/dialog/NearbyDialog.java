/*
 * Builds three horizontal radio groups and an OK button in code. Each option's view id is its
 * index plus one, and each group starts with id 1 checked. On OK, the checked id minus one is the
 * option's index, with 0 meaning the first choice. The listener is called after dismiss.
 */
package com.gardelix.forum.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gardelix.forum.R;

/**
 * The nearby-people filter: gender (all, male, female), age (all, under 18, 18–25, 26–35, over 35) and
 * distance (all, 1 km, 5 km, 10 km), each as the index of the chosen option.
 */
public class NearbyDialog extends Dialog {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int filterGender, int filterAge, int filterDistance);
    }

    private OnFilterSelectedListener listener;
    public final RadioGroup genderGroup, ageGroup, distanceGroup;

    public NearbyDialog(Context context) {
        super(context, R.style.DialogTheme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(genderGroup = group(context, "All", "Male", "Female"));
        root.addView(ageGroup = group(context, "Any age", "<18", "18-25", "26-35", ">35"));
        root.addView(distanceGroup = group(context, "Any distance", "1 km", "5 km", "10 km"));
        Button ok = new Button(context);
        ok.setText("OK");
        root.addView(ok);
        ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // Choosing "Female", "18-25" and "5 km" checks ids 3, 3 and 3, so the listener
                // gets 2, 2 and 2.
                listener.onFilterSelected(genderGroup.getCheckedRadioButtonId() - 1, ageGroup.getCheckedRadioButtonId() - 1, distanceGroup.getCheckedRadioButtonId() - 1);
            }
        });
        setContentView(root);
    }

    private static RadioGroup group(Context context, String... options) {
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < options.length; i++) {
            RadioButton button = new RadioButton(context);
            // Ids repeat across the three groups. Each group is asked only for its own checked id.
            button.setId(i + 1);
            button.setText(options[i]);
            group.addView(button);
        }
        // Runs after the buttons are added, so the button with id 1 is present to be shown as
        // checked.
        group.check(1);
        return group;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }
}

/*
 * Keeps a ChipGroup in step with a tag list by reusing existing chips, creating new ones and
 * keeping an optional add chip last.
 */
package com.zendevex.app.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.zendevex.R;
import com.zendevex.app.model.entity.TagInfo;

import java.util.List;

public class ChipUtils {
    public static void setTags(ChipGroup chipGroup, List<TagInfo> list) {
        Context context = chipGroup.getContext();
        int counts = chipGroup.getChildCount();
        int datas = list.size();
        // A group holding the add chip keeps it as one more child, after the tags.
        if (chipGroup.findViewById(R.id.cv_add_tag) != null) {
            datas++;
        }
        // Surplus children are removed from the front. Example: three tags plus the add chip (4
        // children) for a two-tag list gives datas 3, so one child is removed.
        if (counts > datas) {
            chipGroup.removeViews(0, counts - datas);
        }
        Chip addChip = null;
        Chip chip;
        for (int i = 0; i < list.size(); i++) {
            if (i < counts) {
                chip = (Chip) chipGroup.getChildAt(i);
                // Example: one tag plus the add chip (counts 2) for three tags: at i=1 the add
                // chip is set aside and a new chip takes its place; i=2 is past counts and creates
                // one; the add chip is re-added last.
                if (chip.getId() == R.id.cv_add_tag) {
                    chipGroup.removeView(chip);
                    addChip = chip;
                    chip = createChip(context);
                    chipGroup.addView(chip);
                }
            } else {
                chip = createChip(context);
                chipGroup.addView(chip);
            }
            TagInfo value = list.get(i);
            bindChip(chip, value.text, value.color);
        }
        if (addChip != null) {
            chipGroup.addView(addChip);
        }
    }

    public static Chip createChip(Context context) {
        // With no parent passed, the layout root's layout_ attributes are not applied; addView
        // gives the chip the group's default params.
        return (Chip) LayoutInflater.from(context).inflate(R.layout.layout_view_chip, null);
    }

    public static Chip createAddChip(Context context) {
        return (Chip) LayoutInflater.from(context).inflate(R.layout.layout_view_add_chip, null);
    }

    public static void bindChip(Chip chip, String text, String color) {
        // A null or empty value leaves the chip's current text or color, so a reused chip keeps
        // its old one; Color.parseColor throws IllegalArgumentException on an unparsable color.
        if (!isNullOrEmpty(text)) {
            chip.setText(text);
        }

        if (!isNullOrEmpty(color)) {
            chip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor(color)));
        }
    }

    public static boolean isNullOrEmpty(String s) {
        if (s == null) {
            return true;
        }
        if (s.isEmpty()) {
            return true;
        }
        return false;
    }

}

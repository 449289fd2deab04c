/*
 * Round image view that adds only a one-argument constructor and draws as CircleImageView does.
 */
package com.zendevex.widget.radar;

import android.content.Context;

import com.zendevex.widget.CircleImageView;

/**
 * Round image for the radar's centre and its points; it draws like CircleImageView.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }
}

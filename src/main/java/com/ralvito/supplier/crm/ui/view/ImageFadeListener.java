/*
 * Animator listener whose end callback only defers to the adapter's default, which does nothing.
 */
package com.ralvito.supplier.crm.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ImageFadeListener extends AnimatorListenerAdapter {
    ImageFadeListener() {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}

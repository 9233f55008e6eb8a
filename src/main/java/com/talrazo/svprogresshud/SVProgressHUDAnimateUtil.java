/*
 * Chooses the show or hide animation resource for a HUD from its gravity: a fade for center and a
 * slide for top or bottom.
 */
package com.talrazo.svprogresshud;

import android.view.Gravity;

import com.talrazo.android_svprogresshud_master.R;

public class SVProgressHUDAnimateUtil {
    /**
     * Returned when no animation matches. It is not a valid resource id.
     */
    private static final int INVALID = -1;
    /**
     * Only the exact CENTER, TOP or BOTTOM values match. Combined flags such as
     * TOP|CENTER_HORIZONTAL fall to the default branch and return INVALID.
     */
    static int getAnimationResource(int gravity, boolean animIn) {

        int animResource = INVALID;
        switch (gravity) {
            case Gravity.CENTER:
                animResource = animIn ? R.anim.svfade_in_center : R.anim.svfade_out_center;
                break;
            case Gravity.TOP:
                animResource = animIn ? R.anim.svslide_in_top : R.anim.svslide_out_top;
                break;
            case Gravity.BOTTOM:
                animResource = animIn ? R.anim.svslide_in_bottom : R.anim.svslide_out_bottom;
                break;
            default:
                animResource = INVALID;
        }
        return animResource;
    }
}

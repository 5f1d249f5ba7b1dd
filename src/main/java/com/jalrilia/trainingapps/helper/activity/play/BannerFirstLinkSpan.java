/*
 * Tapping this span starts an ACTION_VIEW intent from the held PlayActivity for the address in the
 * onboardingSignUp_terms_url string resource; the tapped view is ignored.
 */
package com.jalrilia.trainingapps.helper.activity.play;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrilia.trainingapps.helper.R;

/** The subscribe banner's first link: the terms of use, in the browser. */
final class BannerFirstLinkSpan extends ClickableSpan {
    final PlayActivity activity;

    BannerFirstLinkSpan(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.onboardingSignUp_terms_url))));
    }
}

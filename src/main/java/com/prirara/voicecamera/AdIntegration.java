package com.prirara.voicecamera;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base activity of the screens that show ads.
 *
 * Stand-in for the ad network: showAdd fetches nothing and only lays a plain "Ad" placeholder into
 * the given layout, so the space an ad takes can be seen.
 */
public class AdIntegration extends AppCompatActivity {

    /**
     * Shows the placeholder in adLayout, a standard banner's height, or twice that for a large one.
     */
    public void showAdd(Activity activity, LinearLayout adLayout, boolean isLargeBanner) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.GRAY);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isLargeBanner ? 100 : 50,
                activity.getResources().getDisplayMetrics());
        adLayout.removeAllViews();
        adLayout.addView(placeholder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }
}

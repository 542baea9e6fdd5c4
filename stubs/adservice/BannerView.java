/*
 * Stand-in for an ad service's banner: no ad service runs here. It is a plain labelled box that
 * names the ad unit it stands for.
 */
package adservice;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {
    public BannerView(Context context, String adUnit) {
        super(context);
        setText("Ad: " + adUnit);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setMinHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
    }
}

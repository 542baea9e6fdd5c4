package com.mivorio.dev685316.app730328;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market208382 {
	public void runIntent(Context context) {
        Context appContext = context.getApplicationContext();
        Resources res = appContext.getResources();
		String sublink = res.getString(R.string.Market208382_sublink);
		if (FeatureFlags.isAmazonBuild()) {
			String amazonId = FeatureFlags.getAmazonAppId(sublink);
			// An empty mapped id means there is no listing for this build, so a toast replaces the
			// link.
			if (amazonId.length() > 0) {
				String amazonUrl = "amzn://apps/" + amazonId;
				String amazonWebPath = "http://www.amazon.com/gp/mas/dl/" + amazonId;
				FeatureFlags.openStoreLink(context, amazonUrl, amazonWebPath);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if(FeatureFlags.usesAlternateStore()) {
			String url = FeatureFlags.getAlternateStoreUrl(context, sublink);
			// A null or empty alternate URL does nothing, not even a toast.
			if (url != null && !url.equals("")) {
				FeatureFlags.openStoreLink(context, url, url);
			}
		} else {
			String marketUrl = "market://" + sublink;
			String webPath = "http://play.google.com/store/" + sublink;
            // Chooses the web path from the sublink prefix, e.g. "details?id=x" or "developer?…"
            // goes under the store's apps/ path over http, and "dev?…" goes under the same path
            // over https.
            if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
                webPath = "http://play.google.com/store/apps/" + sublink;
            } else if (sublink.startsWith("dev?")) {
                webPath = "https://play.google.com/store/apps/" + sublink;
            }
			FeatureFlags.openStoreLink(context, marketUrl, webPath);
		}
	}
}

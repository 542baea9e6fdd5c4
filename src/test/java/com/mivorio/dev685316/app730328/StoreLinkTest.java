package com.mivorio.dev685316.app730328;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {

    @Test
    public void startScreenEntryOpensTheMarketLink() {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        start.findViewById(R.id.Market208382).performClick();
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("market://details?id=com.mivorio.dev685316.app730328"), opened.getData());
    }

    @Test
    public void withoutAMarketAppTheWebPageOpens() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        // The browser accepts only `ACTION_VIEW` on http in the default category, so only the web
        // link can resolve.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        start.findViewById(R.id.Market208382).performClick();
        Intent opened = shadowOf(start).getNextStartedActivity();
        // The intent recorded here must be the http fallback, not the market link.
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.mivorio.dev685316.app730328"), opened.getData());
    }
}

/*
 * Wires the three entries of the main layout to one click handler. Each gallery entry starts its
 * grid screen directly, and any other clicked view runs the Market208382 store intent. The
 * overrides make MivorioActivity show the Toolbar and apply no detail style. They also hide the Up
 * button and give the screen no parent class names, so getParentClass returns null and Up is never
 * handled here.
 */
package com.mivorio.dev685316.app730328;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The start screen: one entry for each gallery and one for the store link.
 */
public class MainActivity extends MivorioActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.app_name);
        findViewById(R.id.Gallery122555).setOnClickListener(this);
        findViewById(R.id.Gallery122644).setOnClickListener(this);
        findViewById(R.id.Market208382).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Gallery122555:
                startActivity(new Intent(this, Gallery122555.class));
                break;
            case R.id.Gallery122644:
                startActivity(new Intent(this, Gallery122644.class));
                break;
            // Only the store entry reaches this case, because the two gallery ids have their own.
            // Any clickable view registered later without a case of its own would also open the
            // store link.
            default:
                new Market208382().runIntent(this);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Main";
    }
}

package com.ixrovel.themelibrary;

import android.view.MenuItem;

/**
 * A screen whose layout's toolbar is its action bar, with a title and the up arrow, which closes the screen.
 */
public abstract class ToolbarActivity extends BaseActivityParent {

    protected void setUpToolbar(int toolbarId, CharSequence title) {
        setSupportActionBar(findViewById(toolbarId));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

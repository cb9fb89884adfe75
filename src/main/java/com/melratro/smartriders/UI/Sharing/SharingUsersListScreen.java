/*
 * Activity that shows the sharing users layout under a toolbar titled "Sharing - Users List", with
 * the up arrow enabled so tapping it finishes the screen.
 */
package com.melratro.smartriders.UI.Sharing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.melratro.smartriders.R;

public class SharingUsersListScreen extends AppCompatActivity {

    private void setupViews() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sharing_users_screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Sharing - Users List");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow. After finish, the call still passes on to
        // the superclass, and its result is returned.
        if (item.getItemId()==android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the rate card screen. onCreate sets up the toolbar and the custom title text, then at once
 * posts a rate card request through the shared RequestManager while a progress dialog is up. The
 * request carries a RateCardResponseListener and a RateCardErrorListener built around this
 * activity. showRateCard is package-visible, so other code in the package can hand it a
 * RateCardModel to lay out as tabbed pages. The toolbar's up arrow closes the activity.
 */
package com.melratro.smartriders.UI;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.CustomUI.SlidingTabLayout;
import com.melratro.smartriders.R;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.RateCardModel;

public class RateCardActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Package-visible and replaced on each fetch; within this class it is dismissed only when the
     * request is not sent.
     */
    SweetAlertDialog progressDialog;
    private TextView titleText;
    private ImageView titleImage;

    private void fetchRateCard() {
        progressDialog = AppUtils.showProgressDialog(this, "Fetching Details...");
        RateCardRequest rateCardRequest = new RateCardRequest(this,
                Request.Method.POST,
                "https://citycab.example/services/location.asmx/ratecard",
                new RateCardResponseListener(this),
                new RateCardErrorListener(this)
                );

        // When sendRequest reports false, the dialog is dismissed here so the spinner does not
        // stay on screen.
        boolean requestSent = RequestManager.getInstance().sendRequest(rateCardRequest, this);
        if (!requestSent){
            progressDialog.dismiss();
        }
    }

    void showRateCard(RateCardModel rateCardModel) {
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is set before setViewPager so the tab strip, which is built from the pager,
        // has pages to label.
        viewPager.setAdapter(new RateCardPagerAdapter(this, getSupportFragmentManager(), rateCardModel));
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setCustomTabColorizer(new RateCardColorProvider(this));
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.white));
    }

    private void setTitleText(String titleStr) {
        titleText.setText(titleStr);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's own title is blanked because the title_text view set just below carries
        // the heading instead.
        getSupportActionBar().setTitle("");
        titleImage = (ImageView) findViewById(R.id.title_image);
        titleText = (TextView) findViewById(R.id.title_text);

        setTitleText("Rate Card");

        fetchRateCard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow closes the screen, and the superclass handler still runs afterward.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the driver the fare receipt for a finished journey from the EndJourneyModel passed in the
 * intent, and lets the driver submit it. onCreate reads the model and a customer id first, then
 * initViews binds the views and picks the submit button's action. populateReceipt then fills the
 * fields, or clears them when no model was passed. submitJourney sends a POST through
 * RequestManager with a progress dialog that its listeners receive; the dialog is dismissed at
 * once if the request is not sent. Back does nothing on this screen.
 */
package com.melratro.smartriders.UI;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.R;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.datamodels.EndJourneyModel;

public class DriverReceiptActivity extends AppCompatActivity{
    private Toolbar toolbar;
    private TextView receiptText;
    private TextView journeyDateView;
    private TextView pickupAddressView;
    private TextView dropAddressView;
    private TextView journeyDistanceView;
    private TextView waitingTimeView;
    private TextView originalTotalFareView;
    private TextView waitingTimeChargesView;
    private TextView serviceTaxChargesView;
    private TextView totalFareView;
    private TextView previousWalletBalanceView;
    private TextView currentJourneyChargesView;
    private TextView availableWalletBalanceView;
    private TextView cashView;
    private TextView variableFareView;
    private Button submitButton;

    /**
     * Read from "CUSTOMER-ID" with a default of 0. Only -1 switches the submit button to "Done".
     */
    int customerId;
    EndJourneyModel journeyModel;

    private void initViews(){
        receiptText=(TextView)findViewById(R.id.receipt_tv);
        journeyDateView=(TextView)findViewById(R.id
                .journey_date_tv);
        pickupAddressView=(TextView)findViewById
                (R.id.pickup_address_tv);
        dropAddressView=(TextView)findViewById(R
                .id.drop_address_tv);
        journeyDistanceView=(TextView)findViewById(R.id
                .journey_distance_tv);
        waitingTimeView=(TextView)findViewById(R.id
                .journey_waiting_time_tv);
        originalTotalFareView=(TextView)findViewById(R
                .id.basic_fare_tv);
        waitingTimeChargesView=(TextView)findViewById(R
                .id.waiting_time_charges_tv);
        serviceTaxChargesView=(TextView)findViewById(R.id
                .service_tax_charges_tv);
        totalFareView=(TextView)findViewById(R.id
                .total_fare_tv);
        previousWalletBalanceView=(TextView)findViewById(R.id
                .previous_wallet_balance_tv);
        currentJourneyChargesView=(TextView)findViewById(R.id
                .current_journey_charges_tv);
        availableWalletBalanceView=(TextView)findViewById(R.id
                .available_wallet_balance_tv);
        cashView=(TextView)findViewById(R.id.cash_tv);
        variableFareView=(TextView)findViewById(R.id.variable_fare_tv);
        submitButton=(Button)findViewById(R.id
                .submit_journey_btn);
        // -1 gives a "Done" button handled by ReceiptDoneClickListener. Any other id, including
        // the default 0, uses CollectCashClickListener.
        if(customerId==-1){
            submitButton.setText("Done");
            submitButton.setOnClickListener(new ReceiptDoneClickListener(this));
        }
        else {
            submitButton.setOnClickListener(new CollectCashClickListener(this));
        }
    }
    /**
     * The listeners receive the progress dialog. If RequestManager does not send the request, the
     * dialog is dismissed here.
     */
    final void submitJourney(){
        SweetAlertDialog progressDialog=AppUtils.showProgressDialog(DriverReceiptActivity.this,
                "Submitting journey...");
        DriverReceiptRequest driverReceiptRequest=new DriverReceiptRequest(this,
                Request.Method.POST, "https://backend.example/services/location.asmx/submitjourney",
                new ReceiptResponseListener(this,progressDialog),
                new ReceiptErrorListener(this,progressDialog));
        if(!RequestManager.getInstance().sendRequest(driverReceiptRequest,this)) {
            progressDialog.dismiss();
        }
    }
    /**
     * Needs initViews to have run first, because every field is written through the bound views.
     */
    public void populateReceipt(){
      if(journeyModel==null) {
          clearFields();
      }
        else {
          receiptText.setText("");
          receiptText.setVisibility(View.GONE);
          journeyDateView.setText(journeyModel
                  .getDateTime());
          pickupAddressView.setText(journeyModel
                  .getSource());
          // Shows the end-of-journey location when the model has one. Otherwise it falls back to
          // the planned destination.
          if(journeyModel.getEndJourneyLocation()==null){
              dropAddressView.setText(journeyModel
                      .getDestination());
          }
          else{
              dropAddressView.setText(journeyModel
                      .getEndJourneyLocation());
          }

          journeyDistanceView.setText(journeyModel
                  .getDistance() + "");
          waitingTimeView.setText(journeyModel
                  .getWaitingTime() + "");
          originalTotalFareView.setText(journeyModel
                  .getBasicAmount() + " Rs");
          waitingTimeChargesView.setText(journeyModel
                  .getWaitingAmount() + " Rs");
          serviceTaxChargesView.setText(journeyModel
                  .getServiceTax() + " Rs");
          totalFareView.setText(journeyModel
                  .getTotalAmount() + " Rs");
          variableFareView.setText(journeyModel
                  .getVariableAmount()+" Rs");
         // Both wallet balance rows are emptied and hidden. The current journey charge repeats the
         // total amount.
         previousWalletBalanceView.setText("");
          previousWalletBalanceView.setVisibility(View.GONE);
          currentJourneyChargesView.setText(journeyModel
                  .getTotalAmount()+" Rs");
          availableWalletBalanceView.setText("");
          availableWalletBalanceView.setVisibility(View.GONE);
          cashView.setText(journeyModel
                  .getByCashAmount()+" Rs");

        }

    }
    /**
     * Runs when no model arrived. receipt_tv is emptied but its visibility is not changed.
     */
    public void clearFields(){

            receiptText.setText("");
            journeyDateView.setText("");
            pickupAddressView.setText("");
            dropAddressView.setText("");
            journeyDistanceView.setText("");
            waitingTimeView.setText("");
            originalTotalFareView.setText("");
            waitingTimeChargesView.setText("");
            serviceTaxChargesView.setText("");
            totalFareView.setText("");
            previousWalletBalanceView.setText("");
            currentJourneyChargesView.setText("");
            availableWalletBalanceView.setText("");
            cashView.setText("");


    }
    /**
     * Not cancelable, so the dialog closes only through Ok, which DriverReceiptDismissListener
     * handles.
     */
    public void showSuccessDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(DriverReceiptActivity.this);
        builder.setCancelable(false);
        builder.setMessage("Journey has been submitted successfully");
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton("Ok",new DriverReceiptDismissListener(this));
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }

    /**
     * Overridden with an empty return, so the system back key does not leave the receipt.
     */
    @Override
    public void onBackPressed(){
       return;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read before initViews, which needs customerId to choose the button's
        // listener.
        journeyModel=(EndJourneyModel) getIntent().getSerializableExtra("END-JOURNEY-MODEL");
        customerId=getIntent().getIntExtra("CUSTOMER-ID",0);
        setContentView(R.layout.activity_driver_receipt);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Receipt Details");
        setSupportActionBar(toolbar);
        initViews();
        populateReceipt();

    }

    /**
     * Returning false means no options menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==android.R.id.home){
            finish();
        }
       return super.onOptionsItemSelected(item);
    }
}

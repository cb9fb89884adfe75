/*
 * Read-only profile screen. onCreate binds the views, disables the name, email and mobile fields,
 * and fills them from DataHelper's user; the avatar is loaded with Picasso. For users of type
 * 100003 the driver registration layout is hidden. For everyone else, its toggle gets a
 * ProfilePersonalDetailsClickListener built with this activity. Every field also gets a
 * FieldValidationWatcher, and validateInputs reports the first empty field.
 */
package com.melratro.smartriders.UI;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.melratro.smartriders.R;
import com.melratro.smartriders.datamodels.DataHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends AppCompatActivity {
    Toolbar toolbar;
    ToggleButton driverRegToggle;

    private EditText nameField;
    private EditText emailField;
    private EditText mobileField;
    private TextInputLayout nameLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout mobileLayout;
    private CircleImageView profileImage;

    private void bindViews() {
        driverRegToggle = (ToggleButton) findViewById(R.id.driver_reg_toggle_btn);
        nameField = (EditText) findViewById(R.id.et_name);
        emailField = (EditText) findViewById(R.id.et_email);
        mobileField = (EditText) findViewById(R.id.et_mobile);

        nameLayout = (TextInputLayout) findViewById(R.id.et_name_layout);
        emailLayout = (TextInputLayout) findViewById(R.id.et_email_layout);
        mobileLayout = (TextInputLayout) findViewById(R.id.et_mobile_layout);

        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        // Fields are disabled, and focus goes to the toggle instead of an EditText.
        nameField.setEnabled(false);
        emailField.setEnabled(false);
        mobileField.setEnabled(false);
        driverRegToggle.requestFocus();
    }

    private void attachValidator(EditText field, TextInputLayout layout) {
        // Each watcher receives this activity together with the field it watches and that field's
        // layout, which shows the error.
        field.addTextChangedListener(new FieldValidationWatcher(this,field,layout));
    }

    private void populateFields() {
        this.nameField.setText(DataHelper.getInstance(this).getUser().getName());
        this.emailField.setText(DataHelper.getInstance(this).getUser().getEmail());
        this.mobileField.setText(DataHelper.getInstance(this).getUser().getMobile());
        String avatarUrl = DataHelper.getInstance(this).getUser().getAvatarUrl();
        // The avatar loads only when it is non-null and longer than four characters; null or empty
        // values keep the layout's default image.
        if(avatarUrl!=null && avatarUrl.length()>4)
            Picasso.with(this).load(avatarUrl).into(profileImage);
    }

    private void attachValidators() {
        attachValidator(nameField,nameLayout);
        attachValidator(emailField,emailLayout);
        attachValidator(mobileField,mobileLayout);
    }

    final boolean validateInputs(){
        // Fields are checked in the order name, email, mobile, and the check stops at the first
        // empty one, so only one error is set per call. For example, if name and email are both
        // empty, only the name error appears. Errors are not cleared here when input is valid.
        boolean isValid = false;
        if(TextUtils.isEmpty(nameField.getText().toString())){
            nameLayout.setErrorEnabled(true);
            nameLayout.setError("Name required !");
        }else if(TextUtils.isEmpty(emailField.getText().toString())){
            emailLayout.setErrorEnabled(true);
            emailLayout.setError("Email required !");
        }else if(TextUtils.isEmpty(mobileField.getText().toString())){
            mobileLayout.setErrorEnabled(true);
            mobileLayout.setError("Mobile number required !");
        }else{
            isValid = true;
        }
        return isValid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("My Profile");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindViews();

        LinearLayout driverRegLayout = (LinearLayout) findViewById(R.id.driver_reg_layout);
        if (DataHelper.getInstance(this).getUser().getType() == 100003) {
            // INVISIBLE hides the layout but keeps its space, unlike GONE.
            driverRegLayout.setVisibility(View.INVISIBLE);
        } else {
            driverRegToggle.setOnClickListener(new ProfilePersonalDetailsClickListener(this));
        }
        // Validators are attached before populateFields, so its setText calls trigger each watcher
        // once.
        attachValidators();
        populateFields();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so no option items appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish(); //close this screen (back btn clicked)

        }
        // Other items, and the home item after finish(), are passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}

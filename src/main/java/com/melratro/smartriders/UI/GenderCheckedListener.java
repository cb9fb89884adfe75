package com.melratro.smartriders.UI;

import android.widget.RadioGroup;

import com.melratro.smartriders.R;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SignUpScreen screen;

    GenderCheckedListener(SignUpScreen signUpScreen) {
        screen = signUpScreen;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Maps the selected button to the value sent as genderid at sign-up; other ids keep the
        // previous value.
        switch (checkedId) {
            case R.id.rb_male:
                screen.genderId = "100000";
                break;
            case R.id.rb_female:
                screen.genderId = "100001";
                break;
            default:
                break;
        }
    }
}

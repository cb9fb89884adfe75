package com.melratro.smartriders.UI;

import android.widget.RadioGroup;

import com.melratro.smartriders.R;

class RoleCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SignUpScreen screen;

    RoleCheckedListener(SignUpScreen signUpScreen) {
        screen = signUpScreen;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Sets role id and profileImageRequired together, so RoleDialogConfirmListener routes by
        // the chosen role; other ids change nothing.
        switch (checkedId) {
            case R.id.rb_user:
                screen.roleId = "100002";
                screen.profileImageRequired = false;
                break;
            case R.id.rb_vender:
                screen.roleId = "100003";
                screen.profileImageRequired = true;
                break;
            default:
                break;
        }
    }
}

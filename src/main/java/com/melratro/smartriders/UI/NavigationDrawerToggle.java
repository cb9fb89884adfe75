/*
 * Drawer toggle for the home screen's toolbar. It keeps a reference to its HomeActivity and
 * otherwise passes host, drawer, toolbar and the two accessibility string resources straight to
 * ActionBarDrawerToggle.
 */
package com.melratro.smartriders.UI;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

/**
 * Drawer toggle of the home screen's toolbar.
 */
class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final HomeActivity activity;

    NavigationDrawerToggle(HomeActivity activity, Activity host, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerRes, int closeDrawerRes) {
        super(host, drawerLayout, toolbar, openDrawerRes, closeDrawerRes);
        this.activity = activity;
    }
}

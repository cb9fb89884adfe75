package com.melratro.smartriders.a;

import android.view.View;

/**
 * Callback telling the owner which request row's drop button was clicked.
 */
public interface OnDropClickListener
{

    public void onDropClick(View btn, int index);
}

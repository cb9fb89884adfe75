/*
 * Plain holder with public, mutable fields; SelectorAdapter reads icon and title.
 */
package com.melratro.smartriders.CustomUI;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class SelectorItem { 
	public Drawable icon; 
	public CharSequence title; 
	public Intent intent; 
}

/*
 * ArrayAdapter that shows each SelectorItem as a row from the crop_selector layout, with the
 * item's icon and title. When the list passes in a recycled convertView, it is reused instead of
 * inflating a new row, and only the icon and text are reset.
 */
package com.melratro.smartriders.CustomUI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratro.smartriders.R;

import java.util.ArrayList;

public class SelectorAdapter extends ArrayAdapter<SelectorItem> { 
	private ArrayList<SelectorItem> items; 
	private LayoutInflater inflater; 
	public SelectorAdapter(Context context,ArrayList<SelectorItem> items){
		super(context, R.layout.crop_selector,items); 
		this.items=items; 
		inflater=LayoutInflater.from(context);
		
	} 
	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent){ 
		View v = convertView; 
		if(v==null){ 
			// Inflating with a null root means the layout params declared on the layout's root
			// element are not applied.
			v=inflater.inflate(R.layout.crop_selector, null); 
		}
		
		SelectorItem item=items.get(position); 
		if(item!=null){ 
			ImageView icon=(ImageView)v.findViewById(R.id.iv_icon); 
			icon.setImageDrawable(item.icon); 
			TextView name=(TextView)v.findViewById(R.id.tv_name); 
			name.setText(item.title); 
		}
		else{ 
			v=null; 
		}
		
		return v; 
	} 
	
}

/*
 * Top-level rate card, holding a Sharing section and a Pickanddrop section that Gson fills from
 * the sharing and Pickanddrop keys. Each section in turn holds Car and Bike cards.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RateCardModel implements Serializable {

	@SerializedName("sharing")
	private Sharing sharing;

	@SerializedName("Pickanddrop")
	private Pickanddrop Pickanddrop;

	public Pickanddrop getPickanddrop ()
	{
		return Pickanddrop;
	}
	
	public Sharing getSharing ()
	{
		return sharing;
	}

	public void setPickanddrop(Pickanddrop pickanddrop) {
		Pickanddrop = pickanddrop;
	}

	public void setSharing(Sharing sharing) {
		this.sharing = sharing;
	}

	/**
	 * Builds its text from the nested objects' own toString, printing null for an absent section.
	 */
	@Override
    public String toString()
    {
        return "ClassPojo [sharing = "+sharing+", Pickanddrop = "+Pickanddrop+"]";
    }
}

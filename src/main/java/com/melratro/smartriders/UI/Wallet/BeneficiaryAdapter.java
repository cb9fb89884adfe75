/*
 * Backs the beneficiary list of WalletWithdrawMoneyActivity. Every position maps straight into the
 * beneficiaries list, and both the collapsed view and the drop-down rows are inflated from the
 * same layout showing the beneficiary's name.
 */
package com.melratro.smartriders.UI.Wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.melratro.smartriders.datamodels.Beneficiary;

import java.util.ArrayList;

/**
 * Spinner adapter over beneficiaries. getItem gives the Beneficiary at a position, and each row
 * is tagged with it.
 */
public class BeneficiaryAdapter extends ArrayAdapter {
    final WalletWithdrawMoneyActivity activity;
    /**
     * Indexed directly by getCount, getItem and both view methods, so adapter positions are plain
     * list indexes.
     */
    private ArrayList<Beneficiary> beneficiaries;
    private Context context;

    /**
     * The raw ArrayList must hold only Beneficiary objects. Any other element fails with a
     * ClassCastException when read through getBeneficiary or the view methods.
     */
    public BeneficiaryAdapter(WalletWithdrawMoneyActivity activity, Context context, int resource, ArrayList beneficiaries) {
        super(context, resource, beneficiaries);
        this.activity = activity;
        this.context = context;
        this.beneficiaries = beneficiaries;
    }

    public Beneficiary getBeneficiary(int position) {
        return this.beneficiaries.get(position);
    }

    public int getCount() {
        return this.beneficiaries.size();
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and the passed convertView is not reused.
        convertView = this.activity.getLayoutInflater().inflate(R.layout.listview_ben_item, parent, false);
        TextView mTxtTitle = (TextView) convertView.findViewById(R.id.ben_name_tv);
        mTxtTitle.setText(this.beneficiaries.get(position).getBenificiary_name());
        // Tagging the row with its Beneficiary lets code holding only the view read the entry
        // back.
        convertView.setTag(this.beneficiaries.get(position));
        return convertView;
    }

    public Object getItem(int position) {
        return getBeneficiary(position);
    }

    public long getItemId(int position) {
        // Ids are just positions, so an entry's id changes if the list is reordered.
        return position;
    }

    /**
     * Builds the row the same way as getDropDownView, so the selected entry looks like its
     * drop-down row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = this.activity.getLayoutInflater().inflate(R.layout.listview_ben_item, parent, false);
        TextView mTxtTitle = (TextView) convertView.findViewById(R.id.ben_name_tv);
        mTxtTitle.setText(this.beneficiaries.get(position).getBenificiary_name());
        convertView.setTag(this.beneficiaries.get(position));
        return convertView;
    }
}

/*
 * Adapts wallet transaction items into rows of the activity_wallet_transaction_item layout. Count,
 * item and id read the given list directly. getView reuses a recycled row when one is supplied. It
 * then writes the transaction's date and time on two lines, followed by its amount, type and note.
 */
package com.melratro.smartriders.a;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.melratro.smartriders.datamodels.WalletTransactionItem;

import java.util.ArrayList;

public class WalletTransactionAdapter extends BaseAdapter {
    private Activity activity;

    private LayoutInflater inflater;

    private ArrayList<WalletTransactionItem> transactions;

    public WalletTransactionAdapter(Activity activity, ArrayList<WalletTransactionItem> items){
        this.activity = activity;
        // The list is stored by reference, so the rows show whatever the caller's list holds at
        // draw time.
        this.transactions = items;
    }

    @Override
    public int getCount() {
        return this.transactions.size();
    }

    @Override
    public Object getItem(int i) {
        return transactions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if(inflater == null){
            inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        }
        if(view == null){
            // A row is inflated only if no recycled view is passed in. Otherwise the existing
            // row's text views are overwritten.
            view = inflater.inflate(R.layout.activity_wallet_transaction_item,null);
        }

        TextView dateTV = (TextView) view.findViewById(R.id.date_tv);
        TextView amountTV = (TextView) view.findViewById(R.id.amount_tv);
        TextView typeTV = (TextView) view.findViewById(R.id.type_tv);
        TextView noteTV = (TextView) view.findViewById(R.id.note_tv);

        // The datetime is split on single spaces, and the first two pieces become the date and
        // time. For a value "A B", the view shows "A", a line break, then "B". The datetime must
        // contain at least one space, or the time lookup is out of range.
        String date = this.transactions.get(i).getDatetime().split(" ")[0];
        String time = this.transactions.get(i).getDatetime().split(" ")[1];

        dateTV.setText(date + "\n" +time);
        amountTV.setText(this.transactions.get(i).getAmount());
        typeTV.setText(this.transactions.get(i).getType());
        noteTV.setText(this.transactions.get(i).getNote());

        return view;
    }
}

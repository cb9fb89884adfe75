/*
 * Wallet summary for one user: the user id, the balance and a list of WalletTransactionItem
 * entries, filled by Gson.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WalletDetails {
    @SerializedName("userid")
    private String userid;

    /**
     * The JSON key contains a hyphen, which no Java field name can, so this annotation is what
     * links it to wallet_balance. The balance is kept as text.
     */
    @SerializedName("wallet-balance")
    private String wallet_balance;

    /**
     * The list stays null, not empty, when the transactions key is absent.
     */
    @SerializedName("transactions")
    private ArrayList<WalletTransactionItem> transactions;

    public ArrayList<WalletTransactionItem> getTransactions() {
        return transactions;
    }

    public String getUserid() {
        return userid;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public void setTransactions(ArrayList<WalletTransactionItem> transactions) {
        this.transactions = transactions;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }
}

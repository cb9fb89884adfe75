/*
 * Holds a PayMentGateWay1 and a Context, both set once in the constructor, and defines no
 * behaviour of its own.
 */
package com.melratro.smartriders.UI.Wallet;

import android.content.Context;

public class PaymentGatewayHelper {

    final PayMentGateWay1 gateway;
    Context context;

    PaymentGatewayHelper(PayMentGateWay1 gateway, Context context){
        this.gateway = gateway;
        this.context = context;
    }

}

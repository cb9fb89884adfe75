/*
 * Stand-in for the wallet's payment page (wallet.aspx, which UI.Wallet.PayMentGateWay1 opens): a
 * billing stand-in, not a payment service. wallet.asmx/addmoney opens a payment here and the page
 * shows it unpaid; nothing the app or the page does can pay it. Only a test's own call of
 * pay(txnid) marks it paid, which credits the user's wallet.
 */
package stub;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public final class PaymentPage {

    private static final class Payment {
        BackendServer.Account account;
        double amount;
        volatile boolean paid;
    }

    private final BackendServer server;
    private final Map<String, Payment> payments = new ConcurrentHashMap<>();

    PaymentPage(BackendServer server) {
        this.server = server;
    }

    /** Opens an unpaid payment of the amount into the user's wallet, and gives back its txnid. */
    String open(BackendServer.Account account, double amount) {
        Payment payment = new Payment();
        payment.account = account;
        payment.amount = amount;
        String txnid = "TXN" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        payments.put(txnid, payment);
        return txnid;
    }

    /** The page for ?amount=..&txnid=..&userid=..: the payment and its status. */
    String page(Map<String, String> params) {
        Payment payment = payments.get(params.getOrDefault("txnid", ""));
        String body;
        if (payment == null || !String.valueOf(payment.account.id()).equals(params.get("userid"))
                || !String.valueOf(payment.amount).equals(String.valueOf(parse(params.get("amount"))))) {
            body = "<p>Unknown payment.</p>";
        } else {
            body = "<p>Amount: \u20B9 " + payment.amount + "</p><p>Transaction: " + params.get("txnid")
                    + "</p><p>Status: " + (payment.paid ? "paid" : "unpaid") + "</p>";
        }
        return "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><h3>Add money to wallet</h3>" + body
                + "</body></html>";
    }

    /** Marks the payment paid and credits the wallet; for a test's own call only. */
    public void pay(String txnid) throws JSONException {
        Payment payment = payments.get(txnid);
        if (payment == null || payment.paid) {
            throw new IllegalStateException("no unpaid payment " + txnid);
        }
        payment.paid = true;
        server.walletEntry(payment.account, payment.amount, "credit", "Added to wallet");
    }

    /** A positive amount, or 0 when the text is none. */
    static double parse(String amount) {
        try {
            double value = Double.parseDouble(amount.trim());
            return value > 0 && !Double.isInfinite(value) ? value : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

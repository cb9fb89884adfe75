/*
 * Stand-in for the app's backend servers (the *.example hosts, services/*.asmx/*) and for the
 * Google web APIs it calls. Not the real service: a small in-memory server on 127.0.0.1:80 and
 * :443 that does the work from each request and replies in the shape the app parses. stubs/hosts
 * points every host name the app uses here; the TLS key is the one in the trust store the build
 * makes (target/stub.jks).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    /** One endpoint: the form parameters of a request in, the reply body out. */
    public interface Endpoint {
        String handle(Map<String, String> params) throws JSONException;
    }

    /**
     * A user as the server keeps it: {@code user} holds the login reply's data in the keys that
     * datamodels.User reads; the rest is the server's own.
     */
    public static final class Account {
        public final JSONObject user = new JSONObject();
        public volatile String password;
        /** The OTP last sent to the user's phone by SMS. */
        public volatile String otp;
        public volatile boolean confirmed;
        /** The push token of the device that last logged in (the login's macaddress). */
        public volatile String token;
        /** The wallet's balance, and its entries in the keys of WalletTransactionItem, newest last. */
        public volatile double balance;
        public final List<JSONObject> transactions = new CopyOnWriteArrayList<>();
        /** The profile picture sent at sign-up (Base64), "" for none. */
        public volatile String photo = "";

        public int id() {
            return user.optInt("user_id");
        }
    }

    /**
     * A ride request and, once a driver has it, the journey. The status numbers are the app's
     * (AppConstants): 100013 requested, 100014 accepted, 100016 started, 100017 ended.
     */
    public static final class Ride {
        public int searchId;
        public String requestSearchId;
        public int customerId;
        /** 0 until a driver is hired or accepts. */
        public volatile int driverId;
        public volatile int status = 100013;
    }

    private static BackendServer running;
    private static HttpServer http;
    private static HttpsServer https;

    /** The version of the app that the store publishes; a test may change it. */
    public volatile String publishedVersion = "1.3.0";

    public final Map<Integer, Account> accounts = new ConcurrentHashMap<>();
    /** The rides by search id. */
    public final Map<Integer, Ride> rides = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1001);

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();

    /**
     * Listens once per process, and gives back a server with a fresh, empty state, which answers
     * from then on.
     */
    public static synchronized BackendServer start() throws Exception {
        if (http == null) {
            listen();
        }
        running = new BackendServer();
        return running;
    }

    private BackendServer() {
        endpoints.put("/services/account.asmx/getandroidapplicationversion", params ->
                new JSONObject().put("response", new JSONObject()
                        .put("response_code", 200)
                        .put("message", "Success")
                        .put("version_number", publishedVersion)).toString());
        accountEndpoints();
        rideEndpoints();
        driverRideEndpoints();
        registrationEndpoints();
        sharingEndpoints();
        walletEndpoints();
    }

    /** Makes a confirmed account, as sign-up and OTP would; role 100002 customer, 100003 driver. */
    public Account addAccount(int role, String name, String email, String password, String mobile)
            throws JSONException {
        Account account = new Account();
        account.user.put("user_id", nextId.getAndIncrement())
                .put("role_id", role)
                .put("user_name", name)
                .put("email", email)
                .put("mobile_number", mobile)
                .put("profile_pic_url", "")
                .put("session_id", UUID.randomUUID().toString());
        account.password = password;
        account.confirmed = true;
        accounts.put(account.id(), account);
        return account;
    }

    public Account accountByEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.user.optString("email").equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    /** The account whose id a request names, or null. */
    public Account account(String id) {
        try {
            return accounts.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Moves an amount into (type "credit") or out of (type "debit") the user's wallet, and records it. */
    public synchronized void walletEntry(Account account, double amount, String type, String note)
            throws JSONException {
        account.balance += "credit".equals(type) ? amount : -amount;
        account.transactions.add(new JSONObject()
                .put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .put("note", note)
                .put("amount", String.valueOf(amount))
                .put("type", type));
    }

    /** Pushes data to the device that last logged in as the user, as the push service does. */
    public boolean push(int userId, Map<String, String> data) {
        Account account = accounts.get(userId);
        return account != null && account.token != null && GoogleCloudMessaging.deliver(account.token, data);
    }

    // ---- Accounts: sign-up, OTP, login, password, logout ----

    private final Random random = new Random();

    /** A new 5-digit OTP for the account, kept as the SMS to its phone would carry it. */
    private void sendOtp(Account account) {
        String previous = account.otp;
        do {
            account.otp = String.format(Locale.US, "%05d", random.nextInt(100000));
        } while (account.otp.equals(previous));
    }

    private void accountEndpoints() {
        endpoints.put("/services/account.asmx/registration", params -> {
            String email = params.getOrDefault("email", "");
            if (email.isEmpty() || accountByEmail(email) != null) {
                return envelope(201, "Email is already registered", new JSONObject());
            }
            Account account = addAccount(Integer.parseInt(params.get("roleid")), params.get("name"), email,
                    params.get("password"), params.get("mobilenumber"));
            account.user.put("dateofbirth", params.get("dateofbirth")).put("genderid", params.get("genderid"));
            account.photo = params.getOrDefault("profilepic", "");
            account.confirmed = false;
            sendOtp(account);
            return envelope(200, "Success", new JSONObject().put("otp", true)
                    .put("user_id", String.valueOf(account.id())).put("mobile_number", params.get("mobilenumber")));
        });
        endpoints.put("/services/account.asmx/confirmotp", params -> {
            Account account = account(params.getOrDefault("userid", ""));
            if (account == null || account.otp == null || !account.otp.equals(params.get("otp"))) {
                return envelope(201, "Invalid OTP", new JSONObject());
            }
            account.confirmed = true;
            account.otp = null;
            return envelope(200, "Mobile number verified", new JSONObject());
        });
        endpoints.put("/services/account.asmx/regenerateotp", params -> {
            Account account = account(params.getOrDefault("userid", ""));
            if (account == null || account.confirmed) {
                return envelope(201, "Invalid user", new JSONObject());
            }
            sendOtp(account);
            return envelope(200, "OTP sent", new JSONObject());
        });
        endpoints.put("/services/account.asmx/login", params -> {
            Account account = accountByEmail(params.getOrDefault("username", ""));
            if (account == null || !account.password.equals(params.get("password"))) {
                return envelope(201, "Invalid username or password", new JSONObject());
            }
            if (!account.confirmed) {
                return envelope(201, "Mobile number is not verified", new JSONObject());
            }
            account.token = params.get("macaddress");
            account.user.put("session_id", UUID.randomUUID().toString());
            return envelope(200, "Success", account.user);
        });
        endpoints.put("/services/account.asmx/forgotpassword", params -> {
            Account account = accountByEmail(params.getOrDefault("email", ""));
            if (account == null) {
                return envelope(201, "Email is not registered", new JSONObject());
            }
            account.password = UUID.randomUUID().toString().substring(0, 8);
            return envelope(200, "A new password has been sent to your email", new JSONObject());
        });
        endpoints.put("/services/account.asmx/logout", params -> {
            Account account = account(params.getOrDefault("userid", ""));
            if (account == null) {
                return envelope(201, "Invalid user", new JSONObject());
            }
            account.user.remove("session_id");
            account.token = null;
            return envelope(200, "Logged out", new JSONObject());
        });
    }

    // ---- The customer's ride: nearby drivers, requests, fare, status ----

    private void rideEndpoints() {
    }

    // ---- The driver's ride: position, accept, start, end, receipt, history ----

    private void driverRideEndpoints() {
    }

    // ---- The driver registration wizard ----

    private void registrationEndpoints() {
    }

    // ---- Ride sharing ----

    private void sharingEndpoints() {
    }

    // ---- Wallet ----

    /** The payment page that addmoney opens payments on; a test marks a payment paid there. */
    public final PaymentPage paymentPage = new PaymentPage(this);
    /** Each driver's beneficiaries, in the keys of datamodels.Beneficiary. */
    private final Map<Integer, List<JSONObject>> beneficiaries = new ConcurrentHashMap<>();

    private void walletEndpoints() {
        endpoints.put("/services/wallet.asmx/getwalletdetails", params -> {
            Account account = account(params.getOrDefault("customerid", ""));
            if (account == null) {
                return envelope(201, "No such user", new JSONObject());
            }
            return envelope(200, "Success", new JSONObject()
                    .put("userid", String.valueOf(account.id()))
                    .put("wallet-balance", String.valueOf(account.balance))
                    .put("transactions", new JSONArray(account.transactions)));
        });
        endpoints.put("/services/wallet.asmx/addmoney", params -> {
            Account account = account(params.getOrDefault("userid", ""));
            double amount = PaymentPage.parse(params.get("amount"));
            if (account == null || amount == 0) {
                return envelope(201, account == null ? "No such user" : "Please enter a valid amount", new JSONObject());
            }
            String txnid = paymentPage.open(account, amount);
            String page = "https://www.wallet-backend.example/wallet.aspx?txnid=" + txnid;
            return envelope(200, "Success", new JSONObject().put("txnid", txnid).put("surl", page).put("furl", page));
        });
        endpoints.put("/wallet.aspx", paymentPage::page);
        endpoints.put("/services/account.asmx/benificiarylist", params -> {
            Account account = account(params.getOrDefault("driverid", ""));
            List<JSONObject> list = account == null ? null : beneficiaries.get(account.id());
            if (list == null) {
                return envelope(201, account == null ? "No such user" : "No beneficiary added", new JSONObject());
            }
            return envelope(200, "Success", new JSONObject().put("benificiary", new JSONArray(list)));
        });
        endpoints.put("/services/account.asmx/addbenificiary", params -> {
            Account account = account(params.getOrDefault("driverid", ""));
            String[] keys = {"benificiaryname", "bankname", "branchname", "ifsccode", "accountnumber"};
            for (String key : keys) {
                if (params.getOrDefault(key, "").trim().isEmpty()) {
                    return envelope(201, "Please enter every bank detail", new JSONObject());
                }
            }
            if (account == null) {
                return envelope(201, "No such user", new JSONObject());
            }
            beneficiaries.computeIfAbsent(account.id(), id -> new CopyOnWriteArrayList<>()).add(new JSONObject()
                    .put("benificiary_id", nextId.getAndIncrement())
                    .put("benificiary_name", params.get("benificiaryname").trim())
                    .put("bank_name", params.get("bankname").trim())
                    .put("branch_name", params.get("branchname").trim())
                    .put("ifsc_code", params.get("ifsccode").trim())
                    .put("account_no", params.get("accountnumber").trim())
                    .put("user_name", account.user.optString("user_name")));
            return envelope(200, "Beneficiary added", new JSONObject());
        });
        endpoints.put("/services/account.asmx/withdrawmoney", params -> {
            Account account = account(params.getOrDefault("driverid", ""));
            JSONObject beneficiary = null;
            for (JSONObject each : account == null ? List.<JSONObject>of()
                    : beneficiaries.getOrDefault(account.id(), List.of())) {
                if (String.valueOf(each.getInt("benificiary_id")).equals(params.get("benificiaryid"))) {
                    beneficiary = each;
                }
            }
            double amount = PaymentPage.parse(params.get("amount"));
            synchronized (this) {
                if (beneficiary == null || amount == 0 || amount > account.balance) {
                    return envelope(201, beneficiary == null ? "No such beneficiary" : amount == 0
                            ? "Please enter a valid amount" : "Insufficient wallet balance", new JSONObject());
                }
                walletEntry(account, amount, "debit", "Withdrawn to " + beneficiary.getString("benificiary_name")
                        + ", " + beneficiary.getString("bank_name") + " a/c " + beneficiary.getString("account_no"));
            }
            return envelope(200, "\u20B9 " + amount + " will be sent to " + beneficiary.getString("benificiary_name"),
                    new JSONObject());
        });
    }

    /**
     * Listens where stubs/hosts points the app's host names (127.0.0.1 there), on :80 and :443.
     */
    private static void listen() throws Exception {
        HttpHandler handler = exchange -> running.serve(exchange);
        InetAddress address = InetAddress.getByName("api.example");
        http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        http.createContext("/", handler);
        http.start();

        KeyStore keys = KeyStore.getInstance("JKS");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        https.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        int status = 200;
        String body;
        try {
            if (endpoint == null) {
                status = 404;
                body = "No such endpoint";
            } else {
                Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
                params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                body = endpoint.handle(params);
            }
        } catch (Exception e) {
            status = 500;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body.startsWith("<") ? "text/xml; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply envelope of the *.asmx services. */
    static String envelope(int code, String message, JSONObject data) throws JSONException {
        return new JSONObject().put("response", new JSONObject()
                .put("response_code", code)
                .put("message", message)
                .put("data", data)).toString();
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

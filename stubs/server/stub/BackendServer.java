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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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

    private void accountEndpoints() {
        endpoints.put("/services/account.asmx/login", params -> {
            Account account = accountByEmail(params.getOrDefault("username", ""));
            if (account == null || !account.password.equals(params.get("password"))) {
                return envelope(201, "Invalid username or password", new JSONObject());
            }
            if (!account.confirmed) {
                return envelope(201, "Mobile number is not verified", new JSONObject());
            }
            account.token = params.get("macaddress");
            return envelope(200, "Success", account.user);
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

    /** A sharing driver's published route, from GoliveDriver until GoOffLine. */
    private static final class SharingRoute {
        String source, destination, vehicleType;
        double sourceLat, sourceLng, destLat, destLng;
        int seats;
        /** The rides accepted on this route, by search id. */
        final List<Integer> searchIds = new CopyOnWriteArrayList<>();
    }

    /** What a customer's shared ride asks for and costs, by search id (the Ride keeps its status). */
    private static final class SharingRequest {
        String source, destination, vehicleType;
        double lat, lng, destLat, destLng, km, basic, tax, total;
        int seats;
        long pickedAt;
        /** The drivers the request was pushed to. */
        final List<Integer> offeredTo = new CopyOnWriteArrayList<>();
    }

    /** The sharing fare per seat, car then bike: initial fare and rate per km; and the service tax in percent. */
    private static final double[][] SHARING_RATES = {{20, 8}, {10, 5}};
    private static final double SHARING_TAX_PERCENT = 5;
    /** How far from the pick-up point a sharing driver may be, in km. */
    private static final double SHARING_RADIUS_KM = 5;

    private final Map<Integer, SharingRoute> sharingRoutes = new ConcurrentHashMap<>();
    private final Map<Integer, SharingRequest> sharingRequests = new ConcurrentHashMap<>();

    private void sharingEndpoints() {
        endpoints.put("/services/sharing.asmx/GoliveDriver", params -> {
            Account driver = account(params.getOrDefault("userid", ""));
            if (driver == null || !"100008".equals(sharingDriver(driver).optString("service_type"))) {
                return envelope(202, "You are not registered as a sharing driver", new JSONObject());
            }
            SharingRoute old = sharingRoutes.get(driver.id());
            if (old != null && sharingSeatsTaken(old) > 0) {
                return envelope(202, "Drop your customers before you start a new journey", new JSONObject());
            }
            SharingRoute route = new SharingRoute();
            route.source = params.get("sourceaddress");
            route.destination = params.get("destinationaddress");
            route.sourceLat = sharingParam(params, "sourcelatitude");
            route.sourceLng = sharingParam(params, "sourcelongitude");
            route.destLat = sharingParam(params, "destinationlatitude");
            route.destLng = sharingParam(params, "destinationlongitude");
            route.seats = (int) sharingParam(params, "noofseats");
            route.vehicleType = sharingDriver(driver).optString("vehicle_type");
            sharingRoutes.put(driver.id(), route);
            sharingDriver(driver).put("available_status", true);
            driver.user.put("latitude", route.sourceLat).put("longitude", route.sourceLng);
            return envelope(200, "You are live now", new JSONObject());
        });
        endpoints.put("/services/sharing.asmx/GoOffLine", params -> {
            Account driver = account(params.getOrDefault("userid", ""));
            if (driver == null) {
                return envelope(202, "Unknown driver", new JSONObject());
            }
            SharingRoute route = sharingRoutes.get(driver.id());
            if (route != null && sharingSeatsTaken(route) > 0) {
                return envelope(202, "You can not go offline while customers are picked", new JSONObject());
            }
            sharingRoutes.remove(driver.id());
            sharingDriver(driver).put("available_status", false);
            return envelope(200, "You are offline now", new JSONObject());
        });
        endpoints.put("/services/sharing.asmx/updatesharecustomercurrentlocation", params -> {
            Account customer = account(params.getOrDefault("userid", ""));
            if (customer == null) {
                return envelope(202, "Unknown user", new JSONObject());
            }
            double lat = sharingParam(params, "sourcelatitude");
            double lng = sharingParam(params, "sourcelongitude");
            customer.user.put("latitude", lat).put("longitude", lng);
            JSONArray cars = new JSONArray();
            JSONArray bikes = new JSONArray();
            for (Map.Entry<Integer, SharingRoute> entry : sharingRoutes.entrySet()) {
                Account driver = accounts.get(entry.getKey());
                SharingRoute route = entry.getValue();
                double distance = sharingKm(lat, lng, driver.user.optDouble("latitude"), driver.user.optDouble("longitude"));
                if (distance <= SHARING_RADIUS_KM && sharingFreeSeats(route) >= sharingParam(params, "noofseats")) {
                    ("100011".equals(route.vehicleType) ? bikes : cars).put(new JSONObject()
                            .put("userid", driver.id())
                            .put("username", driver.user.optString("user_name"))
                            .put("email", driver.user.optString("email"))
                            .put("mobilenumber", driver.user.optString("mobile_number"))
                            .put("driverimage", driver.user.optString("profile_pic_url"))
                            .put("vehicleimage", sharingDriver(driver).optString("vehicle_front_image_url"))
                            .put("available_status", true)
                            .put("latitude", driver.user.optDouble("latitude"))
                            .put("longitude", driver.user.optDouble("longitude"))
                            .put("distance", Math.round(distance * 10) / 10.0)
                            .put("source", route.source)
                            .put("destination", route.destination)
                            .put("destination_latitude", route.destLat)
                            .put("destination_longitude", route.destLng)
                            .put("service_type", 100008)
                            .put("vehicle_type_id", route.vehicleType));
                }
            }
            return envelope(200, "Success", new JSONObject()
                    .put("Car", new JSONObject().put("drivers", cars))
                    .put("Bike", new JSONObject().put("drivers", bikes)));
        });
        endpoints.put("/services/sharing.asmx/sendsharingriderequest", params -> {
            Account customer = account(params.getOrDefault("userid", ""));
            SharingRequest request = sharingRequest(params);
            if (customer == null || request == null) {
                return envelope(202, "No sharing ride goes to " + params.get("destinationaddress"), new JSONObject());
            }
            return envelope(200, "Success", new JSONObject()
                    .put("distance", request.km + " km")
                    .put("no_of_seats", String.valueOf(request.seats))
                    .put("wallet_balance", customer.balance)
                    .put("total_amount", request.total));
        });
        endpoints.put("/services/sharing.asmx/confirmsharingriderequest", params -> {
            Account customer = account(params.getOrDefault("userid", ""));
            SharingRequest request = sharingRequest(params);
            if (customer == null || request == null) {
                return envelope(202, "No sharing ride goes to " + params.get("destinationaddress"), new JSONObject());
            }
            for (Map.Entry<Integer, SharingRoute> entry : sharingRoutes.entrySet()) {
                SharingRoute route = entry.getValue();
                Account driver = accounts.get(entry.getKey());
                if (route.vehicleType.equals(request.vehicleType) && sharingFreeSeats(route) >= request.seats
                        && sharingKm(route.destLat, route.destLng, request.destLat, request.destLng) <= 1
                        && sharingKm(request.lat, request.lng, driver.user.optDouble("latitude"),
                                driver.user.optDouble("longitude")) <= SHARING_RADIUS_KM) {
                    request.offeredTo.add(entry.getKey());
                }
            }
            return sharingOffer(customer, request);
        });
        endpoints.put("/services/sharing.asmx/hiresharingdriver", params -> {
            Account customer = account(params.getOrDefault("userid", ""));
            SharingRequest request = sharingRequest(params);
            int driverId = (int) sharingParam(params, "driverid");
            SharingRoute route = sharingRoutes.get(driverId);
            if (customer == null || request == null) {
                return envelope(202, "No sharing ride goes to " + params.get("destinationaddress"), new JSONObject());
            }
            if (route == null || sharingFreeSeats(route) < request.seats) {
                return envelope(202, "The driver has no free seat now", new JSONObject());
            }
            request.offeredTo.add(driverId);
            return sharingOffer(customer, request);
        });
        endpoints.put("/services/sharing.asmx/acceptsharingjourneyrequest", params -> {
            int searchId = (int) sharingParam(params, "searchid");
            Ride ride = rides.get(searchId);
            SharingRequest request = sharingRequests.get(searchId);
            Account driver = account(params.getOrDefault("driverid", ""));
            SharingRoute route = driver == null ? null : sharingRoutes.get(driver.id());
            synchronized (this) {
                if (ride == null || request == null || route == null || !request.offeredTo.contains(driver.id())
                        || ride.status != 100013 || ride.driverId != 0) {
                    return envelope(202, "The request is no longer open", new JSONObject());
                }
                if (sharingFreeSeats(route) < request.seats) {
                    return envelope(202, "Not enough free seats", new JSONObject());
                }
                ride.driverId = driver.id();
                ride.status = 100014;
                route.searchIds.add(searchId);
            }
            sharingPush(ride.customerId, "ride_accepted", new JSONObject()
                    .put("driver_id", driver.id())
                    .put("user_name", driver.user.optString("user_name"))
                    .put("mobile_number", driver.user.optString("mobile_number"))
                    .put("profile_pic_url", driver.user.optString("profile_pic_url"))
                    .put("latitude", driver.user.optDouble("latitude"))
                    .put("longitude", driver.user.optDouble("longitude"))
                    .put("request_search_id", ride.requestSearchId)
                    .put("role_id", 100003)
                    .put("service_type_id", 100008)
                    .put("vehicle_type_id", Integer.parseInt(route.vehicleType))
                    .put("vehicle_front_image_url", sharingDriver(driver).optString("vehicle_front_image_url"))
                    .put("vehicle_number", sharingDriver(driver).optString("vehicle_number")));
            return envelope(200, "Request accepted", new JSONObject());
        });
        endpoints.put("/services/sharing.asmx/pickup", params -> {
            Ride ride = sharingRide(params, 100014);
            if (ride == null) {
                return envelope(202, "This customer is not waiting for you", new JSONObject());
            }
            ride.status = 100016;
            sharingRequests.get(ride.searchId).pickedAt = System.currentTimeMillis();
            return envelope(200, "Customer picked up", new JSONObject());
        });
        endpoints.put("/services/sharing.asmx/drop", params -> {
            Ride ride = sharingRide(params, 100016);
            if (ride == null) {
                return envelope(202, "This customer is not in your vehicle", new JSONObject());
            }
            ride.status = 100017;
            SharingRequest request = sharingRequests.get(ride.searchId);
            double wallet = Math.max(0, Math.min(accounts.get(ride.customerId).balance, request.total));
            return envelope(200, "Customer dropped", new JSONObject()
                    .put("search_id", ride.searchId)
                    .put("driver_id", ride.driverId)
                    .put("date_time", new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(new Date()))
                    .put("source", request.source)
                    .put("destination", request.destination)
                    .put("distance", request.km)
                    .put("duration", (System.currentTimeMillis() - request.pickedAt) / 60000 + " min")
                    .put("waiting_time", "0")
                    .put("waiting_amount", 0)
                    .put("basic_amount", request.basic)
                    .put("variable_amount", 0)
                    .put("serivce_tax", request.tax)
                    .put("total_amount", request.total)
                    .put("to_be_deducted_wallet", wallet)
                    .put("to_be_collect_by_cash", Math.round((request.total - wallet) * 100) / 100.0));
        });
        endpoints.put("/services/sharing.asmx/getsharingdriverstatus", params -> {
            Account driver = account(params.getOrDefault("driverid", ""));
            SharingRoute route = driver == null ? null : sharingRoutes.get(driver.id());
            JSONArray customers = new JSONArray();
            for (int searchId : route == null ? new ArrayList<Integer>() : route.searchIds) {
                Ride ride = rides.get(searchId);
                // For the driver, a customer who is not yet in the vehicle is still at the request stage.
                customers.put(new JSONObject().put("customer_id", ride.customerId)
                        .put("status", ride.status == 100014 ? 100013 : ride.status));
            }
            return envelope(200, "Success", new JSONObject()
                    .put("current_status", route != null).put("customers", customers));
        });
    }

    /**
     * The shared ride a search asks for, priced; its destination is found among the ends of the live
     * routes, as sharing takes the customer where a driver goes. Null when no route ends there.
     */
    private SharingRequest sharingRequest(Map<String, String> params) {
        for (SharingRoute route : sharingRoutes.values()) {
            if (route.destination.equalsIgnoreCase(params.getOrDefault("destinationaddress", "").trim())) {
                SharingRequest request = new SharingRequest();
                request.source = params.get("sourceaddress");
                request.destination = route.destination;
                request.destLat = route.destLat;
                request.destLng = route.destLng;
                request.lat = sharingParam(params, "customercurrentlatitude");
                request.lng = sharingParam(params, "customercurrentlongitude");
                request.seats = Math.max(1, (int) sharingParam(params, "noofseats"));
                request.vehicleType = params.get("vehicletypeid");
                request.km = Math.round(sharingKm(request.lat, request.lng, request.destLat, request.destLng) * 10) / 10.0;
                double[] rate = SHARING_RATES["100011".equals(request.vehicleType) ? 1 : 0];
                request.basic = Math.round(request.seats * (rate[0] + rate[1] * request.km) * 100) / 100.0;
                request.tax = Math.round(request.basic * SHARING_TAX_PERCENT) / 100.0;
                request.total = Math.round((request.basic + request.tax) * 100) / 100.0;
                return request;
            }
        }
        return null;
    }

    /** Opens the ride and pushes it to the drivers it is offered to; replies with its search id. */
    private String sharingOffer(Account customer, SharingRequest request) throws JSONException {
        Ride ride = new Ride();
        ride.searchId = nextId.getAndIncrement();
        ride.requestSearchId = "S" + ride.searchId;
        ride.customerId = customer.id();
        sharingRequests.put(ride.searchId, request);
        rides.put(ride.searchId, ride);
        JSONObject data = new JSONObject()
                .put("search_id", ride.searchId)
                .put("request_search_id", ride.requestSearchId)
                .put("source", request.source)
                .put("destination", request.destination)
                .put("no_of_seats", request.seats)
                .put("customer", new JSONObject()
                        .put("user_id", customer.id())
                        .put("user_name", customer.user.optString("user_name"))
                        .put("mobile_number", customer.user.optString("mobile_number"))
                        .put("profile_pic_url", customer.user.optString("profile_pic_url"))
                        .put("latitude", request.lat)
                        .put("longitude", request.lng));
        for (int driverId : request.offeredTo) {
            sharingPush(driverId, "sharing_request", data);
        }
        return envelope(200, "Request sent", new JSONObject().put("search_id", String.valueOf(ride.searchId)));
    }

    /** The shared ride that a driver's request names, if it is that driver's and at that status. */
    private Ride sharingRide(Map<String, String> params, int status) {
        Ride ride = rides.get((int) sharingParam(params, "searchid"));
        return ride != null && sharingRequests.containsKey(ride.searchId) && ride.status == status
                && ride.driverId == (int) sharingParam(params, "driverid")
                && ride.customerId == (int) sharingParam(params, "customerid") ? ride : null;
    }

    private void sharingPush(int userId, String type, JSONObject data) {
        Map<String, String> message = new HashMap<>();
        message.put("type", type);
        message.put("data", data.toString());
        push(userId, message);
    }

    private static JSONObject sharingDriver(Account account) throws JSONException {
        if (!account.user.has("driver")) {
            account.user.put("driver", new JSONObject());
        }
        return account.user.getJSONObject("driver");
    }

    private static double sharingParam(Map<String, String> params, String name) {
        try {
            return Double.parseDouble(params.getOrDefault(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The great-circle distance between two points, in km. */
    private static double sharingKm(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private int sharingSeatsTaken(SharingRoute route) {
        int taken = 0;
        for (int searchId : route.searchIds) {
            int status = rides.get(searchId).status;
            if (status == 100014 || status == 100016) {
                taken += sharingRequests.get(searchId).seats;
            }
        }
        return taken;
    }

    private int sharingFreeSeats(SharingRoute route) {
        return route.seats - sharingSeatsTaken(route);
    }

    // ---- Wallet ----

    private void walletEndpoints() {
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

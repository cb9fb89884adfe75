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
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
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
     * datamodels.User reads (a driver's position in latitude/longitude, and angle; its "driver"
     * object also keeps vehicle_number and vehicle_front_image_url); the rest is the server's own.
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
     * (AppConstants): 100013 requested, 100014 accepted, 100016 started, 100017 ended; 100015 the
     * customer cancelled it or it timed out, so no driver may take it.
     */
    public static final class Ride {
        public int searchId;
        public String requestSearchId;
        public int customerId;
        /** 0 until a driver is hired or accepts. */
        public volatile int driverId;
        public volatile int status = 100013;
        /** The request as the customer made it. */
        public String source;
        public String destination;
        public String vehicleType;
        public int serviceType;
        public boolean byCash;
        /** The pick-up point. */
        public double latitude;
        public double longitude;
        /** The drivers the request was pushed to (the hired one, or those near). */
        public final Set<Integer> offeredTo = ConcurrentHashMap.newKeySet();
        public String requestedAt;
        /** Set when the journey starts and ends ("yyyy-MM-dd HH:mm:ss"). */
        public volatile String startedAt;
        public volatile String endedAt;
        /** The end of the journey's fare, in EndJourneyModel's keys. */
        public volatile JSONObject receipt;
        /** The cash the driver says was collected, once the receipt is submitted. */
        public volatile String cashCollected;
        /** The seats a shared ride takes. */
        public int seats = 1;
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

    /** Pushes a message of the type, carrying the JSON of the model the app reads. */
    private void push(int userId, String type, JSONObject data) {
        Map<String, String> message = new HashMap<>();
        message.put("type", type);
        message.put("data", data.toString());
        push(userId, message);
    }

    /** A ride request as the driver's app reads it (DriverRideRequestNotificationData's keys). */
    private JSONObject rideRequest(Ride ride) throws JSONException {
        Account customer = accounts.get(ride.customerId);
        return new JSONObject()
                .put("search_id", ride.searchId)
                .put("request_search_id", ride.requestSearchId)
                .put("source", ride.source)
                .put("destination", ride.destination)
                .put("no_of_seats", ride.seats)
                .put("customer", new JSONObject()
                        .put("user_id", customer.id())
                        .put("user_name", customer.user.optString("user_name"))
                        .put("mobile_number", customer.user.optString("mobile_number"))
                        .put("profile_pic_url", customer.user.optString("profile_pic_url"))
                        .put("latitude", ride.latitude)
                        .put("longitude", ride.longitude));
    }

    /** Tells the customer that the driver took the ride (DriverAcceptedRideNotificationData's keys). */
    private void pushAccepted(Ride ride, Account driver) throws JSONException {
        JSONObject vehicle = driver.user.optJSONObject("driver");
        push(ride.customerId, "ride_accepted", new JSONObject()
                .put("driver_id", driver.id())
                .put("user_name", driver.user.optString("user_name"))
                .put("latitude", driver.user.optDouble("latitude", 0))
                .put("longitude", driver.user.optDouble("longitude", 0))
                .put("mobile_number", driver.user.optString("mobile_number"))
                .put("profile_pic_url", driver.user.optString("profile_pic_url"))
                .put("request_search_id", ride.requestSearchId)
                .put("role_id", 100003)
                .put("service_type_id", ride.serviceType)
                .put("vehicle_type_id", ride.vehicleType)
                .put("vehicle_front_image_url", vehicle == null ? "" : vehicle.optString("vehicle_front_image_url"))
                .put("vehicle_number", vehicle == null ? "" : vehicle.optString("vehicle_number")));
    }

    /**
     * Ends the journey with its fare: the wallet pays what it holds unless the ride is by cash, the
     * rest is the driver's to collect. Keeps the receipt (EndJourneyModel's keys), pushes it to the
     * customer, and gives it back.
     */
    private JSONObject endJourney(Ride ride, double km, double basic, double variable, double total)
            throws JSONException {
        ride.endedAt = now();
        ride.status = 100017;
        double wallet = 0;
        Account customer = accounts.get(ride.customerId);
        if (!ride.byCash && customer != null) {
            wallet = Math.min(total, Math.max(0, customer.balance));
            walletEntry(customer, wallet, "debit", "Ride " + ride.searchId);
            walletEntry(accounts.get(ride.driverId), wallet, "credit", "Ride " + ride.searchId);
        }
        long minutes = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            minutes = (format.parse(ride.endedAt).getTime() - format.parse(ride.startedAt).getTime()) / 60000;
        } catch (java.text.ParseException e) {
            // Both stamps are written by now().
        }
        ride.receipt = new JSONObject()
                .put("search_id", ride.searchId)
                .put("driver_id", ride.driverId)
                .put("date_time", ride.endedAt)
                .put("source", ride.source)
                .put("destination", ride.destination)
                .put("end_journey_destination", ride.destination)
                .put("distance", km)
                .put("duration", minutes + " min")
                .put("waiting_time", "0 min")
                .put("basic_amount", basic)
                .put("variable_amount", variable)
                .put("waiting_amount", 0)
                .put("serivce_tax", Math.round((total - basic - variable) * 100) / 100.0)
                .put("total_amount", total)
                .put("to_be_deducted_wallet", wallet)
                .put("to_be_collect_by_cash", Math.round((total - wallet) * 100) / 100.0);
        journeyStatus(ride, "JOURNEY_ENDED", ride.receipt.toString());
        return ride.receipt;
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
            account.user.put("profile_pic_url", upload("/uploads/" + account.id() + "/profile.jpg", account.photo));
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

    /** The rate card, in RateCardModel's keys; the fares are worked out from it. A test may change it. */
    public final JSONObject rateCard = rateCard();

    /** The places the place search knows: description, and lat/lng as Places details gives them. */
    public final Map<String, double[]> places = new ConcurrentHashMap<>();

    /** Drivers farther than this from the pick-up point are not near. */
    public static final double NEAR_KM = 5;

    private void rideEndpoints() {
        places.put("MG Road Metro Station, Bengaluru", new double[] {12.9756, 77.6066});
        places.put("Cubbon Park, Bengaluru", new double[] {12.9763, 77.5929});
        places.put("Indiranagar 100 Feet Road, Bengaluru", new double[] {12.9719, 77.6412});
        places.put("Koramangala 5th Block, Bengaluru", new double[] {12.9352, 77.6245});
        places.put("Kempegowda International Airport, Bengaluru", new double[] {13.1986, 77.7066});
        places.put("Majestic Bus Station, Bengaluru", new double[] {12.9774, 77.5713});

        endpoints.put("/services/location.asmx/updatecustomercurrentlocation", params -> {
            Account customer = account(params.getOrDefault("userid", ""));
            if (customer == null) {
                return envelope(201, "Unknown user", new JSONObject());
            }
            double lat = Double.parseDouble(params.get("latitude"));
            double lng = Double.parseDouble(params.get("longitude"));
            customer.user.put("latitude", lat).put("longitude", lng);
            JSONObject data = new JSONObject();
            for (String vehicle : new String[] {"100010", "100011"}) {
                JSONArray drivers = new JSONArray();
                for (Account driver : nearDrivers(lat, lng, params.get("servicetype"), vehicle)) {
                    JSONObject d = driver.user.getJSONObject("driver");
                    drivers.put(new JSONObject()
                            .put("userid", driver.id())
                            .put("username", driver.user.optString("user_name"))
                            .put("email", driver.user.optString("email"))
                            .put("mobilenumber", driver.user.optString("mobile_number"))
                            .put("driverimage", driver.user.optString("profile_pic_url"))
                            .put("vehicleimage", d.optString("vehicle_front_image_url"))
                            .put("vehicle_type_id", vehicle)
                            .put("service_type", Integer.parseInt(d.getString("service_type")))
                            .put("available_status", true)
                            .put("latitude", driver.user.getDouble("latitude"))
                            .put("longitude", driver.user.getDouble("longitude"))
                            .put("distance", km(lat, lng, driver.user.getDouble("latitude"), driver.user.getDouble("longitude"))));
                }
                data.put("100010".equals(vehicle) ? "Car" : "Bike", new JSONObject().put("drivers", drivers));
            }
            return envelope(200, "Success", data);
        });
        endpoints.put("/services/location.asmx/sendriderequest", params -> request(params, null));
        endpoints.put("/services/location.asmx/hiredriver", params -> {
            Account driver = account(params.getOrDefault("driverid", ""));
            if (driver == null || !isFree(driver)) {
                return envelope(202, "Driver is not available", new JSONObject());
            }
            return request(params, driver);
        });
        endpoints.put("/services/location.asmx/cancelriderequest", params -> {
            Ride ride = ride(params.get("searchid"));
            if (ride == null || ride.customerId != Integer.parseInt(params.getOrDefault("userid", "0"))) {
                return envelope(202, "No such ride request", new JSONObject());
            }
            synchronized (ride) {
                if (ride.status != 100013) {
                    return envelope(201, "A driver has accepted the request", new JSONObject());
                }
                ride.status = 100015;
            }
            return envelope(200, "Success", new JSONObject());
        });
        endpoints.put("/services/location.asmx/customerrequesttimeout", params -> {
            Ride ride = ride(params.get("searchid"));
            if (ride == null) {
                return envelope(202, "No such ride request", new JSONObject());
            }
            synchronized (ride) {
                if (ride.status == 100013) {
                    ride.status = 100015;
                }
            }
            return envelope(200, "Success", new JSONObject());
        });
        endpoints.put("/services/location.asmx/farecalculate", params -> {
            Account driver = account(params.getOrDefault("driverid", ""));
            double[] from = places.get(params.get("sourceaddress"));
            double[] to = places.get(params.get("destinationaddress"));
            if (driver == null || from == null || to == null) {
                return envelope(202, "Unknown driver or address", new JSONObject());
            }
            double km = km(from[0], from[1], to[0], to[1]);
            String vehicle = driver.user.getJSONObject("driver").getString("vehicle_type");
            return envelope(200, "Success", new JSONObject()
                    .put("distance", String.format(Locale.US, "%.1f km", km))
                    .put("estimated_time", Math.round(km / 25 * 60) + " min")
                    .put("estimated_cost", fare("Pickanddrop", vehicle, km, 0)));
        });
        endpoints.put("/services/location.asmx/getdrivercurrentlocation", params -> {
            Account driver = account(params.getOrDefault("driverid", ""));
            if (driver == null || !driver.user.has("latitude")) {
                return envelope(202, "Driver location unknown", new JSONObject());
            }
            return envelope(200, "Success", new JSONObject()
                    .put("latitude", driver.user.getDouble("latitude"))
                    .put("longitude", driver.user.getDouble("longitude"))
                    .put("angle", driver.user.optDouble("angle", 0)));
        });
        endpoints.put("/services/location.asmx/customercurrentstatus", params -> {
            int status = 0;
            for (Ride ride : rides.values()) {
                if (String.valueOf(ride.requestSearchId).equals(params.get("requestsearchid"))
                        && String.valueOf(ride.customerId).equals(params.get("userid"))) {
                    status = ride.status;
                }
            }
            return envelope(200, "Success", new JSONObject().put("current_status", status));
        });
        endpoints.put("/services/location.asmx/ratecard", params -> envelope(200, "Success", rateCard));
        endpoints.put("/services/location.asmx/getcustomerhistory", params -> {
            JSONArray history = new JSONArray();
            for (Ride ride : rides.values()) {
                if (String.valueOf(ride.customerId).equals(params.get("customerid")) && ride.status == 100017) {
                    JSONObject receipt = ride.receipt == null ? new JSONObject() : ride.receipt;
                    Account driver = accounts.get(ride.driverId);
                    history.put(new JSONObject()
                            .put("request_date", ride.requestedAt)
                            .put("source", ride.source)
                            .put("destination", ride.destination)
                            .put("driver_name", driver == null ? "" : driver.user.optString("user_name"))
                            .put("vehicle_type", "100011".equals(ride.vehicleType) ? "Bike" : "Car")
                            .put("service_type", String.valueOf(ride.serviceType))
                            .put("start_journey_time", ride.startedAt)
                            .put("end_journey_time", ride.endedAt)
                            .put("distance", receipt.optString("distance"))
                            .put("duration", receipt.optString("duration"))
                            .put("waiting_time", receipt.optString("waiting_time"))
                            .put("waiting_amount", receipt.optString("waiting_amount"))
                            .put("booking_amount", receipt.optString("basic_amount"))
                            .put("service_tax_amount", receipt.optString("serivce_tax"))
                            .put("total_amount", receipt.optString("total_amount")));
                }
            }
            return envelope(200, "Success", new JSONObject().put("history", history));
        });

        // Matches the input as a case-insensitive substring of the known place names, in no set
        // order, and ignores every other parameter, the key included; the real Places Autocomplete
        // ranks its predictions, gives each more fields (such as terms and structured_formatting)
        // and refuses a request without a valid key.
        endpoints.put("/maps/api/place/autocomplete/json", params -> {
            JSONArray predictions = new JSONArray();
            String input = params.getOrDefault("input", "").toLowerCase(Locale.ROOT);
            for (String place : places.keySet()) {
                if (!input.isEmpty() && place.toLowerCase(Locale.ROOT).contains(input)) {
                    predictions.put(new JSONObject().put("description", place).put("place_id", placeId(place)));
                }
            }
            return new JSONObject().put("status", predictions.length() > 0 ? "OK" : "ZERO_RESULTS")
                    .put("predictions", predictions).toString();
        });
        // Gives only formatted_address and geometry.location; the real Place Details result also
        // carries fields such as name, place_id and address_components.
        endpoints.put("/maps/api/place/details/json", params -> {
            for (Map.Entry<String, double[]> place : places.entrySet()) {
                if (placeId(place.getKey()).equals(params.get("place_id"))) {
                    return new JSONObject().put("status", "OK").put("result", new JSONObject()
                            .put("formatted_address", place.getKey())
                            .put("geometry", new JSONObject().put("location", new JSONObject()
                                    .put("lat", place.getValue()[0]).put("lng", place.getValue()[1])))).toString();
                }
            }
            return new JSONObject().put("status", "NOT_FOUND").toString();
        });
        // Accepts only "lat,lng" pairs and ignores mode, key and the other parameters; the real
        // Directions API also takes addresses and follows roads, with many steps, durations, text
        // distances, leg totals and an overview_polyline. This stub gives one straight step
        // instead, whose distance is the great-circle distance in metres.
        endpoints.put("/maps/api/directions/xml", params -> {
            String[] from = params.getOrDefault("origin", "").split(",");
            String[] to = params.getOrDefault("destination", "").split(",");
            if (from.length != 2 || to.length != 2) {
                return "<DirectionsResponse><status>INVALID_REQUEST</status></DirectionsResponse>";
            }
            double lat0 = Double.parseDouble(from[0]), lng0 = Double.parseDouble(from[1]);
            double lat1 = Double.parseDouble(to[0]), lng1 = Double.parseDouble(to[1]);
            // One step along the straight line, its polyline through ten points.
            StringBuilder points = new StringBuilder();
            long lastLat = 0, lastLng = 0;
            for (int i = 0; i <= 10; i++) {
                long lat = Math.round((lat0 + (lat1 - lat0) * i / 10) * 1e5);
                long lng = Math.round((lng0 + (lng1 - lng0) * i / 10) * 1e5);
                encode(lat - lastLat, points);
                encode(lng - lastLng, points);
                lastLat = lat;
                lastLng = lng;
            }
            double km = km(lat0, lng0, lat1, lng1);
            String start = "<lat>" + lat0 + "</lat><lng>" + lng0 + "</lng>";
            String end = "<lat>" + lat1 + "</lat><lng>" + lng1 + "</lng>";
            return "<DirectionsResponse><status>OK</status><route><leg><step>"
                    + "<travel_mode>DRIVING</travel_mode><start_location>" + start + "</start_location>"
                    + "<end_location>" + end + "</end_location><polyline><points>"
                    + points.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    + "</points></polyline><distance><value>" + Math.round(km * 1000) + "</value></distance>"
                    + "</step></leg></route></DirectionsResponse>";
        });
        for (int i = 1; i <= 4; i++) {
            files.put("/slider/img/1920/" + i + ".jpg", banner(i));
        }
    }

    /** Files served as they are (the slider's banners, uploaded photos), by path. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Keeps an uploaded JPEG (Base64, as the app sends it) at the path; gives its URL, or "" for none. */
    public String upload(String path, String base64) {
        if (base64 == null || base64.trim().isEmpty()) {
            return "";
        }
        files.put(path, Base64.getMimeDecoder().decode(base64));
        return "http://api.example" + path;
    }

    /** A ride request (hire names the driver, else every free driver near the customer gets it). */
    private String request(Map<String, String> params, Account hired) throws JSONException {
        Account customer = account(params.getOrDefault("userid", ""));
        if (customer == null) {
            return envelope(202, "Unknown user", new JSONObject());
        }
        String vehicle = params.get("vehicletypeid");
        String service = params.getOrDefault("servicetypeid", "100007");
        double lat = customer.user.has("latitude") ? customer.user.getDouble("latitude")
                : Double.parseDouble(params.get("customercurrentlatitude"));
        double lng = customer.user.has("longitude") ? customer.user.getDouble("longitude")
                : Double.parseDouble(params.get("customercurrentlongitude"));
        double[] from = places.get(params.get("sourceaddress"));
        double[] to = places.get(params.get("destinationaddress"));
        double estimate = fare("Pickanddrop", vehicle, from == null || to == null ? 0 : km(from[0], from[1], to[0], to[1]), 0);
        boolean byCash = Boolean.parseBoolean(params.get("bycash"));
        if (!byCash && customer.balance < estimate) {
            return envelope(201, String.format(Locale.US,
                    "Your wallet balance (Rs %.2f) is less than the estimated fare (Rs %.2f). Recharge your wallet or pay by cash.",
                    customer.balance, estimate), new JSONObject());
        }
        Ride ride = new Ride();
        ride.searchId = nextId.getAndIncrement();
        ride.requestSearchId = UUID.randomUUID().toString();
        ride.customerId = customer.id();
        ride.source = params.get("sourceaddress");
        ride.destination = params.get("destinationaddress");
        ride.vehicleType = vehicle;
        ride.serviceType = Integer.parseInt(service);
        ride.byCash = byCash;
        ride.seats = 1;
        ride.latitude = lat;
        ride.longitude = lng;
        ride.requestedAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        if (hired != null) {
            ride.offeredTo.add(hired.id());
        } else {
            for (Account driver : nearDrivers(lat, lng, service, vehicle)) {
                ride.offeredTo.add(driver.id());
            }
        }
        rides.put(ride.searchId, ride);
        for (int driverId : ride.offeredTo) {
            push(driverId, "ride_request", rideRequest(ride));
        }
        return envelope(200, "Success", new JSONObject().put("search_id", String.valueOf(ride.searchId)));
    }

    /** The ride a request's search id names, or null. */
    public Ride ride(String searchId) {
        try {
            return rides.get(Integer.parseInt(searchId.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The free drivers of the service and vehicle within NEAR_KM of the point, nearest first. */
    private List<Account> nearDrivers(double lat, double lng, String service, String vehicle) {
        List<Account> near = new ArrayList<>();
        for (Account account : accounts.values()) {
            JSONObject driver = account.user.optJSONObject("driver");
            if (account.user.optInt("role_id") == 100003 && driver != null && account.user.has("latitude")
                    && driver.optBoolean("available_status") && String.valueOf(service).equals(driver.optString("service_type"))
                    && String.valueOf(vehicle).equals(driver.optString("vehicle_type")) && isFree(account)
                    && km(lat, lng, account.user.optDouble("latitude"), account.user.optDouble("longitude")) <= NEAR_KM) {
                near.add(account);
            }
        }
        near.sort(Comparator.comparingDouble(a ->
                km(lat, lng, a.user.optDouble("latitude"), a.user.optDouble("longitude"))));
        return near;
    }

    /** True when the driver has no accepted or started journey. */
    public boolean isFree(Account driver) {
        for (Ride ride : rides.values()) {
            if (ride.driverId == driver.id() && (ride.status == 100014 || ride.status == 100016)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A fare from the rate card: service "Pickanddrop" or "sharing", vehicle 100010 car or 100011
     * bike; the initial fare, the amount a km, the waiting fare a minute, and the service tax (%).
     */
    public double fare(String service, String vehicle, double km, double waitingMinutes) throws JSONException {
        JSONObject card = rateCard.getJSONObject(service).getJSONObject("100011".equals(vehicle) ? "Bike" : "Car");
        double amount = card.getDouble("initial_fare") + km * card.getDouble("variable_amt")
                + waitingMinutes * card.getDouble("waiting_fare");
        return Math.round(amount * (100 + card.getDouble("service_tax"))) / 100.0;
    }

    /** Kilometres along the great circle between two points. */
    public static double km(double lat0, double lng0, double lat1, double lng1) {
        double dLat = Math.toRadians(lat1 - lat0), dLng = Math.toRadians(lng1 - lng0);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat0)) * Math.cos(Math.toRadians(lat1)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JSONObject rateCard() {
        try {
            JSONObject card = new JSONObject();
            for (String service : new String[] {"Pickanddrop", "sharing"}) {
                boolean sharing = "sharing".equals(service);
                card.put(service, new JSONObject()
                        .put("Car", new JSONObject().put("initial_fare", sharing ? "30" : "49").put("variable_amt", sharing ? "5" : "8")
                                .put("waiting_fare", "1").put("service_tax", "5.6"))
                        .put("Bike", new JSONObject().put("initial_fare", sharing ? "15" : "25").put("variable_amt", sharing ? "3" : "4")
                                .put("waiting_fare", "0.5").put("service_tax", "5.6")));
            }
            return card;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Derived from the name's hash, so two names with the same hash share an id; real place ids
     * are opaque strings issued by Google.
     */
    private static String placeId(String place) {
        return "place-" + Integer.toHexString(place.hashCode());
    }

    /** One value of Google's encoded polyline format. */
    private static void encode(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    /** A banner: a plain JPEG in one colour. */
    private static byte[] banner(int number) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(480, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(new java.awt.Color(0x1565C0 + number * 0x202000));
        graphics.fillRect(0, 0, 480, 200);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- The driver's ride: position, accept, start, end, receipt, history ----

    private void driverRideEndpoints() {
        endpoints.put("/services/location.asmx/updatedrivercurrentlocation", params -> {
            Account driver = account(params.getOrDefault("userid", ""));
            if (driver == null) {
                return envelope(201, "Unknown user", new JSONObject());
            }
            driver.user.put("latitude", Double.parseDouble(params.get("latitude")))
                    .put("longitude", Double.parseDouble(params.get("longitude")))
                    .put("angle", Double.parseDouble(params.getOrDefault("angle", "0")));
            return envelope(200, "Success", new JSONObject());
        });
        endpoints.put("/services/location.asmx/acceptjourneyrequest", params -> {
            Ride ride = ride(params.getOrDefault("searchid", ""));
            Account driver = account(params.getOrDefault("driverid", ""));
            if (ride == null || driver == null || !ride.offeredTo.contains(driver.id())) {
                return envelope(202, "No such ride request", new JSONObject());
            }
            synchronized (ride) {
                if (ride.status != 100013 || !isFree(driver)) {
                    return envelope(201, "The ride request is no longer open", new JSONObject());
                }
                ride.driverId = driver.id();
                ride.status = 100014;
            }
            pushAccepted(ride, driver);
            return envelope(200, "Success", new JSONObject());
        });
        endpoints.put("/services/location.asmx/dismissrequestnotification", params -> {
            for (Ride ride : rides.values()) {
                if (ride.requestSearchId.equals(params.get("requestsearchid"))) {
                    ride.offeredTo.remove(Integer.parseInt(params.getOrDefault("driverid", "0")));
                }
            }
            return envelope(200, "Success", new JSONObject());
        });
        endpoints.put("/services/location.asmx/startjourney", params -> {
            Ride ride = driversRide(params, 100014);
            if (ride == null) {
                return envelope(202, "No accepted ride", new JSONObject());
            }
            ride.startedAt = now();
            ride.status = 100016;
            journeyStatus(ride, "JOURNEY_STARTED", String.valueOf(ride.searchId));
            return envelope(200, "Success", new JSONObject());
        });
        endpoints.put("/services/location.asmx/endjourney", params -> {
            Ride ride = driversRide(params, 100016);
            if (ride == null) {
                return envelope(202, "No started ride", new JSONObject());
            }
            double km = Math.round(Math.max(0, Double.parseDouble(params.getOrDefault("distance", "0"))) * 100) / 100.0;
            JSONObject card = rateCard.getJSONObject("Pickanddrop").getJSONObject("100011".equals(ride.vehicleType) ? "Bike" : "Car");
            double basic = card.getDouble("initial_fare"), variable = Math.round(km * card.getDouble("variable_amt") * 100) / 100.0;
            return envelope(200, "Success", endJourney(ride, km, basic, variable, fare("Pickanddrop", ride.vehicleType, km, 0)));
        });
        endpoints.put("/services/location.asmx/submitjourney", params -> {
            Ride ride = driversRide(params, 100017);
            if (ride == null || ride.receipt == null) {
                return envelope(202, "No ended ride", new JSONObject());
            }
            ride.cashCollected = params.get("cashcollectedamount");
            return envelope(200, "Success", new JSONObject());
        });
        endpoints.put("/services/location.asmx/drivercurrentstatus", params -> {
            int status = 0;
            for (Ride ride : rides.values()) {
                if (ride.requestSearchId.equals(params.get("requestsearchid"))
                        && String.valueOf(ride.driverId).equals(params.get("driverid"))) {
                    status = ride.status;
                }
            }
            return envelope(200, "Success", new JSONObject().put("current_status", status));
        });
        endpoints.put("/services/location.asmx/getdriverhistory", params -> {
            JSONArray history = new JSONArray();
            for (Ride ride : rides.values()) {
                if (String.valueOf(ride.driverId).equals(params.get("driverid")) && ride.receipt != null) {
                    Account customer = accounts.get(ride.customerId);
                    history.put(new JSONObject()
                            .put("request_date", ride.requestedAt)
                            .put("startjourneytime", ride.startedAt)
                            .put("endjourneytime", ride.endedAt)
                            .put("source", ride.source)
                            .put("destination", ride.destination)
                            .put("bookingamount", ride.receipt.optString("basic_amount"))
                            .put("waitingamount", ride.receipt.optString("waiting_amount"))
                            .put("servicetaxamount", ride.receipt.optString("serivce_tax"))
                            .put("totalamount", ride.receipt.optString("total_amount"))
                            .put("customer_name", customer == null ? "" : customer.user.optString("user_name"))
                            .put("distance", ride.receipt.optString("distance"))
                            .put("duration", ride.receipt.optString("duration")));
                }
            }
            return envelope(200, "Success", new JSONObject().put("history", history));
        });
    }

    /** The ride a journey request names, if that driver has it in the given status. */
    private Ride driversRide(Map<String, String> params, int status) {
        Ride ride = ride(params.getOrDefault("searchid", ""));
        return ride != null && ride.status == status
                && String.valueOf(ride.driverId).equals(params.get("driverid")) ? ride : null;
    }

    /** Tells the customer's phone that the journey started or ended. */
    private void journeyStatus(Ride ride, String key, String value) {
        Map<String, String> message = new HashMap<>();
        message.put("type", "journey_status");
        message.put("data_key", key);
        message.put("data_value", value);
        push(ride.customerId, message);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // ---- The driver registration wizard ----

    /** Each registered driver's details as the wizard sent them (images as sent, Base64), by user id. */
    public final Map<Integer, Map<String, String>> registrations = new ConcurrentHashMap<>();

    private static final String[] REGISTRATION_REQUIRED = {"address1", "state", "city", "pincode",
            "vehicletypeid", "servicetypeid", "brandname", "modelname", "purchaseyear",
            "registrationnumber", "registrationdate", "ownername", "mobilenumber", "licencenumber",
            "frontimg", "backimg", "leftimg", "rightimg", "licenceimg", "rcbookimg",
            "insurancedocimg", "pucdocimg"};

    private void registrationEndpoints() {
        // Sign-up's wizard and the profile's edit both send the whole registration: the account
        // becomes (or stays) a driver: a pick-up driver takes rides at once, a sharing driver stays
        // offline until it goes live.
        endpoints.put("/services/account.asmx/driverregistration", params -> {
            Account account = account(params.getOrDefault("userid", ""));
            if (account == null) {
                return envelope(201, "No such user", new JSONObject());
            }
            for (String name : REGISTRATION_REQUIRED) {
                if (params.getOrDefault(name, "").trim().isEmpty()) {
                    return envelope(201, "Missing " + name, new JSONObject());
                }
            }
            String number = params.get("registrationnumber").trim();
            for (Map.Entry<Integer, Map<String, String>> other : registrations.entrySet()) {
                if (other.getKey() != account.id()
                        && other.getValue().get("registrationnumber").trim().equalsIgnoreCase(number)) {
                    return envelope(201, "Vehicle " + number + " is registered to another driver", new JSONObject());
                }
            }
            registrations.put(account.id(), new HashMap<>(params));
            account.user.put("role_id", 100003).put("driver", new JSONObject()
                    .put("available_status", "100007".equals(params.get("servicetypeid")))
                    .put("vehicle_type", params.get("vehicletypeid"))
                    .put("service_type", params.get("servicetypeid"))
                    .put("vehicle_number", number)
                    .put("vehicle_front_image_url", upload("/uploads/" + account.id() + "/front.jpg", params.get("frontimg"))));
            return envelope(200, "Your registration is complete. Please log in.", new JSONObject());
        });
    }

    // ---- Ride sharing ----

    /** A sharing driver's published route, from GoliveDriver until GoOffLine. */
    private static final class SharingRoute {
        String source, destination, vehicleType;
        double destLat, destLng;
        int seats;
        /** The rides accepted on this route, by search id. */
        final List<Integer> searchIds = new CopyOnWriteArrayList<>();
    }

    private final Map<Integer, SharingRoute> sharingRoutes = new ConcurrentHashMap<>();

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
            route.destLat = sharingParam(params, "destinationlatitude");
            route.destLng = sharingParam(params, "destinationlongitude");
            route.seats = (int) sharingParam(params, "noofseats");
            route.vehicleType = sharingDriver(driver).optString("vehicle_type");
            sharingRoutes.put(driver.id(), route);
            sharingDriver(driver).put("available_status", true);
            driver.user.put("latitude", sharingParam(params, "sourcelatitude"))
                    .put("longitude", sharingParam(params, "sourcelongitude"));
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
                double distance = km(lat, lng, driver.user.getDouble("latitude"), driver.user.getDouble("longitude"));
                if (distance <= NEAR_KM && sharingFreeSeats(route) >= sharingParam(params, "noofseats")) {
                    ("100011".equals(route.vehicleType) ? bikes : cars).put(new JSONObject()
                            .put("userid", driver.id())
                            .put("username", driver.user.optString("user_name"))
                            .put("email", driver.user.optString("email"))
                            .put("mobilenumber", driver.user.optString("mobile_number"))
                            .put("driverimage", driver.user.optString("profile_pic_url"))
                            .put("vehicleimage", sharingDriver(driver).optString("vehicle_front_image_url"))
                            .put("available_status", true)
                            .put("latitude", driver.user.getDouble("latitude"))
                            .put("longitude", driver.user.getDouble("longitude"))
                            .put("distance", distance)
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
            Ride ride = sharingRequest(params);
            if (ride == null) {
                return envelope(202, "Unknown destination " + params.get("destinationaddress"), new JSONObject());
            }
            return envelope(200, "Success", new JSONObject()
                    .put("distance", String.format(Locale.US, "%.1f km", sharingKm(ride)))
                    .put("no_of_seats", String.valueOf(ride.seats))
                    .put("wallet_balance", accounts.get(ride.customerId).balance)
                    .put("total_amount", sharingFare(ride)[2]));
        });
        endpoints.put("/services/sharing.asmx/confirmsharingriderequest", params -> {
            Ride ride = sharingRequest(params);
            if (ride == null) {
                return envelope(202, "Unknown destination " + params.get("destinationaddress"), new JSONObject());
            }
            double[] to = places.get(ride.destination);
            for (Map.Entry<Integer, SharingRoute> entry : sharingRoutes.entrySet()) {
                SharingRoute route = entry.getValue();
                Account driver = accounts.get(entry.getKey());
                if (route.vehicleType.equals(ride.vehicleType) && sharingFreeSeats(route) >= ride.seats
                        && km(route.destLat, route.destLng, to[0], to[1]) <= NEAR_KM
                        && km(ride.latitude, ride.longitude, driver.user.getDouble("latitude"),
                                driver.user.getDouble("longitude")) <= NEAR_KM) {
                    ride.offeredTo.add(entry.getKey());
                }
            }
            return sharingOffer(ride);
        });
        endpoints.put("/services/sharing.asmx/hiresharingdriver", params -> {
            Ride ride = sharingRequest(params);
            int driverId = (int) sharingParam(params, "driverid");
            SharingRoute route = sharingRoutes.get(driverId);
            if (ride == null) {
                return envelope(202, "Unknown destination " + params.get("destinationaddress"), new JSONObject());
            }
            if (route == null || sharingFreeSeats(route) < ride.seats) {
                return envelope(202, "The driver has no free seat now", new JSONObject());
            }
            ride.offeredTo.add(driverId);
            return sharingOffer(ride);
        });
        endpoints.put("/services/sharing.asmx/acceptsharingjourneyrequest", params -> {
            Ride ride = ride(params.getOrDefault("searchid", ""));
            Account driver = account(params.getOrDefault("driverid", ""));
            SharingRoute route = driver == null ? null : sharingRoutes.get(driver.id());
            if (ride == null || route == null || ride.serviceType != 100008 || !ride.offeredTo.contains(driver.id())) {
                return envelope(202, "No such ride request", new JSONObject());
            }
            synchronized (route) {
                synchronized (ride) {
                    if (ride.status != 100013) {
                        return envelope(202, "The request is no longer open", new JSONObject());
                    }
                    if (sharingFreeSeats(route) < ride.seats) {
                        return envelope(202, "Not enough free seats", new JSONObject());
                    }
                    ride.driverId = driver.id();
                    ride.status = 100014;
                }
                route.searchIds.add(ride.searchId);
            }
            pushAccepted(ride, driver);
            return envelope(200, "Request accepted", new JSONObject());
        });
        endpoints.put("/services/sharing.asmx/pickup", params -> {
            Ride ride = sharingRide(params, 100014);
            if (ride == null) {
                return envelope(202, "This customer is not waiting for you", new JSONObject());
            }
            ride.startedAt = now();
            ride.status = 100016;
            journeyStatus(ride, "JOURNEY_STARTED", String.valueOf(ride.searchId));
            return envelope(200, "Customer picked up", new JSONObject());
        });
        endpoints.put("/services/sharing.asmx/drop", params -> {
            Ride ride = sharingRide(params, 100016);
            if (ride == null) {
                return envelope(202, "This customer is not in your vehicle", new JSONObject());
            }
            double[] fare = sharingFare(ride);
            return envelope(200, "Customer dropped",
                    endJourney(ride, Math.round(sharingKm(ride) * 100) / 100.0, fare[0], 0, fare[2]));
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

    /** The shared ride a search asks for (not yet opened), or null for an unknown user or destination. */
    private Ride sharingRequest(Map<String, String> params) throws JSONException {
        Account customer = account(params.getOrDefault("userid", ""));
        if (customer == null || !places.containsKey(params.getOrDefault("destinationaddress", ""))) {
            return null;
        }
        Ride ride = new Ride();
        ride.customerId = customer.id();
        ride.source = params.get("sourceaddress");
        ride.destination = params.get("destinationaddress");
        ride.vehicleType = params.get("vehicletypeid");
        ride.serviceType = 100008;
        ride.latitude = sharingParam(params, "customercurrentlatitude");
        ride.longitude = sharingParam(params, "customercurrentlongitude");
        ride.seats = Math.max(1, (int) sharingParam(params, "noofseats"));
        return ride;
    }

    /** Opens the ride and pushes it to the drivers it is offered to; replies with its search id. */
    private String sharingOffer(Ride ride) throws JSONException {
        ride.searchId = nextId.getAndIncrement();
        ride.requestSearchId = UUID.randomUUID().toString();
        ride.requestedAt = now();
        rides.put(ride.searchId, ride);
        for (int driverId : ride.offeredTo) {
            push(driverId, "sharing_request", rideRequest(ride));
        }
        return envelope(200, "Request sent", new JSONObject().put("search_id", String.valueOf(ride.searchId)));
    }

    /** The shared ride that a driver's request names, if it is that driver's and at that status. */
    private Ride sharingRide(Map<String, String> params, int status) {
        Ride ride = driversRide(params, status);
        return ride != null && ride.serviceType == 100008
                && String.valueOf(ride.customerId).equals(params.get("customerid")) ? ride : null;
    }

    /** From the pick-up point to the destination, in km. */
    private double sharingKm(Ride ride) {
        double[] to = places.get(ride.destination);
        return km(ride.latitude, ride.longitude, to[0], to[1]);
    }

    /** The shared ride's fare for all its seats, from the rate card: basic amount, service tax, total. */
    private double[] sharingFare(Ride ride) throws JSONException {
        JSONObject card = rateCard.getJSONObject("sharing").getJSONObject("100011".equals(ride.vehicleType) ? "Bike" : "Car");
        double basic = Math.round(ride.seats * (card.getDouble("initial_fare")
                + sharingKm(ride) * card.getDouble("variable_amt")) * 100) / 100.0;
        double total = ride.seats * fare("sharing", ride.vehicleType, sharingKm(ride), 0);
        return new double[] {basic, Math.round((total - basic) * 100) / 100.0, total};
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

    private int sharingSeatsTaken(SharingRoute route) {
        int taken = 0;
        for (int searchId : route.searchIds) {
            Ride ride = rides.get(searchId);
            if (ride.status == 100014 || ride.status == 100016) {
                taken += ride.seats;
            }
        }
        return taken;
    }

    private int sharingFreeSeats(SharingRoute route) {
        return route.seats - sharingSeatsTaken(route);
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
        byte[] file = files.get(exchange.getRequestURI().getPath());
        if (file != null) {
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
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

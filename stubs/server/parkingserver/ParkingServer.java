// Replacement server: a stand-in for the attendant app's backend, which cannot be had here.
// One loopback port serves all four bases the app talks to (see settings()): the REST API under
// /api/v1/, the due-amount host under /index.php/, the payment gateway's orders call under
// /pay/v1/ and the card terminal's status call under /mosambee/. Every request does its work on
// in-memory state seeded from seed.json beside this file; reset() goes back to the seed. All time
// comes from the server's Clock (never System.currentTimeMillis, which Robolectric fakes). The
// gateway only hands out order ids and the card terminal never reports a payment approved.
package parkingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ParkingServer {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    /** Booking states that hold a slot: paid, unpaid, online payment in process, payment failed. */
    private static final List<String> ACTIVE = Arrays.asList("1", "11", "8", "7");
    private static final String[][] BASES = {{"BASE_URL", "api/v1/"}, {"BASE_URL1", "index.php/"},
            {"PAY_URL", "pay/v1/"}, {"MOSAMBEE_QR_CHECK_STATUS", "mosambee/"}};

    private final HttpServer http;
    private final String seedText;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private Clock clock = Clock.systemDefaultZone();
    private JsonObject seed;
    private List<JsonObject> attenders, lots, slots, types, durations, customers, bookings, violations,
            attendance, loads, credits, notifications, orders;
    private int seq;

    // ---------------------------------------------------------------- entry points

    public static ParkingServer start(int port) throws IOException {
        ParkingServer server = new ParkingServer(port);
        server.http.start();
        return server;
    }

    private ParkingServer(int port) throws IOException {
        try (InputStream in = ParkingServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            seedText = new String(in.readAllBytes(), UTF_8);
        }
        reset();
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The app's four base-URL settings, pointed at this server. */
    public Map<String, String> settings() {
        Map<String, String> m = new LinkedHashMap<>();
        for (String[] b : BASES) m.put(b[0], "http://127.0.0.1:" + getPort() + "/" + b[1]);
        return m;
    }

    public synchronized void reset() {
        seed = new JsonParser().parse(seedText).getAsJsonObject();
        attenders = list("attenders");
        lots = list("lots");
        types = list("types");
        durations = list("durations");
        customers = list("customers");
        violations = list("violations");
        notifications = list("notifications");
        bookings = new ArrayList<>();
        attendance = new ArrayList<>();
        loads = new ArrayList<>();
        credits = new ArrayList<>();
        orders = new ArrayList<>();
        slots = new ArrayList<>();
        for (JsonObject l : lots) {
            for (JsonElement e : l.getAsJsonArray("slots")) {
                JsonObject s = e.getAsJsonObject();
                s.addProperty("_id", "SL-" + s(s, "slotnumber"));
                placeSlot(s, l);
                if (!s.has("slottype")) s.addProperty("slottype", "1");
                if (!s.has("available")) s.addProperty("available", "1");
                if (!s.has("booked_vehicle")) s.addProperty("booked_vehicle", "0");
                slots.add(s);
            }
            l.remove("slots");
        }
        seq = 1000;
    }

    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        ParkingServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.settings().forEach((k, v) -> System.out.println("-D" + k + "=" + v));
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        on("attenders/login", this::login);
        on("attenders/tokenupdate", this::tokenUpdate);
        on("attenders/attendance", this::attendance);
        on("attenders/status", this::clockStatus);
        on("attenders/attendance_his", this::attendanceHistory);
        on("parkinglots/Attendeelocationcheck", this::locationCheck);
        on("parkinglots/AttendeeLotList", this::lotList);
        on("parkingslots/AttendeeParkingSlotDetail", this::slotDetail);
        on("parkingslots/AttendeeAvailableSlotList", this::freeSlots);
        on("attenders/attendee_slotmodify", this::slotModify);
        on("parkingslots/free_pending_vehicle", this::freePending);
        on("vehicletypes/view", r -> ok("Success", arr(types, "vehicletype", "vehicletype_token")));
        on("customers/totalhours", r -> ok("Success", arr(durations, "token", "token_number", "token_text")));
        on("autos/currenttimedetail", this::bookingWindow);
        on("violations/vehicletypes", r -> ok("Success", arr(types, "vehicletype")));
        on("violations/parkingtypes", this::parkingTypes);
        on("reports/imageurlslits", this::imageUrls);
        // bookings made
        on("mdbooking/attendee_version2", r -> book(r, true));
        on("mdbooking/attendee_version1", r -> book(r, true));
        on("mdbookingnew/NewBookingVehiclewiseOptionV1", r -> book(r, false));
        on("special/attender_booking_v1", r -> book(r, true));
        on("mdbookingnew/NewMLPBookingVehiclewiseOptionV1", r -> book(r, false));
        on("unpaidvehicle/unpaid", r -> book(r, false));
        // bookings found, confirmed, moved, closed
        on("bookings/invoice", r -> found(invoice(r.p("invoice")), "Invoice not found"));
        on("bookings/availability", r -> found(inSlot(r.p("slotnumber")), "No booking in slot " + r.p("slotnumber")));
        on("bookings/get_booking", this::bookingImage);
        on("bookings/bookingconfirmstatus", this::confirm);
        on("bookings/alterslotbook", this::move);
        on("bookings/close", this::close);
        on("attenders/bookinginformation", this::attenderBookings);
        on("reportnew/SearchBookingDetails", this::searchBookings);
        // online and card payments, exit payments, unpaid vehicles
        on("mdbooking/attendee_bank_update_v1", this::bankUpdate);
        on("mdbooking/repay_failure_booking", this::repay);
        on("mdbooking/get_failure_booking", this::failedBooking);
        on("mdbooking/attendee_bankupdate_manual_v1", this::pendingCheck);
        on("special/special_booking_details", r -> dueDetails(r, this::mlcpOpen, "No open token booking for this invoice"));
        on("unpaidvehicle/unpaid_booking_details", r -> dueDetails(r, this::unpaid, "No unpaid booking for this invoice"));
        on("special/special_wallet_booking_update_v1", this::walletSettle);
        on("unpaidvehicle/unpaid_wallet_booking_update_v1", this::walletSettle);
        on("special/special_card_booking_update_v1", this::cardSettle);
        on("special/special_razorpay_booking_initiate_v1", r -> exitInitiate(r, this::mlcpOpen));
        on("unpaidvehicle/unpaid_razorpay_booking_initiate_v1", r -> exitInitiate(r, this::unpaid));
        on("special/special_razorpay_booking_update_v1", r -> exitUpdate(r, this::mlcpOpen));
        on("unpaidvehicle/unpaid_razorpay_booking_update_v1", r -> exitUpdate(r, this::unpaid));
        on("unpaidvehicle/list", this::unpaidList);
        on("unpaidvehicle/close_unpaid_booking", this::cancelUnpaid);
        // customer vehicles
        on("mdbookingnew/CheckCustomerVehicleNo", this::checkVehicle);
        on("mdbookingnew/AddCustomerVehicleNo", this::addVehicle);
        // violations and dues
        on("violations/addmanualviolation", this::addViolation);
        on("violations/addactiveviolation", this::addBookingViolation);
        on("violations/violationsactivitybyactivebooking", this::bookingViolation);
        on("violations/singleviolationactivity", r -> violationsOf(veh(r.p("vehiclenumber"))));
        on("autocustom/violationactivitys", r -> violationGroups(veh(r.p("vehiclenumber"))));
        on("violations/singleviolationactivitybyid", this::violationById);
        on("violations/findviolationinfo", this::searchViolations);
        on("autocustom/vehicledueamount", r -> ok("Success", due(veh(r.p("vehiclenumber")))));
        on("violations/closeviolation", this::closeViolations);
        // wallet and supervisor
        on("wallets/WalletbookingPaginate", this::walletBookings);
        on("walletnew/SupervisorLoadWalletAmount", this::loadWallet);
        on("supervisor/SupervisorwiseAttendee", this::attendees);
        on("walletnew/SupervisorcreditDetails", this::creditDetails);
        on("walletnew/Supervisorwiseapprovewallet", this::loadHistory);
        on("walletnew/Supervisorwiseattenderwallet", this::creditHistory);
        // dashboard and notifications
        on("dashs/AttendeeDashProcess1", this::dashInOut);
        on("dashs/AttendeeDashProcess2", this::dashSlots);
        on("dashs/AttendeeDashProcess3", this::dashTemporary);
        on("dashs/VehicletypeWiseBooking", this::dashBookings);
        on("notifications/nodification_get", this::notificationList);
        on("notifications/change_status", this::notificationRead);
        // payment gateway and card terminal stand-ins
        on("orders", this::createOrder);
        on("mosapi/api/check-status", this::cardTerminalStatus);
    }

    private Object login(Req r) {
        JsonObject a = find(attenders, x -> s(x, "email").equalsIgnoreCase(r.p("email")));
        if (a == null || !s(a, "password").equals(r.p("password"))) return no("Invalid email or password");
        if (!"1".equals(s(a, "status")) || !"1".equals(s(a, "approve"))) return no("Your account is not active");
        a.addProperty("lastupdate", stamp(now()));
        a.addProperty("devicename", r.p("devicename"));
        return ok("Login successful", copy(a, "_id", "lotid", "firstname", "lastname", "email", "phone", "city",
                "address", "lastupdate", "aid", "attender_type", "unique_code"));
    }

    private Object tokenUpdate(Req r) {
        JsonObject a = att(r.p("attenderid"));
        if (a == null) return no("Unknown attender");
        a.addProperty("token", r.p("token"));
        return ok(r.p("token").isEmpty() ? "Token cleared" : "Token updated", null);
    }

    private Object attendance(Req r) {
        JsonObject a = att(r.p("attenderid"));
        if (a == null) return no("Unknown attender");
        JsonObject open = find(attendance, x -> s(x, "attender").equals(s(a, "_id")) && s(x, "end_timestamp").isEmpty());
        if ("1".equals(r.p("attendancetype"))) {
            if (open != null) return no("You are already clocked in");
            JsonObject rec = obj("_id", "AT" + (++seq), "attender", s(a, "_id"), "start_timestamp", stamp(now()),
                    "end_timestamp", "", "hours", "");
            attendance.add(rec);
            return ok("Clocked in successfully", one(rec));
        }
        if (open == null || !s(open, "_id").equals(r.p("item"))) return no("No open attendance to clock out");
        LocalDateTime start = parse(s(open, "start_timestamp"));
        long minutes = Duration.between(start, now()).toMinutes();
        open.addProperty("end_timestamp", stamp(now()));
        open.addProperty("hours", String.format("%02d:%02d", minutes / 60, minutes % 60));
        return ok("Clocked out successfully", one(open));
    }

    private Object clockStatus(Req r) {
        JsonObject a = att(r.p("attenderid"));
        if (a == null) return no("Unknown attender");
        JsonObject open = find(attendance, x -> s(x, "attender").equals(s(a, "_id")) && s(x, "end_timestamp").isEmpty());
        return ok("Success", one(open == null ? obj("login", "1", "item", "", "start_timestamp", "")
                : obj("login", "2", "item", s(open, "_id"), "start_timestamp", s(open, "start_timestamp"))));
    }

    private Object attendanceHistory(Req r) {
        List<JsonObject> rows = all(attendance, x -> s(x, "attender").equals(r.p("attenderid")));
        return rows.isEmpty() ? no("No attendance records") : ok("Success", arr(rows));
    }

    private Object locationCheck(Req r) {
        JsonObject a = att(r.p("attender"));
        if (a == null) return no("Unknown attender");
        double lat, lng;
        try {
            lat = Double.parseDouble(r.p("latitude"));
            lng = Double.parseDouble(r.p("longitude"));
        } catch (NumberFormatException e) {
            return no("Location not available, please wait");
        }
        for (JsonObject l : lotsOf(a)) {
            if (!r.p("parkinglot").isEmpty() && !r.p("parkinglot").equals(s(l, "_id"))) continue;
            if (meters(lat, lng, d(l, "latitude"), d(l, "longitude")) <= d(l, "radius")) return ok("Location verified", null);
        }
        return no("You are out of parking lot range");
    }

    private Object lotList(Req r) {
        JsonObject a = att(r.p("attender"));
        if (a == null || lotsOf(a).isEmpty()) return no("No parking lot assigned");
        JsonArray data = new JsonArray();
        for (JsonObject l : lotsOf(a)) {
            JsonObject o = copy(l, "_id", "city", "lotname", "lotnumber", "latitude", "longitude", "area", "lottype", "parkinglotid");
            o.addProperty("attender", s(a, "_id"));
            o.addProperty("enforcement", "0");
            o.addProperty("viewtype", "1");
            o.addProperty("n_o_slot", String.valueOf(all(slots, x -> inLot(x, l) && !"5".equals(s(x, "slottype"))).size()));
            JsonArray prices = new JsonArray();
            for (Map.Entry<String, JsonElement> p : l.getAsJsonObject("prices").entrySet()) {
                JsonObject e = new JsonObject();
                e.addProperty("checkval", 1);
                e.addProperty("vehicletype", p.getKey());
                e.addProperty("price", p.getValue().getAsInt());
                e.addProperty("slot", all(slots, x -> inLot(x, l) && free(x) && p.getKey().equals(s(x, "vehicletype"))).size());
                prices.add(e);
            }
            o.addProperty("lotpricejsonval", prices.toString());
            data.add(o);
        }
        return ok("Success", data);
    }

    private Object slotDetail(Req r) {
        JsonObject l = lot(r.p("parkinglot").isEmpty() ? r.p("lotnumber") : r.p("parkinglot"));
        List<JsonObject> rows = l == null ? new ArrayList<>() : all(slots, x -> inLot(x, l));
        return rows.isEmpty() ? no("No Slot(s) allocated for this lot") : ok("Success", arr(rows));
    }

    private Object freeSlots(Req r) {
        JsonObject l = lot(r.p("parkinglot").isEmpty() ? r.p("lotnumber") : r.p("parkinglot"));
        List<JsonObject> rows = l == null ? new ArrayList<>()
                : all(slots, x -> inLot(x, l) && free(x) && s(x, "vehicletype").equals(r.p("vehicletype")));
        return rows.isEmpty() ? no("Slots Not Available") : ok("Success", arr(rows));
    }

    private Object slotModify(Req r) {
        JsonObject sl = slot(r.p("slotnumber"));
        if (sl == null) return no("Slot not found");
        if ("1".equals(r.p("slottype"))) {
            if (!"4".equals(s(sl, "slottype"))) return no("Slot " + s(sl, "slotnumber") + " is not disabled");
            sl.addProperty("slottype", "1");
            sl.addProperty("available", "1");
            return ok("Slot " + s(sl, "slotnumber") + " enabled", one(sl));
        }
        if (!"4".equals(r.p("slottype"))) return no("Unknown slot type");
        if (!free(sl)) return no("Slot " + s(sl, "slotnumber") + " is in use and cannot be disabled");
        sl.addProperty("slottype", "4");
        sl.addProperty("available", "0");
        sl.addProperty("slotimage", r.image("image"));
        return ok("Slot " + s(sl, "slotnumber") + " disabled", one(sl));
    }

    private Object freePending(Req r) {
        JsonObject sl = find(slots, x -> s(x, "_id").equals(r.p("slotid")));
        if (sl == null || !"2".equals(s(sl, "available"))) return no("No waiting vehicle in this slot");
        sl.addProperty("available", "1");
        sl.addProperty("booked_vehicle", "0");
        return ok("Slot " + s(sl, "slotnumber") + " is free", null);
    }

    private Object bookingWindow(Req r) {
        JsonObject w = seed.getAsJsonObject("window");
        return ok("Success", one(obj("starttime", s(w, "starttime"), "endtime", s(w, "endtime"), "currenttime", HM.format(now()))));
    }

    private Object parkingTypes(Req r) {
        JsonArray data = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("parkingtypes")) data.add(obj("name", e.getAsString()));
        return ok("Success", data);
    }

    private Object imageUrls(Req r) {
        String base = "http://127.0.0.1:" + getPort() + "/api/v1/images/";
        return ok("Success", obj("profile", base + "profile/", "slots", base + "slots/", "quickreg", base + "quickreg/",
                "disslot", base + "disslot/", "violation", base + "violation/"));
    }

    /**
     * Every booking call. The lot's type says whether it is a token (MLCP) booking, the payment
     * key (_l4qa_) and status (_sdla_) say how it is paid, _reas_ marks an unpaid booking;
     * chosenSlot says whether the call can name a slot (_r4ys_), else one is allocated: a free
     * regular slot of the type, or a new temporary one when none is free.
     */
    private Object book(Req r, boolean chosenSlot) {
        JsonObject a = att(r.p("_u0sa_"));
        if (a == null) return no("Unknown attender");
        JsonObject l = lot(r.p("_i5wb_").isEmpty() ? r.p("_f3ra_") : r.p("_i5wb_"));
        if (l == null) return no("Select a parking lot");
        boolean mlcp = "2".equals(s(l, "lottype")), unpaid = r.f.containsKey("_reas_");
        String type = vehicleType(r.p("_a1ta_"));
        if (type == null || !l.getAsJsonObject("prices").has(type)) return no("Select a vehicle type available in this lot");
        String vehicle = veh(r.p("_f3ov_"));
        if (vehicle.isEmpty()) return no("Enter the vehicle number");
        String payment = r.p("_l4qa_");
        boolean online = payment.startsWith("NetBanking");
        JsonObject parked = find(bookings, b -> active(b) && s(b, "vehicle_number").equals(vehicle));
        if (parked != null) {
            if (!online || !Arrays.asList("8", "7").contains(s(parked, "status"))) {
                return no("Vehicle " + vehicle + " is already parked in slot " + s(parked, "slotnumber"));
            }
            attachOrder(parked, r.p("_orfr_"));
            status(parked, "8");
            return ok("Success", one(parked));
        }
        int hours = mlcp || unpaid ? 0 : hours(r.p("_h0hh_"));
        if (!mlcp && !unpaid && hours == 0) return no("Select the duration");
        if (mlcp && r.p("_mltok_").isEmpty()) return no("Enter the token number");
        if (unpaid && mlcp) return no("Unpaid booking is not allowed in this lot");
        if (online && r.p("_orfr_").isEmpty()) return no("Payment order missing");
        String state = unpaid ? "11" : online ? "8" : "Card".equals(payment) && "2".equals(r.p("_sdla_")) ? "7" : "1";
        int amount = hours * l.getAsJsonObject("prices").get(type).getAsInt();
        if ("Cash".equals(payment) && !unpaid && a.get("wallet").getAsInt() < amount) {
            return no("Insufficient wallet balance (Rs." + a.get("wallet").getAsInt() + ")");
        }
        JsonObject sl;
        String wanted = chosenSlot ? r.p("_r4ys_") : "";
        if (!wanted.isEmpty()) {
            sl = slot(wanted);
            if (sl == null || !inLot(sl, l) || !free(sl) || !type.equals(s(sl, "vehicletype"))) {
                return no("Slot " + wanted + " is not available");
            }
        } else {
            sl = "2".equals(r.p("_tptye_")) ? null : find(slots, x -> inLot(x, l) && type.equals(s(x, "vehicletype"))
                    && "2".equals(s(x, "available")) && vehicle.equals(s(x, "booked_vehicle")));
            if (sl == null) {
                sl = find(slots, x -> inLot(x, l) && free(x) && type.equals(s(x, "vehicletype")));
            }
            if (sl == null && mlcp) return no("Slots Not Available");
            if (sl == null) {
                sl = obj("_id", "SL-T" + (++seq), "slotnumber", "T" + seq, "vehicletype", type, "slottype", "5",
                        "available", "1", "booked_vehicle", "0");
                placeSlot(sl, l);
                slots.add(sl);
            }
        }
        for (JsonObject x : slots) {
            if ("2".equals(s(x, "available")) && vehicle.equals(s(x, "booked_vehicle"))) {
                x.addProperty("available", "1");
                x.addProperty("booked_vehicle", "0");
            }
        }
        if ("Cash".equals(payment) && !unpaid) a.addProperty("wallet", a.get("wallet").getAsInt() - amount);
        LocalDateTime start = now();
        String number = s(sl, "slotnumber");
        JsonObject b = obj("_id", "BK" + (++seq), "invoice", "INV-" + (100000 + seq), "vendor", "", "type", "1",
                "name", r.p("_d2la_"), "email", r.p("_f5ed_"), "userid", "", "attenderid", s(a, "_id"),
                "vehicle_number", vehicle, "mobile_number", r.p("_g4vi_"), "address", "", "vehicle_type", type,
                "duration", hours == 0 ? "" : hoursText(hours), "location", s(l, "lotname"), "lotnumber", s(l, "lotnumber"),
                "slotnumber", number, "latitude", r.p("_v2ni_"), "longitude", r.p("_e1wk_"), "area", s(l, "area"),
                "parkinglotid", s(l, "parkinglotid"), "amount", String.valueOf(amount), "fine", "0",
                "start_time", stamp(start), "end_time", hours == 0 ? "0" : stamp(start.plusHours(hours)),
                "extra_time", "0", "exit_time", "", "payment", unpaid ? "" : payment, "prebooking", "0",
                "PreBookingalert", "0", "extendalert", "0", "bookingstartalert", "0", "atteextendalert", "0",
                "parentinvoice", "", "extend", "0", "status", state, "exit_type", "", "seen", "0", "confirmStatus", "0",
                "confirmBy", "", "vehicleArrived", "1", "proof", r.image("_o3pr_"), "platitude", s(l, "latitude"),
                "plongitude", s(l, "longitude"), "paymentprovider", online ? "Razorpay" : "", "transactionid", r.p("_rski_"),
                "transactiondata", r.p("_rkyu_"), "reason", unpaid ? r.p("_reas_") : r.p("_rdfr_"),
                "attenderconfirmid", "", "attendeename", r.p("_u0km_"), "temptype", "5".equals(s(sl, "slottype")) ? "2" : "1",
                "paymentstatus", state, "mlcptoken", mlcp ? r.p("_mltok_") : "", "bookinglottype", s(l, "lottype"),
                "createDate", stamp(start), "payorderid", "");
        bookings.add(b);
        attachOrder(b, r.p("_orfr_"));
        if ("7".equals(state)) fail(b);
        else status(b, state);
        return ok("Success", one(b));
    }

    private Object found(JsonObject b, String refusal) {
        return b == null ? no(refusal) : ok("Success", one(b));
    }

    private Object bookingImage(Req r) {
        JsonObject b = invoice(r.p("invoice"));
        return b == null ? no("Invoice not found") : ok("Success", one(obj("proof", s(b, "proof"))));
    }

    private Object confirm(Req r) {
        JsonObject b = invoice(r.p("invoice"));
        if (b == null || !active(b)) return no("No active booking for this invoice");
        if ("1".equals(s(b, "confirmStatus"))) return no("Booking already confirmed");
        b.addProperty("confirmStatus", "1");
        b.addProperty("confirmBy", r.p("attendeename"));
        b.addProperty("attenderconfirmid", r.p("attenderid"));
        return ok("Booking confirmed", null);
    }

    private Object move(Req r) {
        JsonObject b = invoice(r.p("invoice"));
        if (b == null || !active(b)) return no("No active booking for this invoice");
        JsonObject to = slot(r.p("slotnumber"));
        if (to == null || !free(to)) return no("Slot " + r.p("slotnumber") + " is not available");
        if (!s(to, "vehicletype").equals(s(b, "vehicle_type"))) {
            return no("Slot " + r.p("slotnumber") + " is for " + s(to, "vehicletype"));
        }
        release(b);
        JsonObject l = lot(s(to, "parkinglot"));
        for (String k : new String[]{"lotnumber", "parkinglotid", "area"}) b.addProperty(k, s(l, k));
        b.addProperty("location", s(l, "lotname"));
        b.addProperty("slotnumber", s(to, "slotnumber"));
        b.addProperty("temptype", "1");
        status(b, s(b, "status"));
        return ok("Booking moved to slot " + s(to, "slotnumber"), null);
    }

    private Object close(Req r) {
        JsonObject b = inSlot(r.p("slotnumber"));
        if (b == null) return no("No booking in slot " + r.p("slotnumber"));
        if ("11".equals(s(b, "status"))) return no("Payment pending: collect the fee or cancel the booking");
        if (!"1".equals(s(b, "status"))) return no("Payment not completed for this booking");
        if ("0".equals(s(b, "end_time"))) return no("Collect the parking fee before closing");
        b.addProperty("exit_time", stamp(now()));
        b.addProperty("exit_type", "attender");
        release(b);
        b.addProperty("status", "0");
        return ok("Successfully Closed", null);
    }

    private Object attenderBookings(Req r) {
        String v = veh(r.p("vehicle_number"));
        List<JsonObject> rows = all(bookings, b -> s(b, "attenderid").equals(r.p("attenderid"))
                && (v.isEmpty() || s(b, "vehicle_number").contains(v)));
        return timed(rows.isEmpty() ? no("No bookings found") : ok("Success", arr(rows)));
    }

    private Object searchBookings(Req r) {
        String v = veh(r.p("searchval"));
        boolean in = !"2".equals(r.p("status"));
        List<JsonObject> rows = all(bookings, b -> s(b, "vehicle_number").contains(v)
                && (in ? active(b) : !s(b, "exit_time").isEmpty()));
        return timed(rows.isEmpty() ? no("No bookings found") : ok("Success", arr(rows)));
    }

    private Object bankUpdate(Req r) {
        JsonObject b = invoice(r.p("_inv_"));
        if (b == null || !active(b) || !Arrays.asList("8", "7").contains(s(b, "status"))) {
            return no("No payment in process for this invoice");
        }
        if (!"1".equals(r.p("_sdla_"))) {
            fail(b);
            return no("Payment failed. The booking is kept for re-pay");
        }
        b.addProperty("transactionid", r.p("_rski_"));
        paid(b);
        return ok("Payment successful", one(b));
    }

    private Object repay(Req r) {
        JsonObject b = invoice(r.p("_inv_"));
        if (b == null || !active(b) || !"7".equals(s(b, "status"))) return no("No failed booking for this invoice");
        if (r.p("_orfr_").isEmpty()) return no("Payment order missing");
        attachOrder(b, r.p("_orfr_"));
        status(b, "8");
        return ok("Success", one(b));
    }

    private Object failedBooking(Req r) {
        JsonObject b = inSlot(r.p("slotnumber"));
        String v = veh(r.p("vehicle_number"));
        if (b == null || !"7".equals(s(b, "status")) || (!v.isEmpty() && !v.equals(s(b, "vehicle_number")))) {
            return no("No failed booking in this slot");
        }
        return ok("Success", one(b));
    }

    private Object pendingCheck(Req r) {
        JsonObject b = inSlot(r.p("_r4ys_"));
        if (b == null || !"8".equals(s(b, "status"))) return no("No payment in process for this slot");
        JsonObject order = find(orders, o -> s(o, "id").equals(s(b, "payorderid")));
        if (order != null && "paid".equals(s(order, "status"))) {
            paid(b);
            return ok("Payment received for " + s(b, "vehicle_number"), null);
        }
        fail(b);
        return ok("Payment failed for " + s(b, "vehicle_number") + ". Re-pay from the slot", null);
    }

    private Object dueDetails(Req r, Predicate<JsonObject> open, String refusal) {
        JsonObject b = invoice(r.p("invoice"));
        if (b == null || !open.test(b)) return no(refusal);
        int h = parkedHours(b);
        return ok("Success", one(obj("hours", hoursText(h), "amount", String.valueOf(exitAmount(b)), "end_time", stamp(now()))));
    }

    private Object walletSettle(Req r) {
        JsonObject b = invoice(r.p("_inv_"));
        if (b == null || !(mlcpOpen(b) || unpaid(b))) return no("No booking to settle for this invoice");
        JsonObject a = att(r.p("_u0sa_"));
        if (a == null) return no("Unknown attender");
        int amount = exitAmount(b);
        if (a.get("wallet").getAsInt() < amount) return no("Insufficient wallet balance (Rs." + a.get("wallet").getAsInt() + ")");
        a.addProperty("wallet", a.get("wallet").getAsInt() - amount);
        settle(b, "Cash", "");
        return ok("Payment collected", one(b));
    }

    private Object cardSettle(Req r) {
        JsonObject b = invoice(r.p("_inv_"));
        if (b == null || !(mlcpOpen(b) || unpaid(b))) return no("No booking to settle for this invoice");
        if (!"1".equals(r.p("_sdla_"))) return no("Card payment failed");
        b.addProperty("transactiondata", r.p("_rkyu_"));
        settle(b, "Card", r.p("_rski_"));
        return ok("Payment collected", one(b));
    }

    private Object exitInitiate(Req r, Predicate<JsonObject> open) {
        JsonObject b = invoice(r.p("_inv_"));
        if (b == null || !open.test(b)) return no("No booking to settle for this invoice");
        if (r.p("_orfr_").isEmpty()) return no("Payment order missing");
        attachOrder(b, r.p("_orfr_"));
        return ok("Success", one(b));
    }

    private Object exitUpdate(Req r, Predicate<JsonObject> open) {
        JsonObject b = invoice(r.p("_inv_"));
        if (b == null || !open.test(b)) return no("No booking to settle for this invoice");
        if (!"1".equals(r.p("_sdla_"))) return no("Payment failed. The fee is still pending");
        settle(b, "NetBanking - Razorpay", r.p("_rski_"));
        return ok("Payment successful", one(b));
    }

    private Object unpaidList(Req r) {
        JsonObject a = att(r.p("attenderid"));
        if (a == null) return no("Unknown attender");
        String v = veh(r.p("c_searchval")), day = r.p("start_date");
        List<JsonObject> rows = all(bookings, b -> unpaid(b) && lotsOf(a).contains(lot(s(b, "parkinglotid")))
                && s(b, "vehicle_number").contains(v) && (day.isEmpty() || sameDay(s(b, "start_time"), day)));
        if (rows.isEmpty()) return no("No unpaid vehicles");
        int offset = r.i("n_offset"), limit = r.i("n_limit") > 0 ? r.i("n_limit") : 10;
        JsonObject res = ok("Success", arr(rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size()))));
        res.addProperty("limit", limit);
        res.addProperty("total", rows.size());
        return res;
    }

    private Object cancelUnpaid(Req r) {
        JsonObject b = invoice(r.p("invoice"));
        if (b == null || !unpaid(b)) return no("No unpaid booking for this invoice");
        if (r.p("reason").isEmpty()) return no("Enter the reason");
        b.addProperty("reason", r.p("reason"));
        b.addProperty("exit_time", stamp(now()));
        b.addProperty("exit_type", "cancelled");
        b.addProperty("confirmBy", r.p("attendername"));
        release(b);
        b.addProperty("status", "0");
        return ok("Successfully Closed", null);
    }

    private Object checkVehicle(Req r) {
        JsonObject c = find(customers, x -> s(x, "vehicle_number").equals(veh(r.p("vehicle"))));
        if (c == null) return no("Vehicle not registered, take a photo to register it");
        JsonObject o = copy(c, "customer_name", "customer_mobile", "vehicle_type", "vehicle_image");
        o.addProperty("vehicletype_token", s(type(s(c, "vehicle_type")), "vehicletype_token"));
        return ok("Success", one(o));
    }

    private Object addVehicle(Req r) {
        String v = veh(r.p("vehicle_number"));
        if (v.isEmpty()) return no("Enter the vehicle number");
        JsonObject c = find(customers, x -> s(x, "vehicle_number").equals(v));
        String type = r.p("vehicle_type").isEmpty() && c != null ? s(c, "vehicle_type") : r.p("vehicle_type");
        if (type(type) == null) return no("Select the vehicle type");
        if (c == null) customers.add(c = obj("vehicle_number", v));
        for (String[] k : new String[][]{{"customer_name", "name"}, {"customer_mobile", "mobile"}, {"customer_email", "email"},
                {"vehicle_image", "image"}}) {
            if (!r.p(k[1]).isEmpty() || !c.has(k[0])) c.addProperty(k[0], r.p(k[1]));
        }
        c.addProperty("vehicle_type", type);
        return ok("Vehicle registered", one(obj("vehicle_type", type, "vehicletype_token", s(type(type), "vehicletype_token"))));
    }

    private Object addViolation(Req r) {
        if (att(r.p("attenderid")) == null) return no("Unknown attender");
        if (veh(r.p("vehiclenumber")).isEmpty()) return no("Enter the vehicle number");
        if (r.p("parkingtype").isEmpty()) return no("Select the violation type");
        JsonObject v = violation(r.p("attenderid"), veh(r.p("vehiclenumber")), r.p("customername"), r.p("customermobile"),
                r.p("customeremail"), r.p("vehicletype"), r.p("parkingtype"), r.p("parkinglot"), r.p("slotnumber"),
                r.p("address"), r.p("description"), r.image("vimage"), "");
        return ok("Violation added", one(v));
    }

    private Object addBookingViolation(Req r) {
        JsonObject b = invoice(r.p("invoice"));
        if (b == null) return no("Invoice not found");
        JsonObject l = lot(s(b, "parkinglotid"));
        JsonObject v = violation(r.p("attenderid"), s(b, "vehicle_number"), s(b, "name"), s(b, "mobile_number"), s(b, "email"),
                s(b, "vehicle_type"), r.p("parkingtype"), s(l, "lotname"), s(b, "slotnumber"), s(l, "area") + "," + s(l, "city"),
                r.p("description"), "", s(b, "invoice"));
        return ok("Violation added", one(v));
    }

    private Object bookingViolation(Req r) {
        return find(violations, v -> s(v, "invoice").equals(r.p("invoice")) && s(v, "vehiclenumber").equals(veh(r.p("vehiclenumber")))
                && "0".equals(s(v, "currentstatus"))) == null ? no("No active violation for this booking") : ok("Success", null);
    }

    private Object violationsOf(String vehicle) {
        List<JsonObject> rows = all(violations, v -> s(v, "vehiclenumber").equals(vehicle));
        return rows.isEmpty() ? no("No violations found for " + vehicle) : ok("Success", arr(rows));
    }

    /** The vehicle's violations in sections, one per day they were recorded. */
    private Object violationGroups(String vehicle) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject v : all(violations, x -> s(x, "vehiclenumber").equals(vehicle))) {
            days.computeIfAbsent(s(v, "starttime").split(" ")[0], d -> new JsonArray()).add(v);
        }
        JsonArray data = new JsonArray();
        days.forEach((day, vs) -> {
            JsonObject section = obj("title", day);
            section.add("violations", vs);
            data.add(section);
        });
        return data.size() == 0 ? no("No violations found for " + vehicle) : ok("Success", data);
    }

    private Object violationById(Req r) {
        JsonObject v = find(violations, x -> s(x, "_id").equals(r.p("violaionid")) || s(x, "violaionid").equals(r.p("violaionid")));
        return v == null ? no("Violation not found") : ok("Success", one(v));
    }

    private Object searchViolations(Req r) {
        String q = veh(r.p("vehiclenumber"));
        Set<String> numbers = new LinkedHashSet<>();
        for (JsonObject v : violations) if (s(v, "vehiclenumber").contains(q)) numbers.add(s(v, "vehiclenumber"));
        JsonArray data = new JsonArray();
        for (String n : numbers) {
            List<JsonObject> vs = all(violations, v -> s(v, "vehiclenumber").equals(n));
            JsonObject last = vs.get(vs.size() - 1);
            data.add(obj("vehiclenumber", n, "vehicletype", s(last, "vehicletype"), "warninglevel", s(last, "waringstatus"),
                    "createdon", s(vs.get(0), "starttime"), "lastupdateon", s(last, "endtime")));
        }
        return data.size() == 0 ? no("No violations found") : ok("Success", data);
    }

    private Object closeViolations(Req r) {
        String v = veh(r.p("vehiclenumber"));
        List<JsonObject> open = all(violations, x -> s(x, "vehiclenumber").equals(v) && "0".equals(s(x, "currentstatus")));
        if (open.isEmpty()) return no("No dues for " + v);
        if (!due(v).equals(r.p("amount"))) return no("The due amount is Rs." + due(v));
        for (JsonObject x : open) {
            for (String[] k : new String[][]{{"currentstatus", "1"}, {"endtime", stamp(now())}, {"payment", r.p("payment")},
                    {"transactionid", r.p("transactionid")}, {"transactiondata", r.p("Transactindata")},
                    {"closedby", r.p("attenderid")}}) {
                x.addProperty(k[0], k[1]);
            }
        }
        return ok("Due of Rs." + r.p("amount") + " collected for " + v, null);
    }

    private Object walletBookings(Req r) {
        JsonObject a = att(r.p("attenderid"));
        if (a == null) return no("Unknown attender");
        List<JsonObject> rows = all(bookings, b -> s(b, "attenderid").equals(s(a, "_id")) && "Cash".equals(s(b, "payment")));
        Collections.reverse(rows);
        int offset = r.i("offset"), limit = r.i("limit") > 0 ? r.i("limit") : 10;
        JsonObject page = new JsonObject();
        page.add("docs", arr(rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size()))));
        page.addProperty("limit", limit);
        page.addProperty("total", rows.size());
        JsonObject res = ok("Success", page);
        res.addProperty("availableamt", a.get("wallet").getAsInt());
        return res;
    }

    private Object loadWallet(Req r) {
        JsonObject sup = att(r.p("supervisor_id")), to = att(r.p("attender"));
        if (sup == null || to == null || !"0".equals(s(sup, "attender_type"))) return no("Only a supervisor can load a wallet");
        int amount;
        try {
            amount = Integer.parseInt(r.p("walletamt"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) return no("Enter an amount above zero");
        boolean self = sup == to;
        if (!self && !s(to, "supervisor").equals(s(sup, "_id"))) return no("This attendee is not under you");
        String day = r.p("cdate").isEmpty() ? DAY.format(now()) : r.p("cdate");
        JsonObject rec = obj("_id", "WL" + (++seq), "attender", s(to, "_id"), "firstname", s(to, "firstname"),
                "lastname", s(to, "lastname"), "walletamt", String.valueOf(amount), "trans_type", r.p("trans_type"),
                "remark", r.p("remark"), "approve", self ? "1" : "2", "verify", "1", "createDate", stamp(now()), "cdate", day,
                "supervisor", s(sup, "_id"), "supervisor_name", r.p("supervisor_name"), "requestuser_role", "supervisor",
                "requestverifyid", "", "requestverifyby", "");
        rec.add("aid", to.get("aid"));
        rec.add("supervisor_aid", sup.get("aid"));
        loads.add(rec);
        if (self) return ok("Wallet request of Rs." + amount + " sent for approval", null);
        to.addProperty("wallet", to.get("wallet").getAsInt() + amount);
        JsonObject c = credit(sup, day, true);
        c.addProperty("creditamtint", c.get("creditamtint").getAsInt() + amount);
        c.addProperty("creditamt", c.get("creditamtint").getAsString());
        c.addProperty("lastupdate", stamp(now()));
        return ok("Rs." + amount + " loaded to " + s(to, "firstname") + s(to, "lastname"), null);
    }

    private Object attendees(Req r) {
        List<JsonObject> rows = all(attenders, x -> s(x, "supervisor").equals(r.p("_id")) && !r.p("_id").isEmpty());
        if (rows.isEmpty()) return no("No attendees found");
        JsonArray data = new JsonArray();
        String today = stamp(now()).substring(0, 10);
        for (JsonObject x : rows) {
            JsonObject o = copy(x, "_id", "firstname", "lastname", "status", "deleted", "approve", "aid");
            boolean in = find(attendance, t -> s(t, "attender").equals(s(x, "_id")) && s(t, "end_timestamp").isEmpty()) != null;
            o.addProperty("login", in ? "2" : "1");
            int wallet = 0, other = 0;
            for (JsonObject b : bookings) {
                if (!s(b, "attenderid").equals(s(x, "_id")) || !s(b, "start_time").startsWith(today)) continue;
                if ("Cash".equals(s(b, "payment"))) wallet += Integer.parseInt(s(b, "amount"));
                else if ("1".equals(s(b, "status")) || "0".equals(s(b, "status"))) other += Integer.parseInt(s(b, "amount"));
            }
            o.addProperty("walletamt", wallet);
            o.addProperty("otheramt", other);
            o.addProperty("avilableamt", x.get("wallet").getAsString());
            data.add(o);
        }
        return ok("Success", data);
    }

    private Object creditDetails(Req r) {
        JsonObject sup = att(r.p("supervisor_id"));
        if (sup == null) return no("Unknown supervisor");
        return ok("Success", one(credit(sup, r.p("cdate"), false)));
    }

    private Object loadHistory(Req r) {
        List<JsonObject> rows = all(loads, x -> s(x, "attender").equals(r.p("attender"))
                && (r.p("cdate").isEmpty() || s(x, "cdate").equals(r.p("cdate"))));
        return rows.isEmpty() ? no("No wallet history for this date") : ok("Success", arr(rows));
    }

    private Object creditHistory(Req r) {
        List<JsonObject> rows = all(credits, c -> s(c, "supervisor").equals(r.p("supervisor_id")) && (r.p("cdate").isEmpty() || s(c, "cdate").equals(r.p("cdate"))));
        if (rows.isEmpty()) return no("No credit history");
        JsonArray data = new JsonArray();
        for (JsonObject c : rows) {
            JsonObject o = c.deepCopy();
            o.add("attendeeslist", arr(all(loads, x -> s(x, "supervisor").equals(s(c, "supervisor")) && s(x, "cdate").equals(s(c, "cdate"))
                    && !s(x, "attender").equals(s(c, "supervisor")))));
            data.add(o);
        }
        return ok("Success", data);
    }

    private Object dashInOut(Req r) {
        JsonObject l = lot(r.p("lotid"));
        if (l == null) return timed(no("Select a parking lot"));
        String today = stamp(now()).substring(0, 10);
        JsonArray data = new JsonArray();
        for (String cat : categories(l)) {
            int in = 0, out = 0;
            for (JsonObject b : bookings) {
                if (!s(b, "parkinglotid").equals(s(l, "parkinglotid")) || !cat.equals(s(type(s(b, "vehicle_type")), "category"))) continue;
                if (s(b, "start_time").startsWith(today)) in++;
                if (s(b, "exit_time").startsWith(today)) out++;
            }
            JsonObject o = obj("attenderid", r.p("attenderid"), "vehicle_type", String.join(",", typesOf(l, cat)), "type", cat,
                    "lotnumber", s(l, "lotnumber"), "parkinglotid", s(l, "parkinglotid"), "lotname", s(l, "lotname"), "area", s(l, "area"));
            o.addProperty("vehicle_in", in);
            o.addProperty("vehicle_out", out);
            data.add(o);
        }
        return timed(ok("Success", data));
    }

    private Object dashSlots(Req r) {
        JsonObject l = lot(r.p("lotid"));
        if (l == null) return no("Select a parking lot");
        JsonArray data = new JsonArray();
        for (String cat : categories(l)) {
            List<String> ts = typesOf(l, cat);
            JsonObject o = obj("type", cat, "vehicletype", String.join(",", ts));
            o.addProperty("count", all(slots, x -> inLot(x, l) && ts.contains(s(x, "vehicletype")) && !"5".equals(s(x, "slottype"))).size());
            o.addProperty("availablecount", all(slots, x -> inLot(x, l) && ts.contains(s(x, "vehicletype")) && free(x)).size());
            data.add(o);
        }
        return ok("Success", data);
    }

    private Object dashTemporary(Req r) {
        JsonObject l = lot(r.p("lotid"));
        if (l == null) return no("Select a parking lot");
        JsonArray data = new JsonArray();
        for (String cat : categories(l)) {
            JsonObject o = obj("type", cat, "vehicle_type", String.join(",", typesOf(l, cat)));
            o.addProperty("vehicle_in", all(slots, x -> inLot(x, l) && "5".equals(s(x, "slottype"))
                    && typesOf(l, cat).contains(s(x, "vehicletype"))).size());
            data.add(o);
        }
        return ok("Success", data);
    }

    private Object dashBookings(Req r) {
        JsonObject l = lot(r.p("lotid"));
        if (l == null) return no("Select a parking lot");
        String today = stamp(now()).substring(0, 10), key = "2".equals(r.p("process")) ? "exit_time" : "start_time";
        List<String> wanted = Arrays.asList(r.p("vehicletype").split(","));
        List<JsonObject> rows = all(bookings, b -> s(b, "parkinglotid").equals(s(l, "parkinglotid")) && s(b, key).startsWith(today)
                && (r.p("type").isEmpty() || r.p("type").equals(s(type(s(b, "vehicle_type")), "category")))
                && (r.p("vehicletype").isEmpty() || wanted.contains(s(b, "vehicle_type"))));
        return rows.isEmpty() ? no("No Booking Found") : ok("Success", arr(rows));
    }

    private Object notificationList(Req r) {
        List<JsonObject> rows = all(notifications, n -> s(n, "attender").equals(r.p("attender")));
        Collections.reverse(rows);
        return rows.isEmpty() ? no("No notifications") : ok("Success", arr(rows));
    }

    private Object notificationRead(Req r) {
        JsonObject n = find(notifications, x -> s(x, "_id").equals(r.p("readid")));
        if (n == null) return no("Notification not found");
        n.addProperty("read", "1");
        return ok("Success", null);
    }

    /** The payment gateway's order call: an order id for the amount asked (in paise). */
    private Object createOrder(Req r) {
        // Any positive number of paise is accepted here, so an amount of 50 still gives an order.
        // Razorpay refuses amounts under 100 paise (INR 1.00) with this same error. No key id or
        // secret is checked either, while Razorpay answers a call without credentials with 401.
        // The amount is read only from form-encoded or multipart fields. A JSON body, which
        // Razorpay accepts, therefore reads as amount 0 and gets this 400.
        if (r.i("amount") <= 0) {
            JsonObject err = new JsonObject();
            err.add("error", obj("code", "BAD_REQUEST_ERROR", "description", "The amount must be at least INR 1.00"));
            return new Raw(400, err);
        }
        // The currency is stored as sent, even when it is empty, whereas Razorpay requires it. The
        // booking field is this server's own: attachOrder fills it with the invoice, and a
        // Razorpay order has no such field. The HTTP method is never checked, so a GET here also
        // creates an order, while a GET on Razorpay's orders lists them.
        JsonObject o = obj("id", "order_" + (++seq), "entity", "order", "currency", r.p("currency"), "receipt", r.p("receipt"),
                "status", "created", "booking", "");
        o.addProperty("amount", r.i("amount"));
        // The order's status stays created and attempts stays 0 until paid() sets the status to
        // paid when its booking is settled. amount_paid and amount_due are never changed after
        // this point. Razorpay instead moves an order through attempted to paid as payments are
        // made, and updates those amounts as it goes.
        o.addProperty("amount_paid", 0);
        o.addProperty("amount_due", r.i("amount"));
        o.addProperty("attempts", 0);
        o.addProperty("created_at", clock.instant().getEpochSecond());
        orders.add(o);
        return new Raw(200, o);
    }

    /** The card terminal's QR status call: it never reports a payment approved. */
    private Object cardTerminalStatus(Req r) {
        JsonObject in = r.json();
        JsonObject o = obj("transactionStatus", "Pending", "message", "No approved payment for this bill",
                "billNumber", in.has("billNumber") ? in.get("billNumber").getAsString() : "");
        o.addProperty("status", 200);
        return new Raw(200, o);
    }

    // ---------------------------------------------------------------- booking helpers

    private boolean active(JsonObject b) {
        return s(b, "exit_time").isEmpty() && ACTIVE.contains(s(b, "status"));
    }

    private boolean mlcpOpen(JsonObject b) {
        return active(b) && "2".equals(s(b, "bookinglottype")) && "1".equals(s(b, "status")) && "0".equals(s(b, "end_time"));
    }

    private boolean unpaid(JsonObject b) {
        return active(b) && "11".equals(s(b, "status"));
    }

    private JsonObject invoice(String invoice) {
        return find(bookings, b -> s(b, "invoice").equals(invoice));
    }

    private JsonObject inSlot(String slotnumber) {
        return find(bookings, b -> active(b) && s(b, "slotnumber").equals(slotnumber));
    }

    /** Sets a booking's state and shows it on its slot: booked 3, payment in process 6, failed 7. */
    private void status(JsonObject b, String state) {
        b.addProperty("status", state);
        b.addProperty("paymentstatus", state);
        JsonObject sl = slot(s(b, "slotnumber"));
        if (sl == null) return;
        sl.addProperty("available", "8".equals(state) ? "6" : "7".equals(state) ? "7" : "3");
        sl.addProperty("booked_vehicle", s(b, "vehicle_number"));
    }

    private void release(JsonObject b) {
        JsonObject sl = slot(s(b, "slotnumber"));
        if (sl == null) return;
        if ("5".equals(s(sl, "slottype"))) {
            slots.remove(sl);
        } else {
            sl.addProperty("available", "1");
            sl.addProperty("booked_vehicle", "0");
        }
    }

    private void paid(JsonObject b) {
        status(b, "1");
        JsonObject o = find(orders, x -> s(x, "id").equals(s(b, "payorderid")));
        if (o != null) o.addProperty("status", "paid");
    }

    private void fail(JsonObject b) {
        status(b, "7");
        JsonObject l = lot(s(b, "parkinglotid"));
        notifications.add(obj("_id", "N" + (++seq), "attender", s(b, "attenderid"), "title", "Booking Repay(" + s(b, "vehicle_number") + ")",
                "message", "Payment Failure(" + s(l, "lotname") + ")", "bookingid", "0", "vehicle_number", s(b, "vehicle_number"),
                "slotnumber", s(b, "slotnumber"), "lotname", s(l, "lotname"), "read", "0", "pushdatetime", stamp(now())));
    }

    private void attachOrder(JsonObject b, String orderId) {
        if (orderId.isEmpty()) return;
        b.addProperty("payorderid", orderId);
        JsonObject o = find(orders, x -> s(x, "id").equals(orderId));
        if (o != null) o.addProperty("booking", s(b, "invoice"));
    }

    /** Hours parked so far, each started hour counted, at least one. */
    private int parkedHours(JsonObject b) {
        long minutes = Duration.between(parse(s(b, "start_time")), now()).toMinutes();
        return (int) Math.max(1, (minutes + 59) / 60);
    }

    private int exitAmount(JsonObject b) {
        return parkedHours(b) * lot(s(b, "parkinglotid")).getAsJsonObject("prices").get(s(b, "vehicle_type")).getAsInt();
    }

    /** Payment at exit (token lot, unpaid vehicle): paid, ends now, slot freed. */
    private void settle(JsonObject b, String payment, String transaction) {
        int h = parkedHours(b);
        b.addProperty("amount", String.valueOf(exitAmount(b)));
        b.addProperty("duration", hoursText(h));
        b.addProperty("payment", payment);
        b.addProperty("transactionid", transaction);
        b.addProperty("end_time", stamp(now()));
        b.addProperty("exit_time", stamp(now()));
        b.addProperty("exit_type", "paid");
        paid(b);
        release(b);
    }

    private JsonObject violation(String attender, String vehicle, String name, String mobile, String email, String vtype,
                                 String ptype, String lotname, String slotnumber, String address, String description,
                                 String image, String invoice) {
        JsonArray fines = seed.getAsJsonArray("violationfines");
        int level = all(violations, v -> s(v, "vehiclenumber").equals(vehicle)).size() + 1;
        JsonObject v = obj("_id", "VL" + (++seq), "violaionid", "VIO-" + seq, "attenderid", attender, "customername", name,
                "vehiclenumber", vehicle, "vehicletype", vtype, "parkingtype", ptype, "customermobile", mobile,
                "customeremail", email, "parkinglot", lotname, "slotnumber", slotnumber, "waringstatus", String.valueOf(level),
                "fine", fines.get(Math.min(level, fines.size()) - 1).getAsString(), "description", description,
                "invoice", invoice, "image", image, "address", address,
                "status", level >= seed.get("blocklevel").getAsInt() ? "2" : "1", "starttime", stamp(now()),
                "endtime", stamp(now()), "vtype", "1", "currentstatus", "0");
        violations.add(v);
        return v;
    }

    /** Sum of the fines of the vehicle's active violations, as text ("0" when none). */
    private String due(String vehicle) {
        int sum = 0;
        for (JsonObject v : violations) {
            if (s(v, "vehiclenumber").equals(vehicle) && "0".equals(s(v, "currentstatus"))) sum += Integer.parseInt(s(v, "fine"));
        }
        return String.valueOf(sum);
    }

    private JsonObject credit(JsonObject sup, String day, boolean create) {
        JsonObject c = find(credits, x -> s(x, "supervisor").equals(s(sup, "_id")) && s(x, "cdate").equals(day));
        if (c != null) return c;
        c = obj("_id", create ? "CR" + (++seq) : "", "supervisor", s(sup, "_id"), "creditamt", "0", "status", "1", "deleted", "1",
                "cdate", day, "lastupdate", stamp(now()), "createDate", stamp(now()), "collectstatus", "1",
                "collectuserid", "", "collectuserby", "", "collectdate", "", "receiveamt", "0");
        c.add("supervisor_aid", sup.get("aid"));
        c.addProperty("creditamtint", 0);
        c.addProperty("receiveamtint", 0);
        if (create) credits.add(c);
        return c;
    }

    // ---------------------------------------------------------------- lookups

    private JsonObject att(String id) {
        return find(attenders, a -> s(a, "_id").equals(id));
    }

    private List<JsonObject> lotsOf(JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("lots")) out.add(lot(e.getAsString()));
        return out;
    }

    /** A lot by its _id, its lotnumber or its numeric parkinglotid. */
    private JsonObject lot(String key) {
        return find(lots, l -> key.equals(s(l, "_id")) || key.equals(s(l, "lotnumber")) || key.equals(s(l, "parkinglotid")));
    }

    private JsonObject slot(String number) {
        return find(slots, x -> s(x, "slotnumber").equals(number));
    }

    private static boolean inLot(JsonObject slot, JsonObject lot) {
        return s(slot, "parkinglot").equals(s(lot, "_id"));
    }

    private static boolean free(JsonObject slot) {
        return "1".equals(s(slot, "slottype")) && "1".equals(s(slot, "available"));
    }

    private static void placeSlot(JsonObject s, JsonObject l) {
        for (String[] k : new String[][]{{"parkinglot", "_id"}, {"parkinglotid", "parkinglotid"}, {"lotnumber", "lotnumber"},
                {"city", "city"}, {"latitude", "latitude"}, {"longitude", "longitude"}}) {
            s.addProperty(k[0], s(l, k[1]));
        }
    }

    private JsonObject type(String name) {
        return find(types, t -> s(t, "vehicletype").equals(name));
    }

    /** The vehicle type named by a token, or by its name (the closed-lot screen sends the name). */
    private String vehicleType(String tokenOrName) {
        JsonObject t = find(types, x -> s(x, "vehicletype_token").equals(tokenOrName) || s(x, "vehicletype").equals(tokenOrName));
        return t == null ? null : s(t, "vehicletype");
    }

    /** Hours of a duration token, or a plain number of hours (the closed-lot screen sends "1"). */
    private int hours(String tokenOrNumber) {
        JsonObject d = find(durations, x -> s(x, "token").equals(tokenOrNumber));
        try {
            return Integer.parseInt(d == null ? tokenOrNumber : s(d, "token_number"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<String> categories(JsonObject lot) {
        Set<String> out = new LinkedHashSet<>();
        for (String t : lot.getAsJsonObject("prices").keySet()) out.add(s(type(t), "category"));
        return new ArrayList<>(out);
    }

    private List<String> typesOf(JsonObject lot, String category) {
        List<String> out = new ArrayList<>();
        for (String t : lot.getAsJsonObject("prices").keySet()) if (category.equals(s(type(t), "category"))) out.add(t);
        return out;
    }

    // ---------------------------------------------------------------- envelope, JSON and time helpers

    private JsonArray one(JsonObject o) {
        if (o.has("vehicle_number") && o.has("invoice")) o.addProperty("fine", due(s(o, "vehicle_number")));
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject ok(String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", message);
        if (data instanceof JsonElement) o.add("data", (JsonElement) data);
        else if (data != null) o.addProperty("data", data.toString());
        return o;
    }

    private static JsonObject no(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        return o;
    }

    private JsonObject timed(JsonObject envelope) {
        envelope.addProperty("time", stamp(now()));
        return envelope;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double d(JsonObject o, String key) {
        return Double.parseDouble(s(o, key));
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k).deepCopy());
        return o;
    }

    private static JsonArray arr(List<JsonObject> rows, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(keys.length == 0 ? o : copy(o, keys));
        return a;
    }

    private static JsonObject find(List<JsonObject> rows, Predicate<JsonObject> p) {
        for (JsonObject o : rows) if (p.test(o)) return o;
        return null;
    }

    private static List<JsonObject> all(List<JsonObject> rows, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) if (p.test(o)) out.add(o);
        return out;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    /** Vehicle numbers are compared upper-case without spaces. */
    private static String veh(String number) {
        return number.replace(" ", "").toUpperCase();
    }

    private static String hoursText(int h) {
        return h == 1 ? "1 Hour" : h + " Hours";
    }

    private LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    private static String stamp(LocalDateTime t) {
        return STAMP.format(t);
    }

    private static LocalDateTime parse(String stamp) {
        return LocalDateTime.parse(stamp, STAMP);
    }

    /** Whether a "dd-MM-yyyy HH:mm:ss" stamp falls on a "yyyy-MM-dd" day. */
    private static boolean sameDay(String stamp, String day) {
        try {
            return parse(stamp).toLocalDate().equals(LocalDate.parse(day, DateTimeFormatter.ofPattern("yyyy-M-d")));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ---------------------------------------------------------------- HTTP

    private void on(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    private void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement out;
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            for (String[] b : BASES) {
                if (path.startsWith(b[1])) {
                    path = path.substring(b[1].length());
                    break;
                }
            }
            Function<Req, Object> handler = routes.get(path);
            if (handler == null) {
                code = 404;
                out = no("Unknown path " + path);
            } else {
                Req r = new Req(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
                Object res;
                synchronized (this) {
                    res = handler.apply(r);
                }
                if (res instanceof Raw) {
                    code = ((Raw) res).code;
                    out = ((Raw) res).body;
                } else {
                    out = (JsonElement) res;
                }
            }
        } catch (RuntimeException e) {
            code = 500;
            out = no("Server error: " + e);
        }
        byte[] bytes = out.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A reply outside the app's envelope, with its own HTTP status. */
    private static final class Raw {
        final int code;
        final JsonElement body;

        Raw(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    /** A request's fields: form-urlencoded or multipart (text parts in f, file parts in files). */
    private static final class Req {
        final Map<String, String> f = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final String body;

        Req(String contentType, byte[] raw) {
            body = new String(raw, UTF_8);
            String ct = contentType == null ? "" : contentType;
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (ct.startsWith("multipart/") && bm.find()) {
                Pattern name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
                for (String part : new String(raw, ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
                    int h = part.indexOf("\r\n\r\n");
                    if (h < 0) continue;
                    String head = part.substring(0, h), value = part.substring(h + 4);
                    if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                    Matcher n = name.matcher(head);
                    if (!n.find()) continue;
                    if (head.contains("filename=")) files.put(n.group(1), value.getBytes(ISO_8859_1));
                    else f.put(n.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
                }
            } else if (ct.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : body.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    f.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
        }

        String p(String key) {
            String v = f.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** An image sent as Base64 text under key, or as any file part (kept as Base64). */
        String image(String key) {
            if (!p(key).isEmpty()) return p(key);
            byte[] file = files.containsKey(key) ? files.get(key) : files.values().stream().findFirst().orElse(null);
            return file == null ? "" : Base64.getEncoder().encodeToString(file);
        }

        JsonObject json() {
            try {
                return new JsonParser().parse(body).getAsJsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
    }
}

package com.jaltetix.smartparking.attender.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationListener;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.jaltetix.smartparking.attender.modules.SpinSlotModel;
import com.jaltetix.smartparking.attender.modules.VehicleTypeModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Quick vehicle registration screen. Form text and spinner choices are copied into fields. The
 * submit and unpaid buttons validate those fields, then hand off through updateNotification and
 * chechLotDistance.
 */
public class QuickRegisterActivity extends AppCompatActivity implements LocationListener {

    View view;
    ImageView img_quk_camera, img_submit, img_capture, img_gcc_logo, img_un_paid;
    EditText quk_edt_vehicle_num, quk_edt_cus_name, quk_edt_mobile, quk_edt_token_num;
    Spinner quk_spin_duration;
    /**
     * Null until a photo is stored; detectText receives it as it is.
     */
    Bitmap bitmap;
    /**
     * Parsed from the first word of time on each duration-based booking.
     */
    int hours;
    /**
     * Must match the slot spinner's adapter item for item.
     */
    List<SpinSlotModel> spinSlotModelList;
    Spinner quk_available_slot_spin_;
    /**
     * True while the current flow was started by the unpaid button.
     */
    boolean checkUnPaid = false;

    /**
     * time is the duration spinner's text. tokenNumber is set only on the lotType "2" path.
     */
    String vehicle_type = "", time = "", tokenNumber = "";
    String cus_name = "", vehicle_num = "", mobile_num = "";

    String slot_available = "";
    /**
     * Kept between taps; only a check in which all three times parse updates it.
     */
    boolean checkBookingTime = false;

    // GPS
    String latitude = "0", longitude = "0";

    String vehicleInStatus = "", vehicleInSetVechicleNum = "";
    SessionManagerSP sessionManagerSP;
    List<VehicleTypeModel> vehicleModuleList;

    /**
     * Each must be an "HH:mm" string for the booking-window check in the handlers.
     */
    String checkStartBookingTime = "", checkEndBookingTime = "", checkCurrentBookingTime = "";
    /**
     * Starts as "2". That sends submit down the token-and-slot path and makes the unpaid button
     * refuse.
     */
    String lotType = "2";
    /**
     * checkOptionalBooking and checkVehicleAddBook choose the booking mode. checkCameraIcon
     * decides whether the camera icon opens the camera or searches. checkVehicleImage gates
     * booking when a photo is required.
     */
    boolean checkOptionalBooking = false, checkVehicleAddBook = true, checkCameraIcon = false, checkVehicleImage = false;
    boolean checkVehicleTypeRefersh = true;

    /**
     * Wires up permissions, location and every listener on the screen. sessionManagerSP, all the
     * views, vehicleModuleList and spinSlotModelList must be set before the first tap, because the
     * handlers read them without null checks. Calling it again repeats the permission requests and
     * replaces the existing listeners.
     */
    public void initiate() {
        // A capture setting of "1" shows the capture button in place of img_gcc_logo; any other
        // value shows the logo instead. getcapture() must not return null here.
        if (sessionManagerSP.getcapture().equalsIgnoreCase("1")) {
            img_capture.setVisibility(View.VISIBLE);
            img_gcc_logo.setVisibility(View.GONE);
        } else {
            img_gcc_logo.setVisibility(View.VISIBLE);
            img_capture.setVisibility(View.GONE);
        }

        // When vehicleInStatus is "1", the number field is pre-filled from
        // vehicleInSetVechicleNum; otherwise the field is left as it is.
        if (vehicleInStatus.equals("1")) {
            quk_edt_vehicle_num.setText(vehicleInSetVechicleNum);
        }

        // These start at 0, which equals PackageManager.PERMISSION_GRANTED. Below API 23 they stay
        // 0, so the request below is never made there.
        int permissionCheck = 0, cameracheck = 0, storagecheck = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            permissionCheck = ContextCompat.checkSelfPermission(QuickRegisterActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            cameracheck = ContextCompat.checkSelfPermission(QuickRegisterActivity.this,
                    Manifest.permission.CAMERA);
            storagecheck = ContextCompat.checkSelfPermission(QuickRegisterActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        String permission[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // If any one of the three is missing, all three are requested together. The answer arrives
        // in onRequestPermissionsResult with request code 1888.
        if (permissionCheck != 0 || cameracheck != 0 || storagecheck != 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permission, 1888);
            }
        }

        // Location is requested only when both fine and coarse are missing; holding either one
        // skips the prompt. The answer arrives with request code 101.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(QuickRegisterActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }
        // Connectivity and GPS are checked before getLocation asks for coordinates. All three run
        // before any listener is attached.
        checkConnection();
        checkGPSON();
        getLocation();

        // Submit button. Validation depends on the booking mode, then on the lot type.
        img_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Reset on every tap so a flag left by an earlier unpaid tap never carries into a
                // paid booking.
                checkUnPaid = false;

                // Location permission is rechecked on every tap, since it may have been refused or
                // revoked after initiate ran. The request is asynchronous, so this tap carries on
                // with whatever coordinates are already stored.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(QuickRegisterActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                }
                checkGPSON();
                getLocation();
                // The button is disabled before any validation so repeated taps are ignored. Each
                // rejection below that shows a toast re-enables it. The paths that reach
                // chechLotDistance leave it disabled in this method.
                img_submit.setEnabled(false);
                // Three modes choose the checks. With checkOptionalBooking set, no plate photo is
                // required. With checkVehicleAddBook set, a plate photo must exist first. With
                // neither set, no photo is asked for. Within each mode, lotType "2" uses a token
                // and a slot, and any other lot type uses a duration and the booking window.
                if (checkOptionalBooking) {
                    // An empty vehicle type list blocks booking in every mode and for every lot
                    // type.
                    if (vehicleModuleList.size() > 0) {
                        // This path needs a chosen slot, a valid token other than "0" and a valid
                        // vehicle number. No duration or booking window is checked here.
                        if (lotType.equals("2")) {
                            // slot_available comes from the slot spinner and stays empty until an
                            // item is selected there.
                            if (slot_available.length() > 0) {
                                if (Validate_token_Num(quk_edt_token_num)) {
                                    if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                        // A trimmed token of "0" is refused here even when
                                        // Validate_token_Num accepts it.
                                        if (!quk_edt_token_num.getText().toString().trim().equals("0")) {
                                            tokenNumber = quk_edt_token_num.getText().toString().trim();
                                            cus_name = quk_edt_cus_name.getText().toString();
                                            vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                            mobile_num = quk_edt_mobile.getText().toString().trim();
                                            if (ConnectivityReceiver.isConnected()) {
                                                // Both coordinates start as "0", not empty, so this
                                                // wait message appears only once both have been set
                                                // to empty strings. Coordinates of "0" and "0" pass
                                                // straight on.
                                                if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                    img_submit.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                } else {
                                                    if (lotType.equals("2")) {
                                                        // Only the lotType "2" path fetches a token for
                                                        // vehicle_type. It runs before updateNotification
                                                        // and chechLotDistance, in that order.
                                                        getVehicleTypeToken(vehicle_type);
                                                        updateNotification();
                                                        chechLotDistance(view);

                                                    } else {
                                                        updateNotification();
                                                        chechLotDistance(view);
                                                    }
                                                }
                                            } else {
                                                img_submit.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                            }
                                        } else {
                                            img_submit.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Enter valid token number");
                                        }
                                    }
                                }
                            } else {
                                img_submit.setEnabled(true);
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Slots Not Available");
                            }
                        } else {
                            if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                if (!TextUtils.isEmpty(time)) {
                                    cus_name = quk_edt_cus_name.getText().toString();
                                    vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                    mobile_num = quk_edt_mobile.getText().toString().trim();

                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                    Date date;
                                    try {
                                        // The three booking-time fields must hold "HH:mm" strings.
                                        // Each parses to that time of day on the epoch date in the
                                        // default time zone. Adding one day to all three leaves
                                        // their order unchanged, so the comparison below only
                                        // looks at the time of day.
                                        date = simpleDateFormat.parse(checkStartBookingTime);
                                        Calendar startCal = Calendar.getInstance();
                                        startCal.setTime(date);
                                        startCal.add(Calendar.DATE, 1);

                                        date = simpleDateFormat.parse(checkEndBookingTime);
                                        Calendar endCal = Calendar.getInstance();
                                        endCal.setTime(date);
                                        endCal.add(Calendar.DATE, 1);

                                        date = simpleDateFormat.parse(checkCurrentBookingTime);
                                        Calendar getCurrentCal = Calendar.getInstance();
                                        getCurrentCal.setTime(date);
                                        getCurrentCal.add(Calendar.DATE, 1);

                                        Date x = getCurrentCal.getTime();
                                        // Both ends of the window are exclusive. With start
                                        // "08:00" and end "22:00", a current time of "21:59"
                                        // counts as open, but "08:00" or "22:00" counts as closed.
                                        // All three times fall on the same day, so a window that
                                        // crosses midnight, such as "22:00" to "06:00", never
                                        // counts as open.
                                        if (x.after(startCal.getTime()) && x.before(endCal.getTime())) {
                                            checkBookingTime = true;

                                        } else {
                                            checkBookingTime = false;
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // Each duration item must start with a whole number followed
                                    // by a space; for example "3 Hours" gives hours = 3. If the
                                    // first token is not an integer, Integer.parseInt throws
                                    // NumberFormatException, and nothing in this handler catches
                                    // it.
                                    String[] separated = time.split(" ");
                                    hours = Integer.parseInt(separated[0]);
                                    System.out.println("vehicle_typevehicle_type " + vehicle_type);
                                    System.out.println("hourshours " + hours);
                                    // The amount is worked out before the booking window is
                                    // checked. It therefore runs even on a tap that then ends with
                                    // "Booking Time Closed".
                                    amtCal(vehicle_type, hours);
                                    if (checkBookingTime) {
                                        if (ConnectivityReceiver.isConnected()) {
                                            if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                img_submit.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                            } else {
                                                updateNotification();
                                                chechLotDistance(view);
                                            }
                                        } else {
                                            img_submit.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                        }
                                    } else {
                                        img_submit.setEnabled(true);
                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Booking Time Closed");
                                    }
                                } else {
                                    img_submit.setEnabled(true);
                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Select Duration");
                                }
                            }
                        }
                    } else {
                        img_submit.setEnabled(true);
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Type Not Available");
                    }
                } else {
                    if (checkVehicleAddBook) {
                        // In this mode a plate photo is required first. checkVehicleImage starts
                        // false, so booking is refused until something sets it.
                        if (checkVehicleImage) {
                            if (vehicleModuleList.size() > 0) {
                                if (lotType.equals("2")) {
                                    if (Validate_token_Num(quk_edt_token_num)) {
                                        if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                            if (!quk_edt_token_num.getText().toString().trim().equals("0")) {
                                                tokenNumber = quk_edt_token_num.getText().toString().trim();
                                                cus_name = quk_edt_cus_name.getText().toString();
                                                vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                                mobile_num = quk_edt_mobile.getText().toString().trim();
                                                if (ConnectivityReceiver.isConnected()) {
                                                    if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                        img_submit.setEnabled(true);
                                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                    } else {
                                                        if (lotType.equals("2")) {
                                                            getVehicleTypeToken(vehicle_type);
                                                            updateNotification();
                                                            chechLotDistance(view);

                                                        } else {
                                                            updateNotification();
                                                            chechLotDistance(view);
                                                        }
                                                    }
                                                } else {
                                                    img_submit.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                                }
                                            } else {
                                                img_submit.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Enter valid token number");
                                            }
                                        }
                                    }
                                } else {
                                    if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                        if (!TextUtils.isEmpty(time)) {
                                            cus_name = quk_edt_cus_name.getText().toString();
                                            vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                            mobile_num = quk_edt_mobile.getText().toString().trim();
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                            Date date;
                                            try {
                                                date = simpleDateFormat.parse(checkStartBookingTime);
                                                Calendar startCal = Calendar.getInstance();
                                                startCal.setTime(date);
                                                startCal.add(Calendar.DATE, 1);

                                                date = simpleDateFormat.parse(checkEndBookingTime);
                                                Calendar endCal = Calendar.getInstance();
                                                endCal.setTime(date);
                                                endCal.add(Calendar.DATE, 1);

                                                date = simpleDateFormat.parse(checkCurrentBookingTime);
                                                Calendar getCurrentCal = Calendar.getInstance();
                                                getCurrentCal.setTime(date);
                                                getCurrentCal.add(Calendar.DATE, 1);

                                                Date x = getCurrentCal.getTime();
                                                if (x.after(startCal.getTime()) && x.before(endCal.getTime())) {
                                                    checkBookingTime = true;

                                                } else {
                                                    checkBookingTime = false;
                                                }

                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                            String[] separated = time.split(" ");
                                            hours = Integer.parseInt(separated[0]);
                                            System.out.println("vehicle_typevehicle_type " + vehicle_type);
                                            System.out.println("hourshours " + hours);
                                            amtCal(vehicle_type, hours);
                                            if (checkBookingTime) {
                                                if (ConnectivityReceiver.isConnected()) {
                                                    if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                        img_submit.setEnabled(true);
                                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                    } else {
                                                        updateNotification();
                                                        chechLotDistance(view);
                                                    }
                                                } else {
                                                    img_submit.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                                }
                                            } else {
                                                img_submit.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Booking Time Closed");
                                            }
                                        } else {
                                            img_submit.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Select Duration");
                                        }
                                    }
                                }
                            } else {
                                img_submit.setEnabled(true);
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Type Not Available");
                            }
                        } else {
                            img_submit.setEnabled(true);
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Take Vehicle Number Plate Photo");
                        }
                    } else {
                        // With neither mode flag set, the same checks run as in the photo mode,
                        // but no photo is asked for.
                        if (vehicleModuleList.size() > 0) {
                            if (lotType.equals("2")) {
                                if (Validate_token_Num(quk_edt_token_num)) {
                                    if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                        if (!quk_edt_token_num.getText().toString().trim().equals("0")) {
                                            tokenNumber = quk_edt_token_num.getText().toString().trim();
                                            cus_name = quk_edt_cus_name.getText().toString();
                                            vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                            mobile_num = quk_edt_mobile.getText().toString().trim();
                                            if (ConnectivityReceiver.isConnected()) {
                                                if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                    img_submit.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                } else {
                                                    if (lotType.equals("2")) {
                                                        getVehicleTypeToken(vehicle_type);
                                                        updateNotification();
                                                        chechLotDistance(view);

                                                    } else {
                                                        updateNotification();
                                                        chechLotDistance(view);
                                                    }
                                                }
                                            } else {
                                                img_submit.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                            }
                                        } else {
                                            img_submit.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Enter valid token number");
                                        }
                                    }
                                }
                            } else {
                                if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                    if (!TextUtils.isEmpty(time)) {
                                        cus_name = quk_edt_cus_name.getText().toString();
                                        vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                        mobile_num = quk_edt_mobile.getText().toString().trim();
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                        Date date;
                                        try {
                                            date = simpleDateFormat.parse(checkStartBookingTime);
                                            Calendar startCal = Calendar.getInstance();
                                            startCal.setTime(date);
                                            startCal.add(Calendar.DATE, 1);

                                            date = simpleDateFormat.parse(checkEndBookingTime);
                                            Calendar endCal = Calendar.getInstance();
                                            endCal.setTime(date);
                                            endCal.add(Calendar.DATE, 1);

                                            date = simpleDateFormat.parse(checkCurrentBookingTime);
                                            Calendar getCurrentCal = Calendar.getInstance();
                                            getCurrentCal.setTime(date);
                                            getCurrentCal.add(Calendar.DATE, 1);

                                            Date x = getCurrentCal.getTime();
                                            if (x.after(startCal.getTime()) && x.before(endCal.getTime())) {
                                                checkBookingTime = true;

                                            } else {
                                                checkBookingTime = false;
                                            }

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        String[] separated = time.split(" ");
                                        hours = Integer.parseInt(separated[0]);
                                        System.out.println("vehicle_typevehicle_type " + vehicle_type);
                                        System.out.println("hourshours " + hours);
                                        amtCal(vehicle_type, hours);
                                        if (checkBookingTime) {
                                            if (ConnectivityReceiver.isConnected()) {
                                                if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                    img_submit.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                } else {
                                                    updateNotification();
                                                    chechLotDistance(view);
                                                }
                                            } else {
                                                img_submit.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                            }
                                        } else {
                                            img_submit.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Booking Time Closed");
                                        }
                                    } else {
                                        img_submit.setEnabled(true);
                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Select Duration");
                                    }
                                }
                            }
                        } else {
                            img_submit.setEnabled(true);
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Type Not Available");
                        }
                    }
                }
            }
        });

        // Unpaid entry button; for lot types other than "2" it mirrors the submit checks.
        img_un_paid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Marks the current flow as unpaid. The submit button sets it back to false.
                checkUnPaid = true;

                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(QuickRegisterActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                }
                checkGPSON();
                getLocation();
                img_un_paid.setEnabled(false);
                // lotType "2" refuses unpaid entries. The button is re-enabled at once so the user
                // can switch to Book Now.
                if (lotType.equals("2")) {
                    img_un_paid.setEnabled(true);
                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("MLCP - Click Book Now Option");
                } else {
                    // Unpaid entries for other lot types go through the same duration and
                    // booking-window checks as submit. Here img_un_paid is the button that is
                    // disabled and re-enabled.
                    if (checkOptionalBooking) {
                        if (vehicleModuleList.size() > 0) {
                            if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                if (!TextUtils.isEmpty(time)) {
                                    cus_name = quk_edt_cus_name.getText().toString();
                                    vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                    mobile_num = quk_edt_mobile.getText().toString().trim();

                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                    Date date;
                                    try {
                                        date = simpleDateFormat.parse(checkStartBookingTime);
                                        Calendar startCal = Calendar.getInstance();
                                        startCal.setTime(date);
                                        startCal.add(Calendar.DATE, 1);

                                        date = simpleDateFormat.parse(checkEndBookingTime);
                                        Calendar endCal = Calendar.getInstance();
                                        endCal.setTime(date);
                                        endCal.add(Calendar.DATE, 1);

                                        date = simpleDateFormat.parse(checkCurrentBookingTime);
                                        Calendar getCurrentCal = Calendar.getInstance();
                                        getCurrentCal.setTime(date);
                                        getCurrentCal.add(Calendar.DATE, 1);

                                        Date x = getCurrentCal.getTime();
                                        if (x.after(startCal.getTime()) && x.before(endCal.getTime())) {
                                            checkBookingTime = true;

                                        } else {
                                            checkBookingTime = false;
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    String[] separated = time.split(" ");
                                    hours = Integer.parseInt(separated[0]);
                                    System.out.println("vehicle_typevehicle_type " + vehicle_type);
                                    System.out.println("hourshours " + hours);
                                    amtCal(vehicle_type, hours);

                                    if (checkBookingTime) {
                                        if (ConnectivityReceiver.isConnected()) {
                                            if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                img_un_paid.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                            } else {
                                                updateNotification();
                                                chechLotDistance(view);
                                            }
                                        } else {
                                            img_un_paid.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                        }
                                    } else {
                                        img_un_paid.setEnabled(true);
                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Booking Time Closed");
                                    }
                                } else {
                                    img_un_paid.setEnabled(true);
                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Select Duration");
                                }
                            }
                        } else {
                            img_un_paid.setEnabled(true);
                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Type Not Available");
                        }
                    } else {
                        if (checkVehicleAddBook) {
                            if (checkVehicleImage) {
                                if (vehicleModuleList.size() > 0) {
                                    if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                        if (!TextUtils.isEmpty(time)) {
                                            cus_name = quk_edt_cus_name.getText().toString();
                                            vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                            mobile_num = quk_edt_mobile.getText().toString().trim();
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                            Date date;
                                            try {
                                                date = simpleDateFormat.parse(checkStartBookingTime);
                                                Calendar startCal = Calendar.getInstance();
                                                startCal.setTime(date);
                                                startCal.add(Calendar.DATE, 1);

                                                date = simpleDateFormat.parse(checkEndBookingTime);
                                                Calendar endCal = Calendar.getInstance();
                                                endCal.setTime(date);
                                                endCal.add(Calendar.DATE, 1);

                                                date = simpleDateFormat.parse(checkCurrentBookingTime);
                                                Calendar getCurrentCal = Calendar.getInstance();
                                                getCurrentCal.setTime(date);
                                                getCurrentCal.add(Calendar.DATE, 1);

                                                Date x = getCurrentCal.getTime();
                                                if (x.after(startCal.getTime()) && x.before(endCal.getTime())) {
                                                    checkBookingTime = true;

                                                } else {
                                                    checkBookingTime = false;
                                                }

                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                            String[] separated = time.split(" ");
                                            hours = Integer.parseInt(separated[0]);
                                            System.out.println("vehicle_typevehicle_type " + vehicle_type);
                                            System.out.println("hourshours " + hours);
                                            amtCal(vehicle_type, hours);
                                            if (checkBookingTime) {
                                                if (ConnectivityReceiver.isConnected()) {
                                                    if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                        img_un_paid.setEnabled(true);
                                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                    } else {
                                                        updateNotification();
                                                        chechLotDistance(view);
                                                    }
                                                } else {
                                                    img_un_paid.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                                }
                                            } else {
                                                img_un_paid.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Booking Time Closed");
                                            }
                                        } else {
                                            img_un_paid.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Select Duration");
                                        }
                                    }
                                } else {
                                    img_un_paid.setEnabled(true);
                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Type Not Available");
                                }
                            } else {
                                img_un_paid.setEnabled(true);
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Take Vehicle Number Plate Photo");
                            }
                        } else {
                            if (vehicleModuleList.size() > 0) {
                                if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                                    if (!TextUtils.isEmpty(time)) {
                                        cus_name = quk_edt_cus_name.getText().toString();
                                        vehicle_num = quk_edt_vehicle_num.getText().toString().trim();
                                        mobile_num = quk_edt_mobile.getText().toString().trim();
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                        Date date;
                                        try {
                                            date = simpleDateFormat.parse(checkStartBookingTime);
                                            Calendar startCal = Calendar.getInstance();
                                            startCal.setTime(date);
                                            startCal.add(Calendar.DATE, 1);

                                            date = simpleDateFormat.parse(checkEndBookingTime);
                                            Calendar endCal = Calendar.getInstance();
                                            endCal.setTime(date);
                                            endCal.add(Calendar.DATE, 1);

                                            date = simpleDateFormat.parse(checkCurrentBookingTime);
                                            Calendar getCurrentCal = Calendar.getInstance();
                                            getCurrentCal.setTime(date);
                                            getCurrentCal.add(Calendar.DATE, 1);

                                            Date x = getCurrentCal.getTime();
                                            if (x.after(startCal.getTime()) && x.before(endCal.getTime())) {
                                                checkBookingTime = true;

                                            } else {
                                                checkBookingTime = false;
                                            }

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        String[] separated = time.split(" ");
                                        hours = Integer.parseInt(separated[0]);
                                        System.out.println("vehicle_typevehicle_type " + vehicle_type);
                                        System.out.println("hourshours " + hours);
                                        amtCal(vehicle_type, hours);
                                        if (checkBookingTime) {
                                            if (ConnectivityReceiver.isConnected()) {
                                                if ((latitude.isEmpty() && longitude.isEmpty())) {
                                                    img_un_paid.setEnabled(true);
                                                    CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please wait to update your location");
                                                } else {
                                                    updateNotification();
                                                    chechLotDistance(view);
                                                }
                                            } else {
                                                img_un_paid.setEnabled(true);
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your network connection..");
                                            }
                                        } else {
                                            img_un_paid.setEnabled(true);
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Booking Time Closed");
                                        }
                                    } else {
                                        img_un_paid.setEnabled(true);
                                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Select Duration");
                                    }
                                }
                            } else {
                                img_un_paid.setEnabled(true);
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Type Not Available");
                            }
                        }
                    }
                }
            }
        });

        quk_spin_duration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Holds the selected item's display text, which the booking handlers split to get
                // the hour count. It stays empty until a selection arrives, and submit answers
                // "Select Duration" until then.
                time = String.valueOf(adapterView.getItemAtPosition(i));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Keeps slot_available in step with the selected slot.
        quk_available_slot_spin_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes spinSlotModelList directly. That list must hold the same
                // items, in the same order, as the spinner's adapter, or the wrong slot is chosen
                // or get throws.
                SpinSlotModel spinSlotModel = spinSlotModelList.get(i);
                slot_available = spinSlotModel.getSlot_num();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        img_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text detection from the photo is offered only in optional booking mode; taps in
                // the other modes do nothing.
                if (checkOptionalBooking) {
                    // The Handler is created inside a click callback, so it posts to the main
                    // thread. detectText runs one second later with whatever bitmap holds at that
                    // moment, which is null until a photo has been stored.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            detectText(bitmap);
                        }
                    },1000);
                }
            }
        });

        img_quk_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In optional booking mode the camera always opens, with checkVehicleTypeRefersh
                // set to true. With checkCameraIcon set instead, it opens with the flag set to
                // false.
                if (checkOptionalBooking) {
                    if (externalPermission()) {
                        checkVehicleTypeRefersh = true;
                        // captureImage runs only when externalPermission() returns true; otherwise
                        // the tap ends here.
                        captureImage();
                    }
                } else {
                    if (checkCameraIcon) {
                        if (externalPermission()) {
                            checkVehicleTypeRefersh = false;
                            captureImage();
                        }
                    } else {
                        // When neither flag is set, the camera icon searches instead of opening
                        // the camera. It needs a valid vehicle number and a live connection before
                        // searchVehicleNum runs.
                        if (Validate_Vehicle_Num(quk_edt_vehicle_num)) {
                            if (ConnectivityReceiver.isConnected()) {
                                searchVehicleNum();
                            } else {
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your internet connection");
                            }
                        }
                    }
                }
            }
        });
    }

}

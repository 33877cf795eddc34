package com.jaltetix.smartparking.attender.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.CheckClockInLocationModule.CheckClockInLocationModel;
import com.jaltetix.smartparking.attender.ResponseModule.DurationTokenModule.DurationTokenDataModel;
import com.jaltetix.smartparking.attender.ResponseModule.DurationTokenModule.DurationTokenModel;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleModule.Datum;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleTypeTokenModule.VehicleTypeTokenDateModel;
import com.jaltetix.smartparking.attender.ResponseModule.VehicleTypeTokenModule.VehicleTypeTokenModel;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickRegisterActivity extends AppCompatActivity implements LocationListener {

    List<Datum> data;
    KProgressHUD hud;
    ImageView img_submit;
    ImageView img_un_paid;
    LocationManager locationManager;
    PopupWindow pw;
    EditText quk_edt_vehicle_num;
    SessionManagerSP sessionManagerSP;
    Data userdata;
    View view;
    Bitmap watermarkbitmap;
    boolean checkUnPaid = false;
    String vehicle_type = "", time = "";
    String cus_name = "", vehicle_num = "", mobile_num = "", email = "";
    int Finelamt = 0;
    String lotID = "";
    /**
     * Kept as strings and sent as "0" to the lot distance check until they are replaced.
     */
    String latitude = "0", longitude = "0";
    String vehicleTypeToken = "", durationToken = "";
    String base64 = "", temporary = "";
    /**
     * "2" routes chechLotDistance to the registration calls instead of the confirm dialog.
     */
    String lotType = "2";
    boolean checkOptionalBooking = false;

    public boolean checkGPSON() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (lm != null) {
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // The prompt is shown and false is returned at once. The caller has to check again
            // after the user comes back from settings.
            if (!gps_enabled) {
                displayPromptForEnablingGPS(this);
                return false;
            } else {
                return true;
            }
        } else {
            // A missing location service counts as GPS off, and no prompt is shown.
            return false;
        }
    }

    public void displayPromptForEnablingGPS(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Kindly turn ON Location Settings. GPS is required. Do you want open GPS setting?";
        builder.setMessage(message)
                .setPositiveButton("Location Settings",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int id) {
                                activity.startActivity(new Intent(action));
                                d.dismiss();
                            }
                        });
        // Not cancelable and with only a positive button, so the dialog can be left only through
        // the settings screen.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Accepts either GPS or the network provider, unlike checkGPSON, which requires GPS. This also
     * replaces the locationManager field.
     */
    private boolean isLocationEnabled() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }


    public void detectText(Bitmap bitmap) {
        TextRecognizer textRecognizer = new TextRecognizer.Builder(QuickRegisterActivity.this).build();
        // When the recognizer is not operational, only a message is shown and the vehicle number
        // field is left untouched.
        if (!textRecognizer.isOperational()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuickRegisterActivity.this);
            alertDialog.setMessage("Text recognizer could not be set up on your device :(").show();
        } else {
            Frame frame = new Frame.Builder().setBitmap(bitmap).build();
            SparseArray<TextBlock> origTextBlocks = textRecognizer.detect(frame);
            StringBuilder detectedText = new StringBuilder();
            List<TextBlock> textBlocks = new ArrayList<>();
            for (int i = 0; i < origTextBlocks.size(); i++) {
                TextBlock textBlock = origTextBlocks.valueAt(i);
                if (textBlock != null && textBlock.getValue() != null) {
                    // Blocks are joined with no separator, so text from separate blocks runs
                    // together before the cleanup below.
                    detectedText.append(textBlock.getValue());
                }
            }

            // When nothing is recognised, the field keeps whatever the user already typed.
            if (detectedText.length() > 0) {
                String regex = "[^a-zA-Z0-9 -]*";
                // Keeps only letters, digits, spaces and hyphens. The next steps drop hyphens, all
                // whitespace and every uppercase "IND", so "IND TN 09-AB 1234" becomes
                // "TN09AB1234".
                String text = String.valueOf(detectedText).replaceAll(regex, "");
                String regexHyphen = "-";
                String textHyphen = text.replaceAll(regexHyphen, "");
                String removeSpace = textHyphen.replaceAll("\\s+", "");
                String removeIND = removeSpace.replaceAll("IND", "");
                quk_edt_vehicle_num.setText(removeIND.trim());
            }
        }
    }

    public void chechLotDistance(View v) {
        hud.show();
        RetrofitClient.getInstance().getApi()
                .chechLotDistance(userdata.getId(), latitude, longitude, lotID)
                .enqueue(new Callback<CheckClockInLocationModel>() {
                    @Override
                    public void onResponse(Call<CheckClockInLocationModel> call, Response<CheckClockInLocationModel> response) {
                        try {
                            Gson gson = new Gson();
                            // The body is serialised and parsed back into the same type. A null
                            // body becomes a null model, so getStatus throws and the catch below
                            // re-enables the buttons.
                            CheckClockInLocationModel model = gson.fromJson(gson.toJson(response.body()), CheckClockInLocationModel.class);
                            if (model.getStatus() == 1) {
                                hud.dismiss();
                                if (checkOptionalBooking) {
                                    if (lotType.equals("2")) {
                                        if (ConnectivityReceiver.isConnected()) {
                                            if (sessionManagerSP.getcapture().equals("1")) {
                                                userWithoutImageMlcpRegistor("1");
                                            } else {
                                                // Clears any previously captured image string before
                                                // making the same call as the capture branch.
                                                base64 = "";
                                                userWithoutImageMlcpRegistor("1");
                                            }
                                        } else {
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your internet connection");
                                        }
                                    } else {
                                        // Both token lookups run asynchronously and do not block.
                                        // showConfirmDialog can therefore run before
                                        // vehicleTypeToken or durationToken is set.
                                        getVehicleTypeToken(vehicle_type);
                                        getDurationToken(time);
                                        showConfirmDialog(v, cus_name, vehicle_num, mobile_num, email, vehicle_type, time, Finelamt);
                                    }
                                } else {
                                    if (lotType.equals("2")) {
                                        if (ConnectivityReceiver.isConnected()) {

                                            if (sessionManagerSP.getcapture().equals("1")) {
                                                userWithoutImageNewMlcpRegistor("1");
                                            } else {
                                                base64 = "";
                                                userWithoutImageNewMlcpRegistor("1");
                                            }
                                        } else {
                                            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your internet connection");
                                        }
                                    } else {
                                        if (checkUnPaid) {
                                            if (ConnectivityReceiver.isConnected()) {
                                                // A temporary value of "1" selects reason mode "1";
                                                // any other value, including the empty default,
                                                // selects "2".
                                                if (temporary.equals("1")) {
                                                    unpaid_Reson_dialog("1");
                                                } else {
                                                    unpaid_Reson_dialog("2");
                                                }
                                            } else {
                                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Please check your internet connection");
                                            }


                                        } else {
                                            getVehicleTypeToken(vehicle_type);
                                            getDurationToken(time);
                                            showConfirmDialog(v, cus_name, vehicle_num, mobile_num, email, vehicle_type, time, Finelamt);
                                        }

                                    }
                                }
                                // Every outcome here, including the catch and onFailure, dismisses
                                // the HUD and re-enables both buttons. Any new branch has to do
                                // the same, or the screen stays blocked.
                                img_submit.setEnabled(true);
                                img_un_paid.setEnabled(true);
                            } else {
                                hud.dismiss();
                                img_submit.setEnabled(true);
                                img_un_paid.setEnabled(true);
                                CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast(model.getMessage());

                            }
                        } catch (Exception e) {
                            Log.d("Exception", e.getMessage());
                            hud.dismiss();
                            img_submit.setEnabled(true);
                            img_un_paid.setEnabled(true);
                        }

                    }

                    @Override
                    public void onFailure(Call<CheckClockInLocationModel> call, Throwable t) {
                        Log.d("Failure", t.getMessage());
                        hud.dismiss();
                        CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Bad Network Connection try again");
                        img_submit.setEnabled(true);
                        img_un_paid.setEnabled(true);
                    }
                });
    }

    public void getVehicleTypeToken(String vehicletype) {
        RetrofitClient.getInstance().getApi()
                .getVehicleTypeToken("vehicletypes/view")
                .enqueue(new Callback<VehicleTypeTokenModel>() {
                    @Override
                    public void onResponse(Call<VehicleTypeTokenModel> call, Response<VehicleTypeTokenModel> response) {
                        try {
                            Gson gson = new Gson();
                            VehicleTypeTokenModel model = gson.fromJson(gson.toJson(response.body()), VehicleTypeTokenModel.class);

                            if (model.getStatus() == 1) {
                                List<VehicleTypeTokenDateModel> dateModelList = model.getData();
                                for (int i = 0; i < dateModelList.size(); i++) {
                                    // matches treats the vehicle type as a regular expression and
                                    // needs the whole string to match. The last matching entry
                                    // wins, and with no match the earlier token is kept.
                                    if (dateModelList.get(i).getVehicletype().matches(vehicletype)) {
                                        vehicleTypeToken = dateModelList.get(i).getVehicletypeToken();
                                    }
                                }
                            } else {
                                // Only a status other than 1 clears the token; an exception or a
                                // network failure leaves the previous value in place.
                                vehicleTypeToken = "";
                            }
                        } catch (Exception e) {
                            Log.d("Exception", e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<VehicleTypeTokenModel> call, Throwable t) {
                        Log.d("Failure", t.getMessage());
                    }
                });
    }

    public void getDurationToken(String duration) {
        RetrofitClient.getInstance().getApi()
                .getDurationToken("customers/totalhours")
                .enqueue(new Callback<DurationTokenModel>() {
                    @Override
                    public void onResponse(Call<DurationTokenModel> call, Response<DurationTokenModel> response) {
                        try {
                            Gson gson = new Gson();
                            DurationTokenModel model = gson.fromJson(gson.toJson(response.body()), DurationTokenModel.class);
                            if (model.getStatus() == 1) {
                                List<DurationTokenDataModel> dataModelList = model.getData();
                                for (int i = 0; i < dataModelList.size(); i++) {
                                    // Same matching rule as for the vehicle type: whole-string
                                    // regex, the last match wins, and the token is unchanged if
                                    // nothing matches.
                                    if (dataModelList.get(i).getTokenText().matches(duration)) {
                                        durationToken = dataModelList.get(i).getToken();
                                    }
                                }
                            } else {
                                durationToken = "";
                            }
                        } catch (Exception e) {
                            Log.d("Exception", e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<DurationTokenModel> call, Throwable t) {
                        Log.d("Failure", t.getMessage());
                    }
                });
    }

    public void VerifyMobDialog() {
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(R.layout.verify_mob_custom_diolog,
                    (ViewGroup) view.findViewById(R.id.verify_mob_popup));
            EditText edt_describle = layout.findViewById(R.id.edt_add_booking_violation_describ);
            Button btn_resend = layout.findViewById(R.id.btn_add_booking_violation);

            new ChangeFont().overrideFonts(this, layout, 1);

            pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);


            pw.setOutsideTouchable(true);
            pw.setAnimationStyle(R.style.Animation);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

            // Dim the window behind the popup
            View container = (View) pw.getContentView().getParent();
            WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.5f;
            wm.updateViewLayout(container, p);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Popup", e.getMessage());

        }
    }


    private void deleteImage(File file) {


        String[] projection = {MediaStore.Images.Media._ID};

        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {file.getAbsolutePath()};

        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        // The path is matched against the DATA column; if no media row has that path, nothing is
        // deleted.
        if (c.moveToFirst()) {
            // We found the ID. Deleting the item via the content provider will also remove the file
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        }
        c.close();

    }


    public void getWaterMark(LinearLayout camera_layout) {

        Bitmap bitmap = getWebViewBitmap(camera_layout);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 40 is ignored. The round trip only produces a
        // decoded copy of the rendered layout.
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, stream);
        byte[] byteArray = stream.toByteArray();
        watermarkbitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

    }

    private static Bitmap getWebViewBitmap(View WebView) {
        // Measuring and laying out at the view's current size and position makes getWidth and
        // getHeight valid before drawing. A view with zero width or height makes createBitmap
        // throw.
        WebView.measure(

                View.MeasureSpec.makeMeasureSpec(WebView.getMeasuredWidth(),

                        View.MeasureSpec.AT_MOST),

                View.MeasureSpec.makeMeasureSpec(WebView.getMeasuredHeight(),

                        View.MeasureSpec.AT_MOST));

        int mLayoutWidth = WebView.getMeasuredWidth();

        int mLayoutHeight = WebView.getMeasuredHeight();


        WebView.layout(WebView.getLeft(), WebView.getTop(),

                WebView.getLeft() + mLayoutWidth,

                WebView.getTop() + mLayoutHeight);

        int x = WebView.getScrollX();

        int y = WebView.getScrollY();

        Bitmap b = Bitmap.createBitmap(WebView.getWidth(), WebView.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);

        // Offsets by the scroll position so the visible part of the content is drawn at the bitmap
        // origin.
        c.translate(-x, -y);

        WebView.draw(c);

        return b;

    }

    public static Bitmap addWatermark(Bitmap src, Bitmap watermark, float watermarkSize) {
        int w = src.getWidth();
        int h = src.getHeight();

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, paint);

        // watermarkSize is the watermark's height as a fraction of the source height. With a
        // 1000x800 source, a 200x100 watermark and size 0.1, ratio = 0.1 * 800 / 100 = 0.8, which
        // gives a 160x80 mark.
        float ratio = watermarkSize * h / watermark.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);

        RectF watermarkBounds = new RectF(0, 0, watermark.getWidth(), watermark.getHeight());
        matrix.mapRect(watermarkBounds);
        // mapRect yields the scaled size before the translation, which puts the mark flush in the
        // bottom-right corner; in the example above it lands at (840, 720).
        matrix.postTranslate(w - watermarkBounds.width(), h - watermarkBounds.height());

        canvas.drawBitmap(watermark, matrix, paint);
        return result;
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 is ignored for PNG. Base64.DEFAULT wraps the output into lines, so the
        // returned string contains line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    private Bitmap base64ToBitmap(String base64) {
        byte[] decodedString = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        // Base64.decode throws on malformed input. decodeByteArray returns null when the bytes are
        // not a decodable image.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }

}

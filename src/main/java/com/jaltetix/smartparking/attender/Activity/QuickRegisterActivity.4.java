package com.jaltetix.smartparking.attender.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.jaltetix.smartparking.attender.Adapter.CustomSpinVehicleAdapter;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.ParkingLotModule.ParkingLotPriceDate;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.jaltetix.smartparking.attender.modules.VehicleTypeModel;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class QuickRegisterActivity extends AppCompatActivity implements LocationListener {

    Spinner quk_spin_type;
    List<VehicleTypeModel> vehicleModuleList;
    List<ParkingLotPriceDate> lcs;
    String vehicle_type1 = "";
    CustomSpinVehicleAdapter customSpinVehicleAdapter;
    ImageView img_gcc_logo;
    ImageView img_capture;
    private static String imageFileName;
    boolean checkOptionalBooking = false;
    boolean checkVehicleAddBook = true;
    boolean checkCameraIcon = false;
    boolean checkVehicleImage = false;
    ImageView img_quk_camera;

    RelativeLayout rel_btn_submit;

    RelativeLayout rel_btn_un_paid;
    SessionManagerSP sessionManagerSP;
    boolean searchResult = false;

    public void updateVehicleType() {
        if (vehicleModuleList != null) {
            vehicleModuleList.clear();
        }
        // An empty list only shows a toast. The spinner keeps whatever adapter it had before.
        if (lcs.size() > 0) {
            // Optional booking lists every type that still has free slots, ignoring vehicle_type1.
            if (checkOptionalBooking) {
                for (int i = 0; i < lcs.size(); i++) {
                    if (lcs.get(i).getSlot().intValue() > 0) {
                        // The price is truncated to an int by intValue.
                        vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                    }
                }
            } else {
                // After a search, at most one entry is added: the first type in lcs order with
                // free slots that equals vehicle_type1 or is its MLCP or plain counterpart. The
                // break stops at that first match.
                if (searchResult) {
                    for (int i = 0; i < lcs.size(); i++) {
                        if (lcs.get(i).getSlot().intValue() > 0) {
                            if (lcs.get(i).getVehicletype().equals("MLCP-4-Wheeler") && vehicle_type1.equals("4-Wheeler")) {
                                System.out.println("vehicle_type YY" + vehicle_type1);
                                vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                                break;
                            }
                            if (lcs.get(i).getVehicletype().equals("4-Wheeler") && vehicle_type1.equals("MLCP-4-Wheeler")) {
                                System.out.println("vehicle_type YY" + vehicle_type1);
                                vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                                break;

                            }
                            if (lcs.get(i).getVehicletype().equals("MLCP-2-Wheeler") && vehicle_type1.equals("2-Wheeler")) {
                                System.out.println("vehicle_type YY" + vehicle_type1);
                                vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                                break;
                            }
                            if (lcs.get(i).getVehicletype().equals("2-Wheeler") && vehicle_type1.equals("MLCP-2-Wheeler")) {
                                System.out.println("vehicle_type YY" + vehicle_type1);
                                vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                                break;
                            }
                            if (lcs.get(i).getVehicletype().equals(vehicle_type1)) {
                                System.out.println("vehicle_type YY" + vehicle_type1);
                                vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                                break;
                            }
                        }
                    }
                } else {
                    // With no search result, every type with at least one free slot is offered.
                    for (int i = 0; i < lcs.size(); i++) {
                        if (lcs.get(i).getSlot().intValue() > 0) {
                            System.out.println("vehicle_type NN" + vehicle_type1);
                            vehicleModuleList.add(new VehicleTypeModel(lcs.get(i).getVehicletype(), lcs.get(i).getPrice().intValue()));
                        }
                    }
                }
            }
            customSpinVehicleAdapter = new CustomSpinVehicleAdapter(QuickRegisterActivity.this, vehicleModuleList);
            quk_spin_type.setAdapter(customSpinVehicleAdapter);
            customSpinVehicleAdapter.notifyDataSetChanged();
        } else {
            CustomToast.getInstance(QuickRegisterActivity.this).showSmallCustomToast("Vehicle Not Available");
        }
    }

    Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_menu, menu);
        // Kept so the cancel item can be hidden later from onOptionsItemSelected. The print,
        // camera and cancel items all start hidden.
        this.menu = menu;
        menu.findItem(R.id.action_print).setVisible(false);
        menu.findItem(R.id.action_camera).setVisible(false);
        menu.findItem(R.id.action_cancel).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_camera) {
            return true;
        } else if (id == R.id.action_cancel) {
            // Resets the stored capture flag and restores the logo and camera icon in place of the
            // captured image.
            sessionManagerSP.setcapture("0");
            img_quk_camera.setVisibility(View.VISIBLE);
            this.menu.findItem(R.id.action_cancel).setVisible(false);
            img_gcc_logo.setVisibility(View.VISIBLE);
            img_capture.setVisibility(View.GONE);
            // The submit and unpaid buttons and the booking flags are reset only outside optional
            // booking.
            if (!checkOptionalBooking) {
                rel_btn_submit.setVisibility(View.VISIBLE);
                rel_btn_un_paid.setVisibility(View.VISIBLE);
                img_quk_camera.setImageResource(R.drawable.camera_color);
                checkVehicleAddBook = true;
                checkVehicleImage = false;
                checkCameraIcon = true;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean externalPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = 0, res1 = 0, res2 = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = ContextCompat.checkSelfPermission(QuickRegisterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                res1 = ContextCompat.checkSelfPermission(QuickRegisterActivity.this, Manifest.permission.CAMERA);
                res2 = ContextCompat.checkSelfPermission(QuickRegisterActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // All three are requested together even if only one is missing. The outcome arrives
            // later under request code 1888, so this call returns false while the dialog is still
            // pending.
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (result == PackageManager.PERMISSION_GRANTED && res1 == PackageManager.PERMISSION_GRANTED && res2 == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, 1888);
                }
                return false;
            }
        } else {
            // Below Android M these permissions are granted at install time.
            return true;
        }
    }

    public static Bitmap doGreyscale(Bitmap src) {
        // The output has the same size and config as the source, so the source bitmap is left
        // untouched.
        Bitmap bmOut = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        int width, height;
        height = src.getHeight();
        width = src.getWidth();

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // Get the ARGB values of the current pixel (A is alpha value,
                // others are Red, Green, and Blue)
                int pixelColor = src.getPixel(x, y);
                int A = Color.alpha(pixelColor);
                int R = Color.red(pixelColor);
                int G = Color.green(pixelColor);
                int B = Color.blue(pixelColor);

                // Calculate the new color based on the 'weight' of each color
                final int gray = (int) ((0.299 * R) + (0.587 * G) + (0.114 * B));
                // Set the new ARGB value to the bitmap
                bmOut.setPixel(x, y, Color.argb(A, gray, gray, gray));
            }
        }
        return bmOut;
    }

    private Uri SaveImage(Bitmap finalBitmap, String filename) {
        Uri uri = null;
        File dir;
        if (Build.VERSION.SDK_INT >= 10) {
            dir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        } else {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        File myPath = new File(dir, imageFileName);
        // Any existing file with this name is removed first so the new JPEG replaces it.
        if (myPath.exists()) {
            myPath.delete();
        }
        try {
            FileOutputStream out;
            out = new FileOutputStream(myPath);
            // JPEG at quality 100. Any exception while writing makes the method return null
            // instead of a Uri.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            uri = Uri.fromFile(myPath);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return uri;

    }

    public static Bitmap decodeSampledBitmapFromPath(String path,
                                                     int reqWidth, int reqHeight) {
        // Two passes: the first reads only the dimensions without allocating pixels, and the
        // second decodes at the computed sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int Height = options.outHeight;
        final int Width = options.outWidth;
        // Starts at 4 and only doubles, so the result is never below 4, even for an image already
        // smaller than the requested size. For 8000x6000 with 400x300 requested, the halves are
        // 4000x3000 and the loop goes to 8 and then 16. At 16, 3000/16 = 187 is not above 300, so
        // 16 is returned.
        int inSampleSize = 4;
        if (Height > reqHeight || Width > reqWidth) {
            final int halfHeight = Height / 2;
            final int halfWidth = Width / 2;
            // Both halved dimensions must still exceed the request at the next step. The loop
            // stops as soon as either side would drop to the requested size or below.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    public void onBackPressed() {
        // The capture flag is cleared before leaving, so it does not outlive this screen.
        sessionManagerSP.setcapture("0");
        super.onBackPressed();
    }
}

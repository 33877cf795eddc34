package com.jaltetix.smartparking.attender.Activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Lists the paired Bluetooth devices and opens an RFCOMM socket to the one picked. PrintActivity
 * takes that socket through getSocket() in its onActivityResult.
 */
public class DeviceListActivity extends AppCompatActivity {

    private static BluetoothSocket mbtSocket;

    Toolbar device_list_toolbar;
    TextView mTitle;
    ListView list_paired_devices;
    KProgressHUD hud;
    ChangeFont changeFont;
    BluetoothAdapter bluetoothAdapter;
    List<BluetoothDevice> pairedDevices = new ArrayList<>();

    /**
     * The socket to the last device picked, or null before one was connected.
     */
    public static BluetoothSocket getSocket() {
        return mbtSocket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }

        device_list_toolbar = findViewById(R.id.device_list_toolbar);
        mTitle = device_list_toolbar.findViewById(R.id.device_list_toolbar_title);
        setSupportActionBar(device_list_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        list_paired_devices = findViewById(R.id.list_paired_devices);

        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(), 2);
        mTitle.setText("Select Printer");
        hud = KProgressHUD.create(DeviceListActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        List<String> deviceNames = new ArrayList<>();
        if (bluetoothAdapter != null) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                pairedDevices.add(device);
                deviceNames.add(device.getName() + "\n" + device.getAddress());
            }
        }
        if (deviceNames.isEmpty()) {
            CustomToast.getInstance(DeviceListActivity.this).showSmallCustomToast("No paired devices found");
        }
        list_paired_devices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, deviceNames));
        list_paired_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                connect(pairedDevices.get(i));
            }
        });
    }

    /**
     * Connects off the UI thread with the Serial Port Profile UUID, as PrintActivity does, and
     * closes this screen once the socket is open.
     */
    public void connect(final BluetoothDevice device) {
        hud.show();
        new Thread() {
            @Override
            public void run() {
                boolean connected = false;
                BluetoothSocket socket = null;
                try {
                    bluetoothAdapter.cancelDiscovery();
                    socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                    socket.connect();
                    mbtSocket = socket;
                    connected = true;
                } catch (IOException e) {
                    Log.d("Exception", String.valueOf(e));
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException closeException) {
                            Log.d("Exception", String.valueOf(closeException));
                        }
                    }
                }
                final boolean done = connected;
                runOnUiThread(() -> {
                    hud.dismiss();
                    if (done) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        CustomToast.getInstance(DeviceListActivity.this).showSmallCustomToast("Unable to connect to " + device.getName());
                    }
                });
            }
        }.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

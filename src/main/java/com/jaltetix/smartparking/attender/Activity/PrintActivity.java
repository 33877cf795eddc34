/*
 * Shows one stored parking registration on screen and prints it as a receipt or token on a paired
 * Bluetooth thermal printer. onCreate binds the views, fills the printer spinner with bonded
 * device names and calls Details, which reads RegistorSharedPreManager, chooses token or receipt
 * wording, sets checkTokenInvoice, draws the QR code and asks the server for the due amount. The
 * connect button runs ConnectBT, which finds the chosen device and opens an RFCOMM socket on a
 * background thread, keeps it in the static btsocket and outputStream, and enables the print
 * button only when the socket reports connected. printToken or printBill then mixes raw ESC/POS
 * bytes sent through outputStream with grayscale snapshots of layout sections sent through
 * AEMPrinter on the same socket. onDestroy closes the shared socket and clears btsocket.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Printer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.aem.api.AEMPrinter;
import com.aem.api.AEMScrybeDevice;
import com.aem.api.IAemScrybe;
import com.jaltetix.smartparking.attender.BTModule.BitmapUtil;
import com.jaltetix.smartparking.attender.BTModule.PrinterCommands;
import com.jaltetix.smartparking.attender.BTModule.Utils;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.DueAmountModel;
import com.jaltetix.smartparking.attender.SharedPreference.RegistorSharedPreManager;
import com.jaltetix.smartparking.attender.Utils.Api;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.HTTPInterceptor;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.helper.QRCodeHelper;
import com.jaltetix.smartparking.attender.modules.QrData;
import com.google.gson.Gson;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Screen state and printer connection both live in fields. btsocket and outputStream are static,
 * so they are shared with the static resetPrint and outlive a single instance until onDestroy
 * clears the socket.
 */
public class PrintActivity extends AppCompatActivity {

    /**
     * Set by openBT, or by onActivityResult from DeviceListActivity.getSocket(). ConnectBT and the
     * print methods read it; onDestroy closes it and sets it to null.
     */
    private static BluetoothSocket btsocket;
    /**
     * print writes only when this socket is non-null and connected and both streams exist.
     */
    BluetoothSocket mmSocket;
    Toolbar toolbar;
    TextView txt_details_parking_slot_no, txt_details_satrt_time, txt_details_end_time, txt_details_invoice_no,
            txt_details_vehicle_number, txt_details_fees, txt_details_fine, txt_details_duration,txt_slec_pinter_display,
            txt_print_tamil, txt_details_lot_area,txt_fee_dis, txt_dot1, txt_dot2, txt_dot3;



    /**
     * mBluetoothAdapter serves loadbtpname and findBT; badapter serves only isbluetoothconnection.
     */
    BluetoothAdapter mBluetoothAdapter,badapter;
    BluetoothDevice mmDevice;
    /**
     * Names of the bonded devices, in the order getBondedDevices returns them. The spinner shows
     * this list. When it is empty, the connect button is disabled in onCreate.
     */
    List<String> list;

    Menu menu;
    AEMScrybeDevice aemScrybeDevice;
    AEMPrinter aemPrinter;
    KProgressHUD hud;
    ChangeFont changeFont;


    PendingIntent mPermissionIntent;
    Printer mPrinter;
    /**
     * Grayscale snapshots made just before printing: bmpMonochrome from getQr, bmpMonochrome1 from
     * getlogo, bmpMonochrome2 from getPrintdetails and bmpMonochrome3 from getTamilContent. They
     * stay null until their method runs.
     */
    Bitmap bmpMonochrome,bmpMonochrome1,bmpMonochrome2,bmpMonochrome3;
    /**
     * btname is the spinner choice captured on the UI thread when connect is tapped; findBT
     * matches it against bonded device names. lotType comes from the intent extra, and the value
     * "2" enables the token path in Details.
     */
    String btname="",lotType="";
    Button btn_Btconect,btnBill;
    ImageView img;
    LinearLayout lin_due_amt,lin_prin_gray;
    /**
     * The stream that every text and ESC/POS write goes through. printToken, printBill and
     * printDemo take it again from btsocket before they write.
     */
    private static OutputStream outputStream;
    InputStream mmInputStream;

    Thread workerThread;
    ScrollView scrl_lin_gray;
    LinearLayout lin_details_contect,img_logo,lin_print_qr,lin_tamil_content;
    ProgressBar progress_Connt_printer;
    TextView mTitle, txt_tamil_content;
    /**
     * readBuffer holds the bytes of the line being read, at most 1024 bytes. readBufferPosition is
     * the next free index. stopWorker is volatile because closeBT sets it on the UI thread while
     * the listener thread reads it.
     */
    byte[] readBuffer;
    int readBufferPosition;
    volatile boolean stopWorker;
    Spinner sp_pname;
    private String TAG = "Main Activity";

    byte FONT_TYPE;

    /**
     * Filled by Details. printInvoice is the header line of both printouts.
     * printInvoiceTamliContent is shown in txt_tamil_content. The three English strings are
     * printed as separate lines by printToken.
     */
    String mToken = "",status="",status_paid_payment="",invoice="",printInvoice="",printInvoiceTamliContent="",printInvoiceEnglishContent1="",
            printInvoiceEnglishContent2="",printInvoiceEnglishContent3="";
    /**
     * True only for lot type "2" with status "1" (set in Details). The print button then calls
     * printToken instead of printBill.
     */
    boolean  checkTokenInvoice=false;
    /**
     * fine is the raw due amount from getDueAmt, and fine_print is its "Rs." form. Both stay empty
     * if the request is never sent.
     */
    String fine = "",fine_print="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);


        // Colors the status and navigation bars with theme colors; the SDK check keeps these
        // window calls off older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            w.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }
        toolbar = findViewById(R.id.print_toolbar);
        mTitle = toolbar.findViewById(R.id.print_toolbar_title);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar exists here. The
        // up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        btnBill = (Button)findViewById(R.id.btnBill);
        btn_Btconect = (Button) findViewById(R.id.btn_connect);

        img = findViewById(R.id.img);

        img_logo = findViewById(R.id.img_logo);
        lin_print_qr = findViewById(R.id.lin_print_qr);
        lin_details_contect = findViewById(R.id.lin_details_contect);
        lin_due_amt = findViewById(R.id.lin_due_amt);
        lin_tamil_content = findViewById(R.id.lin_tamil_content);
        lin_prin_gray = findViewById(R.id.lin_prin_gray);
        txt_tamil_content = findViewById(R.id.txt_tamil_content);

        lin_due_amt.setVisibility(View.GONE);


        // lotType must be set before Details runs at the end of onCreate, because Details compares
        // it with "2".
        Intent i = getIntent();
        if (i != null) {
            lotType = i.getStringExtra("lotType");
        }

        txt_details_parking_slot_no = findViewById(R.id.txt_details_parking_slot_no);
        txt_details_satrt_time = findViewById(R.id.txt_details_satrt_time);
        txt_details_end_time = findViewById(R.id.txt_details_end_time);
        txt_details_invoice_no = findViewById(R.id.txt_details_invoice_no);
        txt_details_vehicle_number = findViewById(R.id.txt_details_vehicle_number);
        txt_details_fees = findViewById(R.id.txt_details_fees);
        txt_details_duration = findViewById(R.id.txt_details_duration);
        txt_slec_pinter_display = findViewById(R.id.txt_slec_pinter_display);
        txt_print_tamil = findViewById(R.id.txt_print_tamil);
        txt_details_fine = findViewById(R.id.txt_details_fine);
        txt_details_lot_area = findViewById(R.id.txt_details_lot_area);
        txt_fee_dis = findViewById(R.id.txt_fee_dis);
        txt_dot1 = findViewById(R.id.txt_dot1);
        txt_dot2 = findViewById(R.id.txt_dot2);
        txt_dot3 = findViewById(R.id.txt_dot3);
        sp_pname = (Spinner) findViewById(R.id.sp_pname);
        progress_Connt_printer = findViewById(R.id.progress_Connt_printer);
        // One non-cancellable spinner dialog, reused by getDueAmt, which shows it and dismisses it
        // on every callback path.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        changeFont = new ChangeFont();
        // The font pass covers the whole view tree first, so the setTypeface calls below override
        // it for the title, the print button and the receipt fields.
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(), 1);


        mTitle.setText("Print");


        txt_print_tamil.setText("SAMPLE CIVIC AUTHORITY\n\u0bb5\u0bbe\u0b95\u0ba9 \u0ba8\u0bbf\u0bb1\u0bc1\u0ba4\u0bcd\u0ba4 \u0bae\u0bc7\u0bb2\u0bbe\u0ba3\u0bcd\u0bae\u0bc8\u0ba4\u0bbf\u0b9f\u0bcd\u0b9f\u0bae\u0bcd\nMETROLOT MANAGEMENT SYSTEM");

        // Loads the font from the app assets; createFromAsset throws if the file is missing.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/CALIBRIB.TTF");
        mTitle.setTypeface(custom_font);
        btnBill.setTypeface(custom_font);
        txt_print_tamil.setTypeface(custom_font);
        txt_details_vehicle_number.setTypeface(custom_font);
        txt_fee_dis.setTypeface(custom_font);
        txt_details_fees.setTypeface(custom_font);

        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(
                "com.android.example.USB_PERMISSION"), 1);


        // Printing stays disabled until ConnectBT reports a connected socket.
        btnBill.setEnabled(false);
        btnBill.setAlpha(.5f);
        btnBill.setBackgroundColor(Color.GRAY);

        if (!isbluetoothconnection()) {
            CustomToast.getInstance(PrintActivity.this).showSmallCustomToast("Bluetooth Not Connect");
        }



        // The discovery callback does nothing. This object is used for pairPrinter in findBT, for
        // startDiscover in onActivityResult and for disConnectPrinter when closing.
        aemScrybeDevice = new AEMScrybeDevice(new IAemScrybe() {
            @Override
            public void onDiscoveryComplete(ArrayList<String> arrayList) {
            }
        });



        // Bonded device names are copied into a new list that backs the spinner adapter.
        list = new ArrayList<>(loadbtpname());


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, list);

        sp_pname.setAdapter(adapter);


        // With no bonded printer the connect button is greyed out and the label asks the user to
        // pair one; otherwise the button gets its normal background.
        if(list.isEmpty()) {
            btn_Btconect.setEnabled(false);
            btn_Btconect.setAlpha(.5f);
            btn_Btconect.setBackgroundColor(Color.GRAY);
            txt_slec_pinter_display.setText("No Device Found, Pair BT Printer");
        }
        else {
            btn_Btconect.setEnabled(true);
            btn_Btconect.setBackgroundResource(R.drawable.btn_print_back);
            txt_slec_pinter_display.setText("Select Printer");
        }


        // The button's tag holds its state: "0" means not connected and the tap connects, "1"
        // means connected and the tap disconnects. The tag must already be set in the layout,
        // because getTag().toString() is called on the first tap.
        btn_Btconect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btn_Btconect.getTag().toString().trim().equals("0")) {
                    // A connection is attempted only when the spinner has entries. The selected
                    // name is read here on the UI thread before the background task starts.
                    if (sp_pname.getCount() > 0) {
                        btname = sp_pname.getSelectedItem().toString();
                        new PrintActivity.ConnectBT().execute(); //Call the class to connect
                    }
                } else {
                    try {


                        // closeBT stops the listener and closes the streams and socket; then the
                        // button goes back to "connect" and printing is disabled again.
                        closeBT();
                        btn_Btconect.setTag("0");
                        btn_Btconect.setText("connect");

                        btnBill.setEnabled(false);
                        btnBill.setAlpha(.5f);
                        btnBill.setBackgroundColor(Color.GRAY);

                        // closeBT calls disConnectPrinter only when outputStream is non-null, so
                        // this call also covers the case where no stream was ever opened.
                        aemScrybeDevice.disConnectPrinter();
                        CustomToast.getInstance(PrintActivity.this).showSmallCustomToast("Printer disconnected");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        btnBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // checkTokenInvoice was set by Details at the end of onCreate. A parking token
                // prints the token layout; anything else prints the bill.
                if(checkTokenInvoice) {

                    printToken();

                }
                else {

                    printBill();
                }
            }
        });

        // Runs last, so every view it writes to is already bound and lotType has been read.
        Details();

    }

    /**
     * Calls enable() to switch Bluetooth on directly. If the adapter still reports disabled, it
     * starts the system enable dialog with request code 0, and its result reaches
     * onActivityResult. Returns true on every path, including when there is no adapter or an
     * exception is caught.
     */
    public boolean isbluetoothconnection() {
        try {
            badapter = BluetoothAdapter.getDefaultAdapter();
            if (badapter != null) {
                badapter.enable();

                if (!badapter.isEnabled()) {
                    Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(turnOn, 0);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Collects the display name of every bonded device. It relies on a default adapter existing,
     * because getBondedDevices is called on it without a check. Two devices with the same name
     * give two entries, and findBT then picks the first one it meets.
     */
    public List<String> loadbtpname() {
        List<String> namelist = new ArrayList<>();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                namelist.add(device.getName());
            }
        }
        return namelist;
    }

    /**
     * Runs on the ConnectBT background thread. It walks the bonded devices and takes the first
     * whose name equals btname into mmDevice, then asks the AEM device object to pair by that
     * name. If no name matches, mmDevice keeps its previous value.
     */
    public void findBT() {
        try {

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter == null) {
                btnBill.setEnabled(false);
                btnBill.setAlpha(.5f);
                btnBill.setBackgroundColor(Color.GRAY);
                CustomToast.getInstance(this).showSmallCustomToast("No Bluetooth Adapter Available");
            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {

                    if (device.getName().equals(btname)) {
                        mmDevice = device;
                        aemScrybeDevice.pairPrinter(device.getName());

                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an RFCOMM socket to the chosen device using the standard Serial Port Profile UUID.
     * connect() blocks, so this runs only from ConnectBT's background thread. Errors are
     * swallowed: callers learn the outcome from btsocket.isConnected(), and a socket that was
     * created but failed to connect stays in btsocket unconnected and closed.
     */
    public void openBT() throws IOException {
        try {

            // One socket is shared by the raw byte writes through outputStream and the AEMPrinter
            // image calls, so both kinds of output go over the same connection.
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); //Standard SerialPortService ID
            btsocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
            btsocket.connect();
            outputStream = btsocket.getOutputStream();
            mmInputStream = btsocket.getInputStream();
            aemPrinter = new AEMPrinter(btsocket);
            // The listener starts only after mmInputStream is assigned, because its loop reads
            // from that stream.
            beginListenForData();

        } catch (Exception e) {
            e.printStackTrace();
            if (btsocket != null && !btsocket.isConnected()) {
                try {
                    btsocket.close();
                } catch (IOException ce) {
                    ce.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts a thread that polls mmInputStream and collects bytes into readBuffer until a newline
     * (10). The finished line is then decoded as US-ASCII, the buffer index resets, and an empty
     * runnable is posted to the handler. The loop ends when stopWorker is set by closeBT or by a
     * read error, or when the thread is interrupted.
     */
    public void beginListenForData() {
        try {
            final Handler handler = new Handler();
            final byte delimiter = 10; //This is the ASCII code for a newline character

            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];
            workerThread = new Thread(new Runnable() {
                public void run() {
                    // stopWorker is checked on every pass, so closeBT can end the loop from
                    // another thread.
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                        try {
                            int bytesAvailable = mmInputStream.available();
                            if (bytesAvailable > 0) {
                                // Reads exactly as many bytes as available() reported, then scans
                                // them one by one.
                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);
                                for (int i = 0; i < bytesAvailable; i++) {
                                    byte b = packetBytes[i];
                                    // Example: received bytes 'O', 'K', 10. The first two go into
                                    // readBuffer at indexes 0 and 1; on the 10, readBufferPosition
                                    // is 2, so two bytes are copied out and the position goes back
                                    // to 0 for the next line.
                                    if (b == delimiter) {
                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(
                                                readBuffer, 0,
                                                encodedBytes, 0,
                                                encodedBytes.length
                                        );
                                        new String(encodedBytes, "US-ASCII");
                                        readBufferPosition = 0;
                                        handler.post(new Runnable() {
                                            public void run() {
                                            }
                                        });
                                    } else {
                                        // The newline itself is never stored; only the bytes
                                        // before it are kept, up to the 1024-byte size of
                                        // readBuffer.
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }
                        } catch (IOException ex) {
                            // Any read error ends the loop, because the loop condition checks
                            // stopWorker.
                            stopWorker = true;
                        }
                    }
                }
            });
            workerThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets stopWorker first so the listener leaves its loop, then closes the output stream, input
     * stream and socket and disconnects the AEM printer. All of this happens only when
     * outputStream is non-null. btsocket is not cleared here, so onDestroy still sees and closes
     * it. Exceptions are printed, not rethrown.
     */
    void closeBT() throws IOException {
        try {
            stopWorker = true;

            if (outputStream != null) {
                outputStream.close();
                mmInputStream.close();
                btsocket.close();
                aemScrybeDevice.disConnectPrinter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Prints the parking token: logo snapshot, tall header, QR snapshot, area, vehicle number,
     * start time, dotted rule, content snapshot, three English notice lines, rule, helpline and
     * thanks, then three line feeds. It is reached only through btnBill, which ConnectBT enables
     * only after btsocket reported connected.
     */
    protected void printToken() {

        try {
            outputStream = btsocket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            outputStream = null;
        }


        try {
            try {
                // Blocks the calling UI thread for one second before any bytes are written.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            outputStream = btsocket.getOutputStream();


            // The three snapshots refill bmpMonochrome1, bmpMonochrome and bmpMonochrome3, which
            // the print calls below read. They must run first, or the printout would use stale or
            // null bitmaps.
            PrintActivity.this.getlogo(img_logo);
            PrintActivity.this.getQr(lin_print_qr);
            PrintActivity.this.getTamilContent(lin_tamil_content);

            printLogoPhoto(bmpMonochrome1);


            // Size 3 selects the double-height mode and align 1 centers the line.
            printCustom(printInvoice, 3, 1);
            printQrPhoto(bmpMonochrome);

            outputStream.write(PrinterCommands.SET_LINE_SPACING_24);
            printCustom(RegistorSharedPreManager.getInstance(this).getRegister().getArea(), 0, 1);
            printCustom("Vehicle No : " + RegistorSharedPreManager.getInstance(this).getRegister().getVehicleNumber(), 0, 1);
            outputStream.write(PrinterCommands.SET_LINE_SPACING_24);
            printCustom("StartTime: " + RegistorSharedPreManager.getInstance(this).getRegister().getStartTime(), 0, 1);

            // new char[31] is 31 NUL characters; replacing each with a dot gives a rule of exactly
            // 31 dots.
            printCustom(new String(new char[31]).replace("\0", "."), 0, 1);

            // The content snapshot goes through printLogoPhoto, so it is scaled to the same 384 by
            // 50 pixel strip as the logo.
            printLogoPhoto(bmpMonochrome3);

            // Align 0 prints the three notice lines left-aligned in the small font.
            printCustom(printInvoiceEnglishContent1,0,0);
            printCustom(printInvoiceEnglishContent2,0,0);
            printCustom(printInvoiceEnglishContent3,0,0);

            printCustom(new String(new char[31]).replace("\0", "."), 0, 1);


            printCustom("HelpLine:-", 0, 0);
            printCustom("support@helpdesk.example", 0, 0);

            printCustom("Thank you..", 0, 1);


            printNewLine();
            printNewLine();
            printNewLine();
            // Sends any buffered bytes to the socket after the three line feeds.
            outputStream.flush();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the bill. Compared with printToken it has a bold rather than tall header, no content
     * snapshot and no notice lines, and it adds slot, duration, fee with payment status, and end
     * time. It is reached under the same connected-socket condition as printToken.
     */
    protected void printBill() {

        try {
            outputStream = btsocket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            outputStream = null;
        }




        try {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            outputStream = btsocket.getOutputStream();

            // getlogo and getQr refresh bmpMonochrome1 and bmpMonochrome before they are printed
            // below.
            PrintActivity.this.getlogo(img_logo);
            PrintActivity.this.getQr(lin_print_qr);

            printLogoPhoto(bmpMonochrome1);


            printCustom(printInvoice, 1, 1);
            printQrPhoto(bmpMonochrome);

            outputStream.write(PrinterCommands.SET_LINE_SPACING_24);
            printCustom(RegistorSharedPreManager.getInstance(this).getRegister().getArea(), 0, 1);
            printCustom("Slot : " + RegistorSharedPreManager.getInstance(this).getRegister().getSlotnumber(), 0, 1);
            printCustom("Vehicle No : " + RegistorSharedPreManager.getInstance(this).getRegister().getVehicleNumber(), 0, 1);
            printCustom("Duration : " + RegistorSharedPreManager.getInstance(this).getRegister().getDuration(), 0, 1);


            // Only the fee line uses the 30 spacing; the spacing goes back to 24 right after it.
            outputStream.write(PrinterCommands.SET_LINE_SPACING_30);
            // Example: amount "20" with status_paid_payment "Paid" prints "Fee : Rs.20(Paid)" in
            // bold, centered.
            printCustom("Fee : Rs." + RegistorSharedPreManager.getInstance(this).getRegister().getAmount()+"("+status_paid_payment+")", 1, 1);
            outputStream.write(PrinterCommands.SET_LINE_SPACING_24);


            printCustom("StartTime: " + RegistorSharedPreManager.getInstance(this).getRegister().getStartTime(), 0, 1);
            printCustom("EndTime: " + RegistorSharedPreManager.getInstance(this).getRegister().getEndTime(), 0, 1);

            printCustom(new String(new char[31]).replace("\0", "."), 0, 1);


            printCustom("HelpLine:-", 0, 0);
            printCustom("support@helpdesk.example", 0, 0);

            printCustom("Thank you..", 0, 1);


            printNewLine();
            printNewLine();
            printNewLine();
            outputStream.flush();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes str as a QR code with error-correction level Q and a two-module margin, and shows it
     * in img. Details passes the JSON form of the invoice.
     */
    void setImageBitmap(String str) {
        Bitmap myBitmap = QRCodeHelper
                .newInstance(this)
                .setContent(str)
                .setErrorCorrectionLevel(ErrorCorrectionLevel.Q)
                .setMargin(2)
                .getQRCOde();
        img.setImageBitmap(myBitmap);

    }

    /**
     * Test printout. With no socket it opens DeviceListActivity for a result with request code 0,
     * and onActivityResult then takes the socket from that activity. With a socket it prints the
     * Unicode sample text, a thanks line and feeds.
     */
    protected void printDemo() {
        if (btsocket == null) {
            Intent BTIntent = new Intent(getApplicationContext(), DeviceListActivity.class);
            this.startActivityForResult(BTIntent, 0);
        } else {
            OutputStream opstream = null;
            try {
                opstream = btsocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If getOutputStream failed, outputStream becomes null here. The second
            // getOutputStream inside the try then either replaces it or jumps to the catch.
            outputStream = opstream;

            //print command
            try {

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                outputStream = btsocket.getOutputStream();

                printUnicode();
                printNewLine();
                printText("     >>>>   Thank you  <<<<     ");
                printUnicode();
                printNewLine();
                printNewLine();

                outputStream.flush();


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes one line: an ESC ! mode command chosen by size 0 to 3, an alignment command chosen by
     * align 0 to 2, the message bytes in the platform default charset, then a line feed (10). A
     * size or align outside those ranges sends no command, so the printer keeps its previous mode
     * or alignment. Example: ("Thank you..", 0, 1) sends 1B 21 01, then ESC_ALIGN_CENTER, then the
     * text, then 0A.
     */
    private void printCustom(String msg, int size, int align) {
        //Print config mode
        byte[] cc = new byte[]{0x1B, 0x21, 0x01};  // 0- small font
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};  // 1- bold text
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20}; // 2- double width text
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10}; // 3- double height text
        try {
            switch (size) {
                case 0:
                    outputStream.write(cc);
                    break;
                case 1:
                    outputStream.write(bb);
                    break;
                case 2:
                    outputStream.write(bb2);
                    break;
                case 3:
                    outputStream.write(bb3);
                    break;
            }

            switch (align) {
                case 0:
                    //left align
                    outputStream.write(PrinterCommands.ESC_ALIGN_LEFT);
                    break;
                case 1:
                    //center align
                    outputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
                    break;
                case 2:
                    //right align
                    outputStream.write(PrinterCommands.ESC_ALIGN_RIGHT);
                    break;
            }
            outputStream.write(msg.getBytes());
            outputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bitmap's pixels into a fresh ARGB_8888 bitmap and scales it, without filtering,
     * to a fixed 384 by 50 pixels whatever its source shape. It then prints it left-aligned
     * through AEMPrinter. A null bitmap is only logged, and failures inside the AEM call are
     * logged and not rethrown.
     */
    public void printLogoPhoto(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                Utils.decodeBitmap(bitmap);
                int size = bitmap.getWidth() * bitmap.getHeight();
                int pixels[] = new int[size];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                Bitmap configBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                configBitmap.setPixels(pixels, 0, configBitmap.getWidth(), 0, 0, configBitmap.getWidth(), configBitmap.getHeight());
                try {
                    // Width and height are fixed, so the aspect ratio is not kept: a 600 by 200
                    // snapshot is squeezed to 384 by 50.
                    Bitmap resizedFiledBmp = Bitmap.createScaledBitmap(configBitmap, 384, 50, false);
                    aemPrinter.setLeftAlign();
                    aemPrinter.printImage(resizedFiledBmp);
                } catch (Exception ex) {
                    Log.d("Exception", ex.getMessage());
                }
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }

    }

    /**
     * Same pixel copy as printLogoPhoto, but scaled to 120 by 120 pixels and centered for the QR
     * snapshot.
     */
    public void printQrPhoto(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                Utils.decodeBitmap(bitmap);
                int size = bitmap.getWidth() * bitmap.getHeight();
                int pixels[] = new int[size];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                Bitmap configBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                configBitmap.setPixels(pixels, 0, configBitmap.getWidth(), 0, 0, configBitmap.getWidth(), configBitmap.getHeight());
                try {
                    Bitmap resizedFiledBmp = Bitmap.createScaledBitmap(configBitmap, 120, 120, false);
                    aemPrinter.setCenterAlign();
                    aemPrinter.printImage(resizedFiledBmp);
                } catch (Exception ex) {
                    Log.d("Exception", ex.getMessage());
                }
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }

    }

    /**
     * Centers, writes Utils.UNICODE_TEXT through printText, then feeds one line. The feed has its
     * own try, so it is still attempted when the text write fails.
     */
    public void printUnicode() {
        try {
            outputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
            printText(Utils.UNICODE_TEXT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            outputStream.write(PrinterCommands.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printNewLine() {
        try {
            outputStream.write(PrinterCommands.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it can only use the static outputStream. It writes the default color, the FS font
     * command, left alignment and bold off, then a line feed.
     */
    public static void resetPrint() {
        try {
            outputStream.write(PrinterCommands.ESC_FONT_COLOR_DEFAULT);
            outputStream.write(PrinterCommands.FS_FONT_ALIGN);
            outputStream.write(PrinterCommands.ESC_ALIGN_LEFT);
            outputStream.write(PrinterCommands.ESC_CANCEL_BOLD);
            outputStream.write(10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //print text
    private void printText(String msg) {
        // Writes the string in the platform default charset with no trailing line feed, unlike
        // printCustom.
        try {
            // Print normal text
            outputStream.write(msg.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //print byte[]
    private void printText(byte[] msg) {
        // A null array is logged and nothing is written.
        if (msg != null) {
            try {
                outputStream.write(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.d("Error", "Send ClockInModelDataTest Null");
        }
    }

    /**
     * Only when the two strings together are shorter than 31 characters, it pads str1 on the left
     * and str2 on the right to 15 characters each around " : ". Longer pairs are returned as plain
     * concatenation with no separator. Example: "Fee" and "20" give 12 spaces, "Fee : 20", then 13
     * spaces, 33 characters in all.
     */
    private String leftRightAlign(String str1, String str2) {
        String ans = str1 + str2;
        if (ans.length() < 31) {
            ans = new String(new char[15 - str1.length()]).replace("\0", " ") + str1 + " : " + str2
                    + new String(new char[15 - str2.length()]).replace("\0", " ");
        }
        return ans;
    }

    /**
     * Writes data, then writes strPrivilege with its " : " replaced by a run of spaces that grows
     * as the text gets shorter. For a length under 31, the run is 3 plus (31 minus length plus 1)
     * spaces. Example: "Slot : 5" has length 8, so the loop runs from 23 down to 0, adding 24
     * spaces to the initial 3; the result is "Slot", 27 spaces, then "5". Texts of 31 or more
     * characters keep a 3-space gap.
     */
    void writePrint(final byte[] data, String strPrivilege) {
        try {
            outputStream.write(data);
            int maxLenghtAvail = 31;
            String preSpace = "   ";
            int replaceLegth = strPrivilege.length();
            if (replaceLegth < maxLenghtAvail) {
                maxLenghtAvail = maxLenghtAvail - replaceLegth;
                for (int i = maxLenghtAvail; i >= 0; i--) {
                    preSpace = preSpace + " ";
                }
            }
            String strPr = strPrivilege.replace(" : ", preSpace);
            outputStream.write(strPr.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the date as day/month/year and the time as hour:minute, with no zero padding, so
     * minute 7 appears as "7", not "07". One is added to the month because Calendar months start
     * at 0.
     */
    private String[] getDateTime() {
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based
        return new String[]{c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR),
                c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE)};
    }

    /**
     * Closes the stream and the shared socket and sets btsocket to null, so printDemo and
     * onPostExecute see no socket later. The AEM printer is disconnected only when a socket
     * existed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (btsocket != null) {
                // Close I/O Stream opened.
                if (outputStream != null) {
                    outputStream.close();
                }
                btsocket.close();
                btsocket = null;
                aemScrybeDevice.disConnectPrinter();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles every request code the same way. This includes the Bluetooth enable dialog from
     * isbluetoothconnection and the DeviceListActivity request from printDemo, both of which use
     * code 0. It replaces btsocket with DeviceListActivity's socket; if that is non-null it writes
     * an empty string through the current outputStream and starts AEM discovery. Exceptions are
     * printed.
     */
    @Override
    protected void onActivityResult(int mRequestCode, int mResultCode, Intent mDataIntent) {
        super.onActivityResult(mRequestCode, mResultCode, mDataIntent);
        try {
            btsocket = DeviceListActivity.getSocket();
            if (btsocket != null) {
                printText("");
                aemScrybeDevice.startDiscover(this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * onPreExecute shows the progress bar on the UI thread; doInBackground runs findBT and openBT
     * off it. onPostExecute reads btsocket.isConnected() to update the button and the label. The
     * String result is always null and unused.
     */
    public class ConnectBT extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress_Connt_printer.setVisibility(View.VISIBLE);


        }

        @Override
        protected String doInBackground(Void... params) { //the connection is done in background

            try {
                findBT();
                openBT();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress_Connt_printer.setVisibility(View.GONE);
            // Three outcomes: a connected socket enables printing and flips the tag to "1"; a
            // socket that failed to connect, or no socket at all, disables printing and shows
            // "Printer Not Connect".
            if (btsocket != null) {
                if (btsocket.isConnected()) {
                    // Tag "1" makes the next tap on btn_Btconect run the disconnect branch.
                    btn_Btconect.setTag("1");
                    btn_Btconect.setText("Disconnect");
                    btnBill.setEnabled(true);
                    btnBill.setAlpha(.99f);
                    btnBill.setBackgroundColor(Color.parseColor("#5e006c"));
                    txt_slec_pinter_display.setText("Select Printer");
                } else {
                    btnBill.setEnabled(false);
                    btnBill.setAlpha(.5f);
                    btnBill.setBackgroundColor(Color.GRAY);
                    txt_slec_pinter_display.setText("Printer Not Connect");
                }
            } else {
                btnBill.setEnabled(false);
                btnBill.setAlpha(.5f);
                btnBill.setBackgroundColor(Color.GRAY);
                txt_slec_pinter_display.setText("Printer Not Connect");
            }
        }
    }

    /**
     * Measures the view again with its current measured size as an upper bound, lays it out at its
     * current left and top with that size, then draws it into an ARGB_8888 bitmap offset by its
     * scroll. If the view has zero width or height, createBitmap throws.
     */
    private static Bitmap getWebViewBitmap(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(v.getMeasuredHeight(), View.MeasureSpec.AT_MOST));
        int left = v.getLeft();
        int top = v.getTop();
        int right = v.getMeasuredWidth();
        int bottom = v.getMeasuredHeight();
        // Right and bottom are offsets from left and top, so getWidth and getHeight afterwards
        // equal the measured size used for the bitmap.
        v.layout(left ,top , right + left, bottom + top);

        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return b;
    }
    /**
     * Snapshots the QR layout into bmpMonochrome. The snapshot is drawn through a zero-saturation
     * color matrix, so colors become gray levels; the pixels stay ARGB, not one-bit. The PNG
     * encode and decode steps do not change what is stored.
     */
    public void getQr(LinearLayout view) {

        Bitmap bitmap = getWebViewBitmap(view);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();


        //create a byte array
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

        byte[] byteArray = byteArrayOutputStream.toByteArray();


        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        // draw the view bitmap in grayscale
        if (bitmap != null) {

            bmpMonochrome = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpMonochrome);
            ColorMatrix ma = new ColorMatrix();
            ma.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(ma));
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

    }


    /**
     * Sends a bitmap as a GS v 0 raster image after ESC a 1 (center). The header carries the width
     * in bytes, rounded up from pixels divided by 8, and the height in rows, each as low and high
     * bytes. Example: 384 by 300 pixels gives xl 48, xh 0, yl 44, yh 1, since 300 is 256 plus 44.
     * Returns true on every path.
     */
    private boolean print(Bitmap bitmap) {

        if (mmSocket != null) {
            if (mmSocket.isConnected() && outputStream != null && mmInputStream != null) {
                Bitmap bitmap2 = BitmapUtil
                        .decodeSampledBitmapFromBitmap(bitmap, 384);
                try {

                    byte[] printerCode = BitmapUtil.convert(bitmap2);
                    // (width minus 1) / 8 + 1 is the width divided by 8, rounded up: 385 pixels
                    // need 49 bytes, 384 pixels need 48.
                    byte xl = (byte) (((bitmap2.getWidth() - 1) / 8 + 1) % 256);
                    byte xh = (byte) (((bitmap2.getWidth() - 1) / 8 + 1) / 256);
                    byte yl = (byte) (bitmap2.getHeight() % 256);
                    byte yh = (byte) (bitmap2.getHeight() / 256);

                    byte[] sendBytes = {0x1d, 0x76, 0x30, 0x00, xl, xh, yl, yh};
                    byte[] alignByte = {0x1B, 'a', 1};
                    outputStream.write(alignByte);
                    outputStream.write(sendBytes);
                    outputStream.write(printerCode);

                    CustomToast.getInstance(this).showSmallCustomToast("Image Printed");


                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                CustomToast.getInstance(this).showSmallCustomToast("Printer Not Connect");

            }

        }
        return true;

    }

    /**
     * Same snapshot and grayscale step as getQr, for the logo layout, stored in bmpMonochrome1.
     */
    public void getlogo(LinearLayout view) {

        Bitmap bitmap = getWebViewBitmap(view);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();


        //create a byte array
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

        byte[] byteArray = byteArrayOutputStream.toByteArray();


        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        // draw the view bitmap in grayscale
        if (bitmap != null) {

            bmpMonochrome1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpMonochrome1);
            ColorMatrix ma = new ColorMatrix();
            ma.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(ma));
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

    }

    /**
     * Same snapshot and grayscale step, for the content layout, stored in bmpMonochrome3; only
     * printToken uses it.
     */
    public void getTamilContent(LinearLayout view) {

        Bitmap bitmap = getWebViewBitmap(view);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();


        //create a byte array
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

        byte[] byteArray = byteArrayOutputStream.toByteArray();


        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        // draw the view bitmap in grayscale
        if (bitmap != null) {

            bmpMonochrome3 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpMonochrome3);
            ColorMatrix ma = new ColorMatrix();
            ma.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(ma));
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

    }

    /**
     * Like the other snapshot methods, but it draws the PNG-decoded copy into bmpMonochrome2. PNG
     * is lossless, so Bitmap.compress ignores the quality value of 40.
     */
    public void getPrintdetails(LinearLayout view) {
        Bitmap bitmap = getWebViewBitmap(view);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();


        //create a byte array
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, byteArrayOutputStream);

        byte[] byteArray = byteArrayOutputStream.toByteArray();


        //get the compressed image in bitmap
        Bitmap downloadedImage = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        // draw the decoded bitmap in grayscale
        if (downloadedImage != null) {

            bmpMonochrome2 = Bitmap.createBitmap(downloadedImage.getWidth(), downloadedImage.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpMonochrome2);
            ColorMatrix ma = new ColorMatrix();
            ma.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(ma));
            canvas.drawBitmap(downloadedImage, 0, 0, paint);
        }

    }

    /**
     * Fills the screen from the stored registration and sets up the printed text. It chooses token
     * or receipt wording, computes the payment status, requests the due amount when online, and
     * encodes the invoice into the QR image. Fields set here are read later by printToken and
     * printBill.
     */
    public void Details() {


        // The stored invoice must contain a "-": the receipt number is the part after the first
        // one, so "ABC-123" gives "123". mToken keeps the whole string for the QR code.
        invoice = RegistorSharedPreManager.getInstance(this).getRegister().getInvoice().split("-")[1];
        mToken = RegistorSharedPreManager.getInstance(this).getRegister().getInvoice();

        txt_details_parking_slot_no.setText("Slot No : " + RegistorSharedPreManager.getInstance(this).getRegister().getSlotnumber());
        txt_details_satrt_time.setText("StartTime : " + RegistorSharedPreManager.getInstance(this).getRegister().getStartTime());
        txt_details_end_time.setText("EndTime : " + RegistorSharedPreManager.getInstance(this).getRegister().getEndTime());

        // Lot type "2" with status "1" selects token mode: a "Token No" header from getMlcptoken,
        // the extra content strings, and checkTokenInvoice true. Every other combination prints a
        // "Receipt No" header.
        if(lotType.equals("2")) {
            if(RegistorSharedPreManager.getInstance(this).getRegister().getStatus().equals("1")) {

                printInvoice = "Token No : " + RegistorSharedPreManager.getInstance(this).getRegister().getMlcptoken();

                // This text goes into txt_tamil_content, which getTamilContent snapshots for the
                // token printout.
                printInvoiceTamliContent = "\u0bb5\u0bbe\u0b95\u0ba9\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0ba4\u0bbe\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bb5\u0bbf\u0b9f\u0bcd\u0b9f\u0bc1\u0b9a\u0bcd\u0b9a\u0bc6\u0bb2\u0bcd\u0bb2\u0bc1\u0bae\u0bcd \n" +
                        "\u0b89\u0b9f\u0bae\u0bc8\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0ba8\u0bbf\u0bb0\u0bcd\u0bb5\u0bbe\u0b95\u0bae\u0bcd \u0baa\u0bca\u0bb1\u0bc1\u0baa\u0bcd\u0baa\u0bb2\u0bcd\u0bb2.";



                printInvoiceEnglishContent1 = "Management is not responsible";
                printInvoiceEnglishContent2 = "for the belongings they leave";
                printInvoiceEnglishContent3 = "in the vehicle.";

                checkTokenInvoice = true;

            }
            else {

                printInvoice = "Receipt No : " + invoice;

                checkTokenInvoice = false;
            }
        }
        else {

            printInvoice = "Receipt No : " + invoice;

            checkTokenInvoice = false;
        }

        txt_details_invoice_no.setText(printInvoice);
        txt_tamil_content.setText(printInvoiceTamliContent);


        txt_details_vehicle_number.setText(RegistorSharedPreManager.getInstance(this).getRegister().getVehicleNumber());
        txt_details_duration.setText(RegistorSharedPreManager.getInstance(this).getRegister().getDuration());
        // The due-amount request is sent only when ConnectivityReceiver reports a connection.
        // Offline, a toast is shown and fine and txt_details_fine are left unchanged.
        if (ConnectivityReceiver.isConnected()) {
            getDueAmt(RegistorSharedPreManager.getInstance(this).getRegister().getVehicleNumber());
        } else {
            CustomToast.getInstance(PrintActivity.this).showSmallCustomToast("Please check your internet connection");
        }
        txt_details_lot_area.setText(RegistorSharedPreManager.getInstance(this).getRegister().getArea());
        status = RegistorSharedPreManager.getInstance(this).getRegister().getStatus();

        // Status "1" gives "Paid", except for lot type "2" with amount "0", which gives "Free
        // Parking"; any other status gives "Payment Closed". Example: lotType "1", status "1",
        // amount "0" shows "Rs.0(Paid)".
        if (status.equalsIgnoreCase("1")) {
            if(lotType.equals("2") && RegistorSharedPreManager.getInstance(this).getRegister().getAmount().equals("0")) {
                status_paid_payment = "Free Parking";
            }
            else {
                status_paid_payment = "Paid";
            }
        } else {
            status_paid_payment = "Payment Closed";
        }

        txt_details_fees.setText("Rs." + RegistorSharedPreManager.getInstance(this).getRegister().getAmount()+"("+status_paid_payment+")");


        // The QR content is the Gson JSON of a QrData built from the full invoice string, not the
        // bare invoice.
        QrData data = new QrData(mToken);
        Gson gson = new Gson();
        String result = gson.toJson(data);
        setImageBitmap(result);

    }
    /**
     * Inflates the shared details menu and hides its print, cancel and camera items, so only the
     * toolbar's up arrow acts here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_menu, menu);
        this.menu = menu;
        MenuItem print_item = menu.findItem(R.id.action_print);
        MenuItem cancel_item = menu.findItem(R.id.action_cancel);
        MenuItem action_camera = menu.findItem(R.id.action_camera);
        print_item.setVisible(false);
        cancel_item.setVisible(false);
        action_camera.setVisible(false);
        return true;
    }
    /**
     * The up arrow behaves like back; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    /**
     * Shows the HUD and builds a new Retrofit client for this one call, using BASE_URL1, the
     * logging client and a Gson converter. It then queues the due-amount request for the vehicle
     * number. Retrofit runs these callbacks on the Android main thread, so they update views
     * directly. Every branch dismisses the HUD.
     */
    public void getDueAmt(String tag) {
        hud.show();
        Api endPoint = new Retrofit.Builder()
                .baseUrl(RetrofitClient.BASE_URL1)
                .client(HTTPInterceptor.logInterceptor().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
        Call<DueAmountModel> dueamtData = endPoint.getTotalDueAmount(tag);

        dueamtData.enqueue(new Callback<DueAmountModel>() {
            @Override
            public void onResponse(Call<DueAmountModel> call, Response<DueAmountModel> response) {
                try {
                    Gson gson = new Gson();
                    // Serializes the body to JSON and parses it back into a new DueAmountModel. A
                    // null body becomes "null", which parses to null, so getStatus throws and the
                    // catch below shows Rs.0.
                    String data = gson.toJson(response.body());
                    DueAmountModel res = gson.fromJson(data, DueAmountModel.class);
                    // Status 1 shows the amount from the server. Any other status still stores the
                    // data in fine, but displays and prints Rs.0.
                    if (res.getStatus() == 1) {
                        fine = res.getData();
                        txt_details_fine.setText("Rs." + fine);
                        fine_print = "Rs." + fine;
                        hud.dismiss();
                    } else {
                        fine = res.getData();
                        txt_details_fine.setText("Rs.0");
                        fine_print = "Rs.0";
                        hud.dismiss();
                    }
                } catch (Exception ex) {
                    Log.d("Exception", ex.getMessage());
                    fine = "0";
                    txt_details_fine.setText("Rs.0");
                    fine_print = "Rs.0";
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DueAmountModel> call, Throwable t) {
                Log.d("Failure", String.valueOf(t.getMessage()));
                fine = "0";
                txt_details_fine.setText("Rs.0");
                fine_print = "Rs.0";
                hud.dismiss();
            }
        });
    }

    /**
     * Parses a hex string into bytes, two digits per byte, accepting both cases. An odd-length
     * string gets (length + 1) / 2 bytes, with the first digit alone forming byte 0. An empty
     * string gives an empty array, and any other character throws NumberFormatException.
     */
    public static byte[] hexToBuffer(String hex) throws NumberFormatException {

        int length = hex.length();
        byte[] buffer = new byte[(length + 1) / 2];
        // with an odd digit count the first digit is a low nibble
        boolean evenByte = (length % 2) == 1;
        byte value = 0;

        for (int i = 0, count = 0; i < length; i++) {
            int hexDigit = (int) hex.charAt(i);

            // Each range is shifted to its digit value: '7' (55) minus 48 is 7, and 'C' (67) minus
            // 55 is 12.
            if (hexDigit >= 48 && hexDigit <= 57) // '0' - '9'
                hexDigit -= 48;

            else if (hexDigit >= 65 && hexDigit <= 70) // 'A' - 'F'
                hexDigit -= 65 - 10;

            else if (hexDigit >= 97 && hexDigit <= 102) // 'a' - 'f'
                hexDigit -= 97 - 10;

            else
                throw new NumberFormatException("Invalid hex digit '" + (char) hexDigit + "'.");

            // evenByte true means the digit completes a byte: it is added as the low nibble to the
            // stored high nibble and written at count. Example: "ABC" writes 0x0A from 'A' alone,
            // then 0xB0 plus 12, giving 0xBC.
            if (evenByte) {
                value += (byte) (hexDigit);
                buffer[count] = value;
                count++;
            } else {
                // The shifted digit is kept as a signed byte, so 0xB0 is held as -80; adding 12
                // later gives -68, the same bits as 0xBC.
                value = (byte) (hexDigit << 4);
            }

            // Toggles after every digit, so digits alternate between high and low nibble from the
            // starting parity.
            evenByte = !evenByte;
        }

        return buffer;
    }
}

/*
 * Shows the signed-in user's wallet balance and a paged list of wallet transactions, and lets some
 * users submit a request to load money into the wallet. onCreate binds the views, builds the
 * adapter around a shared list and starts the first getTransactionHistory call. Later pages are
 * fetched by the scroll listener, which shares the isLoading, isLastPage, offset and limit fields
 * with the network callback. The load request goes from a popup form through loadAmtDialog to
 * loadWalletAmt. A menu item opening WalletHistory is shown only while the app bar is fully
 * collapsed.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Adapter.CustomWalletAdapter;
import com.jaltetix.smartparking.attender.BroadCast.ConnectivityReceiver;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.ResponseModule.LoginModule.Data;
import com.jaltetix.smartparking.attender.ResponseModule.SupervisorCollectAmountModule.SupervisorCollectAmtModel;
import com.jaltetix.smartparking.attender.ResponseModule.TransactionHisModule.TransactionHisModel;
import com.jaltetix.smartparking.attender.ResponseModule.TransactionHisModule.TransationDocModel;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.Utils.ChangeFont;
import com.jaltetix.smartparking.attender.Utils.CustomToast;
import com.jaltetix.smartparking.attender.Utils.PaginationListener;
import com.jaltetix.smartparking.attender.Utils.RetrofitClient;
import com.jaltetix.smartparking.attender.Utils.SessionManagerSP;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends AppCompatActivity {

    Toolbar toolbar;
    ChangeFont changeFont;
    TextView txt_wallet_amt,txt_wallet_request,error_txt_wallet_transaction,mTitle;
    Data user;
    SessionManagerSP sessionManagerSP;
    RecyclerView recycler_view;
    List<TransationDocModel> transationDocModelList;
    CustomWalletAdapter customWalletAdapter;
    KProgressHUD hud;
    ProgressBar progress;
    Menu menu;
    PopupWindow pw;
    /**
     * Page position after the latest response; the callback sets it to the new offset, not to a
     * page index.
     */
    int  currentPage = PaginationListener.PAGE_START;
    boolean isLastPage = false;
    /**
     * Exclusive bound that currentPage is compared against to decide whether another page is
     * expected; see the trace in getTransactionHistory.
     */
    int totalPage = 0;
    /**
     * True while a page request started by scrolling is in flight; the scroll listener reports it
     * so no second request starts, and every response path resets it.
     */
    boolean isLoading = false;
    int itemCount = 0;
    /**
     * offset is the start of the next page to request and grows by the server's limit after each
     * successful page; totalcount is the server's total record count.
     */
    int offset = 0, limit = 10, totalcount = 0;
    /**
     * Latest balance as text, kept so the load popup can show it; stays empty until the first
     * successful response.
     */
    String avaiAmt = "";
    /**
     * Date of activity creation in yyyy-MM-dd form, sent with every load request from this screen.
     */
    String currentDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // Status and navigation bar colours can only be set this way from API 21; the translucent
        // flag is cleared so the colour shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.main_nav_clr));
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        changeFont = new ChangeFont();
        changeFont.overrideFonts(this, getWindow().getDecorView().getRootView(),2);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setTitle("Closed loop Wallet");

        txt_wallet_amt = (TextView) findViewById(R.id.txt_wallet_amt);
        txt_wallet_request = (TextView) findViewById(R.id.txt_wallet_request);
        error_txt_wallet_transaction = (TextView) findViewById(R.id.error_txt_wallet_transaction);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        progress = (ProgressBar) findViewById(R.id.progress);
        // Modal spinner used only while a wallet load request runs; not cancellable, so the user
        // must wait for a response or failure.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = formatter.format(c.getTime());

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/CALIBRIB.TTF");
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface);

        user = SharedPrefManager.getInstance(this).getUser();
        sessionManagerSP = new SessionManagerSP(this);
        transationDocModelList = new ArrayList<>();
        // The adapter wraps the list created here; later pages are appended through addItems
        // rather than by swapping adapters.
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        customWalletAdapter = new CustomWalletAdapter(this,transationDocModelList);
        recycler_view.setAdapter(customWalletAdapter);

        // The first page is only requested when connected; otherwise the list stays empty until
        // the user scrolls and triggers loadMoreItems.
        if (ConnectivityReceiver.isConnected()){
            getTransactionHistory(offset, limit);
        }else {
            CustomToast.getInstance(this).showSmallCustomToast("Please check your internet connection");
        }

        recycler_view.addOnScrollListener(new PaginationListener(linearLayoutManager, totalPage) {
            @Override
            protected void loadMoreItems() {

                // Set before the request so getTransactionHistory hides the central progress bar
                // and the listener sees a load in progress.
                isLoading = true; // Don't request if the other request is loading.
                System.out.println("totalPage "+WalletActivity.this.totalPage);
                if (ConnectivityReceiver.isConnected()){
                    getTransactionHistory(offset, limit);
                }else {
                    // Reset when offline, since no callback will arrive to clear it and paging
                    // would otherwise stay blocked.
                    isLoading = false;
                    CustomToast.getInstance(WalletActivity.this).showSmallCustomToast("Please check your internet connection");
                }

            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // Only users whose attender type is the string "0" see the load request button; any other
        // value hides it.
        if (user.getAttenderType().equals("0")){
            txt_wallet_request.setVisibility(View.VISIBLE);
        }else {
            txt_wallet_request.setVisibility(View.GONE);
        }

        txt_wallet_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup title uses first and last names joined by a space, plus the last
                // balance text received, which may still be empty.
                String fullName = user.getFirstname() + " " + user.getLastname();
                loadAmtDialog(fullName, avaiAmt);
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this,WalletHistory.class));
            }
        });
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // Shows the info menu item once the app bar is fully collapsed and hides it again when it
        // starts expanding.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read lazily on the first callback, when layout has
                // completed, and cached after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 down to minus the range, so with a range of 300 an
                // offset of -300 sums to 0 and means fully collapsed.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    showOption(R.id.action_info);
                } else if(isShow) {
                    isShow = false;
                    hideOption(R.id.action_info);
                }
            }
        });

    }

    /**
     * Both helpers use the menu field captured in onCreateOptionsMenu.
     */
    private void hideOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    private void showOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        this.menu = menu;
        MenuItem item = menu.findItem(R.id.action_info);
        // Hidden at start so it appears only through showOption when the app bar collapses.
        item.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.action_info:
                // Same destination as the floating action button.
                startActivity(new Intent(WalletActivity.this,WalletHistory.class));
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Fetches one page of transactions at the given offset and limit, updates the balance,
     * advances the paging fields and appends the page to the adapter after a delay.
     */
    public void getTransactionHistory(final int offset, int limit){

        // A scroll-triggered request leaves the central progress bar hidden; only the first load
        // shows it.
        if (isLoading){
            progress.setVisibility(View.GONE);
            error_txt_wallet_transaction.setVisibility(View.GONE);
        }else {
            progress.setVisibility(View.VISIBLE);
            error_txt_wallet_transaction.setVisibility(View.GONE);
        }

        Call<TransactionHisModel> call = RetrofitClient.getInstance().getApi().getTransactionHistory(user.getId(), "2", offset, limit);
        call.enqueue(new Callback<TransactionHisModel>() {
            @Override
            public void onResponse(Call<TransactionHisModel> call, Response<TransactionHisModel> response) {
                try {
                    Gson gson = new Gson();
                    // The body is serialised and parsed back into the same type; a null body
                    // yields a null model, so getStatus throws and the catch block shows the
                    // generic error.
                    TransactionHisModel transactionHisModel = gson.fromJson(gson.toJson(response.body()), TransactionHisModel.class);
                    if (transactionHisModel.getStatus() == 1){
                        txt_wallet_amt.setText("\u20b9 "+transactionHisModel.getAvailableamt());
                        avaiAmt = String.valueOf(transactionHisModel.getAvailableamt());
                        // The field now refers to this page's documents, which the delayed task
                        // below hands to addItems.
                        transationDocModelList = transactionHisModel.getData().getDocs();
                        recycler_view.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        error_txt_wallet_transaction.setVisibility(View.GONE);
                        // The server's limit drives paging, so a page size different from the
                        // requested one is respected for the next call.
                        WalletActivity.this.offset += transactionHisModel.getData().getLimit();
                        WalletActivity.this.limit = transactionHisModel.getData().getLimit();
                        WalletActivity.this.totalcount = transactionHisModel.getData().getTotal();

                        int currentPage = WalletActivity.this.offset;
                        // Worked example with a total of 25 and a limit of 10: after page one
                        // offset is 10 and totalPage 20; after page two offset is 20 and totalPage
                        // 30; after page three offset is 30, 25 is not above 30, so totalPage
                        // stays 30.
                        int totalPage = totalcount>WalletActivity.this.offset?WalletActivity.this.offset+WalletActivity.this.limit:WalletActivity.this.offset;

                        WalletActivity.this.currentPage = currentPage;
                        WalletActivity.this.totalPage = totalPage;

                        int finalTotalPage = totalPage;
                        // Items are added two seconds later on the main thread; isLoading stays
                        // true until then, so scrolling cannot start another request in the
                        // meantime.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The loading row from the previous page is removed first unless
                                // currentPage equals PAGE_START.
                                if (WalletActivity.this.currentPage != PaginationListener.PAGE_START) customWalletAdapter.removeLoading();
                                customWalletAdapter.addItems(transationDocModelList);
                                // Continuing the example, 10 < 20 and 20 < 30 add a loading row,
                                // while 30 < 30 fails and sets isLastPage, which stops further
                                // loadMoreItems calls.
                                if (WalletActivity.this.currentPage < finalTotalPage) customWalletAdapter.addLoading();
                                else isLastPage = true;
                                isLoading = false;
                            }
                        }, 2000);

                        progress.setVisibility(View.GONE);
                        error_txt_wallet_transaction.setVisibility(View.GONE);
                    }else {
                        // A non-success status hides the whole list, including rows already
                        // loaded, and shows the server's message.
                        isLoading = false;
                        error_txt_wallet_transaction.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                        error_txt_wallet_transaction.setText(transactionHisModel.getMessage());
                    }
                }catch (Exception E){
                    // Any exception during parsing or view updates ends up here; isLoading is
                    // cleared so paging can be retried by scrolling.
                    isLoading = false;
                    progress.setVisibility(View.GONE);
                    error_txt_wallet_transaction.setVisibility(View.VISIBLE);
                    error_txt_wallet_transaction.setText("Something went wrong, try again");
                    Log.d("Exception",String.valueOf(E.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<TransactionHisModel> call, Throwable t) {
                // Transport failure hides the list and shows a network message; offset is
                // unchanged, so a retry asks for the same page.
                Log.d("Failure",String.valueOf(t.getMessage()));
                isLoading = false;
                error_txt_wallet_transaction.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                error_txt_wallet_transaction.setText("Bad Network connection try again");
            }
        });

    }

    /**
     * Builds and shows a full-screen popup for a wallet load request, filled with the given name
     * and balance text, and wires its button to validation and submission.
     */
    public void loadAmtDialog(String Name, String AvailableAmt) {
        try {
            LayoutInflater inflater = (LayoutInflater)
                    getSystemService(LAYOUT_INFLATER_SERVICE);
            // The popup_root argument is only a parent for layout parameters; the view is not
            // attached to it here.
            View layout = inflater.inflate(R.layout.wallet_load_dialog, (ViewGroup) findViewById(R.id.wallet_req_popup));

            final EditText edt_load_dia_amt = (EditText) layout.findViewById(R.id.edt_load_dia_amt);
            final EditText edt_load_dia_remarks = (EditText) layout.findViewById(R.id.edt_load_dia_remarks);
            TextView txt_load_dia_name = (TextView) layout.findViewById(R.id.txt_load_dia_name);
            TextView txt_load_dia_aviAmt = (TextView) layout.findViewById(R.id.txt_load_dia_aviAmt);
            Button btn_load = (Button) layout.findViewById(R.id.btn_load);

            ChangeFont changeFont = new ChangeFont();
            changeFont.overrideFonts(this,layout,1);

            txt_load_dia_name.setText(Name);
            txt_load_dia_aviAmt.setText("Available Amount\n\u20b9 "+AvailableAmt);

            // The final true makes the popup focusable so the amount and remarks fields can
            // receive typing.
            pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            pw.setOutsideTouchable(true);
            pw.setAnimationStyle(R.style.Animation);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);

            // The dim has to be set on the popup's container window, which is the content view's
            // parent, through the window manager.
            View container = (View) pw.getContentView().getParent();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.5f;
            wm.updateViewLayout(container, p);

            btn_load.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check order: empty field, then non-integer text, then non-positive value;
                    // each failure keeps the popup open.
                    if (ValidateAmt(edt_load_dia_amt)) {
                        int amount;
                        try {
                            // Values such as "12.5" or anything beyond int range throw and are
                            // reported on the field as invalid.
                            amount = Integer.parseInt(edt_load_dia_amt.getText().toString());
                        } catch (NumberFormatException e) {
                            edt_load_dia_amt.setError("Enter a valid amount");
                            return;
                        }
                        if (amount > 0 && amount != 0) {
                            if (ConnectivityReceiver.isConnected()){
                                // The popup closes before the request, and the original text
                                // rather than the parsed int is sent.
                                pw.dismiss();
                                loadWalletAmt(edt_load_dia_amt.getText().toString(),
                                        edt_load_dia_remarks.getText().toString(), currentDate);
                            }else {
                                CustomToast.getInstance(WalletActivity.this).showSmallCustomToast("Please check your internet connection");
                            }
                        } else {
                            // Reached for zero or negative amounts, for example "0" or "-5".
                            CustomToast.getInstance(WalletActivity.this).showSmallCustomToast("The amount is less than zero");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Popup", e.getMessage());
        }
    }

    /**
     * Sends the load request and reports the server's message; the spinner is dismissed on
     * success, non-success, exception and failure alike.
     */
    public void loadWalletAmt(String amount, String remarks, String date){
        hud.show();
        // Unlike the popup title, this name joins first and last names with no separator.
        String fullName = user.getFirstname()+user.getLastname();
        Call<SupervisorCollectAmtModel> call = RetrofitClient.getInstance().getApi().loadSupervisorAmt(amount,user.getId(),
                remarks, user.getId(), fullName, "1", date, user.getAid(), user.getAid());
        call.enqueue(new Callback<SupervisorCollectAmtModel>() {
            @Override
            public void onResponse(Call<SupervisorCollectAmtModel> call, Response<SupervisorCollectAmtModel> response) {
                try {
                    Gson gson = new Gson();
                    SupervisorCollectAmtModel supervisorCollectAmtModel = gson.fromJson(gson.toJson(response.body()), SupervisorCollectAmtModel.class);
                    // Both status outcomes show the server's message, so the user sees the
                    // server's wording for success or rejection.
                    if (supervisorCollectAmtModel.getStatus() == 1){
                        hud.dismiss();
                        CustomToast.getInstance(WalletActivity.this).showSmallCustomToast(supervisorCollectAmtModel.getMessage());
                    }else {
                        hud.dismiss();
                        CustomToast.getInstance(WalletActivity.this).showSmallCustomToast(supervisorCollectAmtModel.getMessage());
                    }
                }catch (Exception E){
                    Log.d("Exception",E.getMessage());
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SupervisorCollectAmtModel> call, Throwable t) {
                Log.d("Failure",String.valueOf(t.getMessage()));
                hud.dismiss();
                CustomToast.getInstance(WalletActivity.this).showSmallCustomToast("Bad Network Connection try again");
            }
        });
    }

    /**
     * Only checks that the field is non-empty; format and sign are checked by the caller after
     * parsing.
     */
    private boolean ValidateAmt(EditText edt_amt) {

        if (edt_amt.getText().toString().length() > 0) {
            return true;
        } else {

            edt_amt.setError("Enter Amount");
            return false;
        }
    }

}

/*
 * Binds the five views of CustomWalletAdapter.ViewHolder by resource id and later releases them.
 * ButterKnife.bind(holder, view) finds this class by its name and calls its constructor. unbind
 * undoes the binding once.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltetix.smartparking.attender.R;

public class CustomWalletAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomWalletAdapter.ViewHolder target;

  public CustomWalletAdapter$ViewHolder_ViewBinding(CustomWalletAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.wallet_his_card = Utils.findRequiredViewAsType(source, R.id.wallet_his_card, "field 'wallet_his_card'", CardView.class);
    target.txtWalletListName = Utils.findRequiredViewAsType(source, R.id.txt_wallet_list_name, "field 'txtWalletListName'", TextView.class);
    target.txtWalletListAmt = Utils.findRequiredViewAsType(source, R.id.txt_wallet_list_amt, "field 'txtWalletListAmt'", TextView.class);
    target.txtWalletListVehicleNum = Utils.findRequiredViewAsType(source, R.id.txt_wallet_list_vehicle_num, "field 'txtWalletListVehicleNum'", TextView.class);
    target.txtWalletListDate = Utils.findRequiredViewAsType(source, R.id.txt_wallet_list_date, "field 'txtWalletListDate'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomWalletAdapter.ViewHolder target = this.target;
    // A second unbind call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any further unbind call fails fast.
    this.target = null;

    target.wallet_his_card = null;
    target.txtWalletListName = null;
    target.txtWalletListAmt = null;
    target.txtWalletListVehicleNum = null;
    target.txtWalletListDate = null;
  }
}

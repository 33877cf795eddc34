/*
 * Connects the five views of an unpaid-vehicle row to the fields of
 * UnpaidVehicleAdapter.ViewHolder by resource id, and clears them again on unbind.
 * Utils.findRequiredViewAsType fails during construction if an id is missing from the row or its
 * view has another type. unbind may run only once; a second call throws IllegalStateException.
 */
package com.jaltetix.smartparking.attender.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltetix.smartparking.attender.R;

public class UnpaidVehicleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null means the bindings are already cleared.
   */
  private UnpaidVehicleAdapter.ViewHolder target;

  @UiThread
  public UnpaidVehicleAdapter$ViewHolder_ViewBinding(UnpaidVehicleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup carries the field name, so a missing view reports which field it was meant for.
    target.wallet_his_card = Utils.findRequiredViewAsType(source, R.id.wallet_his_card, "field 'wallet_his_card'", CardView.class);
    target.txtWalletListName = Utils.findRequiredViewAsType(source, R.id.txt_wallet_list_name, "field 'txtWalletListName'", TextView.class);
    target.txtWalletListAmt = Utils.findRequiredViewAsType(source, R.id.txt_wallet_list_amt, "field 'txtWalletListAmt'", TextView.class);
    target.txtWalletListVehicleNum = Utils.findRequiredViewAsType(source, R.id.txt_wallet_list_vehicle_num, "field 'txtWalletListVehicleNum'", TextView.class);
    target.txtWalletListDate = Utils.findRequiredViewAsType(source, R.id.txt_wallet_list_date, "field 'txtWalletListDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnpaidVehicleAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of writing nulls into a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binder counts as unbound
    // from here on.
    this.target = null;

    target.wallet_his_card = null;
    target.txtWalletListName = null;
    target.txtWalletListAmt = null;
    target.txtWalletListVehicleNum = null;
    target.txtWalletListDate = null;
  }
}

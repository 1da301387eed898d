/*
 * Stores the billing service interface in its BillingHelper when the bind completes and clears it
 * on disconnect. While it is cleared, BillingHelper.buy shows the billing error instead of
 * starting a purchase.
 */
package com.app.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {
    final BillingHelper owner;

    BillingServiceConnection(BillingHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.service = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        owner.service = IInAppBillingService.Stub.asInterface(service);
    }
}

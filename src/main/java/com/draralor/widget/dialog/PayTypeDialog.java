/*
 * Inflates the pay-type layout and, for each of four views, sets its visibility from the app's
 * cached config and wires a click that closes the dialog and reports a fixed type string. The
 * config is read through HugApplication each time the view is created. A config that arrives later
 * only shows once the view is rebuilt.
 */
package com.draralor.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.model.bean.PayUrlBean;
import com.draralor.model.response.GetConfigInfoResponse;

/**
 * Lets the user choose how to pay for diamonds: Google Play always, and Paytm ("ptm"), card
 * ("coda") and wallet ("payermax") when the server's pay config offers them.
 */
public class PayTypeDialog extends DialogFragment {

    /** Hears the chosen pay type. */
    public interface PayTypeListener {
        void payType(String type);
    }

    private PayTypeListener listener;

    public static PayTypeDialog newInstance() {
        return new PayTypeDialog();
    }

    public void setPayTypeListener(PayTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.diamonds_dialog_layout, container, false);
        GetConfigInfoResponse config = HugApplication.getInstance().getConfigInfo();
        // A missing config or pay config hides every option except Google, since each flag test
        // below then sees null.
        PayUrlBean pay = config == null ? null : config.getPayUrlCfg();
        bind(view, ViewIds.diamonds_google_ll, "google", true);
        // An option shows only when its flag is exactly 1; any other value, for example 0 or 2,
        // hides it.
        bind(view, ViewIds.diamonds_ptm_ll, "ptm", pay != null && pay.getHasPtmPay() == 1);
        bind(view, ViewIds.diamonds_coda_pay_image, "coda", pay != null && pay.getHasCodapay() == 1);
        bind(view, ViewIds.diamonds_payermax_ll, "payermax", pay != null && pay.getHasPayermax() == 1);
        return view;
    }

    /**
     * Hidden views still get the click listener, but a GONE view receives no taps, so only shown
     * options can report a type.
     */
    private void bind(View root, int id, final String type, boolean offered) {
        View item = root.findViewById(id);
        item.setVisibility(offered ? View.VISIBLE : View.GONE);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before handing over the type, so the listener runs while the dialog
                // closes.
                dismiss();
                if (listener != null) {
                    listener.payType(type);
                }
            }
        });
    }
}

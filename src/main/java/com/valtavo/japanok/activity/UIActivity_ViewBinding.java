/*
 * Wires UIActivity's fields to the views inside source, and routes clicks on the connect and
 * server buttons to onConnectBtnClick and onServerChooserClick. Every lookup is required, so a
 * missing id or a view of the wrong type makes construction throw, naming the field. unbind undoes
 * this once: it clears the fields, detaches both listeners and refuses a second call.
 */
package com.valtavo.japanok.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavo.japanok.R;

public class UIActivity_ViewBinding implements Unbinder {
    private UIActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View connectBtnView;

    private View serverBtnView;

    public UIActivity_ViewBinding(final UIActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
        target.conProgressBar = Utils.findRequiredViewAsType(source, R.id.con_progress, "field 'conProgressBar'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.connect_btn, "field 'connectButton' and method 'onConnectBtnClick'");
        target.connectButton = Utils.castView(view, R.id.connect_btn, "field 'connectButton'", ImageView.class);
        connectBtnView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one just handled, so a
        // quick double tap does not toggle the connection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConnectBtnClick(v);
            }
        });

        target.connectingTimeImg = Utils.findRequiredViewAsType(source, R.id.connectingimg, "field 'connectingTimeImg'", ImageView.class);
        target.trafficStats = Utils.findRequiredViewAsType(source, R.id.traffic_stats, "field 'trafficStats'", TextView.class);
        target.trafficStats2 = Utils.findRequiredViewAsType(source, R.id.traffic_stats2, "field 'trafficStats2'", TextView.class);
        // onCreate looks up this same id for optimalServerBtn, so the server label and the flag
        // share one view.
        view = Utils.findRequiredView(source, R.id.optimal_server_btn, "field 'currentServerBtn' and method 'onServerChooserClick'");
        target.currentServerBtn = Utils.castView(view, R.id.optimal_server_btn, "field 'currentServerBtn'", TextView.class);
        serverBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onServerChooserClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UIActivity target = this.target;
        // target is nulled right after this check, so a second unbind throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the bound fields are cleared; optimalServerBtn and the other views found in
        // onCreate keep their references.
        target.toolbar = null;
        target.conProgressBar = null;
        target.connectButton = null;
        target.connectingTimeImg = null;
        target.trafficStats = null;
        target.trafficStats2 = null;
        target.currentServerBtn = null;

        connectBtnView.setOnClickListener(null);
        connectBtnView = null;
        serverBtnView.setOnClickListener(null);
        serverBtnView = null;
    }
}

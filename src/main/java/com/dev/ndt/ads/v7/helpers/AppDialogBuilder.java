/*
 * Builds and shows one of three alert dialogs from the configs held by ConfigManager: a promotion,
 * a rating request and an update notice. Each show method runs a chain of checks: network, config
 * present, config active, all five text fields non-blank, plus one rule of its own. It shows a
 * dialog, and returns true, only when every check passes. In each dialog the positive button opens
 * the config link with an ACTION_VIEW intent, and the negative button only closes the dialog.
 */
package com.dev.ndt.ads.v7.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dev.ndt.ads.v7.configs.PromoteConfig;
import com.dev.ndt.ads.v7.configs.RateConfig;
import com.dev.ndt.ads.v7.configs.VersionsConfig;
import com.dev.ndt.ads.v7.util.AdLog;
import com.dev.ndt.ads.v7.util.AdUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Extends the platform builder so the show methods can call setTitle, setMessage and create on
 * itself; reusing one instance means each call overwrites the title, message and buttons set by an
 * earlier call.
 */
public class AppDialogBuilder extends AlertDialog.Builder {

    /**
     * Kept for network checks, preference reads and starting the link activity from button clicks.
     */
    private Context context;

    public AppDialogBuilder(Context context) {
        super(context);
        this.context = context;
        // Every dialog from this builder carries the star icon and can be closed with the back
        // button.
        this.setIcon(android.R.drawable.btn_star_big_on);
        this.setCancelable(true);
    }

    /**
     * Each show method calls this first and returns false without reading any config when it
     * reports offline.
     */
    private boolean checkNetwork() {
        if (!AdUtils.isNetworkAvailable(context)) {
            AdLog.logInfo("showRateDialog failed network offline");
            return false;
        } else {
            return true;
        }
    }

    /**
     * The dialogs are off while there is no network, since each one opens a link.
     */
    public boolean isDisabled() {
        return !AdUtils.isNetworkAvailable(context);
    }

    /**
     * Returns false when offline, when the promote config was never built, when it is not active,
     * or when any of link, message, title, negative or positive text is null, empty or whitespace.
     */
    public boolean showPromoteDialog() {
        AdLog.logInfo("-------------- showPromoteDialog -------------");
        if (checkNetwork()) {
            final PromoteConfig config = ConfigManager.getPromoteConfig();
            if (config == null) {
                AdLog.logInfo("showPromoteDialog failed promoteConfig == null");
            } else {
                if (!config.isActived()) {
                    AdLog.logInfo("showPromoteDialog failed promoteConfig.actived == false");
                } else {
                    if (//
                    StringUtils.isBlank(config.getLink()) || //
                            StringUtils.isBlank(config.getMessage()) || //
                            StringUtils.isBlank(config.getTitle()) || //
                            StringUtils.isBlank(config.getNeg()) || //
                            StringUtils.isBlank(config.getPos())) {//
                        AdLog.logInfo("showPromoteDialog null dataString");
                    } else {
                        // Any exception while building or showing is logged and turned into false,
                        // so callers never see it.
                        try {
                            // build own dialog
                            setTitle(config.getTitle());
                            setMessage(config.getMessage())//
                                    .setPositiveButton(config.getPos(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            // The link is parsed when the button is tapped, from
                                            // the config object captured when the dialog was
                                            // built.
                                            intent.setData(Uri.parse(config.getLink()));
                                            context.startActivity(intent);
                                        }
                                    })//
                                    .setNegativeButton(config.getNeg(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            // Each call creates a new dialog from the builder's current settings.
                            AlertDialog dialog = this.create();
                            dialog.show();
                        } catch (Exception e) {
                            AdLog.logInfo("showPromoteDialog Exception: " + e.getMessage());
                            return false;
                        }
                        AdLog.logInfo("showPromoteDialog displayed !");
                        AdLog.logInfo("-------------- showPromoteDialog -------------");

                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Runs the same checks as the promote dialog and also returns false once the rated flag in
     * AppPrefs is set.
     */
    public boolean showRateDialog() {
        AdLog.logInfo("-------------- showRateDialog -------------");
        if (checkNetwork()) {
            final RateConfig config = ConfigManager.getRateConfig();
            if (config == null) {
                AdLog.logInfo("showRateDialog failed rateConfig == null");
            } else {
                if (!config.isActived()) {
                    AdLog.logInfo("showRateDialog failed rateConfig.actived == false");
                } else {
                    if (//
                    StringUtils.isBlank(config.getLink()) || //
                            StringUtils.isBlank(config.getMessage()) || //
                            StringUtils.isBlank(config.getTitle()) || //
                            StringUtils.isBlank(config.getNeg()) || //
                            StringUtils.isBlank(config.getPos())) {//
                        AdLog.logInfo("showRateDialog null dataString");
                    } else {
                        // The flag is read from the shared preferences file, so it survives app
                        // restarts.
                        boolean rated = AppPrefs.getInstance().getRatedFlag(context);
                        if (rated) {
                            AdLog.logInfo("showRateDialog Rated");
                        } else {
                            try {
                                // build own dialog
                                setTitle(config.getTitle());
                                setMessage(config.getMessage())//
                                        .setPositiveButton(config.getPos(), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(config.getLink()));
                                                context.startActivity(intent);
                                                // Set only after the link opens; tapping the
                                                // negative button or cancelling leaves the flag
                                                // false, so the dialog can appear again on the next
                                                // call.
                                                AppPrefs.getInstance().setRatedFlag(context, true);
                                            }
                                        })//
                                        .setNegativeButton(config.getNeg(), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog dialog = this.create();
                                dialog.show();
                            } catch (Exception e) {
                                AdLog.logInfo("showVersionDialog Exception: " + e.getMessage());
                                return false;
                            }
                            AdLog.logInfo("showRateDialog displayed !");
                            AdLog.logInfo("-------------- showRateDialog -------------");

                            return true;
                        }

                    }
                }
            }
        }

        return false;
    }

    /**
     * Shows the update notice only when the installed version code is lower than the config's
     * current version. Installed 5 with config 7 shows it, while 7 with 7 or 8 with 7 returns
     * false.
     */
    public boolean showVersionDialog() {
        AdLog.logInfo("-------------- showVersionDialog -------------");
        if (checkNetwork()) {
            if (!AdUtils.isNetworkAvailable(context)) {
                AdLog.logInfo("showRateDialog failed network offline");
                return false;
            }

            final VersionsConfig config = ConfigManager.getVersionsConfig();
            if (config == null) {
                AdLog.logInfo("showVersionDialog failed versionsConfig == null");
            } else {
                if (!config.isActived()) {
                    AdLog.logInfo("showVersionDialog failed versionsConfig.actived == false");
                } else {
                    // Checked before the text fields, so an up-to-date app never reaches the blank
                    // check.
                    if (AdUtils.getVersionCode(context) >= config.getCurrentVersion()) {
                        AdLog.logInfo("showVersionDialog current_version >= version_config");
                    } else {
                        if (StringUtils.isBlank(config.getLink()) || //
                                StringUtils.isBlank(config.getMessage()) || //
                                StringUtils.isBlank(config.getTitle()) || //
                                StringUtils.isBlank(config.getNeg()) || //
                                StringUtils.isBlank(config.getPos())) {//
                            AdLog.logInfo("showVersionDialog null dataString");
                        } else {
                            try {
                                // build own dialog
                                setTitle(config.getTitle());
                                setMessage(config.getMessage())//
                                        .setPositiveButton(config.getPos(), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(config.getLink()));
                                                context.startActivity(intent);
                                            }
                                        })//
                                        .setNegativeButton(config.getNeg(), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog dialog = this.create();

                                dialog.show();
                            } catch (Exception e) {
                                AdLog.logInfo("showVersionDialog Exception: " + e.getMessage());
                                return false;
                            }
                            AdLog.logInfo("showVersionDialog displayed !");
                            AdLog.logInfo("-------------- showVersionDialog -------------");

                            return true;
                        }
                    }
                }
            }

        }

        // Reached whenever any check above fails.
        return false;
    }

}

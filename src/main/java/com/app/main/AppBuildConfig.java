/*
 * Holds the process-wide build configuration: a static initializer picks one build type and,
 * through a switch, derives the partner build type, market type, server group and the alt, debug
 * and relaxed-check flags, which static getters then expose. The server group is the only derived
 * value that can change later, because checkGroup may swap it between ALT_RLM and ALT_CHIP based
 * on a user setting and a trust flag. Alt builds should therefore call checkGroup before relying
 * on getCurrentGroup. The remaining helpers read the package version code and combine the alt flag
 * with the same user setting.
 */
package com.app.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.server.ServerGroup;
import com.app.settings.UserSettings;

import simple_client.paket.model.billing.MarketType;

public final class AppBuildConfig {

	/**
	 * Fixed once by the static initializer, and partnerBuildType and marketType are derived from
	 * it there.
	 */
	private static final BuildType buildType;
	private static final PartnerBuildType partnerBuildType;
	private static final MarketType marketType;
	/**
	 * Not final, unlike the fields above, because checkGroup may overwrite it after class
	 * initialization.
	 */
	private static ServerGroup serverGroup;
	private static boolean debugEnabled;
	private static boolean relaxedCheck;
	private static boolean isAltVersion;


    static{
       // Changing this single assignment selects a different build, since every other value set in
       // this block follows from it.
       buildType = BuildType.PUBLISH_BEST_POKER;

       // Every branch assigns all six fields, and the default branch is needed so the compiler
       // sees the final fields definitely assigned on every path through the switch.
       switch (buildType) {
           // With the assignment above, this is the branch that runs: production group, alt flag
           // off, debug off and relaxed check on.
           case PUBLISH_BEST_POKER: {
               partnerBuildType = PartnerBuildType.BEST_POKER;
               marketType = MarketType.TALBEVAN;
               serverGroup = ServerGroup.PRODUCTION;
               isAltVersion = false;
               debugEnabled = false;
               relaxedCheck = true;
               break;
           }
           case DEBUG_BEST_POKER: {
               partnerBuildType = PartnerBuildType.BEST_POKER;
               marketType = MarketType.TALBEVAN;
               serverGroup = ServerGroup.LOCAL_POLYAK;
               isAltVersion = false;
               debugEnabled = false;
               relaxedCheck = false;
               break;
           }
           case DEBUG_ALT_VERSION: {
               partnerBuildType = PartnerBuildType.ALT_BUILD;
               marketType = MarketType.ALT_MARKET;
               serverGroup = ServerGroup.ALT_RLM;
               isAltVersion = true;
               debugEnabled = true;
               relaxedCheck = true;
               break;
           }
           case PUBLISH_ALT_VERSION: {
               partnerBuildType = PartnerBuildType.ALT_BUILD;
               marketType = MarketType.ALT_MARKET;
               serverGroup = ServerGroup.ALT_RLM;
               isAltVersion = true;
               debugEnabled = false;
               relaxedCheck = false;
               break;
           }
           case PUBLISH_ANDROIDMARKET_CHIP: {
               partnerBuildType = PartnerBuildType.ANDROID_MARKET;
               marketType = MarketType.TALBEVAN;
               serverGroup = ServerGroup.PRODUCTION;
               isAltVersion = false;
               debugEnabled = false;
               relaxedCheck = false;
               break;
           }
           case DEBUG_ANDROIDMARKET_CHIP: {
               partnerBuildType = PartnerBuildType.ANDROID_MARKET;
               marketType = MarketType.TALBEVAN;
               serverGroup = ServerGroup.PRODUCTION;
               isAltVersion = false;
               debugEnabled = true;
               relaxedCheck = true;
               break;
           }
           case PUBLISH_KIEVSTAR_CHIP: {
               partnerBuildType = PartnerBuildType.KYIVSTAR_BILD;
               marketType = MarketType.KIEVSTAR;
               serverGroup = ServerGroup.PRODUCTION;
               isAltVersion = false;
               debugEnabled = false;
               relaxedCheck = false;
               break;
           }
           case DEBUG_KRAVC_ALT: {
               partnerBuildType = PartnerBuildType.ALT_BUILD;
               marketType = MarketType.ALT_MARKET;
               serverGroup = ServerGroup.LOCAL_KRAVC;
               isAltVersion = true;
               debugEnabled = true;
               relaxedCheck = true;
               break;
           }
           case DEBUG_KRAVC_CHIP: {
               partnerBuildType = PartnerBuildType.ANDROID_MARKET;
               marketType = MarketType.TALBEVAN;
               serverGroup = ServerGroup.LOCAL_KRAVC;
               isAltVersion = false;
               debugEnabled = true;
               relaxedCheck = true;
               break;
           }
           case DEBUG_INKOV_CHIP: {
               partnerBuildType = PartnerBuildType.TALBEVAN_FROM_SITE;
               marketType = MarketType.TALBEVAN;
               serverGroup = ServerGroup.LOCAL_POLYAK;
               isAltVersion = false;
               debugEnabled = true;
               relaxedCheck = true;
               break;
           }
           case DEBUG_INKOV_ALT: {
               partnerBuildType = PartnerBuildType.ALT_BUILD;
               marketType = MarketType.ALT_MARKET;
               serverGroup = ServerGroup.LOCAL_POLYAK;
               isAltVersion = true;
               debugEnabled = true;
               relaxedCheck = true;
               break;
           }
           case PUBLISH_XSOLLA: {
               partnerBuildType = PartnerBuildType.DIFF_PARTNERS;
               marketType = MarketType.XSOLLA;
               serverGroup = ServerGroup.PRODUCTION;
               isAltVersion = false;
               debugEnabled = true;
               relaxedCheck = true;
               break;
           }
           case PUBLISH_FRESH_POKER: {
               partnerBuildType = PartnerBuildType.ARTIBUS;
               marketType = MarketType.ANDROID_MARKET;
               serverGroup = ServerGroup.PRODUCTION;
               isAltVersion = false;
               debugEnabled = false;
               relaxedCheck = false;
               break;
           }
           case DEBUG_FRESH_POKER: {
               partnerBuildType = PartnerBuildType.ARTIBUS;
               marketType = MarketType.ANDROID_MARKET;
               serverGroup = ServerGroup.PRODUCTION;
               isAltVersion = false;
               debugEnabled = true;
               relaxedCheck = true;
               break;
           }
           case PUBLISH_PARTNER2: {
               partnerBuildType = PartnerBuildType.SOME_PARTNER_2;
               marketType = MarketType.ALT_MARKET;
               serverGroup = ServerGroup.ALT_RLM;
               isAltVersion = true;
               debugEnabled = false;
               relaxedCheck = false;
               break;
           }
           case PUBLISH_PARTNER3: {
               partnerBuildType = PartnerBuildType.SOME_PARTNER_3;
               marketType = MarketType.ALT_MARKET;
               serverGroup = ServerGroup.ALT_RLM;
               isAltVersion = true;
               debugEnabled = false;
               relaxedCheck = false;
               break;
           }
           // Reached only by a build type without its own case; it pairs debug and relaxed checks
           // with a local server group.
           default: {
               partnerBuildType = PartnerBuildType.DIFF_PARTNERS;
               marketType = MarketType.XSOLLA;
               serverGroup = ServerGroup.LOCAL_KRAVC;
               isAltVersion = false;
               debugEnabled = true;
               relaxedCheck = true;
               break;
           }
       }
       // Logs the alt flag once, when the class is first initialized.
       sLog.log("IS_ALT_VERSION=" + isAltVersion);
	}

	public static final MarketType getMarketType() {
		return marketType;
	}

    public static final PartnerBuildType getPartnerBuildType() {
        return partnerBuildType;
    }

    /**
     * Returns the group as last set by the initializer or by checkGroup, so the result can differ
     * between calls.
     */
    public static final ServerGroup getCurrentGroup() {
        sLog.log("getCurrentGroup=" + serverGroup);
        return serverGroup;
    }

    /**
     * Acts only when the group is ALT_RLM or ALT_CHIP, so other configurations are left untouched.
     * For example, starting from ALT_RLM with getRmp false and isTrustMode false, the group
     * becomes ALT_CHIP. A later call with getRmp true returns it to ALT_RLM, because ALT_CHIP
     * still passes the guard.
     */
    public static final void checkGroup(Context context, boolean isTrustMode){
        if(serverGroup == ServerGroup.ALT_RLM || serverGroup == ServerGroup.ALT_CHIP) {
            if(new UserSettings(context).getRmp()) {
                serverGroup = ServerGroup.ALT_RLM;
            } else {
                serverGroup = ServerGroup.ALT_CHIP;
            }

            // Applied after the setting-based choice so that trust mode wins: with isTrustMode
            // true the result is ALT_RLM whatever getRmp returns.
            if(isTrustMode) {
                serverGroup = ServerGroup.ALT_RLM;
            }
        }
        sLog.log("checkGroup=" + serverGroup);
    }

	public static final boolean isDebugEnabled() {
		return debugEnabled;
	}

    /**
     * Reads the same user setting that checkGroup uses, creating a new UserSettings on each call
     * rather than keeping one.
     */
    public static boolean isAltAvailable(Context context) {
        return new UserSettings(context).getRmp();
    }

    public static boolean isAltVersion() {
        return isAltVersion;
    }

    public static boolean isRelaxedCheck() {
        return relaxedCheck;
    }

    /**
     * Looks up this app's own package with no flags and returns its versionCode.
     */
    public static int getVersionCode(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pInfo.versionCode;
    }

    /**
     * False only when the build is an alt version and isAltAvailable is also true. A non-alt build
     * returns true without consulting the setting, since the || short-circuits.
     */
    public static boolean isStandardBuild(Context context) {
        return !isAltVersion() || !isAltAvailable(context);
    }
}

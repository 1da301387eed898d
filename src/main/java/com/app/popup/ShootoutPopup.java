/*
 * Registration popup for shootout tournament stages. forTour hands out instances: it reuses one
 * cached popup unless caching is off or the build is a trial, and it points the cached view at the
 * new tour. selectStage starts a game when the profile's shootout level fits the stage, and
 * otherwise asks ShopPopup to buy the stage. The server's purchase reply comes in through
 * processPacket to onPurchaseFinished, which then calls startGame. Callers pass one-based tours,
 * while the tour field holds them zero-based.
 */
package com.app.popup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import com.app.helper.GameLauncher;
import com.app.helper.GameStartType;
import com.app.main.Dimensions;
import com.app.main.sLog;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import com.app.ui.shootout.ShootoutView;
import com.talbevan.bestpoker.R;

import simple_client.models.GameType;
import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.models.UserProfile;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.base.PacketType;
import simple_client.paket.model.billing.PacketAndroidMarketInput;
import simple_client.paket.model.billing.PacketUserMarketPurchaseInput;
import simple_client.paket.model.billing.PurchaseType;

public class ShootoutPopup extends PopupBase {
    /**
     * Shared instance reused by forTour. It is cleared by clearCache and when caching is switched
     * off.
     */
    private static ShootoutPopup cached;
    /**
     * When false, forTour builds a fresh popup on each call and drops the cached one.
     */
    private static boolean cacheEnabled = true;
    /**
     * Same value as the 8000 passed to ShootoutView and used as the chip minimum in selectStage.
     */
    private final int tableLimit = 8000;
    /**
     * Created in createBaseLayout. forTour's reuse path calls setTour on it, so a cached popup
     * needs its layout built first.
     */
    private ShootoutView m_mainView;
    /**
     * Zero-based: forTour stores the caller's tour minus one, and createBaseLayout adds one back
     * for the view.
     */
    private byte tour;

    private ShootoutPopup(byte tour) {
        this.tour = tour;
        sLog.log("shootout create tour=" + ((int) tour));
    }

    public static void setCacheEnabled(boolean newIsActive) {
        cacheEnabled = newIsActive;
        // Switching off also discards the cached popup, so turning caching on again starts from a
        // new instance.
        if (!cacheEnabled) {
            cached = null;
        }
    }

    public static ShootoutPopup forTour(byte tour) {
        // Tours are kept zero-based internally
        byte intTour = (byte) (tour - 1);
        if (!cacheEnabled) {
            cached = null;
            return new ShootoutPopup(intTour);
        } else if (Dimensions.isTrialBuild()) {
            return new ShootoutPopup(intTour);
        } else {
            if (cached == null) {
                cached = new ShootoutPopup(intTour);
            } else {
                // Reuse updates both the stored tour and the existing view, so the cached layout
                // is not rebuilt.
                ShootoutPopup shootoutPopup = cached;
                cached.tour = intTour;
                shootoutPopup.m_mainView.setTour(intTour);
                sLog.log("shootout from cache tour=" + ((int) intTour));
            }
            return cached;
        }
    }

    public static void clearCache() {
        cached = null;
    }

    @Override // com.app.popup.PopupBase
    protected RelativeLayout createBaseLayout(PopupActivity context) {
        // The size of the table-select background bitmap sets the popup's size.
        Bitmap bitmap = ((BitmapDrawable) ResourceLoader.loadPopupDrawable(context, "/TableShootout/images/sng_tableselect_ground.png")).getBitmap();
        RelativeLayout root = buildPopup(context, bitmap.getWidth(), bitmap.getHeight(), false, true, context.getString(R.string.shootoutregistration));
        sLog.logPair("MyLog", "create popup shootout...");
        // The view gets the one-based tour back and this popup as its owner.
        this.m_mainView = new ShootoutView(context, 8000, this, (byte) (this.tour + 1), 100, 500);
        getActiveLayout().addView(this.m_mainView);
        return root;
    }

    @Override // com.app.popup.PopupBase
    protected PopupBase.ButtonClickResult onButtonClick(int buttonId, PopupActivity activity) {
        return null;
    }

    @Override // com.app.popup.PopupBase
    public void initialize(PopupActivity context) {
    }

    @Override // com.app.popup.PopupBase
    public void dispose() {
    }

    @Override // com.app.popup.PopupBase
    public boolean isActive() {
        return true;
    }

    @Override // com.app.popup.PopupBase
    public PopupBase.ProcessResult processPacket(PacketInput packet) {
        // Market packets go to ShopPopup's shared handler and purchase results to
        // onPurchaseFinished. Every type, handled or not, returns WAS_NOT_PROCESSED.
        PacketType type = packet.getPacketType();
        sLog.logPair("PopupTableShootout", "getPacketType=" + type);
        switch (type) {
            case PACKET_ANDROID_MARKET:
                ShopPopup.onMarketPacketReceived((PacketAndroidMarketInput) packet, (PopupActivity) ServerContext.getContext(), null);
                break;
            case PACKET_USER_MARKET_PURCHASE:
                onPurchaseFinished((PacketUserMarketPurchaseInput) packet);
                break;
        }
        return PopupBase.ProcessResult.WAS_NOT_PROCESSED;
    }

    private void onPurchaseFinished(PacketUserMarketPurchaseInput packetIn) {
        // Waiting is cleared before the result is checked, so it ends on both failure and success.
        ShopPopup.setWaiting(false, (PopupActivity) ServerContext.getContext());
        sLog.logPair("PopupTableShootout", "onPurchaseFinish=" + packetIn.getPurchaseType() + " ErrorType=" + packetIn.getCode());
        // Any non-OK code shows the no-money dialog and starts no game.
        if (packetIn.getCode() != PacketUserMarketPurchaseInput.ErrorType.OK) {
            ShopPopup.showNoMoneyDialog();
        } else if (packetIn.getPurchaseType() == PurchaseType.TOURNAMENT_SHOOT_OUT_STAGE_2) {
            startGame((byte) 2);
        } else if (packetIn.getPurchaseType() == PurchaseType.TOURNAMENT_SHOOT_OUT_STAGE_3) {
            startGame((byte) 3);
        } else {
            throw new Error("");
        }
    }

    private void startGame(byte tour) {
        // Shootout table type ids are offset by 2000
        TableType type = TableType.findById((short) (tour + 2000));
        // If no type matches, the activity reports NO_TABLE_TYPE and nothing is launched.
        if (type == null) {
            ((PopupActivity) ServerContext.getContext()).handleConnectionError(SocketConnection.ConnectionError.NO_TABLE_TYPE);
        } else if (type.getGameType() == GameType.SHOOT_OUT) {
            // Auto-seats the player at a nine-seat, normal-speed table on the current server.
            GameLauncher.startGameTableNewOrAuto(GameStartType.game_type_auto, type, TableSize.NINE, TableSpeed.NORMAL, (PopupActivity) ServerContext.getContext(), SocketConnection.getCurrentServerId());
        } else {
            throw new Error("must be SHOUT_OUT");
        }
    }

    /**
     * Takes a one-based stage, either from the view or from a caller.
     */
    public void selectStage(byte stage) {
        PurchaseType pt;
        PopupActivity context = (PopupActivity) ServerContext.getContext();
        byte currentStage = UserProfile.getInstance().getShootOutLevel();
        // Plays directly when the profile level equals the stage, or when level 0 picks stage 1.
        // Example: level 2 choosing stage 2 needs no chips, while level 0 choosing stage 1 needs
        // 8000 bonus chips.
        if (currentStage == stage || (currentStage == 0 && stage == 1)) {
            long minForStage = 0;
            // Only levels 0 and 1 need the 8000 bonus-chip minimum. Higher levels pass with any
            // balance.
            if (currentStage <= 1) {
                minForStage = 8000;
            }
            if (UserProfile.getInstance().getBonusChips() >= minForStage) {
                startGame(stage);
                return;
            } else {
                // Too few chips shows a no-money message popup and buys nothing.
                context.addPopup(PopupMessage.showNoMoneyForTable(context));
                return;
            }
        }
        // Otherwise the stage must be bought, e.g. level 1 choosing stage 3 buys
        // TOURNAMENT_SHOOT_OUT_STAGE_3. A stage other than 2 or 3 throws an Error.
        if (stage == 2) {
            pt = PurchaseType.TOURNAMENT_SHOOT_OUT_STAGE_2;
        } else if (stage == 3) {
            pt = PurchaseType.TOURNAMENT_SHOOT_OUT_STAGE_3;
        } else {
            throw new Error("stageId=" + ((int) stage));
        }
        // The game starts later, once the purchase reply reaches processPacket and
        // onPurchaseFinished.
        ShopPopup.tryToBuy(1, pt, context);
    }
}

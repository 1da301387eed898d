/*
 * Lays out up to six purchasable card decks and colours each buy button by ownership and current
 * use. The owned deck ids come from selectedDecks, and the deck in use comes from UserSettings.
 * The alternate or regular deck slot is chosen by AppBuildConfig.isAltAvailable. tableItems and
 * tableInfos are parallel: item i is built from info i. setSelectedDecks recolours the items,
 * setSelectedId stores a new current deck, and markDeckSelected simulates a button click for a
 * given id.
 */
package com.app.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.app.settings.UserSettings;
import com.app.main.AppBuildConfig;
import com.app.main.sLog;
import com.app.popup.ShopPopup;
import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.ui.Bounds;
import com.app.ui.shop.ShopTableItem.ButtonColor;
import com.talbevan.bestpoker.GameTable;

import java.util.ArrayList;
import java.util.Hashtable;

public class ShopTableLayout extends RelativeLayout {
    /**
     * Same order and size as tableInfos once built; every method indexes both lists with the same
     * i.
     */
    private ArrayList<ShopTableItem> tableItems;
    private ArrayList<ShopItem> tableInfos;
    private Hashtable<String, ResourceEntry> resources;
    private ShopPopup parentPopup;
    private ArrayList<Integer> selectedDecks;

    /**
     * Repeats the construction colour rule on existing items. For example, with owned ids [3, 7]
     * and stored deck 7: deck 7 turns green, deck 3 blue and deck 5 red. A null list makes every
     * button red.
     */
    public void setSelectedDecks(ArrayList<Integer> selectedDecks) {
        this.selectedDecks = selectedDecks;
        for (int i = 0; i < this.tableInfos.size(); i++) {
            boolean selected = false;
            if (selectedDecks != null) {
                // UserSettings is created and read again for each owned deck, so this reflects
                // whatever setSelectedId last stored.
                if (selectedDecks.contains(this.tableInfos.get(i).getId())) {
                    // When isAltAvailable is true, the alt deck id slot is read instead of the
                    // regular one. setSelectedId writes to the same slot.
                    if (AppBuildConfig.isAltAvailable(getContext())) {
                        if (new UserSettings(getContext()).getDeckIdAlt() == this.tableInfos.get(i).getId()) {
                            selected = true;
                        }
                    } else if (new UserSettings(getContext()).getDeckId() == this.tableInfos.get(i).getId()) {
                        selected = true;
                    }
                    if (selected) {
                        this.tableItems.get(i).setButColour(ButtonColor.GREEN);
                    } else {
                        this.tableItems.get(i).setButColour(ButtonColor.BLUE);
                    }
                } else {
                    this.tableItems.get(i).setButColour(ButtonColor.RED);
                }
            } else {
                this.tableItems.get(i).setButColour(ButtonColor.RED);
            }
        }
    }

    /**
     * Does not recolour buttons; a caller must invoke setSelectedDecks to show the new green item.
     * The item whose id equals deckId keeps its checked state.
     */
    public void setSelectedId(int deckId) {
        for (int i = 0; i < this.tableInfos.size(); i++) {
            if (this.tableInfos.get(i).getId() != deckId) {
                this.tableItems.get(i).resetCheckedState();
            }
        }
        // Writes to the same slot, alternate or regular, that the colour checks read, so the next
        // setSelectedDecks sees this deck as in use.
        if (AppBuildConfig.isAltAvailable(getContext())) {
            new UserSettings(getContext()).setDeckIdAlt(deckId);
        } else {
            new UserSettings(getContext()).setDeckId(deckId);
        }
        sLog.logPair("deckchange", "d class=" + ServerContext.getContext().getClass());
        // An exact class comparison, so a subclass of GameTable does not get the dialog.
        if (ServerContext.getContext().getClass() == GameTable.class) {
            ((GameTable) ServerContext.getContext()).showDeckChangeDialog();
        }
    }

    /**
     * Calls onButtonClick on every item with a matching id. No match does nothing, and duplicate
     * ids trigger each match.
     */
    public void markDeckSelected(int id) {
        for (int i = 0; i < this.tableInfos.size(); i++) {
            if (this.tableInfos.get(i).getId() == id) {
                this.tableItems.get(i).onButtonClick();
            }
        }
    }

    public ShopPopup getParentPopup() {
        return this.parentPopup;
    }

    /**
     * The item list is filled inside the constructor, so getParentPopup and the setters only see
     * items after construction returns.
     */
    public ShopTableLayout(Context context, ArrayList<ShopItem> tableInfos_, ShopPopup parentPopup_, ArrayList<Integer> selectedDecks, PopupActivity popupActivity, Drawable chipsImage, Drawable regButtonImage, Drawable pressedButtonImage, Drawable regButtonImage1, Drawable pressedButtonImage1, Drawable regButtonImage2, Drawable pressedButtonImage2) {
        super(context);
        this.tableItems = new ArrayList<>();
        this.tableInfos = tableInfos_;
        this.parentPopup = parentPopup_;
        this.selectedDecks = selectedDecks;
        buildTableItems(popupActivity, chipsImage, regButtonImage, pressedButtonImage, regButtonImage1, pressedButtonImage1, regButtonImage2, pressedButtonImage2);
    }

    private void buildTableItems(PopupActivity activity, Drawable backGround, Drawable regButtonImageRed, Drawable pressedButtonImageRed, Drawable regButtonImageBlue, Drawable pressedButtonImageBlue, Drawable regButtonImageGreen, Drawable pressedButtonImageGreen) {
        this.resources = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iShop);
        for (int i = 0; i < this.tableInfos.size(); i++) {
            ResourceEntry buyZone;
            // Indices 0 to 4 use zones 1 to 5, and every index from 5 on uses zone 6, so a seventh
            // item gets the same bounds as the sixth.
            switch (i) {
                case 0:
                    buyZone = this.resources.get("pokershop_6x_buy_zone_1");
                    break;
                case 1:
                    buyZone = this.resources.get("pokershop_6x_buy_zone_2");
                    break;
                case 2:
                    buyZone = this.resources.get("pokershop_6x_buy_zone_3");
                    break;
                case 3:
                    buyZone = this.resources.get("pokershop_6x_buy_zone_4");
                    break;
                case 4:
                    buyZone = this.resources.get("pokershop_6x_buy_zone_5");
                    break;
                default:
                    buyZone = this.resources.get("pokershop_6x_buy_zone_6");
                    break;
            }
            Bounds bnds = buyZone.bounds;
            ShopTableItem view;
            // red: not owned, blue: owned, green: owned and currently in use
            if (this.selectedDecks != null) {
                if (this.selectedDecks.contains(this.tableInfos.get(i).getId())) {
                    boolean selected = false;
                    if (AppBuildConfig.isAltAvailable(getContext())) {
                        if (new UserSettings(getContext()).getDeckIdAlt() == this.tableInfos.get(i).getId()) {
                            selected = true;
                        }
                    } else if (new UserSettings(getContext()).getDeckId() == this.tableInfos.get(i).getId()) {
                        selected = true;
                    }
                    if (selected) {
                        view = new ShopTableItem(this, this.tableInfos.get(i), ButtonColor.GREEN, activity, backGround, regButtonImageRed, pressedButtonImageRed, regButtonImageBlue, pressedButtonImageBlue, regButtonImageGreen, pressedButtonImageGreen);
                    } else {
                        view = new ShopTableItem(this, this.tableInfos.get(i), ButtonColor.BLUE, activity, backGround, regButtonImageRed, pressedButtonImageRed, regButtonImageBlue, pressedButtonImageBlue, regButtonImageGreen, pressedButtonImageGreen);
                    }
                } else {
                    view = new ShopTableItem(this, this.tableInfos.get(i), ButtonColor.RED, activity, backGround, regButtonImageRed, pressedButtonImageRed, regButtonImageBlue, pressedButtonImageBlue, regButtonImageGreen, pressedButtonImageGreen);
                }
            } else {
                view = new ShopTableItem(this, this.tableInfos.get(i), ButtonColor.RED, activity, backGround, regButtonImageRed, pressedButtonImageRed, regButtonImageBlue, pressedButtonImageBlue, regButtonImageGreen, pressedButtonImageGreen);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bnds.width, bnds.height);
            // Zone x and y become left and top margins, positioning each item absolutely inside
            // this layout.
            params.setMargins(bnds.x, bnds.y, 0, 0);
            view.setLayoutParams(params);
            addView(view);
            // Items are added in tableInfos order, which keeps the two lists index-aligned.
            this.tableItems.add(view);
        }
    }

}

/*
 * Shows the cash-table picker: a rate bar of stake labels, a list of matching tables from the
 * server and, outside the alt build, buttons for table speed and player count. The constructor
 * collects the cash TableTypes and their stake labels, createBaseLayout reads speed and size from
 * UserSettings and builds the views, and selectTable sends a FindTablesRequest whose FIND_TABLES
 * answer processPacket turns into clickable rows. The listeners in this package read and write the
 * package-private size, speed, settings, rateBar and seat fields directly, and selectTable uses
 * tableListView, so the layout must be built before any search.
 */
package com.app.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.main.AppBuildConfig;
import com.app.main.Dimensions;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.helper.GameLauncher;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.app.server.SocketConnection;
import com.app.settings.UserSettings;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.TextFormatter;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.ButtonInfo.buttonType;
import com.app.ui.message.IconInfo;
import com.app.ui.sTextOutline.StrokeType;
import com.app.ui.shootout.RateSelectorView;
import com.app.ui.shootout.TournamentRowView;
import com.app.ui.shootout.TableSelectLayout;
import com.talbevan.bestpoker.MyApp;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import simple_client.models.GameType;
import simple_client.models.TableSettings;
import simple_client.models.TableSize;
import simple_client.models.TableSpeed;
import simple_client.models.TableType;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.tables.FindTablesPacket;
import simple_client.paket.model.tables.FindTablesRequest;

public class TableSelectPopup extends PopupBase {
    /**
     * Cash table types in the order shown on the rate bar; a rate bar index or selectedIndex is an
     * index into this list.
     */
    private final List<TableType> cashTables;
    /**
     * Caller state refreshed on each getInstance call: whether the player already sits at a table,
     * whether a bet is in play, and the seat StandUpClickListener reports when standing up.
     */
    boolean seated;
    boolean hasBet;
    int seatIndex;
    /**
     * Created in createBaseLayout; the speed and size listeners read its current index to repeat
     * the search.
     */
    RateSelectorView rateBar;
    /**
     * Index of the last searched stake, read by getSelectedTable; set from preferences in the
     * constructor and replaced, after range checking, by selectTable.
     */
    int selectedIndex;
    /**
     * Shared popup reused outside trial builds until reset clears it.
     */
    private static TableSelectPopup instance;
    /**
     * Created in createBaseLayout; the speed and size listeners save their choices through it.
     */
    UserSettings settings;
    /**
     * Defaults that last only until createBaseLayout loads the saved speed and size from settings.
     */
    TableSpeed speed = TableSpeed.NORMAL;
    /**
     * Button images loaded once per layout and shared by the table list and every result row.
     */
    private Drawable buttonDrawable;
    private Drawable pressedButtonDrawable;
    TableSize size = TableSize.FIVE;
    private Hashtable<String, ResourceEntry> resources;
    private TableSelectLayout tableListView;

    /**
     * Stake labels of cashTables in the same order, given to the rate bar; empty when there are no
     * cash tables.
     */
    private final String[] tableNames;

    private TableSelectPopup(boolean seated, int seatIndex, boolean hasBet) {
        this.seatIndex = seatIndex;
        this.seated = seated;
        this.hasBet = hasBet;
        cashTables = TableType.getTablesOfType(GameType.CASH);
        // With no cash table types the error is reported and restartToSplash is called, while
        // selectedIndex stays 0.
        if (cashTables.size() == 0) {
            tableNames = new String[0];
            MyApp.reportException(new Error("size of tables=" + TableType.getTableCount()
                    + " cash types=0"));
            GameLauncher.restartToSplash((PopupActivity) ServerContext.getContext(), false);
        } else {
            ArrayList<String> tt = new ArrayList<String>();
            for (TableType t : cashTables) {
                tt.add(t.getStakesLabel());
            }

            tableNames = new String[tt.size()];
            tt.toArray(tableNames);
            // The stored index is taken as is; it is range-checked only when selectTable runs.
            selectedIndex = loadLastSelectedIndex();
        }
    }

    /**
     * Trial builds get a fresh popup on every call. Otherwise the first call creates the shared
     * instance and later calls only refresh its seat, bet and seated values, so the cash tables
     * and stake labels stay those collected at first creation until reset is called.
     */
    public static TableSelectPopup getInstance(boolean seated, int seatIndex, boolean hasBet) {
        if (Dimensions.isTrialBuild()) {
            return new TableSelectPopup(seated, seatIndex, hasBet);
        } else {
            if (instance == null) {
                instance = new TableSelectPopup(seated, seatIndex, hasBet);
            } else {
                instance.seatIndex = seatIndex;
                instance.hasBet = hasBet;
                instance.seated = seated;
            }
            return instance;
        }
    }

    /**
     * Drops the shared instance so the next getInstance builds a new one with freshly read cash
     * tables.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Starts a table search for the stake remembered in preferences; selectTable falls back to
     * index 0 if that index no longer exists.
     */
    @Override
    public void initialize(PopupActivity activity) {
        selectTable(loadLastSelectedIndex());
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    protected RelativeLayout createBaseLayout(PopupActivity activity) {
        // Loads the saved speed and size over the field defaults, so the buttons and the first
        // search use the user's last choice.
        settings = new UserSettings(activity);
        speed = settings.getTableSpeed();
        size = settings.getTableSize();
        buttonDrawable = ResourceLoader.loadPopupDrawable(activity, "/Tables/images/table_select_button.png");
        pressedButtonDrawable = ResourceLoader.loadPopupDrawable(activity, "/Tables/images/table_select_button_prs.png");

        // Scale handed to RateSelectorView: 2 for the normal stake bar, set to 4 below for the big
        // alt bar.
        float scale = 2.f;
        BitmapDrawable bd = (BitmapDrawable) ResourceLoader.loadPopupDrawable(activity, "/Tables/images/tableselect_ground.png");
        Bitmap bitmap = bd.getBitmap();
        // The popup is sized from the background image's pixel width and height, so a different
        // image changes the popup's size.
        RelativeLayout result = buildPopup(activity, bitmap.getWidth(), bitmap.getHeight(),
                false, true, activity.getString(R.string.tableselect));
        sLog.logPair("MyLog", "create popup tables...");
        RelativeLayout container = getActiveLayout();

        ResourceLoader.setBackgroundUncached(container, "/Tables/images/tableselect_ground.png", activity);

        //create table list
        resources = ResourceLoader.getScreenResources(activity, ActivityID.iTables);

        ResourceEntry entry = null;

        // The alt build uses the big stake bar image and its resource bounds; both branches add a
        // child-less panel that only shows the bar image.
        if (AppBuildConfig.isAltAvailable(activity)) {
            entry = resources.get("big_stake_bar");
            Bounds rect = entry.bounds;
            RelativeLayout tableListPanel = new RelativeLayout(activity);
            RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(rect.width, rect.height);
            plp.setMargins(rect.x, rect.y, 0, 0);
            tableListPanel.setLayoutParams(plp);
            scale = 4.f;
            ResourceLoader.setBackgroundUncached(tableListPanel, "/Tables/images/big_stake_bar.png", activity);
            container.addView(tableListPanel);
        } else {
            entry = resources.get("stake_bar");
            scale = 2.f;
            Bounds rect = entry.bounds;
            RelativeLayout tableListPanel = new RelativeLayout(activity);
            RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(rect.width, rect.height);
            plp.setMargins(rect.x, rect.y, 0, 0);
            tableListPanel.setLayoutParams(plp);
            ResourceLoader.setBackgroundUncached(tableListPanel, "/Tables/images/stake_bar.png", activity);
            container.addView(tableListPanel);
        }
        entry = resources.get("table_select_headers_and_buttons_zone");
        Bounds rect = entry.bounds;
        // The table list gets this popup and the shared button images; processPacket later fills
        // it with rows.
        tableListView = new TableSelectLayout(activity, resources, this, buttonDrawable, pressedButtonDrawable);
        RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(rect.width + 10, rect.height);
        plp.setMargins(rect.x, rect.y, 0, 0);
        tableListView.setLayoutParams(plp);
        container.addView(tableListView);

        if (AppBuildConfig.isAltAvailable(activity))
            entry = resources.get("table_select_rate_big_zone");
        else
            entry = resources.get("table_select_rate_zone");
        rect = entry.bounds;
        // The rate bar starts at selectedIndex and shows the stake labels in cashTables order.
        rateBar = new RateSelectorView(activity, tableNames, selectedIndex, this, scale);
        plp = new RelativeLayout.LayoutParams(rect.width, rect.height);
        plp.setMargins(rect.x, rect.y, 0, 0);
        rateBar.setLayoutParams(plp);
        container.addView(rateBar);


        entry = resources.get("selct_table_game_speed_button_zone");
        rect = entry.bounds;
        RelativeLayout speedLayout1 = new RelativeLayout(activity);
        plp = new RelativeLayout.LayoutParams(rect.width, rect.height);
        plp.setMargins(rect.x, rect.y, 0, 0);
        speedLayout1.setLayoutParams(plp);
        // Separate not-pressed and pressed images give feedback while the button is touched; the
        // size button below repeats the same setup.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_pressed}, ResourceLoader.loadPopupDrawable(activity, "/Tables/images/select_table_top_button.png"));
        background.addState(new int[]{android.R.attr.state_pressed}, ResourceLoader.loadPopupDrawable(activity, "/Tables/images/select_table_top_button_prs.png"));
        ResourceLoader.applyBackground(speedLayout1, background);

        container.addView(speedLayout1);
        String speedText = speed.getLocalisedStringForTables(activity);
        ChipTextView speedtext = new ChipTextView(speedLayout1, activity, speedText, new Bounds(0, 0, rect.width, rect.height), TextSize.dp24, StrokeType.type_8, 0xFFFFFFFF, 0xFF000000, FontLoader.getTypeface(activity), Gravity.CENTER, false);
        entry = resources.get("selct_table_player_count_button_zone");
        rect = entry.bounds;
        RelativeLayout sizeLayout = new RelativeLayout(activity);
        plp = new RelativeLayout.LayoutParams(rect.width, rect.height);
        plp.setMargins(rect.x, rect.y, 0, 0);
        sizeLayout.setLayoutParams(plp);
        StateListDrawable backgroundSize = new StateListDrawable();
        backgroundSize.addState(new int[]{-android.R.attr.state_pressed}, ResourceLoader.loadPopupDrawable(activity, "/Tables/images/select_table_top_button.png"));
        backgroundSize.addState(new int[]{android.R.attr.state_pressed}, ResourceLoader.loadPopupDrawable(activity, "/Tables/images/select_table_top_button_prs.png"));
        ResourceLoader.applyBackground(sizeLayout, backgroundSize);

        container.addView(sizeLayout);

        String sizeText = size.getLocalizedString(activity);
        ChipTextView sizetext = new ChipTextView(sizeLayout, activity, sizeText, new Bounds(0, 0, rect.width, rect.height), TextSize.dp24, StrokeType.type_8, 0xFFFFFFFF, 0xFF000000, FontLoader.getTypeface(activity), Gravity.CENTER, false);
        // The listeners get the text views so they can relabel the buttons after each change.
        speedLayout1.setOnClickListener(new SpeedClickListener(this, speedtext));
        sizeLayout.setOnClickListener(new SizeClickListener(this, activity, sizetext));
        // In the alt build both buttons are hidden, so these two listeners cannot be clicked
        // there.
        if (AppBuildConfig.isAltAvailable(activity)) {
            speedLayout1.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
        } else {
            speedLayout1.setVisibility(View.VISIBLE);
            sizeLayout.setVisibility(View.VISIBLE);
        }

        return result;
    }

    @Override
    protected PopupBase.ButtonClickResult onButtonClick(int id, PopupActivity activity) {
        return null;
    }

    /**
     * Only a FIND_TABLES answer is handled; any other packet is ignored, and null is returned in
     * every case.
     */
    @Override
    public ProcessResult processPacket(PacketInput packet) {
        PopupActivity activity = (PopupActivity) ServerContext.getContext();
        switch (packet.getPacketType()) {
            case PACKET_FIND_TABLES: {
                ArrayList<TournamentRowView> r = new ArrayList<TournamentRowView>();

                BitmapFactory.Options op = new BitmapFactory.Options();
                op.outWidth = 200;
                op.outHeight = 300;

                String imagePath = "path";
                BitmapFactory.decodeFile(imagePath, op);

                // The list is cleared first so a repeated search replaces rather than appends
                // rows.
                tableListView.clearRows();
                tableListView.setWait(false);
                for (TableSettings ts : ((FindTablesPacket) packet).getTables()) {
                    TournamentRowView row = new TournamentRowView(activity, ts.getTableType().getStakesLabel(),
                            ts.getTableType().getMinBuyIn(), ts.getTableType().getMaxBuyIn(), ts.getVariant(),
                            ts.getStake(), ts.getSpeed().getLocalisedStringForTable(activity), ts.getSize(), buttonDrawable, pressedButtonDrawable, ts.getId(), ts.getSeats());
                    // Each row opens its own table through TableClickListener, which also shows
                    // the stand-up prompt when the player is seated.
                    row.setOnClickListener(new TableClickListener(this, ts));
                    r.add(row);
                    tableListView.setRows(r);
                }
                // An empty result puts the settings for a new table into the create button text,
                // shaped as " <with_stack> $<max>/<min>, <size>, <speed>" with the selected
                // stake's max buy-in before its min; any non-empty result clears that text.
                if (((FindTablesPacket) packet).getTables().size() == 0) {
                    String str = " " + activity.getResources().getString(R.string.with_stack);
                    str += " $" + TextFormatter.formatShort(getSelectedTable().getMaxBuyIn()) + "/" + TextFormatter.formatShort(getSelectedTable().getMinBuyIn());
                    str += ", " + TableSelectPopup.this.size.getLocalizedString(activity);
                    str += ", " + speed.getLocalisedStringForTable(activity);
                    tableListView.setCreateButtonText(str);
                } else {
                    tableListView.setCreateButtonText("");
                }
                break;
            }
            default:
                break;
        }
        return null;
    }

    public boolean isSeated() {
        return seated;
    }

    public TableSize getSize() {
        return size;
    }

    public TableSpeed getSpeed() {
        return speed;
    }

    /**
     * Replaces all open popups with a leave-game message whose Yes button runs
     * StandUpClickListener and whose No button runs CancelClickListener2. Passing a TableSettings
     * makes Yes rejoin that table; passing null with a TableType makes it start a new table of
     * that type.
     */
    public void showStandUpConfirm(final TableSettings ts, final TableType tableType, final boolean hasBet) {
        PopupActivity activity = (PopupActivity) ServerContext.getContext();
        ArrayList<ButtonInfo> buttonInfos = new ArrayList<ButtonInfo>();
        buttonInfos.add(new ButtonInfo(activity.getString(R.string.yes), buttonType.RED, new StandUpClickListener(this, ts, tableType)));
        buttonInfos.add(new ButtonInfo(activity.getString(R.string.no), buttonType.BLUE, new CancelClickListener2(this)));
        activity.removePopups(false);
        String message = activity.getString(R.string.do_you_want_to_stand_up);
        // With a bet in play the lost-bet warning is appended to the question.
        if (hasBet) {
            message += " " + activity.getString(R.string.you_will_lose_your_bet);
        }
        activity.addPopup(PopupMessage.show(activity.getString(R.string.leave_game), IconInfo.iconExitConfirm, message, true, buttonInfos));
    }

    // Send request for find tables to server by tableType
    public void selectTable(int index) {
        // An index at or past the end of cashTables falls back to 0, e.g. a stored 2 with only two
        // stakes: 2 <= 2, so 0 is used.
        if (cashTables.size() <= index) {
            index = 0;
        }
        // The index is stored before the request, so the same stake is preselected next time even
        // if no answer arrives.
        saveLastSelectedIndex(index);

        selectedIndex = index;
        // Size and speed come from the current fields, so a listener must change them before
        // calling this for the new values to be searched.
        FindTablesRequest packet = new FindTablesRequest((short) (10),
                size, cashTables.get(index), speed);

        SocketConnection.writePacket(packet);
        // Rows are cleared right away, so the list stays empty until processPacket receives the
        // answer.
        tableListView.clearRows();
    }

    /**
     * Returns the stake at selectedIndex, which processPacket uses for the buy-in range in the
     * create button text.
     */
    public TableType getSelectedTable() {
        return cashTables.get(selectedIndex);
    }

    private void saveLastSelectedIndex(int index) {
        sLog.logPair(TableSelectPopup.class.getName(), "setLastSelectedTableIndex " + index);
        // Separate preference files for alt and normal builds keep their remembered stakes apart.
        SharedPreferences.Editor ed = AppBuildConfig.isAltAvailable(ServerContext.getContext())
                ? ((PopupActivity) ServerContext.getContext()).getSharedPreferences("LastSelectedTableIndexAlt", Context.MODE_PRIVATE).edit()
                : ((PopupActivity) ServerContext.getContext()).getSharedPreferences("LastSelectedTableIndex", Context.MODE_PRIVATE).edit();
        ed.putInt("index", index);
        // commit writes synchronously, so the index is stored before the search request goes out.
        ed.commit();
    }

    public int loadLastSelectedIndex() {
        SharedPreferences ed2 = AppBuildConfig.isAltAvailable(ServerContext.getContext())
                ? ServerContext.getContext().getSharedPreferences("LastSelectedTableIndexAlt", Context.MODE_PRIVATE)
                : ServerContext.getContext().getSharedPreferences("LastSelectedTableIndex", Context.MODE_PRIVATE);
        // Returns 2 when no index has been stored for the current build mode.
        return ed2.getInt("index", 2);
    }

    public boolean getHasBet() {
        return hasBet;
    }

}

/*
 * Creates one speech balloon for a table seat and shows or hides its text. The constructor picks
 * the balloon's resource entry and text zone from the table size and seat index. It adds the
 * background image and a ChipTextView to a new layout, attaches that layout to the given place and
 * leaves it hidden. setText fills in the text and makes the balloon visible; hide makes it
 * invisible again without clearing the text.
 */
package com.app.players;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.PokerResources;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.ui.Bounds;
import com.app.ui.ChipTextView;
import com.app.ui.ImageViewFactory;
import com.app.ui.LayoutFactory;
import com.app.ui.VisibilityUtil;
import com.app.ui.sTextOutline;

import java.util.Hashtable;

import simple_client.models.TableSize;

public class PlayerBalloon
{
    private RelativeLayout balloonLayout;
    private ChipTextView balloonText;

    public void setText(CharSequence text)
    {
        balloonText.setText(text);
        balloonLayout.setVisibility(VisibilityUtil.toVisibility(true));
    }

    public void hide()
    {
        balloonLayout.setVisibility(VisibilityUtil.toVisibility(false));
    }

    public PlayerBalloon(Activity activity, Context context,
                         RelativeLayout place,
                         Hashtable<String, ResourceEntry> table, int index, TableSize mTableSize)
    {
        ResourceEntry balloonEntry = null;

        // For two-, four- and five-seat tables the index selects one of five named positions. It
        // must be 0 to 4, because balloonEntry is used unconditionally below.
        if (mTableSize == TableSize.FIVE || mTableSize == TableSize.FOUR || mTableSize == TableSize.TWO)
        {
            if (index == 0)
            {
                balloonEntry = table.get("player_balloon_central");
            }
            else if (index == 1)
            {
                balloonEntry = table.get("player_balloon_bottom_left");
            }
            else if (index == 2)
            {
                balloonEntry = table.get("player_balloon_top_left");
            }
            else if (index == 3)
            {
                balloonEntry = table.get("player_balloon_top_right");
            }
            else if (index == 4)
            {
                balloonEntry = table.get("player_balloon_bottom_right");
            }
        }
        else if (mTableSize == TableSize.NINE || mTableSize == TableSize.EIGHT || mTableSize == TableSize.SIX)
        {
            // Larger tables map the seat index through PlayerPlaceRes. For example, index 3 looks
            // up the enum for x9_3 and builds the key from its id followed by _balloon.
            balloonEntry = table.get("x9_player_"+ PokerResources.PlayerPlaceRes.getEnum("x9_" + String.valueOf(index)).getId() + "_balloon");
        }

        balloonLayout = LayoutFactory.createLayout(context, balloonEntry);
        Bounds textZoneBounds = null;
        TextSize balloonTextSize = null;

        // The background fills the whole balloon because its bounds start at 0,0 inside
        // balloonLayout.
        balloonLayout.addView(ImageViewFactory.createScaledImageView(context,
                new Bounds(0, 0, balloonEntry.bounds.width, balloonEntry.bounds.height),
                ResourceLoader.loadPopupDrawable(activity, balloonEntry.imagePath)));

        if (mTableSize == TableSize.FIVE || mTableSize == TableSize.FOUR || mTableSize == TableSize.TWO)
        {
            // Small balloons put the text in the top part. For a 120-pixel-high balloon the zone
            // is 50 pixels high (120/2.4), full width, starting at the top-left.
            textZoneBounds = new Bounds(0, 0, balloonEntry.bounds.width, (int) (balloonEntry.bounds.height / 2.4));
            balloonTextSize = TextSize.dp18;
        }
        else if (mTableSize == TableSize.NINE || mTableSize == TableSize.EIGHT || mTableSize == TableSize.SIX)
        {

            // The bounds are copied, so shifting them below leaves the entry in the table
            // unchanged.
            textZoneBounds = Bounds.copy(table.get("x9_player_"+ PokerResources.PlayerPlaceRes.getEnum("x9_" + String.valueOf(index)).getId() + "_balloon_text_zone").bounds);

            sLog.logPair("X9", "bet_frame" + textZoneBounds.width + " " + textZoneBounds.height);

            // make the text zone relative to the balloon
            textZoneBounds.x = textZoneBounds.x - balloonEntry.bounds.x;
            // For example, a zone at y=420 in a balloon at y=400 ends up at y=20 inside the
            // balloon.
            textZoneBounds.y = textZoneBounds.y - balloonEntry.bounds.y;

            balloonTextSize = TextSize.dp14;
        }


        balloonText = new ChipTextView(balloonLayout, context, "",
                textZoneBounds, balloonTextSize, sTextOutline.StrokeType.type_0,
                Color.BLACK, Color.BLACK, FontLoader.getTypeface(activity),
                Gravity.CENTER, false);

        // The layout is attached before it is hidden, so it sits in its place but stays invisible
        // until setText is called.
        place.addView(balloonLayout);
        balloonLayout.setVisibility(VisibilityUtil.toVisibility(false));
    }
}

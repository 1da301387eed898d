/*
 * Names the nine poker hand categories, numbered from 1 for straight flush to 9 for high card to
 * match the numbers BestHandSolver derives from scores. Each category can be turned into a label
 * from the app's Android string resources.
 */
package com.app.handevaluator;

import android.content.Context;

import com.talbevan.bestpoker.R;

public enum UserHand
{
	STRAIGHT_FLUSH(1),
	FOUR_OF_A_KIND(2),
	FULL_HAUSE(3),
	FLUSH(4),
	STRAIGHT(5),
	THREE_OF_A_KIND(6),
	TWO_PAIRS(7),
	ONE_PAIR(8),
	HIGH_CARD(9);

	private int numVal;
    
    UserHand(int numVal)
    {
        this.numVal = numVal;
    }
    
    public int getNumVal()
    {
        return numVal;
    }
	
	/**
	 * Maps the category number through explicit cases. 0, as left by HandResult's constructor, or
	 * any value outside 1..9 throws an Error instead of returning null.
	 */
	public static UserHand getValue(int numVal)
	{
		UserHand rv = null;
		switch(numVal)
		{
			case 1:
				rv = STRAIGHT_FLUSH;
				break;
			case 2:
				rv = FOUR_OF_A_KIND;
				break;
			case 3:
				rv = FULL_HAUSE;
				break;
			case 4:
				rv = FLUSH;
				break;
			case 5:
				rv = STRAIGHT;
				break;
			case 6:
				rv = THREE_OF_A_KIND;
				break;
			case 7:
				rv = TWO_PAIRS;
				break;
			case 8:
				rv = ONE_PAIR;
				break;
			case 9:
				rv = HIGH_CARD;
				break;
            default: throw new Error("wrong UserHand="+numVal);
		}
		return rv;
	}

    /**
     * Reads the localized label for this constant through the given Context. The default branch,
     * which falls back to the constant's name, applies only to a constant without its own case.
     */
    public String getText(Context ctx)
    {
        String rv = "";
        switch(this)
        {
            case HIGH_CARD:
                rv = ctx.getText(R.string.highcard).toString();
                break;
            case ONE_PAIR:
                rv = ctx.getText(R.string.pair).toString();
                break;
            case TWO_PAIRS:
                rv = ctx.getText(R.string.pairs).toString();
                break;
            case THREE_OF_A_KIND:
                rv = ctx.getText(R.string.set).toString();
                break;
            case STRAIGHT:
                rv = ctx.getText(R.string.street).toString();
                break;
            case FLUSH:
                rv = ctx.getText(R.string.flash).toString();
                break;
            case FULL_HAUSE:
                rv = ctx.getText(R.string.fullhouse).toString();
                break;
            case FOUR_OF_A_KIND:
                rv = ctx.getText(R.string.square).toString();
                break;
            case STRAIGHT_FLUSH:
                rv = ctx.getText(R.string.streetflash).toString();
                break;
            default: rv = this.name();
        }
        return rv;
    }
}

/*
 * Builds a text label from layered TextViews created by sTextOutline inside its own
 * RelativeLayout, optionally with a green chip image to its left, and adds both to the caller's
 * layout. Text is set on every layer together, so the outline layers stay matched with the fill.
 * Size can be set by named TextSize, by unit, or shrunk to fit a width. The container is placed at
 * the given bounds, shifted upward by an offset that depends on the text size.
 */
package com.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.sLog;
import com.app.resources.PokerTextSize;
import com.app.resources.PokerTextSize.TextSize;
import com.app.resources.ResourceLoader;
import com.app.ui.sTextOutline.StrokeType;

public class ChipTextView{
	/**
	 * Static counter shared by all instances; it gives each chip-bearing container its own view id
	 * so the chip's LEFT_OF rule can point at it, and it grows by one for each such label.
	 */
	public static int nextId = 1000;
	
	private TextView[] textViews = null;
	
	private RelativeLayout container;
	
	private TextDisplay textDisplay = null;
	private String currentText = "";
	
	private boolean usesDisplay = false;
	private boolean withChip = false;
	private  int chipWidth = 0;

	public ChipTextView(RelativeLayout layout, Context context,CharSequence text ,Bounds bounds,TextSize textSize,StrokeType strokeType,int color,int strokeColor,Typeface typeface, int gravity, boolean withChip){
		usesDisplay = false;
		this.withChip = withChip;
		// The text views get bounds at the origin with the full size, because they are positioned
		// inside the container rather than in the parent layout.
		textViews = sTextOutline.createTextViews(context,text,typeface,new Bounds(0,0,bounds.width,bounds.height),textSize,strokeType,color,strokeColor,gravity);
		buildContainer(layout,context,offsetBounds(bounds,PokerTextSize.getTextOffset(textSize)));
		if (text!=null) currentText = text.toString();
		// The chip image is a square whose side equals the pixel text size for this TextSize.
		chipWidth = PokerTextSize.getTextSize(textSize);
	}
	
	private Bounds offsetBounds(Bounds bounds, int offset){
		// Moves the label up by offset pixels, e.g. y 100 with offset 4 becomes 96; the size is
		// unchanged.
		return new Bounds(bounds.x,bounds.y - offset,bounds.width,bounds.height);
	}
	
	public void setText(CharSequence text){
		if (currentText==null) currentText = "";
		if (usesDisplay) {
			// String.equals matches only a String with the same characters, so equal text is
			// skipped while other CharSequence types always update.
			if (!currentText.equals(text)){
				currentText = text.toString();
				textDisplay.setText(text.toString());
			}	
		} else{
			if (!currentText.equals(text)){
				currentText = text.toString();
				for (int i=0; i<textViews.length; i++){
					if (textViews[i]!=null) textViews[i].setText(text);
				}
			}
		}
	}

	
	public void setTextSize(TextSize textSize){
		if (!usesDisplay){
			for (int i=0; i<textViews.length; i++){
				// The pixel size is converted to sp because TextView.setTextSize(float) takes sp.
				if (textViews[i]!=null) textViews[i].setTextSize(PokerTextSize.pxToSp(textViews[i].getContext(),PokerTextSize.getTextSize(textSize)));
			}
		}
	}
	
	public void setTextSizeAt(int unit,float textSize){
		for (int i=0; i<textViews.length; i++){
			if (textViews[i]!=null) textViews[i].setTextSize(unit,textSize);
		}
	}
	
	/**
	 * Shrinks every layer proportionally when the current text is wider than textWidth and never
	 * enlarges it; e.g. text 200 px wide at size 40 with a 150 px limit becomes 40 * 0.75 = 30 px.
	 */
	public void fitToWidth(Context context, float textWidth) {
		float textSize = getAverageTextSize();
		float currentWidth = TextFormatter.measureTextWidth(currentText, textSize, context);
		if (currentWidth > textWidth) {
			float newSize = textSize * (textWidth / currentWidth);
			setTextSizeAt(TypedValue.COMPLEX_UNIT_PX, newSize);
			sLog.logPair("resizebalance", currentText + " ts=" + currentWidth + " tv=" + textWidth + " c=" + (textWidth / currentWidth) + " tsz=" + textSize + "|" + getAverageTextSize() + "|" + newSize);
		}
	}
	
	public float getAverageTextSize(){
		float count = 0;
		float avgSize = 0;
		if (!usesDisplay){
			for (int i=0; i<textViews.length; i++){
				if (textViews[i]!=null){
					count++;
					avgSize+=textViews[i].getTextSize();
				}
			}
		}
		// Mean pixel size over the non-null layers.
		return avgSize/count;
	}
	public void setTextColor(int color){
		if (!usesDisplay&&textViews[0]!=null) textViews[0].setTextColor(color);
	}
	
	public void setVisible(boolean visible) {
		container.setVisibility(VisibilityUtil.toVisibility(visible));
	}
	
	public RelativeLayout getContainer(){
		return container;
	}
	
	/**
	 * The square chip is placed left of this label's container, so the container must already have
	 * its id.
	 */
	public void addChipView (RelativeLayout balanceContainer){
		ImageView chipContainer = new ImageView(container.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(chipWidth,chipWidth);
		params.addRule(RelativeLayout.LEFT_OF,container.getId());
		chipContainer.setLayoutParams(params);
		chipContainer.setScaleType(ImageView.ScaleType.FIT_XY);
		chipContainer.setImageBitmap(ResourceLoader.loadBitmap((Activity)container.getContext(),"/GameTableNew/images/chip_green.png"));
		balanceContainer.addView(chipContainer);
	}

	private void buildContainer(RelativeLayout balanceContainer,Context context, Bounds bounds){
		container = new RelativeLayout(context);
		container.setLayoutParams(LayoutFactory.toLayoutParams(bounds));

		// Layers after the first are added before textViews[0], so index 0 is drawn on top of
		// them.
		if (textViews.length>1) {
			for (int i=1; i<textViews.length; i++){
				if (textViews[i]!=null) container.addView(textViews[i]);
			}
		}
		
		container.addView(textViews[0]);
		// The id is set before addChipView because the chip's layout rule refers to it.
		if (withChip){
			container.setId(nextId);
			nextId++;
			addChipView(balanceContainer);
		}
		balanceContainer.addView(container);
	}

}

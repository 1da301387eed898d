/*
 * Renders one help article as a vertical column of views inside a scroll view. HelpView calls
 * setArticle, and an article with a new id runs renderArticle. That method rebuilds the column
 * with a top row holding the font-size and back-to-list buttons, then renders each article item
 * through renderItem, with decor images added after the first and last items. Every text view is
 * recorded in sizedViews, so FontSizeClickListener can call loadFontSizes and then applyFontSizes
 * to resize the text in place. A cached image is read by BitmapLoadTask, whose result setBitmap
 * swaps in for the loading spinner; an image that is not cached is handed to ArticleDownloader.
 */
package com.app.ui.help;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.animation.CardLoaderAnimation;
import com.app.help.Article;
import com.app.help.ArticleDownloader;
import com.app.help.ArticleItem;
import com.app.help.ArticleReader;
import com.app.help.BitmapInfo;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.settings.UserSettings;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class ArticleContentView extends ScrollView {

	HelpView helpView;

	/**
	 * Stays -1 until an article is shown, so the first setArticle call renders any article whose
	 * id is not -1.
	 */
	private int currentArticleId= -1;
	
	public ArticleContentView(Context context, HelpView hv) {
		super(context);
		helpView = hv;
		initLayout();
		loadFontSizes();
	}

	/**
	 * Text views from the latest render, each paired with its item type code. This list is null
	 * until renderArticle first runs.
	 */
	private ArrayList<FontSizedView> sizedViews;
	private LinearLayout contentLayout;
	
	private Article article;
	/**
	 * Help-screen layout entries keyed by name, each giving bounds and an image path. They are
	 * fetched again in initLayout, in renderArticle and for each offer button.
	 */
	private Hashtable<String, ResourceEntry> resources;
	
	/**
	 * Renders only when the id changes, so a repeated call with the same article keeps the
	 * existing views and the previously stored Article object.
	 */
	public void setArticle(Article article) {
		
		if (currentArticleId != article.getId()) {
			
			currentArticleId = article.getId();
			
			this.article = article;
			renderArticle(article);
			
		}
		
	}

	/**
	 * Base margin in pixels, taken from the paragraph size in loadFontSizes. Header, paragraph,
	 * list and decor margins are multiples of it, fixed when each view is created.
	 */
	private int spacing = 0;
	
	/**
	 * Pixel sizes from smallest to largest: [0] paragraphs and lists, [1] small headers, [2] sub
	 * headers, [3] headers.
	 */
	private float[] fontSizes = new float[4];
	private int textColor = Color.BLACK;
	
	/**
	 * Chooses one of three size sets from the stored help-font setting. Any other value uses the
	 * smallest set and stores 0 again. Because FontSizeClickListener adds one before each call,
	 * the setting runs 0, 1, 2, then 3, which resets it to 0.
	 */
	final void loadFontSizes() {
		
		UserSettings settings = new UserSettings(getContext());
		
		switch (settings.getHelpFont()) {
			
			case 0:
				
				fontSizes = new float[]{PokerTextSize.spToPx(getContext(), 20), PokerTextSize.spToPx(getContext(), 26),
						PokerTextSize.spToPx(getContext(), 32), PokerTextSize.spToPx(getContext(), 40)};
				
			break;
			
			case 1:
				
				fontSizes = new float[]{PokerTextSize.spToPx(getContext(), 24), PokerTextSize.spToPx(getContext(), 28),
						PokerTextSize.spToPx(getContext(), 36), PokerTextSize.spToPx(getContext(), 44)};
			
			break;	
			
			case 2:
				
				fontSizes = new float[]{PokerTextSize.spToPx(getContext(), 28), PokerTextSize.spToPx(getContext(), 32),
						PokerTextSize.spToPx(getContext(), 40), PokerTextSize.spToPx(getContext(), 50)};
			
			break;	
			
			default:
				
				fontSizes = new float[]{PokerTextSize.spToPx(getContext(), 20), PokerTextSize.spToPx(getContext(), 26),
						PokerTextSize.spToPx(getContext(), 32), PokerTextSize.spToPx(getContext(), 40)};
				
				// wrap around to the smallest size
				settings.setHelpFont(0);
				
			break;
			
		}
		
		// For example, setting 1 makes spacing the pixel value of 24sp, truncated to an int.
		spacing = (int)fontSizes[0];
	}
	
	/**
	 * Gives the full size table to every text view recorded by the last render. Each FontSizedView
	 * was built with its item type (0, 1, 2, 5 or 6). This needs a prior render, because
	 * sizedViews is created only in renderArticle.
	 */
	final void applyFontSizes() {
		
		for (int i=0; i< sizedViews.size(); i++) {
			sizedViews.get(i).updateTextSize(fontSizes);
		}
		
	}
	
	/**
	 * Clears the column and starts a new sizedViews list, so the previous article's views are no
	 * longer resized before the new ones are added.
	 */
	private void renderArticle(Article article) {

		contentLayout.removeAllViews();
		
		sizedViews = new ArrayList<FontSizedView>();
		
		RelativeLayout topButtons = new RelativeLayout(contentLayout.getContext());
		LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topButtons.setLayoutParams(buttonsParams);
		contentLayout.addView(topButtons);
		
		// Button sizes and offsets come from the help screen's layout entries. The context must be
		// an Activity for these casts.
		resources = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iHelp);
		
		Bounds fontSizeBounds = resources.get("help_fontsize_btn").bounds;
		
		Button fontSizeButton = new Button(topButtons.getContext());
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(fontSizeBounds.width, fontSizeBounds.height);
		param.setMargins(fontSizeBounds.x, fontSizeBounds.y, 0, 0);
		fontSizeButton.setLayoutParams(param);
		ResourceLoader.setBackgroundUncached(fontSizeButton, "/Help/images/help_fontsize_btn.png", (Activity)getContext());
		// Each tap moves the stored font setting forward and resizes the text in this view.
		fontSizeButton.setOnClickListener( new FontSizeClickListener(this) );
		topButtons.addView(fontSizeButton);
		
		Bounds contentBtnBounds = resources.get("help_content_btn").bounds;
		
		TextView contentButton = new TextView(topButtons.getContext());
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(contentBtnBounds.width, contentBtnBounds.height);
		param2.setMargins(contentBtnBounds.x, contentBtnBounds.y, 0, 0);
		contentButton.setLayoutParams(param2);
		contentButton.setGravity(Gravity.CENTER);
		contentButton.setTextColor(textColor);
		contentButton.setTextSize(PokerTextSize.spToPx(getContext(), 18));
		contentButton.setText(R.string.backtolist);
		contentButton.setTypeface(FontLoader.getBoldTypeface((Activity) getContext()), Typeface.BOLD);
		ResourceLoader.setBackgroundUncached(contentButton, "/Help/images/help_content_btn.png", (Activity)getContext());
		contentButton.setOnClickListener( new BackToListListener(this) );
		topButtons.addView(contentButton);
		
		// getItemCount() is read again on every pass because the merge below removes items from
		// the article.
		for (int i = 0; i < article.getItemCount(); i++) {

			ArticleItem item = article.getItem(i);
			
			// merge consecutive paragraph items into this one
			if (i != article.getItemCount()-1) { 
				// Each run of type 6 items is joined into this item's text, and the joined items
				// are removed from the Article itself. For example, [6 'A', 6 'B', 6 'C', 0]
				// becomes [6 'ABC', 0]. The enclosing check keeps the first look-ahead at i+1
				// inside the list.
				if (item.getType() == 6) {
					while (article.getItem(i+1).getType() == 6) {
						
						ArticleItem nextItem = article.getItem(i+1);
						
						if (nextItem.getType() == 6) {
							String paragraphText = item.getText()+nextItem.getText();
							article.removeItem(i+1);
							item.setText(paragraphText);
						}
						
						// Stops once the merged paragraph has become the last item, so that
						// getItem(i+1) is never read past the end.
						if (i == article.getItemCount()-1) break;
						
					}
				}
			}
			
			renderItem(item);
			
			// The first item and the last item each get a decor image after them; an article with
			// one item gets both.
			if (i == 0) {
				setMonogram("/Help/images/article_subheader_decor.png");
			}
			if (i == article.getItemCount()-1) {
				setMonogram("/Help/images/article_end_decor.png");
			}
			
		}

	}

	/**
	 * Builds the views for one item from its type code. Types 0, 1, 2, 5 and 6 add text views that
	 * are registered for resizing, types 3, 4 and 7 add a decor row, an image or a button, and any
	 * other code adds nothing.
	 */
	private void renderItem(ArticleItem item) {
		
		switch (item.getType()) {
			case 0: // header
				
				 TextView tvHeader = new TextView(getContext());
				 LinearLayout.LayoutParams txtHeaderParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				 // The top margin is one spacing and the bottom margin is one and a half,
				 // truncated. For example, spacing 25 gives 25 and 37.
				 txtHeaderParams.setMargins(0, spacing, 0, (int)(spacing*1.5));
				 tvHeader.setLayoutParams(txtHeaderParams);
				 tvHeader.setGravity(Gravity.CENTER);
				 tvHeader.setTextSize(fontSizes[3]);
				 tvHeader.setTextColor(textColor);
				 tvHeader.setText(item.getText());
				 tvHeader.setTypeface(FontLoader.getBoldTypeface((Activity) getContext()), Typeface.BOLD);
				 contentLayout.addView(tvHeader);
				 sizedViews.add(new FontSizedView(tvHeader, 0));
			
				 break;
				 
			case 1: // sub header
				
				 TextView tvSubHeader = new TextView(contentLayout.getContext());
				 LinearLayout.LayoutParams txtSubHeaderParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				 txtSubHeaderParams.setMargins(0, 0, 0, spacing);
				 tvSubHeader.setLayoutParams(txtSubHeaderParams);
				 tvSubHeader.setTextSize(fontSizes[2]);
				 tvSubHeader.setTextColor(textColor);
				 tvSubHeader.setText(item.getText());
				 tvSubHeader.setGravity(Gravity.CENTER);
				 tvSubHeader.setTypeface(FontLoader.getBoldTypeface((Activity) getContext()), Typeface.BOLD);
				 contentLayout.addView(tvSubHeader);
				 sizedViews.add(new FontSizedView(tvSubHeader, 1));
				
			break;
				
			case 2: // small header
				
				TextView tvSmallHeader = new TextView(contentLayout.getContext());
				LinearLayout.LayoutParams txtSmallHeaderParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				txtSmallHeaderParams.setMargins(0, 0, 0, spacing);
				tvSmallHeader.setLayoutParams(txtSmallHeaderParams);
				tvSmallHeader.setTextSize(fontSizes[1]);
				tvSmallHeader.setTextColor(textColor);
				tvSmallHeader.setText(item.getText());
				tvSmallHeader.setGravity(Gravity.CENTER);
				tvSmallHeader.setTypeface(FontLoader.getBoldTypeface((Activity) getContext()), Typeface.BOLD);
				contentLayout.addView(tvSmallHeader);
				sizedViews.add(new FontSizedView(tvSmallHeader, 2));
			
			break;

			case 3: // decor line
				
				setMonogram("/Help/images/article_subheader_decor.png");
			
			break;
				
			case 4: // image
				
				
				RelativeLayout rlImage = new RelativeLayout(contentLayout.getContext());
				LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rlImage.setLayoutParams(imgParams);
				// The minimum height holds space for the image while the spinner shows.
				rlImage.setMinimumHeight(item.getMinHeight());
				contentLayout.addView(rlImage);

				RelativeLayout pb = new RelativeLayout(rlImage.getContext());
				RelativeLayout.LayoutParams pbParams = new RelativeLayout.LayoutParams(CardLoaderAnimation.getRotorWidth((Activity) getContext()), CardLoaderAnimation.getRotorHeight((Activity) getContext()));
				pbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				pb.setLayoutParams(pbParams);
				rlImage.addView(pb);
				// The loader animation draws into pb, which sits inside rlImage; setBitmap later
				// clears every child of rlImage.
				new CardLoaderAnimation((Activity) getContext(), pb);

				
				ArticleReader reader = new ArticleReader();
				reader.setContext(getContext());
				
				// load from the local cache if present, otherwise download
				if (reader.hasCachedFile(item.getImageId())) {
					
					// Both branches fill the same BitmapInfo: the file name is the image id as
					// text, and the container is the placeholder. A cached file is read by a
					// background task.
					BitmapInfo bi = new BitmapInfo();
					bi.setFileName(Integer.toString(item.getImageId()));
					bi.setContainer(rlImage);
					bi.setAlignment(item.getAlignment());
					bi.setUrl(item.getUrl());
					
					new BitmapLoadTask(this).execute(bi);
					
				} else {
					
					BitmapInfo bi = new BitmapInfo();
					bi.setFileName(Integer.toString(item.getImageId()));
					bi.setContainer(rlImage);
					bi.setUrl(item.getUrl());
					bi.setAlignment(item.getAlignment());
					new ArticleDownloader(getContext()).downloadBitmap(bi);

				}
					
			 break;
			
			case 6: // paragraph
				
				 TextView tvParagraph = new TextView(contentLayout.getContext());
				 LinearLayout.LayoutParams txtParagraphParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				 txtParagraphParams.setMargins(0, 0, 0, spacing*2);
				 tvParagraph.setLayoutParams(txtParagraphParams);
				 tvParagraph.setTextSize(fontSizes[0]);
				 tvParagraph.setTextColor(textColor);
				
				 // Paragraph text is parsed as HTML; list text is shown as plain text.
				 tvParagraph.setText(Html.fromHtml(item.getText()));
				 tvParagraph.setTypeface(FontLoader.getTypeface((Activity) getContext()));
				 contentLayout.addView(tvParagraph);
				 sizedViews.add(new FontSizedView(tvParagraph, 6));
			break;
				
			case 5: // comma separated list
				
				TextView tvListParagraph = new TextView(contentLayout.getContext());
				LinearLayout.LayoutParams txtListParagraphParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				txtListParagraphParams.setMargins(0, spacing, 0, spacing);
				tvListParagraph.setLayoutParams(txtListParagraphParams);
				tvListParagraph.setTextSize(fontSizes[0]);
				tvListParagraph.setTextColor(textColor);
				tvListParagraph.setTypeface(FontLoader.getTypeface((Activity) getContext()));
				// Each comma-separated part becomes one bullet line. For example, 'a,b' gives ' *
				// a \n * b \n'. split drops trailing empty parts, but empty parts between commas
				// still become bullets.
				String[] listItems = item.getText().split(",");
				
				String listText = "";
				
				for (int s=0; s<listItems.length; s++) {
					listText += " * "+listItems[s]+" \n";
				}
				
				tvListParagraph.setText(listText);
				contentLayout.addView(tvListParagraph);
				sizedViews.add(new FontSizedView(tvListParagraph, 5));
				
			break;
			
			case 7: // offer button
				
				resources = ResourceLoader.getScreenResources((Activity) getContext(), ActivityID.iHelp);
				ResourceEntry offerButtonImage = resources.get("help_article_btn_img");
				Bounds imgBounds = offerButtonImage.bounds;
				// The item text must be a decimal offer id, because parseInt throws
				// NumberFormatException for any other text. The id becomes the button's view id.
				int offerId = Integer.parseInt(item.getText());
				
				Button newOfferButton = new Button(contentLayout.getContext());
				
		
				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(imgBounds.width, imgBounds.height);
				// The left and top margins come from the layout entry, and the top offset is also
				// used as the bottom margin.
				buttonParams.setMargins(imgBounds.x, imgBounds.y, 0, imgBounds.y);
				newOfferButton.setLayoutParams(buttonParams);
				newOfferButton.setId(offerId);
				ResourceLoader.setBackgroundUncached(newOfferButton, offerButtonImage.imagePath, (Activity)getContext());
				newOfferButton.setOnClickListener( new OfferButtonListener(this) );
				contentLayout.addView(newOfferButton);
			break;
		}
		
	}

	/**
	 * Adds a centered decor image in its own full-width row, with a bottom margin of 1.5 spacing.
	 * For example, spacing 20 gives 30 px.
	 */
	private void setMonogram(String monogram) {
		
		RelativeLayout rlLine = new RelativeLayout(contentLayout.getContext());
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lineParams.setMargins(0, 0,0, (int)((float)spacing*1.5f));
		rlLine.setLayoutParams(lineParams);
		contentLayout.addView(rlLine);
		
		ImageView ivLine = new ImageView(rlLine.getContext());
		RelativeLayout.LayoutParams ivLineParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivLineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ivLine.setLayoutParams(ivLineParams);
		ivLine.setImageDrawable(ResourceLoader.loadPopupDrawable((Activity) getContext(), monogram));
		
		rlLine.addView(ivLine);
	}
	
	/**
	 * Called from BitmapLoadTask.onPostExecute on the UI thread. Clearing the container removes
	 * the loader spinner first. An alignment of 'left' or 'right', in any case, pins the image to
	 * that side; any other value centers it.
	 */
	final void setBitmap(BitmapInfo bi) {
		
		
		bi.getContainer().removeAllViews();
		
		ImageView imageView = new ImageView(bi.getContainer().getContext());
		RelativeLayout.LayoutParams paramImage = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		if (bi.getAlignment().equalsIgnoreCase("left")) {
			paramImage.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if (bi.getAlignment().equalsIgnoreCase("right")) {
			paramImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else {
			paramImage.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		
		imageView.setLayoutParams(paramImage);
		
		imageView.setImageBitmap(bi.getBitmap());
		
		bi.getContainer().addView(imageView);
	}

	/**
	 * Creates the one child this ScrollView holds, a vertical column as wide as the help content
	 * zone. renderArticle fills this column.
	 */
	private void initLayout() {

		resources = ResourceLoader.getScreenResources((Activity) getContext(),
				ActivityID.iHelp);
		
		Bounds contentZone = resources.get("help_content_zone").bounds;

		contentLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(contentZone.width,
				LayoutParams.MATCH_PARENT);

		contentLayout.setLayoutParams(ll);
		
		// The width is read before any layout pass, so the logged value is the width before
		// measurement, normally 0.
		sLog.logPair("MyLog", "w="+contentLayout.getWidth());
		
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout);

	}

	
}

/*
 * Shows the help article list as a stack of pressable buttons inside a scroll view. The
 * constructor calls setUI, which builds the list column and passes each article to addArticle.
 * Each button gets its article id as its view id and an ArticleClickListener. That listener either
 * opens the article through helpView or, for a VIP article without tickets, calls showVipRequired.
 * The resulting popup offers a close button and a ShopButtonListener that opens the shop.
 */
package com.app.ui.help;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.help.ArticleSmall;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.popup.PopupMessage;
import com.app.resources.ActivityID;
import com.app.resources.PokerTextSize;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.CloseClickListener;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class ArticleListView extends ScrollView {


	/**
	 * ArticleClickListener uses this reference to open articles.
	 */
	HelpView helpView;

	public ArticleListView(Context context, ArrayList<ArticleSmall> articles,
			HelpView hv) {
		super(context);

		this.helpView = hv;
		setUI(articles);

	}

	/**
	 * Ids for the icon and title views inside buttons, starting at 1. Each article uses two ids,
	 * one for the icon and one for the title, continuing across articles. RIGHT_OF rules use the
	 * icon's id to place text beside it.
	 */
	private int nextId = 1;
	private LinearLayout listLayout;

	private Hashtable<String, ResourceEntry> resources;

	/**
	 * Holds only the button from the latest addArticle call; earlier buttons are reachable only
	 * through listLayout.
	 */
	public PressableLayout articleButton;

	/**
	 * Must run after setUI has created listLayout. It builds one button with an icon, a title, an
	 * optional subtitle and an optional VIP label, then appends it to the list.
	 */
	public void addArticle(final ArticleSmall article) {

		resources = ResourceLoader.getScreenResources((Activity) getContext(),
				ActivityID.iHelp);

		Bounds btnMergeZone = resources.get("help_article_btn_merge_zone").bounds;
		Bounds btnZone = resources.get("help_article_btn_zone").bounds;

		Bitmap pressableBitmap = ((BitmapDrawable) ResourceLoader.loadPopupDrawable((Activity) getContext(), 
				"/Help/images/help_article_btn.png"))
				.getBitmap();

		articleButton = new PressableLayout(listLayout.getContext(),
				(pressableBitmap));

		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnZone.width, btnZone.height);
		// The merge zone's height is used as the bottom margin, which sets the gap between
		// consecutive buttons.
		btnParams.setMargins(btnZone.x, btnZone.y, 0, btnMergeZone.height);
		articleButton.setLayoutParams(btnParams);
		// This article id is the view id that ArticleClickListener passes to HelpView.setArticle.
		articleButton.setId(article.getId());
		ResourceLoader.setBackgroundUncached(articleButton,
				"/Help/images/help_article_btn.png", (Activity) getContext());

		articleButton.setOnClickListener(new ArticleClickListener(this, article));

		Bounds imgZone = resources.get("help_article_btn_img_zone").bounds;

		ImageView iconImage = new ImageView(getContext());
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
				imgZone.width, imgZone.height);

		imgParams.setMargins(imgZone.x, imgZone.y, imgZone.x, 0);
		iconImage.setLayoutParams(imgParams);
		iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
		iconImage.setImageDrawable(ResourceLoader.loadPopupDrawable((Activity) getContext(),
				"/Help/images/help_btn_spade.png"));
		iconImage.setId(nextId);
		nextId++;
		articleButton.addView(iconImage);

		// With a non-empty subtitle, an 18sp title and a gray 14sp subtitle are stacked in a
		// container to the right of the icon. Otherwise one 22sp title sits to the right of the
		// icon, with textMargin on both sides.
		if ((article.getSubtitle() != null) && (article.getSubtitle().length() > 0)) {

			LinearLayout textContainer = new LinearLayout(
					articleButton.getContext());
			RelativeLayout.LayoutParams txtContParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			txtContParams.addRule(RelativeLayout.RIGHT_OF, iconImage.getId());
			txtContParams.addRule(RelativeLayout.CENTER_VERTICAL);
			textContainer.setLayoutParams(txtContParams);
			textContainer.setGravity(Gravity.CENTER);
			textContainer.setOrientation(LinearLayout.VERTICAL);

			articleButton.addView(textContainer);

			TextView articleTitle = new TextView(articleButton.getContext());
			articleTitle.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			articleTitle.setTextSize(PokerTextSize.spToPx(getContext(), 18));
			articleTitle.setTextColor(Color.BLACK);
			articleTitle.setText(article.getTitle());
			articleTitle.setTypeface(FontLoader.getBoldTypeface((Activity) getContext()), Typeface.BOLD);
			articleTitle.setId(nextId);
			nextId++;
			textContainer.addView(articleTitle);

			TextView articleSubtitle = new TextView(articleButton.getContext());
			articleSubtitle.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			articleSubtitle.setTextSize(PokerTextSize.spToPx(getContext(), 14));
			articleSubtitle.setTextColor(Color.GRAY);
			articleSubtitle.setTypeface(FontLoader.getBoldTypeface((Activity) getContext()), Typeface.BOLD);
			articleSubtitle.setText(article.getSubtitle());

			textContainer.addView(articleSubtitle);

		} else {


			TextView articleTitle = new TextView(articleButton.getContext());
			RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			txtParams.addRule(RelativeLayout.RIGHT_OF, iconImage.getId());
			txtParams.addRule(RelativeLayout.CENTER_VERTICAL);
			txtParams.setMargins(textMargin, 0, textMargin, 0);
			articleTitle.setLayoutParams(txtParams);
			articleTitle.setTextSize(PokerTextSize.spToPx(getContext(), 22));
			articleTitle.setTextColor(Color.BLACK);
			articleTitle.setText(article.getTitle());
			articleTitle.setTypeface(FontLoader.getBoldTypeface((Activity) getContext()), Typeface.BOLD);
			articleTitle.setId(nextId);
			nextId++;
			articleButton.addView(articleTitle);

		}

		// VIP articles get a label image whose bounds and path come from the help_article_btn_vip
		// entry.
		if (article.isVip()) {
			ResourceEntry reVipLabel = resources.get("help_article_btn_vip");
			Bounds vipLableBound = reVipLabel.bounds;

			ImageView imageVIP = new ImageView(articleButton.getContext());
			RelativeLayout.LayoutParams vipParams = new RelativeLayout.LayoutParams(vipLableBound.width,
					vipLableBound.height);
			vipParams.setMargins(vipLableBound.x, vipLableBound.y, 0, 0);
			imageVIP.setLayoutParams(vipParams);

			imageVIP.setImageDrawable(ResourceLoader.loadPopupDrawable((Activity) this
					.getContext(), reVipLabel.imagePath));

			articleButton.addView(imageVIP);
		}

		listLayout.addView(articleButton);
	}

	/**
	 * Left and right margin, in pixels, for a title shown without a subtitle.
	 */
	private int textMargin = 10;

	/**
	 * Clears the scroll view first, because a ScrollView takes one direct child. A null or empty
	 * list leaves the list column empty.
	 */
	private void setUI(ArrayList<ArticleSmall> articles) {

		sLog.logPair("MyLog", "start building list UI");

		resources = ResourceLoader.getScreenResources((Activity) getContext(),
				ActivityID.iHelp);

		Bounds contentZone = resources.get("help_content_zone").bounds;

		this.removeAllViews();

		listLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(contentZone.width,
				LayoutParams.WRAP_CONTENT);
		listLayout.setLayoutParams(ll);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		addView(listLayout);

		sLog.logPair("MyLog", "articles size=" + (articles == null ? 0 : articles.size()));

		if ((articles != null) && (articles.size() > 0)) {

			for (int i = 0; i < articles.size(); i++) {
				addArticle(articles.get(i));
			}

		}

	}

	/**
	 * The context must be a PopupActivity. This adds a popup with the no-VIP icon and the
	 * only-for-VIP message. Its red button closes the popup, and its blue button goes to the shop
	 * through ShopButtonListener.
	 */
	final void showVipRequired() {

		ArrayList<ButtonInfo> btns = new ArrayList<ButtonInfo>();
		btns.add(new ButtonInfo(getContext().getString(R.string.popup_message_button_no_buy),
				ButtonInfo.buttonType.RED, new CloseClickListener((PopupActivity) getContext())));
		btns.add(new ButtonInfo(getContext().getString(R.string.buyvipnovip),
				ButtonInfo.buttonType.BLUE, new ShopButtonListener(this)));

		((PopupActivity) getContext())
				.addPopup(PopupMessage
						.show("", IconInfo.iconNoVip,
								getContext()
										.getString(R.string.onlyforvip), false,
								btns));

	}

}

package com.app.help;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.main.sLog;
import com.app.popup.PopupMessage;
import com.app.server.CloseClickListener;
import com.app.server.PopupActivity;
import com.app.server.ServerUrls;
import com.app.settings.UserSettings;
import com.app.ui.help.HelpView;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.IconInfo;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ArticleDownloader{
	Context context;
	/**
	 * These URLs are fixed when the object is built, so a later change of
	 * ServerUrls.getCurrentUrl() does not affect an existing downloader.
	 */
	private String baseUrl=ServerUrls.getCurrentUrl()+"/";
	private String listUrl=baseUrl+"download/pokerHelp/articlelist_";
	private String articlesUrl=baseUrl+"download/pokerHelp/articles_";
	private String articleSuffix="/article";
	String imageUrl=baseUrl+"download/pokerHelp/imgs/";
	/**
	 * Stays null when the Context constructor is used; results are then only saved, never shown.
	 */
	private HelpView view;

	public ArticleDownloader(Context context){
		this.context=context;
	}
	public ArticleDownloader(HelpView view){
		this.context=view.getContext();
		this.view=view;
	}

	public void downloadList(){
		UserSettings setting = new UserSettings(context);
		// Builds the URL from the lower-cased locale value, e.g. locale "EN" gives
		// ".../download/pokerHelp/articlelist_en.json". JsonDownloadTask reads only params[0]; the
		// second entry is not used there.
		String[] params={listUrl+setting.getLocale().getValue().toLowerCase()+".json", "list"};
		sLog.logPair("DownloaderMyLog", "start load list "+params[0]);
		new JsonDownloadTask(this).execute(params);

	}
	public void downloadArticle(int id){

		UserSettings setting = new UserSettings(context);
		// For id 7 and locale "EN" the URL is ".../download/pokerHelp/articles_en/article7.json".
		String[] params={articlesUrl+setting.getLocale().getValue().toLowerCase()+articleSuffix+id+".json", Integer.toString(id)};
		sLog.logPair("DownloaderMyLog", "start load article "+params[0]);
		new JsonDownloadTask(this).execute(params);

	}
	public void downloadBitmap(BitmapInfo info){

		sLog.logPair("DownloaderMyLog", "start load bitmap");
		new BitmapDownloadTask(this).execute(info);

	}
	/**
	 * Called by JsonDownloadTask with a non-null object. The object is shown before it is written,
	 * so the view updates even if the write fails.
	 */
	void saveJson(JSONObject data){
		sLog.logPair("DownloaderMyLog", "saving json");
		ArticleParser parser=new ArticleParser();


		if(parser.isArticle(data)){
			sLog.logPair("DownloaderMyLog", "its article");
			Article article=parser.parseArticle(data,context);
			showArticle(article);
			new ArticleWriter().writeArticle(article,context);

			sLog.logPair("DownloaderMyLog", "article saved");
		}else{
			sLog.logPair("DownloaderMyLog", "its article list");
			ArticleList articleList=parser.parseArticleList(data);
			showList(articleList);
			new ArticleWriter().writeArticleList(articleList, context);
			sLog.logPair("DownloaderMyLog", "article list saved");
		}



	}
	private void showList(ArticleList list){
		if(view!=null){
			view.setList(list);
		}

	}
	private void showArticle(Article article){
		if(view!=null){
			view.setArticle(article);
		}
	}
	/**
	 * Reached only from BitmapDownloadTask when the bitmap is non-null. The image is shown only if
	 * a container was set, and it is always written under info.getFileName().
	 */
	final void saveBitmap(BitmapInfo info){
		sLog.logPair("DownloaderMyLog", "saving bitmap");
		if(info.getContainer()!=null){
			showBitmap(info);
		}
		new ArticleWriter().writeBitmap(info, info.getFileName(),context);
	}
	/**
	 * Replaces whatever the container held with one ImageView. Alignment matching ignores case;
	 * any value other than left, center or right adds no rule, so the image sits at the
	 * RelativeLayout's default top-left.
	 */
	private void showBitmap(BitmapInfo info){
		info.getContainer().removeAllViews();
		ImageView iv=new ImageView(info.getContainer().getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if(info.getAlignment().equalsIgnoreCase("left")){
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}else{
			if(info.getAlignment().equalsIgnoreCase("center")){
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}else{
				if(info.getAlignment().equalsIgnoreCase("right")){
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				}
			}
		}
		iv.setLayoutParams(params);
		iv.setImageBitmap(info.getBitmap());
		info.getContainer().addView(iv);
	}
	/**
	 * Requires context to be a PopupActivity, because of both casts; the OK button's listener
	 * closes the popup through that activity.
	 */
	final void showConnectionError(){
		ArrayList<ButtonInfo> buttons=new ArrayList<ButtonInfo>();
		buttons.add(new ButtonInfo(context.getResources().getString(R.string.ok),ButtonInfo.buttonType.BLUE,
									new CloseClickListener((PopupActivity) context)));
		PopupMessage popup=PopupMessage.show(context.getResources().getString(R.string.connectionerror),
																			  IconInfo.iconNoServerConnection,
																			  context.getResources().getString(R.string.serverjsonerror),
																			  false, buttons);
		((PopupActivity)context).addPopup(popup);	
	}
}

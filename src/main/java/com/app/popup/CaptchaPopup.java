/*
 * Asks the user to solve a captcha the server requested, then sends the answer back. Building the
 * layout creates a text input, an image view, an overlay with a loading animation, and OK and
 * Cancel buttons. A CaptchaImageLoader thread is started to fetch the image from captchaUrl and
 * hand the result to the UI thread with the image view and overlay. OK sends the typed text with
 * the request's sid, method and params. Cancel closes the popups.
 */
package com.app.popup;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.app.animation.CardLoaderAnimation;
import com.app.main.FontLoader;
import com.app.main.sLog;
import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.ui.Bounds;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.MessageButton;
import com.talbevan.bestpoker.R;
import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.social.vk.PacketVkNeedCaptchaInput;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class CaptchaPopup extends PopupBase {

	// Запрос от сервера
	PacketVkNeedCaptchaInput request;

	// Url проверочного изображения
	String captchaUrl = "http://api.vk.com/captcha.php?sid=277583162177";

	// Ресурсы окна
	private Hashtable<String, ResourceEntry> resources;

	/**
	 * The request is kept so CaptchaSubmitListener can read its captcha sid, method and params
	 * when OK is tapped.
	 */
	public CaptchaPopup(PacketVkNeedCaptchaInput request) {
		super();
		this.request = request;
		// request.getCaptcha() must be non-null. The default URL is replaced only when the packet
		// supplies a non-null image URL.
		if (request.getCaptcha().getImageUrl() != null)
			captchaUrl = request.getCaptcha().getImageUrl();
	}

	@Override
	public void initialize(PopupActivity activityInstance) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		return null;
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	protected RelativeLayout createBaseLayout(PopupActivity activity) {

		resources = ResourceLoader.getScreenResources(activity, ActivityID.iMessage);
		Drawable background = ResourceLoader.loadPopupDrawable(activity, "/Message/images/message_light_ground.png");
		// The cast assumes a BitmapDrawable. Its width sets both the popup width and the total
		// width shared by the buttons.
		final Bitmap backgroundBitmap = ((BitmapDrawable) background).getBitmap();

		// Создаем базу окна
		RelativeLayout popupLayout = buildPopup(activity, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), true,
				false, activity.getString(R.string.entercaptcha));

		getActiveLayout();

		sLog.logPair("MyLog", "create captcha...");

		ResourceLoader.setBackgroundUncached(getActiveLayout(), "/Message/images/message_light_ground.png", activity);

		// Строка ввода
		final EditText input = new EditText(activity);
		LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		editParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		editParams.setMargins(5, 5, 5, 5);
		input.setLayoutParams(editParams);
		// A fixed id lets the image view be placed ABOVE the input through a RelativeLayout rule.
		input.setId(1);
		// Style value 1 is Typeface.BOLD.
		input.setTypeface(FontLoader.getTypeface(activity), 1);
		input.setGravity(Gravity.CENTER_VERTICAL);
		input.setSingleLine();

		getActiveLayout().addView(input);

		// Изображение
		final ImageView image = new ImageView(activity);
		LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageParams.addRule(RelativeLayout.ABOVE, input.getId());
		imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageParams.setMargins(10, 10, 10, 0);
		image.setLayoutParams(imageParams);
		image.setScaleType(ImageView.ScaleType.FIT_XY);

		getActiveLayout().addView(image);

		// Click
		RelativeLayout clickLayout = new RelativeLayout(activity);
		clickLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The overlay covers the active layout and holds the loading animation. It is passed to
		// the loader thread as the container for the loading state.
		clickLayout.setOnClickListener(new CaptchaOverlayClickListener(this));
		getActiveLayout().addView(clickLayout);

		// Анимация загрузки
		RelativeLayout layout = new RelativeLayout(activity);
		LayoutParams params = new LayoutParams(CardLoaderAnimation.getRotorWidth(activity), CardLoaderAnimation
				.getRotorHeight(activity));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.setLayoutParams(params);

		clickLayout.addView(layout);

		new CardLoaderAnimation(activity, layout);

		// Запускаем загрузку изображения
		new CaptchaImageLoader(this, image, clickLayout).start();

		List<ButtonInfo> buttons = new ArrayList<ButtonInfo>();

		buttons.add(new ButtonInfo(activity.getString(R.string.ok), ButtonInfo.buttonType.BLUE, new CaptchaSubmitListener(this,
				input)));

		buttons
				.add(new ButtonInfo(activity.getString(R.string.cancel), ButtonInfo.buttonType.RED, new CaptchaCancelListener(
						this)));

		// Height gives the button row height, and width gives both the gap below the row and the
		// gap between buttons.
		final Bounds buttonBounds = resources.get("message_button_margin").bounds;

		RelativeLayout layoutButtons = new RelativeLayout(activity);
		LayoutParams paramsMain = new LayoutParams(backgroundBitmap.getWidth(), buttonBounds.height);
		paramsMain.setMargins(0, 0, 0, buttonBounds.width);
		paramsMain.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsMain.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutButtons.setLayoutParams(paramsMain);

		getContentLayout(activity).addView(layoutButtons);

		// Первый проход: определяем длину всего текста в кнопках
		Paint textPaint = new Paint();
		float[] textWidths = new float[buttons.size()];
		float allTextWidth = 0;
		for (int i = 0; i < buttons.size(); i++) {
			textWidths[i] = textPaint.measureText(buttons.get(i).getText());
			allTextWidth += textWidths[i];
		}
		// Второй проход: расчитываем размеры кнопок. Ширина каждой кнопки - это
		// ее текст плюс одинаковая для всех кнопок часть оставшегося места
		final ResourceEntry entryButtonsMargin = resources.get("message_button_margin");
		// The operands are ints, so the division truncates before conversion to float. With a
		// 400-wide background, margin 10 and two buttons: 410 / 2 - 10 = 195.
		float buttonsWidth = (backgroundBitmap.getWidth() + entryButtonsMargin.bounds.width) / buttons.size()
				- entryButtonsMargin.bounds.width;
		float addButtonsWidth = (backgroundBitmap.getWidth() + entryButtonsMargin.bounds.width) / buttons.size();
		float[] buttonWidths = new float[buttons.size()];
		for (int i = 0; i < buttons.size(); i++) {
			// Space not taken by text is shared equally. With text widths 20 and 50 (total 70):
			// (195*2 - 70) / 2 = 160, giving buttons of 180 and 210. Adding the 10 gap makes 400.
			buttonWidths[i] = (buttonsWidth * buttons.size() - allTextWidth) / buttons.size() + textWidths[i];
		}
		// Третий проход: устанавливаем полученные размеры кнопкам
		float leftBound = 0;
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setWidth((int) buttonWidths[i]);

			MessageButton messageButton = new MessageButton(layoutButtons.getContext());

			LayoutParams yLayoutParams = new LayoutParams((int) buttonWidths[i], buttonBounds.height);
			yLayoutParams.setMargins((int) leftBound, 0, 0, 0);
			messageButton.setLayoutParams(yLayoutParams);
			messageButton.setButtonInfo(buttons.get(i));

			layoutButtons.addView(messageButton);

			// The next button starts after this width plus the margin. In the example, the second
			// button starts at 180 + 10 = 190.
			leftBound += buttonWidths[i] + entryButtonsMargin.bounds.width;
		}

		return popupLayout;
	}

	@Override
	protected ButtonClickResult onButtonClick(int buttonId, PopupActivity activity) {
		return null;
	}

}

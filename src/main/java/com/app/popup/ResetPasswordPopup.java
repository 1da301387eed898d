/*
 * Shows the password recovery form: a RecoverForm mail field and a row of two buttons, one opening
 * the auth popup and one calling sendResetRequest. sendResetRequest checks the mail locally, then
 * either writes a PacketResetPasswordByMailOutput or shows an error message. processPacket maps
 * the server's PACKET_RESET_PASSWORD_BY_MAIL reply to a message popup. createBaseLayout stores the
 * activity used later by showMessage, processPacket and OkButtonListener, so it must run before
 * any of them.
 */
package com.app.popup;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.app.resources.ActivityID;
import com.app.resources.ResourceEntry;
import com.app.resources.ResourceLoader;
import com.app.server.PopupActivity;
import com.app.server.SocketConnection;
import com.app.ui.Bounds;
import com.app.ui.auth.RecoverForm;
import com.app.ui.message.ButtonInfo;
import com.app.ui.message.ButtonInfo.buttonType;
import com.app.ui.message.IconInfo;
import com.app.ui.message.MessageButton;
import com.talbevan.bestpoker.R;

import java.util.ArrayList;
import java.util.Hashtable;

import simple_client.paket.model.base.PacketInput;
import simple_client.paket.model.profile.PacketResetPasswordByMailInput;
import simple_client.paket.model.profile.PacketResetPasswordByMailInput.ResetPasswordResult;
import simple_client.paket.model.profile.PacketResetPasswordByMailOutput;
import simple_client.paket.model.profile.PacketResetPasswordByMailOutput.InterfaceLanguage;

/**
 * Класс для показа формы сброса пароля
 * 
 */
public class ResetPasswordPopup extends PopupBase {

	/**
	 * With no mail given, mail stays null and the field is left empty.
	 */
	public ResetPasswordPopup() {}
	
	public ResetPasswordPopup(String mail) {
		this.mail = mail;
	}
	
	// Активити
	PopupActivity activity;
	
	// Значение для поля почты
	private String mail;
	
	// Поле для ввода почты
	RecoverForm mailField;
	
	// Кнопки авторизации и восстановления пароля
	private ArrayList<ButtonInfo> buttons;

	@Override
	public void initialize(PopupActivity activity) {}
	
	@Override
	public void dispose() {}

	@Override
	public boolean isActive() {
		return false;
	}
	
	// ----------------------------------------
	// Обработка пакетов
	

	@Override
	public ProcessResult processPacket(PacketInput packet) {
		
		switch (packet.getPacketType()) {
			
			case PACKET_RESET_PASSWORD_BY_MAIL:
				
				PacketResetPasswordByMailInput pkResetPassword = (PacketResetPasswordByMailInput) packet;
				// Each result is checked on its own; a result other than ALL_GOOD, WRONG_MAIL or
				// UNABLE_TO_SEND_MAIL shows no message.
				boolean good = pkResetPassword.getResult() == ResetPasswordResult.ALL_GOOD;
				
				if(good) {
					showMessage(activity.getString(R.string.confirmpass));
				}
				
				if(pkResetPassword.getResult() == ResetPasswordResult.WRONG_MAIL) {
					showMessage(activity.getString(R.string.errmail));
				}
				
				if(pkResetPassword.getResult() == ResetPasswordResult.UNABLE_TO_SEND_MAIL) {
					showMessage(activity.getString(R.string.errmailunabletosend));
				}
				
				break;
		}
		
		// WAS_NOT_PROCESSED is returned for every packet, including the reset reply handled above.
		return ProcessResult.WAS_NOT_PROCESSED;
	}

	@Override
	protected RelativeLayout createBaseLayout(final PopupActivity activity) {
		
		// Kept for later use: processPacket, sendResetRequest and showMessage all read activity.
		this.activity = activity;
		
		// The background bitmap's width and height set both the popup size and the form size.
		Bitmap gound = ((BitmapDrawable) ResourceLoader.loadPopupDrawable(
				activity, "/Message/images/message_light_ground.png"))
				.getBitmap();

		// Рендерим всплывающее окно
		RelativeLayout baseLayout = buildPopup(activity, gound.getWidth(),
				gound.getHeight(), true, true,
				activity.getString(R.string.passrecovery));

		mailField = new RecoverForm(activity);
		mailField.setLayoutParams(new LayoutParams(gound.getWidth(),
				gound.getHeight()));
		ResourceLoader.setBackgroundUncached(mailField,
				"/Message/images/message_light_ground.png", activity);
		getActiveLayout().addView(mailField);
		
		// Prefills the field only when a mail was passed in, for example by ResetMailListener.
		if(mail != null) 
			mailField.setMail(mail);
		
		// --------------- Нижняя область с кнопками ---------------

		// Добавляем кнопки
		buttons = new ArrayList<ButtonInfo>();
		
		// List order is the on-screen order from left to right: auth first, reset second.
		buttons.add(new ButtonInfo(activity.getString(R.string.auth),
				buttonType.BLUE, new LoginButtonListener(this)));
		buttons.add(new ButtonInfo(activity.getString(R.string.rememberpass),
				buttonType.RED, new ResetRequestListener(this)));
		
		// Выбираем картинки под кнопки
		Hashtable<String, ResourceEntry> imageCache = ResourceLoader.getScreenResources(activity, ActivityID.iMessage);
		
		// Задаем размеры панели под кнопки
		Bounds bounds = imageCache.get("message_button_margin").bounds;
		
		// The panel spans the background width and is as tall as the margin entry's height; its
		// bottom margin reuses that entry's width.
		RelativeLayout panel = new RelativeLayout(activity);
		LayoutParams params = new LayoutParams(gound.getWidth(),
				bounds.height);
		params.setMargins(0, 0, 0, bounds.width);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		panel.setLayoutParams(params);
		getContentLayout(activity).addView(panel);
		
		
		// A default Paint measures each label; textMaxWidth ends up as the sum of all label
		// widths, not the largest one.
		Paint paint = new Paint();
		float[] textWidths = new float[buttons.size()];
		float textMaxWidth = 0.f;
		for (int i = 0; i < buttons.size(); i++) {
			textWidths[i] = paint.measureText(buttons.get(i).getText());
			textMaxWidth += textWidths[i];
		}
		ResourceEntry resourceEntry = imageCache.get("message_button_margin");
		// Splits the background width into equal slots with one margin between neighbours: with
		// width 600, margin 20 and two buttons, (600 + 20) / 2 - 20 = 290.
		float buttonWidth = (gound.getWidth() + resourceEntry.bounds.width) / buttons.size() - resourceEntry.bounds.width;
		float foo = (gound.getWidth() + resourceEntry.bounds.width) / buttons.size();
		float[] buttonWidths = new float[buttons.size()];

		for (int i = 0; i < buttons.size(); i++) {
			// Each button gets an equal share of the spare space plus its own label width: with
			// labels 80 and 120 (sum 200) and slot 290, the widths are 290 - 100 + 80 = 270 and
			// 290 - 100 + 120 = 310. Together with one 20-wide margin they fill the 600.
			buttonWidths[i] = (buttons.size() * buttonWidth - textMaxWidth) / buttons.size() + textWidths[i];
		}

		float x = 0.f;
		for (int i = 0; i < buttons.size(); i++){
			buttons.get(i).setWidth((int) buttonWidths[i]);
			MessageButton button = new MessageButton(panel.getContext());
			LayoutParams params2 = new LayoutParams((int) buttonWidths[i], bounds.height);
			params2.setMargins((int) x, 0, 0, 0);
			button.setLayoutParams(params2);
			button.setButtonInfo(buttons.get(i));
			panel.addView(button);
			// The next button starts after this one's width plus one margin, giving offsets 0 and
			// 290 in the example above.
			x += buttonWidths[i] + resourceEntry.bounds.width;
		}
		

		return baseLayout;
	}

	// ----------------------------------------
	// Слушатели
	

	@Override
	protected ButtonClickResult onButtonClick(int buttonIndex,
			PopupActivity context) {
		return null;
	}
	
	// ----------------------------------------
	// Сброс пароля
	

	final void sendResetRequest() {
		
		// The mail is validated locally first; only a valid mail is sent, together with the
		// current interface language.
		boolean good = mailField.isValid();

		if (good) {
			
			// Отправляем почту для сброса пароля
			
			PacketResetPasswordByMailOutput pkResetPassword = 
					new PacketResetPasswordByMailOutput(mailField.getMail(), 
							InterfaceLanguage.getCurrentLanguage());
			
			SocketConnection.writePacket(pkResetPassword);
			
		} else {
			showMessage(activity.getString(R.string.errmail));
		}
	}
	
	// ----------------------------------------
	// Сообщения
	

	/**
	 * Показывает сообщение с кнопкой OK
	 * 
	 */
	private void showMessage(String message) {
		// This local list is separate from the form's buttons field; its single OK button removes
		// popups through OkButtonListener.
		ArrayList<ButtonInfo> buttons = new ArrayList<ButtonInfo>();
		buttons.add(new ButtonInfo(
				activity.getString(R.string.ok), buttonType.BLUE,
				new OkButtonListener(this)));

		// Every message, success included, is shown with the error icon under the errauth title
		// string.
		activity.addPopup(new PopupMessage(
				activity.getString(R.string.errauth), 
				IconInfo.iconError, message, false, buttons));
	}
	
}

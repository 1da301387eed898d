package com.app.notifications;

import android.content.Context;

import com.app.server.ServerUrls;
import com.app.settings.UserSettings;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Задача выполнить проверку - есть ли бонус для игрока.
 */
public class BonusManager {
	private ArrayList<NotificationInfo> notifications = new ArrayList<NotificationInfo>();

	private long lastSeenTime = 0;
	private long lastBonusTime = 0;
	//Время первого старта зачислений
	private long startTime = 0;
	private int[] bonusIds;	
	private Context context;
	
	public BonusManager(Context context) {
		UserSettings settings = new UserSettings(context);
		bonusIds = settings.getNotificationsPosted();
		final long lastbonus = settings.getLastBonus();
		lastBonusTime = lastbonus;
		// When no bonus time is stored (0), the start of accrual is the moment of construction.
		startTime = lastbonus == 0 ? System.currentTimeMillis() : lastbonus;

		this.context = context;
	}

	/**
	 * Blocks the caller through get() until the background request ends. Returns false when the
	 * request fails, the wait is interrupted or the task throws.
	 */
	public boolean checkUserBonus(int user_id) {
		final String urlCheckBonus = ServerUrls.getCurrentUrl() + "/CheckUserBonusServlet?user_id=" + user_id;

		boolean res = false;
		BonusCheckTask task = new BonusCheckTask(this);

		try {
			res = (Boolean) task.execute(new String[]{urlCheckBonus}).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * The bonus reminder is shown only when the server says the user has a bonus to collect.
	 */
	public boolean canShowBonusPush(int userId) {
		return checkUserBonus(userId);
	}

	/**
	 * Reminders count from the start of accruals: the last push time stored by setLastBonusTime, or
	 * this manager's creation when none is stored yet.
	 */
	public long getLastPushTime() {
		return startTime;
	}

	public long getLastBonusTime() {
		return lastBonusTime;
	}

	public long getStartTime() {
		return startTime;
	}

	/**
	 * Writes through UserSettings first so the value survives restarts, then updates the field.
	 */
	public void setLastBonusTime(long lastBonusTime2) {
		UserSettings settings = new UserSettings(context);
		settings.setLastBonus(lastBonusTime2);	
		lastBonusTime = lastBonusTime2;
	}

	
	
}

package com.app.notifications;

/**
 * One reminder of the server's notification list, kept by BonusManager.
 */
public class NotificationInfo {
}

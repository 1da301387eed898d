package com.app.server;

import com.app.server.SocketConnection.ConnectionError;

/**
 * Обработчик для изменения состояния активити в зависимости от статуса соединения с сервером.
 * 1) Если ошибок нет, то скрываем все соответствующие диалоги.
 * 2) Если есть ошибки подключения,то показываем соответствующие диалоги.
 */
class ConnectionErrorTask implements Runnable {
	private final ConnectionError error;
	private final PopupActivity activity;
	ConnectionErrorTask(PopupActivity activity, ConnectionError error) {
		this.activity = activity;
		this.error = error;
	}
/**
 * NO_ERROR clears the connection error popups. Any other error is passed to handleConnectionError,
 * which posts another UI task.
 */
public void run() { 
		if(error != ConnectionError.NO_ERROR){
			activity.handleConnectionError(error);
		}
		else
			activity.removeConnectionErrorPopups();
	}
}

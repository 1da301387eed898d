package com.app.popup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.main.sLog;
import com.app.server.PopupActivity;
import com.app.server.ServerContext;
import com.talbevan.bestpoker.MyApp;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Загрузчик изображения капчи
 * 
 */
class CaptchaImageLoader extends Thread {

    // Изображение
    final ImageView imageView;

    // Родительский layout
    final RelativeLayout container;

    // Окно владелец
    final CaptchaPopup owner;

    /**
	 * Конструктор
	 * 
	 * @param popup
	 *            - окно, в котором размещается изображение
	 * @param view
	 *            - View, в который добавляется изображение
	 * @param container
	 *            - контейнер, в который добавляется анимация загрузки на время
	 *            загрузки изображения
	 */
    CaptchaImageLoader(final CaptchaPopup popup, ImageView view, RelativeLayout container) {
	super();
	this.owner = popup;
	this.imageView = view;
	this.container = container;
    }

    /**
     * Runs off the UI thread. A network error or a non-200 status leaves the result null, and the
     * display task still runs on the UI thread. Only IOException is caught.
     */
    @Override
    public void run() {

	// Загруженное изображение
	Bitmap result = null;
	HttpClient httpclient = new DefaultHttpClient();

	// Пытаемся скачать изображение из интернета
	try {
	    HttpGet httpRequest = null;
	    httpRequest = new HttpGet(owner.captchaUrl);
	    HttpResponse response = httpclient.execute(httpRequest);
	    StatusLine status = response.getStatusLine();
	    int statusCode = status.getStatusCode();
	    // Turning a non-200 status into an IOException lets the single catch below handle both
	    // failures.
	    if (statusCode != HttpStatus.SC_OK) {
		throw new IOException("Download failed, HTTP response code " + statusCode + " - "
			+ status.getReasonPhrase());
	    }
	    byte[] imageBytes = EntityUtils.toByteArray(response.getEntity());
	    // decodeByteArray returns null for bytes it cannot decode, so a 200 response can still
	    // give no image.
	    result = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
	} catch (IOException e) {
	    sLog.logPair("MyLog", "Err " + e);
	    MyApp.reportException(e);
	    result = null;
	} finally {
	    httpclient.getConnectionManager().shutdown();
	}

	// Отображаем его в UI-потоке
	((PopupActivity) ServerContext.getContext()).runOnUiThread(new CaptchaImageDisplayTask(this, result));

    }

}

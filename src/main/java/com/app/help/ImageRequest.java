package com.app.help;

/**
 * An avatar upload request: the bitmap and the upload URL. It is a BitmapInfo under the name the
 * upload tasks use; only setBitmap/getBitmap and setUrl/getUrl are used.
 */
public class ImageRequest extends BitmapInfo {
}

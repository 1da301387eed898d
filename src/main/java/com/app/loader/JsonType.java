/*
 * Selects which parser and store JsonLoader.loadJson applies to a downloaded document.
 */
package com.app.loader;

public enum JsonType {
	versions,
	emotions,
	gifts,
	tabletypes,
	shopitems
}

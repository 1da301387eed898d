/*
 * Reads an HTML-like resource file line by line and turns each id rule in its first text/css style
 * block into a ResourceEntry stored in the given table. Three flags form a small state machine:
 * outside the block it waits for the opening style tag, inside it looks for a selector line, then
 * it collects left, top, width, height and angle until a closing brace stores the entry. Parsing
 * stops at the first </style>; later lines are still read but ignored.
 */
package com.app.resources;

import com.app.ui.Bounds;
import com.talbevan.bestpoker.MyApp;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Scanner;

public class StyleSheetParser {
	public static void parseStyles(Hashtable<String, ResourceEntry> resources,
	                               InputStream is, String resourcePath) {

		// A null stream leaves the table unchanged.
		if (is != null) {
			Scanner sc = new Scanner(is);
			boolean inElement = false;
			boolean inStyle = false;
			boolean foundStyle = false;

			// переменные для хранения распарсенных значений

			int left = 0;
			int top = 0;
			int width = 0;
			int height = 0;
			float angle = 0;
			String clsName = "";

			while (sc.hasNextLine()) {
				String line = sc.nextLine();
				if (!foundStyle) {

					// пока не известно, есть ли стили (ищем <style>)

					if (inStyle) {

						// проверяем, не закрывается ли текущий

						if (line.contains("</style>")) {
							foundStyle = true;             // заканчиваем
							continue;
						}

						// ищем имя текущего класса стилей

						if (!inElement) {
							// A selector line needs both '#' and '{'; :active rules never open an
							// element, so their property lines and closing brace are ignored.
							if (line.contains("#") && line.contains("{") && !line.contains(":active")) {
								// Removes spaces and underscores, then '#' and '{', and turns
								// hyphens into underscores: "#btn_ok-big {" becomes "btnok_big".
								clsName = line.replaceAll(" ", "");

								clsName = clsName.replaceAll("_", "");
								clsName = clsName.replace("#", "");   // костыль
								clsName = clsName.replace("{", "");   // костыль
								clsName = clsName.replaceAll("-", "_");   // костыль

								inElement = true;

							}
						} else {

							// ищем параметры в текущем

							if (line.contains("}")) {
								inElement = false;

								ResourceEntry re = new ResourceEntry();
								// Paths follow the cleaned name: for btnok_big under resourcePath
								// "res" they are res/btnok_big.png, res/btnok_big_prs.png and
								// res/btnok_big_dsb.png.
								re.setImage(resourcePath + "/" + clsName + ".png");
                                re.setPressedImage(resourcePath + "/" + clsName + "_prs.png");
                                re.setDisabledImage(resourcePath + "/" + clsName + "_dsb.png");
								re.setBounds(new Bounds(left, top, width, height));
								re.setAngle(angle);

								// A repeated class name replaces the earlier entry in the table.
								resources.put(clsName, re);

								// сбрасываем введенные значения

								left = 0;
								top = 0;
								width = 0;
								height = 0;
								angle = 0;
								clsName = "";

							} else {

								// находим параметры и парсим их
								
								if(line.contains(";")&& line.contains(":"))
								{
									// The split must give exactly two parts, so a line with a
									// second colon is skipped.
									String[] fields = line.split(":");
									if (fields != null && fields.length == 2) {

										String param = fields[0];
										String val = fields[1];
										// Only values ending in "px;" are read as coordinates, and
										// the text before "px;" must parse as a bare integer:
										// left:10px; gives 10. A value that fails to parse is
										// reported and leaves the field unchanged.
										if(val.contains("px;"))
										{
										val = val.replace("px;", "");
										// Names are matched with contains, checked in the order
										// left, top, width, height, so max-width also sets width.
										if (param.contains("left")) {
											try {
												left = Integer.parseInt(val);
											} catch (NumberFormatException nfe) {
												System.out.println("Could not parse " + nfe);
												MyApp.reportException(nfe);
											}
										} else if (param.contains("top")) {
											try {
												top = Integer.parseInt(val);
											} catch (NumberFormatException nfe) {
												System.out.println("Could not parse " + nfe);
												MyApp.reportException(nfe);
											}
										} else if (param.contains("width")) {
											try {
												width = Integer.parseInt(val);
											} catch (NumberFormatException nfe) {
												System.out.println("Could not parse " + nfe);
												MyApp.reportException(nfe);
											}
										} else if (param.contains("height")) {
											try {
												height = Integer.parseInt(val);
											} catch (NumberFormatException nfe) {
												System.out.println("Could not parse " + nfe);
												MyApp.reportException(nfe);
											}
										}

										}
										else if(param.contains("angle"))
											{
											// angle is read only from a value without "px;", after
											// removing the semicolon; Float.parseFloat ignores
											// surrounding spaces, so "angle: 45.5;" gives 45.5f.
											val = val.replace(";", "");
											try {
												angle = Float.parseFloat(val);
											} catch (NumberFormatException nfe) {
												System.out.println("Could not parse " + nfe);
												MyApp.reportException(nfe);
											}
										}

									}
								}

							}

						}

					} else {

						// надо как-то находить <style>
						if (line.contains("<style" + " " + "type" + "=" + "\"text/css\">")) {
							inStyle = true;
						}
					}
				}
			}
			// Closing the Scanner also closes the stream that was passed in.
			sc.close();
		}
	}

}

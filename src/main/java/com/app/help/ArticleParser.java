/*
 * Turns server JSON into the help model objects. isArticle tells ArticleDownloader which parser to
 * call. parseArticleList reads the "articlelist" array into ArticleSmall entries. parseArticle
 * reads the "info" block and maps each "content" entry to an ArticleItem with a numeric type code
 * and a packed content string. Both parsers catch JSONException and return whatever was built up
 * to the failure point rather than null.
 */
package com.app.help;

import android.content.Context;

import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleParser {

    private Context context;

    /**
     * A missing or non-string "type" raises JSONException, which is caught, so the object counts
     * as a list, not an article.
     */
    public boolean isArticle(JSONObject json) {
        boolean result = false;
        try {
            if (json.getString("type").equalsIgnoreCase("article")) {
                result = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyApp.reportException(e);
        }

        return result;

    }
    /**
     * Never returns null. If a key is missing, parsing stops there and the list keeps only the
     * entries added before it; the entry being read at that moment is dropped because addArticle
     * comes last.
     */
    public ArticleList parseArticleList(JSONObject json) {
        ArticleList articleList = new ArticleList();
        JSONObject obj;
        try {
            articleList.setVersion(json.getInt("version"));
            articleList.setLang(json.getString("lang"));
            JSONArray array = json
                    .getJSONArray("articlelist");
            for (int i = 0; i < array.length(); i++) {
                ArticleSmall article = new ArticleSmall();
                obj = array.getJSONObject(i);
                article.setId(obj.getInt("id"));
                article.setName(obj.getString("name"));
                article.setDescription(obj.getString("description"));
                article.setVersion(obj.getInt("version"));
                article.setVip(obj.getBoolean("vip"));
                articleList.addArticle(article);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            sLog.logPair("ParcerMyLog", "Err "+ e);
            MyApp.reportException(e);
        }

        sLog.logPair("ParcerMyLog",	"Finish parsing list.");
        sLog.logPair("ParcerMyLog", articleList.toString());

        return articleList;

    }

    /**
     * Item type codes: h1 0, h2 1, h3 2, monogram 3, img 4, flist 5, text 6, link 7. An
     * unrecognised type still yields an item, added with neither setType nor setContent called.
     */
    public Article parseArticle(JSONObject json, Context context) {
        this.context = context;
        Article article = new Article();
        JSONObject obj;
        // Declared outside the loop and overwritten by each text item, so no value carries from
        // one item to the next.
        String htmlItem = "";
        String color = "";
        sLog.logPair("ParcerMyLog", "Start parsing article.");
        try {
            // Header fields are read from the nested "info" object; if any is missing, no content
            // items are parsed at all.
            JSONObject jsonObject = json.getJSONObject("info");
            sLog.logPair("ParcerMyLog", Integer.toString(jsonObject.getInt("id")));
            sLog.logPair("ParcerMyLog", jsonObject.getString("name"));
            sLog.logPair("ParcerMyLog", Integer.toString(jsonObject.getInt("version")));
            sLog.logPair("ParcerMyLog", jsonObject.getString("lang"));
            sLog.logPair("ParcerMyLog", Boolean.toString(jsonObject.getBoolean("vip")));
            article.setId(jsonObject.getInt("id"));
            article.setName(jsonObject.getString("name"));
            article.setVersion(jsonObject.getInt("version"));
            article.setLang(jsonObject.getString("lang"));
            article.setVip(jsonObject.getBoolean("vip"));

            JSONArray array = json.getJSONArray("content");
            sLog.logPair("ParcerMyLog", "num of items: "+array.length());
            // The index i counts every content entry, not only images, so image file names depend
            // on their position among all items.
            for (int i = 0; i < array.length(); i++) {
                obj = array.getJSONObject(i);
                String type = obj.getString("type");
                ArticleItem item = new ArticleItem();
                sLog.logPair("ParcerMyLog", "item type: "+type);
                if (type.equalsIgnoreCase("h1")) {
                    item.setType(0);
                    item.setContent(obj.getString("content"));
                } else {
                    if (type.equalsIgnoreCase("h2")) {
                        item.setType(1);
                        item.setContent(obj.getString("content"));

                    } else {
                        if (type.equalsIgnoreCase("h3")) {
                            item.setType(2);
                            item.setContent(obj.getString("content"));

                        } else {
                            if (type.equalsIgnoreCase("monogram")) {
                                item.setType(3);
                                // Monograms carry no content in the JSON, so the literal "empty"
                                // is stored in its place.
                                item.setContent("empty");

                            } else {
                                if (type.equalsIgnoreCase("img")) {
                                    item.setType(4);
                                    // The image file name is a number (ArticleItem.getImageId): the
                                    // article id times 1000 plus the item index. For example, id 12
                                    // and index 3 give "12003".
                                    String fileNameAdd = Integer.toString(article.getId() * 1000 + i);
                                    String align = obj.getString("align");
                                    String size = obj.getString("size");
                                    String url = obj.getString("url");
                                      // Packed as "name;align;size;url", e.g.
                                      // "12003;left;<size>;<url>".
                                      item.setContent(fileNameAdd.concat(";"+align+";"+size+";"+url));


                                } else {
                                    if (type.equalsIgnoreCase("flist")) {
                                        item.setType(5);
                                        JSONArray fliArray;
                                        String flis="";
                                        // Joins the array with commas and no spaces: ["a","b","c"]
                                        // becomes "a,b,c", and an empty array gives "".
                                        fliArray = obj.getJSONArray("content");
                                        for (int j = 0; j < fliArray.length(); j++) {
                                            String fli = fliArray.getString(j);
                                            flis=flis.concat(fli);
                                            if(j!=fliArray.length()-1) flis=flis.concat(",");

                                        }
                                        sLog.logPair("ParcerMyLog", "flist="+flis);
                                        item.setContent(flis);
                                    } else {
                                        if (type.equalsIgnoreCase("text")) {
                                            item.setType(6);
                                            // Wrapping is applied in order: italic, then bold,
                                            // then br, then colour. For content "x", style "italic
                                            // bold br" and color "red", the result is "<font
                                            // color=red><br /><b><i>x</i></b></font>".
                                            htmlItem = obj.getString("content");
                                            if (obj.has("style")) {
                                                if (obj.getString("style").contains("italic")) {
                                                    htmlItem = "<i>".concat(htmlItem).concat("</i>");
                                                }
                                                if (obj.getString("style").contains("bold")) {
                                                    htmlItem = "<b>".concat(htmlItem).concat("</b>");
                                                }
                                                if (obj.getString("style").contains("br")) {
                                                    htmlItem = "<br />".concat(htmlItem);
                                                }
                                            }
                                            // -- color
                                            if (obj.has("color")) {

                                            	color=obj.getString("color");
                                                htmlItem = "<font color="+color+">".concat(htmlItem).concat("</font>");
                                            }
                                            item.setContent(htmlItem);

                                        } else {
                                            if (type.equalsIgnoreCase("link")) {
                                                item.setType(7);
                                                item.setContent(obj.getString("content"));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // An item is added only after all its keys were read; a JSONException inside an
                // entry skips both that item and every later one.
                article.addItem(item);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            sLog.logPair("ParcerMyLog", "Err "+e);
            MyApp.reportException(e);
        }

        sLog.logPair("ParcerMyLog", "Finish parsing article.");

        sLog.logPair("ParcerMyLog", article.toString());

        return article;
    }
}

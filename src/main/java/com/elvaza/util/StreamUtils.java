/*
 * Static text helpers: one returns the first capture group of the first regex match in a string,
 * the other drains an input stream into a String and closes it.
 */
package com.elvaza.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StreamUtils {
    private static String idPattern = "^(id)?(\\d{1,10})$";
    private static Pattern compiledIdPattern = Pattern.compile(idPattern);


    public static String matchGroup(String str, String pattern) {
        // The pattern is compiled again on every call, and a pattern with no capture group makes
        // group(1) throw.
        Pattern patt = Pattern.compile(pattern);
        Matcher matcher = patt.matcher(str);
        // find searches anywhere in str, not the whole string, so "ab12" with "(\\d+)" yields
        // "12"; with no match the result is null.
        if (!matcher.find())
            return null;
        MatchResult result = matcher.toMatchResult();
        return result.group(1);
    }


    public static String readStream(InputStream is) throws IOException {
        // Bytes are decoded with the platform default charset.
        Reader reader = new InputStreamReader(is);
        StringWriter writer = new StringWriter();
        char[] chars = new char[1024];
        try {
            // Copies up to 1024 chars per read until read returns -1 at end of stream.
            for (int numRead; (numRead = reader.read(chars)) != -1; )
                writer.write(chars, 0, numRead);
        } finally {
            try {
                // The stream is closed even when a read fails; a close error is only printed, so
                // the text is still returned or the read's exception still propagates.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return writer.toString();
    }

}

/*
 * Sends a player name and score to a server script under the applet's base URL as a GET request,
 * discarding the response and any error.
 */
package com.valmero.squareshooter;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class ScoreSubmitter {
  
  public static String submitUrl = "replace_with_codebase/ss_SubScore.php"; 
  
  public static final void submit(String name, int score) {
    // The placeholder is swapped for SquareShooter.baseUrl on first use. Later calls find no
    // placeholder and reuse the rewritten URL.
    if (submitUrl.indexOf("replace_with_codebase") > -1)
      submitUrl = submitUrl.replaceAll("replace_with_codebase", SquareShooter.baseUrl);
    StringBuffer nameBuffer = new StringBuffer();
    // Spaces become %20, because URLEncoder would produce "+". Every other character is encoded
    // one at a time as UTF-8.
    for (int i=0; i<name.length(); i++)
      if (name.charAt(i) == ' ')
        nameBuffer.append("%20");
      else
        nameBuffer.append(URLEncoder.encode(name.substring(i, i+1), StandardCharsets.UTF_8));
    // The score is sent multiplied by 173.
    String str = submitUrl + "?name=" +
        nameBuffer.toString() + "&scr=" + Integer.toString(score*173);

    // Fetching the content performs the request. Any failure, including a malformed URL, is
    // swallowed, so the player gets no feedback.
    try {
        Object content = new URL(str).getContent();
        if (content instanceof InputStream)
          ((InputStream)content).close();
    } catch (Throwable badUrlEx) { }
  }
}

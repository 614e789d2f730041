package com.valmero.squareshooter;

import java.net.URL;

public final class ScoreSubmitter {
  
  public static String submitUrl = "replace_with_codebase/ss_SubScore.php"; 
  
  public static final void submit(String name, int score) {
    if (submitUrl.indexOf("replace_with_codebase") > -1)
      submitUrl = submitUrl.replaceAll("replace_with_codebase", SquareShooter.baseUrl);
    StringBuffer nameBuffer = new StringBuffer();
    for (int i=0; i<name.length(); i++)
      if (name.charAt(i) == ' ')
        nameBuffer.append("%20");
      else
        nameBuffer.append(name.charAt(i));
    URL url;
    String str = submitUrl + '?' + "name=" +
        nameBuffer.toString() + '&' + "scr=" + Integer.toString(score*173);

    try {
        url = new URL(str);
        url.getContent();
    } catch (Throwable badUrlEx) { }
  }
}

/*
 * A Runnable for buttons that asks the applet's context to show a URL, silently ignoring malformed
 * URLs and any other failure.
 */
package com.valmero.squareshooter;

import java.applet.Applet;
import java.net.URL;

public final class UrlOpener implements Runnable
{
  private Applet applet;
  private String url;
  
  public UrlOpener(Applet applet, String url) {
    this.applet = applet;
    this.url = url;
  }
  
  public final void run() {
    try {
      applet.getAppletContext().showDocument(new URL(url));
    } catch (Throwable e) {}
  }
}

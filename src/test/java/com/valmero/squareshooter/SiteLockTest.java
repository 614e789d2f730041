/*
 * Reads the applet-desc element of the built launch file and checks that it names SquareShooter.
 * It then runs init and start at that size from a file codebase, where the site lock refuses to
 * start. The game must stay idle: not running, no loop thread, no music clip, and a paint that
 * draws nothing.
 */
package com.valmero.squareshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;

public class SiteLockTest
{
  @Test
  public void theLaunchFileStartsTheAppletThatTheSiteLockKeepsBlankHere() throws Exception {
    Element desc = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File("target/squareshooter.jnlp")).getElementsByTagName("applet-desc").item(0);
    assertEquals(SquareShooter.class.getName(), desc.getAttribute("main-class"));
    SquareShooter game = new GameHost().game; // codebase: the folder the launch file stands in
    game.setSize(Integer.parseInt(desc.getAttribute("width")), Integer.parseInt(desc.getAttribute("height")));
    game.init();
    game.start();

    assertFalse(game.running);
    assertNull(game.gameLoop);
    assertNull(game.loopClip);
    BufferedImage shot = GameHost.paint(game);
    // Every pixel is 0, fully transparent, so nothing was drawn.
    for (int y = 0; y < shot.getHeight(); y++)
      for (int x = 0; x < shot.getWidth(); x++)
        assertEquals(0, shot.getRGB(x, y));
  }
}

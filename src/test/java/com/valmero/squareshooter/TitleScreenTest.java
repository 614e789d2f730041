/*
 * Checks the title screen laid out by the first paint: three sparks, three buttons in panel order
 * with their titles and logo, and the drawn text and square. Hovering outlines a button, and
 * pressing one asks the host's showDocument to open a page while the state stays 0. A click away
 * from the buttons begins play.
 */
package com.valmero.squareshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;
import org.junit.Test;

public class TitleScreenTest
{
  static final int BLACK = Color.BLACK.getRGB(), WHITE = Color.WHITE.getRGB();

  @Test
  public void theFirstPaintLaysOutTheTitleScreen() throws Exception {
    SquareShooter game = GameHost.behindLock();
    BufferedImage shot = GameHost.paint(game);

    assertEquals(3, game.objects.size());
    for (Object object : game.objects)
      assertTrue(object instanceof Spark);
    assertEquals("More games", ((TextButton) game.buttonPanel.buttons.get(0)).title);
    assertEquals("Add Games to your site", ((TextButton) game.buttonPanel.buttons.get(1)).title);
    ImageButton logo = (ImageButton) game.buttonPanel.buttons.get(2);
    // The logo is loaded from the codebase and is 200 pixels wide.
    assertEquals(200, new ImageIcon(logo.image).getIconWidth()); // res/logo.gif from the codebase

    assertEquals(WHITE, shot.getRGB(5, 5));
    assertTrue(GameHost.dark(shot, 65, 101) > 0);  // title
    assertTrue(GameHost.dark(shot, 104, 121) > 0); // "Click to begin"
    assertTrue(GameHost.dark(shot, 445, 475) > 0); // copyright
    assertEquals(BLACK, shot.getRGB(250, 250)); // spinning square
  }

  @Test
  public void buttonsOutlineWhenHoveredAndOpenTheirPagesWhenPressed() throws Exception {
    SquareShooter game = GameHost.behindLock();
    GameHost host = (GameHost) game.getAppletContext();
    GameHost.paint(game);
    TextButton more = (TextButton) game.buttonPanel.buttons.get(0);
    int x = more.x + 6, y = more.y + 15; // inside the button, clear of its text
    assertEquals(BLACK, GameHost.paint(game).getRGB(x, y));
    GameHost.move(game, x, y);
    assertTrue(more.hovered);
    // Hovered, the button is only outlined, so its inside shows the white background.
    assertEquals(WHITE, GameHost.paint(game).getRGB(x, y));
    GameHost.move(game, 5, 5);
    assertFalse(more.hovered);

    String[] pages = {"http://www.gamesportal.example", "http://www.gamesportal.example/GamesForYourSite.html",
        "http://www.gamesportal.example"};
    for (int i = 0; i < pages.length; i++) {
      Button button = (Button) game.buttonPanel.buttons.get(i);
      // Presses at the button's horizontal middle, 2 pixels below its top edge.
      GameHost.move(game, button.x + button.width/2, button.y + 2);
      GameHost.press(game);
      assertEquals(i + 1, host.shown.size());
      assertEquals(pages[i], host.shown.get(i).toString());
    }
    // Button presses never begin play.
    assertEquals(0, game.state);
  }

  @Test
  public void aClickOutsideTheButtonsBeginsPlayWithTheCursorHidden() throws Exception {
    SquareShooter game = GameHost.playing();
    assertEquals(1, game.state);
    // In play the pointer is replaced by a custom cursor.
    assertEquals(Cursor.CUSTOM_CURSOR, game.getCursor().getType());
    assertTrue(((GameHost) game.getAppletContext()).shown.isEmpty());
  }
}

/*
 * Runs name entry end to end against a local ScoreServer: game over, a press into state 3, typed
 * keys that edit the name, and Enter, which sends the name. baseUrl must point at the server
 * before Enter. The finally block stops the server even when an assertion fails.
 */
package com.valmero.squareshooter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import org.junit.Test;
import portal.ScoreServer;

public class NameEntryTest
{
  @Test
  public void enterSendsTheNameAndScoreThenTheGameStops() throws Exception {
    // Port 0 lets the system choose a free port, read back with port().
    ScoreServer server = new ScoreServer(0);
    try {
      SquareShooter game = GameHost.playing();
      GameHost.Clip clip = (GameHost.Clip) game.loopClip;
      clip.loop();
      game.addScore(250);
      // Taking all 100 energy ends the game, so the press that follows opens name entry.
      game.takeDamage(100);
      game.update(31); // the shown score is still counting up: the earned one is sent
      GameHost.press(game);
      assertEquals(3, game.state);
      SquareShooter.baseUrl = "http://localhost:" + server.port();

      GameHost.type(game, KeyEvent.VK_ENTER, '\n'); // nothing to send yet
      assertEquals(3, game.state);
      assertTrue(game.running);
      GameHost.type(game, KeyEvent.VK_SPACE, ' '); // no leading space
      for (char c : "Alx".toCharArray())
        GameHost.type(game, KeyEvent.getExtendedKeyCodeForChar(c), c);
      GameHost.type(game, KeyEvent.VK_BACK_SPACE, '\b');
      GameHost.type(game, KeyEvent.VK_SPACE, ' ');
      GameHost.type(game, KeyEvent.VK_B, 'B');
      // The '!' is dropped, while letters, digits and inner spaces are kept.
      GameHost.type(game, KeyEvent.VK_1, '!');
      assertEquals("Al B", game.nameInput);
      for (int i = 0; i < 20; i++)
        GameHost.type(game, KeyEvent.VK_7, '7');
      assertEquals("Al B7777777777777777", game.nameInput); // 20 at most
      // Sixteen backspaces bring the 20 characters back to "Al B".
      for (int i = 0; i < 16; i++)
        GameHost.type(game, KeyEvent.VK_BACK_SPACE, '\b');
      assertTrue(server.submissions.isEmpty());

      GameHost.type(game, KeyEvent.VK_ENTER, '\n');
      assertEquals(1, server.submissions.size());
      // The score sent is the earned score times 173, so 250 is sent as 43250.
      assertArrayEquals(new String[] {"Al B", Integer.toString(250 * 173)}, server.submissions.get(0));
      assertFalse(clip.looping);
      assertFalse(game.running); // stopped, and start() is refused by the site lock here
      assertNull(game.gameLoop);
    } finally {
      server.stop();
    }
  }
}

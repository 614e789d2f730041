/*
 * Runs the real GameLoop thread on a game set up by behindLock() and waits for the spin angle to
 * move. It then checks that stop() ends the thread and the music loop, and that later updates
 * change nothing.
 */
package com.valmero.squareshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.sound.sampled.AudioSystem;
import org.junit.Test;

public class GameLoopTest
{
  @Test
  public void theLoopUpdatesTheGameAndTheMusicLoopsUntilStop() throws Exception {
    SquareShooter game = GameHost.behindLock();
    GameHost.Clip clip = (GameHost.Clip) game.loopClip;
    GameLoop loop = game.gameLoop;
    AudioSystem.getAudioInputStream(clip.url).close(); // res/loop.wav is a playable clip
    clip.loop(); // what start() does past its site lock
    loop.start();
    // Polls in 5 ms steps, at most 200 of them, so a slow start still gets about a second.
    for (int i = 0; i < 200 && game.angle == 0; i++)
      Thread.sleep(5);
    assertTrue(game.angle > 0);

    game.stop();
    loop.join(1000);
    assertFalse(loop.isAlive());
    assertFalse(clip.looping);
    assertFalse(game.running);
    double angle = game.angle;
    game.update(100);
    // Once stopped, update leaves the angle as it was.
    assertEquals(angle, game.angle, 0);
  }
}

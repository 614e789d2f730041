/*
 * Checks the bonus system through SquareShooter's fields: timed pickups, the orb boost, each
 * mode's fire interval and bullet colour, and the bar that drains back to mode zero. Each test
 * starts from GameHost.playing(), so play has begun with no objects. Time moves only through
 * update(delta), so the timings asserted are sums of those calls.
 */
package com.valmero.squareshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import org.junit.Test;

public class BonusTest
{
  @Test
  public void aPickupAppearsAfterTwentySecondsWithNoneActiveAndTheBarEmpty() throws Exception {
    SquareShooter game = GameHost.playing();
    // Mode 2 fills the bar, so the first ten seconds pass with the pickup timer held.
    game.setMode(2);
    game.update(9000); // the pickup timer waits while the bar is filled
    game.update(1000);
    // After 10000 ms the bar has drained and the mode is back to 0, as
    // theBarDrainsInTenSecondsBackToModeZero shows, so the pickup timer now runs.
    assertEquals(0, game.bonusState);
    // Splitting the wait into 18999 and then 1 pins the moment the pickup appears to a single
    // millisecond.
    game.update(18999);
    assertNull(game.activePickup);
    game.update(1);
    TimedSprite pickup = game.activePickup;
    // Any of the three pickup kinds is accepted.
    assertTrue(pickup instanceof Bolt || pickup instanceof CrossBonus || pickup instanceof Mine);
    assertTrue(game.objects.contains(pickup));

    // Sends the pointer to the corner opposite the pickup so the player never touches it while
    // time passes, e.g. a pickup at (100, 300) sends it to (480, 20).
    GameHost.move(game, pickup.x < 250 ? 480 : 20, pickup.y < 250 ? 480 : 20);
    game.update(4000);
    // none other while one is active (an Orb may come: it is no pickup)
    assertEquals(1, GameHost.count(game, Bolt.class) + GameHost.count(game, CrossBonus.class));
    // The orb is aged by its own update, so its lifetime is spent before the game's next update.
    Orb orb = new Orb();
    game.addObject(orb);
    orb.update(4001); // its lifetime is over too: it is gone first, and the pickup stays active
    game.update(1); // its lifetime is over: it fades out in place
    assertFalse(game.objects.contains(orb));
    assertSame(pickup, game.activePickup);
    // Records y to show that an expiring pickup fades without moving, unlike a touched one.
    double y = pickup.y;
    game.update(150);
    assertTrue(game.objects.contains(pickup));
    // Halfway through a 300 ms fade the alpha is about half of 255.
    assertEquals(127, pickup.color.getAlpha(), 1);
    assertEquals(y, pickup.y, 0);
    game.update(150);
    // After the full fade the pickup is removed and the slot is cleared, so a new pickup can
    // appear.
    assertFalse(game.objects.contains(pickup));
    assertNull(game.activePickup);
  }

  @Test
  public void touchingAPickupSetsItsModeGivesItsScoreAndFillsTheBar() throws Exception {
    // Pickups and scores are paired by index, and pickup i sets mode i + 1: Bolt gives mode 1 and
    // 100, CrossBonus mode 2 and 200, Mine mode 3 and 400.
    TimedSprite[] pickups = {new Bolt(), new CrossBonus(), new Mine()};
    int[] scores = {100, 200, 400};
    for (int i = 0; i < pickups.length; i++) {
      SquareShooter game = GameHost.playing();
      // Placed at (250, 250), where playing() left the pointer, so the player touches it on the
      // first update.
      pickups[i].x = 250;
      pickups[i].y = 250;
      game.addObject(pickups[i]);
      game.update(1);
      assertEquals(i + 1, game.bonusState);
      assertEquals(scores[i], game.targetScore);
      assertEquals(100, game.barFill, 0.1);
      assertEquals(2, pickups[i].state); // it drifts up as it fades
    }
  }

  @Test
  public void eachModeHasItsFireIntervalAndBulletColour() throws Exception {
    // Fire interval for each mode index; modes 1 and 3 fire hostile red bullets, modes 0 and 2
    // black ones.
    int[] intervals = {1100, 1100, 190, 100};
    for (int mode = 0; mode < intervals.length; mode++) {
      SquareShooter game = GameHost.playing();
      game.setMode(mode);
      // One millisecond short of the interval nothing is fired; the last millisecond brings a
      // volley of four.
      game.update(intervals[mode] - 1);
      assertEquals(0, game.objects.size());
      game.update(1);
      assertEquals(4, game.objects.size());
      Bullet bullet = (Bullet) game.objects.get(0);
      assertEquals(mode == 1 || mode == 3, bullet.hostile);
      assertEquals(bullet.hostile ? Color.RED : Color.BLACK, bullet.color);
    }
  }

  @Test
  public void theBarDrainsInTenSecondsBackToModeZero() throws Exception {
    SquareShooter game = GameHost.playing();
    game.setMode(3);
    game.update(5000);
    // Half of the ten seconds leaves half the bar, 100 drained over 10000 ms.
    assertEquals(50, game.barFill, 0.001);
    assertEquals(3, game.bonusState);
    game.update(5000);
    assertEquals(0, game.bonusState);
    assertEquals(0, game.barFill, 0);
  }

  @Test
  public void anOrbBoostsThePlayerUntilTheBarDrains() throws Exception {
    SquareShooter game = GameHost.playing();
    Orb orb = new Orb();
    orb.x = 250;
    orb.y = 250;
    game.addObject(orb);
    game.update(1);
    assertTrue(game.boosted);
    assertEquals(100, game.targetScore);
    assertEquals(100, game.barFill, 0.1);

    GameHost.move(game, 100, 400); // away from the orb, which goes on giving while touched
    // While boosted, the player is drawn red at the pointer.
    assertEquals(Color.RED.getRGB(), GameHost.paint(game).getRGB(100, 400));
    double angle = game.angle;
    game.update(1500);
    assertEquals(10, game.angle - angle, 1e-9); // three times the plain spin
    // No bullets come in 1500 ms, although that is longer than the plain 1100 ms interval.
    assertEquals(0, GameHost.count(game, Bullet.class));

    GameHost.movingSpark(game, 100, 400);
    game.update(1);
    assertEquals(130, game.targetScore);
    // A moving spark touching the boosted player scores 30 and costs no energy, where an unboosted
    // touch costs 4.
    assertEquals(100, game.energy);

    // 1 + 1500 + 1 + 8500 = 10002 ms since the orb filled the bar, just past its ten-second drain.
    game.update(8500);
    assertFalse(game.boosted);
    assertEquals(0, game.bonusState);
  }
}

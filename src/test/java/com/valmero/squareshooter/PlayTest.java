/*
 * Checks ordinary play: plain-mode volleys, the spark's fade-in and edge bounce, bullet bursts and
 * their score, damage to the player, the counting score and shrinking energy line, and game over
 * leading to name entry. Sparks come from Spark.spawn, aged by their own update, or from
 * GameHost.movingSpark for one already moving. This lets each test control which sparks can be
 * hit.
 */
package com.valmero.squareshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Vector;
import org.junit.Test;

public class PlayTest
{
  @Test
  public void plainModeFiresFourBlackBulletsEvery1100msThatLeaveTheScreen() throws Exception {
    SquareShooter game = GameHost.playing();
    game.update(1099);
    assertEquals(0, game.objects.size());
    game.update(1);
    assertEquals(4, game.objects.size());
    // Copies the first volley so it can be looked for after later volleys are added.
    Vector first = new Vector(game.objects);
    for (Object object : first) {
      assertFalse(((Bullet) object).hostile);
      assertEquals(Color.BLACK, ((Bullet) object).color);
    }
    game.update(1099);
    assertEquals(4, game.objects.size());
    game.update(1);
    assertEquals(8, game.objects.size());
    // 5000 ms more carries the first volley off the 500 by 500 screen, and it is removed.
    for (int i = 0; i < 50; i++)
      game.update(100);
    for (Object object : first)
      assertFalse(game.objects.contains(object));
  }

  @Test
  public void sparksFadeInThenBounceOffTheEdges() throws Exception {
    SquareShooter game = GameHost.playing();
    Spark spark = Spark.spawn(20, 100, 10, 0);
    spark.vx = -1;
    game.addObject(spark);
    // For 1400 ms the spark stays invisible; then it fades in over 700 ms, reaching alpha 127 at
    // 350 ms and 255 at 700 ms.
    spark.update(1400);
    assertEquals(0, spark.color.getAlpha());
    spark.update(350);
    assertEquals(127, spark.color.getAlpha());
    spark.update(350);
    assertEquals(255, spark.color.getAlpha());
    // x is still 20 although vx is -1, so the spark has not moved while fading in.
    assertEquals(20, spark.x, 0);
    spark.update(200);
    assertEquals(1, spark.vx, 0);
    // After moving left for 200 ms, vx has flipped to 1 and x is 20 again, so the spark bounced
    // off the left edge.
    assertEquals(20, spark.x, 0);
  }

  @Test
  public void aBulletBurstsAMovingSparkForThirtyTimesItsScale() throws Exception {
    SquareShooter game = GameHost.playing();
    game.addObject(Spark.spawn(100, 300, 10, 0));
    Bullet missed = Bullet.create(100, 300, 0, 0, 0, false);
    game.addObject(missed);
    Spark burst = GameHost.movingSpark(game, 100, 100);
    Bullet plain = Bullet.create(100, 100, 0, 0, 0, false);
    game.addObject(plain);
    game.update(1);
    // Each burst scores thirty times the bullet's scale. The hostile bullet below gives 30 on its
    // first burst and grows to 1.5, then 45 on its second. A plain bullet gives 30 here and is
    // removed.
    assertEquals(30, game.targetScore);
    assertFalse(game.objects.contains(plain));
    assertTrue(game.objects.contains(missed)); // a spark still fading in lets bullets pass
    game.update(200); // the burst spark fades out and spawnPair replaces it
    assertFalse(game.objects.contains(burst));
    assertEquals(2, GameHost.count(game, Spark.class));

    GameHost.movingSpark(game, 400, 100);
    GameHost.movingSpark(game, 400, 400);
    Bullet hostile = Bullet.create(400, 100, 0, 0, 0, true);
    game.addObject(hostile);
    game.update(1);
    assertEquals(60, game.targetScore);
    assertEquals(1.5, hostile.scale, 0);
    hostile.y = 400;
    game.update(1);
    assertEquals(105, game.targetScore);
    // Unlike the plain bullet, the hostile one stays in play after bursting.
    assertTrue(game.objects.contains(hostile));
  }

  @Test
  public void aMovingSparkTouchingThePlayerCostsFourEnergy() throws Exception {
    SquareShooter game = GameHost.playing();
    game.addObject(Spark.spawn(250, 250, 10, 0));
    game.update(1);
    // A spark still fading in does no damage.
    assertEquals(100, game.energy);
    GameHost.movingSpark(game, 250, 250);
    game.update(1);
    assertEquals(96, game.energy);
  }

  @Test
  public void theShownScoreCountsUpAndTheEnergyLineShrinks() throws Exception {
    SquareShooter game = GameHost.playing();
    game.addScore(20);
    game.takeDamage(2);
    // In 31 ms steps, the shown score reaches 7 of 20 after one step and 20 after three, while the
    // energy line narrows by 1 per step toward energy 98.
    game.update(31);
    assertEquals("7", game.scoreText);
    assertEquals(99, game.barWidth);
    game.update(31);
    game.update(31);
    assertEquals("20", game.scoreText);
    assertEquals(98, game.barWidth);

    game.addScore(230);
    game.takeDamage(98); // game over: the shown score counts up faster
    game.update(31);
    // One step after game over, the shown score has climbed 100, from 20 to 120, against 7 in the
    // first step of normal play.
    assertEquals("120", game.scoreText);
    game.update(31);
    game.update(31);
    assertEquals("250", game.scoreText);
  }

  @Test
  public void noEnergyLeftEndsTheGameAndAClickOpensNameEntry() throws Exception {
    SquareShooter game = GameHost.playing();
    // This leaves 4 energy, so one moving-spark touch ends the game.
    game.takeDamage(96);
    GameHost.movingSpark(game, 250, 250);
    game.update(1);
    assertEquals(0, game.energy);
    assertEquals(2, game.state);
    assertEquals(1, GameHost.count(game, ExpandingSquare.class));
    assertTrue(GameHost.dark(GameHost.paint(game), 455, 472) > 0); // "Click to send your score."
    for (int i = 0; i < 20; i++)
      game.update(100);
    // 2000 ms later the expanding square has gone.
    assertEquals(0, GameHost.count(game, ExpandingSquare.class));

    GameHost.press(game);
    assertEquals(3, game.state);
  }
}

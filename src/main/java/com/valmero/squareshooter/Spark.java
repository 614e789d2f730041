/*
 * A gray square that waits, fades in, bounces around the play area, and once hit or spent grows
 * while fading out and is then removed. In state 1, a bullet hit scores by bullet scale, removes a
 * friendly bullet or enlarges a hostile one. act() deals 4 damage unless the game is boosted, in
 * which case it gives 30 points and ends the spark.
 */
package com.valmero.squareshooter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public final class Spark extends GameObject {
 public Spark() {
  // Starting at -2 keeps the spark invisible for 1400 ms, since progress rises by dt/700 and
  // reaches 0 at 1400 ms and 1 at 2100 ms.
  progress = -2.0;
 }
 
 @Override
 public final boolean onCollide(GameObject other) {
  if (other instanceof Bullet && state == 1) {
   // For example, a bullet of scale 1.5 gives (int) 45 points.
   game.addScore((int) (30 * ((Bullet) other).scale));
   if (!((Bullet) other).hostile) {
    other.remove();
   } else {
    ((Bullet) other).scale += .5;
   }
   state = 2;
   return true;
  }

  return false;
 }

 @Override
 public final void act() {
  if (state == 1) {
   if (game.boosted) {
    game.addScore(30);
    state = 2;
   } else {
    game.takeDamage(4);
   }
  }

 }

 @Override
 public final void onRemove() {
  // Each removed spark spawns a replacement, so sparks keep replacing themselves.
  game.spawnPair();
 }
 
 @Override
 public final void draw(Graphics2D g, AffineTransform originalTransform) {
  g.setColor(color);
  g.fillRect((int) x - size, (int) y - size, size * 2, size * 2);
 }

 @Override
 public final void update(int dt) {
  // state 0: fading in, 1: moving and bouncing, otherwise: growing and fading out
  if (state == 0) {
   progress += dt / 700.0;
   if (progress >= 1.0) {
    state = 1;
    progress = 1.0;
   }

   // Negative progress would give a negative alpha, which Color rejects with an exception.
   if (progress >= 0.0) {
    color = new Color(64, 64, 64, (int) (255.0 * progress));
   }

  } else if (state == 1) {
   x += vx * (dt/10.0);
   // size is half the drawn width, so these bounds keep the whole square on screen.
   if (x < size || x > game.width - size) {
    vx = -vx;
    x += vx * (dt/10);
   }
   y += vy * (dt/10.0);
   if (y < size || y > game.height - size) {
    vy = -vy;
    y += vy * (dt/10);
   }
  } else {
   // Size grows about 1 per 6 ms while progress drops from 1 to 0 over 200 ms.
   size = (int) (size + dt/6.0f);
   progress -= dt/200.0;
   if (progress <= 0.0) {
    remove();
    // Clamping keeps the alpha below at 0 instead of negative.
    progress = 0.0;
   }

   if (progress >= 0.0) {
    color = new Color(64, 64, 64, (int) (255.0 * progress));
   }

  }

 }

 public static Spark spawn(int x, int y, int size, double speed) {
  Spark spark = new Spark();
  // The direction is random, but the velocity length always equals speed.
  double angle = Math.random() * Math.PI * 2.0;
  spark.x = x;
  spark.y = y;
  spark.vx = Math.cos(angle) * speed;
  spark.vy = Math.sin(angle) * speed;
  spark.size = size;
  return spark;
 }

 public double vx, vy;
 public double progress;
 private int state = 0;
 public Color color = new Color(0, 0, 0, 0);
}

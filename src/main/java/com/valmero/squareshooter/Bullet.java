/*
 * A short-lived projectile that moves in a straight line, draws as a small rotated bar, and
 * removes itself once it leaves the play area. It never reacts to collisions or to the player.
 * Hostile bullets are red and friendly ones are black.
 */
package com.valmero.squareshooter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public final class Bullet extends GameObject
{
  public double scale = 1;
  public double dx;
  public double dy;
  public double angle;
  public boolean hostile;
  public Color color;

  public final void act() {}

  /**
   * Speed is measured in pixels per 10 ms. With dx = 1 and delta = 20, x advances 2 pixels. The
   * object is removed once it passes 10 pixels beyond any edge.
   */
  public final void update(int delta) {
    x += dx*((double)delta / 10);
    y += dy*((double)delta / 10);
    if (x < -10 || y < -10 || x >= game.width+10 || y >= game.height+10) {
      remove();
    }
  }
  
  public final boolean onCollide(GameObject other) {
    return false;
  }

  public final void draw(Graphics2D g, AffineTransform originalTransform) {
    g.translate(x, y);
    g.rotate(angle);
    g.setColor(color);
    g.fillRect(-4, -1, 9, 3);
    g.setTransform(originalTransform);
  }

  /**
   * The bullet starts r pixels out from (x, y) along angle, so it appears at the rim of the
   * shooter. It then moves along the same angle at speed.
   */
  public static Bullet create(double x, double y, double angle, double speed, double r, boolean hostile) {
    Bullet bullet = new Bullet();
    bullet.x = x + Math.cos(angle)*r;
    bullet.y = y + Math.sin(angle)*r;
    bullet.dx = Math.cos(angle)*speed;
    bullet.dy = Math.sin(angle)*speed;
    bullet.angle = angle;
    bullet.size = 5;
    bullet.hostile = hostile;
    
    if (hostile)
      bullet.color = Color.RED;
    else
      bullet.color = Color.BLACK;
    return bullet;
  }
}

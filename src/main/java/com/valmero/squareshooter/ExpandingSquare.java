/*
 * A black outline square that grows and turns from a fixed centre until it is wider than the game
 * area, and then removes itself. It ignores collisions.
 */
package com.valmero.squareshooter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public final class ExpandingSquare extends GameObject
{
  public double angle;
  public double side = 30;
  
  public ExpandingSquare(int x, int y, double angle) {
    this.angle = angle;
    this.x = x;
    this.y = y;
  }
  
  public final void act() {}

  /**
   * The side grows a quarter pixel per millisecond. Starting at 30 with a width of 400, removal
   * comes after (400 - 30) * 4 = 1480 ms.
   */
  public final void update(int delta) {
    angle += (double)delta/200;
    side += (double)delta/4;
    if (side > game.width)
      remove();
  }

  public final boolean onCollide(GameObject other) {
    return false;
  }

  public final void draw(Graphics2D g, AffineTransform originalTransform) {
    g.setColor(Color.BLACK);
    g.translate(x, y);
    g.rotate(angle);
    g.drawRect((int)-side/2, (int)-side/2, (int)side, (int)side);
    g.setTransform(originalTransform);
  }
}

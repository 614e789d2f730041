/*
 * A red rounded-square pickup; collecting it sets game.boosted, refills barFill to 100, starts the
 * rising fade-out and adds 100 points. While boosted, Spark.act scores instead of dealing damage.
 */
package com.valmero.squareshooter;

import java.awt.Color;
import java.awt.Graphics2D;

public final class Orb extends TimedSprite {
 public Orb() { spin = 1.5;  }
 
 @Override
 public final void drawContent(Graphics2D g) {
  g.setColor(color);
  g.fillRoundRect(-4, -4, 8, 8, 4, 4);
 }
 
 @Override
 public final void act() {
  game.boosted = true;
  game.barFill = 100.0;
  state = 2;
  game.addScore(100);
 }
 
 @Override
 public final void setAlpha(int a) { color = new Color(255, 0, 0, a); }
}

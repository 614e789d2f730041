/*
 * A spinning red bar pickup: collecting it sets game mode 1, starts the rising fade-out via state
 * 2 and adds 100 points.
 */
package com.valmero.squareshooter;

import java.awt.Color;
import java.awt.Graphics2D;

public final class Bolt extends TimedSprite {

 public Bolt() {
  spin = 1.0;
 }
 
 @Override
 public final void drawContent(Graphics2D g) {
  g.setColor(color);
  g.fillRect(-4, -1, 9, 3);
 }
 
 @Override
 public final void act() {
  game.setMode(1);
  state = 2;
  game.addScore(100);
 }
 
 @Override
 public final void setAlpha(int a) { color = new Color(255, 0, 0, a); }

}

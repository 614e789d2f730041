/*
 * A pickup drawn as a black cross that spins. When touched it sets the game's mode to 2, which
 * refills the bonus bar, and it adds 200 points.
 */
package com.valmero.squareshooter;

import java.awt.Color;
import java.awt.Graphics2D;

public class CrossBonus extends TimedSprite
{
  public CrossBonus() {
    spin = 1.1;
  }
  
  public final void drawContent(Graphics2D g) {
    g.setColor(color);
    g.fillRect(-5, -1, 11, 3);
    g.fillRect(-1, -5, 3, 11);
  }

  public void setAlpha(int alpha) {
    color = new Color(0, 0, 0, alpha);
  }

  public void act()
  {
    game.setMode(2);
    state = 2;
    game.addScore(200);
  }
}

/*
 * Base for every object the game updates, acts on, collides and draws; remove() runs the onRemove
 * hook before asking game to drop the object.
 */
package com.valmero.squareshooter;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public abstract class GameObject {

 public abstract void update(int dt);
 public abstract void act();
 public abstract boolean onCollide(GameObject other);
 public abstract void draw(Graphics2D g, AffineTransform originalTransform);
 
 public void onRemove() { }
 public final void remove() {
  onRemove();
  game.removeObject(this);
 }
 
 public double x, y;
 public int size;
 public SquareShooter game;
}

/*
 * A background thread that drives the game. It calls update with the time elapsed since the
 * previous update, sleeping 2 ms between checks, until stopRequested is set.
 */
package com.valmero.squareshooter;

public final class GameLoop extends Thread
{
  private SquareShooter game;
  public volatile boolean stopRequested;
  
  public GameLoop(SquareShooter game) {
    this.game = game;
  }

  public final void run() {
    int delta;
    long lastTime;
    long currentTime;
    
    lastTime = System.currentTimeMillis();
    while (!stopRequested) {
      currentTime = System.currentTimeMillis();
      delta = (int)(currentTime - lastTime);
      // The update runs only once more than 2 ms have passed. The lastTime value advances only
      // when an update runs, so elapsed time carries into the next delta.
      if (delta > 2) {
	    game.update(delta);
        lastTime = currentTime;
      }
      try {
        Thread.sleep(2);
      } catch (Throwable e) {}
    }
    stopRequested = false;
  }
}

/*
 * A red CrossBonus that spins at 1.6; collecting it sets game mode 3 and adds 400 points.
 */
package com.valmero.squareshooter;

import java.awt.Color;

public final class Mine extends CrossBonus
{
	public Mine()
	{
		this.spin = 1.6;
	}

	@Override
	public final void setAlpha(int a)
	{
		this.color = new Color(255, 0, 0, a);
	}

	@Override
	public final void act()
	{
		this.game.setMode(3);
		this.state = 2;
		this.game.addScore(400);
	}
}

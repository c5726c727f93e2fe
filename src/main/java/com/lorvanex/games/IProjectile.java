/*
 * A projectile contract with one boolean query, isPlayer, which may throw.
 */
package com.lorvanex.games;

public interface IProjectile
{
	public boolean isPlayer() throws Exception;
}

/*
 * Declares three sound hooks; the missile and hit sounds take a volume.
 */
package com.lorvanex.flyingfighter;

public interface IGameAudioPlayer {
	public void fireMissile(float fvol) throws Exception;
	public void playHitSound(float fvol) throws Exception;
	public void playShootingSound() throws Exception;
}

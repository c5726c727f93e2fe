/*
 * Renderer built on OpenGL3DEngine that adds sound through a SoundPool and forwards surface events
 * to the engine. The constructor loads the clips into a table indexed by the sound constants. The
 * play methods pick a clip from that table and play it either at the base volume or scaled down by
 * distance through playAtDistance. sizeChanged sets the engine's projection for the new size, and
 * surfaceCreated runs the engine's GL setup, turning any failure into an Error.
 */
package com.lorvanex.android.flyingfighterbeta;

import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lorvanex.flyingfighter.OpenGL3DEngine;
import com.lorvanex.j2se.Log;

import javax.microedition.khronos.opengles.GL10;

public class ShootingRange3D
extends OpenGL3DEngine
implements Renderer {
    private static final float HEARING_DISTANCE = 3500;
    private int NUMBER_SOUNDS = 7;
    private static int GUN = 0, MISSILE_LAUNCH = 1,
        HIT = 3, ONEUP = 4, TELEPORT = 5, LIFELOST = 6;
    /**
     * soundPool_ and sounds_ read these counts in their initializers, so the counts must stay
     * declared above them.
     */
    private int MAX_STREAMS = 15;
    /**
     * rightVolume_ copies leftVolume_, so both channels use 0.1, the volume every clip gets before
     * distance scaling.
     */
    float leftVolume_ = 0.1f, rightVolume_ = leftVolume_;
    private SoundPool soundPool_ = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
    private int[] sounds_ = new int[NUMBER_SOUNDS];
    
    @Override
    public void playShootingSound() {
        // The play arguments are priority 10, loop 0 for a single play and rate 1.0 for normal
        // speed; the other play calls use the same values.
        soundPool_.play(sounds_[GUN], leftVolume_, rightVolume_, 10, 0, 1.0f);
    }
    
    @Override
    public void playHitSound(float distanceToMissileFromPlayer) {
        playAtDistance(sounds_[HIT], distanceToMissileFromPlayer);
    }
    
    /**
     * The volume falls linearly with the distance from the player, to silence at
     * HEARING_DISTANCE; farther sounds are not played.
     */
    private void playAtDistance(int sound, float distance) {
        // For a distance of 1750, loudness is 1 - 1750/3500 = 0.5, which gives 0.05 per channel.
        // Taking the absolute value makes negative distances fade the same way. At 3500 or more,
        // loudness is at most 0, and nothing plays.
        float loudness = 1 - Math.abs(distance) / HEARING_DISTANCE;
        if (loudness > 0) {
            soundPool_.play(sound, leftVolume_ * loudness, rightVolume_ * loudness, 10, 0, 1.0f);
        }
    }
    
    public void playOneUpSound() {
        soundPool_.play(sounds_[ONEUP], leftVolume_, rightVolume_, 10, 0, 1.0f);
    }
    
    public void playTeleportationSound() {
        soundPool_.play(sounds_[TELEPORT], leftVolume_, rightVolume_, 10, 0, 1.0f);
    }
    
    public void playLostLifeSound() {
        soundPool_.play(sounds_[LIFELOST], leftVolume_, rightVolume_, 10, 0, 1.0f);
    }
    
    public void playBounceSound() {
        throw new Error("Not implemented.");
    }
    
    public void playBezierSound() {
        throw new Error("Not implemented");
    }
    
    @Override
    public void fireMissile(float distanceToMissileFromPlayer) {
        playAtDistance(sounds_[MISSILE_LAUNCH], distanceToMissileFromPlayer);
    }
    
    /**
     * Loads sounds using ShootingRange3DActivity.ACTIVITY as the context, so it must be set before
     * construction. SoundPool loads asynchronously, so a sound played right away may be silent.
     */
    public ShootingRange3D(Paint labelPaint) {
        // The last argument is the load priority; each call returns the id that play later uses.
        sounds_[GUN] = soundPool_.load(ShootingRange3DActivity.ACTIVITY, R.raw.gun, 0);
        sounds_[HIT] = soundPool_.load(ShootingRange3DActivity.ACTIVITY, R.raw.hit, 0);
        sounds_[ONEUP] = soundPool_.load(ShootingRange3DActivity.ACTIVITY, R.raw.oneup, 0);
        sounds_[TELEPORT] = soundPool_.load(ShootingRange3DActivity.ACTIVITY, R.raw.teleport, 0);
        sounds_[LIFELOST] = soundPool_.load(ShootingRange3DActivity.ACTIVITY, R.raw.lifelost, 0);
        sounds_[MISSILE_LAUNCH] = soundPool_.load(ShootingRange3DActivity.ACTIVITY, R.raw.missilelaunch, 0);
    }
    
    public void sizeChanged(GL10 gl, int width, int height) throws Exception
    {
        // Call our superclass
        setProjectionMatrix(gl,
                            width, height);
    }
    
    public void surfaceCreated(GL10 gl) {
        try {
            initializeGL(gl);
        } catch (Exception exception) {
            Log.printCaughtExceptionMsg(exception);
            // Wrapping the exception in an Error lets the logged failure leave this method, whose
            // Renderer signature declares no checked exceptions.
            throw new Error(exception);
        }
    }
}
